/*
 * Exercises chat and coupons under Robolectric against the StandInServer backend. Each test seeds
 * accounts, messages and coupons in backend.state, logs in through the Me tab and starts the IM
 * service by hand. It then drives the message list, chat, claim and coupon screens, and reads the
 * backend to check what the app sent. The helpers find views by walking the view tree and matching
 * visible texts, and they open chats by following the intents the app starts. One AppRunner per
 * test instance tracks the activities, and closeAll ends them after each test.
 */
package com.brivevex.tutu;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivevex.tutu.cache.CacheManager2;
import com.brivevex.tutu.ui.ActivityLogin;
import com.brivevex.tutu.ui.ActivityMain;
import com.brivevex.tutu.ui.ActivityMessage;
import com.brivevex.tutu.ui.FragmentLogin;
import com.brivevex.tutu.ui.FragmentRegister;
import com.brivevex.tutu.ui.FragmentRegisterSecond;
import com.brivevex.tutu.ui.customeview.OneKeyDeleteEditView;
import com.brivevex.tutu.ui.coupon.ActivityMyCoupon2;
import com.brivevex.tutu.ui.coupon.ActivityPersonalCouponDetail;
import com.brivevex.tutu.ui.coupon.ActivityPullCouponDetail;
import com.brivevex.tutu.services.RongCloudMessageService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import server.CouponApi;
import server.ImApi;
import server.StandInServer;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 31 and 32: the message list and chat (a newly registered user's too), and coupons sent in a chat, claimed and shown. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /**
     * Phone and plain password of the user who logs in; the backend stores the password as
     * State.md5 of it.
     */
    private static final String PHONE = "13800138000";
    private static final String PASSWORD = "abc12345";

    private StandInServer backend;
    private State.Account account;
    private State.Account seller;
    /**
     * dmId values as strings, which the ImApi calls use as user ids.
     */
    private String me;
    private String sellerId;
    /**
     * JUnit creates a new instance for each test method, so each test gets its own AppRunner.
     */
    private final AppRunner app = new AppRunner();

    /** The registration's SMS countdown stops with its screen, not in a later test. */
    @After
    public void leaveTheApp() {
        app.closeAll();
    }

    @Before
    public void userAndSeller() throws Exception {
        backend = AppRunner.backend();
        // Clears cached data except curr_server_ip, so no login or screen state from an earlier
        // test remains.
        CacheManager2.sharedInstance().clearExclude(new String[]{"curr_server_ip"});
        account = backend.state.newAccount(PHONE, State.md5(PASSWORD));
        account.nickname = "小明";
        account.headimg = backend.baseUrl() + "/images/xiaoming.png";
        account.steps = 2;
        seller = backend.state.newAccount("13900139000", State.md5("seller123"));
        // The seller's nickname is the key that rowOf uses to find the conversation row.
        seller.nickname = "老王火锅";
        seller.headimg = backend.baseUrl() + "/images/laowang.png";
        seller.steps = 2;
        me = String.valueOf(account.dmId);
        sellerId = String.valueOf(seller.dmId);
        // Permissions are granted here so that every launch or start in the tests finds them held.
        app.grantManifestPermissions();
    }

    /** Job 31: the Messages tab lists the seller's chat with its unread count; the chat shows and sends texts. */
    @Test
    public void messagesTabListsChatsAndTheChatSendsAndReceives() throws Exception {
        // Two seller messages sent before login make the unread count 2 when the list first loads.
        ImApi.send(backend, sellerId, me, "今天有新菜");
        ImApi.send(backend, sellerId, me, "欢迎光临");
        ActivityMain main = logIn();
        AppRunner.tap(main.findViewById(R.id.messageTab));
        app.waitFor(() -> conversationList(main) != null, 5000);
        // Waits for the seller's row together with the text of the newer message in the list.
        app.waitFor(() -> app.visibleTexts().contains("老王火锅") && app.visibleTexts().contains("欢迎光临"), 10000);
        assertEquals("2", rowText(main, "老王火锅", R.id.unreadMessageCountView));

        ActivityMessage chat = openChatFromList(main, "老王火锅");
        app.waitFor(() -> app.visibleTexts().contains("今天有新菜") && app.visibleTexts().contains("欢迎光临"), 10000);

        // The chat's first EditText is its input bar.
        EditText input = findFirst(chat.getWindow().getDecorView(), EditText.class);
        input.setText("有包间吗");
        AppRunner.tap(sendButton(chat));
        app.waitFor(() -> app.visibleTexts().contains("有包间吗"), 5000);
        // Waits until the backend's list for sellerId and me ends with the typed text, so the
        // assertion below does not read before the send has arrived.
        app.waitFor(() -> lastText(ImApi.messages(backend, sellerId, me)).equals("有包间吗"), 5000);
        // In the list read for sellerId and me, the text sent by the user is expected with
        // direction RECEIVE.
        assertEquals("RECEIVE", last(ImApi.messages(backend, sellerId, me)).get("direction"));

        // A message from elsewhere shows in the open chat.
        ImApi.send(backend, sellerId, me, "有的，几位？");
        // Polls because the pushed message reaches the open chat asynchronously.
        app.waitFor(() -> app.visibleTexts().contains("有的，几位？"), 5000);
    }

    /** Job 32: a seller's coupon in the chat is claimed, then shows in my coupons and its detail has a QR code. */
    @Test
    public void couponFromChatIsClaimedAndShownWithItsQrCode() throws Exception {
        // Value 10 is expected to show as 10.00元, both in the chat bubble and on the claim screen.
        CouponApi.Coupon coupon = backend.state.coupons.add(seller, CouponApi.TYPE_COUPON, "10", "满100减10");
        coupon.rules = "满100元可用";
        coupon.notes.add("每桌限用一张");
        coupon.creatNum = 5;
        // Sent as a tutu:CouponMessage whose content comes from CouponApi.couponMessage; the wait
        // below expects the list to show 优惠券消息 for it.
        ImApi.send(backend, 1, sellerId, me, "tutu:CouponMessage", CouponApi.couponMessage(coupon));

        ActivityMain main = logIn();
        AppRunner.tap(main.findViewById(R.id.messageTab));
        app.waitFor(() -> app.visibleTexts().contains("优惠券消息"), 10000);
        ActivityMessage chat = openChatFromList(main, "老王火锅");
        ActivityPullCouponDetail pull = openCouponBubble(chat);
        app.waitFor(() -> pull.findViewById(R.id.viewContainer).getVisibility() == View.VISIBLE, 5000);
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("10.00元"));
        assertTrue(app.visibleTexts().contains("满100元可用"));
        // Before the claim, getCouponNum reads 0 and couponRemainNum reads 1; the claim raises the
        // former to 1.
        assertEquals("0", text(pull, R.id.getCouponNum));
        assertEquals("1", text(pull, R.id.couponRemainNum));

        Button claim = pull.findViewById(R.id.btnGetCoupon);
        AppRunner.tap(claim);
        // Polls the claim count because the claim goes through the backend.
        app.waitFor(() -> "1".equals(text(pull, R.id.getCouponNum)), 5000);
        assertEquals("已领取", claim.getText().toString());
        assertFalse(claim.isEnabled());
        // The backend must hold exactly one claim for this user, on this coupon; its code is what
        // the detail screen must show.
        List<CouponApi.Claim> claims = backend.state.coupons.claims(account);
        assertEquals(1, claims.size());
        assertEquals(coupon, claims.get(0).coupon);

        // My coupons lists it; its detail shows the claim's code and its QR code.
        Activity mine = app.start(new Intent(RuntimeEnvironment.getApplication(), ActivityMyCoupon2.class));
        // My coupons is started directly. Rows are matched on the merchant line, whose text
        // includes a full-width space after 商.
        app.waitFor(() -> app.visibleTexts().contains("商　家：老王火锅"), 5000);
        RecyclerView rows = findFirst(mine.getWindow().getDecorView(), RecyclerView.class);
        clickRowWith(rows, "商　家：老王火锅");
        // settle returns the activity in front after the tap, which must be the personal coupon
        // detail.
        Activity detail = app.settle(300);
        assertTrue(detail.toString(), detail instanceof ActivityPersonalCouponDetail);
        assertEquals(claims.get(0).code, text(detail, R.id.couponPwd));
        ImageView qr = detail.findViewById(R.id.ivQrCode);
        // A BitmapDrawable in ivQrCode is taken as the QR code having been drawn.
        assertTrue(qr.getDrawable() instanceof BitmapDrawable);
    }

    /** Job 32: the seller picks one of their coupons through the chat's coupon plugin and sends it. */
    @Test
    public void couponPluginSendsOneOfMyCoupons() throws Exception {
        // A TYPE_DISCOUNT coupon with value 8.5 is expected to show as 8.5折.
        CouponApi.Coupon coupon = backend.state.coupons.add(seller, CouponApi.TYPE_DISCOUNT, "8.5", "全场八五折");
        ActivityMain main = logIn();
        // The user holds the coupon already (claimed earlier) and sends it to the seller.
        pullThroughScreen(coupon);
        // pullThroughScreen leaves the claim screen in front, so these texts are that screen's.
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("8.5折"));
        ActivityMessage chat = openChat(main, sellerId);
        // The + button opens the plugin panel, a platform AlertDialog rather than the support one,
        // whose list holds the plugin titles.
        AppRunner.tap(pluginButton(chat));
        android.app.AlertDialog panel = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = panel.getListView();
        // index ends at the last row titled 优惠券, or stays -1 when there is none.
        int index = -1;
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if ("优惠券".equals(items.getAdapter().getItem(i).toString())) {
                index = i;
            }
        }
        assertTrue("coupon plugin in the panel", index >= 0);
        AppRunner.tap(AppRunner.shownRow(items, index));
        Activity picker = app.settle(300);
        assertTrue(picker.toString(), picker instanceof ActivityMyCoupon2);
        app.waitFor(() -> app.visibleTexts().contains("商　家：老王火锅"), 5000);
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("8.5折"));
        // Picking the row must send the coupon and finish the picker.
        clickRowWith(findFirst(picker.getWindow().getDecorView(), RecyclerView.class), "商　家：老王火锅");
        assertTrue(picker.isFinishing());
        app.returnTo(chat);
        // The code of the user's only claim, which the sent message's content must contain.
        String code = backend.state.coupons.claims(account).get(0).code;
        // Polls until the last message between seller and user is a coupon message carrying that
        // code; last is null while none is stored.
        app.waitFor(() -> {
            Map<String, Object> last = last(ImApi.messages(backend, sellerId, me));
            return last != null && "tutu:CouponMessage".equals(last.get("objectName"))
                    && String.valueOf(last.get("content")).contains(code);
        }, 5000);
        // Opened again, the chat shows the sent coupon's bubble (its validity line) with its discount as it is.
        chat.finish();
        // The chat is finished first, so openChat starts a new chat activity that shows the sent
        // coupon again.
        app.returnTo(main);
        openChat(main, sellerId);
        app.waitFor(() -> app.visibleTexts().toString().contains("有效期:"), 5000);
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("8.5折"));
    }

    /** Rule: opening a chat reads it; the unread count is gone, and new messages count again. */
    @Test
    public void unreadCountClearsOnReadingAndCountsNewMessages() throws Exception {
        // A single message sets the unread count to 1.
        ImApi.send(backend, sellerId, me, "在吗");
        ActivityMain main = logIn();
        AppRunner.tap(main.findViewById(R.id.messageTab));
        app.waitFor(() -> "1".equals(rowText(main, "老王火锅", R.id.unreadMessageCountView)), 10000);

        ActivityMessage chat = openChatFromList(main, "老王火锅");
        app.waitFor(() -> app.visibleTexts().contains("在吗"), 5000);
        // unread takes me first and sellerId second, the reverse of the messages calls; it reaches
        // 0 once the open chat has read the message.
        app.waitFor(() -> ImApi.unread(backend, me, sellerId) == 0, 5000);
        chat.finish();
        app.returnTo(main);
        // Once the messages are read, the badge is hidden rather than showing 0, so the wait is on
        // its visibility.
        app.waitFor(() -> rowView(main, "老王火锅", R.id.unreadMessageCountView).getVisibility() != View.VISIBLE, 5000);

        ImApi.send(backend, sellerId, me, "新到了海鲜");
        ImApi.send(backend, sellerId, me, "欢迎来尝");
        // rowText gives null while the badge is hidden, so the wait keeps polling until the badge
        // shows 2.
        app.waitFor(() -> "2".equals(rowText(main, "老王火锅", R.id.unreadMessageCountView)), 10000);
        assertEquals(2, ImApi.unread(backend, me, sellerId));
    }

    /** Rule: a coupon limited to one each is claimed once; a second claim from another open screen is refused. */
    @Test
    public void aCouponIsClaimedOnlyUpToItsLimit() throws Exception {
        CouponApi.Coupon coupon = backend.state.coupons.add(seller, CouponApi.TYPE_GIFT, "30", "招牌菜一份");
        logIn();
        ActivityPullCouponDetail first = openPullDetail(coupon);
        // Both screens load before any claim, so the second still offers the claim after the first
        // has used it.
        ActivityPullCouponDetail second = openPullDetail(coupon);
        AppRunner.tap(first.findViewById(R.id.btnGetCoupon));
        app.waitFor(() -> "1".equals(text(first, R.id.getCouponNum)), 5000);
        // The second screen still offers it; the backend refuses and nothing changes.
        Button again = second.findViewById(R.id.btnGetCoupon);
        assertTrue(again.isEnabled());
        AppRunner.tap(again);
        // A fixed settle rather than a wait, because nothing on the second screen is expected to
        // change.
        app.settle(1000);
        assertEquals("0", text(second, R.id.getCouponNum));
        assertEquals(1, backend.state.coupons.claims(account).size());
        // claims counts per user and claimed counts per coupon; both must stay at one after the
        // refused second claim.
        assertEquals(1, backend.state.coupons.claimed(coupon));

        // Opened again, the screen shows it as claimed and offers no claim.
        ActivityPullCouponDetail reopened = openPullDetail(coupon);
        Button claim = reopened.findViewById(R.id.btnGetCoupon);
        assertEquals("已领取", claim.getText().toString());
        assertFalse(claim.isEnabled());
        // couponRemainNum falls from 1 to 0 once this user has claimed.
        assertEquals("0", text(reopened, R.id.couponRemainNum));
    }

    /** A user who registered through the app and set no picture is connected; the other user gets their message. */
    @Test
    public void aNewUserWithNoPictureSendsAMessage() throws Exception {
        ActivityMain main = registerWithNoPicture("13700137000", "new12345");
        // A freshly registered user also needs the IM service run by hand before chatting.
        runChatService();
        State.Account registered = backend.state.byPhone("13700137000");
        // An account registered without a picture stores an empty headimg; the chat must still
        // connect and send with it.
        assertEquals("", registered.headimg);
        String newUser = String.valueOf(registered.dmId);
        ActivityMessage chat = openChat(main, sellerId);
        findFirst(chat.getWindow().getDecorView(), EditText.class).setText("我是新来的");
        AppRunner.tap(sendButton(chat));
        // Waits for the backend to record the text under the seller and the new user's dmId.
        app.waitFor(() -> lastText(ImApi.messages(backend, sellerId, newUser)).equals("我是新来的"), 5000);
        assertEquals("RECEIVE", last(ImApi.messages(backend, sellerId, newUser)).get("direction"));
    }

    // ---- helpers ----

    /** Launcher -> Me tab -> log in -> register with the SMS code -> log in -> profile without a picture -> main. */
    private ActivityMain registerWithNoPicture(String phone, String password) throws Exception {
        // Called before launch, so it is in place by the time the registration screen starts its
        // SMS countdown.
        AccountTest.letTimerServiceBind();
        Activity start = app.launch(5000);
        AppRunner.tap(start.findViewById(R.id.meTab));
        // For a logged-out user the Me tab shows a dialog whose positive button leads to the login
        // screen.
        AppRunner.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        ActivityLogin login = (ActivityLogin) app.waitFor(() -> app.current() instanceof ActivityLogin, 5000);
        AppRunner.tap(shown(login, FragmentLogin.class).findViewById(R.id.registerView));
        View register = shown(login, FragmentRegister.class);
        ((EditText) register.findViewById(R.id.mobileInputView)).setText(phone);
        AppRunner.tap(register.findViewById(R.id.getAuthCodeBtn));
        // The backend keeps each SMS code it sends under the phone number, so the test reads the
        // code from there.
        app.waitFor(() -> backend.state.smsCodes.containsKey(phone), 10000);
        ((EditText) register.findViewById(R.id.verifyCodeView)).setText(backend.state.smsCodes.get(phone));
        ((EditText) register.findViewById(R.id.passwordInputView)).setText(password);
        AppRunner.tap(register.findViewById(R.id.argeeServierCheckBox));
        AppRunner.tap(register.findViewById(R.id.nextStepBtn));
        // Registration counts as done once the backend has the account and the register fragment
        // is gone, which leaves the login form.
        app.waitFor(() -> backend.state.byPhone(phone) != null && shownOrNull(login, FragmentRegister.class) == null, 10000);
        View form = shown(login, FragmentLogin.class);
        ((OneKeyDeleteEditView) form.findViewById(R.id.passwordInputView)).setText(password);
        // Only the password is typed into the login form, so the form must still hold the
        // registered phone.
        AppRunner.tap(form.findViewById(R.id.nextStepBtn));
        // After the first login comes the profile step, where no picture is chosen; that is the
        // case under test.
        View profile = shown(login, FragmentRegisterSecond.class);
        ((EditText) profile.findViewById(R.id.nicknameView)).setText("新用户");
        AppRunner.tap(profile.findViewById(R.id.sexChooseView));
        // Picks the first choice in the sex dialog.
        AppRunner.tap(AppRunner.shownRow(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 0));
        ((EditText) profile.findViewById(R.id.signatureView)).setText("你好");
        AppRunner.tap(profile.findViewById(R.id.nextStepBtn));
        // Allows up to 15 s for the profile to be saved and for main to show with a logged-in
        // user.
        return (ActivityMain) app.waitFor(() -> app.current() instanceof ActivityMain && ActivityMain.isUserLogin(), 15000);
    }

    /** The view of the login screen's fragment of that class once it is shown. */
    private View shown(ActivityLogin login, Class<? extends Fragment> type) throws Exception {
        // Polls because the fragment may be added after the tap has returned.
        app.waitFor(() -> shownOrNull(login, type) != null, 10000);
        return shownOrNull(login, type);
    }

    private static View shownOrNull(ActivityLogin login, Class<? extends Fragment> type) {
        for (Fragment fragment : login.getSupportFragmentManager().getFragments()) {
            // Only a visible fragment with a view counts, so a hidden one is skipped; the first
            // match in the manager's list wins.
            if (type.isInstance(fragment) && fragment.isVisible() && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return null;
    }

    private ActivityMain logIn() throws Exception {
        // logInFromMeTab returns the activity it ends on, which is expected to be ActivityMain.
        ActivityMain main = (ActivityMain) app.logInFromMeTab(PHONE, PASSWORD);
        runChatService();
        return main;
    }

    /**
     * Runs the chat service the main screen starts for the logged-in user (RongCloudMessageService, which keeps
     * the IM connection), as Android would run a started service, and waits until it is connected.
     */
    private void runChatService() throws Exception {
        // Robolectric records started services instead of running them, so the test waits for
        // main's start of RongCloudMessageService and runs it itself.
        app.waitFor(() -> chatServiceIntent() != null, 10000);
        // create followed by startCommand with flags 0 and start id 1 stands for a first start of
        // the service.
        Robolectric.buildService(RongCloudMessageService.class, chatIntent).create().startCommand(0, 1);
        app.waitFor(() -> RongCloudMessageService.getRCConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED, 10000);
    }

    /**
     * The service's start intent, kept once found, because getNextStartedService removes every
     * intent it returns.
     */
    private Intent chatIntent;

    private Intent chatServiceIntent() {
        // Drains the recorded started services until one names RongCloudMessageService, dropping
        // the others. Once chatIntent is set, later calls return it without draining.
        for (Intent next; chatIntent == null
                && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (RongCloudMessageService.class.getName().equals(next.getComponent().getClassName())) {
                chatIntent = next;
            }
        }
        return chatIntent;
    }

    /** The pull screen of a coupon, opened as a seller's coupon message opens it, once loaded. */
    private ActivityPullCouponDetail openPullDetail(CouponApi.Coupon coupon) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPullCouponDetail.class);
        intent.putExtra("couponId", coupon.id);
        ActivityPullCouponDetail pull = (ActivityPullCouponDetail) app.start(intent);
        // viewContainer turns visible once the coupon has loaded from the backend.
        app.waitFor(() -> pull.findViewById(R.id.viewContainer).getVisibility() == View.VISIBLE, 5000);
        return pull;
    }

    private void pullThroughScreen(CouponApi.Coupon coupon) throws Exception {
        // Claims through the pull screen and leaves that screen open, so the user holds the coupon
        // before the chat's picker lists it.
        ActivityPullCouponDetail pull = openPullDetail(coupon);
        AppRunner.tap(pull.findViewById(R.id.btnGetCoupon));
        app.waitFor(() -> "1".equals(text(pull, R.id.getCouponNum)), 5000);
    }

    /** Opens a chat as RongIM does (the rong:// VIEW intent resolved to the app's chat activity). */
    private ActivityMessage openChat(Activity from, String targetId) throws Exception {
        // startPrivateChat only records an intent under Robolectric; followChatIntent takes that
        // intent and starts the chat.
        com.brivevex.tutu.utils.RongCloudUtils.getRongCloudUtils().startPrivateChat(from, targetId);
        return followChatIntent(from);
    }

    private ActivityMessage followChatIntent(Activity from) throws Exception {
        // The intent may be recorded on the activity or, when started from another context, on the
        // application, so both are checked.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("a chat was opened", intent);
        // An implicit intent has no component; resolving it through the package manager and
        // setting the class lets app.start open the matching activity.
        if (intent.getComponent() == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            assertNotNull("the chat intent resolves", info);
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        ActivityMessage chat = (ActivityMessage) app.start(intent);
        // The chat counts as ready once its message ListView exists.
        app.waitFor(() -> findFirst(chat.getWindow().getDecorView(), ListView.class) != null, 10000);
        return chat;
    }

    private ActivityMessage openChatFromList(ActivityMain main, String nickname) throws Exception {
        // Only rows laid out on screen are children of the RecyclerView, so the row must already
        // be visible.
        View row = rowOf(main, nickname);
        assertNotNull(nickname + " listed", row);
        AppRunner.tap(row);
        return followChatIntent(main);
    }

    private ActivityPullCouponDetail openCouponBubble(ActivityMessage chat) throws Exception {
        app.waitFor(() -> app.visibleTexts().contains("10.00元"), 5000);
        ListView messages = findFirst(chat.getWindow().getDecorView(), ListView.class);
        // Only the laid-out rows are searched, and the first one holding 10.00元 is tapped. If none
        // holds it, nothing is tapped and the check below fails.
        for (int i = 0; i < messages.getChildCount(); i++) {
            View row = messages.getChildAt(i);
            if (texts(row).contains("10.00元")) {
                AppRunner.tap(row);
                break;
            }
        }
        Activity pull = app.settle(300);
        assertTrue(pull.toString(), pull instanceof ActivityPullCouponDetail);
        return (ActivityPullCouponDetail) pull;
    }

    private static RecyclerView conversationList(ActivityMain main) {
        ViewGroup container = main.findViewById(R.id.framentMessageContainer);
        // Null until the message fragment's container exists, so waitFor can poll it before the
        // tab has loaded.
        return container == null ? null : findFirst(container, RecyclerView.class);
    }

    /** The conversation row that shows the nickname. */
    private static View rowOf(ActivityMain main, String nickname) {
        RecyclerView list = conversationList(main);
        if (list == null) {
            return null;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.nicknameView);
            // Matches the nicknameView text exactly, row by row; rows without that view are
            // skipped.
            if (name != null && nickname.equals(name.getText().toString())) {
                return row;
            }
        }
        return null;
    }

    private static View rowView(ActivityMain main, String nickname, int id) {
        View row = rowOf(main, nickname);
        return row == null ? null : row.findViewById(id);
    }

    private static String rowText(ActivityMain main, String nickname, int id) {
        View view = rowView(main, nickname, id);
        // Null for a hidden badge as well as for a missing row, so a cleared count reads the same
        // as an absent row.
        return view == null || view.getVisibility() != View.VISIBLE ? null : ((TextView) view).getText().toString();
    }

    private static void clickRowWith(RecyclerView rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Taps the first laid-out row holding a TextView whose trimmed text equals text
            // exactly, and fails the test when no row has it.
            if (texts(rows.getChildAt(i)).contains(text)) {
                AppRunner.tap(rows.getChildAt(i));
                return;
            }
        }
        throw new AssertionError(text + " not in the list");
    }

    private static Button sendButton(Activity chat) {
        return buttonWith(chat.getWindow().getDecorView(), "发送");
    }

    private static Button pluginButton(Activity chat) {
        return buttonWith(chat.getWindow().getDecorView(), "+");
    }

    /** A button of the chat's input bar: "+" opens the plugin panel, "发送" sends. */
    private static Button buttonWith(View root, String label) {
        // Collects every Button below root and returns the first whose text equals label exactly.
        List<Button> buttons = new java.util.ArrayList<>();
        collect(root, Button.class, buttons);
        for (Button button : buttons) {
            if (label.equals(button.getText().toString())) {
                return button;
            }
        }
        throw new AssertionError("no " + label + " button in the chat");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> texts(View root) {
        List<TextView> views = new java.util.ArrayList<>();
        collect(root, TextView.class, views);
        List<String> texts = new java.util.ArrayList<>();
        for (TextView view : views) {
            // Texts are trimmed, so views with surrounding spaces still match the plain strings
            // the tests look for.
            texts.add(view.getText().toString().trim());
        }
        return texts;
    }

    private static <T extends View> T findFirst(View root, Class<T> type) {
        List<T> found = new java.util.ArrayList<>();
        collect(root, type, found);
        // First match in pre-order, root included; null when nothing matches.
        return found.isEmpty() ? null : found.get(0);
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        // The view itself is checked before its children, so matches come in depth-first
        // pre-order.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, found);
            }
        }
    }

    private static Map<String, Object> last(List<Map<String, Object>> messages) {
        // Null for an empty list, which callers check before reading fields.
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    private static String lastText(List<Map<String, Object>> messages) {
        Map<String, Object> last = last(messages);
        // Gives an empty string when there are no messages, so equals() inside a wait never meets
        // null; a message without a text entry gives the string null.
        return last == null ? "" : String.valueOf(last.get("text"));
    }
}
