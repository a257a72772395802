/*
 * Receives the WeChat pay result and turns it into either a server status check or a jump to the
 * order list. The SDK gets the launching intent in onCreate, or a newer one in onNewIntent, and
 * calls back onResp. Depending on the error code and the static WechatPay.isPaying flag, onResp
 * either posts a request with this activity as listener or navigates directly. The reply arrives
 * in onNetworkResponse, which ends in toOrderList for any failure code and for the handled request
 * ids.
 */
package com.brivevex.tutu.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.ServerEnv;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.thirdparty.wechat.WechatPay;
import com.brivevex.tutu.thirdparty.wechat.utils.WechatConstants;
import com.brivevex.tutu.ui.ActivityBase;
import com.brivevex.tutu.ui.ActivityShop;
import com.brivevex.tutu.ui.FragmentPaymentMode;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.PreferenceUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.wigdet.SingleButtonDialog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends ActivityBase implements IWXAPIEventHandler {

    private static final String TAG = WXPayEntryActivity.class.getSimpleName();
    
	private IWXAPI wxApi;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wechat_pay_result);
		
		// Without an app id no API object is created, so no result is ever dispatched and
		// onNewIntent also skips handling.
		if (!TextUtils.isEmpty(WechatConstants.appId)) {			
			wxApi = WXAPIFactory.createWXAPI(this, WechatConstants.appId);
			wxApi.handleIntent(getIntent(), this);
		}
	}

	@Override
    protected void onNewIntent(Intent intent) {
	    super.onNewIntent(intent);
		
        if (intent != null && wxApi != null) {
            // The new intent is stored first so later getIntent calls see the latest WeChat
            // callback rather than the original launch.
            setIntent(intent);
            wxApi.handleIntent(intent, this);
        }
    }

	/**
	 * Requests from WeChat are ignored; only pay responses drive this screen.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		LogUtils.d(TAG, "onPayFinish, errCode = " + resp.errCode);
		// 5 is the WeChat pay response type
		if (resp.getType() == 5) {
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				ToastUtils.getInstance().showToast(context, R.string.order_payment_success);
				
                // In each of the three known outcomes, an active pay flow is settled by asking the
                // server for the order status instead of relying on the client result.
                if(WechatPay.isPaying) {
                    queryOrderStatus();                    
                } else {
                    ensureContentContainer();
                }
			} else if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
				ToastUtils.getInstance().showToast(context, R.string.order_payment_fail);
				
                if (WechatPay.isPaying) {
                    queryOrderStatus();                    
                } else {
                    toOrderList();
                }
			} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
				ToastUtils.getInstance().showToast(this, R.string.wechat_cancel_operation);
				
                if(WechatPay.isPaying) {
                    queryOrderStatus();                    
                } else {
                    toOrderList();
                }
			} else {
                // Unknown codes show the SDK's error text in a non-cancelable dialog, so its
                // button, which calls toOrderList, is the only way out.
                SingleButtonDialog dialog = new SingleButtonDialog(this,
                        resp.errStr, "确定", new PayErrorDialogListener(this));
                dialog.setCancelable(false);
                dialog.show();
			}
		}
	}

	@Override
    public void onNetworkResponse(int id, NetworkResult result) {
        super.onNetworkResponse(id, result);
        
        // A success reply for an id not listed below navigates nowhere; only the loading dialog is
        // dismissed.
        if (result.getCode() == 0) {
            switch (id) {
            // Id 292 is the one queryOrderStatus sends and 336 the one ensureContentContainer
            // sends; all handled ids end on the order list.
            case 292:
                toOrderList();
                break;
            case 336:
                toOrderList();
                break;

            case 1018:
                toOrderList();
                break;
            }           
        }
        else {
            // Failure codes are mapped to a message through Constants.ERROR_MESSAGES and always
            // lead to the order list.
            ToastUtils.getInstance().showToast(context, Constants.ERROR_MESSAGES.get(result.getCode()));
            toOrderList();
        }

        dissmissLoadingDialog();
    }
    
    private void ensureContentContainer() {
        // Without a sign key no query URL can be built, so the flow goes straight to the order
        // list.
        if (WechatConstants.signKey != null) {
            HttpUtils.getHttpUtils().NewPostRequest(this,
                    ServerEnv.sharedInstance().currServDomainName()
                            + HttpUtils.wftPayQueryResultPath + WechatConstants.signKey,
                    336, this, null);
        } else {
            toOrderList();
        }
    }
	
    public void toOrderList() {
        // While paying, the shop screen is opened with web_pay_detail set to 1 before the account,
        // payment and order screens are closed.
        if (WechatPay.isPaying) {
            Intent intent = new Intent(this, ActivityShop.class);
            intent.putExtra("web_pay_detail", 1);
            startActivity(intent);
        }
        closeMyAccountActivity();
        closePaymentDetailActivity();
        closeOrderActivity();

        // A recharge flow just finishes; otherwise a broadcast asks the order fragment to show
        // before this screen finishes.
        if (FragmentPaymentMode.isRechargeFlow) {
            finish();
        } else {
            Intent broadIntent = new Intent();
            broadIntent.setAction("intent_action_jump_fragmentMyOrder");
            sendBroadcast(broadIntent);
        }
        finish();
    }
    
    private void queryOrderStatus() {
        // The pay-water value saved in preferences identifies the order; when it is empty no
        // request is sent and this screen stays open.
        String payWater = PreferenceUtils.getString("sp_paywater");
        if(!StringUtils.isEmpty(payWater)){
            HttpUtils.getHttpUtils()
                    .NewPostRequest(
                            this,
                            ServerEnv.sharedInstance().orChosenServ("http://portal.shop.example") + "/WXpayController/orderStatus/"
                                    + PreferenceUtils.getString("sp_paywater"),
                            292, this, null);
        }
    }
    
}
