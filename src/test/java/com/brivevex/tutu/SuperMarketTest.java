/*
 * Tests the supermarket flows under Robolectric: opening it from the home cell, browsing its web
 * pages, search, spec choice, the cart and its totals, checkout and the order tab. Setup seeds the
 * backend's market with one storage centre, three goods in two categories and the home cells,
 * empties the local cart and the cached centre, and places the device. The web pages come from the
 * backend, but no JavaScript runs on this host, so helpers read a page's HTML over its URL and tap
 * links by handing the matched href to the web view's client. Cart state lives in the local
 * database and is read through DbUtils; orders are read from backend.state.
 */
package com.brivevex.tutu;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivevex.tutu.cache.CacheManager;
import com.brivevex.tutu.cache.CacheManager2;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.supermaket.model.SubCartBean;
import com.brivevex.tutu.supermaket.ui.activity.ActivityCart;
import com.brivevex.tutu.supermaket.ui.activity.ActivityOrderChoiceAddress;
import com.brivevex.tutu.supermaket.ui.activity.ActivityOrderDetail;
import com.brivevex.tutu.supermaket.ui.activity.ActivityOrderListByStatus;
import com.brivevex.tutu.supermaket.ui.activity.ActivityOrderPaySure;
import com.brivevex.tutu.supermaket.ui.activity.ActivityOrderStatusSelect;
import com.brivevex.tutu.supermaket.ui.activity.ActivitySMSearch;
import com.brivevex.tutu.supermaket.ui.activity.ActivityShowCategory;
import com.brivevex.tutu.supermaket.ui.activity.ActivityShowDetail;
import com.brivevex.tutu.supermaket.ui.activity.ActivitySuperMarket;
import com.brivevex.tutu.supermaket.ui.adapter.ViewPagerAdapter;
import com.brivevex.tutu.supermaket.ui.fragment.FragmentSuperCart;
import com.brivevex.tutu.supermaket.ui.fragment.FragmentSuperCategory;
import com.brivevex.tutu.supermaket.ui.fragment.FragmentSuperMain;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;
import com.brivevex.tutu.ui.ActivityPaymentDetail;
import com.brivevex.tutu.ui.FragmentBase;
import com.brivevex.tutu.ui.FragmentPaymentMode;
import com.brivevex.tutu.utils.DbUtils;
import com.brivevex.tutu.wigdet.TitleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.OrderApi;
import server.StandInServer;
import server.State;
import server.SuperMarketApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 37-40: the supermarket, its own server being SuperMarketApi under the chosen server's /qtz_sm. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeTest.DeviceGeocoder.class)
public class SuperMarketTest {

    /**
     * Typed at login by logInFromMeTab; the account is registered with the State.md5 hash of
     * PASSWORD.
     */
    private static final String PHONE = "13800138000";
    private static final String PASSWORD = "abc12345";

    private StandInServer backend;
    private SuperMarketApi.Market market;
    private State.Account account;
    /**
     * Kept so tests can change a goods' stock or compare its SKU ids with the cart's.
     */
    private SuperMarketApi.Goods apple, banana, milk;
    private final AppRunner app = new AppRunner();

    @Before
    public void marketWithGoods() throws Exception {
        backend = AppRunner.backend();
        // Also drops the cached storage centre under the sql_supermarket_cczxid_bean key, so each
        // test's openMarket has the centre fetched again.
        CacheManager2.sharedInstance().clearExclude(new String[]{"curr_server_ip"});
        CacheManager.sharedInstance().clear(RuntimeEnvironment.getApplication().getString(R.string.sql_supermarket_cczxid_bean));
        // The local cart, as in a freshly installed app.
        for (SubCartBean line : DbUtils.getCart()) {
            DbUtils.deleteCart(line);
        }
        market = backend.state.market;
        // The one centre sits at the device's own location; the far address and the Shenzhen
        // device in the service-area test fall outside it.
        market.addCentre("天河仓", HomeTest.GUANGZHOU[0], HomeTest.GUANGZHOU[1], 3, 20);
        SuperMarketApi.Category fruit = market.addCategory("水果");
        // Prices 6.5, 4 and 3 feed the totals below; the last argument is stock, as the checkout's
        // order of two apples leaves 8 of these 10.
        apple = market.addGoods(fruit, "苹果", "500g", 6.5, 10);
        banana = market.addGoods(fruit, "香蕉", "1kg", 4, 10);
        milk = market.addGoods(market.addCategory("饮品"), "牛奶", "250ml", 3, 10);
        backend.state.home.addHomeCategory("美食");
        // openMarket finds and taps the home cell with this name.
        backend.state.home.addHomeCategory("胖胖超市");
        account = backend.state.newAccount(PHONE, State.md5(PASSWORD));
        account.steps = 2;
        app.grantManifestPermissions();
        // The market home's URL carries this latitude.
        AppRunner.deviceAt(HomeTest.GUANGZHOU[0], HomeTest.GUANGZHOU[1]);
    }

