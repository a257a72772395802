/*
 * Collects a refund reason. The constructor stores the hint and send listener, then builds the
 * views. onClick either dismisses on the close button or hands non-empty text, together with this
 * dialog, to the listener.
 */
package com.brivevex.tutu.wigdet;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.brivevex.tutu.R;
import com.brivevex.tutu.utils.ToastUtils;

public class RefundReasonDialog extends BaseDialog  implements View.OnClickListener {

    private String hint;
    private EditText inputView;

    public interface OnSendMessageListener{
        void onSendMessageOnClick(final Dialog dialog, final String reason);
    }

    private OnSendMessageListener listener;

    public RefundReasonDialog(Context context,String hint,OnSendMessageListener listener) {
        super(context);
        // Stored before initViews, which sets it as the input's hint; it is also reused as the
        // toast text.
        this.hint = hint;
        this.setOnSendMessageOnClickListener(listener);
        this.initViews();
    }

    private void initViews(){
        this.setContentView(R.layout.dialog_input_refund_reason_layout);
        this.findViewById(R.id.refund_reason_close_btn).setOnClickListener(this);
        inputView = ((EditText) findViewById(R.id.inputRefundReasonView));
        inputView.setHint(hint);
        this.findViewById(R.id.sendMessageBtn).setOnClickListener(this);
    }

    public void setOnSendMessageOnClickListener(OnSendMessageListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.refund_reason_close_btn:
                this.dismiss();
                break;
            // The dialog is not dismissed here; the listener receives it and can close it.
            case R.id.sendMessageBtn:
               // With no listener the send button does nothing, not even the empty check.
               if (listener != null){
                   String reason = inputView.getText().toString();
                   // Only an empty string is rejected; input made of spaces passes through
                   // untrimmed.
                   if (TextUtils.isEmpty(reason))
                       ToastUtils.getInstance().showToast(getContext(),hint);
                   else
                    listener.onSendMessageOnClick(this,reason);
               }
               break;
        }
    }
}
