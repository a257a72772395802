/*
 * Exercises the wallet screens end to end under Robolectric, against a local backend whose
 * in-memory state each test seeds and then inspects. The @Before method makes one account with a
 * wallet, grants permissions and lets the timer service bind. Each test then logs in through
 * AppRunner, opens a screen by tapping or by an explicit Intent, drives its views, and polls with
 * waitFor until the backend's replies show. Results are checked twice: on screen through visible
 * texts, toasts and dialogs, and in the backend's account, wallet and platform records. Private
 * helpers walk view trees to find texts, editors and picker wheels, and post sends a form straight
 * to the backend.
 */
package com.brivevex.tutu;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.ui.ActivityBankCard;
import com.brivevex.tutu.ui.ActivityMeRecharge;
import com.brivevex.tutu.ui.ActivityMyAccount;
import com.brivevex.tutu.ui.ActivityOldPurse;
import com.brivevex.tutu.ui.ActivityPaymentDetail;
import com.brivevex.tutu.ui.ActivityPersonAuth;
import com.brivevex.tutu.ui.ActivityPayPassword;
import com.brivevex.tutu.ui.customeview.OneKeyDeleteEditView;
import com.brivevex.tutu.utils.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import server.TelecomApi;
import server.StandInServer;
import server.State;
import server.WalletApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9 and 26-30: wallet bills, withdraw, bank cards, payment password, VIP, verification. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private static final String PHONE = "13800138000";
    /**
     * The account is created with the MD5 of this password, so logging in with it matches.
     */
    private static final String PASSWORD = "abc12345";

    /**
     * Set fresh in every setup; tests both seed backend.state through it and read results back
     * from it.
     */
    private StandInServer backend;
    /**
     * The logged-in account; its authStatus, authName and authPno decide whether the backend lets
     * a card be bound.
     */
    private State.Account account;
    /**
     * Read directly after the app acts: balance, movements, cards, withdrawals and payPassword are
     * asserted on.
     */
    private WalletApi.Wallet wallet;
    /**
     * One runner per test instance; leaveTheApp closes every screen it started.
     */
    private final AppRunner app = new AppRunner();

    /** The payment password's SMS countdown stops with its screen, not in a later test. */
    @After
    public void leaveTheApp() {
        app.closeAll();
    }

    @Before
    public void userWithAWallet() throws Exception {
        backend = AppRunner.backend();
        account = backend.state.newAccount(PHONE, State.md5(PASSWORD));
        account.nickname = "小明";
        account.steps = 2;
        wallet = backend.state.wallet(account);
        app.grantManifestPermissions();
        AccountTest.letTimerServiceBind();
    }

    /**
     * Job 26: Me -> bills: this month's consumption by day (payments only), the day's payments, one payment's
     * detail; all computed from the wallet's movements.
     */
    @Test
    public void billsByMonthAndDayFromTheWalletsMovements() throws Exception {
        // Fixes both the expected date row and the month boundary. The fourth movement is dated 40
        // days back, which is always an earlier month, since no month has more than 31 days.
        long now = System.currentTimeMillis();
        // There are two payments, -28.5 and -12, plus a refund of 12 for order 1002. The day total
        // counts payments only, -28.5 + -12 = -40.50, so the refund must not cancel the -12.
        wallet.move("payment", -28.5, 1001, "老王火锅");
        wallet.move("payment", -12, 1002, "可乐");
        wallet.move("refund", 12, 1002, "可乐退款");
        // Move returns the new movement, so its time can be overwritten; its -99 must then stay
        // out of this month's view.
        wallet.move("payment", -99, 1003, "上月").time = now - 40L * 24 * 3600 * 1000;
        Activity main = app.logInFromMeTab(PHONE, PASSWORD);
        AppRunner.tap(main.findViewById(R.id.meTab));
        app.settle(300);
        AppRunner.tap(main.findViewById(R.id.siv_use_detail));
        // The row label counts the day's payments: two, with the refund left out.
        Activity bills = app.waitFor(() -> app.current() instanceof ActivityMyAccount
                && app.visibleTexts().contains("订单支付 2笔"), 5000);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(now));
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(Arrays.asList(today, "¥-40.50")));
        assertFalse(app.visibleTexts().contains("¥-99.00"));

        // The day's list opens inside the same activity; the wait below is for order 1001's row to
        // appear.
        clickRow("订单支付 2笔");
        app.waitFor(() -> app.visibleTexts().contains("1001"), 5000);
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(Arrays.asList("1002", "¥-12.00", "¥-28.50")));
        assertFalse(app.visibleTexts().contains("可乐退款"));

        clickRow("1001");
        // The detail also opens inside the bills activity, so the wait is on its trade number view
        // existing and being shown.
        app.waitFor(() -> bills.findViewById(R.id.txt_trade_no) != null && bills.findViewById(R.id.txt_trade_no).isShown(), 5000);
        assertEquals("1001", text(bills, R.id.txt_trade_no));
        assertEquals("订单支付", text(bills, R.id.txt_type));
        assertEquals("¥-28.50", text(bills, R.id.txt_in_amount));
    }

    /**
     * Job 26: Me -> the profit row -> its day bill: the toolbar's filter lists the second-level types the backend
     * gives, and the one picked leaves only its rows.
     */
    @Test
    public void dayBillFilterListsTheTypesAndFiltersTheRows() throws Exception {
        // One recharge and one payment, so filtering to order payments visibly removes the +100.00
        // row.
        wallet.move("recharge", 100, 0, "充值");
        wallet.move("payment", -28.5, 1001, "老王火锅");
        Activity main = app.logInFromMeTab(PHONE, PASSWORD);
        AppRunner.tap(main.findViewById(R.id.meTab));
        app.settle(300);
        AppRunner.tap(main.findViewById(R.id.ll_w_2));
        // The list asks for a next page, which comes back empty, before it takes another type.
        Activity day = app.waitFor(() -> app.current() instanceof ActivityMyAccount
                && app.visibleTexts().containsAll(Arrays.asList("¥+100.00", "¥-28.50", "没有更多了")), 5000);
        // The filter control is found by its visible label in the decor view, not by id.
        View filter = find(day.getWindow().getDecorView(), "筛选");
        // Until the types have arrived a tap only says so.
        app.waitFor(() -> {
            // The tap is repeated on every poll until a popup is showing, since early taps open
            // nothing.
            AppRunner.tap(filter);
            return popup() != null && popup().isShowing();
        }, 5000);
        ListView types = popup().getContentView().findViewById(R.id.listView);
        List<View> rows = new ArrayList<>();
        // Each adapter position is turned into a row by AppRunner.shownRow, rather than read from
        // the list's current children.
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            rows.add(AppRunner.shownRow(types, i));
        }
        List<String> shown = new ArrayList<>();
        for (View row : rows) {
            shown.add(String.valueOf(((TextView) row.findViewById(R.id.textItemViewView)).getText()));
        }
        // The order is checked exactly; index 3, tapped next, is the order-payment type.
        assertEquals(Arrays.asList("全部", "充值", "提现", "订单支付", "退款"), shown);

        AppRunner.tap(rows.get(3).findViewById(R.id.itemContainer));
        // Filtering is done once the recharge row is gone, and the pick also closes the popup.
        app.waitFor(() -> !app.visibleTexts().contains("¥+100.00"), 5000);
        assertTrue(app.visibleTexts().contains("¥-28.50"));
        assertFalse(popup().isShowing());
    }

    private static PopupWindow popup() {
        // The application's shadow keeps the last PopupWindow shown; this is null before any popup
        // appears.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Job 27: purse -> withdraw 300 of the 500 balance to the bound card -> detail -> payment password; the
     * balance pays it and the withdrawal is listed.
     */
    @Test
    public void withdrawTheBalanceToTheBoundCard() throws Exception {
        Activity withdraw = openWithdraw();
        type(withdraw, R.id.inputWithdrawMontyEditText, "300");
        AppRunner.tap(withdraw.findViewById(R.id.nextButton));
        app.waitFor(() -> withdraw.findViewById(R.id.withDrawBtn) != null && withdraw.findViewById(R.id.withDrawBtn).isShown(), 5000);
        app.waitFor(() -> "退款提现".equals(text(withdraw, R.id.withdrawTypeTextView)), 5000);
        assertEquals("招商银行   1234", text(withdraw, R.id.bankCardTypeTextView));
        // No deduction is expected: 300 asked gives 300.00 to be paid out.
        assertEquals("300.00元", text(withdraw, R.id.realWithdrawMoneyTextView));

        AppRunner.tap(withdraw.findViewById(R.id.withDrawBtn));
        // The dialog's first EditText takes the digits. No confirm is tapped, so entering six
        // digits that hash to the stored payPassword is what submits.
        input(ShadowDialog.getLatestDialog().findViewById(R.id.payPasswordView)).setText("135790");
        app.waitFor(() -> wallet.withdrawals.size() == 1, 5000);
        // 500 - 300 = 200. Movement 1 is the withdrawal because movement 0 is the 500 recharge
        // made by openWithdraw.
        assertEquals(200, wallet.balance, 0.001);
        assertEquals(-300, wallet.movements.get(1).amount, 0.001);
        assertEquals("withdraw", wallet.movements.get(1).type);
        app.waitFor(() -> withdraw.getString(R.string.alert_withdraw_submit).equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    /**
     * Withdrawing more than the balance: the screen keeps "next" off; when the balance shrinks after the screen
     * loaded, the backend refuses and the app goes back to the purse.
     */
    @Test
    public void noWithdrawalAboveTheBalance() throws Exception {
        Activity withdraw = openWithdraw();
        type(withdraw, R.id.inputWithdrawMontyEditText, "600");
        // 600 is above the 500 balance, so next stays disabled and the field's error names the
        // limit.
        assertFalse(withdraw.findViewById(R.id.nextButton).isEnabled());
        assertEquals("最多可提现现金退款额度:500.0", String.valueOf(((EditText) withdraw.findViewById(R.id.inputWithdrawMontyEditText)).getError()));

        type(withdraw, R.id.inputWithdrawMontyEditText, "300");
        // The payment cuts the backend balance to 200 after the screen showed 500, so the screen
        // still lets 300 through.
        wallet.move("payment", -300, 1001, "老王火锅");
        // Clears recorded dialogs so that waitForDialog only matches one raised by this tap.
        ShadowDialog.reset();
        AppRunner.tap(withdraw.findViewById(R.id.nextButton));
        waitForDialog("可提现余额不足");
        assertTrue(wallet.withdrawals.isEmpty());
        // Only the payment was taken: 500 - 300 = 200, and the refused withdrawal changed nothing.
        assertEquals(200, wallet.balance, 0.001);
    }

    /**
     * Job 28: purse -> bank card: a verified user without a card adds one in their own name (supported bank,
     * region), sees it, and deletes it with a long press.
     */
    @Test
    public void bankCardAddedAndDeleted() throws Exception {
        // The backend only binds a card for a verified account.
        verified();
        // Insertion order is what the picker shows: wheel index 1 below is the second bank added.
        // For the region, index 0 is the one province and index 1 its second city.
        backend.state.walletPlatform.addBank("工商银行");
        backend.state.walletPlatform.addBank("招商银行");
        TelecomApi.Region guangdong = backend.state.telecom.addRegion(null, "广东省");
        backend.state.telecom.addRegion(guangdong, "广州市");
        backend.state.telecom.addRegion(guangdong, "深圳市");
        Activity cards = openBankCards();
        // The cardholder name is not typed; the test waits for the screen to fill it from the
        // verified name.
        app.waitFor(() -> cards.findViewById(R.id.cardNameView) != null && "张三".equals(text(cards, R.id.cardNameView)), 5000);
        type(cards, R.id.creditCardNumView, "6225880112341234");
        pick(cards, R.id.txt_card_type, 1, 0);
        pick(cards, R.id.txt_open_acc_addr, 0, 1);
        assertEquals("广东省 深圳市", text(cards, R.id.txt_open_acc_addr));
        AppRunner.tap(cards.findViewById(R.id.nextStepBtn));
        app.waitFor(() -> cards.findViewById(R.id.bankNameView) != null && "招商银行".equals(text(cards, R.id.bankNameView)), 5000);
        assertEquals(1, wallet.cards.size());
        assertEquals("张三", wallet.cards.get(0).cardholderName);
        assertEquals("广东省 深圳市", wallet.cards.get(0).bankArea);
        // Only the ending is checked, because the shown number need not match the typed one in
        // full.
        assertTrue(text(cards, R.id.creditCardNumView).endsWith("1234"));

        // Deletion needs the long press and then the confirm dialog's positive button; the screen
        // finishes once the card is gone.
        cards.findViewById(R.id.creditCardBGView).performLongClick();
        AppRunner.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        app.waitFor(cards::isFinishing, 5000);
        assertTrue(wallet.cards.isEmpty());
    }

    /**
     * Job 9 and the rule of job 28: a user not verified is refused a card by the backend and, asked to verify
     * first, scans both sides of the ID card and fills it in; the backend checks the number and holds the details.
     */
    @Test
    public void unverifiedUserVerifiesBeforeAddingACard() throws Exception {
        backend.state.walletPlatform.addBank("招商银行");
        Activity cards = openBankCards();
        // With no verification, opening the card screen raises this prompt, which replaces any
        // card form.
        app.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 5000);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("添加银行卡前，请完善认证信息", String.valueOf(((TextView) prompt.findViewById(android.R.id.message)).getText()));
        // The same binding is posted directly, so the refusal is shown to come from the backend
        // and not only from the screen.
        assertEquals("请先完成实名认证", post("/v1.0/wallet/userindingBankCard",
                "cardNum=6225880112341234&cardholderName=张三&bankName=招商银行&bankArea=广东省 深圳市&accountType=2"));
        assertTrue(wallet.cards.isEmpty());

        // The negative button leads to verification here, and the card screen finishes as the
        // verification screen opens.
        AppRunner.tap(prompt.getButton(DialogInterface.BUTTON_NEGATIVE));
        Activity auth = app.waitFor(() -> app.current() instanceof ActivityPersonAuth
                && app.current().findViewById(R.id.scanIdCardFrontBtn) != null, 5000);
        assertTrue(cards.isFinishing());
        scanIdCardSide(auth, R.id.scanIdCardFrontBtn, R.id.idCardFrontImageView);
        scanIdCardSide(auth, R.id.scanIdCardReverseBtn, R.id.idCardReverseImageView);
        ((OneKeyDeleteEditView) auth.findViewById(R.id.idCardNameEditText)).setText("张三");
        ((OneKeyDeleteEditView) auth.findViewById(R.id.idCardNumberEditText)).setText("11010519491231002X");
        ((OneKeyDeleteEditView) auth.findViewById(R.id.idCardOfficeEditText)).setText("北京市公安局朝阳分局");
        ((OneKeyDeleteEditView) auth.findViewById(R.id.idCardValiddateEditText)).setText("2015.01.01-2035.01.01");
        AppRunner.tap(auth.findViewById(R.id.nextButton));
        app.waitFor(auth::isFinishing, 10000);
        assertEquals("提交审核成功", ShadowToast.getTextOfLatestToast());
        // A status of 1 is the same value verified() sets directly on the account.
        assertEquals(Integer.valueOf(1), account.authStatus);
        assertEquals("张三", account.authName);
        assertEquals("11010519491231002X", account.authPno);
    }

    /** The camera, asked for one side of the ID card, hands over a photo; the screen shows it. */
    private void scanIdCardSide(Activity auth, int button, int image) throws Exception {
        AppRunner.tap(auth.findViewById(button));
        // The capture intent carries EXTRA_OUTPUT. The test writes a 600x400 JPEG at that path and
        // then returns RESULT_OK with no data, since the photo is already at the output Uri.
        ShadowActivity.IntentForResult camera = shadowOf(auth).getNextStartedActivityForResult();
        // The camera is another app: nothing of this app's opens.
        shadowOf(auth).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(auth).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ImageView shown = auth.findViewById(image);
        // Polls until the image view has a drawable, which is how the screen shows it has taken
        // the photo.
        app.waitFor(() -> shown.getDrawable() != null, 5000);
    }

    /**
     * Job 30: the VIP services (as the old Me page fetched them) -> recharge: the second one picked, an unpaid order
     * for it in the backend, and the payment screen opened for that order. Alipay leaves it unpaid; a wallet payment
     * pays it with the payment password, at the service's price.
     */
    @Test
    public void vipRechargeOrdersTheServiceAndPaysFromTheWallet() throws Exception {
        // A balance of 300 against a price of 298 leaves 300 - 298 = 2 after the wallet payment.
        wallet.balance = 300;
        wallet.payPassword = StringUtils.encodeToSHA256("135790");
        backend.state.walletPlatform.addVipService("月度会员", 30);
        WalletApi.VipService year = backend.state.walletPlatform.addVipService("年度会员", 298);
        app.logInFromMeTab(PHONE, PASSWORD);
        // A one-element array lets the callback lambda hand the result back; waitFor polls until
        // it is set.
        NetworkResult[] vips = new NetworkResult[1];
        HttpUtils.getHttpUtils().getVipInfo(999, (code, result) -> vips[0] = result);
        app.waitFor(() -> vips[0] != null, 5000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMeRecharge.class);
        // The fetched result travels to the recharge screen as the user_vip extra, which it lists
        // as radio buttons of name, blank line and price.
        intent.putExtra("user_vip", vips[0]);
        Activity recharge = app.start(intent);
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(Arrays.asList("月度会员\n\n￥30", "年度会员\n\n￥298")));

        AppRunner.tap(((RadioButton) find(recharge.getWindow().getDecorView(), "年度会员\n\n￥298")));
        AppRunner.tap(recharge.findViewById(R.id.payStart));
        Activity payment = app.waitFor(() -> app.current() instanceof ActivityPaymentDetail, 5000);
        // No other VIP order was placed, so the first one is the order just made by the pay tap.
        WalletApi.VipOrder order = backend.state.walletPlatform.vipOrders.get(0);
        assertEquals(year, order.service);
        assertEquals(account.dmId, order.accountId);
        assertFalse(order.paid);
        assertEquals(order.id, payment.getIntent().getLongExtra("recharge_dmId", 0));
        assertEquals(298, payment.getIntent().getIntExtra("recharge_price", 0));
        assertEquals(Constants.FRAGMENT_IDS.PAYMENT_MODE, payment.getIntent().getSerializableExtra("beingOpenedFragmentID"));

        app.waitFor(() -> PayTest.payRow(payment, "支付宝") != null, 5000);
        // No payment app exists under Robolectric, so this choice ends in the dialog and the order
        // stays unpaid.
        AppRunner.tap(PayTest.payRow(payment, "支付宝"));
        AppRunner.tap(payment.findViewById(R.id.subPayBtn));
        waitForDialog("未检测到支付宝客户端，支付未完成");
        assertFalse(order.paid);
        // A recharge's pay page offers no wallet payment (FragmentPaymentMode); the backend's wallet payment pays it.
        assertNull(PayTest.payRow(payment, "钱包支付"));
        // The password goes as a SHA-256 hex string, as the app hashes it. A wrong hash is refused
        // and leaves the order unpaid before the right one pays.
        String pay = "orderId=" + order.id + "&paymentMethod=0&paymentPrice=298&pwd=";
        assertEquals("支付密码错误", post("/v1.0/wallet/payByUserWallet", pay + StringUtils.encodeToSHA256("000000")));
        assertFalse(order.paid);
        assertEquals("成功", post("/v1.0/wallet/payByUserWallet", pay + StringUtils.encodeToSHA256("135790")));
        assertTrue(order.paid);
        assertEquals(2, wallet.balance, 0.001);
    }

    private Activity openBankCards() throws Exception {
        Activity purse = openPurse();
        // The purse shows once its totals have come.
        app.waitFor(() -> purse.findViewById(R.id.bankCardBtn).isShown(), 5000);
        AppRunner.tap(purse.findViewById(R.id.bankCardBtn));
        return app.waitFor(() -> app.current() instanceof ActivityBankCard, 5000);
    }

    /** Touches the picker field, sets the wheels and confirms. */
    private void pick(Activity activity, int field, int first, int second) throws Exception {
        // Reset so that the wait only collects wheels from the dialog this tap opens.
        ShadowDialog.reset();
        AppRunner.tap(activity.findViewById(field));
        List<NumberPicker> wheels = new ArrayList<>();
        // Collection only happens once a showing dialog exists, and the poll ends at the first
        // non-empty wheel list.
        app.waitFor(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != null && latest.isShowing()) {
                collect(latest.getWindow().getDecorView(), NumberPicker.class, wheels);
            }
            return !wheels.isEmpty();
        }, 5000);
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Wheels come in view-tree order, so the first is the outer choice and the second the
        // inner one.
        wheels.get(0).setValue(first);
        wheels.get(1).setValue(second);
        clickText(root, "确定");
    }

    /** Logged in, verified, 500 in the wallet, a bound card and a payment password: the withdraw screen. */
    private Activity openWithdraw() throws Exception {
        verified();
        // The recharge becomes movement 0, which the withdraw tests rely on when they read
        // movements.get(1).
        wallet.move("recharge", 500, 0, null);
        wallet.payPassword = StringUtils.encodeToSHA256("135790");
        WalletApi.Card card = new WalletApi.Card();
        card.id = 7;
        card.bankName = "招商银行";
        card.cardNum = "6225880112341234";
        card.cardholderName = "张三";
        wallet.cards.add(card);
        Activity activity = openPurse();
        // The balance is shown only after the purse's request returns, so the tap waits for the
        // 500 to appear.
        app.waitFor(() -> text(activity, R.id.refMoneyTextView).equals("¥500.00"), 5000);
        AppRunner.tap(activity.findViewById(R.id.withdrawBtn));
        app.waitFor(() -> activity.findViewById(R.id.refundRadioButton) != null
                && text(activity, R.id.refundRadioButton).contains("500.00"), 5000);
        AppRunner.tap(activity.findViewById(R.id.refundRadioButton));
        // A second tap within 800 ms is taken for a double tap and dropped.
        app.settle(1000);
        return activity;
    }

    /** PURSE_OLD: the purse's menu opens the old purse, whose history lists the month's movements. */
    @Test
    public void oldPurseHistoryListsTheMonthsMovements() throws Exception {
        wallet.move("payment", -28.5, 1001, "老王火锅");
        wallet.move("refund", 12, 1002, "可乐退款");
        Activity purse = openPurse();
        // Settling lets the purse finish its first load before the menu is tapped.
        app.settle(500);
        AppRunner.tap(purse.findViewById(R.id.shareMenu));
        app.waitFor(() -> app.current() instanceof ActivityOldPurse && app.visibleTexts().contains("1001"), 5000);
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("1002"));
    }

    /** The purse (ActivityMyAccount's PURSE, which the orphaned old Me page opened) of the logged-in user. */
    private Activity openPurse() throws Exception {
        app.logInFromMeTab(PHONE, PASSWORD);
        Intent purse = new Intent(RuntimeEnvironment.getApplication(), ActivityMyAccount.class);
        // This extra picks the page ActivityMyAccount opens; the VIP test checks PAYMENT_MODE in
        // the same extra.
        purse.putExtra("beingOpenedFragmentID", Constants.FRAGMENT_IDS.PURSE);
        return app.start(purse);
    }

    private void verified() {
        // Sets directly what a passed verification leaves on the account, skipping the screens the
        // unverified test drives.
        account.authStatus = 1;
        account.authName = "张三";
        account.authPno = "11010519491231002X";
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Job 29: Me -> payment password -> SMS code -> six digits; the wallet keeps them as the app sends them. */
    @Test
    public void paymentPasswordSetFromTheMeTab() throws Exception {
        Activity sendCode = openPayPassword();
        assertTrue(app.visibleTexts().contains("手机号：" + PHONE));
        getSmsCode(sendCode);
        ((EditText) sendCode.findViewById(R.id.authCodeView)).setText(backend.state.smsCodes.get(PHONE));
        AppRunner.tap(sendCode.findViewById(R.id.nextStepBtn));
        app.waitFor(() -> sendCode.findViewById(R.id.payPasswordView) != null
                && sendCode.findViewById(R.id.payPasswordView).isShown(), 5000);

        input(sendCode.findViewById(R.id.payPasswordView)).setText("135790");
        AppRunner.tap(sendCode.findViewById(R.id.nextStepBtn));
        app.waitFor(() -> app.visibleTexts().contains("支付密码设置成功"), 5000);
        // The stored value is compared with the digits' SHA-256, because the app hashes before
        // sending.
        assertEquals(StringUtils.encodeToSHA256("135790"), wallet.payPassword);
        assertTrue(backend.state.smsCodes.isEmpty());
    }

    /** A wrong SMS code: the server says so, the password step does not open, nothing is set. */
    @Test
    public void wrongSmsCodeSetsNoPaymentPassword() throws Exception {
        Activity sendCode = openPayPassword();
        getSmsCode(sendCode);
        // This gives a six-digit code that is sure to differ from the real one.
        String wrong = backend.state.smsCodes.get(PHONE).equals("111111") ? "222222" : "111111";
        ((EditText) sendCode.findViewById(R.id.authCodeView)).setText(wrong);
        ShadowDialog.reset();
        AppRunner.tap(sendCode.findViewById(R.id.nextStepBtn));
        waitForDialog("验证码错误");
        assertNull(sendCode.findViewById(R.id.payPasswordView));
        assertNull(wallet.payPassword);
    }

    private Activity openPayPassword() throws Exception {
        Activity main = app.logInFromMeTab(PHONE, PASSWORD);
        AppRunner.tap(main.findViewById(R.id.meTab));
        app.settle(300);
        AppRunner.tap(main.findViewById(R.id.siv_pay_pwd));
        return app.waitFor(() -> app.current() instanceof ActivityPayPassword
                && app.current().findViewById(R.id.getCodeBtn) != null, 5000);
    }

    /** Clicks the list row that shows the text. */
    private void clickRow(String text) throws Exception {
        // The text must be shown, and some ancestor must have a click listener; the loop climbs
        // from the label to the first such view.
        View view = find(app.current().getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        AppRunner.tap(view);
        // Settles so that the page the click opens has time to load.
        app.settle(300);
    }

    private static void clickText(View root, String text) {
        AppRunner.tap(find(root, text));
    }

    /**
     * Depth-first with a parent before its children, so the list follows view-tree order.
     */
    private static <V> void collect(View view, Class<V> type, List<V> into) {
        if (type.isInstance(view)) {
            into.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), type, into);
        }
    }

    /** A form POST to the backend with the logged-in user's token, as the app sends it; the answer's msg. */
    private String post(String path, String form) throws Exception {
        // Every value is URL-encoded while keys are sent as written. Each pair must contain '=',
        // and the token header is the one the app sends.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(backend.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("token", account.token);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        StringBuilder body = new StringBuilder();
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            body.append(body.length() > 0 ? "&" : "").append(kv[0]).append('=').append(java.net.URLEncoder.encode(kv[1], "UTF-8"));
        }
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        // The whole reply is read with the \A delimiter and parsed as JSON; only its msg field is
        // returned.
        return com.alibaba.fastjson.JSON.parseObject(new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next()).getString("msg");
    }

    /**
     * Depth-first search for the first shown TextView whose whole text equals the string. Buttons
     * and radio buttons are TextViews too, so they match; it returns null when nothing matches.
     */
    private static View find(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    /** Taps "get code" and waits for the countdown that starts when the backend has sent it. */
    private void getSmsCode(Activity sendCode) throws Exception {
        AppRunner.tap(sendCode.findViewById(R.id.getCodeBtn));
        // The button's label switching to the countdown only happens after the backend accepted
        // the request, so the code exists by then.
        app.waitFor(() -> String.valueOf(((TextView) sendCode.findViewById(R.id.getCodeBtn)).getText()).startsWith("剩余"), 5000);
        assertTrue(backend.state.smsCodes.containsKey(PHONE));
    }

    private void waitForDialog(String message) throws Exception {
        app.waitFor(() -> {
            // Every dialog shown so far is scanned; the match must still be showing with exactly
            // this message, and it is dismissed before returning.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView text = d.findViewById(android.R.id.message);
                if (d.isShowing() && text != null && message.equals(String.valueOf(text.getText()))) {
                    d.dismiss();
                    return true;
                }
            }
            return false;
        }, 5000);
    }

    private static EditText input(View view) {
        // Returns the first EditText in depth-first order, or null; a password view holds a single
        // one.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = input(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
