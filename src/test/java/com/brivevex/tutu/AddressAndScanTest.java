/*
 * Drives three user journeys through the app on Robolectric against the shared test backend:
 * adding and then deleting a shipping address, scanning a shop's QR code to place an in-store
 * order, and scanning a code that names no shop. Before each test, registeredUser clears login
 * state and the cache, resets the backend through AppRunner.backend and creates the account that
 * logIn signs in with. Screens are reached only through taps and looper runs on the AppRunner in
 * app. The tests then check both what the screens show and what the backend stored. The scan
 * helper draws and decodes a real QR code and posts the result into the scanner view's own
 * handler, so no camera frame is needed.
 */
package com.brivevex.tutu;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivevex.tutu.crosslineshopping.fragment.FragmentMakeOrder;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.ui.ActivityDaDongmen;
import com.brivevex.tutu.ui.ActivityDealDetail;
import com.brivevex.tutu.ui.ActivityMain;
import com.brivevex.tutu.ui.ActivityMap;
import com.brivevex.tutu.ui.ActivityPaymentDetail;
import com.brivevex.tutu.ui.FragmentBase;
import com.brivevex.tutu.ui.FragmentPaymentMode;
import com.brivevex.tutu.ui.ToBeOrderActivity;
import com.brivevex.tutu.ui.customeview.BounceRecyclerView;
import com.brivevex.tutu.ui.customeview.qrcode_embedded.MyCompoundBarcodeView;
import com.brivevex.tutu.utils.QrCodeUtils;
import com.brivevex.tutu.cache.CacheManager2;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import server.HomeApi;
import server.OrderApi;
import server.StandInServer;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 23 and 21: shipping addresses; scanning a shop's QR code and ordering in its store. */
@RunWith(RobolectricTestRunner.class)
public class AddressAndScanTest {

    /**
     * Used both to create the backend account and to type into the login screen, so the two always
     * agree.
     */
    private static final String PHONE = "13800138000";
    private static final String PASSWORD = "abc12345";

    /**
     * Set fresh in every registeredUser; the tests read stored addresses and orders from its
     * state.
     */
    private StandInServer backend;
    private State.Account account;
    /**
     * JUnit builds a new test instance per test, so each test gets an empty runner with no current
     * activity.
     */
    private final AppRunner app = new AppRunner();
    /**
     * Null until logIn runs; every step that taps the main screen's tabs or buttons needs logIn
     * first.
     */
    private ActivityMain main;

    @Before
    public void registeredUser() throws Exception {
        FragmentBase.loginUser = null;
        HttpUtils.getHttpUtils().clearUserToken();
        backend = AppRunner.backend();
        // Runs after backend() has written curr_server_ip, so that key is kept; clearing it would
        // cut the app off from the backend address just set.
        CacheManager2.sharedInstance().clearExclude(new String[]{"curr_server_ip"});
        // The account stores the MD5 of PASSWORD, while logIn types the plain PASSWORD into the
        // login form.
        account = backend.state.newAccount(PHONE, State.md5(PASSWORD));
        account.nickname = "小明";
        account.steps = 2;
        // Forgets earlier dialogs so getLatestDialog only returns ones opened in this test.
        ShadowDialog.reset();
        // Granted before any activity starts, so the app's permission checks pass without prompts.
        app.grantManifestPermissions();
    }

    /** Job 23: Me -> addresses -> new address with its place picked on the map -> saved and listed -> deleted. */
    @Test
    public void addAndDeleteAShippingAddress() throws Exception {
        // The GPS fix is placed before the map opens, so the map has a position to offer.
        deviceAt(HomeTest.GUANGZHOU);
        // Collects every address-update broadcast; the test expects exactly one after the save and
        // a second after the delete.
        List<Intent> broadcasts = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter(FragmentMakeOrder.ACTION_ADDRESS_UPDATE));
        logIn();
        AppRunner.tap(main.findViewById(R.id.meTab));
        app.settle(300);
        AppRunner.tap(main.findViewById(R.id.siv_my_addre));
        // The address list lives in ActivityDealDetail; waitFor returns it once it is current.
        Activity addresses = app.waitFor(() -> app.current() instanceof ActivityDealDetail, 3000);
        RecyclerView list = ((BounceRecyclerView) addresses.findViewById(R.id.shippingAddressListView)).getRecyclerView();
        app.settle(500);
        // A new account has no addresses, so the list starts with no rows.
        assertEquals(0, list.getAdapter().getItemCount());
        // The same toolbar view serves as the add button in list mode and as the save button in
        // form mode, so this reference is tapped again to save.
        TextView add = addresses.findViewById(R.id.toolbarRightMenu);
        assertEquals("新增", add.getText().toString());

