package com.brivevex.tutu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brivevex.tutu.services.RongCloudMessageService;
import com.brivevex.tutu.ui.ActivityPostPhotoAndText;
import com.brivevex.tutu.ui.customeview.EditButtonView;
import com.brivevex.tutu.ui.dynamic.ActivityDynamic;
import com.brivevex.tutu.ui.dynamic.ActivityDynamicDetail;
import com.brivevex.tutu.ui.dynamic.ActivityDynamicMessage;
import com.brivevex.tutu.ui.dynamic.ActivityPersonalDynamic;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import io.rong.imlib.RongIMClient;
import server.SocialApi;
import server.StandInServer;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 36: moments: the feed, posting with a photo, liking and commenting, and their notices. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ParceledIntents.class)
public class MomentsTest {

    private static final String PHONE = "13800138000";
    private static final String PASSWORD = "abc12345";

    private StandInServer backend;
    private State.Account me;
    private State.Account friend;
    /**
     * The friend's moment from setup; openFeed treats its text "今天去爬山了" showing as the sign that
     * the feed has loaded.
     */
    private SocialApi.Moment hike;
    private final AppRunner app = new AppRunner();

    /** The feed's and album's answers still on the way stop with their screens, not in a later test. */
    @After
    public void leaveTheApp() {
        app.closeAll();
    }

    @Before
    public void aFriendsMoment() throws Exception {
        backend = AppRunner.backend();
        // The account keeps State.md5 of PASSWORD while logInFromMeTab below is given the plain
        // PASSWORD, so the two must stay in step.
        me = backend.state.newAccount(PHONE, State.md5(PASSWORD));
        me.nickname = "小明";
        me.headimg = backend.baseUrl() + "/images/xiaoming.png";
        me.steps = 2;
        friend = backend.state.newAccount("13900139001", State.md5("friend123"));
        friend.nickname = "小红";
        friend.headimg = backend.baseUrl() + "/images/xiaohong.png";
        friend.steps = 2;
        // The user follows the friend before the friend posts, so the friend's moment is expected
        // in the user's feed.
        backend.state.social.follow(me, friend);
        hike = backend.state.social.post(friend, "今天去爬山了");
        app.grantManifestPermissions();
        app.logInFromMeTab(PHONE, PASSWORD);
    }

