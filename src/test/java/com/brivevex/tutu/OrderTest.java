/*
 * Robolectric tests that drive the app through ordering a shop's goods against a StandInServer
 * backend. Each test starts from shopWithGoods, which builds one account and one shop with two
 * categories and three goods. The test then fills the cart by tapping the goods list or the shop
 * page, moves on to the deal page, and checks both what the screens show and the order the backend
 * stored. Helpers find rows by the shown goods name, walk view trees with collect, and wait on or
 * settle the app through AppRunner, so every tap is followed by a wait before the next read.
 * Static fields of the app are shared between the app and these tests: the in-memory cart,
 * FragmentMyShop's show type and user, and FragmentPaymentMode's order id.
 */
package com.brivevex.tutu;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.brivevex.tutu.cache.CacheManager2;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.model.Goods;
import com.brivevex.tutu.opt.ui.GoodsDetailsActivity;
import com.brivevex.tutu.opt.ui.StoreDetailsActivityNew;
import com.brivevex.tutu.ui.ActivityBase;
import com.brivevex.tutu.ui.ActivityDaDongmen;
import com.brivevex.tutu.ui.ActivityDealDetail;
import com.brivevex.tutu.ui.ActivityPaymentDetail;
import com.brivevex.tutu.ui.FragmentMyShop;
import com.brivevex.tutu.ui.FragmentPaymentMode;
import com.brivevex.tutu.ui.FragmentPersonDealDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import server.HomeApi;
import server.OrderApi;
import server.ShopApi;
import server.StandInServer;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Job 20: a shop's goods ordered through its goods list and the deal page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeTest.DeviceGeocoder.class)
public class OrderTest {

    private static final String PHONE = "13800138000";
    private static final String PASSWORD = "abc12345";

    /**
     * A fresh backend for each test, taken from AppRunner.backend(); its state holds the accounts,
     * stores and orders that the assertions read.
     */
    private StandInServer backend;
    private ShopApi.Stores stores;
    private State.Account account;
    private HomeApi.Shop shop;
    /**
     * The three goods added in setup; their ids key the in-memory cart, and their names find their
     * rows on screen.
     */
    private ShopApi.Goods maodu, yachang, cola;
    private final AppRunner app = new AppRunner();
    /**
     * Set by logIn and used as the starting point for opening the goods list or the shop page; it
     * is null until a test logs in.
     */
    private Activity mainActivity;

    @Before
    public void shopWithGoods() throws Exception {
        backend = AppRunner.backend();
        stores = backend.state.stores;
        // Clears cached data except the server address entry, so no login or cart from an earlier
        // test survives into this one.
        CacheManager2.sharedInstance().clearExclude(new String[]{"curr_server_ip"});
        // The cart lives in memory, as in a freshly started app.
        ApplicationLike.shoppingCartList = null;
        account = backend.state.newAccount(PHONE, State.md5(PASSWORD));
        account.nickname = "小明";
        account.steps = 2;
        shop = backend.state.home.addShop("老王火锅", 23.1310, 113.2610);
        ShopApi.Store store = stores.store(shop);
        // Both kinds of order: delivered (the default) or in the shop.
        store.isSend = 0;
        store.isStop = 0;
        // Categories keep the order they are added in, so 招牌菜 is position 0 and 饮品 is position 1,
        // which tapCategory(list, 1) relies on. Unit prices are 毛肚 28.5, 鸭肠 22 and 可乐 3.5, and
        // every total in these tests is a sum of these prices times the counts.
        ShopApi.GoodsCategory signature = stores.addGoodsCategory(shop, "招牌菜");
        ShopApi.GoodsCategory drinks = stores.addGoodsCategory(shop, "饮品");
        maodu = stores.addGoods(signature, "毛肚", 28.5);
        yachang = stores.addGoods(signature, "鸭肠", 22);
        cola = stores.addGoods(drinks, "可乐", 3.5);
        app.grantManifestPermissions();
    }

