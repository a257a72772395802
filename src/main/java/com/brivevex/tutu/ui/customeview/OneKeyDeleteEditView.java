/*
 * Builds a single-line text input with a delete icon laid over its right edge, both created in
 * code. A binding object made at the end of the constructor sends the input's text changes to
 * afterTextChangedByButterKnife and icon taps to onClickByButterknife, so the icon only responds
 * once that binding exists. The icon grows in or shrinks away by scaling between 0 and 1 over 300
 * ms, and hideAnimator keeps a started shrink so that new text can cancel it. The public setters
 * pass straight through to the EditText.
 */
package com.brivevex.tutu.ui.customeview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.brivevex.tutu.R;

/**
 * Single-line input with a one-tap delete button on its right. The button grows in when the input
 * has text and shrinks away when it becomes empty; after it is gone the action listener gets
 * action 2 (input cleared).
 */
public class OneKeyDeleteEditView extends FrameLayout {
    public static final int ACTION_CLEARED = 2;

    EditText inputView;
    ImageView cancelView;
    /**
     * There is no default listener, so this stays null until setInputViewActionListener is called.
     */
    OnActionListener actionListener;
    private OneKeyDeleteEditView_ViewBinding binding;
    /**
     * Holds the most recently started shrink; the show branch cancels it and sets it back to null.
     */
    private AnimatorSet hideAnimator;

    public OneKeyDeleteEditView(Context context) {
        this(context, null);
    }

    public OneKeyDeleteEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneKeyDeleteEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;

        inputView = new EditText(context);
        inputView.setSingleLine(true);
        inputView.setInputType(InputType.TYPE_CLASS_TEXT);
        inputView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        inputView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // Keeps the EditText's own left, top and bottom padding and widens only the right to 36
        // dp, which covers the 32 dp icon plus a margin so text stays clear of it.
        inputView.setPadding(inputView.getPaddingLeft(), inputView.getPaddingTop(),
                Math.round(36 * density), inputView.getPaddingBottom());
        addView(inputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL));

        cancelView = new ImageView(context);
        cancelView.setImageResource(R.drawable.edit_right_icon_delete);
        cancelView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Starts hidden and disabled, matching the empty input.
        cancelView.setVisibility(View.INVISIBLE);
        cancelView.setEnabled(false);
        int size = Math.round(32 * density);
        addView(cancelView, new LayoutParams(size, size, Gravity.RIGHT | Gravity.CENTER_VERTICAL));

        // Created last because the binding reads inputView and cancelView from this view; made any
        // earlier, it would find them null.
        binding = new OneKeyDeleteEditView_ViewBinding(this, this);
    }

    /**
     * Shows the delete button while there is text, hides it once the input is empty.
     */
    void afterTextChangedByButterKnife(Editable s) {
        // Null and zero-length text both count as empty, while whitespace counts as text, so " "
        // keeps the icon shown.
        if (TextUtils.isEmpty(s)) {
            // Shrinks only from the shown state, so emptying text while the icon is already hidden
            // starts nothing.
            if (cancelView.getVisibility() == View.VISIBLE) {
                // Disabled at once so it can't be tapped while shrinking.
                cancelView.setEnabled(false);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(300);
                animatorSet.playTogether(
                        ObjectAnimator.ofFloat(cancelView, "scaleX", 1.0f, 0.0f),
                        ObjectAnimator.ofFloat(cancelView, "scaleY", 1.0f, 0.0f));
                animatorSet.addListener(new OneKeyDeleteHideListener(this));
                animatorSet.start();
                // Kept so that typing during the 300 ms shrink can cancel it.
                hideAnimator = animatorSet;
            }
        } else if (cancelView.getVisibility() != View.VISIBLE || hideAnimator != null) {
            if (hideAnimator != null) {
                // Listeners are dropped before cancel, because cancelling also fires the end
                // callback and the hide listener must not react to a shrink that was aborted.
                hideAnimator.removeAllListeners();
                hideAnimator.cancel();
                hideAnimator = null;
            }
            // Made visible and then grown from scale 0, so the grow always starts from nothing,
            // even when a cancelled shrink stopped partway.
            cancelView.setVisibility(View.VISIBLE);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(300);
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(cancelView, "scaleX", 0.0f, 1.0f),
                    ObjectAnimator.ofFloat(cancelView, "scaleY", 0.0f, 1.0f));
            animatorSet.addListener(new OneKeyDeleteShowListener(this));
            animatorSet.start();
        }
    }

    /**
     * The delete button empties the input.
     */
    void onClickByButterknife(View view) {
        if (view == cancelView) {
            // Only empties the text; the icon's shrink is left to the text-change handling.
            inputView.setText("");
        }
    }

    public String getText() {
        return inputView.getText().toString();
    }

    public void setText(String text) {
        inputView.setText(text);
    }

    public void setHint(String hint) {
        inputView.setHint(hint);
    }

    public void setInputType(int inputType) {
        inputView.setInputType(inputType);
    }

    public void setMaxLength(int maxLength) {
        // Replaces every filter on the input with this single length limit; text that is already
        // longer is not trimmed by this call.
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setSelection(int start, int stop) {
        inputView.setSelection(start, stop);
    }

    public void setError(String error) {
        inputView.setError(error);
        // Focus is requested so that the error shows at once beside the input that needs fixing.
        inputView.requestFocus();
    }

    public void setTextChangedListener(TextWatcher watcher) {
        // Adds rather than replaces, so each watcher passed here stays attached next to the
        // binding's own watcher.
        inputView.addTextChangedListener(watcher);
    }

    public void setInputViewActionListener(OnActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        inputView.setEnabled(enabled);
        // The icon is only enabled while it is visible, so disabling and then enabling the view
        // with empty text keeps the hidden icon untappable.
        cancelView.setEnabled(enabled && cancelView.getVisibility() == View.VISIBLE);
    }

    public interface OnActionListener {
        void onAction(int action);
    }
}
