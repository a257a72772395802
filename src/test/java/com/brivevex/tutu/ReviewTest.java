/*
 * Exercises the store pages, review writing and complaints against a backend whose shop, reviews
 * and complaint types the tests seed through ShopApi.Stores. Seeded reviews get their times moved
 * back by whole days, so the test decides both the order they are listed in and the week they
 * count for. The store pages and the review screen are started directly, with the extras their
 * callers put in, through storePage and openReview; login goes through the app. Complaint photos
 * come from Gallery, a content provider registered under the MediaStore authority that lists one
 * picture file. Screens are read through small helpers that collect texts from view trees.
 */
package com.brivevex.tutu;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.opt.ui.ComplaintsReportActivity;
import com.brivevex.tutu.opt.ui.StoreDetailsActivity;
import com.brivevex.tutu.opt.ui.StoreDetailsActivityNew;
import com.brivevex.tutu.opt.ui.UserCommentsActivity;
import com.brivevex.tutu.opt.utils.FlowTagLayout;
import com.brivevex.tutu.ui.ActivityImageLibraryBrowser;
import com.brivevex.tutu.ui.FragmentBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import server.HomeApi;
import server.ShopApi;
import server.StandInServer;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 17 and 18: reading a shop's reviews on its store pages, writing one from an order, and
 * complaining about a seller with evidence photos; then the rules they rest on: a review needs a
 * rating (and a tag), and the week levels and tag counts are counted from the stored reviews.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

    private static final String PHONE = "13800138000";
    private static final String PASSWORD = "abc12345";
    /**
     * 86,400,000 ms. The 24L makes every product with it a long, so even 25 * DAY, past the int
     * range, stays exact.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private StandInServer backend;
    /**
     * An alias of backend.state.stores, set in the method below.
     */
    private ShopApi.Stores stores;
    private State.Account account;
    private HomeApi.Shop shop;
    private final AppRunner app = new AppRunner();

    @Before
    public void shopWithAStore() throws Exception {
        FragmentBase.loginUser = null;
        // Clears the login from any earlier test: the static user and the token HttpUtils holds.
        HttpUtils.getHttpUtils().clearUserToken();
        backend = AppRunner.backend();
        stores = backend.state.stores;
        account = backend.state.newAccount(PHONE, State.md5(PASSWORD));
        account.nickname = "小明";
        account.steps = 2;
        shop = backend.state.home.addShop("老王火锅", 23.1310, 113.2610);
        shop.phone = "02088886666";
        // The shop is also entered into stores. The tag-count test enters its second shop the same
        // way.
        stores.store(shop);
        app.grantManifestPermissions();
    }

    /** Job 17, reading: the store page's reviews tab shows the tags with their counts and the reviews. */
    @Test
    public void storePageShowsTagsAndReviews() throws Exception {
        // A null account: a review not tied to the seeded user, so its name is set by hand next.
        ShopApi.Review older = stores.addReview(shop, null, 3, "味道好,上菜快,", "上菜很快");
        older.userName = "阿花";
        // Moved 8 days back, so the undated review after it is newer and lists first.
        older.time -= 8 * DAY;
        stores.addReview(shop, account, 5, "味道好,", "锅底很香");
        // Two pages of two: a count that is a whole number of pages.
        stores.pageSize = 2;
        // These two, 9 and 10 days back, are the oldest, so they make the second page.
        stores.addReview(shop, null, 4, "", "停车方便").time -= 9 * DAY;
        stores.addReview(shop, null, 4, "", "汤底浓").time -= 10 * DAY;

        Activity page = app.start(storePage(StoreDetailsActivityNew.class));
        AppRunner.tap(page.findViewById(R.id.rb_storeDetails));
        LinearLayout tags = page.findViewById(R.id.ll_tag);
        // Labels are comma-separated strings. The two empty ones add nothing, so there are two
        // tags: one carried by two reviews, one by a single review.
        app.waitFor(() -> tags.getChildCount() == 2, 5000);
        assertEquals(Arrays.asList("味道好(2)", "上菜快(1)"), texts(tags));
        // Tapping the reviews tab moves the pager to page 1.
        assertEquals(1, ((ViewPager) page.findViewById(R.id.vp_storeDetails)).getCurrentItem());

        // Newest first: name, text and rating of each.
        ListView list = page.findViewById(R.id.lv_show);
        // The first page holds pageSize = 2 rows.
        app.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 5000);
        View first = row(list, 0);
        assertEquals("小明", text(first, R.id.tv_userName));
        assertEquals("锅底很香", text(first, R.id.tv_commentsContent));
        assertEquals(5f, ((RatingBar) first.findViewById(R.id.ratingBar_user)).getRating(), 0f);
        View second = row(list, 1);
        assertEquals("阿花", text(second, R.id.tv_userName));
        assertEquals("上菜很快", text(second, R.id.tv_commentsContent));
        assertEquals(3f, ((RatingBar) second.findViewById(R.id.ratingBar_user)).getRating(), 0f);

        // Scrolled to the end and pulled further up, the second page follows.
        list.setSelection(1);
        app.settle(200);
        app.pullUp((View) list.getParent());
        app.waitFor(() -> list.getAdapter().getCount() == 4, 5000);
        // Row 3 is the oldest review, 10 days back.
        assertEquals("汤底浓", text(row(list, 3), R.id.tv_commentsContent));
    }

    /**
     * Job 17, writing: from an order, the labels come from the backend; stars, two labels, an own
     * tag and a text are sent; the review then shows on the store page.
     */
    @Test
    public void reviewWrittenFromAnOrderShowsOnTheStorePage() throws Exception {
        // Logged in first, because the review is sent as this account.
        logIn();
        // The order id only has to come back unchanged in the stored review.
        UserCommentsActivity review = openReview("9001");
        FlowTagLayout labels = review.findViewById(R.id.ftl_commments_tags);
        // The labels load from the backend. All DEFAULT_LABELS must be shown before any is tapped.
        app.waitFor(() -> labels.getChildCount() == ShopApi.DEFAULT_LABELS.size(), 5000);
        assertEquals("老王火锅", text(review, R.id.tv_storeName));

        ((RatingBar) review.findViewById(R.id.ratingBar)).setRating(4);
        // The score text follows the rating bar: 4 stars gives 4.0.
        assertEquals("4.0", text(review, R.id.tv_score));
        AppRunner.tap(tag(labels, "味道好"));
        AppRunner.tap(tag(labels, "上菜快"));
        // Tapping selects a tag; a second tap clears it again, as the last part of the refusal
        // test relies on.
        assertTrue(tag(labels, "上菜快").isSelected());
        // Reset, so the own-tag dialog is the newest one. Its confirmed text becomes the user tag.
        ShadowDialog.reset();
        AppRunner.tap(review.findViewById(R.id.iv_addTags));
        Dialog ownTag = ShadowDialog.getLatestDialog();
        ((EditText) ownTag.findViewById(R.id.et_dialog_message)).setText("老板热情");
        AppRunner.tap(ownTag.findViewById(R.id.btn_positive));
        assertEquals("老板热情", text(review, R.id.tv_user_tag));
        ((EditText) review.findViewById(R.id.et_comments)).setText("毛肚新鲜，下次还来");
        AppRunner.tap(review.findViewById(R.id.btn_commitComments));

        // The review screen finishing is the sign that the backend stored the review.
        app.waitFor(review::isFinishing, 8000);
        List<ShopApi.Review> stored = stores.reviews(shop);
        assertEquals(1, stored.size());
        ShopApi.Review written = stored.get(0);
        assertEquals(account.dmId, written.accountId);
        assertEquals("9001", written.orderId);
        assertEquals(4f, written.rating, 0f);
        // Labels are stored in order: the two picked labels, then the own tag.
        assertEquals(Arrays.asList("味道好", "上菜快", "老板热情"), written.labels);
        assertEquals("毛肚新鲜，下次还来", written.message);

        // The store page of the search and category lists: its comments page lists it.
        Activity page = app.start(storePage(StoreDetailsActivity.class));
        ((ViewPager) page.findViewById(R.id.vp_storeDetails)).setCurrentItem(1);
        // StoreDetailsActivity shows the review, with its writer's name and a count of 1 for each
        // of its labels.
        app.waitFor(() -> app.visibleTexts().contains("毛肚新鲜，下次还来"), 5000);
        List<String> texts = app.visibleTexts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("小明", "味道好(1)", "老板热情(1)")));
    }

    /**
     * Job 18: the seller card on the store page -> complaint: the types come from the backend; a
     * type, the phone, details and an evidence photo from the gallery are sent.
     */
    @Test
    public void complaintAboutASellerWithAPhoto() throws Exception {
        // Set up before the app queries MediaStore, so the picture browser finds the picture.
        galleryPicture();
        logIn();
        // StoreDetailsActivity is the store page with the seller card and its complaint button.
        Activity page = app.start(storePage(StoreDetailsActivity.class));
        AppRunner.tap(page.findViewById(R.id.rb_storeDetails));
        app.settle(800);
        // The seller card is ready once it shows the shop's name.
        app.waitFor(() -> "老王火锅".equals(text(page, R.id.nicknameView)), 5000);
        AppRunner.tap(page.findViewById(R.id.complaintSellerBtn));
        Activity complaint = app.settle(300);
        assertTrue(complaint.toString(), complaint instanceof ComplaintsReportActivity);

        Spinner reasons = complaint.findViewById(R.id.sp_complaintreason);
        // The four complaint types come from the backend.
        app.waitFor(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 4, 5000);
        assertEquals("老王火锅", text(complaint, R.id.tv_storeName));
        assertEquals(PHONE, text(complaint, R.id.et_usernumber));
        // Spinner item 1 is the backend's type 1.
        assertEquals(ShopApi.DEFAULT_COMPLAINT_TYPES.get(1), reasons.getAdapter().getItem(1));
        reasons.setSelection(1);
        app.settle(200);

        // The first photo slot opens the picture browser, which lists the gallery's picture.
        ImageView slot = complaint.findViewById(R.id.iv_addPic1);
        // The grid holds two items for the one gallery picture; row 1 is tapped.
        AppRunner.tap(slot);
        Activity browser = app.settle(300);
        assertTrue(browser.toString(), browser instanceof ActivityImageLibraryBrowser);
        GridView grid = browser.findViewById(R.id.imageLibrary);
        app.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2, 5000);
        AppRunner.tap(AppRunner.shownRow(grid, 1));
        app.returnTo(complaint);

        ((EditText) complaint.findViewById(R.id.et_detailsComplaintsReason)).setText("菜品与图片不符");
        // The photo is ready once the picture itself is shown in its slot: a drawable made from no resource (the add icon and
        // the loading placeholder are resources).
        app.waitFor(() -> slot.getDrawable() != null && shadowOf(slot.getDrawable()).getCreatedFromResId() <= 0, 5000);
        // Reset, so the dialog found later is the one shown after sending.
        ShadowDialog.reset();
        AppRunner.tap(complaint.findViewById(R.id.btn_commitcomplaits));
        // The complaint is counted in stores once the backend receives it, after the photo upload,
        // hence the longer limit.
        app.waitFor(() -> stores.complaints.size() == 1, 10000);

        ShopApi.Complaint sent = stores.complaints.get(0);
        assertEquals(account.dmId, sent.accountId);
        assertEquals(shop.dmId, sent.shopId);
        // The complaint carries the type's id as a string, not its name.
        assertEquals(String.valueOf(stores.complaintTypes.get(1).id), sent.type);
        assertEquals(PHONE, sent.phone);
        assertEquals("菜品与图片不符", sent.details);
        // The photo went to the backend's storage under the user's id, and the complaint names it.
        assertEquals(1, sent.photos.size());
        // The stored path is the part of the photo URL after /files/. It must hold the user's id
        // as a folder and exist in the backend's files.
        String stored = sent.photos.get(0).substring(sent.photos.get(0).indexOf("/files/") + "/files/".length());
        assertTrue(stored, stored.contains("/" + account.dmId + "/"));
        assertNotNull(stored, backend.state.file(stored));

        // The done dialog is the one with an OK button. Tapping it closes the complaint screen.
        app.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_OK) != null, 5000);
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        AppRunner.tap(done.findViewById(R.id.btn_OK));
        assertTrue(complaint.isFinishing());

        // Again, from another type to the last one, 其他, with a reason of the user's own: 其他's type goes.
        app.returnTo(page);
        AppRunner.tap(page.findViewById(R.id.complaintSellerBtn));
        Activity other = app.settle(300);
        Spinner otherReasons = other.findViewById(R.id.sp_complaintreason);
        app.waitFor(() -> otherReasons.getAdapter() != null && otherReasons.getAdapter().getCount() == 4, 5000);
        // Another type is picked first and the last one after it, so the last pick is the one
        // sent.
        otherReasons.setSelection(2);
        app.settle(200);
        otherReasons.setSelection(3);
        app.settle(200);
        ((EditText) other.findViewById(R.id.et_othersreason)).setText("外卖迟到一小时");
        AppRunner.tap(other.findViewById(R.id.btn_commitcomplaits));
        app.waitFor(() -> stores.complaints.size() == 2, 10000);
        // The user's own reason goes in content, not in details.
        assertEquals(String.valueOf(stores.complaintTypes.get(3).id), stores.complaints.get(1).type);
        assertEquals("外卖迟到一小时", stores.complaints.get(1).content);
    }

    /**
     * A review needs a tag (checked on the phone) and a rating (refused by the backend): nothing is stored. An own
     * tag alone is a tag.
     */
    @Test
    public void reviewWithoutRatingIsRefused() throws Exception {
        logIn();
        // Another order id than the writing test, so no review already exists for it.
        UserCommentsActivity review = openReview("9002");
        FlowTagLayout labels = review.findViewById(R.id.ftl_commments_tags);
        app.waitFor(() -> labels.getChildCount() == ShopApi.DEFAULT_LABELS.size(), 5000);

        ((RatingBar) review.findViewById(R.id.ratingBar)).setRating(5);
        // Rated but with no tag, the review is stopped on the phone with a toast.
        AppRunner.tap(review.findViewById(R.id.btn_commitComments));
        assertEquals("请选择至少一个标签", ShadowToast.getTextOfLatestToast());

        ((RatingBar) review.findViewById(R.id.ratingBar)).setRating(0);
        AppRunner.tap(tag(labels, "服务热情"));
        ShadowDialog.reset();
        AppRunner.tap(review.findViewById(R.id.btn_commitComments));
        // With a tag but rating 0, the backend refuses with an alert. This is the platform
        // AlertDialog, not the support one the file imports.
        app.waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), 5000);
        android.app.AlertDialog refused = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请为店铺评分", shadowOf(refused).getMessage().toString());
        AppRunner.tap(refused.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(review.isFinishing());
        // The refusal stored nothing and left the screen open.
        assertEquals(Collections.emptyList(), stores.reviews(shop));

        // Rated, with no preset label but an own tag, it is stored with just that tag.
        AppRunner.tap(tag(labels, "服务热情"));
        ((RatingBar) review.findViewById(R.id.ratingBar)).setRating(5);
        AppRunner.tap(review.findViewById(R.id.iv_addTags));
        Dialog ownTag = ShadowDialog.getLatestDialog();
        ((EditText) ownTag.findViewById(R.id.et_dialog_message)).setText("老板热情");
        AppRunner.tap(ownTag.findViewById(R.id.btn_positive));
        AppRunner.tap(review.findViewById(R.id.btn_commitComments));
        app.waitFor(review::isFinishing, 8000);
        // Only the own tag was stored, since the preset label was tapped off.
        assertEquals(Collections.singletonList("老板热情"), stores.reviews(shop).get(0).labels);
    }

    /**
     * The store page's header is counted from the stored reviews of this shop only: each label (an
     * own tag too) with how many reviews carry it, most used first, and the grade from the levels
     * of the last weeks.
     */
    @Test
    public void tagCountsAndGradeComeFromTheShopsReviews() throws Exception {
        // A second shop with a review of its own, whose labels must not count toward this shop.
        HomeApi.Shop other = backend.state.home.addShop("小李火锅", 23.1500, 113.2900);
        stores.store(other);
        stores.addReview(other, null, 1, "环境舒适,上菜快,", "别家").userName = "路人";
        // 8 days back: this one gives last week's level.
        stores.addReview(shop, null, 2, "上菜快,", "一般").time -= 8 * DAY;
        stores.addReview(shop, null, 4, "味道好,上菜快,老板热情", "不错");
        stores.addReview(shop, account, 4, "上菜快,味道好,", "好吃");

        Activity page = app.start(storePage(StoreDetailsActivity.class));
        ((ViewPager) page.findViewById(R.id.vp_storeDetails)).setCurrentItem(1);
        // The header with the tags is the list's first row, there once the page's three answers are in.
        app.waitFor(() -> page.findViewById(R.id.ftl_storeDetailsTag) != null
                && ((FlowTagLayout) page.findViewById(R.id.ftl_storeDetailsTag)).getChildCount() == 3, 5000);
        FlowTagLayout tags = page.findViewById(R.id.ftl_storeDetailsTag);
        // Counts 3, 2 and 1: labels carried by all three, by two, and by one of this shop's
        // reviews.
        assertEquals(Arrays.asList("上菜快(3)", "味道好(2)", "老板热情(1)"), tagTexts(tags));
        // Last week 2, this week (2+4+4)/3 = 3.3 -> 3: levels 20 and 30, shown as 2.5.
        assertEquals("2.5", text(page, R.id.tv_storeGrade));
    }

    // ---- getting there ----

    private Activity logIn() throws Exception {
        return app.logInFromMeTab(PHONE, PASSWORD);
    }

    /** The store page as the home, search and category lists open it. */
    private Intent storePage(Class<? extends Activity> page) {
        // The shop's head image goes along as the store pages receive it from the lists.
        return new Intent(RuntimeEnvironment.getApplication(), page)
                .putExtra("seller_id", shop.dmId)
                .putExtra("seller_name", shop.nickname)
                .putExtra("seller_headImg", shop.headimg);
    }

    /** The review screen as an order's "comment" button opens it (the order list is another job's). */
    private UserCommentsActivity openReview(String orderId) throws Exception {
        // sellerId goes as a String (dmId + ""), while the store pages get seller_id unconverted.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCommentsActivity.class)
                .putExtra("orderId", orderId)
                .putExtra("sellerId", shop.dmId + "")
                .putExtra("sellerImg", shop.headimg)
                .putExtra("sellerName", shop.nickname);
        return (UserCommentsActivity) app.start(intent);
    }

    /** A 400x400 picture in the device's gallery (MediaStore), as the picture browser lists it. */
    private static File galleryPicture() throws Exception {
        // A black 400x400 PNG written into the app's files directory.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "evidence.png");
        ImageIO.write(new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB), "png", file);
        // Set before the provider is registered; query reads this static list on each call.
        Gallery.pictures = Collections.singletonList(file.getAbsolutePath());
        // Registers Gallery for MediaStore.AUTHORITY, so the app's MediaStore queries reach it.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        return file;
    }

    /** The media store's image table: one row per picture path. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, because the provider instance is created by Robolectric; galleryPicture fills
         * it.
         */
        static List<String> pictures = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DATE_TAKEN});
            for (String path : pictures) {
                // DATE_TAKEN is the file's lastModified time in milliseconds, which is 0 for a
                // path that does not exist.
                cursor.addRow(new Object[]{path, new File(path).lastModified()});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes change nothing: insert gives null, and delete and update report 0 rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    // ---- looking at the screen ----

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static View row(ListView list, int index) {
        // Builds a new row view from the adapter with no convert view, so it also works for rows
        // that are not on screen.
        return list.getAdapter().getView(index, null, list);
    }

    private static View tag(FlowTagLayout labels, String label) {
        // Gives the first tag whose texts include the label. Otherwise the AssertionError lists
        // the tags that are there.
        for (int i = 0; i < labels.getChildCount(); i++) {
            if (allTexts(labels.getChildAt(i)).contains(label)) {
                return labels.getChildAt(i);
            }
        }
        throw new AssertionError("no tag " + label + " in " + tagTexts(labels));
    }

    /**
     * Flattens the texts of all tags in order, so a tag with several text views adds each one.
     */
    private static List<String> tagTexts(FlowTagLayout labels) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < labels.getChildCount(); i++) {
            texts.addAll(allTexts(labels.getChildAt(i)));
        }
        return texts;
    }

    private static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.addAll(allTexts(group.getChildAt(i)));
        }
        return texts;
    }

    /**
     * Depth first, with the view's own text before its children's. Empty TextViews are skipped, so
     * blank labels are not counted.
     */
    private static List<String> allTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(allTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