    /**
     * Job 20: goods of both tabs into the cart from the shop's goods list, then the deal page with the
     * default address, a picked time and a remark; the backend stores the order and the app goes to payment.
     */
    @Test
    public void goodsOrderedFromTheShopsGoodsList() throws Exception {
        // The address must exist before the deal page opens, since the page loads it and the test
        // waits for its name to appear.
        backend.state.orders.addAddress(account, "张三", PHONE, "广州市天河区体育西路1号", "3号楼201");
        Activity list = openGoodsList();
        tapAdd(list, "毛肚", 2);
        tapAdd(list, "鸭肠", 1);
        tapCategory(list, 1);
        tapAdd(list, "可乐", 3);

        // The cart is keyed first by shop id, then by goods id.
        Map<Long, Goods> cart = ApplicationLike.shoppingCartList.get(shop.dmId);
        assertEquals(2, cart.get(maodu.id).getSelectCount());
        assertEquals(1, cart.get(yachang.id).getSelectCount());
        assertEquals(3, cart.get(cola.id).getSelectCount());
        // The badge counts pieces, 2 + 1 + 3 = 6, and the total is 2 × 28.5 + 22 + 3 × 3.5 = 57 +
        // 22 + 10.5 = 89.5.
        assertEquals("6", text(list, R.id.shopping_cart_count));
        assertEquals("89.5", text(list, R.id.shopping_cart_total_price));

        AppRunner.tap(list.findViewById(R.id.shopping_cart_next_btn));
        Activity deal = app.waitFor(() -> app.current() instanceof ActivityDealDetail, 5000);
        app.waitFor(() -> "张三".equals(text(deal, R.id.shipping_address_name_view)), 5000);
        // The deal page counts kinds of goods (three here), not pieces.
        assertEquals("3", text(deal, R.id.selectGoodsCountView));
        assertEquals("89.5", text(deal, R.id.selectGoodsTotalPriceView));

        // The returned milliseconds must match the stored order's makeTime exactly, so the picked
        // time is kept to the minute.
        long makeTime = pickTimeTwoHoursLater(deal);
        // Tapping the remark row opens an editor; the toolbar's right menu confirms it and copies
        // the text into remarkView.
        AppRunner.tap(deal.findViewById(R.id.reamarkContainer));
        app.settle(300);
        ((EditText) deal.findViewById(R.id.editRemarkView)).setText("少放辣");
        AppRunner.tap(deal.findViewById(R.id.toolbarRightMenu));
        app.settle(300);
        assertEquals("少放辣", text(deal, R.id.remarkView));

        AppRunner.tap(deal.findViewById(R.id.confirmOrderBtn));
        app.waitFor(() -> app.current() instanceof ActivityPaymentDetail, 5000);
        OrderApi.Order order = backend.state.orders.orders(account).get(0);
        assertEquals(OrderApi.Kind.GOODS, order.kind);
        assertEquals(shop.dmId, order.shopId);
        // Type 1 is the delivered order, the default here; type 2 is the in-shop order checked in
        // orderWithoutAnAddress.
        assertEquals(1, order.orderType);
        assertEquals("张三", order.address.name);
        assertEquals(makeTime, order.makeTime);
        assertEquals("少放辣", order.note);
        assertEquals(89.5, order.total, 0.001);
        assertEquals("{可乐=3, 毛肚=2, 鸭肠=1}", counts(order));
        assertEquals(order.id, FragmentPaymentMode.orderId);
        // Placing the order removes the shop's entry from the cart.
        assertNull(ApplicationLike.shoppingCartList.get(shop.dmId));
    }

