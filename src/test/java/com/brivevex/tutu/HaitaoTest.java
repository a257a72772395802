package com.brivevex.tutu;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.brivevex.tutu.cache.CacheManager2;
import com.brivevex.tutu.activity.ActivityCompatBridge;
import com.brivevex.tutu.crosslineshopping.activity.ActivityGoodDetail;
import com.brivevex.tutu.crosslineshopping.activity.ActivityMakeOrder;
import com.brivevex.tutu.crosslineshopping.activity.ActivityOrderFilter;
import com.brivevex.tutu.crosslineshopping.activity.ActivityOrdersList;
import com.brivevex.tutu.crosslineshopping.activity.ActivityShoppingCart;
import com.brivevex.tutu.crosslineshopping.fragment.ActivityPayOk;
import com.brivevex.tutu.crosslineshopping.fragment.FragmentRefundMessage;
import com.brivevex.tutu.crosslineshopping.view.OrdersRecyclerView;
import com.brivevex.tutu.model.haitao.HtOrderGoods;
import com.brivevex.tutu.ui.ActivityHaiTao;
import com.brivevex.tutu.ui.FragmentPaymentMode;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.wigdet.LoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.HaitaoApi;
import server.HomeApi;
import server.ImApi;
import server.OrderApi;
import server.StandInServer;
import server.State;
import server.WalletApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 41-45: the cross-border mall, its cart, orders, refunds and returns. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeTest.DeviceGeocoder.class)
public class HaitaoTest {

    /**
     * The account is created with State.md5 of this password, while the login helper is given the
     * plain text.
     */
    private static final String PHONE = "13800138000";
    private static final String PASSWORD = "abc12345";

    private StandInServer backend;
    /**
     * A shortcut to the backend's mall state; goods, orders and the return address are all seeded
     * and checked there.
     */
    private HaitaoApi.Haitao ht;
    private State.Account account;
    /**
     * Both goods are created in area "3", the area the home cell sends the mall to, so both appear
     * on its index page.
     */
    private HaitaoApi.Goods milk, vitamin;
    private final AppRunner app = new AppRunner();

    @Before
    public void mallWithGoods() throws Exception {
        backend = AppRunner.backend();
        ht = backend.state.haitao;
        // The cart and any other cached data from an earlier test are dropped, and only the key
        // named curr_server_ip is kept.
        CacheManager2.sharedInstance().clearExclude(new String[]{"curr_server_ip"});
        account = backend.state.newAccount(PHONE, State.md5(PASSWORD));
        account.steps = 2;
        // From the assertions below: the third number shows as the buy-now total (199.00), the
        // fourth as the real price (159) and the fifth as the pay integral (40).
        milk = ht.addGoods("3", "澳洲奶粉", 199, 159, 40);
        milk.desc = "六罐装，保税仓直发";
        vitamin = ht.addGoods("3", "复合维生素", 120, 99, 20);
        // The home cell of the mall carries the mall's address and area.
        HomeApi.Category cell = backend.state.home.addHomeCategory("胖胖海淘");
        // The parts are joined by "<<<". With base URL B, the mall opens at
        // B/esh/index.html?areaId=3, as the first test checks.
        cell.skipMethod = "nullpoint<<<" + backend.baseUrl() + "/esh<<<3";
        app.grantManifestPermissions();
    }

    /** Job 41: the home cell opens the mall page; a goods' link opens its detail; "add to cart" fills the cart. */
    @Test
    public void mallGoodsDetailIntoTheCart() throws Exception {
        Activity mall = openMall();
        WebView web = mall.findViewById(R.id.mWebView);
        String index = backend.baseUrl() + "/esh/index.html?areaId=3";
        // The web view does not render in Robolectric, so the test checks the URL it was asked to
        // load.
        assertEquals(index, shadowOf(web).getLastLoadedUrl());
        // The same page is fetched over HTTP so that its goods names and link hrefs can be
        // searched.
        String page = fetch(index);
        assertTrue(page.contains("澳洲奶粉") && page.contains("复合维生素"));

        // The link kind is matched without regard to case, so this lowercase spelling finds the
        // page's link.
        tapLink(web, page, "togooddetail", milk.dmId);
        Activity detail = app.waitFor(() -> app.current() instanceof ActivityGoodDetail, 5000);
        WebView detailWeb = detail.findViewById(R.id.mWebView);
        String detailUrl = backend.baseUrl() + "/esh/detail.html?goodId=" + milk.dmId;
        assertEquals(detailUrl, shadowOf(detailWeb).getLastLoadedUrl());
        assertTrue(fetch(detailUrl).contains("六罐装，保税仓直发"));

        // Two taps with a pause between them put two pieces of the same goods in the cart, one
        // entry with a count of 2.
        AppRunner.tap(detail.findViewById(R.id.txt_add_to_cart));
        app.settle(300);
        AppRunner.tap(detail.findViewById(R.id.txt_add_to_cart));
        // The cart map is keyed by the goods' dmId.
        HtOrderGoods inCart = cart().get(milk.dmId);
        assertEquals(2, inCart.getGoodsNum());
        assertEquals(159, inCart.getRealPrice(), 0.001);
        assertEquals(40, inCart.getPayIntegral());

        // The mall page's own "add to cart" link puts another goods in; the cart badge counts pieces.
        detail.finish();
        app.returnTo(mall);
        tapLink(web, page, "addgoodtocard", vitamin.dmId);
        assertEquals(1, cart().get(vitamin.dmId).getGoodsNum());
        // The badge counts pieces, not entries: 2 of the first goods plus 1 of the second gives 3.
        assertEquals("3", ((TextView) mall.findViewById(R.id.titleview).findViewById(R.id.txt_mg_count)).getText().toString());
    }

