package com.brivevex.tutu;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brivevex.tutu.cache.CacheManager2;
import com.brivevex.tutu.opt.ui.StoreDetailsActivityNew;
import com.brivevex.tutu.opt.ui.UserCommentsActivity;
import com.brivevex.tutu.ui.ActivityMessage;
import com.brivevex.tutu.ui.ActivityMyAccount;
import com.brivevex.tutu.ui.ActivityPaymentDetail;
import com.brivevex.tutu.ui.FragmentPaymentMode;
import com.brivevex.tutu.wigdet.LoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.HomeApi;
import server.OrderApi;
import server.StandInServer;
import server.State;
import server.WalletApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 24 and 25: the Orders tab's lists, an order's detail and status log, and the buyer's moves. */
@RunWith(RobolectricTestRunner.class)
// A phone tall enough for an order's whole status log.
@Config(shadows = HomeTest.DeviceGeocoder.class, qualifiers = "+h1000dp")
public class MyOrdersTest {

    private static final String PHONE = "13800138000";
    private static final String PASSWORD = "abc12345";

    private StandInServer backend;
    private OrderApi.Orders orders;
    private State.Account account;
    private HomeApi.Shop shop;
    private final AppRunner app = new AppRunner();
    private Activity main;

    @Before
    public void buyerAndShop() throws Exception {
        backend = AppRunner.backend();
        orders = backend.state.orders;
        CacheManager2.sharedInstance().clearExclude(new String[]{"curr_server_ip"});
        account = backend.state.newAccount(PHONE, State.md5(PASSWORD));
        account.nickname = "小明";
        account.steps = 2;
        shop = backend.state.home.addShop("老王火锅", 23.1310, 113.2610);
        app.grantManifestPermissions();
    }

    /**
     * Job 24: the buyer's purchases (newest first, two a page), the sales of the shop with the buyer's platform
     * number and the insurance orders with their detail; chat with the shop opens the IM chat.
     */
    @Test
    public void ordersTabListsPurchasesSalesAndInsurance() throws Exception {
        orders.pageSize = 2;
        order(account, shop, "可乐", 3.5, 1);
        order(account, shop, "毛肚", 28.5, 2, "可乐", 3.5, 1);
        orders.move(order(account, shop, "鸭肠", 22, 1), OrderApi.PAID, "买家已付款");
        aSaleInMyShop();
        orders.addInsurance(account, 800, 950);

        openOrdersTab(3);
        assertEquals(Arrays.asList("老王火锅 已付款 鸭肠 22.0 联系商家", "老王火锅 待付款 毛肚 等2样商品 60.5 联系商家",
                "老王火锅 待付款 可乐 3.5 联系商家"), rows());
        AppRunner.tap(shownRows().get(0).findViewById(R.id.sendMessageView));
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(String.valueOf(shop.dmId), chat.getData().getQueryParameter("targetId"));
        ResolveInfo chatScreen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(chat, 0);
        assertEquals(ActivityMessage.class.getName(), chatScreen.activityInfo.name);

        AppRunner.tap(main.findViewById(R.id.orderLeftTab));
        app.waitFor(() -> rows().equals(Arrays.asList("小明小店 待付款 奶茶 12.0 联系商家")), 5000);

        AppRunner.tap(main.findViewById(R.id.orderbxTab));
        app.waitFor(() -> rows().equals(Arrays.asList("车险订单 ¥1750.0")), 5000);
        AppRunner.tap(shownRows().get(0));
        Activity detail = app.waitFor(() -> app.current() instanceof ActivityMyAccount, 5000);
        app.settle(300);
        assertEquals("¥800.0", text(detail, R.id.txt_price_1));
        assertEquals("¥950.0", text(detail, R.id.txt_price_2));
        assertEquals("¥1750.0", text(detail, R.id.tv_real_price));
        assertTrue(text(detail, R.id.txt_id_2).startsWith("BX"));
    }

    /** Rule: a tab switched to before the first list has come still gets its own orders, and so does the first. */
    @Test
    public void tabSwitchedBeforeTheAnswerKeepsEachListItsOwn() throws Exception {
        order(account, shop, "可乐", 3.5, 1);
        aSaleInMyShop();
        main = app.logInFromMeTab(PHONE, PASSWORD);
        // Both lists are asked for while the backend still holds the first answer.
        synchronized (orders) {
            AppRunner.tap(main.findViewById(R.id.orderTab));
            app.settle(300);
            AppRunner.tap(main.findViewById(R.id.orderLeftTab));
        }
        app.waitFor(() -> rows().equals(Arrays.asList("小明小店 待付款 奶茶 12.0 联系商家")), 5000);
        AppRunner.tap(main.findViewById(R.id.orderRighTab));
        app.waitFor(() -> rows().equals(Arrays.asList("老王火锅 待付款 可乐 3.5 联系商家")), 5000);
    }