    /**
     * Job 37: the home's supermarket cell opens the supermarket on its home page; a goods' link opens its
     * detail page, the category tab's links a category page with that category's goods.
     */
    @Test
    public void marketOpensFromTheHomeAndBrowses() throws Exception {
        ActivitySuperMarket sm = openMarket();
        WebView home = web(sm, FragmentSuperMain.class);
        // The home page's URL is the backend base plus /qtz_sm and the page path, with the
        // device's latitude as a query parameter.
        assertTrue(loaded(home).startsWith(backend.baseUrl() + "/qtz_sm/ppsh_cs/supermarket/index.html?latitude=23.13"));
        assertTrue(page(home).contains("牛奶"));

        tapLink(home, "苹果");
        ActivityShowDetail detail = (ActivityShowDetail) app.waitFor(() -> app.current() instanceof ActivityShowDetail, 5000);
        // The page is read now: once the add button is tapped the last loaded URL is the
        // javascript: one, which page can't open.
        String page = page(web(detail));
        assertTrue(page.contains("<h1>苹果</h1>"));
        // "加入购物车" asks the page for its data (alert(getDetailData())), which the page's script answers.
        AppRunner.tap(detail.findViewById(R.id.ll_add_cart));
        assertEquals("javascript:alert(getDetailData());", loaded(web(detail)));
        // The regex takes the string literal the page's getDetailData function returns, which is
        // the text the alert would carry.
        Matcher data = Pattern.compile("getDetailData\\(\\) \\{ return '(.*?)'; \\}").matcher(page);
        assertTrue(data.find());
        // The test calls onJsAlert itself with that text, as the page's script doesn't run here;
        // the app then adds the apple's first SKU to the local cart and sets the badge to 1.
        shadowOf(web(detail)).getWebChromeClient().onJsAlert(web(detail), null, data.group(1), jsResult());
        assertEquals(String.valueOf(apple.skus.get(0).id), DbUtils.getCart().get(0).getSkuId());
        assertEquals("1", text(detail.getWindow().getDecorView(), R.id.txt_cart_count));
        // The stock check of the goods (getGoodsStatus) keeps buying open.
        app.waitFor(() -> detail.checkUnused, 5000);
        assertEquals(View.GONE, detail.findViewById(R.id.rl_unuse_mention).getVisibility());
        AppRunner.tap(detail.findViewById(R.id.img_cart));
        Activity cart = app.waitFor(() -> app.current() instanceof ActivityCart, 5000);
        ListView rows = cart.findViewById(R.id.lv_show_sub_orders);
        // The row is built straight from the adapter, without the list having laid it out.
        assertEquals("苹果", text(rows.getAdapter().getView(0, null, rows), R.id.txt_name));
        // Finishing and returning one screen at a time brings the supermarket back to the front
        // for the category tab.
        cart.finish();
        app.returnTo(detail);
        detail.finish();
        app.returnTo(sm);

        AppRunner.tap(sm.findViewById(R.id.radio_category));
        app.settle(300);
        // Following the fruit category's link lists apple and banana but not milk, which sits in
        // the other category.
        tapLink(web(sm, FragmentSuperCategory.class), "水果");
        ActivityShowCategory category = (ActivityShowCategory) app.waitFor(() -> app.current() instanceof ActivityShowCategory, 5000);
        assertTrue(app.visibleTexts().contains("水果"));
        String goods = page(web(category));
        assertTrue(goods.contains("苹果") && goods.contains("香蕉"));
        assertFalse(goods.contains("牛奶"));
    }

    /**
     * Job 37, search: the title's search icon, a hot word and its results; a result's cart icon puts it in the
     * cart, tapping the result opens its detail page.
     */
    @Test
    public void searchFindsGoodsAndAddsThem() throws Exception {
        market.hotKeywords.add("苹果");
        market.hotKeywords.add("牛奶");
        // Two hot words with the second tapped, so the one result is milk.
        View row = searchByHotWord(2, 1);
        assertEquals("牛奶", ((TextView) row.findViewById(R.id.txt_title)).getText().toString());

        // Milk has a single SKU, so its cart icon adds it at once with a count of 1; a goods with
        // several SKUs opens the spec popup instead.
        AppRunner.tap(row.findViewById(R.id.img_add_to_cart));
        app.waitFor(() -> DbUtils.getCart().size() == 1, 5000);
        SubCartBean line = DbUtils.getCart().get(0);
        assertEquals(milk.id, line.getGoodsId());
        assertEquals(String.valueOf(milk.skus.get(0).id), line.getSkuId());
        assertEquals(1, line.getBuyCount());

        AppRunner.tap(row);
        ActivityShowDetail detail = (ActivityShowDetail) app.waitFor(() -> app.current() instanceof ActivityShowDetail, 5000);
        assertTrue(page(web(detail)).contains("<h1>牛奶</h1>"));
    }