        AppRunner.tap(add);
        app.settle(300);
        ((EditText) addresses.findViewById(R.id.edit_shipping_address_name)).setText("王小明");
        AppRunner.tap(addresses.findViewById(R.id.edit_shipping_address_sex_male));
        // Tapping the detail field opens ActivityMap rather than taking typed text.
        AppRunner.tap(addresses.findViewById(R.id.edit_shipping_address_detail));
        Activity map = app.waitFor(() -> app.current() instanceof ActivityMap, 3000);
        View myPosition = map.findViewById(R.id.locatieMyPositionView);
        // The my-position button only becomes visible once the location fix has reached the map.
        app.waitFor(() -> myPosition.getVisibility() == View.VISIBLE, 5000);
        app.settle(500);
        AppRunner.tap(myPosition);
        app.settle(1000);
        AppRunner.tap(map.findViewById(R.id.toolbarRightMenu));
        // Confirming in the toolbar raises a dialog; its positive button finishes the map with a
        // result.
        AppRunner.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        app.settle(100);
        assertTrue(map.isFinishing());
        // Robolectric does not pass results back by itself, so the map's result is handed over
        // before returnTo, as returnTo requires.
        shadowOf(addresses).receiveResult(map.getIntent(), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        app.returnTo(addresses);
        EditText detail = addresses.findViewById(R.id.edit_shipping_address_detail);
        String place = detail.getText().toString();
        // The detail field holds the picked position as "latitude,longitude" with six decimals.
        assertEquals("23.130000,113.260000", place);
        ((EditText) addresses.findViewById(R.id.edit_shipping_address_housenumber)).setText("3栋501");
        ((EditText) addresses.findViewById(R.id.edit_shipping_address_phone)).setText("13912345678");
        assertEquals("保存", add.getText().toString());

        AppRunner.tap(add);
        // Waits until the row count is 1 and the list is shown again, which means the form has
        // closed after saving.
        app.waitFor(() -> list.getAdapter().getItemCount() == 1 && list.isShown(), 5000);
        app.settle(300);
        assertEquals("收货地址已保存", ShadowToast.getTextOfLatestToast());
        List<String> texts = app.visibleTexts();
        // The full list of texts is the failure message, so a miss shows what the screen held.
        assertTrue(texts.toString(), texts.contains("王小明") && texts.contains("13912345678")
                && texts.contains(place) && texts.contains("默认地址"));
        assertEquals(1, broadcasts.size());
        // Each field typed into the form must arrive unchanged in the backend's stored address,
        // including the sex chosen by the male button.
        List<OrderApi.Address> kept = backend.state.orders.addresses(account);
        assertEquals(1, kept.size());
        assertEquals("王小明", kept.get(0).name);
        assertEquals(1, kept.get(0).sex);
        assertEquals(place, kept.get(0).address);
        assertEquals("3栋501", kept.get(0).houseNumber);
        assertEquals("13912345678", kept.get(0).phone);

        // The row's edit button opens the address, whose delete asks first.
        AppRunner.tap(list.getChildAt(0).findViewById(R.id.editView));
        app.settle(300);
        // The edit form is filled from the stored address, so the house number typed earlier is
        // back.
        assertEquals("3栋501", ((EditText) addresses.findViewById(R.id.edit_shipping_address_housenumber)).getText().toString());
        AppRunner.tap(addresses.findViewById(R.id.edit_shipping_address_delete));
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // The dialog's buttons are found by their label, because clickText searches the whole
        // decor view.
        clickText(confirm.getWindow().getDecorView(), "确定");
        app.waitFor(() -> list.getAdapter().getItemCount() == 0 && list.isShown(), 5000);
        // Deleting sends the second address-update broadcast.
        assertEquals(2, broadcasts.size());
        assertTrue(backend.state.orders.addresses(account).isEmpty());
        // A fresh list from the backend is empty too.
        addresses.finish();
        AppRunner.tap(main.findViewById(R.id.siv_my_addre));
        // The extra check excludes the finished address screen, so the wait only ends on a newly
        // started list screen.
        Activity again = app.waitFor(() -> app.current() instanceof ActivityDealDetail && app.current() != addresses, 3000);
        app.settle(1000);
        // The new screen loads from the backend, so zero rows proves the delete reached the
        // server.
        assertEquals(0, ((BounceRecyclerView) again.findViewById(R.id.shippingAddressListView)).getRecyclerView().getAdapter().getItemCount());
    }