    /** Rule: an empty tab asks for its first page again when it is shown, so an order made meanwhile shows. */
    @Test
    public void emptyTabShowsAnOrderMadeMeanwhile() throws Exception {
        openOrdersTab(0);
        order(account, shop, "可乐", 3.5, 1);
        AppRunner.tap(main.findViewById(R.id.orderLeftTab));
        app.settle(500);
        AppRunner.tap(main.findViewById(R.id.orderRighTab));
        app.waitFor(() -> rows().equals(Arrays.asList("老王火锅 待付款 可乐 3.5 联系商家")), 5000);
    }

    /**
     * Job 24: the broadcast that WXPayEntryActivity sends after a payment brings the Orders tab up, reloaded on
     * the page that the pay page left in FragmentPaymentMode.wechatPayType (2: the purchases). Before the tab was
     * ever opened, it opens with each order once.
     */
    @Test
    public void paymentBroadcastReloadsTheOrdersTab() throws Exception {
        main = app.logInFromMeTab(PHONE, PASSWORD);
        order(account, shop, "可乐", 3.5, 1);
        FragmentPaymentMode.wechatPayType = 2;
        main.sendBroadcast(new Intent("intent_action_jump_fragmentMyOrder"));
        app.waitFor(() -> rows().equals(Arrays.asList("老王火锅 待付款 可乐 3.5 联系商家")), 5000);
        app.settle(500);
        assertEquals(Arrays.asList("老王火锅 待付款 可乐 3.5 联系商家"), rows());

        AppRunner.tap(main.findViewById(R.id.mainTab));
        order(account, shop, "鸭肠", 22, 1);
        main.sendBroadcast(new Intent("intent_action_jump_fragmentMyOrder"));
        app.waitFor(() -> rows().equals(Arrays.asList("老王火锅 待付款 鸭肠 22.0 联系商家",
                "老王火锅 待付款 可乐 3.5 联系商家")), 5000);
        assertTrue(main.findViewById(R.id.orderViewPager).isShown());
    }

    /**
     * Job 25: an order to receive opens on its detail; its status page lists the moves oldest first; the buyer
     * confirms it, and the done order offers a review.
     */
    @Test
    public void confirmingAnOrderFromItsDetail() throws Exception {
        OrderApi.Order order = order(account, shop, "毛肚", 28.5, 2, "可乐", 3.5, 1);
        order.orderType = 1;
        order.address = orders.addAddress(account, "张三", PHONE, "广州市天河区体育西路1号", "3号楼201");
        order.note = "少放辣";
        orders.move(order, OrderApi.PAID, "买家已付款");
        orders.move(order, OrderApi.TO_RECEIVE, "商家已接单");

        Activity detail = openDetail(order);
        assertEquals("￥60.5", text(detail, R.id.tv_total_price));
        assertEquals("张三", text(detail, R.id.receivePersonNameView));
        assertEquals("广州市天河区体育西路1号3号楼201", text(detail, R.id.addressView));
        assertEquals("少放辣", text(detail, R.id.remarkView));
        assertEquals("确认消费", text(detail, R.id.btn_confirm));
        assertEquals("申请退款", text(detail, R.id.btn_cancel));
        AppRunner.tap(detail.findViewById(R.id.shopNameContainer));
        Activity store = app.waitFor(() -> app.current() instanceof StoreDetailsActivityNew, 5000);
        assertEquals(shop.dmId, store.getIntent().getLongExtra("seller_id", 0));
        store.finish();
        app.returnTo(detail);

        ((TabLayout) detail.findViewById(R.id.tabLayout)).getTabAt(1).select();
        app.waitFor(() -> statusLog(detail).size() == 3, 5000);
        assertEquals(Arrays.asList("待付款 订单已提交", "已付款 买家已付款", "待收货 商家已接单"), statusLog(detail));

        confirm(detail);
        app.waitFor(() -> order.status == OrderApi.DONE, 5000);
        app.waitFor(detail::isFinishing, 5000);
        assertEquals(detail.getString(R.string.confirm_order_success), ShadowToast.getTextOfLatestToast());
        assertEquals("买家已确认收货", order.log.get(3).text);

        app.returnTo(main);
        AppRunner.tap(main.findViewById(R.id.orderRighTab));
        pullToRefresh();
        app.waitFor(() -> rows().equals(Arrays.asList("老王火锅 交易完成 毛肚 等2样商品 60.5 评价")), 5000);
        AppRunner.tap(shownRows().get(0).findViewById(R.id.tv_goToComment));
        Activity review = app.waitFor(() -> app.current() instanceof UserCommentsActivity, 5000);
        assertEquals(String.valueOf(order.id), review.getIntent().getStringExtra("orderId"));
    }

