/*
 * Message dialog with up to two text buttons. The constructor inflates its views and sets their
 * text; the nested Builder's create() then applies only non-empty values to them. Both buttons
 * report to one DialogInterface listener as BUTTON_NEGATIVE or BUTTON_POSITIVE. The negative
 * button also dismisses the dialog, while after a positive click closing is left to the listener.
 * The setters and create() hide the button bar when neither button has text.
 */
package com.brivevex.tutu.wigdet;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivevex.tutu.R;

public class GreenButtonDialog extends BaseDialog implements View.OnClickListener {

    private TextView negativeButton;
    private TextView positiveButton;
    private TextView contentText;
    private LinearLayout buttonBar;
    private DialogInterface.OnClickListener clickListener;

    public GreenButtonDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_green);
        negativeButton = (TextView) findViewById(R.id.btn_negative);
        positiveButton = (TextView) findViewById(R.id.btn_positive);
        contentText = (TextView) findViewById(R.id.txt_content);
        buttonBar = (LinearLayout) findViewById(R.id.layout_button);
        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks do nothing at all, including the negative button's dismiss.
        if (clickListener != null) {
            int which;
            // Any view other than the negative button reports BUTTON_POSITIVE; only the two
            // buttons are registered, so this is the positive one.
            if (v.getId() == R.id.btn_negative) {
                which = DialogInterface.BUTTON_NEGATIVE;
            } else {
                which = DialogInterface.BUTTON_POSITIVE;
            }
            clickListener.onClick(this, which);
            // Dismiss runs after the listener call, so the listener still sees the dialog open.
            if (R.id.btn_negative == v.getId()) {
                dismiss();
            }
        }
    }

    public void setOnClickListener(DialogInterface.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setContent(String message) {
        contentText.setText(message);
    }

    public void setTextSize(float dpSize) {
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dpSize);
        positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dpSize);
        negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dpSize);
    }

    public void setPositiveButtonText(String text) {
        positiveButton.setText(text);
        // Non-empty text makes both the bar and this button visible, undoing a GONE that create()
        // may have set.
        if (!TextUtils.isEmpty(text)) {
            buttonBar.setVisibility(View.VISIBLE);
            positiveButton.setVisibility(View.VISIBLE);
        } else {
            // Empty text hides the bar only when the negative button has no text either; this
            // button's own visibility is left unchanged.
            if (TextUtils.isEmpty(negativeButton.getText())) {
                buttonBar.setVisibility(View.GONE);
            }
        }
    }

    public void setNegativeButtonText(String text) {
        negativeButton.setText(text);
        if (!TextUtils.isEmpty(text)) {
            buttonBar.setVisibility(View.VISIBLE);
            negativeButton.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.isEmpty(positiveButton.getText())) {
                buttonBar.setVisibility(View.GONE);
            }
        }
    }

    public static class Builder {
        private String title;
        private String content;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener clickListener;
        /**
         * -1 means no size was chosen; create() applies a size only when it is above zero.
         */
        private float textSize = -1;
        /**
         * One flag drives both back-key cancelling and outside-touch cancelling in create().
         */
        private boolean cancelable = true;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(String text) {
            this.positiveText = text;
            return this;
        }

        public Builder setNegativeButton(String text) {
            this.negativeText = text;
            return this;
        }

        public Builder setTextSize(float dpSize) {
            this.textSize = dpSize;
            return this;
        }

        public Builder onClickListener(DialogInterface.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public GreenButtonDialog create() {
            // The constructor already inflated the layout, so the views used below exist at this
            // point.
            GreenButtonDialog dialog = new GreenButtonDialog(context);
            if (!TextUtils.isEmpty(positiveText)) {
                dialog.positiveButton.setText(positiveText);
                dialog.positiveButton.setVisibility(View.VISIBLE);
            } else {
                dialog.positiveButton.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(negativeText)) {
                dialog.negativeButton.setText(negativeText);
                dialog.negativeButton.setVisibility(View.VISIBLE);
            } else {
                dialog.negativeButton.setVisibility(View.GONE);
            }

            // For example, positive "OK" with a null negative gives a visible positive button, a
            // GONE negative button and a VISIBLE bar.
            if (TextUtils.isEmpty(positiveText) && TextUtils.isEmpty(negativeText)) {
                dialog.buttonBar.setVisibility(View.GONE);
            } else {
                dialog.buttonBar.setVisibility(View.VISIBLE);
            }

            // Empty titles are skipped, so the dialog keeps whatever title it already had.
            if (!TextUtils.isEmpty(title)) {
                dialog.setTitle(title);
            }

            if (!TextUtils.isEmpty(content)) {
                dialog.contentText.setText(content);
            }

            // Zero or negative sizes, including the default -1, leave the sizes from the layout
            // unchanged.
            if (textSize > 0) {
                dialog.contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                dialog.positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                dialog.negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            }

            if (clickListener != null) {
                dialog.setOnClickListener(clickListener);
            }
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
