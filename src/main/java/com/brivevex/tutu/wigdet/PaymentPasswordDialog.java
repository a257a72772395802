/*
 * Shows a payment password entry dialog. The constructor inflates the layout and wires a close
 * icon and a password grid. When the grid is full, PasswordChangedListener forwards its input to
 * the listener set with setOnInputListener. Each show clears earlier input.
 */
package com.brivevex.tutu.wigdet;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivevex.tutu.R;
import com.brivevex.tutu.wigdet.payment.GridPasswordView;

public class PaymentPasswordDialog extends BaseDialog {
    private ImageView closeView;
    private TextView messageView;
    private TextView amountView;
    private GridPasswordView passwordView;

    public interface OnInputDoneListener {
        public void inputDone(String number);
    }

    /**
     * Package-private so PasswordChangedListener can read it; while it is null, completed input is
     * dropped.
     */
    OnInputDoneListener inputListener;

    public PaymentPasswordDialog(Context context) {
        super(context);
        // The layout must be set before initViews, since findViewById searches it.
        this.setContentView(R.layout.fragment_withdraw_pwd_dialog);
        this.initViews();
    }

    private void initViews() {
        closeView = (ImageView) findViewById(R.id.closeImageView);
        passwordView = (GridPasswordView) findViewById(R.id.payPasswordView);
        messageView = (TextView) findViewById(R.id.messageView);
        amountView = (TextView) findViewById(R.id.totalPayPriceView);
        closeView.setOnClickListener(new CloseClickListener(this));
        passwordView.setOnPasswordChangedListener(new PasswordChangedListener(this));
    }

    public void setOnInputListener(OnInputDoneListener listener) {
        inputListener = listener;
    }

    public void setOperateText(String mg){
        messageView.setText(mg);
    }

    public void setAmount(String amount){
        amountView.setText(amount);
    }

    @Override
    public void show() {
        super.show();
        // Cleared after super.show so a reopened dialog starts with an empty grid.
        passwordView.clearPassword();
    }


    public void showSoftKeyboard(){
        passwordView.forceInputViewGetFocus();
    }


}
