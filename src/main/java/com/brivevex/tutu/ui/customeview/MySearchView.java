package com.brivevex.tutu.ui.customeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivevex.tutu.R;

/**
 * Search bar: an input with a clear button, plus optional search, done (cancel) and message
 * buttons. Everything the user does is reported to the {@link SearchActionListener}:
 * 1 search (keyboard search/done/go or the search button, with the text; empty text is not sent),
 * 2 the input was cleared, 3 the done button or the back key in the input, 4 the message button,
 * 5 a tap on the input while it is not focusable (see {@link #setClearFocus()}), used by pages
 * that open a separate search screen.
 */
public class MySearchView extends LinearLayout {
    public static final String TAG = "MySearchView";

    /**
     * Codes passed as the first argument of SearchActionListener.onAction; each gesture handled
     * below maps to one of them.
     */
    public static final int ACTION_SEARCH = 1;
    public static final int ACTION_CLEAR = 2;
    public static final int ACTION_BACK = 3;
    public static final int ACTION_MESSAGE = 4;
    public static final int ACTION_INPUT_CLICK = 5;

    /**
     * Starts as a no-op so every onAction call in this class can run without a null check.
     */
    SearchActionListener actionListener = new NoSearchAction();
    EditText searchEditText;
    private final FrameLayout editContainer;
    private final ImageView clearButton;
    private final ImageView searchButton;
    private final TextView doneButton;
    private final FrameLayout messageButton;
    private final TextView messageCountView;

    public MySearchView(Context context) {
        this(context, null);
    }

    public MySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Sizes are given in dp and turned into pixels by dp(); on a density-2 screen this padding
        // becomes 16 px at the sides and 12 px at the top and bottom.
        int padding = dp(8);
        setPadding(padding, dp(6), padding, dp(6));

        editContainer = new FrameLayout(context);
        GradientDrawable editBackground = new GradientDrawable();
        editBackground.setColor(Color.WHITE);
        editBackground.setCornerRadius(dp(4));
        editContainer.setBackgroundDrawable(editBackground);
        // Width 0 with weight 1 gives the input box all the row width the fixed-size buttons leave
        // free, at a height of 32 dp.
        addView(editContainer, new LayoutParams(0, dp(32), 1f));

        searchEditText = new EditText(context);
        // The stock EditText background is removed so that only the container's rounded shape
        // shows behind the text.
        searchEditText.setBackgroundDrawable(null);
        searchEditText.setSingleLine(true);
        // The keyboard shows a search key, and its press goes to the editor action listener
        // attached at the end of the constructor.
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        searchEditText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // The 28 dp right padding equals the clear icon's width, so typed text never runs under
        // the icon laid over that edge.
        searchEditText.setPadding(dp(8), 0, dp(28), 0);
        editContainer.addView(searchEditText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        clearButton = new ImageView(context);
        clearButton.setImageResource(R.drawable.edit_right_icon_delete);
        clearButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Hidden and untappable at first, matching the empty input.
        clearButton.setVisibility(View.INVISIBLE);
        clearButton.setEnabled(false);
        editContainer.addView(clearButton, new FrameLayout.LayoutParams(dp(28), dp(28),
                Gravity.RIGHT | Gravity.CENTER_VERTICAL));

        searchButton = new ImageView(context);
        searchButton.setImageResource(R.drawable.super_market_search_icon);
        searchButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Search and message buttons start GONE and take no row space until a visibility setter
        // shows them; the text button starts visible.
        searchButton.setVisibility(View.GONE);
        addView(searchButton, new LayoutParams(dp(40), dp(32)));

        doneButton = new TextView(context);
        doneButton.setText("取消");
        doneButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        doneButton.setGravity(Gravity.CENTER);
        doneButton.setPadding(dp(10), 0, dp(4), 0);
        addView(doneButton, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(32)));