    /** Job 38, a goods with several specs: its cart icon opens the spec popup; the picked spec's price shows and 确定 adds that spec. */
    @Test
    public void specPopupShowsThePickedSpecAndAddsIt() throws Exception {
        SuperMarketApi.Goods cola = market.addGoods(market.addCategory("汽水"), "可乐", "330ml", 3, 10);
        // Cola now has 330ml at 3 and 1.25L at 8.5; the popup starts on the first, shown with two
        // decimals as "¥3.00".
        SuperMarketApi.Sku bottle = cola.addSku("1.25L", 8.5, 10);
        market.hotKeywords.add("可乐");
        AppRunner.tap(searchByHotWord(1, 0).findViewById(R.id.img_add_to_cart));
        app.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, 5000);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        app.settle(200);
        assertEquals("¥3.00", text(popup, R.id.txt_select_price));

        // Cell 1 of the spec grid is the added SKU; picking it shows "¥8.50", and btn_selected
        // adds that SKU to the cart.
        View bottleCell = AppRunner.shownRow(popup.findViewById(R.id.gv_show_select), 1).findViewById(R.id.ctxt_show_select);
        assertEquals("1.25L", ((TextView) bottleCell).getText().toString());
        AppRunner.tap(bottleCell);
        assertEquals("¥8.50", text(popup, R.id.txt_select_price));
        AppRunner.tap(popup.findViewById(R.id.btn_selected));
        app.waitFor(() -> DbUtils.getCart().size() == 1, 5000);
        assertEquals(String.valueOf(bottle.id), DbUtils.getCart().get(0).getSkuId());
    }

    /**
     * Job 38 and the rule of cart totals: goods put in the cart from the home page's links, the badge, the
     * cart tab's rows and suggestions; + and - change the count and the total of the checked goods, and the
     * storage centre's minimum order holds "去结算" back.
     */
    @Test
    public void cartKeepsGoodsAndTotalsFollowTheCounts() throws Exception {
        Activity main = app.launch(5000);
        ActivitySuperMarket sm = openMarket(main);
        WebView home = web(sm, FragmentSuperMain.class);
        tapLink(home, "加入购物车(苹果)");
        app.waitFor(() -> DbUtils.getCart().size() == 1, 5000);
        // Two apple adds and one banana add; the earlier wait lets the first apple land before the
        // others are tapped.
        tapLink(home, "加入购物车(苹果)");
        tapLink(home, "加入购物车(香蕉)");
        // Each link's goods come from the backend, so the two adds may end in either order: the badge counts all three.
        app.waitFor(() -> DbUtils.getCart().size() == 2
                && "3".equals(((TextView) sm.findViewById(R.id.txt_mg_count_main)).getText().toString()), 5000);

        AppRunner.tap(sm.findViewById(R.id.radio_cart));
        FragmentSuperCart cart = (FragmentSuperCart) sm.getSupportFragmentManager().findFragmentByTag(FragmentSuperCart.class.getName());
        View tab = cart.getView();
        View bottom = tab.findViewById(R.id.ll_cart_bottom);
        GridView likes = tab.findViewById(R.id.gv_show_like);
        app.waitFor(() -> likes.getAdapter().getCount() == 3, 5000);
        ListView rows = tab.findViewById(R.id.lv_show_sub_orders);
        assertEquals(2, rows.getAdapter().getCount());
        AppRunner.tap(((CheckBox) tab.findViewById(R.id.cb_checked_all)));
        // With all checked, 2 apples at 6.5 and 1 banana at 4 make 3 items and 13 + 4 = 17.00.
        assertEquals("共3件", text(bottom, R.id.txt_count));
        assertEquals("总金额：¥17.00", text(bottom, R.id.txt_price));
        // The settlement button's tag reads 2 at 17.00 and 14.50 and 1 at 21.00, which is how the
        // centre's minimum order shows in the cart.
        assertEquals(2, tab.findViewById(R.id.txt_settlement).getTag());

        // Row 1 is the banana line: one more adds 4, giving 21.00 over 4 items.
        AppRunner.tap(AppRunner.shownRow(rows, 1).findViewById(R.id.img_add));
        assertEquals("共4件", text(bottom, R.id.txt_count));
        assertEquals("总金额：¥21.00", text(bottom, R.id.txt_price));
        assertEquals(1, tab.findViewById(R.id.txt_settlement).getTag());
        // Row 0's minus takes one apple off, 21 - 6.5 = 14.50, leaving 1 apple and 2 bananas in
        // the database and 3 on the badge.
        AppRunner.tap(AppRunner.shownRow(rows, 0).findViewById(R.id.img_delete));
        assertEquals("总金额：¥14.50", text(bottom, R.id.txt_price));
        assertEquals(2, tab.findViewById(R.id.txt_settlement).getTag());
        assertEquals(1, DbUtils.getCart().get(0).getBuyCount());
        assertEquals(2, DbUtils.getCart().get(1).getBuyCount());
        assertEquals("3", ((TextView) sm.findViewById(R.id.txt_mg_count_main)).getText().toString());

        // Bananas sold out meanwhile: the supermarket opened again checks the cart and marks the bananas alone.
        banana.skus.get(0).stock = 0;
        sm.finish();
        app.returnTo(main);
        ActivitySuperMarket again = openMarket(main);
        // The wait ends once the check has marked a cart line unused; the cart tab then lists the
        // bananas as unused with their mention and keeps the apples in the usable list.
        app.waitFor(() -> DbUtils.getCart().stream().anyMatch(SubCartBean::isUnUsed), 5000);
        AppRunner.tap(again.findViewById(R.id.radio_cart));
        View cartAgain = again.getSupportFragmentManager().findFragmentByTag(FragmentSuperCart.class.getName()).getView();
        ListView unused = cartAgain.findViewById(R.id.lv_show_sub_unused);
        app.waitFor(() -> unused.getAdapter().getCount() > 0, 5000);
        assertEquals(1, unused.getAdapter().getCount());
        View soldOut = AppRunner.shownRow(unused, 0);
        assertEquals(Arrays.asList("香蕉", "商品没有库存！"), Arrays.asList(text(soldOut, R.id.txt_name), text(soldOut, R.id.txt_unused_mention)));
        ListView usable = cartAgain.findViewById(R.id.lv_show_sub_orders);
        assertEquals(1, usable.getAdapter().getCount());
        assertEquals("苹果", text(AppRunner.shownRow(usable, 0), R.id.txt_name));
    }

    /** The market's search, its hot words listed (so many), the one at that position tapped: the one result's row. */
    private View searchByHotWord(int hotWords, int position) throws Exception {
        // txt_title_right in the market's title opens the search screen.
        AppRunner.tap(openMarket().findViewById(R.id.txt_title_right));
        ActivitySMSearch search = (ActivitySMSearch) app.waitFor(() -> app.current() instanceof ActivitySMSearch, 5000);
        GridView hot = search.findViewById(R.id.hotSearchGridView);
        // Waits until every hot word is in the grid before tapping the one at position.
        app.waitFor(() -> hot.getAdapter().getCount() == hotWords, 5000);
        AppRunner.tap(AppRunner.shownRow(hot, position));
        GridView results = search.findViewById(R.id.lvResults);
        // Exactly one result is expected, and its shown row is returned.
        app.waitFor(() -> results.getAdapter().getCount() == 1, 5000);
        return AppRunner.shownRow(results, 0);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Job 39: the cart's checked goods settled by a logged-in user, with the default address and a note; the
     * supermarket's server makes the order at its prices and the app opens payment (PAYMENT_MODE) with it.
     */
    @Test
    public void checkoutMakesTheOrderAndOpensPayment() throws Exception {
        OrderApi.Address near = backend.state.orders.addAddress(account, "张三", PHONE, "广州市天河区体育西路1号", "3号楼201");
        // This address lies close to the centre, so the confirm page accepts it; a far one is
        // tried in the service-area test.
        near.lat = 23.1350;
        near.lon = 113.2620;
        // settle(2, 2): 2 apples at 6.5 and 2 bananas at 4 make 13 + 8 = 21.00, the total on the
        // page and in the order.
        ActivityOrderPaySure sure = settle(2, 2);
        // The page joins the default address's name and phone with two spaces.
        app.waitFor(() -> "张三  13800138000".equals(text(sure.getWindow().getDecorView(), R.id.txt_name_phone)), 5000);
        assertEquals("共计：¥21.00", text(sure.getWindow().getDecorView(), R.id.txt_price_all));
        ((EditText) sure.findViewById(R.id.et_other_request)).setText("放门口");
        AppRunner.tap(sure.findViewById(R.id.txt_to_pay));

        Activity pay = app.waitFor(() -> app.current() instanceof ActivityPaymentDetail, 5000);
        assertEquals(Constants.FRAGMENT_IDS.PAYMENT_MODE, pay.getIntent().getSerializableExtra("beingOpenedFragmentID"));
        OrderApi.Order order = backend.state.orders.orders(account).get(0);
        assertEquals(OrderApi.Kind.SUPERMARKET, order.kind);
        assertEquals(OrderApi.TO_PAY, order.status);
        assertEquals(21.0, order.total, 0.001);
        assertEquals("放门口", order.note);
        assertEquals("张三", order.address.name);
        // The market's order has the apples on its first line with count 2, and the apple SKU's
        // stock fell from 10 to 8.
        assertEquals(2, market.order(order.id).lines.get(0).count);
        assertEquals(8, apple.skus.get(0).stock);
        // The payment fragment gets the order through its static orderId and navMode.
        assertEquals(order.id, FragmentPaymentMode.orderId);
        assertEquals(2, FragmentPaymentMode.navMode);
    }

    /**
     * Job 39, another address: the confirm page's address opens the caller's addresses, the one tapped
     * comes back to the page and the order goes to it.
     */
    @Test
    public void checkoutWithAnotherAddress() throws Exception {
        OrderApi.Address near = backend.state.orders.addAddress(account, "张三", PHONE, "广州市天河区体育西路1号", "3号楼201");
        near.lat = 23.1350;
        near.lon = 113.2620;
        OrderApi.Address other = backend.state.orders.addAddress(account, "李四", "13900139000", "广州市天河区天河路2号", "5号");
        other.lat = 23.1330;
        other.lon = 113.2640;
        ActivityOrderPaySure sure = settle(2, 2);
        app.waitFor(() -> "张三  13800138000".equals(text(sure.getWindow().getDecorView(), R.id.txt_name_phone)), 5000);
        // ll_change_address opens the caller's address list; row 1 is the second address, shown as
        // its address followed by its detail.
        AppRunner.tap(sure.findViewById(R.id.ll_change_address));
        Activity choice = app.waitFor(() -> app.current() instanceof ActivityOrderChoiceAddress, 5000);
        ListView rows = choice.findViewById(R.id.lv_address_show);
        app.waitFor(() -> rows.getAdapter().getCount() == 2, 5000);
        View row = AppRunner.shownRow(rows, 1);
        assertEquals("广州市天河区天河路2号5号", text(row, R.id.txt_address));
        AppRunner.tap(row);
        // Robolectric doesn't carry a result between screens by itself, so the choice screen's
        // result code and intent are handed to the confirm page here.
        shadowOf(sure).receiveResult(choice.getIntent(), shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
        app.returnTo(sure);
        assertEquals("李四  13900139000", text(sure.getWindow().getDecorView(), R.id.txt_name_phone));

        AppRunner.tap(sure.findViewById(R.id.txt_to_pay));
        app.waitFor(() -> app.current() instanceof ActivityPaymentDetail, 5000);
        assertEquals("李四", backend.state.orders.orders(account).get(0).address.name);
    }

    /**
     * Rule: an order outside the service area. An address beyond the storage centre's radius is marked on the
     * confirm page and stops the order; a device where no centre delivers gets no supermarket data.
     */
    @Test
    public void noOrderOutsideTheServiceArea() throws Exception {
        OrderApi.Address far = backend.state.orders.addAddress(account, "张三", PHONE, "广州市白云区机场路1号", "1号");
        // This address lies outside the centre's area, so the page shows the out-of-range mention
        // and the pay button only opens a dialog, with no order made.
        far.lat = 23.2000;
        far.lon = 113.2600;
        ActivityOrderPaySure sure = settle(2, 2);
        app.waitFor(() -> "您的收货地址超出配送范围，换个试试？".equals(text(sure.getWindow().getDecorView(), R.id.txt_out_mention)), 5000);
        AppRunner.tap(sure.findViewById(R.id.txt_to_pay));
        app.settle(300);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(backend.state.orders.orders(account).isEmpty());

        // Clearing the cached centre and moving the device makes the next launch ask the backend
        // again, which finds no centre there: the failure toast shows and no centre bean is
        // stored.
        CacheManager.sharedInstance().clear(sure.getString(R.string.sql_supermarket_cczxid_bean));
        AppRunner.deviceAt(HomeTest.SHENZHEN[0], HomeTest.SHENZHEN[1]);
        Activity main = app.launch(5000);
        app.waitFor(() -> cell(main, "胖胖超市") != null, 10000);
        AppRunner.tap(cell(main, "胖胖超市"));
        ActivitySuperMarket sm = (ActivitySuperMarket) app.waitFor(() -> app.current() instanceof ActivitySuperMarket, 5000);
        app.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("获取仓储中心信息失败！"), 5000);
        assertEquals("获取仓储中心信息失败！您所在的位置暂不在配送范围内", ShadowToast.getTextOfLatestToast());
        assertEquals(null, SupermarketDataUtil.getCczcidBean(sm));
    }

    /**
     * Job 40: the order tab lists the caller's supermarket orders by status; an unpaid order is cancelled from
     * its row; a delivered one opens its detail and status log and is confirmed received there.
     */
    @Test
    public void ordersAreListedCancelledAndConfirmed() throws Exception {
        OrderApi.Order unpaid = order(apple, 2);
        OrderApi.Order sent = order(banana, 1);
        // The banana order moves to TO_RECEIVE while the apple order stays unpaid.
        backend.state.orders.move(sent, OrderApi.TO_RECEIVE, "配送中");
        ActivitySuperMarket sm = openOrderTab();
        ListView toPay = orders(sm, 0);
        app.waitFor(() -> toPay.getAdapter().getCount() == 1, 5000);
        View row = AppRunner.shownRow(toPay, 0);
        assertEquals("待付款", text(row, R.id.txt_status));
        // 2 apples at 6.5 make 13.00.
        assertEquals("共2件 实付金额：¥13.00", text(row, R.id.txt_order_count_price));
        AppRunner.tap(row.findViewById(R.id.txt_1));
        // In this cancel dialog the negative button is the one that confirms; the backend then
        // closes the order.
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnNegative));
        app.waitFor(() -> unpaid.status == OrderApi.CLOSED, 5000);

        // Page 2 of the order tab holds the orders waiting to be received.
        ListView toReceive = orders(sm, 2);
        app.waitFor(() -> toReceive.getAdapter().getCount() == 1, 5000);
        AppRunner.tap(AppRunner.shownRow(toReceive, 0));
        ActivityOrderDetail detail = (ActivityOrderDetail) app.waitFor(() -> app.current() instanceof ActivityOrderDetail, 5000);
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(Arrays.asList("张三", "香蕉")));
        RecyclerView log = detail.findViewById(R.id.rv_order_status);
        // The status log is polled until both its entries are in.
        app.waitFor(() -> log.getAdapter() != null && log.getAdapter().getItemCount() == 2, 5000);
        // The confirm button is found among shown buttons by its text; the backend then marks the
        // order done.
        AppRunner.tap(button(detail.getWindow().getDecorView(), "确认收货"));
        app.waitFor(() -> sent.status == OrderApi.DONE, 5000);
    }

    /**
     * Job 40, the filter: the order tab's title opens the status menu; 已完成 opens the completed orders
     * alone, under that title.
     */
    @Test
    public void ordersAreFilteredByStatus() throws Exception {
        // The apple order is moved to DONE while the banana one stays unpaid, so the completed
        // list holds one row.
        backend.state.orders.move(order(apple, 1), OrderApi.DONE, "已送达");
        order(banana, 1);
        ActivitySuperMarket sm = openOrderTab();
        AppRunner.tap(((TitleView) sm.findViewById(R.id.titleview)).getTitle());
        Activity menu = app.waitFor(() -> app.current() instanceof ActivityOrderStatusSelect, 5000);
        GridView statuses = menu.findViewById(R.id.gv_order_status);
        // Cell 4 of the status grid is the completed status, and the title's right view confirms
        // the choice.
        AppRunner.tap(AppRunner.shownRow(statuses, 4));
        AppRunner.tap(((TitleView) menu.findViewById(R.id.titleview)).getRightView());

        Activity done = app.waitFor(() -> app.current() instanceof ActivityOrderListByStatus, 5000);
        ListView list = done.findViewById(R.id.lv_order_show);
        app.waitFor(() -> list.getAdapter().getCount() == 1, 5000);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("已完成", text(row, R.id.txt_status));
        assertEquals("已完成", ((TitleView) done.findViewById(R.id.titleview)).getTitle().getText().toString());
    }

    /**
     * Rule: returning. A delivered order offers 申请退款, which the server takes with the reason; an unpaid
     * order offers no return, only paying (the payment screen with the order) and cancelling.
     */
    @Test
    public void onlyDeliveredOrdersAreReturned() throws Exception {
        OrderApi.Order unpaid = order(apple, 2);
        OrderApi.Order sent = order(banana, 1);
        backend.state.orders.move(sent, OrderApi.TO_RECEIVE, "配送中");
        ActivitySuperMarket sm = openOrderTab();
        // Page 4 lists all orders, both of them here; row 0 is the delivered one.
        ListView all = orders(sm, 4);
        app.waitFor(() -> all.getAdapter().getCount() == 2, 5000);
        View sentRow = AppRunner.shownRow(all, 0);
        assertEquals("申请退款", text(sentRow, R.id.txt_1));
        AppRunner.tap(sentRow.findViewById(R.id.txt_1));
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.inputRefundReasonView)).setText("香蕉坏了");
        AppRunner.tap(reason.findViewById(R.id.sendMessageBtn));
        // The reason goes to the backend, which sets REFUNDING and logs the refund label followed
        // by the reason.
        app.waitFor(() -> sent.status == OrderApi.REFUNDING, 5000);
        assertEquals("申请退款: 香蕉坏了", sent.log.get(sent.log.size() - 1).text);

        View unpaidRow = AppRunner.shownRow(all, 1);
        // The unpaid row's two actions are cancel and continue paying; the second opens payment
        // for this order.
        assertEquals(Arrays.asList("取消订单", "继续付款"), Arrays.asList(text(unpaidRow, R.id.txt_1), text(unpaidRow, R.id.txt_2)));
        AppRunner.tap(unpaidRow.findViewById(R.id.txt_2));
        Activity pay = app.waitFor(() -> app.current() instanceof ActivityPaymentDetail, 5000);
        assertEquals(Constants.FRAGMENT_IDS.PAYMENT_MODE, pay.getIntent().getSerializableExtra("beingOpenedFragmentID"));
        assertEquals(unpaid.id, FragmentPaymentMode.orderId);
    }

    /** What the web view hands to the chrome client with a JavaScript alert, to be confirmed. */
    private static JsResult jsResult() throws Exception {
        // ResultReceiver is a nested interface of JsResult, loaded here by name.
        Class<?> receiver = Class.forName("android.webkit.JsResult$ResultReceiver");
        // The proxy answers every call with null, so confirming the result does nothing.
        Object ignore = Proxy.newProxyInstance(receiver.getClassLoader(), new Class<?>[]{receiver}, (proxy, method, args) -> null);
        // Reflection reaches the constructor that takes the receiver.
        return (JsResult) JsResult.class.getConstructor(receiver).newInstance(ignore);
    }

    /** The shown button with this text. */
    private static Button button(View view, String text) {
        // Only a shown Button matches, so a hidden one with the same text is passed over; the
        // search goes depth first and returns the first match, or null.
        if (view instanceof Button && view.isShown() && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private ActivitySuperMarket openOrderTab() throws Exception {
        ActivitySuperMarket sm = openMarket(app.logInFromMeTab(PHONE, PASSWORD));
        AppRunner.tap(sm.findViewById(R.id.radio_order));
        return sm;
    }

    /** A supermarket order of the account made at the backend (as createOrder makes one), unpaid. */
    private OrderApi.Order order(SuperMarketApi.Goods goods, int count) {
        // An order of count units of the goods, tied to the one centre from setup and placed
        // straight at the backend.
        SuperMarketApi.Sm sm = new SuperMarketApi.Sm().add(goods, count);
        sm.centre = market.centres.get(0);
        return SuperMarketApi.place(backend.state, account, sm, "张三", PHONE, "广州市天河区体育西路1号", null);
    }

    /**
     * The order list of the order tab's page (待付款, 待接单, 待收货, 已完成, 全部), opened by a finger on its tab. The pager
     * scrolls to the page as the screen draws its frames, which this host doesn't draw: the frames' scroll steps are run
     * here until the page is on screen.
     */
    private ListView orders(ActivitySuperMarket sm, int page) throws Exception {
        ViewPager pager = sm.findViewById(R.id.viewpager);
        // The tab strip's first child holds one tab view per page, in page order.
        AppRunner.tap(((ViewGroup) ((ViewGroup) sm.findViewById(R.id.sliding_tabs)).getChildAt(0)).getChildAt(page));
        // Each poll runs one scroll step, so the wait ends when the pager reaches the page's
        // offset, e.g. page 2 on a 480 px wide pager at scrollX 960.
        app.waitFor(() -> {
            pager.computeScroll();
            return pager.getScrollX() == page * pager.getWidth();
        }, 5000);
        // The adapter keeps one view per page in order, each with its own order list.
        return ((ViewPagerAdapter) pager.getAdapter()).views.get(page).findViewById(R.id.lv_order_show);
    }

    /** Logs in, puts apples and bananas in the cart from the home page, and settles all of the cart. */
    private ActivityOrderPaySure settle(int apples, int bananas) throws Exception {
        Activity main = app.logInFromMeTab(PHONE, PASSWORD);
        // A user whose real-name check has passed, as the app records it when the check comes back.
        FragmentBase.loginUser.getUser().setNewAuthen(1);
        // Stores the changed login user so screens that read it later see the passed check.
        FragmentBase.saveLoginUser();
        ActivitySuperMarket sm = openMarket(main);
        WebView home = web(sm, FragmentSuperMain.class);
        // One link tap per unit: with settle(2, 2) the first two taps add apples, the next two
        // bananas.
        for (int i = 1; i <= apples + bananas; i++) {
            tapLink(home, i <= apples ? "加入购物车(苹果)" : "加入购物车(香蕉)");
            // Copied because the lambda needs a variable that doesn't change.
            int units = i;
            // Waiting for the unit total (1, 2, 3, 4) keeps each tap from starting before the
            // previous add is in.
            app.waitFor(() -> count(DbUtils.getCart()) == units, 5000);
        }
        AppRunner.tap(sm.findViewById(R.id.radio_cart));
        View tab = sm.getSupportFragmentManager().findFragmentByTag(FragmentSuperCart.class.getName()).getView();
        // All lines are checked before settlement, so the confirm page gets the whole cart.
        AppRunner.tap(((CheckBox) tab.findViewById(R.id.cb_checked_all)));
        AppRunner.tap(tab.findViewById(R.id.txt_settlement));
        return (ActivityOrderPaySure) app.waitFor(() -> app.current() instanceof ActivityOrderPaySure, 5000);
    }

    /**
     * Sums the buy counts, e.g. lines of 2 and 1 give 3.
     */
    private static int count(List<SubCartBean> cart) {
        int units = 0;
        for (SubCartBean line : cart) {
            units += line.getBuyCount();
        }
        return units;
    }

    /** Launcher -> home -> the supermarket cell; waits for the storage centre of where the device is. */
    private ActivitySuperMarket openMarket() throws Exception {
        return openMarket(app.launch(5000));
    }

    private ActivitySuperMarket openMarket(Activity main) throws Exception {
        // Up to 10 s, since the home cells only appear with the home's answer.
        app.waitFor(() -> cell(main, "胖胖超市") != null, 10000);
        AppRunner.tap(cell(main, "胖胖超市"));
        ActivitySuperMarket sm = (ActivitySuperMarket) app.waitFor(() -> app.current() instanceof ActivitySuperMarket, 5000);
        // The market is usable only once the centre for the device's place is stored.
        app.waitFor(() -> SupermarketDataUtil.getCczcidBean(sm) != null, 5000);
        return sm;
    }

    private static View cell(Activity main, String name) {
        RecyclerView cells = main.findViewById(R.id.rview_category);
        // cells is null until the home view has it, and then null is returned for the caller to
        // poll.
        for (int i = 0; cells != null && i < cells.getChildCount(); i++) {
            View cell = cells.getChildAt(i);
            if (name.contentEquals(((TextView) cell.findViewById(R.id.txt_categery)).getText())) {
                return cell;
            }
        }
        return null;
    }

    private static WebView web(ActivitySuperMarket sm, Class<? extends Fragment> tab) {
        // Each tab fragment is tagged with its class name.
        return sm.getSupportFragmentManager().findFragmentByTag(tab.getName()).getView().findViewById(R.id.wb_supermarket);
    }

    private static WebView web(Activity activity) {
        // Detail pages use wb_detail_show, the other pages wb_supermarket.
        View view = activity.findViewById(R.id.wb_detail_show);
        return (WebView) (view != null ? view : activity.findViewById(R.id.wb_supermarket));
    }

    private static String loaded(WebView web) {
        return shadowOf(web).getLastLoadedUrl();
    }

    /** The page the web view shows, as the stand-in serves it. */
    private static String page(WebView web) throws IOException {
        try (InputStream in = new URL(loaded(web)).openStream()) {
            // The \A delimiter makes next() return the whole body as one token.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** Taps the page's link whose text starts with text: the web view hands its URL to its client. */
    private static void tapLink(WebView web, String text) throws IOException {
        String html = page(web);
        // Group 1 is the quote and \1 requires the same one to close, group 2 is the URL; the link
        // text need only start with text, so "苹果" doesn't match a link reading "加入购物车(苹果)".
        Matcher link = Pattern.compile("<a href=([\"'])(.*?)\\1>" + Pattern.quote(text)).matcher(html);
        assertTrue(html, link.find());
        // The client gets the URL just as it would if the link were followed.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(2));
    }
}
