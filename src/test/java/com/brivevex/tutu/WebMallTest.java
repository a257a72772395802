package com.brivevex.tutu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.brivevex.tutu.model.LoginUser;
import com.brivevex.tutu.services.RongCloudMessageService;
import com.brivevex.tutu.thirdparty.wechat.WechatPay;
import com.brivevex.tutu.ui.ActivityShop;
import com.brivevex.tutu.ui.ActivitySplash;
import com.brivevex.tutu.ui.FragmentBase;
import com.brivevex.tutu.utils.LoginUtils;
import com.brivevex.tutu.utils.StorageUtils;
import com.brivevex.tutu.wxapi.WXEntryActivity;
import com.brivevex.tutu.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import server.StandInServer;
import server.State;
import server.WebMallApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 49 and 50: the web mall with its in-page login and WeChat pay, and WeChat's callbacks. */
@RunWith(RobolectricTestRunner.class)
public class WebMallTest {

    private static final String PHONE = "13800138000";
    /**
     * The account stores only `State.md5` of this password, while the page link carries it in
     * plain text.
     */
    private static final String PASSWORD = "abc12345";

    private StandInServer backend;
    private WebMallApi.Mall mall;
    private State.Account account;
    private final AppRunner app = new AppRunner();

    @Before
    public void mallOnTheHomeScreen() throws Exception {
        backend = AppRunner.backend();
        mall = backend.state.mall;
        // `account` is the backend's own record, so later checks read the token and order fields
        // that the backend set on it.
        account = backend.state.newAccount(PHONE, State.md5(PASSWORD));
        account.nickname = "小明";
        account.steps = 2;
        // The only home category, which `openMall` relies on when it waits for exactly one cell.
        backend.state.home.addHomeCategory("凸凸商城");
        AppRunner.deviceAt(23.13, 113.26);
        app.grantManifestPermissions();
    }

    /** Job 49: the home cell opens the mall, whose login form logs the user in natively. */
    @Test
    public void mallPageLogsInNatively() throws Exception {
        ActivityShop shop = openMall(app.launch(5000));
        // With nobody logged in, userid and token are the literal text "null" in the query.
        String page = backend.baseUrl() + "/src/index.html?userid=null&token=null";
        assertEquals(page, shadowOf((WebView) shop.findViewById(R.id.wv_shop)).getLastLoadedUrl());
        assertTrue(app.visibleTexts().contains("凸凸商城"));
        assertTrue(fetch(page).contains("location.href='android://loginView?'+this.phone.value+'&'+this.pwd.value"));

        submitLogin(shop, PASSWORD);
        app.waitFor(LoginUtils::isLogin, 10000);
        // The token that the backend issued for this account is the one the app saved under
        // "tokenID".
        assertEquals(account.token, StorageUtils.getStringFromInternalStorage("tokenID"));
        LoginUser saved = FragmentBase.getCachedLoginUser();
        assertEquals(PHONE, saved.getUser().getMphonenum());
        assertEquals("小明", saved.getUser().getNickname());
        // RongCloud is connected as the logged-in user.
        assertEquals(String.valueOf(account.dmId), startedService(RongCloudMessageService.class).getStringExtra("loginUserID"));
    }

    /** Rule: a wrong password typed into the page shows the server's message and logs nobody in. */
    @Test
    public void wrongPasswordInThePageLogsNobodyIn() throws Exception {
        ActivityShop shop = openMall(app.launch(5000));
        // This differs from PASSWORD only in its last character.
        submitLogin(shop, "abc12346");
        waitForDialog("密码错误");
        assertFalse(LoginUtils.isLogin());
        // A null token shows that the backend issued none for this account.
        assertNull(account.token);
    }

    /**
     * Jobs 49 and 50: the page's WeChat pay link asks the portal for a prepay and pays through
     * WeChat; WeChat's result comes back to WXPayEntryActivity, which asks the portal for the
     * order's status and returns to the mall's unpaid orders, and the app to its Orders tab.
     */
    @Test
    public void weChatPayFromThePageReturnsToTheMallsOrders() throws Exception {
        WebMallApi.MallOrder order = payInThePage();
        // The order is marked paid on the backend before WeChat's result arrives, so the status
        // query made after `ERR_OK` finds it paid.
        mall.wechatPaid(order.serial);
        weChatAnswers(WXPayEntryActivity.class, payResult(BaseResp.ErrCode.ERR_OK));

        assertBackOnTheUnpaidOrders(R.string.order_payment_success);
        // A paid order's pay link is no longer on the page.
        assertFalse(mallPage().contains("android://wxpay?" + order.serial));
    }

    /** Rule: a payment cancelled in WeChat leads to the same orders, and the order stays unpaid. */
    @Test
    public void cancelledWeChatPaymentLeavesTheOrderUnpaid() throws Exception {
        WebMallApi.MallOrder order = payInThePage();
        // `wechatPaid` is never called here, so the backend still has the order unpaid when the
        // cancel result arrives.
        weChatAnswers(WXPayEntryActivity.class, payResult(BaseResp.ErrCode.ERR_USER_CANCEL));

        assertBackOnTheUnpaidOrders(R.string.wechat_cancel_operation);
        assertEquals("unpaid", order.status);
        // The unpaid order keeps its pay link, with the same "&1" suffix that `payInThePage`
        // followed.
        assertTrue(mallPage().contains("android://wxpay?" + order.serial + "&1"));
    }

    /** Job 50: WeChat's request for content (after a share) brings the app up through its launcher. */
    @Test
    public void weChatRequestOpensTheApp() throws Exception {
        Bundle request = new Bundle();
        // Only the request is written into the bundle; `weChatAnswers` then adds the token key and
        // sends it.
        new GetMessageFromWX.Req().toBundle(request);
        weChatAnswers(WXEntryActivity.class, request);
        app.waitFor(() -> app.current() instanceof ActivitySplash, 5000);
    }