    /**
     * Job 42: the cart from the mall's cart icon: goods taken off the shelves move to the expired list,
     * the "also viewed" slides show the goods ordered most, "+" raises a quantity and the total follows it.
     */
    @Test
    public void cartCountsAndExpiresGoods() throws Exception {
        // This goods lies in area "4", off the mall's index page, so it can only reach the cart
        // screen through the most-ordered slides.
        HaitaoApi.Goods mask = ht.addGoods("4", "面膜", 89, 69, 10);
        State.Account other = backend.state.newAccount("13900139000", State.md5(PASSWORD));
        // Another account's finished order of 5 pieces is what ranks this goods among the goods
        // ordered most.
        ht.addOrder(other, backend.state.orders.addAddress(other, "李四", "13900139000", "北京市朝阳区", "1号"),
                HaitaoApi.DONE, mask, 5);
        Activity mall = openMall();
        WebView web = mall.findViewById(R.id.mWebView);
        String page = fetch(backend.baseUrl() + "/esh/index.html?areaId=3");
        tapLink(web, page, "addGoodToCard", milk.dmId);
        tapLink(web, page, "addGoodToCard", vitamin.dmId);
        // The goods is taken off the shelves after it is in the cart, so the cart screen must move
        // it to the expired list.
        vitamin.onSale = false;

        AppRunner.tap(mall.findViewById(R.id.txt_title_right));
        Activity cartScreen = app.waitFor(() -> app.current() instanceof ActivityShoppingCart, 5000);
        RecyclerView rows = cartScreen.findViewById(R.id.list_product);
        RecyclerView expired = cartScreen.findViewById(R.id.list_exp_product);
        // The single valid row and the single expired row both load asynchronously.
        app.waitFor(() -> rows.getChildCount() == 1 && expired.getChildCount() == 1, 5000);
        assertEquals("澳洲奶粉", text(rows.getChildAt(0), R.id.txt_name));
        assertEquals("复合维生素", text(expired.getChildAt(0), R.id.txt_name));
        app.waitFor(() -> texts(cartScreen.findViewById(R.id.autoSlideView)).contains("面膜"), 5000);

        AppRunner.tap(rows.getChildAt(0).findViewById(R.id.img_plus));
        app.settle(300);
        assertEquals("2", text(rows.getChildAt(0), R.id.txt_number));
        assertEquals(2, cart().get(milk.dmId).getGoodsNum());
        // Ticking all after the raise gives 2 × 199 = 398.00 as the bottom total.
        tap(cartScreen.findViewById(R.id.check_all));
        String total = text(cartScreen.findViewById(R.id.layout_bottom), R.id.txt_number);
        assertTrue(total, total.contains("￥398.00"));

        // The cart emptied in edit mode, 面膜 added from its detail (a slide) and ticked: the order screen has it
        // alone (edit mode left first), its total, and what is really paid on its own line.
        tap(cartScreen.findViewById(R.id.txt_edit));
        tap(cartScreen.findViewById(R.id.button_settle_acc));
        // Once the cart has been emptied, the cache holds no cart entry at all.
        assertNull(cart());
        ViewPager slides = find(cartScreen.findViewById(R.id.autoSlideView), ViewPager.class);
        // The auto-sliding pager is waited back to its first item before its slide is looked up
        // and tapped.
        app.waitFor(() -> slides.getCurrentItem() == 0, 10000);
        // swipedTo brings the slide on screen first. The text's parent is the slide cell that
        // opens the detail.
        AppRunner.tap(swipedTo((View) withText(slides, "面膜").getParent()));
        Activity detail = app.waitFor(() -> app.current() instanceof ActivityGoodDetail, 5000);
        AppRunner.tap(detail.findViewById(R.id.txt_add_to_cart));
        detail.finish();
        app.returnTo(cartScreen);
        // The cart screen must be shown again, with its one row, before edit mode is toggled off.
        app.waitFor(() -> rows.getChildCount() == 1 && rows.isShown(), 5000);
        tap(cartScreen.findViewById(R.id.txt_edit));
        tap(rows.getChildAt(0).findViewById(R.id.check));
        AppRunner.tap(cartScreen.findViewById(R.id.button_settle_acc));
        // The order form opens inside the cart screen's own view tree, so its total is looked up
        // on the cart activity.
        app.waitFor(() -> cartScreen.findViewById(R.id.txt_total_amount) != null, 5000);
        // The one ticked goods is a single 面膜 at 69.
        assertEquals("共计: ￥69.00", text(cartScreen, R.id.txt_total_amount));
        assertTrue(text(cartScreen, R.id.txt_real_amount).startsWith("实际支付: "));
    }

