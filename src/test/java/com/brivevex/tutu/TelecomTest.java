/*
 * Robolectric tests that drive the app's phone-number, top-up and car-insurance screens against
 * the backend and then check the orders and points it recorded. Each test is seeded by the @Before
 * method with a logged-in account, a pay password, a region tree, one number with a plan and one
 * store. The tests reach screens through taps, alert dialogs, the region picker, list popups and
 * links handed to a WebView's client. The helpers find views by a depth-first walk of the view
 * tree and read served pages over HTTP. openPage must set the shared page address before its
 * screen starts.
 */
package com.brivevex.tutu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brivevex.tutu.phonecharge.ui.activity.BuyBaoXianActivity;
import com.brivevex.tutu.phonecharge.ui.activity.BuyPhoneNumberActivity;
import com.brivevex.tutu.phonecharge.ui.activity.BuySureOrderActivity;
import com.brivevex.tutu.phonecharge.ui.activity.ChargeMobileCardActivity;
import com.brivevex.tutu.ui.ActivityShowWeb;

import com.brivevex.tutu.utils.StringUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Base64;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.InsuranceApi;
import server.OrderApi;
import server.StandInServer;
import server.State;
import server.TelecomApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 46-48: a new phone number, a credit top-up paid with points, car insurance. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeTest.DeviceGeocoder.class)
public class TelecomTest {

    /**
     * The account's login phone; the backend stores the password as its md5 and logInFromMeTab
     * types it in plain.
     */
    private static final String PHONE = "13800138000";
    private static final String PASSWORD = "abc12345";
    /**
     * Bytes written as the camera's output file for each ID photo in fillInfo.
     */
    private static final byte[] PHOTO = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    /**
     * Fields are set again by loggedInWithPoints before every test, so no test sees another's
     * seeded objects through them.
     */
    private StandInServer backend;
    private State.Account account;
    private TelecomApi.Telecom telecom;
    private TelecomApi.Region guangzhou, tianhe;
    private TelecomApi.PhoneNumber number;
    private final AppRunner app = new AppRunner();

    @Before
    public void loggedInWithPoints() throws Exception {
        // Backend reached through AppRunner; its state is seeded here and read again by the
        // assertions after each flow.
        backend = AppRunner.backend();
        telecom = backend.state.telecom;
        account = backend.state.newAccount(PHONE, State.md5(PASSWORD));
        account.nickname = "小明";
        account.steps = 2;
        // Starting points balance; the paid tests end at 100 - 30 = 70 or 100 - 50 = 50.
        account.consumeTotal = 100;
        // The payment check compares against this SHA-256 of "123456", which the paid flows type;
        // "654321" is the failing case.
        backend.state.wallet(account).payPassword = StringUtils.encodeToSHA256("123456");
        // A null parent makes the province the root, so the tree is province, city, then district,
        // and the order shows "广东省 广州市".
        TelecomApi.Region guangdong = telecom.addRegion(null, "广东省");
        guangzhou = telecom.addRegion(guangdong, "广州市");
        tianhe = telecom.addRegion(guangzhou, "天河区");
        // Priced 50 with plan "58" (shown as "58元/月 套餐"); the plan JSON pairs keys and values
        // split on "#####", so 通话 pairs with 300分钟 and 流量 with 2G.
        number = telecom.addNumber(guangzhou, "13012340001", 50, "58",
                "{\"key\":\"通话#####流量\",\"value\":\"300分钟#####2G\"}");
        // The only store of the city, picked from the store popup in openNumberPurchase.
        telecom.addStore(guangzhou, "天河营业厅");
        app.grantManifestPermissions();
        app.logInFromMeTab(PHONE, PASSWORD);
    }