    // ---- WeChat pay ----

    /** A logged-in user with an unpaid mall order and WeChat installed taps the order's pay link. */
    private WebMallApi.MallOrder payInThePage() throws Exception {
        // Logging in first makes the mall URL carry the real userid and token, as the assertion
        // below checks.
        Activity main = app.logInFromMeTab(PHONE, PASSWORD);
        WebMallApi.MallOrder order = mall.addOrder(account, "凸凸T恤", 59);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature(new byte[]{1})};
        // Registers a package named `com.tencent.mm` with a signature, so the app finds WeChat
        // installed before it tries to pay.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);

        ActivityShop shop = openMall(main);
        assertEquals(backend.baseUrl() + "/src/index.html?userid=" + account.dmId + "&token=" + account.token,
                shadowOf((WebView) shop.findViewById(R.id.wv_shop)).getLastLoadedUrl());
        // The part after '&' reaches the backend as the order's `payType`, checked as "1" below.
        String link = "android://wxpay?" + order.serial + "&1";
        assertTrue(mallPage().contains(link));
        follow(shop, link);
        // `prepayId` is set once the backend has answered the prepay request, and `isPaying`
        // changes once the app has handed the order to WeChat.
        app.waitFor(() -> order.prepayId != null, 10000);
        app.waitFor(() -> WechatPay.isPaying, 5000);
        assertEquals("1", order.payType);
        return order;
    }

    private void assertBackOnTheUnpaidOrders(int toast) throws Exception {
        // The app opens a new `ActivityShop` with `web_pay_detail` set to 1, and `waitFor` returns
        // that activity.
        Activity orders = app.waitFor(() -> app.current() instanceof ActivityShop && app.current().getIntent().getIntExtra("web_pay_detail", 0) == 1, 10000);
        assertEquals(backend.baseUrl() + "/src/user_dingd.html#index=dfk", shadowOf((WebView) orders.findViewById(R.id.wv_shop)).getLastLoadedUrl());
        assertEquals(orders.getString(toast), ShadowToast.getTextOfLatestToast());
        boolean jumped = false;
        // Scans every broadcast the application has sent so far; any one with the jump action is
        // enough.
        for (Intent broadcast : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            jumped |= "intent_action_jump_fragmentMyOrder".equals(broadcast.getAction());
        }
        assertTrue(jumped);
    }

    /** The mall's page for the logged-in user, with the pay links of their unpaid orders. */
    private String mallPage() throws Exception {
        // Uses the account's current token, so this only finds the user's orders after a login has
        // set that token.
        return fetch(backend.baseUrl() + "/src/index.html?userid=" + account.dmId + "&token=" + account.token);
    }

    private static Bundle payResult(int errCode) {
        PayResp result = new PayResp();
        // Only the error code is set, because the entry activity's branch depends on it alone.
        result.errCode = errCode;
        Bundle bundle = new Bundle();
        result.toBundle(bundle);
        return bundle;
    }

    /** WeChat starts the app's activity with its message, as its open SDK sends one. */
    private static void weChatAnswers(Class<? extends Activity> entry, Bundle message) {
        // Writes into the caller's bundle, so each call needs a freshly built one.
        message.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp";
        args.bundle = message;
        // `send` returns false when it cannot start the target activity, which would fail here
        // rather than later on a timeout.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
    }

    // ---- the mall ----

    private ActivityShop openMall(Activity main) throws Exception {
        RecyclerView cells = main.findViewById(R.id.rview_category);
        // The list fills in after the home data loads, so the cell is waited for instead of read
        // at once.
        app.waitFor(() -> cells.getChildCount() == 1, 10000);
        assertEquals("凸凸商城", ((TextView) cells.getChildAt(0).findViewById(R.id.txt_categery)).getText().toString());
        AppRunner.tap(cells.getChildAt(0));
        return (ActivityShop) app.waitFor(() -> app.current() instanceof ActivityShop, 5000);
    }

    /** The page's login form opens its android:// link, which the WebView hands to the app's web client. */
    private void submitLogin(ActivityShop shop, String password) {
        // The same `phone&password` form that the page builds, with the password sent unhashed.
        follow(shop, "android://loginView?" + PHONE + "&" + password);
    }

    private static void follow(ActivityShop shop, String link) {
        WebView web = shop.findViewById(R.id.wv_shop);
        // Calls the client directly because the shadow WebView never loads pages or runs their
        // script, so no link would reach the client otherwise.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
    }

    private static android.content.Intent startedService(Class<?> service) {
        android.content.Intent intent;
        // `getNextStartedService` removes each intent it returns, so this scan uses up the queue,
        // and a second lookup for the same service finds nothing.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(service.getName())) {
                return intent;
            }
        }
        throw new AssertionError(service + " not started");
    }

    private void waitForDialog(String message) throws Exception {
        app.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // A TextView's whole text must equal the message, and the matching dialog is
                // dismissed so that it does not cover later steps.
                if (d.isShowing() && texts(d.getWindow().getDecorView(), new ArrayList<>()).contains(message)) {
                    d.dismiss();
                    return true;
                }
            }
            return false;
        }, 10000);
    }

    private static List<String> texts(View view, List<String> into) {
        // Buttons and other `TextView` subclasses count too, so their labels are collected along
        // with plain text.
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    private static String fetch(String url) throws Exception {
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The `\A` delimiter returns the whole body as one token; an empty body makes `next`
            // throw `NoSuchElementException`.
            return in.useDelimiter("\\A").next();
        }
    }
}