    /**
     * Job 43: "buy now" on the mall page, the order screen with the default address, the order placed,
     * its detail page, and paying it opens the payment page with the order's amount.
     */
    @Test
    public void buyNowPlacesAnOrderAndOpensPayment() throws Exception {
        // This is the account's only address, so the order screen takes it as the default.
        OrderApi.Address home = backend.state.orders.addAddress(account, "张三", PHONE, "杭州市西湖区文三路1号", "3号楼201");
        Activity mall = openMall();
        tapLink(mall.findViewById(R.id.mWebView), fetch(backend.baseUrl() + "/esh/index.html?areaId=3"), "buyNow", milk.dmId);
        Activity make = app.waitFor(() -> app.current() instanceof ActivityMakeOrder, 5000);
        // The address fills in asynchronously, so the test waits until the consignee shows.
        app.waitFor(() -> text(make, R.id.txt_address).contains("张三"), 5000);
        assertTrue(text(make, R.id.txt_total_amount).contains("￥199.00"));
        ((EditText) make.findViewById(R.id.edit_order_remarks)).setText("请尽快发货");
        AppRunner.tap(make.findViewById(R.id.button_make_order));

        // The order detail is hosted by ActivityCompatBridge; its pending-payment status tells it
        // apart from other pages on that host.
        Activity detail = app.waitFor(() -> app.current() instanceof ActivityCompatBridge
                && "待付款".equals(text(app.current(), R.id.txt_order_status)), 5000);
        // The account has just this one order, so get(0) is it.
        HaitaoApi.HtOrder order = ht.orders(account).get(0);
        assertEquals(HaitaoApi.TO_PAY, order.status);
        assertEquals(home.name, order.consignee);
        assertEquals("请尽快发货", order.note);
        assertEquals(1, order.lines.get(0).count);
        // The detail shows the real price, 159.0, while the order screen showed 199.00.
        assertEquals("实付：￥159.0", text(detail, R.id.txt_real_amount));
        // Buying now never touches the cart, which the setup cleared.
        assertNull(cart());

        // On an unpaid order this button is the pay button (its label is checked in a later test).
        AppRunner.tap(detail.findViewById(R.id.button_refund));
        // The pay page runs on the same host class, so it is told apart from the detail by
        // identity.
        Activity pay = app.waitFor(() -> app.current() != detail && app.current() instanceof ActivityCompatBridge, 5000);
        app.waitFor(() -> "159.00元".equals(text(pay, R.id.practicalMoneyTextView)), 5000);
        // The payment screen keeps the order id in a static field, which ties the page to the
        // order just placed.
        assertEquals(order.dmId, FragmentPaymentMode.orderId);
    }