    /**
     * Job 46: the 通讯专区 page's new-card link, a number of the picked city, its store and plan, the
     * buyer's name, ID number and four photos (the agreement opens on the way), then paid with points.
     */
    @Test
    public void newNumberBoughtWithPoints() throws Exception {
        // A plan with a key that has no value (短信), which the order shows as "-".
        number.description = "{\"key\":\"通话#####流量#####短信\",\"value\":\"300分钟#####2G\"}";
        // The description is changed before the screen loads the number, so the order reads the
        // three-key plan.
        Activity buy = openNumberPurchase();
        fillInfo(buy, 4);
        // The agreement link opens the agreement page.
        AppRunner.tap(buy.findViewById(R.id.txt_read_liense));
        // The agreement screen's WebView must have loaded the agreement address.
        Activity agreement = app.waitFor(() -> app.current() instanceof ChargeMobileCardActivity, 5000);
        assertEquals("http://agreement.phonecard.example/personalAgreement.html",
                shadowOf((WebView) agreement.findViewById(R.id.wb_show)).getLastLoadedUrl());
        assertTrue(app.visibleTexts().contains("入网协议"));
        // Finishing the agreement and returning makes the purchase screen current again before its
        // next button is tapped.
        agreement.finish();
        app.returnTo(buy);

        AppRunner.tap(buy.findViewById(R.id.btn_togo));
        Activity sure = app.waitFor(() -> app.current() instanceof BuySureOrderActivity, 5000);
        // The confirm screen fills its fields after loading, so the sub price is awaited before
        // the other texts are read.
        app.waitFor(() -> "100.00".equals(text(sure, R.id.txt_sub_price)), 5000);
        assertEquals("天河营业厅", text(sure, R.id.txt_store_name));
        assertEquals("广东省 广州市", text(sure, R.id.txt_address));
        assertEquals("13012340001", text(sure, R.id.txt_number));
        assertEquals("通话:300分钟  流量:2G  短信:-", text(sure, R.id.txt_tc).trim());
        assertEquals("50.00", text(sure, R.id.txt_price));

        AppRunner.tap(sure.findViewById(R.id.btn_togo));
        typePayPassword("123456");
        // A successful payment closes the confirm screen and the purchase screen together.
        app.waitFor(() -> sure.isFinishing() && buy.isFinishing(), 5000);
        assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());

