/*
 * Shows a title and one button in an alert layout. Clicking the button calls the registered
 * listener and nothing else, so the dialog stays open unless the listener closes it.
 */
package com.brivevex.tutu.wigdet;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivevex.tutu.R;

public class SingleButtonDialog extends BaseDialog implements View.OnClickListener {

    public interface OnButtonClickListener {
        public void onButtonClick();
    }

    private Button positiveButton;
    private TextView titleView;
    private OnButtonClickListener listener;

    /**
     * Leaves the title and button text as the layout defines them.
     */
    public SingleButtonDialog(Context context) {
        super(context);
        this.initViews();
    }

    public SingleButtonDialog(Context context,String title) {
        super(context);
        // initViews must come before setTitle, which writes to the titleView assigned there;
        // swapping them throws NullPointerException.
        this.initViews();
        this.setTitle(title);
    }
    public SingleButtonDialog(Context context, String title, String buttonText, OnButtonClickListener listener) {
        super(context);
        this.initViews();
        this.setTitle(title);
        this.setButtonText(buttonText);
        setOnButtonClickListener(listener);
    }


    /**
     * Takes a String, so it overloads rather than overrides Dialog.setTitle(CharSequence); String
     * arguments land here and fill the layout's title view.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setButtonText(String buttonText) {
        positiveButton.setText(buttonText);
    }

    private void initViews() {
        this.setContentView(R.layout.single_button_alert_dialog_layout);
        titleView = (TextView) findViewById(R.id.title);
        positiveButton = (Button) findViewById(R.id.btnPositive);
        positiveButton.setOnClickListener(this);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPositive:
                // A null listener turns the click into a no-op.
                if (listener != null) {
                    listener.onButtonClick();
                }
                break;
            default:
                break;
        }
    }
}
