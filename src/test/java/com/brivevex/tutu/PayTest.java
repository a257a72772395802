/*
 * Drives the pay page end to end under Robolectric, against a backend whose state the tests seed
 * before the app runs and read afterwards. Each test logs in and goes from a shop's order form to
 * the pay page through orderInShop, then picks a mode with payRow and pays. Results are read from
 * the screen (texts, toasts, the latest alert) and from backend state (order status, wallet
 * balance and movements, trades). Waits go through AppRunner.waitFor with a time limit, because
 * the backend answers reach the app asynchronously.
 */
package com.brivevex.tutu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivevex.tutu.cache.CacheManager2;
import com.brivevex.tutu.opt.ui.StoreDetailsActivityNew;
import com.brivevex.tutu.thirdparty.wechat.utils.WechatConstants;
import com.brivevex.tutu.ui.ActivityPayBrowser;
import com.brivevex.tutu.ui.ActivityPaymentDetail;
import com.brivevex.tutu.ui.ToBeOrderActivity;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.wigdet.DialogInputPaymentPwdNew;
import com.brivevex.tutu.wigdet.payment.GridPasswordView;
import com.brivevex.tutu.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.HomeApi;
import server.OrderApi;
import server.PayApi;
import server.StandInServer;
import server.State;
import server.WalletApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 22: paying for an order on the pay page (ActivityPaymentDetail -> FragmentPaymentMode). */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * PHONE and PASSWORD are the login pair: the account stores the md5 of the password, and
     * logInFromMeTab types both.
     */
    private static final String PHONE = "13800138000";
    private static final String PASSWORD = "abc12345";
    /**
     * The payment password typed in the dialog; the wallet keeps only its hash.
     */
    private static final String PAY_PASSWORD = "135790";

    /**
     * Taken from AppRunner.backend() before each test. Tests change its state directly, for
     * example balances, pay offers and POS trades, while the app runs.
     */
    private StandInServer backend;
    private State.Account account;
    private WalletApi.Wallet wallet;
    private HomeApi.Shop shop;
    /**
     * Set by orderInShop at each login. The WeChat test reads it after the pay page closes to find
     * the Orders tab.
     */
    private Activity main;
    /**
     * JUnit makes a new test instance for every test method, so each test gets its own runner.
     */
    private final AppRunner app = new AppRunner();

    @Before
    public void accountWithWallet() throws Exception {
        backend = AppRunner.backend();
        // Clears every cached entry except curr_server_ip, so cached data from an earlier test in
        // the same process does not carry over.
        CacheManager2.sharedInstance().clearExclude(new String[]{"curr_server_ip"});
        // The backend stores the md5 of the login password, computed as State.md5 does it.
        account = backend.state.newAccount(PHONE, State.md5(PASSWORD));
        account.nickname = "小明";
        account.steps = 2;
        wallet = backend.state.wallet(account);
        // 100 is the balance every test starts from. A full payment leaves 100 - 88.5 = 11.5. With
        // the 5-point subsidy it leaves 100 - 83.5 = 16.5.
        wallet.balance = 100;
        // As the app sets it (FragmentPayPasswordSet): the sha256 of the password.
        wallet.payPassword = StringUtils.encodeToSHA256(PAY_PASSWORD);
        // Of the shop, the tests use only its dmId and nickname, which orderInShop passes to the
        // store page.
        shop = backend.state.home.addShop("老王火锅", 23.1310, 113.2610);
        // Granted before any activity starts, so no permission prompt interrupts the flow.
        app.grantManifestPermissions();
    }

    /**
     * Job 22: an amount ordered in a shop is paid from the wallet with the payment password; the backend takes
     * it from the balance and marks the order paid, and the pay page closes with its success message.
     */
    @Test
    public void walletPaysAnOrderInTheShop() throws Exception {
        Activity payment = orderInShop("88.5");
        // The typed 88.5 is shown with two decimals and the currency suffix.
        assertEquals("88.50元", text(payment, R.id.practicalMoneyTextView));

        // The pay button opens the password dialog. enterPayPassword then picks the first method
        // and confirms.
        AppRunner.tap(payment.findViewById(R.id.subPayBtn));
        DialogInputPaymentPwdNew dialog = enterPayPassword(app, PAY_PASSWORD);
        // The pay page finishing is the sign that the backend accepted. The toast and the backend
        // state are checked only after it.
        app.waitFor(payment::isFinishing, 5000);

        assertEquals(payment.getString(R.string.order_payment_success), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // This test places exactly one order, so get(0) is the order just paid.
        OrderApi.Order order = backend.state.orders.orders(account).get(0);
        assertEquals(OrderApi.PAID, order.status);
        // 100 - 88.5.
        assertEquals(11.5, wallet.balance, 0.001);
        // The movement is signed: a payment is recorded as a negative amount tied to the order's
        // id.
        WalletApi.Movement paid = wallet.movements.get(0);
        assertEquals("payment", paid.type);
        assertEquals(-88.5, paid.amount, 0.001);
        assertEquals(order.id, paid.orderId);
        // Only the latest broadcast is checked, so earlier broadcasts in the list do not matter.
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("BROADCAST_ACTION_MOBILE_BE_ORDER_SUCCESS", broadcasts.get(broadcasts.size() - 1).getAction());
    }

    /** Rule: the backend refuses a wrong payment password and a balance short of the price, with its message. */
    @Test
    public void walletRefusesAWrongPasswordOrAShortBalance() throws Exception {
        Activity payment = orderInShop("88.5");
        AppRunner.tap(payment.findViewById(R.id.subPayBtn));
        // Wrong password: the backend's refusal shows as an alert, waited for by its message.
        enterPayPassword(app, "000000");
        app.waitFor(() -> "支付密码错误".equals(alertMessage()), 5000);

        // The balance is lowered in the backend between the two tries, on the same pay page; 50 is
        // short of 88.5.
        wallet.balance = 50;
        // Paying again opens the password dialog again. enterPayPassword waits for the new dialog
        // to show.
        AppRunner.tap(payment.findViewById(R.id.subPayBtn));
        enterPayPassword(app, PAY_PASSWORD);
        app.waitFor(() -> "钱包余额不足".equals(alertMessage()), 5000);

        // Neither refusal closed the page, moved the order on, or touched the wallet: the balance
        // is still the 50 set above and there is no movement.
        assertFalse(payment.isFinishing());
        assertEquals(OrderApi.TO_PAY, backend.state.orders.orders(account).get(0).status);
        assertEquals(50, wallet.balance, 0.001);
        assertTrue(wallet.movements.isEmpty());
    }

    /**
     * Rule: the points subsidy (up to 10% of the order, at most the points the account has) is offered with the
     * price; picked, it lowers the price to pay, and paying spends the points and the rest of the wallet.
     */
    @Test
    public void pointsSubsidyLowersThePrice() throws Exception {
        // The subsidy is the smaller of 10% of 88.5 = 8.85 and the 5 points held, so 5, shown as
        // -5.00.
        account.goldTotal = 5;
        Activity payment = orderInShop("88.5");
        RecyclerView rules = payment.findViewById(R.id.subsidyRuleRecyclerView);
        // The rule list fills after the page loads. Exactly one rule, the points subsidy, is
        // expected.
        app.waitFor(() -> rules.isShown() && rules.getChildCount() == 1, 5000);
        View rule = rules.getChildAt(0);
        assertEquals("金币抵扣", ((TextView) rule.findViewById(R.id.subsidyRuleTextView)).getText().toString());
        assertEquals("-5.00元", ((TextView) rule.findViewById(R.id.subsidyRulePriceTextView)).getText().toString());

        // Picking the rule recomputes the price: 88.5 - 5 = 83.50 to pay. The original cost still
        // shows 88.50.
        AppRunner.tap(rule);
        app.waitFor(() -> "83.50元".equals(text(payment, R.id.practicalMoneyTextView)), 5000);
        assertEquals("88.50元", text(payment, R.id.originalCostTextView));
        AppRunner.tap(payment.findViewById(R.id.subPayBtn));
        enterPayPassword(app, PAY_PASSWORD);
        app.waitFor(payment::isFinishing, 5000);

        // Wallet 100 - 83.5 = 16.5. All 5 points are spent and counted in consumeTotal.
        assertEquals(16.5, wallet.balance, 0.001);
        assertEquals(0, account.goldTotal, 0.001);
        assertEquals(5, account.consumeTotal, 0.001);
        assertEquals(OrderApi.PAID, backend.state.orders.orders(account).get(0).status);
    }

    /**
     * Rule: the pay services answer paid only when a test says so. Alipay leaves the order unpaid, WeChat Pay needs
     * the WeChat app this device doesn't have, and back from the quick-pay page the order is found unpaid.
     */
    @Test
    public void payServicesLeaveTheOrderUnpaid() throws Exception {
        // The quick-pay mode is added to the offers before the page loads, so its row exists
        // later.
        backend.state.payments.offer(-1, "快捷支付", null);
        Activity payment = orderInShop("30");
        // With no Alipay app on the device, the attempt ends in an alert. The backend still holds
        // a trade for the full 30, unpaid.
        AppRunner.tap(payRow(payment, "支付宝"));
        AppRunner.tap(payment.findViewById(R.id.subPayBtn));
        app.waitFor(() -> "未检测到支付宝客户端，支付未完成".equals(alertMessage()), 5000);
        OrderApi.Order order = backend.state.orders.orders(account).get(0);
        PayApi.Trade trade = backend.state.payments.trades(order).get(0);
        assertEquals("alipay", trade.service);
        assertEquals(30, trade.amount, 0.001);
        assertFalse(trade.paid);

        // WeChat Pay is refused on the phone without a second trade: the count stays 1.
        AppRunner.tap(payRow(payment, "微信支付"));
        AppRunner.tap(payment.findViewById(R.id.subPayBtn));
        app.waitFor(() -> payment.getString(R.string.alert_install_wechat).equals(alertMessage()), 5000);
        assertEquals(1, backend.state.payments.trades(order).size());

        // Lets the previous alert's work finish for 100 ms before the next mode is picked.
        app.settle(100);
        AppRunner.tap(payRow(payment, "快捷支付"));
        AppRunner.tap(payment.findViewById(R.id.subPayBtn));
        // waitFor hands back the browser activity once it is current.
        Activity page = app.waitFor(() -> app.current() instanceof ActivityPayBrowser, 5000);
        List<WebView> web = new ArrayList<>();
        // The browser's WebView is found by walking the decor view.
        collect(page.getWindow().getDecorView(), WebView.class, web);
        // The URL must carry this order's id followed by more parameters, hence the trailing "&".
        assertTrue(shadowOf(web.get(0)).getLastLoadedUrl().contains("/v1.0/allpay/toPay?orderId=" + order.id + "&"));
        // Back from the browser returns to the pay page, which then reports the order unpaid.
        page.onBackPressed();
        app.returnTo(payment);
        app.waitFor(() -> "订单未支付".equals(alertMessage()), 5000);

        assertEquals(OrderApi.TO_PAY, order.status);
        assertFalse(payment.isFinishing());
        assertEquals(100, wallet.balance, 0.001);
    }

    /**
     * Rule: an in-app WeChat payment (its parameters from the backend) that WeChat reports cancelled closes the
     * pay page on the Orders tab, and the order and its trade stay unpaid.
     */
    @Test
    public void cancelledWeChatPaymentEndsOnTheOrdersTab() throws Exception {
        // A package named com.tencent.mm with a one-byte signature is installed, so the app sees
        // WeChat as present. Without it the app shows the install alert, as in the test before.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature(new byte[]{1})};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        Activity payment = orderInShop("30");
        AppRunner.tap(payRow(payment, "微信支付"));
        AppRunner.tap(payment.findViewById(R.id.subPayBtn));
        // The trade is in the backend before its answer reaches the app, which keeps its number when WeChat starts.
        app.waitFor(() -> WechatConstants.signKey != null, 5000);
        OrderApi.Order order = backend.state.orders.orders(account).get(0);
        assertEquals(1, backend.state.payments.trades(order).size());
        PayApi.Trade trade = backend.state.payments.trades(order).get(0);
        assertEquals("wechat", trade.service);
        // signKey holds the trade number the app kept, and it must be the backend's trade number.
        assertEquals(trade.tradeNo, WechatConstants.signKey);

        // Builds WeChat's reply: a PayResp with the user-cancel code, written into a bundle.
        PayResp result = new PayResp();
        result.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle message = new Bundle();
        result.toBundle(message);
        message.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // Addresses the reply to this app's WXPayEntryActivity and delivers it with
        // MMessageActV2.send, which must report success.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = payment.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = message;
        assertTrue(MMessageActV2.send(payment, args));

        // Waits until the entry activity has handled the reply and is finishing. By then the pay
        // page must be finishing too.
        app.waitFor(() -> app.current() instanceof WXPayEntryActivity && app.current().isFinishing(), 10000);
        assertTrue(payment.isFinishing());
        // main is the activity from the login in orderInShop. The cancelled payment must bring its
        // Orders pager into view.
        app.waitFor(() -> main.findViewById(R.id.orderViewPager) != null && main.findViewById(R.id.orderViewPager).isShown(), 5000);
        assertEquals(main.getString(R.string.wechat_cancel_operation), ShadowToast.getTextOfLatestToast());
        assertEquals(OrderApi.TO_PAY, order.status);
        assertFalse(trade.paid);
    }

    /**
     * A code-pay mode (its code from the mode's target URL) shows the pay service's code as a QR code; once the
     * service reports the trade paid, "paid" closes the pay page on the paid order.
     */
    @Test
    public void codePayShowsTheServicesCode() throws Exception {
        // A code-pay mode with pay type 12 and a target URL. The trade it creates must carry that
        // pay type.
        backend.state.payments.offer(12, "支付宝扫码支付", "v1.0/tlPay/pushOrder");
        Activity payment = orderInShop("30");
        AppRunner.tap(payRow(payment, "支付宝扫码支付"));
        AppRunner.tap(payment.findViewById(R.id.subPayBtn));
        // The QR panel shows once the backend has returned the code.
        app.waitFor(() -> payment.findViewById(R.id.ll_pay_qrshow).isShown(), 5000);

        OrderApi.Order order = backend.state.orders.orders(account).get(0);
        PayApi.Trade trade = backend.state.payments.trades(order).get(0);
        assertEquals(12, trade.payType);
        // qrText decodes the shown picture. Its text must end with the code path of this trade's
        // number.
        assertTrue(qrText(payment.findViewById(R.id.img_qr)).endsWith("/pay/code/" + trade.tradeNo));
        // Marks the trade paid, as the pay service would report it. Only then does the paid button
        // close the page.
        backend.state.payments.servicePaid(backend.state, trade);
        AppRunner.tap(payment.findViewById(R.id.btn_pay_ok));
        app.waitFor(payment::isFinishing, 10000);
        assertEquals(OrderApi.PAID, order.status);
    }

    /** POS: the trade number of the shop's POS terminal pays the order; a number it never gave is refused. */
    @Test
    public void posPaymentIsCheckedByItsTradeNumber() throws Exception {
        backend.state.payments.offer(30, "POS机支付", null);
        Activity payment = orderInShop("30");
        OrderApi.Order order = backend.state.orders.orders(account).get(0);
        // The shop's POS terminal issued POS0002 for this order. POS0001 was never issued.
        backend.state.payments.posTrade(order, "POS0002");
        AppRunner.tap(payRow(payment, "POS机支付"));
        AppRunner.tap(payment.findViewById(R.id.subPayBtn));
        // The number field exists only after the POS mode is submitted. waitFor hands back the
        // activity to search in.
        EditText number = app.waitFor(() -> payment.findViewById(R.id.inputNumberEditText) != null, 5000)
                .findViewById(R.id.inputNumberEditText);

        // An unknown number is refused with an alert, and the order stays unpaid.
        number.setText("POS0001");
        AppRunner.tap(payment.findViewById(R.id.submitBtn));
        app.waitFor(() -> "交易号不存在".equals(alertMessage()), 5000);
        assertEquals(OrderApi.TO_PAY, order.status);

        // The issued number pays the order and closes the page with the success toast.
        number.setText("POS0002");
        AppRunner.tap(payment.findViewById(R.id.submitBtn));
        app.waitFor(payment::isFinishing, 5000);
        assertEquals(payment.getString(R.string.order_payment_success), ShadowToast.getTextOfLatestToast());
        assertEquals(OrderApi.PAID, order.status);
    }

    // ---- helpers ----

    private static String qrText(ImageView image) throws Exception {
        // Expects the ImageView to hold a BitmapDrawable; anything else throws ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Fills the ARGB ints row by row, with the row stride equal to the width.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The picture is the code alone, with the app's 1-module margin, where zxing's finder search misses some texts (~3%).
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** The message of the last alert shown (the app's ToastUtils.showDialog). */
    private static String alertMessage() {
        // Gives null when no alert has been shown. A shown alert with no message gives the string
        // "null", because String.valueOf is used, so waits compare against it without throwing.
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        return alert == null ? null : String.valueOf(shadowOf(alert).getMessage());
    }

    /** Logged in, from the shop's page to its order form, the amount, and on to the pay page with its modes. */
    private Activity orderInShop(String amount) throws Exception {
        // Logs in each time it runs and keeps the main activity in the field.
        main = app.logInFromMeTab(PHONE, PASSWORD);
        // Opens the store page directly, with the seller id and name extras it reads.
        Intent intent = new Intent(main, StoreDetailsActivityNew.class);
        intent.putExtra("seller_id", shop.dmId);
        intent.putExtra("seller_name", shop.nickname);
        Activity store = app.start(intent);
        // Gives the store page 500 ms to load before its order button is tapped.
        app.settle(500);
        AppRunner.tap(store.findViewById(R.id.img_to_order));
        Activity form = app.waitFor(() -> app.current() instanceof ToBeOrderActivity, 5000);
        ((EditText) form.findViewById(R.id.et_price)).setText(amount);
        AppRunner.tap(form.findViewById(R.id.btn_to_pay));
        // The form's pay button leads to the pay page; waitFor hands it back once it is current.
        Activity payment = app.waitFor(() -> app.current() instanceof ActivityPaymentDetail, 5000);
        // The page is loaded once the wallet row shows the balance: the purse's answer binds the rows again, which picks
        // the first mode, so a mode picked before it comes would not stay picked.
        String balance = "¥" + StringUtils.formatAmount(wallet.balance, 2);
        // Ready when the wallet row exists, the amount to pay is filled in, and the row's money
        // equals the balance.
        app.waitFor(() -> {
            View walletRow = payRow(payment, "钱包支付");
            return walletRow != null && text(payment, R.id.practicalMoneyTextView).length() > 0
                    && balance.equals(((TextView) walletRow.findViewById(R.id.payModeMoney)).getText().toString());
        }, 5000);
        return payment;
    }

    /** The shown row of the pay modes that names this mode. */
    static View payRow(Activity payment, String mode) {
        // Only rows the RecyclerView has laid out are searched, so a mode that is off screen gives
        // null.
        RecyclerView modes = payment.findViewById(R.id.payRecyclerView);
        for (int i = 0; i < modes.getChildCount(); i++) {
            View row = modes.getChildAt(i);
            // Every row needs a payModeText view, or this throws.
            if (mode.equals(((TextView) row.findViewById(R.id.payModeText)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /** In the password dialog: picks the wallet balance, types the password and confirms. */
    static DialogInputPaymentPwdNew enterPayPassword(AppRunner app, String password) throws Exception {
        // Waits until the newest dialog is a showing password dialog, so an older dialog does not
        // count.
        app.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogInputPaymentPwdNew
                && ShadowDialog.getLatestDialog().isShowing(), 5000);
        DialogInputPaymentPwdNew dialog = (DialogInputPaymentPwdNew) ShadowDialog.getLatestDialog();
        ListView methods = dialog.findViewById(R.id.lv_pay_methods);
        // Gives the method list 200 ms to lay out its rows before its first child is tapped.
        app.settle(200);
        // The first row is the wallet balance.
        AppRunner.tap(methods.getChildAt(0));
        GridPasswordView grid = dialog.findViewById(R.id.password);
        List<EditText> inputs = new ArrayList<>();
        collect(grid, EditText.class, inputs);
        // The whole password is set on the first EditText found in the grid.
        inputs.get(0).setText(password);
        AppRunner.tap(dialog.findViewById(R.id.btnPositive));
        return dialog;
    }

    /**
     * Depth first, with each view checked before its children. A match that is a ViewGroup is
     * still searched, so results come in layout order.
     */
    private static <T> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /**
     * Throws if the id is not in the activity or is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
