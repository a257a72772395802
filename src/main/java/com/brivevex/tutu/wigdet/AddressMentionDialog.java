/*
 * Two-button confirmation dialog built on dialog_address_mention_layout and styled through
 * BaseDialog. Each constructor inflates the layout and looks up the title and buttons before it
 * applies any title, text or listener, so the setters have views to write to. Both buttons send
 * their clicks to onClick, which calls the stored positive or negative listener by view id. The
 * dialog never dismisses itself there, so a listener has to close it.
 */
package com.brivevex.tutu.wigdet;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivevex.tutu.R;

public class AddressMentionDialog extends BaseDialog implements View.OnClickListener {

    private TextView titleView;
    private Button positiveButton;
    private Button negativeButton;
    private PositiveButtonListener positiveListener;
    private NegativeButtonListener negativeListener;

    public AddressMentionDialog(Context context) {
        super(context);
        initView();
    }

    public AddressMentionDialog(Context context, String title, PositiveButtonListener positiveListener, NegativeButtonListener negativeListener) {
        super(context);
        initView();
        setTitle(title);
        setOnPostitiveButtonClickListener(positiveListener);
        setOnNegativeButtonClickListener(negativeListener);
    }

    /**
     * Here the cancel text labels the positive button, which only dismisses the dialog through
     * PositiveDismissListener. The yes text labels the negative button, whose listener receives
     * the dialog.
     */
    public AddressMentionDialog(Context context, String yesText, String cancelText, String title, final NegativeButtonListener negativeListener) {
        super(context);
        initView();
        setTitle(title);
        setPositiveButtonText(cancelText);
        setNegativeButtonText(yesText);
        setOnPostitiveButtonClickListener(new PositiveDismissListener(this));
        setOnNegativeButtonClickListener(negativeListener);
    }

    public AddressMentionDialog(Context context, String title) {
        super(context);
        initView();
        setTitle(title);
    }

    private void initView() {
        // The content view has to be set first, because findViewById finds these ids only in the
        // inflated layout.
        setContentView(R.layout.dialog_address_mention_layout);

        titleView = (TextView) findViewById(R.id.title);
        positiveButton = (Button) findViewById(R.id.btnPositive);
        negativeButton = (Button) findViewById(R.id.btnNegative);

        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);

    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setButtonTextColor(int color) {
        if (positiveButton != null) {
            positiveButton.setTextColor(color);
        }
        if (negativeButton != null) {
            negativeButton.setTextColor(color);
        }
    }

    public void setPositiveButtonText(String positiveText) {
        positiveButton.setText(positiveText);
    }

    public void setNegativeButtonText(String negativeText) {
        negativeButton.setText(negativeText);
    }

    public void setOnPostitiveButtonClickListener(PositiveButtonListener listener) {
        positiveListener = listener;
    }

    public void setOnNegativeButtonClickListener(NegativeButtonListener listener) {
        negativeListener = listener;
    }

    @Override
    public void onClick(View v) {
        // A null listener turns the click into a no-op, and the dialog stays open.
        switch (v.getId()) {
            case R.id.btnPositive:
                if (positiveListener != null) {
                    positiveListener.onPositiveButtonClick();
                }
                break;

            case R.id.btnNegative:
                if (negativeListener != null) {
                    // The negative listener gets this dialog, so it can dismiss it or read it
                    // after the click.
                    negativeListener.oNegativeButtonClick(this);
                }
                break;
        }

    }

    public interface PositiveButtonListener {
        public void onPositiveButtonClick();
    }

    public interface NegativeButtonListener {
        public void oNegativeButtonClick(AddressMentionDialog dialog);
    }

}
