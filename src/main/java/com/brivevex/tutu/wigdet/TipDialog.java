/*
 * Two-button prompt. initViews inflates a layout with a title, a message and positive and negative
 * buttons, and routes both clicks to onClick, which calls the matching listener if one is set.
 * Neither button dismisses the dialog by itself. The negative listener receives the dialog so it
 * can close it, while the positive one gets nothing. The last constructor fills texts with
 * defaults and makes the positive button dismiss.
 */
package com.brivevex.tutu.wigdet;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivevex.tutu.R;

public class TipDialog extends BaseDialog implements View.OnClickListener {

    public interface OnPositiveButtonClickListener {
        public void onPositiveButtonClick();
    }
    public interface OnNegativeButtonClickListener {
        public void oNegativeButtonClick(TipDialog dialog);
    }

    private Button positiveButton,negativeButton;
    private TextView titleView,messageView;

    private OnPositiveButtonClickListener positiveListener;

    private OnNegativeButtonClickListener negativeListener;

    /**
     * With no listeners set, both buttons do nothing when clicked.
     */
    public TipDialog(Context context) {
        super(context);
        this.initViews();
    }

    public TipDialog(Context context,String title) {
        super(context);
        this.initViews();
        this.setTitle(title);
    }
    public TipDialog(Context context, String title, OnPositiveButtonClickListener listener,OnNegativeButtonClickListener negativeListener) {
        super(context);
        // Views must exist before setTitle and the listener setters; initViews runs first in every
        // constructor.
        this.initViews();
        this.setTitle(title);
        setOnPostitiveButtonClickListener(listener);
        setOnNegativeButtonClickListener(negativeListener);
    }
    public TipDialog(Context context, String negativeButtonText, String positiveButtonText, String title, String message, OnNegativeButtonClickListener listener) {
        super(context);
        this.initViews();
        // An empty or null title is replaced by a fixed default text.
        this.setTitle(TextUtils.isEmpty(title)?"温馨提示":title);
        this.setMg(message);
        // The same fallback applies to the positive text when positiveButtonText is empty.
        this.setPositiveButtonText(TextUtils.isEmpty(positiveButtonText)?"取消":positiveButtonText);
        this.setNegativeButtonText(TextUtils.isEmpty(positiveButtonText)?"确定":negativeButtonText);
        // In this form the positive button only closes the dialog; the caller's listener goes to
        // the negative button.
        this.setOnPostitiveButtonClickListener(new OnPositiveButtonClickListener() {
            @Override
            public void onPositiveButtonClick() {
                dismiss();
            }
        });
        setOnNegativeButtonClickListener(listener);
    }

    private void initViews() {
        this.setContentView(R.layout.dialog_a_mention_layout);
        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.mg);
        positiveButton = (Button) findViewById(R.id.btnPositive);
        negativeButton = (Button) findViewById(R.id.btnNegative);

        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);

    }
    /**
     * Overloads Dialog.setTitle(CharSequence) for String arguments and writes to the layout's
     * title view instead.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setMg(String mg){
        messageView.setText(mg);
    }

    /**
     * The null checks matter only before initViews, because every constructor sets both buttons
     * first.
     */
    public void setButtonTextColor(int color) {
        if (positiveButton != null)
            positiveButton.setTextColor(color);
        if (negativeButton != null)
            negativeButton.setTextColor(color);
    }

    public void setPositiveButtonText(String positiveButtonText) {
        positiveButton.setText(positiveButtonText);
    }

    public void setNegativeButtonText(String negativeButtonText) {
        negativeButton.setText(negativeButtonText);
    }

    public void setOnPostitiveButtonClickListener(OnPositiveButtonClickListener listener) {
        positiveListener = listener;
    }
    public void setOnNegativeButtonClickListener(OnNegativeButtonClickListener listener) {
        negativeListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; only the two wired buttons reach here, and any other id falls to
        // default.
        switch(v.getId()) {
            case R.id.btnPositive:
                if (positiveListener != null) {
                    positiveListener.onPositiveButtonClick();
                }
                break;
            case R.id.btnNegative:
                if (negativeListener != null) {
                    negativeListener.oNegativeButtonClick(this);
                }
                break;
            default:
                break;
        }
    }
}