        messageButton = new FrameLayout(context);
        ImageView messageIcon = new ImageView(context);
        messageIcon.setImageResource(R.drawable.message_normal);
        messageIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        messageButton.addView(messageIcon, new FrameLayout.LayoutParams(dp(32), dp(32), Gravity.CENTER));
        messageCountView = new TextView(context);
        messageCountView.setTextColor(Color.WHITE);
        messageCountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        messageCountView.setGravity(Gravity.CENTER);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.RED);
        badge.setCornerRadius(dp(8));
        messageCountView.setBackgroundDrawable(badge);
        messageCountView.setMinWidth(dp(16));
        messageCountView.setVisibility(View.GONE);
        messageButton.addView(messageCountView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                dp(16), Gravity.TOP | Gravity.RIGHT));
        // The badge sits in the top right corner of the message icon's frame and stays GONE until
        // setMessageCountShow gets a positive count.
        messageButton.setVisibility(View.GONE);
        addView(messageButton, new LayoutParams(dp(40), dp(36)));

        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEditText.addTextChangedListener(new SearchViewTextWatcher(this, clearButton));
        searchEditText.setOnKeyListener(new BackKeyListener());
        searchEditText.setOnClickListener(new InputClickListener());
        // One shared listener serves all four buttons and tells them apart by comparing the
        // clicked view with the fields.
        ButtonClickListener buttonClickListener = new ButtonClickListener();
        clearButton.setOnClickListener(buttonClickListener);
        searchButton.setOnClickListener(buttonClickListener);
        doneButton.setOnClickListener(buttonClickListener);
        messageButton.setOnClickListener(buttonClickListener);
    }

    private int dp(float value) {
        // Rounds to whole pixels, e.g. 28 dp at density 1.5 gives 42 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void setOnSearchViewActionListener(SearchActionListener listener) {
        // Passing null installs the no-op listener again, so the field stays non-null for every
        // call site.
        this.actionListener = listener != null ? listener : new NoSearchAction();
    }

    public void setSearchHint(String hint) {
        searchEditText.setHint(hint);
    }

    public void setSearchInputViewText(String text) {
        // The cursor moves to the end of the new text so that further typing appends; a null text
        // skips this step, as it has no length.
        searchEditText.setText(text);
        if (text != null) {
            searchEditText.setSelection(text.length());
        }
    }

    public void setEditTextSize(int sizeSp) {
        searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    public void setEditViewGravity(int gravity) {
        searchEditText.setGravity(gravity);
    }

    public void setInputType(int inputType) {
        searchEditText.setInputType(inputType);
    }

    /**
     * Background of the input box.
     */
    public void setMySearchViewEditBG(int drawableRes) {
        // Replaces the rounded white shape made in the constructor; the EditText has no background
        // of its own, so this drawable is all that shows behind the text.
        editContainer.setBackgroundResource(drawableRes);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; GONE also hands the button's row width back to the
     * input box.
     */
    public void setDoneBtnVisibility(int visibility) {
        doneButton.setVisibility(visibility);
    }

    public void setSearchBtnVisibility(int visibility) {
        searchButton.setVisibility(visibility);
    }

    /**
     * Off while a search is running, so it is not sent twice.
     */
    public void setSearchBtnEnabled(boolean enabled) {
        // The disabled state is also checked in sendSearch, so no search is reported from there
        // while it is off.
        searchButton.setEnabled(enabled);
        searchButton.setAlpha(enabled ? 1f : 0.5f);
    }

    public void setMessageBtnVisibility(int visibility) {
        messageButton.setVisibility(visibility);
    }

    /**
     * Unread badge on the message button; hidden for 0, "99+" above 99.
     */
    public void setMessageCountShow(int count) {
        // Negative counts are hidden just like 0; 99 still shows as "99", and 100 becomes "99+".
        if (count <= 0) {
            messageCountView.setVisibility(View.GONE);
        } else {
            messageCountView.setText(count > 99 ? "99+" : String.valueOf(count));
            messageCountView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the input an entry point only: it drops focus and can't take it again, so a tap on it
     * reports action 5 instead of opening the keyboard.
     */
    public void setClearFocus() {
        searchEditText.clearFocus();
        // Both focusable flags are turned off because isFocusable() returning false is exactly
        // what InputClickListener checks before it reports action 5.
        searchEditText.setFocusable(false);
        searchEditText.setFocusableInTouchMode(false);
        searchEditText.setCursorVisible(false);
    }

    private void sendSearch() {
        // Only zero-length text is dropped, so a text of just spaces is still sent; nothing is
        // sent while the search button is disabled, even when that button is hidden.
        String text = searchEditText.getText().toString();
        if (!TextUtils.isEmpty(text) && searchButton.isEnabled()) {
            actionListener.onAction(ACTION_SEARCH, text);
        }
    }

    /**
     * A single callback for every gesture: text is the input's current content for actions 1, 3
     * and 5, and empty for action 4.
     */
    public interface SearchActionListener {
        void onAction(int action, String text);
    }

    private static class NoSearchAction implements SearchActionListener {
        @Override
        public void onAction(int action, String text) {
        }
    }

    private class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The branch is chosen by identity against the button fields; any other view falls
            // through with nothing reported.
            if (v == clearButton) {
                // The text watcher animates the button away and then reports action 2.
                searchEditText.setText("");
            } else if (v == searchButton) {
                sendSearch();
            } else if (v == doneButton) {
                // Reports the current text without clearing or hiding anything; the listener
                // decides what closing means.
                actionListener.onAction(ACTION_BACK, searchEditText.getText().toString());
            } else if (v == messageButton) {
                // Message taps carry an empty string because they have nothing to do with the
                // input.
                actionListener.onAction(ACTION_MESSAGE, "");
            }
        }
    }

    private class InputClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // While the input can take focus, a tap only places the cursor and nothing is
            // reported.
            if (!searchEditText.isFocusable()) {
                actionListener.onAction(ACTION_INPUT_CLICK, searchEditText.getText().toString());
            }
        }
    }

    private class BackKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the key-up half of a back press is handled, so one press reports action 3 once;
            // returning true marks that key-up as consumed, while the key-down is left unhandled.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                actionListener.onAction(ACTION_BACK, searchEditText.getText().toString());
                return true;
            }
            return false;
        }
    }
}