    /** The feed shows a followed friend's moment; a new moment with a camera photo is posted and tops the feed. */
    @Test
    public void feedShowsFriendsAndMyNewMomentWithAPhoto() throws Exception {
        Activity feed = openFeed();
        AppRunner.tap(feed.findViewById(R.id.toolbarRightMenu));
        // The toolbar's right menu opens a dialog, and its "发布动态" item starts the posting screen.
        clickText(ShadowDialog.getLatestDialog(), "发布动态");
        Activity post = app.waitFor(() -> app.current() instanceof ActivityPostPhotoAndText, 3000);
        ((EditText) post.findViewById(R.id.dynamicTextView)).setText("周末愉快");

        GridView photos = post.findViewById(R.id.uploadPhotosView);
        // Settling first lets the grid lay out; before that getChildAt(0) can be null.
        app.settle(300);
        AppRunner.tap(photos.getChildAt(0));
        // The camera is another app: its intent is taken before the looper runs on.
        AppRunner.tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照"));
        // Robolectric records a start for result in both its for-result queue and its plain queue,
        // so the second call drains the same start from the plain queue.
        Intent camera = shadowOf(post).getNextStartedActivityForResult().intent;
        shadowOf(post).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The app names the picture file in EXTRA_OUTPUT, and the test writes a 40x30 JPEG there
        // in place of the camera.
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The sandbox may lack the folder, and FileOutputStream throws FileNotFoundException
        // without it.
        shot.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data intent, so the app has to read the photo from the
        // EXTRA_OUTPUT file.
        shadowOf(post).receiveResult(camera, Activity.RESULT_OK, null);
        app.settle(500);
        // One photo gives a count of 2, so the grid holds one cell beside the photos.
        assertEquals(2, photos.getAdapter().getCount());

        AppRunner.tap(post.findViewById(R.id.toolbarRightMenu));
        app.waitFor(post::isFinishing, 10000);
        // The finished post screen's result is handed to the feed by hand: the feed's for-result
        // start is popped, then it receives the post's result code and intent.
        shadowOf(feed).receiveResult(shadowOf(feed).getNextStartedActivityForResult().intent,
                shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
        app.returnTo(feed);
        // The new text must be shown and sit above the friend's. For example, with "周末愉快" at index
        // 3 and "今天去爬山了" at index 7, the check passes.
        app.waitFor(() -> app.visibleTexts().indexOf("周末愉快") >= 0
                && app.visibleTexts().indexOf("周末愉快") < app.visibleTexts().indexOf("今天去爬山了"), 3000);
        // Index 0 is the hike from setup, so the new moment is at index 1.
        SocialApi.Moment mine = backend.state.social.moments.get(1);
        assertEquals(me, mine.author);
        assertEquals(1, mine.imgs.size());
        // The name after "/files/" (seven characters) is the key the upload is stored under; for
        // example ".../files/a.jpg" gives "a.jpg".
        assertNotNull(backend.state.file(mine.imgs.get(0).substring(mine.imgs.get(0).indexOf("/files/") + 7)));
    }

    /** A moment's detail: liked, commented, a friend's comment answered, my comment removed again. */
    @Test
    public void detailLikesCommentsRepliesAndRemoves() throws Exception {
        // The friend's comment is made on the backend before the feed opens, so it is index 0 of
        // comments(hike).
        backend.state.social.comment(hike, friend, null, "有人一起去吗");
        Activity feed = openFeed();
        ActivityDynamicDetail detail = openDetail(feed);
        // The like button sits in an action panel that this toggle opens; settling lets it show.
        AppRunner.tap(detail.findViewById(R.id.popWinContainer));
        app.settle(500);
        AppRunner.tap(detail.findViewById(R.id.praiseContainer));
        app.waitFor(() -> "1".equals(text(detail, R.id.tvPraiseNum)), 5000);
        assertEquals("取消", text(detail, R.id.tvPraise));
        assertTrue(hike.praisedBy.contains(me.dmId));

        send(detail, "风景真好");
        // A count of 2 means the friend's comment plus mine.
        app.waitFor(() -> "2".equals(text(detail, R.id.tvCommentNum)), 5000);
        ListView list = detail.findViewById(R.id.commentList);
        // Row 0 is the newest comment, while the backend keeps it at index 1.
        assertEquals("风景真好", commentText(list, 0));
        assertEquals(me, backend.state.social.comments(hike).get(1).author);

        // A friend's comment is answered; my own is removed.
        AppRunner.tap(list.getChildAt(1));
        send(detail, "我去");
        app.waitFor(() -> "3".equals(text(detail, R.id.tvCommentNum)), 5000);
        assertEquals("小明回复小红：我去", commentText(list, 0));
        assertEquals(friend, backend.state.social.comments(hike).get(2).repliedTo);
        // The rows are now the reply, my comment and the friend's, so row 1 is my own comment, and
        // tapping it offers "删除".
        AppRunner.tap(list.getChildAt(1));
        clickText(ShadowDialog.getLatestDialog(), "删除");
        app.waitFor(() -> "2".equals(text(detail, R.id.tvCommentNum)), 5000);
        List<SocialApi.Comment> left = backend.state.social.comments(hike);
        assertEquals(2, left.size());
        // After the delete, the friend's comment and the reply remain, and the reply is at index
        // 1.
        assertEquals("我去", left.get(1).content);

        // Back on the feed, the moment's row shows the like and the comments made in its detail.
        detail.onBackPressed();
        app.returnTo(feed);
        app.settle(300);
        View row = feedRow(feed, "今天去爬山了");
        assertEquals("1", ((TextView) row.findViewById(R.id.tvPraiseNum)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.tvCommentNum)).getText().toString());
    }

    /**
     * Settling lets the list re-lay out its rows after the adapter changed.
     */
    private String commentText(ListView list, int row) throws Exception {
        app.settle(300);
        return ((TextView) list.getChildAt(row).findViewById(R.id.content)).getText().toString();
    }

    /** Liking a moment liked already (from another device since the feed loaded) is refused: still one like. */
    @Test
    public void likingTwiceIsRefused() throws Exception {
        Activity feed = openFeed();
        // The like is added on the backend after the feed has loaded, so the row still shows "赞"
        // and a count of 0.
        hike.praisedBy.add(me.dmId);

        View row = feedRow(feed, "今天去爬山了");
        assertEquals("赞", ((TextView) row.findViewById(R.id.tvPraise)).getText().toString());
        // The like button shows in the row's action panel, which its toggle opens.
        AppRunner.tap(row.findViewById(R.id.popWinContainer));
        app.settle(500);
        AppRunner.tap(row.findViewById(R.id.praiseContainer));
        // The refusal (CODE_ALREADY_PRAISED) comes back at once from the local backend; the row keeps its count.
        app.settle(1500);
        assertEquals(1, hike.praisedBy.size());
        assertEquals("0", ((TextView) feedRow(feed, "今天去爬山了").findViewById(R.id.tvPraiseNum)).getText().toString());
    }