    /** Job 20 from the shop page: goods picked there, their details page, and on to the deal page. */
    @Test
    public void goodsDetailsLeadToTheDealPage() throws Exception {
        // Gives 毛肚 a description that the details page must show, which is how the test knows the
        // page's data has arrived.
        backend.state.orders.describe(maodu, "麻辣鲜香", null);
        logIn();
        Intent intent = new Intent(mainActivity, StoreDetailsActivityNew.class);
        intent.putExtra("seller_id", shop.dmId);
        intent.putExtra("seller_name", shop.nickname);
        Activity store = app.start(intent);
        app.waitFor(() -> shopRow(store, "毛肚") != null, 5000);
        // Two taps on the row's add button set the count to 2 before the row itself is tapped to
        // open the details page.
        AppRunner.tap(shopRow(store, "毛肚").findViewById(R.id.addBtn));
        AppRunner.tap(shopRow(store, "毛肚").findViewById(R.id.addBtn));
        AppRunner.tap(shopRow(store, "毛肚"));

        Activity details = app.waitFor(() -> app.current() instanceof GoodsDetailsActivity, 5000);
        app.waitFor(() -> app.visibleTexts().contains("麻辣鲜香"), 5000);
        assertTrue(app.visibleTexts().contains("毛肚"));
        assertEquals("2", text(details, R.id.txt_goodscount));
        // 2 × 28.5 = 57.0, shown with the currency sign; the deal page then carries the same
        // total.
        assertEquals("¥57.0", text(details, R.id.txt_price));
        AppRunner.tap(details.findViewById(R.id.btn_to_gobuy));
        Activity deal = app.waitFor(() -> app.current() instanceof ActivityDealDetail, 5000);
        app.settle(300);
        assertEquals("57.0", text(deal, R.id.selectGoodsTotalPriceView));
    }

    /** The shown row of the shop page's goods that names those goods. */
    private static View shopRow(Activity store, String name) {
        List<TextView> names = new ArrayList<>();
        collect(store.getWindow().getDecorView(), TextView.class, names);
        for (TextView view : names) {
            // The isShown check skips names in rows that are hidden.
            if (view.getId() == R.id.txt_goodsname && name.contentEquals(view.getText()) && view.isShown()) {
                View parent = view;
                // Walks up from the name to the row container rl_goodsdetail; the name must sit
                // inside such a row, because the loop only stops there.
                while (parent.getId() != R.id.rl_goodsdetail) {
                    parent = (View) parent.getParent();
                }
                return parent;
            }
        }
        return null;
    }

    /**
     * Rule: the totals follow the quantities, on the goods list (where the store's minimum order holds the
     * button back) and on the deal page, whose + and - change the order the backend totals.
     */
    @Test
    public void totalsFollowTheQuantities() throws Exception {
        // Sets the store's minimum order to 60, which the goods list enforces on its next button.
        stores.store(shop).sendOutUpFee = 60;
        backend.state.orders.addAddress(account, "张三", PHONE, "广州市天河区体育西路1号", "3号楼201");
        Activity list = openGoodsList();
        tapAdd(list, "毛肚", 3);
        // Three adds and one minus leave 2 毛肚, which is 57.0. That is 3.0 short of 60, so the next
        // button stays disabled and its text states the shortfall.
        AppRunner.tap(row(list.findViewById(R.id.goodsListView), "毛肚").findViewById(R.id.minusBtn));
        app.settle(100);
        assertEquals("57.0", text(list, R.id.shopping_cart_total_price));
        Button next = list.findViewById(R.id.shopping_cart_next_btn);
        assertFalse(next.isEnabled());
        assertEquals("还差￥3.0元", next.getText().toString());
        tapCategory(list, 1);
        tapAdd(list, "可乐", 1);
        assertEquals("3", text(list, R.id.shopping_cart_count));
        // One 可乐 makes 3 pieces and 60.5, which passes the minimum and enables the button.
        assertEquals("60.5", text(list, R.id.shopping_cart_total_price));
        assertTrue(next.isEnabled());

        AppRunner.tap(next);
        Activity deal = app.waitFor(() -> app.current() instanceof ActivityDealDetail, 5000);
        app.waitFor(() -> "张三".equals(text(deal, R.id.shipping_address_name_view)), 5000);
        View dealGoods = deal.findViewById(R.id.selectGoodsListView);
        AppRunner.tap(row(dealGoods, "可乐").findViewById(R.id.addBtn));
        AppRunner.tap(row(dealGoods, "可乐").findViewById(R.id.addBtn));
        // On the deal page, 可乐 goes to 3 and 毛肚 to 1: 3 × 3.5 + 28.5 = 39.0, and the backend's
        // total must agree.
        AppRunner.tap(row(dealGoods, "毛肚").findViewById(R.id.minusBtn));
        app.settle(300);
        assertEquals("39.0", text(deal, R.id.selectGoodsTotalPriceView));

        AppRunner.tap(deal.findViewById(R.id.confirmOrderBtn));
        app.waitFor(() -> app.current() instanceof ActivityPaymentDetail, 5000);
        OrderApi.Order order = backend.state.orders.orders(account).get(0);
        assertEquals("{可乐=3, 毛肚=1}", counts(order));
        assertEquals(39, order.total, 0.001);
    }

