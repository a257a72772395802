package com.brivevex.tutu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brivevex.tutu.cache.CacheManager2;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.opt.ui.StoreDetailsActivityNew;
import com.brivevex.tutu.ui.ActivityDaDongmen;
import com.brivevex.tutu.ui.ActivityMain;
import com.brivevex.tutu.ui.ActivityMainSearch;
import com.brivevex.tutu.ui.ActivityMap;
import com.brivevex.tutu.ui.FragmentSellerAccountDetail;
import com.brivevex.tutu.ui.customeview.viewflow.ImageCycleView;
import com.brivevex.tutu.wigdet.LocationChangeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import server.CouponApi;
import server.HomeApi;
import server.StandInServer;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab: banners, category cells and the shops nearest to where the device is, and the
 * location the device reports (Android's LocationManager and Geocoder, as Robolectric gives them).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeTest.DeviceGeocoder.class)
public class HomeTest {

    /** Tianhe, Guangzhou, and Futian, Shenzhen (about 100 km apart). */
    static final double[] GUANGZHOU = {23.1300, 113.2600};
    /**
     * The latitude difference of about 0.59 degrees, plus the longitude difference, puts these two
     * points far beyond the 10 km move that makes the feed ask before switching.
     */
    static final double[] SHENZHEN = {22.5400, 114.0500};

    private StandInServer backend;
    /**
     * The backend's home data (banners, categories, shops, page size); changes made here before
     * launch are what the app's first requests return.
     */
    private HomeApi.Home home;
    /**
     * The emulated system service; enabling GPS on it in freshInstall lets the app obtain a
     * position at start.
     */
    private LocationManager locationManager;

    @Before
    public void freshInstall() throws Exception {
        backend = AppRunner.backend();
        home = backend.state.home;
        // A fresh install: nothing cached from an earlier run but the chosen server.
        CacheManager2.sharedInstance().clearExclude(new String[]{"curr_server_ip"});
        // places is static and outlives a single test, so a place left over from an earlier test
        // could otherwise win the nearest-place lookup.
        DeviceGeocoder.places.clear();
        locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Job 1: banners, category cells and nearby shops; a shop opens its store or seller page; title and search open their screens. */
    @Test
    public void homeShowsBannersCategoriesAndShopsAndOpensThem() throws Exception {
        home.addBanner("http://img.example/b1.png", "http://promo.example/1");
        home.addBanner("http://img.example/b2.png", "http://promo.example/2");
        HomeApi.Category food = home.addHomeCategory("美食");
        home.addHomeCategory("酒店");
        home.addHomeCategory("丽人");
        HomeApi.Shop store = home.addShop("老王火锅", 23.1310, 113.2610, food);
        HomeApi.Shop seller = home.addShop("阿强修车", 23.1400, 113.2700);
        // With hasStore false, tapping this shop must lead to the seller page rather than a store
        // page, which the click checks below rely on.
        seller.hasStore = false;
        State.Account storeOwner = new State.Account();
        // Giving the account the store's dmId ties the coupon added next to that store, so its row
        // carries the coupon line expanded later.
        storeOwner.dmId = store.dmId;
        backend.state.coupons.add(storeOwner, CouponApi.TYPE_COUPON, "10", "满100减10").rules = "满100元可用";
        deviceAt(GUANGZHOU, "天河城");

        AppRunner app = new AppRunner().grantManifestPermissions();
        app.launch(5000);
        ActivityMain main = (ActivityMain) app.current();
        ListView list = main.findViewById(R.id.lv_main);
        // Two shops in the adapter means the first page of the nearby feed has arrived; launch and
        // this wait together allow up to 15 s.
        app.waitFor(() -> shops(list).size() == 2, 10000);

        assertEquals("天河城", ((TextView) main.findViewById(R.id.txt_location)).getText().toString());
        app.waitFor(() -> categoryNames(main).size() == 3, 5000);
        assertEquals(Arrays.asList("美食", "酒店", "丽人"), categoryNames(main));
        ImageCycleView banners = main.findViewById(R.id.viewFlowView);
        app.waitFor(() -> banners.getVisibility() == View.VISIBLE, 5000);
        // bannerDots counts the indicator children, one per banner, so two banners give 2.
        assertEquals(2, bannerDots(banners));
        List<String> texts = app.visibleTexts();
        assertTrue(texts.toString(), texts.contains("老王火锅") && texts.contains("阿强修车"));

        // The store's coupon line folds its coupon list open.
        View storeRow = AppRunner.shownRow(list, list.getHeaderViewsCount());
        AppRunner.tap(storeRow.findViewById(R.id.ll_storeCouponDetails));
        app.settle(500);
        assertEquals(View.VISIBLE, storeRow.findViewById(R.id.ll_storeCouponDetailsList).getVisibility());
        assertTrue(app.visibleTexts().contains("满100元可用"));

        // A shop with a store opens its store page, a seller without one the seller page.
        clickShop(list, 0);
        // nextStarted polls because the page is started only after the backend answers the tap.
        Intent opened = nextStarted(main);
        assertEquals(StoreDetailsActivityNew.class.getName(), opened.getComponent().getClassName());
        assertEquals(store.dmId, opened.getLongExtra("seller_id", 0));
        assertEquals("老王火锅", opened.getStringExtra("seller_name"));
        clickShop(list, 1);
        opened = nextStarted(main);
        assertEquals(ActivityDaDongmen.class.getName(), opened.getComponent().getClassName());
        assertEquals(Constants.FRAGMENT_IDS.SELLER_ACCOUNT_DETAIL, opened.getSerializableExtra("beingOpenedFragmentID"));
        // The seller page reads its id from a static field rather than from the intent, so that
        // field is what gets checked.
        assertEquals(seller.dmId, FragmentSellerAccountDetail.sellerId);

        // The location title opens the map to pick a place; the search icon opens the search.
        AppRunner.tap(main.findViewById(R.id.txt_location));
        // No wait here: the map is expected to be started directly by the tap, before this line
        // runs.
        opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityMap.class.getName(), opened.getComponent().getClassName());
        assertEquals(Constants.FRAGMENT_IDS.BAIDU_MAP_VIEW, opened.getSerializableExtra("beingOpenedFragmentID"));
        app.settle(100);
        AppRunner.tap(main.findViewById(R.id.img_search));
        opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityMainSearch.class.getName(), opened.getComponent().getClassName());
        assertEquals(Constants.FRAGMENT_IDS.MAIN_SEARCH, opened.getSerializableExtra("beingOpenedFragmentID"));
    }

    /**
     * Job 2: the feed is asked for the device's position; pull to refresh locates again, takes a
     * near move as it is and asks after a far one (over 10 km), where keeping or switching decides.
     */
    @Test
    public void feedFollowsTheDeviceAndAsksWhenItMovedFar() throws Exception {
        // Seen from Tianhe, the order is the shop about 150 m away, then the one about 6 km east,
        // then the Shenzhen one about 100 km away, which the first assertion expects.
        home.addShop("珠江新城店", 23.1190, 113.3210);
        home.addShop("天河店", 23.1310, 113.2610);
        home.addShop("福田店", 22.5410, 114.0510);
        deviceAt(GUANGZHOU, "天河城");

        AppRunner app = new AppRunner().grantManifestPermissions();
        app.launch(5000);
        ActivityMain main = (ActivityMain) app.current();
        ListView list = main.findViewById(R.id.lv_main);
        TextView title = main.findViewById(R.id.txt_location);
        app.waitFor(() -> shops(list).size() == 3, 10000);
        assertEquals(Arrays.asList("天河店", "珠江新城店", "福田店"), shopNames(list));
        assertEquals("天河城", title.getText().toString());

        // A move of some 6 km: refreshing takes the new place without asking.
        deviceAt(new double[]{23.1195, 113.3215}, "花城汇");
        // Resetting clears the latest dialog, so the null check after the refresh proves that this
        // near move asked nothing.
        ShadowDialog.reset();
        pull(app, list, +1);
        app.waitFor(() -> shopNames(list).get(0).equals("珠江新城店"), 5000);
        assertEquals(Arrays.asList("珠江新城店", "天河店", "福田店"), shopNames(list));
        assertEquals("花城汇", title.getText().toString());
        assertNull(ShadowDialog.getLatestDialog());

        // The device moves to Shenzhen: refreshing asks; keeping the old place keeps its list.
        deviceAt(SHENZHEN, "海岸城");
        // The pull starts only once the header says the last refresh is done, so it does not land
        // while a refresh is still running.
        app.waitFor(() -> refreshed(list), 5000);
        pull(app, list, +1);
        LocationChangeDialog dialog = waitForDialog(app);
        AppRunner.tap(button(dialog, "保持原位置"));
        // Tapping the keep button must dismiss the dialog, and the list and title must stay at the
        // previous place.
        assertFalse(dialog.isShowing());
        app.waitFor(() -> refreshed(list), 5000);
        assertEquals(Arrays.asList("珠江新城店", "天河店", "福田店"), shopNames(list));
        assertEquals("花城汇", title.getText().toString());

        // Asked again on the next refresh; switching lists the shops nearest to Shenzhen.
        ShadowDialog.reset();
        pull(app, list, +1);
        dialog = waitForDialog(app);
        AppRunner.tap(button(dialog, "切换位置"));
        app.waitFor(() -> shopNames(list).get(0).equals("福田店"), 5000);
        assertEquals(Arrays.asList("福田店", "珠江新城店", "天河店"), shopNames(list));
        assertEquals("海岸城", title.getText().toString());
    }

    /**
     * Rules: shops come nearest first across pages, and loading more past the last page adds
     * nothing (the next pull asks that page again).
     */
    @Test
    public void shopsComeNearestFirstAndPagingStopsAtTheLastPage() throws Exception {
        // With 7 shops and pages of 3, the loads return 3, 3 and 1 shops, so the list grows 3, 6,
        // 7, and a fourth load gets an empty page.
        home.pageSize = 3;
        // Added out of order; about 5, 0.2, 3, 1, 8, 0.5 and 2 km north of the device.
        String[] names = {"五号店", "零号店", "三号店", "一号店", "八号店", "半号店", "二号店"};
        double[] km = {5, 0.2, 3, 1, 8, 0.5, 2};
        for (int i = 0; i < names.length; i++) {
            // One degree of latitude is taken as about 111.2 km, so for example 5 km becomes 5 /
            // 111.2, about 0.045 degrees north of the device at the same longitude.
            home.addShop(names[i], GUANGZHOU[0] + km[i] / 111.2, GUANGZHOU[1]);
        }
        deviceAt(GUANGZHOU, "天河城");

        AppRunner app = new AppRunner().grantManifestPermissions();
        app.launch(5000);
        ActivityMain main = (ActivityMain) app.current();
        ListView list = main.findViewById(R.id.lv_main);
        app.waitFor(() -> shops(list).size() == 3, 10000);
        assertEquals(Arrays.asList("零号店", "半号店", "一号店"), shopNames(list));

        List<String> nearestFirst = Arrays.asList("零号店", "半号店", "一号店", "二号店", "三号店", "五号店", "八号店");
        for (int size : new int[]{6, 7}) {
            loadMore(app, list);
            app.waitFor(() -> shops(list).size() == size, 5000);
            assertEquals(nearestFirst.subList(0, size), shopNames(list));
        }
        // Selecting the last adapter position scrolls the furthest shops into view so their
        // distance labels can be read from the shown rows.
        list.setSelection(list.getAdapter().getCount() - 1);
        app.settle(200);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView distance = list.getChildAt(i).findViewById(R.id.distanceView);
            if (distance != null) {
                shown.add(distance.getText().toString());
            }
        }
        // The last two rows are the 5 km and 8 km shops, and their labels show the distance with
        // one decimal place.
        assertEquals(Arrays.asList("5.0km", "8.0km"), shown.subList(shown.size() - 2, shown.size()));

        // Past the last page: the answer is empty, the list stays as it is, also on a second try.
        for (int attempt = 0; attempt < 2; attempt++) {
            loadMore(app, list);
            // The footer shows right after the pull, which proves a request was made; waiting for
            // it to hide then lets the empty answer arrive before the list is compared.
            assertTrue(loadingMore(list));
            app.waitFor(() -> !loadingMore(list), 5000);
            assertEquals(nearestFirst, shopNames(list));
        }
    }

    // ---- the device ----

    /** Puts the device at the position, with the place name its geocoder gives there. */
    private void deviceAt(double[] position, String placeName) {
        // Only the coordinates and the feature name matter to the app's title; the address line is
        // built from the same name.
        Address address = new Address(Locale.CHINA);
        address.setLatitude(position[0]);
        address.setLongitude(position[1]);
        address.setFeatureName(placeName);
        address.setAddressLine(0, "广东省" + placeName);
        DeviceGeocoder.places.add(address);
        // The geocoder entry is added before the device moves, so a lookup made on the new fix
        // already finds its place.
        AppRunner.deviceAt(position[0], position[1]);
    }

    /** The device's geocoder: the place added nearest to the position (within 2 km). */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        static final List<Address> places = new ArrayList<>();

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address best = null;
            // Starting the bound at 2000 m means places further than 2 km are never chosen, and
            // the result is an empty list when none is that close.
            float bestDistance = 2000;
            for (Address place : places) {
                float[] distance = new float[1];
                Location.distanceBetween(latitude, longitude, place.getLatitude(), place.getLongitude(), distance);
                // Using <= means that, between places at equal distance, the one added later wins.
                // Older places stay in the list, but after a move of 6 km or more they are too far
                // to win.
                if (distance[0] <= bestDistance) {
                    best = place;
                    bestDistance = distance[0];
                }
            }
            // At most one address is returned, whatever maxResults asks for.
            return best == null ? Collections.<Address>emptyList() : Collections.singletonList(best);
        }
    }

    // ---- the screen ----

    private static List<User> shops(ListView list) {
        List<User> shops = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // Header rows, such as the banner and category block, are skipped by starting at the
        // header count; the null check covers the time before the adapter is set.
        for (int i = list.getHeaderViewsCount(); adapter != null && i < adapter.getCount(); i++) {
            shops.add((User) adapter.getItem(i));
        }
        return shops;
    }

    private static List<String> shopNames(ListView list) {
        List<String> names = new ArrayList<>();
        for (User user : shops(list)) {
            names.add(user.getNickname());
        }
        return names;
    }

    private static void clickShop(ListView list, int index) {
        // Shop indexes count from the first shop, so the header count is added to reach the
        // adapter position.
        int position = list.getHeaderViewsCount() + index;
        AppRunner.tap(AppRunner.shownRow(list, position));
    }

    private static List<String> categoryNames(Activity main) {
        RecyclerView cells = main.findViewById(R.id.rview_category);
        List<String> names = new ArrayList<>();
        // Only cells the RecyclerView has laid out are read, which is why the test waits for all
        // three before comparing.
        for (int i = 0; i < cells.getChildCount(); i++) {
            names.add(((TextView) cells.getChildAt(i).findViewById(R.id.txt_categery)).getText().toString());
        }
        return names;
    }

    private static int bannerDots(ImageCycleView banners) {
        for (int i = 0; i < banners.getChildCount(); i++) {
            View child = banners.getChildAt(i);
            if (child instanceof LinearLayout) {
                // The first LinearLayout child holds the page indicator, whose child count is
                // taken as the number of banners.
                return ((LinearLayout) child).getChildCount();
            }
        }
        return 0;
    }

    private static Button button(Dialog dialog, String text) {
        List<View> found = new ArrayList<>();
        find(dialog.getWindow().getDecorView(), text, found);
        // Exactly one view with the text is required, so a duplicate label fails here with the
        // text as the message.
        assertEquals(text, 1, found.size());
        return (Button) found.get(0);
    }

    private static void find(View view, String text, List<View> found) {
        // contentEquals compares any CharSequence, styled text included, with the wanted string;
        // the search goes depth first and collects every match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    /**
     * What the screen starts once the backend has answered (the shop pages themselves belong to
     * other jobs, so they are not run here).
     */
    private static Intent nextStarted(Activity screen) throws Exception {
        // Waits up to 5 s. Each round idles the main looper by 100 ms so posted work runs, then
        // sleeps 20 ms so background threads can answer; peek leaves the intent in the queue and
        // the final get takes it off, so the next call sees the following start.
        long end = System.currentTimeMillis() + 5000;
        while (shadowOf(screen).peekNextStartedActivity() == null) {
            assertTrue("nothing started", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        return shadowOf(screen).getNextStartedActivity();
    }

    private static LocationChangeDialog waitForDialog(AppRunner app) throws Exception {
        // Both conditions are needed: the latest dialog must be this type and still showing, since
        // a dismissed one stays the latest until a reset.
        app.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LocationChangeDialog
                && ShadowDialog.getLatestDialog().isShowing(), 5000);
        return (LocationChangeDialog) ShadowDialog.getLatestDialog();
    }

    /** The load-more footer is showing: the app is waiting for a page (it hides it a second after). */
    private static boolean loadingMore(ListView list) {
        List<View> found = new ArrayList<>();
        find((View) list.getParent(), "正在加载...", found);
        // The footer text can stay in the tree while hidden, so it counts as loading only when the
        // view is actually shown.
        return !found.isEmpty() && found.get(0).isShown();
    }

    /** The pull-to-refresh header says the refresh is done. */
    private static boolean refreshed(ListView list) {
        List<View> found = new ArrayList<>();
        find((View) list.getParent(), "刷新完成", found);
        // Only the presence of the text is checked, not whether it is shown.
        return !found.isEmpty();
    }

    /** Scrolls to the end of the list and pulls further up, as a user loading more would. */
    private static void loadMore(AppRunner app, ListView list) throws Exception {
        // The footer of the last load goes away a second after its page arrived.
        app.waitFor(() -> !loadingMore(list), 5000);
        // The list must be at its last row; otherwise the upward drag scrolls the list instead of
        // pulling for more.
        list.setSelection(list.getAdapter().getCount() - 1);
        app.settle(200);
        pull(app, list, -1);
    }

    /** Drags the list down (+1, pull to refresh) or up (-1, load more) as a finger would. */
    private static void pull(AppRunner app, View list, int direction) throws Exception {
        View frame = (View) list.getParent();
        float x = frame.getWidth() / 2f;
        // A pull down starts a quarter of the way down the frame and a pull up three quarters
        // down, so the full drag stays inside the frame either way.
        float y = direction > 0 ? frame.getHeight() / 4f : frame.getHeight() * 3 / 4f;
        long down = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Each of the 15 moves travels 20 dp, 300 dp in all; at density 2 that is 40 px a step and
        // 600 px in total.
        float step = direction * frame.getResources().getDisplayMetrics().density * 20;
        for (int i = 1; i <= 15; i++) {
            frame.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, x, y + i * step, 0));
        }
        // Releasing 300 ms after the press, at the final move's position, completes the gesture;
        // the settle afterwards lets the resulting request start.
        frame.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_UP, x, y + 15 * step, 0));
        app.settle(100);
    }
}