    /** Job 21: the scan button -> a shop's QR code -> its in-store order form -> the amount is ordered -> payment. */
    @Test
    public void scanAShopAndOrderInStore() throws Exception {
        // The shop's dmId is what the QR code carries and what the order form and the stored order
        // must show.
        HomeApi.Shop shop = backend.state.home.addShop("老王火锅", 23.1310, 113.2610);
        logIn();
        ActivityDaDongmen scanner = openScanner();

        scan(scanner, "https://app.example/share?userId=" + shop.dmId);
        Activity order = app.waitFor(() -> app.current() instanceof ToBeOrderActivity, 5000);
        // The scanner closes itself once it hands over to the order form.
        assertTrue(scanner.isFinishing());
        assertEquals("老王火锅", ((TextView) order.findViewById(R.id.txt_shopname)).getText().toString());
        assertEquals("编号：" + shop.dmId, ((TextView) order.findViewById(R.id.txt_shop_id)).getText().toString());

        ((EditText) order.findViewById(R.id.et_price)).setText("88.5");
        // A photo of the receipt, from the gallery.
        File photo = new File(order.getCacheDir(), "receipt.png");
        // Writes a 60x80 PNG into the app's cache dir; its file URI is later returned as the
        // gallery's pick.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView receipt = order.findViewById(R.id.img_pic);
        // The device has a gallery app.
        android.content.pm.ResolveInfo galleryApp = new android.content.pm.ResolveInfo();
        galleryApp.activityInfo = new android.content.pm.ActivityInfo();
        galleryApp.activityInfo.packageName = "com.example.gallery";
        galleryApp.activityInfo.name = "com.example.gallery.Pick";
        // Without a registered activity for an image ACTION_PICK, no gallery would resolve on the
        // device.
        shadowOf(order.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK).setType("image/*"), galleryApp);
        app.settle(300);
        AppRunner.tap(receipt);
        android.app.Dialog choice = ShadowDialog.getLatestDialog();
        // The receipt tap must open the app's ListDialog of picture sources, not some other
        // dialog.
        assertTrue(String.valueOf(choice), choice instanceof com.brivevex.tutu.wigdet.ListDialog && choice.isShowing());
        assertTrue(clickText(choice.getWindow().getDecorView(), "从相册中选择"));
        // The gallery: the one activity started for a result by no class of the app's.
        Intent gallery;
        // Skips results-wanted intents aimed at the app's own classes until the first implicit
        // one, which is the pick request sent to the gallery.
        do {
            gallery = shadowOf(order).getNextStartedActivityForResult().intent;
        } while (gallery.getComponent() != null);
        // It is another app: nothing of this app's opens.
        while (shadowOf(order).peekNextStartedActivity() != null && shadowOf(order).peekNextStartedActivity().getComponent() == null) {
            shadowOf(order).getNextStartedActivity();
        }
        // Answers the pick as a gallery would, with RESULT_OK and the photo's file URI.
        shadowOf(order).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The form only continues once the picked image is shown in the receipt view.
        app.waitFor(() -> receipt.getDrawable() != null, 5000);
        // Paying creates the order on the backend and opens the payment screen.
        AppRunner.tap(order.findViewById(R.id.btn_to_pay));
        Activity payment = app.waitFor(() -> app.current() instanceof ActivityPaymentDetail, 5000);
        assertTrue(order.isFinishing());
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
        List<OrderApi.Order> orders = backend.state.orders.orders(account);
        assertEquals(1, orders.size());
        OrderApi.Order ordered = orders.get(0);
        assertEquals(OrderApi.Kind.IN_STORE, ordered.kind);
        assertEquals(shop.dmId, ordered.shopId);
        // A 1e-9 delta compares the stored double total with the 88.5 that was typed.
        assertEquals(88.5, ordered.total, 1e-9);
        // The stored receipt name must end in .jpeg even though the picked file is a PNG.
        assertTrue(ordered.receipt, ordered.receipt != null && ordered.receipt.endsWith(".jpeg"));
        // The payment screen pays that order.
        assertEquals(ordered.id, FragmentPaymentMode.orderId);
    }

    /** A QR code naming nobody: the app says so and leaves the scanner; no order form opens. */
    @Test
    public void unknownQrCodeOrdersNothing() throws Exception {
        logIn();
        ActivityDaDongmen scanner = openScanner();

        // This test adds no shop and the backend was reset, so this userId matches nothing.
        scan(scanner, "https://app.example/share?userId=987654");
        app.waitFor(scanner::isFinishing, 5000);
        // The toast carries the request-parameter error shown for an unknown shop.
        assertEquals("请求参数错误", ShadowToast.getTextOfLatestToast());
        app.settle(300);
        // 300 ms more must still leave no order form on screen.
        assertFalse(app.current() instanceof ToBeOrderActivity);
    }

    // ---- helpers ----

    private ActivityDaDongmen openScanner() throws Exception {
        // img_sys is the main screen's scan button.
        AppRunner.tap(main.findViewById(R.id.img_sys));
        Activity scanner = app.waitFor(() -> app.current() instanceof ActivityDaDongmen, 3000);
        app.settle(300);
        // The scanner must show its barcode view before a result is handed to it.
        assertTrue(scanner.findViewById(R.id.barcodeView).isShown());
        return (ActivityDaDongmen) scanner;
    }

    /**
     * The camera is a device: the code is drawn as the app draws QR codes, decoded by zxing as the decoder
     * thread does, and its result handed to the scanner view's result handler as the decoder thread hands it.
     */
    private void scan(Activity scanner, String text) throws Exception {
        // The ImageView only serves as a target for the app's QR drawing; the bitmap is read back
        // from it.
        ImageView picture = new ImageView(scanner);
        QrCodeUtils.generateQRCodeImage(text, picture, 300);
        Bitmap bitmap = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        // One int per pixel, in rows as wide as the bitmap, as RGBLuminanceSource expects.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The picture is the code alone, with the app's 1-module margin, where zxing's finder search misses some texts (~3%).
        Result decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE));
        // Proves the drawn code decodes to the same text before it is given to the scanner.
        assertEquals(text, decoded.getText());

        // resultHandler is private in BarcodeView, so it is read by reflection.
        BarcodeView view = ((MyCompoundBarcodeView) scanner.findViewById(R.id.barcodeView)).getBarcodeView();
        Field field = BarcodeView.class.getDeclaredField("resultHandler");
        field.setAccessible(true);
        Handler resultHandler = (Handler) field.get(view);
        // sendToTarget queues the message on the main looper, so the scanner reacts during the
        // next settle or waitFor.
        resultHandler.obtainMessage(com.google.zxing.client.android.R.id.zxing_decode_succeeded,
                new BarcodeResult(decoded, null)).sendToTarget();
    }

    private void logIn() throws Exception {
        // Keeps the main screen so later steps can tap its tabs and buttons.
        main = (ActivityMain) app.logInFromMeTab(PHONE, PASSWORD);
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the label; it taps that
     * view and returns true, or returns false when none matches. Dialog buttons without ids are
     * reached this way.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            AppRunner.tap(view);
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The array holds latitude first, then longitude.
     */
    private void deviceAt(double[] position) {
        AppRunner.deviceAt(position[0], position[1]);
    }
}
