/*
 * Both pay entry points end in notPaid and never read their arguments. A caller with a listener
 * always gets exactly one callback, with success false and the NOT_AVAILABLE text.
 */
package com.brivevex.tutu.thirdparty.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.brivevex.tutu.model.OrderGoods;
import com.brivevex.tutu.thirdparty.alipay.utils.AlipayParam;

import java.util.List;

/**
 * Alipay payment entry. The Alipay SDK is not part of this build, so every payment ends the way it
 * does on a device without Alipay: not paid. The result is delivered on the main thread, after the
 * call returns, as the SDK would.
 */
public class AlipayPayer {

    /**
     * Result text shown to the user when Alipay cannot be used.
     */
    private static final String NOT_AVAILABLE = "未检测到支付宝客户端，支付未完成";

    /**
     * Implementations receive exactly one call per pay request, on the main thread.
     */
    public interface AlipayResultListener {

        /**
         * @param success      true when the order is paid
         * @param resultStatus the reason when it is not
         */
        void onAlipayPayResultListener(boolean success, String resultStatus);
    }

    /**
     * Pays orderId (price yuan, for goods) with the server's signing parameters.
     */
    public static void pay(Activity activity, AlipayParam param, long orderId, List<OrderGoods> goods, double price,
                           AlipayResultListener listener) {
        // The signing parameters, order, goods and price are not used; only the listener matters.
        notPaid(listener);
    }

    /**
     * Pays with an order string already signed by the server.
     */
    public static void pay2(Activity activity, String orderInfo, AlipayResultListener listener) {
        notPaid(listener);
    }

    /**
     * A null listener means nobody is told, so the pay call then has no effect at all.
     */
    private static void notPaid(final AlipayResultListener listener) {
        if (listener == null) {
            return;
        }
        // Posting through the main looper runs the listener on the UI thread even when pay is
        // called from a background thread. It also never runs inside the pay call itself, so
        // callers can finish their own setup after calling pay.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAlipayPayResultListener(false, NOT_AVAILABLE);
            }
        });
    }
}
