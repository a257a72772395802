package com.brivevex.tutu;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.brivevex.tutu.model.LoginUser;
import com.brivevex.tutu.services.RongCloudMessageService;
import com.brivevex.tutu.ui.ActivityShop;
import com.brivevex.tutu.ui.FragmentBase;
import com.brivevex.tutu.utils.LoginUtils;
import com.brivevex.tutu.utils.StorageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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
    private static final String PASSWORD = "abc12345";

    private StandInServer backend;
    private WebMallApi.Mall mall;
    private State.Account account;
    private final AppRunner app = new AppRunner();

    @Before
    public void mallOnTheHomeScreen() throws Exception {
        backend = AppRunner.backend();
        mall = backend.state.mall;
        account = backend.state.newAccount(PHONE, State.md5(PASSWORD));
        account.nickname = "小明";
        account.steps = 2;
        backend.state.home.addHomeCategory("凸凸商城");
        AppRunner.deviceAt(23.13, 113.26);
        app.grantManifestPermissions();
    }

    /** Job 49: the home cell opens the mall, whose login form logs the user in natively. */
    @Test
    public void mallPageLogsInNatively() throws Exception {
        ActivityShop shop = openMall(app.launch(5000));
        String page = backend.baseUrl() + "/src/index.html?userid=null&token=null";
        assertEquals(page, shadowOf((WebView) shop.findViewById(R.id.wv_shop)).getLastLoadedUrl());
        assertTrue(app.visibleTexts().contains("凸凸商城"));
        assertTrue(fetch(page).contains("location.href='android://loginView?'+this.phone.value+'&'+this.pwd.value"));

        submitLogin(shop, PASSWORD);
        app.waitFor(LoginUtils::isLogin, 10000);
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
        submitLogin(shop, "abc12346");
        waitForDialog("密码错误");
        assertFalse(LoginUtils.isLogin());
        assertNull(account.token);
    }

    // ---- the mall ----

    private ActivityShop openMall(Activity main) throws Exception {
        RecyclerView cells = main.findViewById(R.id.rview_category);
        app.waitFor(() -> cells.getChildCount() == 1, 10000);
        assertEquals("凸凸商城", ((TextView) cells.getChildAt(0).findViewById(R.id.txt_categery)).getText().toString());
        cells.getChildAt(0).performClick();
        return (ActivityShop) app.waitFor(() -> app.current() instanceof ActivityShop, 5000);
    }

    /** The page's login form opens its android:// link, which the WebView hands to the app's web client. */
    private void submitLogin(ActivityShop shop, String password) {
        follow(shop, "android://loginView?" + PHONE + "&" + password);
    }

    private static void follow(ActivityShop shop, String link) {
        WebView web = shop.findViewById(R.id.wv_shop);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
    }

    private static android.content.Intent startedService(Class<?> service) {
        android.content.Intent intent;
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
                if (d.isShowing() && texts(d.getWindow().getDecorView(), new ArrayList<>()).contains(message)) {
                    d.dismiss();
                    return true;
                }
            }
            return false;
        }, 10000);
    }

    private static List<String> texts(View view, List<String> into) {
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
            return in.useDelimiter("\\A").next();
        }
    }
}