    /** A friend's like and comment on my moment show in my album as a notices head, which lists both. */
    @Test
    public void friendsLikeAndCommentReachMyAlbumAsNotices() throws Exception {
        // The feed row of this moment is used only for its head image, which opens my album.
        SocialApi.Moment picnic = backend.state.social.post(me, "周末去野餐");
        // The IM connection is up before the friend's like and comment are sent.
        runChatService();
        AppRunner.tap(feedRow(openFeed(), "周末去野餐").findViewById(R.id.headImage));
        Activity album = app.waitFor(() -> app.current() instanceof ActivityPersonalDynamic, 3000);
        app.waitFor(() -> app.visibleTexts().containsAll(Arrays.asList("我的动态", "周末去野餐")), 5000);

        // The friend, on their own phone, likes and comments on it.
        String token = backend.state.issueToken(friend);
        post(token, "/v1.0/dynamic/praise", "dynamicID=" + picnic.id);
        post(token, "/v1.0/dynamic/comment", "dynamicID=" + picnic.id + "&content="
                + URLEncoder.encode("真羡慕", "UTF-8"));
        // "2条消息" counts the friend's one like and one comment.
        app.waitFor(() -> app.visibleTexts().contains("2条消息"), 5000);

        AppRunner.tap(album.findViewById(R.id.msgCount));
        app.waitFor(() -> app.current() instanceof ActivityDynamicMessage, 3000);
        // Each notice shows the friend's nickname, so both notices give two "小红".
        app.waitFor(() -> Collections.frequency(app.visibleTexts(), "小红") == 2
                && app.visibleTexts().contains("真羡慕"), 5000);
    }

    // ---- helpers ----

    /** Runs the chat service (the IM connection) that the main screen starts on login, until it is connected. */
    private void runChatService() throws Exception {
        // A one-slot array lets the lambda keep the intent it polled, because locals captured by a
        // lambda must be effectively final.
        Intent[] chat = new Intent[1];
        // Each poll pops one started service, and starts of other services are dropped until the
        // chat service's start is found.
        app.waitFor(() -> (chat[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && RongCloudMessageService.class.getName().equals(chat[0].getComponent().getClassName()), 10000);
        // Robolectric does not run started services by itself; here the service is created with
        // that intent and onStartCommand gets flags 0 and startId 1.
        Robolectric.buildService(RongCloudMessageService.class, chat[0]).create().startCommand(0, 1);
        app.waitFor(() -> RongCloudMessageService.getRCConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED, 10000);
    }

    /** A form POST to the backend with that token, as another user's app sends it; it must succeed. */
    private void post(String token, String path, String form) throws Exception {
        // If the status is 400 or above, HttpURLConnection.getInputStream throws, so a failed
        // request fails the test.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("token", token);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes("UTF-8"));
        // The "\\A" delimiter makes the Scanner return the whole body as one token.
        String answer = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        // The body is the assertion message, so a code other than 0 shows what the backend
        // answered.
        assertEquals(answer, 0, JSON.parseObject(answer).getIntValue("code"));
    }

    /** The moments feed, as the Discovery screen opens it. */
    private Activity openFeed() throws Exception {
        Activity feed = app.start(new Intent(RuntimeEnvironment.getApplication(), ActivityDynamic.class));
        app.waitFor(() -> app.visibleTexts().contains("今天去爬山了"), 5000);
        return feed;
    }

    /**
     * The detail's comment list has loaded once it shows either "暂无评论" (no comments) or "没有更多"
     * (the end of a list).
     */
    private ActivityDynamicDetail openDetail(Activity feed) throws Exception {
        AppRunner.tap(feedRow(feed, "今天去爬山了"));
        ActivityDynamicDetail detail = (ActivityDynamicDetail) app.waitFor(() -> app.current() instanceof ActivityDynamicDetail, 3000);
        app.waitFor(() -> app.visibleTexts().contains("暂无评论") || app.visibleTexts().contains("没有更多"), 5000);
        return detail;
    }

    /**
     * Only rows the RecyclerView has bound are searched, so the moment must be on screen; if no
     * row matches, an AssertionError is thrown.
     */
    private static View feedRow(Activity feed, String content) {
        RecyclerView rows = findFirst(feed.findViewById(R.id.container), RecyclerView.class);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView text = row.findViewById(R.id.dynamicContent);
            if (text != null && content.equals(text.getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + content);
    }

    private void send(Activity detail, String text) throws Exception {
        EditButtonView input = detail.findViewById(R.id.editBottomView);
        input.getEditText().setText(text);
        // The text is not waited on here; callers wait on the comment count.
        AppRunner.tap(findText(input, "发送"));
    }

    private void clickText(Dialog dialog, String text) throws Exception {
        AppRunner.tap(findText(dialog.getWindow().getDecorView(), text));
        // Settling lets the click's work run before the caller checks.
        app.settle(100);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A pre-order, depth-first search by exact text that returns the first match or null.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The same depth-first search by class; the given view itself counts when it matches.
     */
    private static <T> T findFirst(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findFirst(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