    /** Rule: a delivered order needs an address; without one only an order in the shop goes through. */
    @Test
    public void orderWithoutAnAddress() throws Exception {
        Activity list = openGoodsList();
        tapAdd(list, "鸭肠", 2);
        AppRunner.tap(list.findViewById(R.id.shopping_cart_next_btn));
        Activity deal = app.waitFor(() -> app.current() instanceof ActivityDealDetail, 5000);
        // With no address saved, the page shows the add-address row instead of an address.
        app.waitFor(() -> deal.findViewById(R.id.addShippingAddressContainer).isShown(), 5000);
        // The page asks for the store's order types too; that answer sets the type, so a tap must follow it.
        app.waitFor(() -> storeInfo(deal) != null, 5000);
        app.settle(300);

        AppRunner.tap(deal.findViewById(R.id.confirmOrderBtn));
        app.settle(500);
        // The first confirm is refused with the add-address toast; no order is stored and the deal
        // page stays current.
        assertEquals(deal.getString(R.string.alert_add_receiving_address), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.state.orders.orders(account).isEmpty());
        assertSame(deal, app.current());

        // Switching to arrival at the store hides the address row. The order then goes through as
        // type 2 with no address, at 2 × 22 = 44.
        AppRunner.tap(deal.findViewById(R.id.arrivedStoreView));
        app.settle(1000);
        assertFalse(deal.findViewById(R.id.addShippingAddressContainer).isShown());
        AppRunner.tap(deal.findViewById(R.id.confirmOrderBtn));
        app.waitFor(() -> app.current() instanceof ActivityPaymentDetail, 5000);
        OrderApi.Order order = backend.state.orders.orders(account).get(0);
        assertEquals(2, order.orderType);
        assertNull(order.address);
        assertEquals(44, order.total, 0.001);
    }

    private static Object storeInfo(Activity deal) throws ReflectiveOperationException {
        // Reads the fragment's private storeInfo field by reflection. The field stays null until
        // the store's answer arrives, so waiting on it puts the tap after that answer. get(0)
        // takes the first fragment in the manager to be the deal fragment.
        Field field = FragmentPersonDealDetail.class.getDeclaredField("storeInfo");
        field.setAccessible(true);
        return field.get(((FragmentActivity) deal).getSupportFragmentManager().getFragments().get(0));
    }

    private static String counts(OrderApi.Order order) {
        // The TreeMap sorts by name, so the string has a fixed order such as {可乐=3, 毛肚=2, 鸭肠=1};
        // if a name appears on two lines, only the last count is kept.
        Map<String, Integer> counts = new TreeMap<>();
        for (OrderApi.Line line : order.lines) {
            counts.put(line.name, line.count);
        }
        return counts.toString();
    }