        TelecomApi.NumberOrder bought = telecom.numberOrders.get(0);
        assertEquals(OrderApi.PAID, bought.order.status);
        assertEquals("张三", bought.name);
        assertEquals("11010519491231002X", bought.pno);
        assertEquals("天河营业厅", bought.store.storeName);
        assertEquals(4, bought.photos.size());
        for (String photo : bought.photos) {
            // Each photo is stored as an address; the part after "/files/" (7 characters) is the
            // key of the uploaded file in the backend, and the address is the failure message.
            assertNotNull(photo, backend.state.file(photo.substring(photo.indexOf("/files/") + 7)));
        }
        assertEquals(Collections.singletonList("13012340001"), telecom.numbersOf(account));
        // 100 points minus the number's price of 50.
        assertEquals(50, account.consumeTotal, 0.001);
    }

    /** Job 47: a top-up link of the 通讯专区 page makes the order and pays it with points and the password. */
    @Test
    public void creditToppedUpWithPoints() throws Exception {
        // Price 30 and shop id 555, both checked on the order made from this top-up.
        TelecomApi.TopUp thirty = telecom.addTopUp("话费充值30元", 30, 555);
        Activity page = openPage("/share100/index.html?phone=" + PHONE + "&points=100");
        // The link carries the phone and the top-up's id, which become the order's phone and
        // product.
        tapLink(page, "MOBILE_COMMIT_ORDER_PARAMS&phone=" + PHONE + "&dmId=" + thirty.dmId);
        typePayPassword("123456");
        app.waitFor(page::isFinishing, 5000);
        assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
        // Paying also sends this broadcast, found among all intents the application broadcast.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "BROADCAST_ACTION_MOBILE_BE_ORDER_SUCCESS".equals(i.getAction())));

        TelecomApi.TopUpOrder topUp = telecom.topUpOrders.get(0);
        assertEquals(PHONE, topUp.phone);
        assertEquals(2, topUp.order.orderType);
        assertEquals(555, topUp.order.shopId);
        assertEquals(OrderApi.PAID, topUp.order.status);
        // 100 - 30 = 70 points left, and the phone's credit grows by 30.
        assertEquals(70, account.consumeTotal, 0.001);
        assertEquals(30, telecom.credit.get(PHONE), 0.001);
    }

    /** Job 48: the home category 车险 opens the insurance screen; the picked district's insurer page follows. */
    @Test
    public void carInsuranceOrderedForTheDistrict() throws Exception {
        InsuranceApi.Insurer pingan = backend.state.insurance.addInsurer("平安车险", guangzhou);
        // This skip method makes the single home cell open the insurance screen instead of the
        // category screen.
        backend.state.home.addHomeCategory("车险").skipMethod = "AutomobileInsurance";
        Activity main = app.launch(5000);
        ViewGroup cells = main.findViewById(R.id.rview_category);
        // The home feed loads the categories asynchronously; the seeded cell is the only child.
        app.waitFor(() -> cells.getChildCount() == 1, 10000);
        AppRunner.tap(cells.getChildAt(0));
        Activity bx = app.waitFor(() -> app.current() instanceof BuyBaoXianActivity, 5000);
        // Confirming the first dialog brings up the region picker, whose "确定" takes the first
        // province and city, so the city reads "广州市".
        clickDialogButton("确定");
        pickFirst();
        app.waitFor(() -> "广州市".equals(text(bx, R.id.txt_choice_c)), 5000);
        AppRunner.tap(bx.findViewById(R.id.txt_choice_s));
        // The district popup lists the city's districts; tianhe is checked on the order below.
        pickFromPopup("天河区");
        AppRunner.tap(bx.findViewById(R.id.btn_next));
        Activity web = app.waitFor(() -> app.current() instanceof ActivityShowWeb, 5000);

        // Tapping next makes the order, left unpaid, and opens its pushUrl in the web screen.
        InsuranceApi.InsuranceOrder order = backend.state.insurance.orders(account).get(0);
        assertEquals(pingan, order.insurer);
        assertEquals(tianhe, order.town);
        assertEquals(OrderApi.TO_PAY, order.status);
        WebView view = find(web.getWindow().getDecorView(), WebView.class);
        assertEquals(order.pushUrl, shadowOf(view).getLastLoadedUrl());
        assertTrue(fetch(order.pushUrl).contains("<h1>平安车险</h1>"));

        // After a link in the page, back returns to the page before, and only then leaves the screen.
        shadowOf(view).pushEntryToHistory(order.pushUrl);
        shadowOf(view).pushEntryToHistory(backend.baseUrl() + "/share100/index.html?phone=&points=100");
        // The first back goes back in the WebView's history and keeps the screen open.
        web.onBackPressed();
        assertFalse(web.isFinishing());
        assertEquals(order.pushUrl, view.getOriginalUrl());
        // With no history left behind the page, back finishes the screen.
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    /** Rule: a user who already holds two numbers is told so, and the purchase screen does not open. */
    @Test
    public void holderOfTwoNumbersIsRefusedANewCard() throws Exception {
        // The account now holds the seeded number plus the one added next, two in all.
        number.holder = account.dmId;
        telecom.addNumber(guangzhou, "13012340002", 50, "58", null).holder = account.dmId;
        Activity page = openPage("/share100/index.html?phone=&points=100");
        tapLink(page, "MOBILE_BUY_PHONE_NUMBER");
        // Waits for a showing dialog whose view tree has this exact refusal text.
        app.waitFor(() -> latestShown() != null
                && find(latestShown().getWindow().getDecorView(), "你的开卡资格已使用完毕！") != null, 5000);
        // The settle gives a wrongly started purchase screen time to appear before the current
        // screen is checked.
        app.settle(500);
        assertEquals(page, app.current());
    }

    /** Rule: a wrong payment password leaves the order unpaid and the points untouched. */
    @Test
    public void wrongPayPasswordLeavesTheTopUpUnpaid() throws Exception {
        TelecomApi.TopUp thirty = telecom.addTopUp("话费充值30元", 30, 555);
        Activity page = openPage("/share100/index.html?phone=" + PHONE + "&points=100");
        tapLink(page, "MOBILE_COMMIT_ORDER_PARAMS&phone=" + PHONE + "&dmId=" + thirty.dmId);
        // A wrong password leaves the page open, the first order TO_PAY and the points at 100.
        typePayPassword("654321");
        app.waitFor(() -> "支付失败！".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertFalse(page.isFinishing());
        assertEquals(OrderApi.TO_PAY, telecom.topUpOrders.get(0).order.status);
        assertEquals(100, account.consumeTotal, 0.001);

        // A second order from the same page is the one paid, at its own price.
        TelecomApi.TopUp fifty = telecom.addTopUp("话费充值50元", 50, 555);
        // A new link makes a second order (index 1); only it is paid, so the points drop by 50 to
        // 50.
        tapLink(page, "MOBILE_COMMIT_ORDER_PARAMS&phone=" + PHONE + "&dmId=" + fifty.dmId);
        typePayPassword("123456");
        app.waitFor(page::isFinishing, 5000);
        assertEquals(OrderApi.TO_PAY, telecom.topUpOrders.get(0).order.status);
        assertEquals(OrderApi.PAID, telecom.topUpOrders.get(1).order.status);
        assertEquals(50, account.consumeTotal, 0.001);
    }

    /** Rule: the info page goes on only with the ID photos; no order is made without them. */
    @Test
    public void infoPageNeedsTheIdPhotos() throws Exception {
        Activity buy = openNumberPurchase();
        // No photos are taken, so the next button must refuse with a toast and make no order.
        fillInfo(buy, 0);
        AppRunner.tap(buy.findViewById(R.id.btn_togo));
        assertEquals("请上传身份证正面和空卡正面照片", ShadowToast.getTextOfLatestToast());
        app.settle(500);
        assertEquals(buy, app.current());
        assertTrue(telecom.numberOrders.isEmpty());
    }

    // ---- the way there ----

    /** ActivityShowWeb on a page of the backend, as the app opens its web pages. */
    private Activity openPage(String path) throws Exception {
        // The address is set before the start so the new web screen loads this page.
        ActivityShowWeb.url = backend.baseUrl() + path;
        // The current activity is only the context of the intent.
        return app.start(new Intent(app.current(), ActivityShowWeb.class));
    }

    /** A tap on the page's link whose address holds the text: the WebView hands it to its client. */
    private void tapLink(Activity page, String part) throws Exception {
        WebView web = find(page.getWindow().getDecorView(), WebView.class);
        // The HTML is read from the backend at the address the WebView last loaded, not from the
        // WebView.
        String html = fetch(shadowOf(web).getLastLoadedUrl());
        // Pattern.quote makes "&", "?" and "=" in the wanted text literal; the group is the whole
        // href value.
        Matcher m = Pattern.compile("href=\"([^\"]*" + Pattern.quote(part) + "[^\"]*)\"").matcher(html);
        assertTrue("no link with " + part + " in " + html, m.find());
        // The HTML escapes "&" in attributes as "&amp;"; the client must return true, meaning the
        // app handled the link itself.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, m.group(1).replace("&amp;", "&")));
    }

    /** From the page's new-card link to the purchase screen's last page (number, store picked). */
    private Activity openNumberPurchase() throws Exception {
        // An empty phone parameter; the new-card link is on the page whatever the phone.
        Activity page = openPage("/share100/index.html?phone=&points=100");
        tapLink(page, "MOBILE_BUY_PHONE_NUMBER");
        Activity buy = app.waitFor(() -> app.current() instanceof BuyPhoneNumberActivity, 5000);
        // Confirming the first dialog opens the region picker; its first city is guangzhou, the
        // only city with the seeded number.
        clickDialogButton("确定");
        pickFirst();
        ListView numbers = buy.findViewById(R.id.lv_show_numbers);
        app.waitFor(() -> numbers.getAdapter().getCount() == 1, 5000);
        // The number row is tapped first and only then the next button, which moves on to the plan
        // page.
        AppRunner.tap(AppRunner.shownRow(numbers, 0));
        AppRunner.tap(buy.findViewById(R.id.btn_togo));
        app.settle(800);
        // The plan page shows the plan value of the seeded number.
        assertEquals("58元/月 套餐", text(buy, R.id.txt_choice_t));
        AppRunner.tap(buy.findViewById(R.id.txt_choice_s));
        pickFromPopup("天河营业厅");
        AppRunner.tap(buy.findViewById(R.id.btn_togo));
        app.settle(800);
        // The checked info tab shows the screen reached the buyer-info page.
        assertTrue(((RadioButton) buy.findViewById(R.id.rb_info)).isChecked());
        return buy;
    }

    /** Name, ID number, the agreement ticked and the first photos taken with the camera. */
    private void fillInfo(Activity buy, int photos) throws Exception {
        ((EditText) buy.findViewById(R.id.et_name)).setText("张三");
        ((EditText) buy.findViewById(R.id.et_pno)).setText("11010519491231002X");
        // The agreement checkbox is ticked before any photo is taken.
        AppRunner.tap(buy.findViewById(R.id.cb_read_liense));
        // Parallel arrays: tapping slot i starts the camera and image i shows the result; photos
        // must not exceed 4.
        int[] slots = {R.id.rl_add_pno_1, R.id.rl_add_pno_2, R.id.rl_add_pno_3, R.id.rl_add_pno_4};
        int[] images = {R.id.img_add_pno_1, R.id.img_add_pno_2, R.id.img_add_pno_3, R.id.img_add_pno_4};
        for (int i = 0; i < photos; i++) {
            AppRunner.tap(buy.findViewById(slots[i]));
            ShadowActivity shadow = shadowOf(buy);
            // The camera start is read from the for-result queue; the next line drops the same
            // start from the plain queue too.
            ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
            shadow.getNextStartedActivity();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
            // The app names the output file in the intent; the test writes the bytes there, as a
            // camera would.
            Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (FileOutputStream out = new FileOutputStream(output.getPath())) {
                out.write(PHOTO);
            }
            // The file count is read before the result, so the wait below needs exactly one new
            // upload and a shown image.
            int filesBefore = backend.state.files.size();
            shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
            ImageView image = buy.findViewById(images[i]);
            app.waitFor(() -> backend.state.files.size() == filesBefore + 1 && image.getDrawable() != null, 10000);
        }
    }

    private void typePayPassword(String password) throws Exception {
        // The pay-password dialog is awaited by its text field; only the text is set, with no
        // button tapped, and each test then waits for the payment's outcome.
        app.waitFor(() -> latestShown() != null && find(latestShown().getWindow().getDecorView(), EditText.class) != null, 5000);
        find(latestShown().getWindow().getDecorView(), EditText.class).setText(password);
    }

    /**
     * A dismissed latest dialog counts as none, so the waits never match a dialog already closed.
     */
    private static Dialog latestShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /**
     * Checks the positive button, then the negative one, and taps the first whose text equals the
     * given text.
     */
    private void clickDialogButton(String text) throws Exception {
        app.waitFor(() -> latestShown() instanceof AlertDialog, 5000);
        AlertDialog dialog = (AlertDialog) latestShown();
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            if (dialog.getButton(which) != null && text.contentEquals(dialog.getButton(which).getText())) {
                AppRunner.tap(dialog.getButton(which));
                return;
            }
        }
        // Neither button has the text, or the dialog has no such buttons.
        throw new AssertionError("no button " + text);
    }

    /** The region picker opens once the regions arrive; "确定" takes the first province and city. */
    private void pickFirst() throws Exception {
        // Alert dialogs are excluded so that an earlier confirm dialog with its own "确定" is not
        // taken for the picker.
        app.waitFor(() -> latestShown() != null && find(latestShown().getWindow().getDecorView(), "确定") != null
                && !(latestShown() instanceof AlertDialog), 5000);
        AppRunner.tap(find(latestShown().getWindow().getDecorView(), "确定"));
    }

    /**
     * Waits for the latest showing popup to hold the item, then taps the first row of its list
     * with that text.
     */
    private void pickFromPopup(String item) throws Exception {
        app.waitFor(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing() && find(popup.getContentView(), item) != null;
        }, 5000);
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lvResults);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A row is built fresh for each position to read its text, while the tap goes to the
            // shown row at that position.
            if (find(list.getAdapter().getView(i, null, list), item) != null) {
                AppRunner.tap(AppRunner.shownRow(list, i));
                return;
            }
        }
        // No row of the list holds the item.
        throw new AssertionError("no " + item);
    }

    // ---- looking at the screen ----

    private static String text(Activity activity, int id) {
        // The view must be a TextView or subclass, or the cast fails.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The "\A" delimiter makes the whole body one token; an empty body makes next() throw.
     */
    static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /**
     * Depth-first, children in order; the first TextView (buttons and text fields included) whose
     * text equals the given text wins, or null.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /**
     * The same depth-first walk by type; the root itself is returned when it matches.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T hit = find(((ViewGroup) v).getChildAt(i), type);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }
}
