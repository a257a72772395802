/*
 * Shows one bank card passed in through the fragment arguments and offers to delete it.
 * newInstance stores the card under "creditCard", and onActivityCreated reads it back to draw a
 * rounded background, the masked card number and the bank name, then attaches a long-press
 * listener. onResume adds a toolbar menu. Its item opens a confirmation dialog whose buttons both
 * go to a separate listener holding this fragment. onNetworkResponse handles request 23: code 0
 * shows a success toast and finishes the host activity, and any other code shows the message
 * looked up for that code.
 */
package com.brivevex.tutu.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.CreditCard;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;

/**
 * 显示银行卡
 */
public class FragmentCreditCardShow extends FragmentBase {

    /**
     * 需要展示的银行卡
     */
    CreditCard creditCard;

    /**
     * The card goes in as a Serializable argument, so it is restored from the arguments if the
     * system recreates the fragment. onActivityCreated reads it back with the same "creditCard"
     * key.
     */
    public static FragmentCreditCardShow newInstance(CreditCard creditCard) {
        final Bundle args = new Bundle();

        final FragmentCreditCardShow instance = new FragmentCreditCardShow();

        args.putSerializable("creditCard", creditCard);

        instance.setArguments(args);

        return instance;
    }

    /**********系统回调*************/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_credit_card_show, container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();

        // Without arguments or without a card, only the activity's loading view is shown and none
        // of the card views are filled.
        if (bundle == null || bundle.get("creditCard") == null) {
            activity.showLoadingView(true);
            return;
        }

        creditCard = (CreditCard) bundle.get("creditCard");

        if (creditCard == null) {
            return;
        }

        ImageView creditCardBGView = (ImageView) contentView.findViewById(R.id.creditCardBGView);
        // The background is a local drawable turned into an ImageLoader URI, so the rounded-corner
        // options (radius 5) can be applied to it.
        String creditCardBGUri = ImageOptionsUtils.generateLocalResImgUri(R.drawable.credit_card_bg);
        ImageLoader.getInstance().displayImage(creditCardBGUri, creditCardBGView, ImageOptionsUtils.getRoundCornerImageOptions(5));

        TextView creditCardNumView = (TextView) contentView.findViewById(R.id.creditCardNumView);
        TextView bankNameView = (TextView) contentView.findViewById(R.id.bankNameView);

        // The number goes through StringUtils.hideCreditNumber, so the raw card number is not put
        // on screen.
        creditCardNumView.setText(StringUtils.hideCreditNumber(creditCard.getCardNum()));
        bankNameView.setText(creditCard.getBankName());

        // 设置长按事件
        creditCardBGView.setOnLongClickListener(new CardLongClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();

        // While the fragment is hidden, or before toolbarState exists, the toolbar is left as it
        // is.
        if (isHidden() || toolbarState == null) {
            return;
        }

        toolbarState.title = "银行卡";
        toolbarState.showNavigation = false;
        toolbarState.showMenu = true;
        toolbarState.menuResId = R.menu.menu_fragment_person_account_detail;
        toolbarState.showRightText = false;
        setToolbar();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.shareMenu:
            	// One listener instance handles both the positive and the negative button.
            	FragmentDeleteCardDialogListener listener=new FragmentDeleteCardDialogListener(this);
                new AlertDialog.Builder(activity).setTitle(R.string.tips)
                        .setMessage("确定要删除银行卡吗？")
                        .setPositiveButton(R.string.sure, listener)
                        .setNegativeButton(R.string.cancel, listener).create().show();
                break;
        }

        // The base handler still runs after the dialog is shown.
        return super.onMenuItemClick(item);
    }

    @Override
    public void onNetworkResponse(int requestId, NetworkResult result) {
        super.onNetworkResponse(requestId, result);

        // A response that arrives after the fragment is detached is dropped before the activity is
        // touched.
        if (isDetached()) {
            return;
        }

        int resultCode = result.getCode();

        // Only code 0 counts as success. Request ids other than 23 are ignored in both branches.
        if (resultCode == 0) {
            switch (requestId) {
                // 删除银行卡请求
                case 23:
                    dismissLoading();
                    ToastUtils.getInstance().showToast(activity, "银行卡删除成功");
                    if (activity != null) {
                        activity.finish();
                    }
                    break;
            }
        } else {
            switch (requestId) {
                case 23:
                    dismissLoading();
                    // The toast text is the entry in Constants.ERROR_MESSAGES keyed by the
                    // returned code.
                    ToastUtils.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(resultCode));
                    break;
            }
        }
    }

}