    private long pickTimeTwoHoursLater(Activity deal) throws Exception {
        Calendar time = Calendar.getInstance();
        // Starts from the time the page shows by default, parsed to the minute, so seconds and
        // milliseconds are zero.
        time.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text(deal, R.id.deliveryTimeView)));
        time.add(Calendar.HOUR_OF_DAY, 2);
        AppRunner.tap(deal.findViewById(R.id.deliveryTimeContainer));
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), NumberPicker.class, wheels);
        // The dialog has four wheels, taken in tree order as month, day, hour and minute; there is
        // no year wheel.
        assertEquals(4, wheels.size());
        // Calendar months count from 0, so 1 is added for the month wheel.
        wheels.get(0).setValue(time.get(Calendar.MONTH) + 1);
        wheels.get(1).setValue(time.get(Calendar.DAY_OF_MONTH));
        wheels.get(2).setValue(time.get(Calendar.HOUR_OF_DAY));
        wheels.get(3).setValue(time.get(Calendar.MINUTE));
        AppRunner.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        app.settle(100);
        // After OK, the shown text must equal the new time, which confirms that the wheels were
        // read in this order.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time.getTime()), text(deal, R.id.deliveryTimeView));
        return time.getTimeInMillis();
    }

    private Activity openGoodsList() throws Exception {
        logIn();
        // As a scanned shop code opens it (FragmentAddQRFriends).
        FragmentMyShop.showType = 1;
        FragmentMyShop.userId = shop.dmId;
        ((ActivityBase) mainActivity).startActivity(Constants.FRAGMENT_IDS.SELLER_GOOD_LIST, ActivityDaDongmen.class);
        Activity list = app.waitFor(() -> app.current() instanceof ActivityDaDongmen, 5000);
        // Waiting for 毛肚's row ensures the first category's goods have loaded before any tap.
        app.waitFor(() -> row(list.findViewById(R.id.goodsListView), "毛肚") != null, 5000);
        return list;
    }

    private void tapAdd(Activity list, String name, int times) throws Exception {
        View goods = list.findViewById(R.id.goodsListView);
        // Waits for the row before the first tap, and settles after each tap so the count updates
        // before the next one.
        app.waitFor(() -> row(goods, name) != null, 5000);
        for (int i = 0; i < times; i++) {
            AppRunner.tap(row(goods, name).findViewById(R.id.addBtn));
            app.settle(100);
        }
    }

    private void tapCategory(Activity list, int position) throws Exception {
        List<RecyclerView> recyclers = new ArrayList<>();
        collect(list.findViewById(R.id.catergoryListView), RecyclerView.class, recyclers);
        // Positions follow the categories' order from setup, so 1 is 饮品; the holder is null if
        // that row has not been laid out.
        RecyclerView.ViewHolder holder = recyclers.get(0).findViewHolderForAdapterPosition(position);
        AppRunner.tap(holder.itemView);
        app.settle(300);
    }

    /** The shown row of the goods list that names those goods. */
    private static View row(View goodsList, String name) {
        List<TextView> names = new ArrayList<>();
        collect(goodsList, TextView.class, names);
        for (TextView view : names) {
            if (view.getId() == R.id.goodsNameView && name.contentEquals(view.getText()) && view.isShown()) {
                View parent = view;
                // Climbs from the name until an ancestor contains an add button, which is the row;
                // the row's minus button is found inside it as well.
                while (parent.findViewById(R.id.addBtn) == null) {
                    parent = (View) parent.getParent();
                }
                return parent;
            }
        }
        return null;
    }

    /**
     * Depth-first, with each parent added before its children; a null view adds nothing.
     */
    private static <T> void collect(View view, Class<T> type, List<T> found) {
        if (view == null) {
            return;
        }
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    private static String text(Activity activity, int id) {
        // The view under the id must be a TextView, or the cast fails.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void logIn() throws Exception {
        // Logs in through the Me tab and keeps the activity it returns for opening later screens.
        mainActivity = app.logInFromMeTab(PHONE, PASSWORD);
    }
}
