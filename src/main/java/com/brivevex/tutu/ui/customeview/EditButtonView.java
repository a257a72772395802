/*
 * Builds a horizontal bar in code: a weighted EditText that takes the remaining width, followed by
 * a send button. A click on the button only notifies the registered ReplyButtonListener; reading
 * and clearing the text is left to the listener through getContent and setContent.
 */
package com.brivevex.tutu.ui.customeview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Bottom reply bar: an input and a send button. The button reports to the ReplyButtonListener;
 * the listener reads the text with getContent().
 */
public class EditButtonView extends LinearLayout {
    private final EditText editText;
    private final Button sendButton;
    /**
     * Set later through setOnEditTextButtonViewClickListener and may stay null.
     */
    private ReplyButtonListener replyButtonListener;

    public EditButtonView(Context context) {
        this(context, null);
    }

    public EditButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        // 8 dp in pixels; at density 2 that is 16 px on the sides and 8 px at top and bottom.
        int padding = Math.round(8 * density);
        setPadding(padding, padding / 2, padding, padding / 2);
        setBackgroundColor(0xFFF8F8F8);

        editText = new EditText(context);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The field grows with its text up to four lines, then scrolls inside.
        editText.setMaxLines(4);
        // Width 0 with weight 1 lets the field fill whatever space the button leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        sendButton = new Button(context);
        sendButton.setText("发送");
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.leftMargin = padding;
        addView(sendButton, buttonParams);
        sendButton.setOnClickListener(new SendClickListener());
    }

    public void setOnEditTextButtonViewClickListener(ReplyButtonListener listener) {
        this.replyButtonListener = listener;
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * The typed text without leading and trailing blanks.
     */
    public String getContent() {
        return editText.getText().toString().trim();
    }

    /**
     * Moves the cursor after the new text; a null content clears the field and skips the
     * selection.
     */
    public void setContent(String content) {
        editText.setText(content);
        if (content != null) {
            editText.setSelection(content.length());
        }
    }

    public void setEditHint(String hint) {
        editText.setHint(hint);
    }

    public interface ReplyButtonListener {
        void onButttonClick();
    }

    private class SendClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Clicks before a listener is set are ignored.
            if (replyButtonListener != null) {
                replyButtonListener.onButttonClick();
            }
        }
    }
}