    /**
     * Rule: an order is confirmed once. The confirm's broadcast reloads the shop sales page (wechatPayType 1),
     * so the purchases page still offers the order to receive; a second confirm is refused, and the order
     * stays done with one confirm logged.
     */
    @Test
    public void confirmingTwiceIsRefused() throws Exception {
        OrderApi.Order order = order(account, shop, "鸭肠", 22, 1);
        orders.move(order, OrderApi.TO_RECEIVE, "商家已接单");
        Activity detail = openDetail(order);
        confirm(detail);
        app.waitFor(detail::isFinishing, 5000);
        app.returnTo(main);

        AppRunner.tap(main.findViewById(R.id.orderRighTab));
        assertEquals(Arrays.asList("老王火锅 待收货 鸭肠 22.0 联系商家"), rows());
        AppRunner.tap(shownRows().get(0));
        Activity again = shownDetail(order);
        confirm(again);
        app.waitFor(() -> again.getString(R.string.confirm_order_fail).equals(ShadowToast.getTextOfLatestToast()),
                5000);
        assertEquals(OrderApi.DONE, order.status);
        assertEquals(3, order.log.size());
        assertFalse(again.isFinishing());
    }

    /**
     * Rule: an unpaid order is paid (the pay page) or cancelled and closed; cancelling a paid order refunds
     * it, and what it cost goes back to the wallet.
     */
    @Test
    public void cancellingUnpaidAndPaidOrders() throws Exception {
        OrderApi.Order paid = order(account, shop, "鸭肠", 22, 1);
        WalletApi.Wallet wallet = backend.state.wallet(account);
        wallet.move("recharge", 100, 0, null);
        wallet.move("payment", -22, paid.id, null);
        orders.move(paid, OrderApi.PAID, "买家已付款");
        OrderApi.Order unpaid = order(account, shop, "毛肚", 28.5, 2);

        Activity detail = openDetail(unpaid);
        assertEquals("去付款", text(detail, R.id.btn_confirm));
        AppRunner.tap(detail.findViewById(R.id.btn_confirm));
        Activity pay = app.waitFor(() -> app.current() instanceof ActivityPaymentDetail, 5000);
        assertEquals(unpaid.id, FragmentPaymentMode.orderId);
        pay.finish();
        app.returnTo(detail);
        assertEquals("取消", text(detail, R.id.btn_cancel));
        AppRunner.tap(detail.findViewById(R.id.btn_cancel));
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive));
        app.waitFor(() -> unpaid.status == OrderApi.CLOSED, 5000);
        app.waitFor(detail::isFinishing, 5000);

        app.returnTo(main);
        AppRunner.tap(main.findViewById(R.id.orderRighTab));
        AppRunner.tap(shownRows().get(1));
        Activity paidDetail = shownDetail(paid);
        assertEquals("取消订单", text(paidDetail, R.id.btn_cancel_order));
        AppRunner.tap(paidDetail.findViewById(R.id.btn_cancel_order));
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive));
        app.waitFor(() -> paid.status == OrderApi.REFUNDED, 5000);
        assertEquals(100, wallet.balance, 0.001);
        WalletApi.Movement refund = wallet.movements.get(2);
        assertEquals("refund", refund.type);
        assertEquals(22, refund.amount, 0.001);
        assertEquals(paid.id, refund.orderId);
    }

    /** Job 25's refund: the buyer gives a reason; the order is refunding, the reason logged after the earlier moves. */
    @Test
    public void refundRequestIsLoggedLast() throws Exception {
        OrderApi.Order order = order(account, shop, "鸭肠", 22, 1);
        orders.move(order, OrderApi.PAID, "买家已付款");
        orders.move(order, OrderApi.TO_RECEIVE, "商家已接单");
        Activity detail = openDetail(order);
        AppRunner.tap(detail.findViewById(R.id.btn_cancel));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        AppRunner.tap(dialog.findViewById(R.id.sendMessageBtn));
        assertEquals(detail.getString(R.string.alert_input_apply_refund_reason), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.inputRefundReasonView)).setText("菜不新鲜");
        AppRunner.tap(dialog.findViewById(R.id.sendMessageBtn));
        app.waitFor(() -> order.status == OrderApi.REFUNDING, 5000);
        app.waitFor(detail::isFinishing, 5000);

        app.returnTo(main);
        AppRunner.tap(main.findViewById(R.id.orderRighTab));
        pullToRefresh();
        app.waitFor(() -> rows().equals(Arrays.asList("老王火锅 退款中 鸭肠 22.0 联系商家")), 5000);
        AppRunner.tap(shownRows().get(0));
        Activity again = shownDetail(order);
        ((TabLayout) again.findViewById(R.id.tabLayout)).getTabAt(1).select();
        app.waitFor(() -> statusLog(again).size() == 4, 5000);
        assertEquals(Arrays.asList("待付款 订单已提交", "已付款 买家已付款", "待收货 商家已接单", "退款中 菜不新鲜"),
                statusLog(again));
    }

    // ---- helpers ----

    /** The buyer's own shop (with the buyer's platform number), and another account's order of a 奶茶 there. */
    private void aSaleInMyShop() {
        account.account = "xiaoming";
        HomeApi.Shop mine = backend.state.home.addShop("小明小店", 23.13, 113.26);
        mine.account = "xiaoming";
        order(backend.state.newAccount("13900139000", State.md5(PASSWORD)), mine, "奶茶", 12, 1);
    }

    /** An order of the account at the shop, as subOrder makes it: lines given as name, price, count. */
    private OrderApi.Order order(State.Account buyer, HomeApi.Shop at, Object... lines) {
        OrderApi.Order order = new OrderApi.Order();
        order.kind = OrderApi.Kind.GOODS;
        order.accountId = buyer.dmId;
        order.shopId = at.dmId;
        for (int i = 0; i < lines.length; i += 3) {
            OrderApi.Line line = new OrderApi.Line();
            line.name = (String) lines[i];
            line.price = ((Number) lines[i + 1]).doubleValue();
            line.count = (Integer) lines[i + 2];
            order.lines.add(line);
            order.total += line.price * line.count;
        }
        return orders.add(order);
    }

    /** Confirms the order on its detail page: the button, then OK in the dialog. */
    private static void confirm(Activity detail) {
        AppRunner.tap(detail.findViewById(R.id.btn_confirm));
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive));
    }

    /** Pulls the Orders tab's current list down, as a user does to reload it. */
    private void pullToRefresh() throws Exception {
        ViewPager pager = main.findViewById(R.id.orderViewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
                listener.setAccessible(true);
                ((SwipeRefreshLayout.OnRefreshListener) listener.get(page)).onRefresh();
            }
        }
    }

    /** Logs in, opens the Orders tab and waits for that many rows of the purchases. */
    private void openOrdersTab(int purchases) throws Exception {
        main = app.logInFromMeTab(PHONE, PASSWORD);
        AppRunner.tap(main.findViewById(R.id.orderTab));
        app.settle(300);
        // The tab's first load has answered once its loading dialog is gone (a reload asked for before is skipped).
        app.waitFor(() -> shownRows().size() == purchases && !(ShadowDialog.getLatestDialog() instanceof LoadingDialog
                && ShadowDialog.getLatestDialog().isShowing()), 5000);
    }

    /** Opens the order (the newest purchase) from the Orders tab, on its detail page. */
    private Activity openDetail(OrderApi.Order order) throws Exception {
        openOrdersTab(orders.orders(account).size());
        AppRunner.tap(shownRows().get(0));
        return shownDetail(order);
    }

    /**
     * The open detail screen of the order, once a user sees it: its status page shows a loading view in place of the
     * whole screen until the order's log has come.
     */
    private Activity shownDetail(OrderApi.Order order) throws Exception {
        return app.waitFor(() -> {
            Activity screen = app.current();
            TextView number = screen instanceof ActivityMyAccount && !screen.isFinishing()
                    ? screen.findViewById(R.id.orderNumberView) : null;
            return number != null && number.isShown() && number.getText().toString().equals(String.valueOf(order.id));
        }, 5000);
    }

    /** The rows of the Orders tab's current page (the pager's scroll to it runs only when drawn). */
    private List<View> shownRows() {
        ViewPager pager = main.findViewById(R.id.orderViewPager);
        List<View> rows = new ArrayList<>();
        for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                RecyclerView list = find(page, RecyclerView.class);
                for (int r = 0; list != null && r < list.getChildCount(); r++) {
                    if (list.getChildAt(r).findViewById(R.id.orderPriceView) != null) {
                        rows.add(list.getChildAt(r));
                    }
                }
            }
        }
        return rows;
    }

    /** The shown texts of each row (but the order time). */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (View row : shownRows()) {
            rows.add(texts(row));
        }
        return rows;
    }

    /** The status page's rows: title and note. */
    private static List<String> statusLog(Activity detail) {
        RecyclerView list = detail.findViewById(R.id.orderStatusRecyclerView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.orderStatusContentView)).getText() + " "
                    + ((TextView) row.findViewById(R.id.orderStatusDescView)).getText());
        }
        return rows;
    }

    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE || view.getId() == R.id.orderTimeView) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().trim();
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) {
                all.append(all.length() > 0 ? " " : "").append(text);
            }
        }
        return all.toString();
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
