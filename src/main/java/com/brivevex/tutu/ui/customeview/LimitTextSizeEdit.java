/*
 * Stacks an EditText and a counter TextView vertically. A LengthFilter caps the text at MAX_LENGTH
 * characters and a TextWatcher rewrites the counter after every change, so the counter shows the
 * current length against the cap.
 */
package com.brivevex.tutu.ui.customeview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 限制字数的输入框：a multi-line EditText capped at MAX_LENGTH characters, with a "count/max"
 * counter under its bottom-right corner that follows the typing.
 */
public class LimitTextSizeEdit extends LinearLayout {
    private static final int MAX_LENGTH = 140;

    private EditText editText;
    private TextView countText;

    public LimitTextSizeEdit(Context context) {
        super(context);
        initView(context);
    }

    public LimitTextSizeEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LimitTextSizeEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        // 10 dp in pixels, truncated: at density 1.5 that is 15 px.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);

        editText = new EditText(context);
        // Text starts at the top-left of the four-line box instead of its vertical centre.
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setMinLines(4);
        editText.setHint("说点什么吧...");
        // setTextSize without a unit uses sp.
        editText.setTextSize(15);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setPadding(padding, padding, padding, padding);
        // The filter cuts typed or pasted text at 140 characters, so the counter cannot pass
        // 140/140.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        countText = new TextView(context);
        countText.setTextSize(12);
        countText.setTextColor(Color.parseColor("#999999"));
        countText.setGravity(Gravity.END);
        countText.setPadding(padding, 0, padding, padding);
        addView(countText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the length after the edit, so deletions and pastes are counted too.
                updateCount(s.length());
            }
        });
        // Shows 0/140 before anything is typed, since the watcher only fires on changes.
        updateCount(0);
    }

    private void updateCount(int length) {
        // The text is the length, a slash and MAX_LENGTH, for example 37/140.
        countText.setText(length + "/" + MAX_LENGTH);
    }

    /**
     * The typed text without leading or trailing blanks.
     */
    public String getLimitEditText() {
        return editText.getText().toString().trim();
    }
}