    /**
     * Job 43 from the cart: two goods ticked and settled; the address opens the picker; the order placed, and its
     * pay page takes the payment from the wallet with the payment password: the order is paid (to ship).
     */
    @Test
    public void cartOrderPaidFromTheWallet() throws Exception {
        backend.state.orders.addAddress(account, "张三", PHONE, "杭州市西湖区文三路1号", "3号楼201");
        WalletApi.Wallet wallet = backend.state.wallet(account);
        wallet.balance = 300;
        // The pay password is stored as the SHA-256 of the digits, so the app must hash the
        // entered digits the same way to match.
        wallet.payPassword = StringUtils.encodeToSHA256("135790");
        Activity mall = openMall();
        String page = fetch(backend.baseUrl() + "/esh/index.html?areaId=3");
        tapLink(mall.findViewById(R.id.mWebView), page, "addGoodToCard", milk.dmId);
        tapLink(mall.findViewById(R.id.mWebView), page, "addGoodToCard", vitamin.dmId);
        AppRunner.tap(mall.findViewById(R.id.txt_title_right));
        Activity cartScreen = app.waitFor(() -> app.current() instanceof ActivityShoppingCart, 5000);
        RecyclerView rows = cartScreen.findViewById(R.id.list_product);
        app.waitFor(() -> rows.getChildCount() == 2, 5000);
        tap(rows.getChildAt(0).findViewById(R.id.check));
        tap(rows.getChildAt(1).findViewById(R.id.check));
        // Settling opens the order form inside the cart screen, as in the cart test.
        AppRunner.tap(cartScreen.findViewById(R.id.button_settle_acc));
        app.waitFor(() -> text(cartScreen, R.id.txt_address).contains("张三"), 5000);
        // A finger on the address opens the address picker.
        View address = cartScreen.findViewById(R.id.txt_address);
        // A real touch is used here: ACTION_DOWN, then ACTION_UP 50 ms later, both 2 px inside the
        // address view's window position. They are sent from the decor view, so the event goes
        // through normal hit testing to whatever listens on the address.
        int[] at = new int[2];
        address.getLocationInWindow(at);
        long now = android.os.SystemClock.uptimeMillis();
        View window = cartScreen.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 2, at[1] + 2, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + 2, at[1] + 2, 0));
        // The picker shares the host class with other pages; its default-address label identifies
        // it.
        Activity picker = app.waitFor(() -> app.current() instanceof ActivityCompatBridge
                && app.visibleTexts().contains("默认地址"), 5000);
        picker.finish();
        app.returnTo(cartScreen);
        AppRunner.tap(cartScreen.findViewById(R.id.button_make_order));

        Activity detail = app.waitFor(() -> app.current() instanceof ActivityCompatBridge
                && "待付款".equals(text(app.current(), R.id.txt_order_status)), 5000);
        HaitaoApi.HtOrder order = ht.orders(account).get(0);
        assertEquals(2, order.lines.size());
        AppRunner.tap(detail.findViewById(R.id.button_refund));
        // 258.00 is the two real prices added: 159 + 99. The wait also needs the wallet row to be
        // listed before tapping it.
        Activity pay = app.waitFor(() -> app.current() != detail && app.current() instanceof ActivityCompatBridge
                && "258.00元".equals(text(app.current(), R.id.practicalMoneyTextView))
                && PayTest.payRow(app.current(), "钱包支付") != null, 5000);
        AppRunner.tap(PayTest.payRow(pay, "钱包支付"));
        AppRunner.tap(pay.findViewById(R.id.subPayBtn));
        // This enters the same digits whose hash was stored on the wallet above.
        PayTest.enterPayPassword(app, "135790");
        app.waitFor(() -> app.current() instanceof ActivityPayOk, 5000);
        assertEquals(HaitaoApi.TO_SHIP, order.status);
        // The wallet pays the real total: 300 − 258 = 42.
        assertEquals(42, wallet.balance, 0.001);
    }

    /**
     * Job 44: the orders list from the mall's orders icon, by tab: an unpaid order cancelled from its row;
     * a shipped one opened, its status steps shown, and its receipt confirmed on the detail page.
     */
    @Test
    public void ordersListCancelDetailAndConfirmReceipt() throws Exception {
        OrderApi.Address home = backend.state.orders.addAddress(account, "张三", PHONE, "杭州市西湖区文三路1号", "3号楼201");
        HaitaoApi.HtOrder unpaid = ht.addOrder(account, home, HaitaoApi.TO_PAY, milk, 1);
        HaitaoApi.HtOrder shipped = ht.addOrder(account, home, HaitaoApi.TO_RECEIVE, vitamin, 2);
        Activity mall = openMall();
        // The second title icon opens the orders list.
        AppRunner.tap(mall.findViewById(R.id.txt_title_right2));
        Activity list = app.waitFor(() -> app.current() instanceof ActivityOrdersList, 5000);
        // The list opens on its first tab, which shows only the to-pay order.
        app.waitFor(() -> rows(list).size() == 1, 5000);
        View row = rows(list).get(0);
        assertEquals("待付款", text(row, R.id.tv_order_status));
        // The row shows the real price of one piece, 159.0.
        assertEquals("159.0", text(row, R.id.tv_amount));
        AppRunner.tap(row.findViewById(R.id.tv_cancel));
        // Cancelling asks for confirmation; the dialog's positive button sends it.
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        // The order must be closed on the backend and gone from the to-pay tab.
        app.waitFor(() -> unpaid.status == HaitaoApi.CLOSED && rows(list).isEmpty(), 5000);

        // Tab 2 lists the orders waiting for receipt.
        tapTab(list, 2);
        app.waitFor(() -> rows(list).size() == 1 && "待收货".equals(text(rows(list).get(0), R.id.tv_order_status)), 5000);
        AppRunner.tap(rows(list).get(0));
        Activity detail = app.waitFor(() -> app.current() instanceof ActivityCompatBridge
                && "待收货".equals(text(app.current(), R.id.txt_order_status)), 5000);
        app.waitFor(() -> texts(detail.findViewById(R.id.layout_order_status)).contains("商品已发货"), 5000);
        // texts ends each child's text with "|"; removing the separators leaves the goods block's
        // texts run together.
        assertEquals("复合维生素  ￥99.0", texts(detail.findViewById(R.id.layout_goods)).replace("|", ""));

        // On an order waiting for receipt, this button confirms receipt after a confirmation
        // dialog.
        AppRunner.tap(detail.findViewById(R.id.button_refund));
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        app.waitFor(() -> "已完成".equals(text(detail, R.id.txt_order_status)), 5000);
        assertEquals(HaitaoApi.DONE, shipped.status);
    }

    /**
     * Job 45: a paid order not yet shipped is refunded from its row with a reason; a shipped one that never
     * came is refunded from its row as not received; a received one is refunded from its detail page as
     * received, and the return parcel is entered on the return page.
     */
    @Test
    public void refundFromTheListAndReturnFromTheDetail() throws Exception {
        OrderApi.Address home = backend.state.orders.addAddress(account, "张三", PHONE, "杭州市西湖区文三路1号", "3号楼201");
        HaitaoApi.HtOrder paid = ht.addOrder(account, home, HaitaoApi.TO_SHIP, milk, 1);
        HaitaoApi.HtOrder shipped = ht.addOrder(account, home, HaitaoApi.TO_RECEIVE, vitamin, 1);
        // Two pieces at 159 give this order the amount 318.0, which is how its row is picked out
        // later.
        HaitaoApi.HtOrder lost = ht.addOrder(account, home, HaitaoApi.TO_RECEIVE, milk, 2);
        Activity mall = openMall();
        AppRunner.tap(mall.findViewById(R.id.txt_title_right2));
        Activity list = app.waitFor(() -> app.current() instanceof ActivityOrdersList, 5000);
        // Tab 1 lists the paid orders not yet shipped.
        tapTab(list, 1);
        app.waitFor(() -> rows(list).size() == 1 && "待发货".equals(text(rows(list).get(0), R.id.tv_order_status)), 5000);
        // On a to-ship row the cancel slot asks for a refund, through a dialog with a reason
        // field.
        AppRunner.tap(rows(list).get(0).findViewById(R.id.tv_cancel));
        Dialog reasonDialog = ShadowDialog.getLatestDialog();
        ((EditText) reasonDialog.findViewById(R.id.et_refundReason)).setText("不想要了");
        AppRunner.tap(reasonDialog.findViewById(R.id.btn_submit));
        app.waitFor(() -> paid.status == HaitaoApi.REFUNDING && rows(list).isEmpty(), 5000);
        // With no option tapped, the refund's choice is 0. The not-received option gives 2 and the
        // received option gives 1, as asserted below.
        assertEquals(0, paid.refund.choice);
        assertEquals("不想要了", paid.refund.reason);

        tapTab(list, 2);
        // Both to-receive orders must be listed before the 318.0 row is picked.
        app.waitFor(() -> rows(list).size() == 2 && rowWithAmount(list, "318.0") != null, 5000);
        AppRunner.tap(rowWithAmount(list, "318.0").findViewById(R.id.tv_cancel));
        Dialog lostDialog = ShadowDialog.getLatestDialog();
        AppRunner.tap(lostDialog.findViewById(R.id.rb_not_receive_goods));
        ((EditText) lostDialog.findViewById(R.id.et_refundReason)).setText("物流显示已丢件");
        AppRunner.tap(lostDialog.findViewById(R.id.btn_submit));
        // The refunded order leaves the tab, so the one left is the order with one piece of 99.
        app.waitFor(() -> lost.status == HaitaoApi.REFUNDING && rows(list).size() == 1, 5000);
        assertEquals(2, lost.refund.choice);
        assertEquals("物流显示已丢件", lost.refund.reason);
        AppRunner.tap(rows(list).get(0));
        Activity detail = app.waitFor(() -> app.current() instanceof ActivityCompatBridge
                && "待收货".equals(text(app.current(), R.id.txt_order_status)), 5000);
        // On the detail of an order waiting for receipt, the cancel button opens the refund
        // dialog.
        AppRunner.tap(detail.findViewById(R.id.button_cancel));
        Dialog refundDialog = ShadowDialog.getLatestDialog();
        AppRunner.tap(refundDialog.findViewById(R.id.rb_received_goods));
        ((EditText) refundDialog.findViewById(R.id.et_refundReason)).setText("尺寸不合适");
        AppRunner.tap(refundDialog.findViewById(R.id.btn_submit));
        // A refund with the goods received turns the detail's button into the entry for the return
        // parcel.
        app.waitFor(() -> "填写退货物流".equals(text(detail, R.id.button_refund)), 5000);
        assertEquals(HaitaoApi.REFUNDING, shipped.status);
        assertEquals(1, shipped.refund.choice);

        AppRunner.tap(detail.findViewById(R.id.button_refund));
        // The return page is a fragment over the detail; it is ready once it shows the backend's
        // return address.
        app.waitFor(() -> refundPage(detail) != null && ht.returnAddress.equals(text(refundPage(detail), R.id.txt_address)), 5000);
        View parcel = refundPage(detail);
        ((EditText) parcel.findViewById(R.id.edit_exp_name)).setText("顺丰");
        ((EditText) parcel.findViewById(R.id.edit_exp_number)).setText("SF1234567");
        // A date not in the asked form sends nothing: the toast says so and no loading dialog stays over the form.
        ((EditText) parcel.findViewById(R.id.edit_deliver_time)).setText("下周一");
        AppRunner.tap(parcel.findViewById(R.id.button_refund));
        assertEquals("时间格式不正确: yyyy/MM/dd", ShadowToast.getTextOfLatestToast());
        // The pause leaves time for any delayed loading dialog to appear before the check.
        app.settle(1000);
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof LoadingDialog && shown.isShowing());
        }
        ((EditText) parcel.findViewById(R.id.edit_deliver_time)).setText("2026/12/15");
        AppRunner.tap(parcel.findViewById(R.id.button_refund));
        app.waitFor(() -> "退货申请成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("顺丰", shipped.refund.express);
        assertEquals("SF1234567", shipped.refund.expressCode);
        // The backend holds the date as epoch milliseconds, parsed here in the default time zone
        // just as the expected value is.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").parse("2026/12/15").getTime(), shipped.refund.deliverTime);
    }

    /**
     * Rule: the orders list's 全部 tab shows every order whole on the screen; the filter screen (the list's title)
     * lists the orders of the chosen state only.
     */
    @Test
    public void filterListsEachStateAlone() throws Exception {
        OrderApi.Address home = backend.state.orders.addAddress(account, "张三", PHONE, "杭州市西湖区文三路1号", "3号楼201");
        // One order per state, each one piece of the same goods, so the rows differ only in their
        // status.
        int[] states = {HaitaoApi.TO_PAY, HaitaoApi.TO_SHIP, HaitaoApi.TO_RECEIVE, HaitaoApi.DONE, HaitaoApi.REFUNDING,
                HaitaoApi.CLOSED};
        for (int state : states) {
            ht.addOrder(account, home, state, milk, 1);
        }
        Activity mall = openMall();
        AppRunner.tap(mall.findViewById(R.id.txt_title_right2));
        Activity list = app.waitFor(() -> app.current() instanceof ActivityOrdersList, 5000);
        // Tab 4 is the all-orders tab, which should list all six.
        tapTab(list, 4);
        app.waitFor(() -> rows(list).size() == 6, 5000);
        for (View row : rows(list)) {
            Rect shown = new Rect();
            // getGlobalVisibleRect must be true and cover the row's full height, so no row is
            // partly hidden.
            assertTrue(row.getGlobalVisibleRect(shown) && shown.height() == row.getHeight());
        }
        // The list's title text opens the filter screen.
        AppRunner.tap(withText(list.getWindow().getDecorView(), "凸凸订单"));
        Activity filter = app.waitFor(() -> app.current() instanceof ActivityOrderFilter, 5000);
        // The filter screen's list is read through its data as well as its rows.
        OrdersRecyclerView orders = find(filter.getWindow().getDecorView(), OrdersRecyclerView.class);
        app.waitFor(() -> orders.getDatas().size() == 6, 5000);

        for (String state : new String[]{"待付款", "待发货", "待收货", "已完成", "退款中", "已关闭"}) {
            // The state labels sit in a scrolling row next to the all option; each is scrolled
            // into view before the tap, and the list must then hold that one order.
            AppRunner.tap(swipedTo(withText((View) filter.findViewById(R.id.tv_all).getParent(), state)));
            app.waitFor(() -> orders.getDatas().size() == 1 && state.equals(text(rows(filter).get(0), R.id.tv_order_status)), 5000);
        }
        // Choosing the all option again brings back all six orders.
        AppRunner.tap(swipedTo(filter.findViewById(R.id.tv_all)));
        app.waitFor(() -> orders.getDatas().size() == 6, 5000);
    }

    /**
     * Rules: an unpaid order offers no refund, only cancel and pay; a refund or a receipt its order's
     * state no longer allows (a stale screen) is refused with the backend's message and changes nothing.
     */
    @Test
    public void refundAndReceiptOnlyInTheirStates() throws Exception {
        OrderApi.Address home = backend.state.orders.addAddress(account, "张三", PHONE, "杭州市西湖区文三路1号", "3号楼201");
        HaitaoApi.HtOrder unpaid = ht.addOrder(account, home, HaitaoApi.TO_PAY, milk, 1);
        HaitaoApi.HtOrder paid = ht.addOrder(account, home, HaitaoApi.TO_SHIP, vitamin, 1);
        HaitaoApi.HtOrder shipped = ht.addOrder(account, home, HaitaoApi.TO_RECEIVE, milk, 2);
        Activity mall = openMall();
        AppRunner.tap(mall.findViewById(R.id.txt_title_right2));
        // The first tab must show just the unpaid order before its row is read.
        Activity list = app.waitFor(() -> app.current() instanceof ActivityOrdersList && rows(app.current()).size() == 1, 5000);
        View row = rows(list).get(0);
        assertEquals("取消订单", text(row, R.id.tv_cancel));
        assertEquals("继续付款", text(row, R.id.tv_continue));
        // The continue-pay slot opens the order's detail.
        AppRunner.tap(row.findViewById(R.id.tv_continue));
        Activity detail = app.waitFor(() -> app.current() instanceof ActivityCompatBridge
                && "待付款".equals(text(app.current(), R.id.txt_order_status)), 5000);
        assertEquals("取消订单", text(detail, R.id.button_cancel));
        assertEquals("去付款", text(detail, R.id.button_refund));
        detail.finish();
        app.returnTo(list);

        // The paid order is shipped while the list still shows it as waiting: its refund as not shipped is refused.
        tapTab(list, 1);
        app.waitFor(() -> rows(list).size() == 1 && "待发货".equals(text(rows(list).get(0), R.id.tv_order_status)), 5000);
        // The order moves to shipped on the backend behind the list, which still shows it as
        // waiting to ship.
        ht.move(paid, HaitaoApi.TO_RECEIVE, "商品已发货");
        AppRunner.tap(rows(list).get(0).findViewById(R.id.tv_cancel));
        Dialog reasonDialog = ShadowDialog.getLatestDialog();
        ((EditText) reasonDialog.findViewById(R.id.et_refundReason)).setText("不想要了");
        AppRunner.tap(reasonDialog.findViewById(R.id.btn_submit));
        app.waitFor(() -> "当前状态不允许退款".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(HaitaoApi.TO_RECEIVE, paid.status);
        // The refused request leaves no refund on the order.
        assertNull(paid.refund);

        // The shipped order's receipt confirmed from its row; the list reloads. The other order's receipt, confirmed
        // meanwhile elsewhere while the list still shows it as shipped, is refused from its stale row.
        tapTab(list, 2);
        // The page may list the other order too, depending on when it loaded; the shipped one is the 318.0 row.
        app.waitFor(() -> rowWithAmount(list, "318.0") != null, 5000);
        // On a to-receive row, the continue slot confirms receipt after a confirmation dialog.
        AppRunner.tap(rowWithAmount(list, "318.0").findViewById(R.id.tv_continue));
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        // After the reload, the 318.0 order is done and off the tab, and the order moved to
        // shipped earlier now shows as the 99.0 row.
        app.waitFor(() -> shipped.status == HaitaoApi.DONE && rowWithAmount(list, "318.0") == null
                && rowWithAmount(list, "99.0") != null, 5000);
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        // The order is finished behind the list, so its 99.0 row is now stale.
        ht.move(paid, HaitaoApi.DONE, "已完成");
        // The log size taken before the refused confirmation proves later that no step was added.
        int steps = paid.log.size();
        AppRunner.tap(rowWithAmount(list, "99.0").findViewById(R.id.tv_continue));
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        // showedToast checks every toast shown, not only the latest.
        app.waitFor(() -> ShadowToast.showedToast("订单不是待收货状态"), 5000);
        assertEquals(HaitaoApi.DONE, shipped.status);
        assertEquals(HaitaoApi.DONE, paid.status);
        assertEquals(steps, paid.log.size());
        assertEquals(HaitaoApi.TO_PAY, unpaid.status);
    }

    /** Job 44, notices: the Messages tab's notices entry lists the account's cross-border notices. */
    @Test
    public void noticesListShowsTheAccountsNotices() throws Exception {
        // The notice is seeded before login, so the messages screen finds it on its first load.
        ImApi.addInformation(backend, account, "订单已发货", "您的澳洲奶粉已从保税仓发出");
        Activity main = app.logInFromMeTab(PHONE, PASSWORD);
        AppRunner.tap(main.findViewById(R.id.messageTab));
        app.settle(300);
        AppRunner.tap(main.findViewById(R.id.layout_official_message));
        app.waitFor(() -> app.current() instanceof ActivityCompatBridge
                && app.visibleTexts().contains("您的澳洲奶粉已从保税仓发出"), 5000);
        assertTrue(app.visibleTexts().contains("订单已发货"));
    }

    /**
     * Logs in, waits up to 10 s for the single seeded home cell, taps it and returns the mall
     * screen.
     */
    private Activity openMall() throws Exception {
        app.logInFromMeTab(PHONE, PASSWORD);
        RecyclerView cells = app.current().findViewById(R.id.rview_category);
        app.waitFor(() -> cells.getChildCount() == 1, 10000);
        AppRunner.tap(cells.getChildAt(0));
        return app.waitFor(() -> app.current() instanceof ActivityHaiTao, 5000);
    }

    /** The page's link of that kind for that goods, as the web view hands it to its client when tapped. */
    private void tapLink(WebView web, String page, String kind, long goodsId) throws Exception {
        // The kind is wrapped in a case-insensitive group inside a pattern that takes the whole
        // href value. The kind goes into the pattern as it stands, so it must hold no regex
        // characters.
        Matcher m = Pattern.compile("href=\"([^\"]*(?i:" + kind + ")[^\"]*)\"").matcher(page);
        while (m.find()) {
            String link = m.group(1);
            // The link is URL-decoded and must carry "goodId":<id> followed by a comma. The comma
            // keeps id 12 from matching a link for 123.
            if (java.net.URLDecoder.decode(link, "UTF-8").contains("\"goodId\":" + goodsId + ",")) {
                // The link is handed to the web view's client as a tap would be, and the test then
                // settles so the screen it starts can open.
                shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
                app.settle(300);
                return;
            }
        }
        // Reaching here means the page has no link of that kind for the goods.
        throw new AssertionError("no " + kind + " link for " + goodsId);
    }

    /**
     * A finger on the orders list's tab; the pager scrolls to the tab's page as the screen draws its frames.
     */
    private void tapTab(Activity list, int position) throws Exception {
        TabLayout tabs = list.findViewById(R.id.tabLayout);
        // The TabLayout's first child is its strip, and the strip's children are the tabs in
        // order.
        AppRunner.tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(position));
        ViewPager pager = list.findViewById(R.id.viewPager);
        // The page is reached once the pager has scrolled position widths. For example, a width of
        // 480 and position 2 gives 960.
        app.waitFor(() -> pager.getScrollX() == position * pager.getWidth(), 5000);
    }

    /** The order rows of the orders page on screen (the pager's current page, or the filter screen's list). */
    private static List<View> rows(Activity activity) {
        List<View> rows = new ArrayList<>();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        View page = activity.getWindow().getDecorView();
        if (pager != null) {
            for (int i = 0; i < pager.getChildCount(); i++) {
                // The page on screen is the pager child whose left edge equals the current item
                // times the pager's width. If none matches, the whole window is searched.
                if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                    page = pager.getChildAt(i);
                }
            }
        }
        collectRows(page, rows);
        return rows;
    }

    /**
     * Returns the first row on screen whose amount text is exactly the given string, such as
     * "318.0", or null.
     */
    private static View rowWithAmount(Activity activity, String amount) {
        for (View row : rows(activity)) {
            if (amount.equals(text(row, R.id.tv_amount))) {
                return row;
            }
        }
        return null;
    }

    private static void collectRows(View view, List<View> rows) {
        // The search stops at a status view, so each status text adds its parent once.
        if (view.getId() == R.id.tv_order_status && view.getParent() != null) {
            rows.add((View) view.getParent());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectRows(((ViewGroup) view).getChildAt(i), rows);
            }
        }
    }

    /** The return page's view when it is open over the order detail. */
    private static View refundPage(Activity detail) {
        // Only a return-page fragment that already has its view counts as open.
        for (Fragment f : ((FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentRefundMessage && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view, once a finger has swiped its scrolling row until it shows. */
    private static View swipedTo(View view) {
        // The rectangle covers the whole view, and immediate is true, so scrolling parents bring
        // it on screen without animating.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        return view;
    }

    /** The first view under root showing exactly that text. */
    private static View withText(View root, String text) {
        // Depth-first search on whole, exact text; partial matches do not count.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        // Unlike a null-tolerant lookup, this throws when the view is missing. Where the view may
        // not exist yet, callers first wait for it.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The texts under a view. */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i))).append('|');
            }
        }
        return sb.toString();
    }

    /** A finger's tap, and time for what it starts. */
    private void tap(View view) throws Exception {
        AppRunner.tap(view);
        // The pause gives the tapped screen time for the work it starts.
        app.settle(300);
    }

    @SuppressWarnings("unchecked")
    private static Map<Long, HtOrderGoods> cart() {
        // The key is the one the app keeps its mall cart under. The tests expect null once the
        // cart has been emptied or never filled.
        return (Map<Long, HtOrderGoods>) CacheManager2.sharedInstance().get("haitao_shopping_cart");
    }

    private static String fetch(String url) throws Exception {
        // Reads the whole response in 4096-byte chunks and decodes it as UTF-8. try-with-resources
        // closes the stream even when reading fails.
        try (InputStream in = new URL(url).openStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
