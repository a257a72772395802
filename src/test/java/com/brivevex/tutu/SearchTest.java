/*
 * Robolectric tests of shop search, home category lists and banner web pages, run against home
 * data seeded in an in-process backend. Each test first adds shops, tags, categories or pages to
 * HomeApi.Home, then launches the app through AppRunner and polls with waitFor until the screens
 * show the expected state. Setup clears the app cache (except one key) and the search history
 * database, and places the device at LAT/LON. Shop coordinates are chosen relative to that point,
 * so their distances fix the expected list order. The helpers read lists through adapters or
 * laid-out children, and find searches a view tree depth-first.
 */
package com.brivevex.tutu;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.brivevex.tutu.cache.CacheManager2;
import com.brivevex.tutu.model.SearchHistory;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.opt.ui.StoreDetailsActivityNew;
import com.brivevex.tutu.ui.ActivityBrowser;
import com.brivevex.tutu.ui.ActivityCategory;
import com.brivevex.tutu.ui.ActivityMain;
import com.brivevex.tutu.ui.ActivityMainSearch;
import com.brivevex.tutu.ui.ActivityShowWeb;
import com.brivevex.tutu.ui.Browser;
import com.brivevex.tutu.ui.customeview.MySearchView;
import com.brivevex.tutu.ui.customeview.PullToRefreshRecyclerView;
import com.brivevex.tutu.ui.customeview.viewflow.ImageCycleView;
import com.brivevex.tutu.utils.DbUtils;
import com.brivevex.tutu.wigdet.TitleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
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
 * Searching shops, browsing a home category and opening a banner's web page, each from the home
 * tab, against the stand-in backend; the device stands in Tianhe, Guangzhou.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * The device position; lists are expected nearest-first from here, so a shop at 23.1301,
     * 113.2601 comes ahead of one at 23.1400, 113.3000.
     */
    static final double LAT = 23.1300;
    static final double LON = 113.2600;

    private StandInServer backend;
    private HomeApi.Home home;

    @Before
    public void freshInstall() throws Exception {
        backend = AppRunner.backend();
        home = backend.state.home;
        // Every cache entry except curr_server_ip is cleared between tests.
        CacheManager2.sharedInstance().clearExclude(new String[]{"curr_server_ip"});
        DbUtils.deleteAllSearchHistory();
        // Set before any launch, so the first location the app reads is this one.
        AppRunner.deviceAt(LAT, LON);
    }

    /** Job 3: hot tags, a search by name, a result opening its store, the kept history and its clear button. */
    @Test
    public void searchFindsShopsByNameAndKeepsHistoryUntilCleared() throws Exception {
        // About 0.001 degrees from the device, against about 0.02 and 0.03 for the second hot-pot
        // shop, so it is expected first; the third shop's name lacks the searched word and never
        // matches.
        HomeApi.Shop near = home.addShop("老王火锅", 23.1310, 113.2610);
        home.addShop("小李火锅", 23.1500, 113.2900);
        home.addShop("阿强修车", 23.1305, 113.2605);
        home.addHotTag("奶茶");

        AppRunner app = new AppRunner().grantManifestPermissions();
        Activity search = openSearch(app);
        app.waitFor(() -> gridTexts(search.findViewById(R.id.hotSearchGridView)).equals(Collections.singletonList("奶茶")), 5000);
        assertEquals(View.GONE, search.findViewById(R.id.searchHistoryContainer).getVisibility());

        submit(search, "火锅");
        app.waitFor(() -> resultNames(search).size() == 2, 5000);
        assertEquals(Arrays.asList("老王火锅", "小李火锅"), resultNames(search));
        assertEquals(View.GONE, search.findViewById(R.id.hotSearchContainer).getVisibility());
        assertEquals(Collections.singletonList("火锅"), history());
        // The backend counts each search term it receives; one submit gives 1.
        assertEquals(Integer.valueOf(1), home.searchCounts.get("火锅"));

        // A result opens the shop's store page.
        AppRunner.tap(results(search).getChildAt(0));
        // Robolectric records started activities instead of running them, so the store page is
        // checked through its intent.
        Intent opened = nextStarted(search);
        assertEquals(StoreDetailsActivityNew.class.getName(), opened.getComponent().getClassName());
        // The store page is told which shop to show by the seller_id extra, which carries the
        // shop's dmId.
        assertEquals(near.dmId, opened.getLongExtra("seller_id", 0));

        // Opened again, the screen offers the history (and the searched name as a hot tag);
        // the clear row empties it.
        Activity again = openSearch(app);
        app.waitFor(() -> gridTexts(again.findViewById(R.id.hotSearchGridView)).contains("火锅"), 5000);
        RecyclerView historyList = again.findViewById(R.id.searchHistoryRecyclerView);
        assertEquals(View.VISIBLE, again.findViewById(R.id.searchHistoryContainer).getVisibility());
        // Children are only created once the RecyclerView is measured and laid out, so layOut runs
        // before reading them.
        layOut(historyList);
        assertEquals("火锅", ((TextView) historyList.getChildAt(0).findViewById(R.id.searchHistoryTextView)).getText().toString());
        // The clear control is the list's last row.
        AppRunner.tap(historyList.getChildAt(historyList.getChildCount() - 1));
        assertEquals(View.GONE, again.findViewById(R.id.searchHistoryContainer).getVisibility());
        assertTrue(history().isEmpty());
    }

    /**
     * Job 4: a home category cell lists its shops (with its most popular ones on top), a search
     * within it and its sub categories narrow the list, and a shop opens its store.
     */
    @Test
    public void categoryListsItsShopsAndNarrowsBySubCategoryAndName() throws Exception {
        HomeApi.Category food = home.addHomeCategory("美食");
        HomeApi.Category hotpot = home.addCategory(food, "火锅");
        HomeApi.Category bbq = home.addCategory(food, "烧烤");
        // The hot values 9, 5 and 3 fix the hot grid order; the plain list goes by distance, with
        // the shops added directly under food included and the repair shop, which is in no
        // category, left out.
        home.addShop("老王火锅", 23.1310, 113.2610, hotpot).hot = 3;
        home.addShop("小李火锅", 23.1500, 113.2900, hotpot).hot = 9;
        HomeApi.Shop skewers = home.addShop("串串烧烤", 23.1400, 113.2700, bbq);
        skewers.hot = 5;
        home.addShop("面馆", 23.1350, 113.2650, food);
        home.addShop("粥铺", 23.1450, 113.2750, food);
        home.addShop("阿强修车", 23.1305, 113.2605);

        AppRunner app = new AppRunner().grantManifestPermissions();
        ActivityMain main = (ActivityMain) app.launch(5000);
        RecyclerView cells = main.findViewById(R.id.rview_category);
        // One home category gives exactly one cell.
        app.waitFor(() -> cells.getChildCount() == 1, 10000);
        AppRunner.tap(cells.getChildAt(0));
        Activity category = app.waitFor(() -> app.current() instanceof ActivityCategory, 5000);
        ListView list = category.findViewById(R.id.lv_categery);
        // The hot grid is the list's header, so its arrival marks the category data as loaded.
        app.waitFor(() -> list.getHeaderViewsCount() == 1, 5000);
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("美食"));
        assertEquals(Arrays.asList("老王火锅", "面馆", "串串烧烤", "粥铺", "小李火锅"), shopNames(list));
        // Position 0 is that header; getView builds a fresh copy to read its grid from.
        GridView hot = list.getAdapter().getView(0, null, list).findViewById(R.id.agv_show);
        assertEquals(Arrays.asList("小李火锅", "串串烧烤", "老王火锅"), gridTexts(hot));

        // A name searched within the category.
        submit(category, R.id.cet_search, "小李");
        app.waitFor(() -> shopNames(list).equals(Collections.singletonList("小李火锅")), 5000);

        // The title's right icon opens the sub categories; picking one lists only its shops.
        AppRunner.tap(((TitleView) category.findViewById(R.id.titleview)).getRightView());
        GridView subs = category.findViewById(R.id.nextCategoryView);
        app.waitFor(() -> category.findViewById(R.id.nextCategoryContainer).getVisibility() == View.VISIBLE, 5000);
        assertEquals(Arrays.asList("火锅", "烧烤"), gridTexts(subs));
        // Row 1 is the second sub category, the one that holds only the skewer shop.
        AppRunner.tap(AppRunner.shownRow(subs, 1));
        app.waitFor(() -> shopNames(list).equals(Collections.singletonList("串串烧烤")), 5000);

        // A shop opens its store page.
        AppRunner.tap(AppRunner.shownRow(list, list.getHeaderViewsCount()));
        Intent opened = nextStarted(category);
        assertEquals(StoreDetailsActivityNew.class.getName(), opened.getComponent().getClassName());
        assertEquals(skewers.dmId, opened.getLongExtra("seller_id", 0));
    }

    /** Job 5: a banner whose link is a web address opens the browser on that page, which the backend serves. */
    @Test
    public void bannerWithWebAddressOpensItsPage() throws Exception {
        // Returns a URL the backend serves, which is then used as the banner's link.
        String page = home.addWebPage(backend, "spring", "春季促销", "全场八折");
        home.addBanner(null, page);

        AppRunner app = new AppRunner().grantManifestPermissions();
        ActivityMain main = (ActivityMain) app.launch(5000);
        ImageCycleView banners = main.findViewById(R.id.viewFlowView);
        // Waits for the pager to have an image aligned with its scroll position, since a banner
        // mid-scroll cannot be tapped reliably.
        app.waitFor(() -> banners.getVisibility() == View.VISIBLE && visiblePage(banners) != null, 10000);
        AppRunner.tap(visiblePage(banners));
        Activity browser = app.waitFor(() -> app.current() instanceof ActivityBrowser, 5000);
        WebView web = ((ActivityBrowser) browser).webView;
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // The page is fetched directly over HTTP to check that the backend serves it.
        assertTrue(fetch(page).contains("<title>春季促销</title>"));

        // The other two browsers load the page they are given the same way: Browser from its
        // default_url extra, ActivityShowWeb from its static url (as the insurance city pick sets it).
        Intent intent = new Intent(browser, Browser.class).putExtra("default_url", page);
        Browser plain = (Browser) app.start(intent);
        assertEquals(page, shadowOf((WebView) plain.webView).getLastLoadedUrl());
        // Set before the start, because this screen takes its address from the static field.
        ActivityShowWeb.url = page;
        Activity showWeb = app.start(new Intent(browser, ActivityShowWeb.class));
        // ActivityShowWeb exposes no field for it here, so the WebView is searched for in the
        // decor view.
        assertEquals(page, shadowOf(find(showWeb.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
    }

    /**
     * Rules: the search and the category lists put the nearest shop first, and load pages until
     * the last one.
     */
    @Test
    public void listsAreNearestFirstAndStopAtTheLastPage() throws Exception {
        // With two shops per page, the three shops in the category take two pages.
        home.pageSize = 2;
        HomeApi.Category food = home.addHomeCategory("美食");
        home.addShop("远郊火锅", 23.3000, 113.5000, food);
        // A bare account that carries only the shop's dmId lets the coupon be attached to that
        // shop.
        State.Account nextDoor = new State.Account();
        nextDoor.dmId = home.addShop("隔壁火锅", 23.1301, 113.2601, food).dmId;
        backend.state.coupons.add(nextDoor, CouponApi.TYPE_COUPON, "10", "满100减10").rules = "满100元可用";
        home.addShop("城东火锅", 23.1400, 113.3000, food);

        AppRunner app = new AppRunner().grantManifestPermissions();
        Activity search = openSearch(app);
        submit(search, "火锅");
        app.waitFor(() -> resultNames(search).size() == 3, 5000);
        assertEquals(Arrays.asList("隔壁火锅", "城东火锅", "远郊火锅"), resultNames(search));
        PullToRefreshRecyclerView<?> results = find(search.findViewById(R.id.searchResultContainer), PullToRefreshRecyclerView.class);
        // All three results arrived, and the search list offers no further page.
        assertFalse(results.getCanLoadMore());
        // The first row's coupon goes with its shop when the next search puts another shop there.
        TextView coupon = results(search).getChildAt(0).findViewById(R.id.favorableCouponDesTextView);
        assertEquals("满100元可用", coupon.getText().toString());
        assertTrue(coupon.isShown());
        submit(search, "城东");
        app.waitFor(() -> resultNames(search).equals(Collections.singletonList("城东火锅")), 5000);
        // The first row now shows a shop without a coupon, so its coupon block must be hidden and
        // not left over from the earlier shop.
        assertFalse(results(search).getChildAt(0).findViewById(R.id.favorableCouponDesContainer).isShown());

        // A fresh main screen starts the category flow with the same seeded data.
        ActivityMain main = (ActivityMain) app.launch(5000);
        RecyclerView cells = main.findViewById(R.id.rview_category);
        app.waitFor(() -> cells.getChildCount() == 1, 10000);
        AppRunner.tap(cells.getChildAt(0));
        Activity category = app.waitFor(() -> app.current() instanceof ActivityCategory, 5000);
        ListView list = category.findViewById(R.id.lv_categery);
        // The first page holds two shops, the nearest ones.
        app.waitFor(() -> shopNames(list).size() == 2, 5000);
        assertEquals(Arrays.asList("隔壁火锅", "城东火锅"), shopNames(list));
        XRefreshView refresh = category.findViewById(R.id.out_view);
        // Pulling up past the end asks for the next page, which holds the far shop.
        app.pullUp(refresh);
        app.waitFor(() -> shopNames(list).size() == 3, 5000);
        assertEquals(Arrays.asList("隔壁火锅", "城东火锅", "远郊火锅"), shopNames(list));
        // Once the list has sprung back, asking again finds nothing more.
        app.waitFor(() -> list.getTranslationY() == 0, 5000);
        app.pullUp(refresh);
        // A pull after the last page only brings this toast, and the list keeps its three shops.
        app.waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(3, shopNames(list).size());
    }

    /**
     * Rule: an empty search. A blank box sends nothing and keeps nothing; a name that matches no
     * shop shows it as not found (and still goes into the history, but not into the hot tags);
     * clearing the box brings back the hot tags and the history.
     */
    @Test
    public void emptySearchFindsNothingAndClearingReturnsToTagsAndHistory() throws Exception {
        home.addShop("老王火锅", 23.1310, 113.2610);
        home.addHotTag("奶茶");

        AppRunner app = new AppRunner().grantManifestPermissions();
        Activity search = openSearch(app);
        GridView tags = search.findViewById(R.id.hotSearchGridView);
        app.waitFor(() -> gridTexts(tags).equals(Collections.singletonList("奶茶")), 5000);

        // Spaces only, which counts as blank: no request, no history, and the tags stay.
        submit(search, "   ");
        app.settle(1000);
        assertTrue(history().isEmpty());
        assertEquals(View.VISIBLE, search.findViewById(R.id.hotSearchContainer).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.searchResultContainer).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.noneSearchResultContainer).getVisibility());

        submit(search, "麻辣烫");
        app.waitFor(() -> search.findViewById(R.id.noneSearchResultContainer).getVisibility() == View.VISIBLE, 5000);
        // The not-found line shows the submitted name inside curly quotes.
        assertEquals("“麻辣烫”", ((TextView) search.findViewById(R.id.noneSearchResultView)).getText().toString());
        assertEquals(View.GONE, search.findViewById(R.id.searchResultContainer).getVisibility());
        assertEquals(Collections.singletonList("麻辣烫"), history());
        // Unmatched names are not counted by the backend, so they never become hot tags.
        assertNull(home.searchCounts.get("麻辣烫"));

        // The box's clear button.
        MySearchView box = search.findViewById(R.id.searchView);
        // The clear button is the second child of the box's first child.
        AppRunner.tap(((ViewGroup) box.getChildAt(0)).getChildAt(1));
        app.waitFor(() -> search.findViewById(R.id.searchHistoryContainer).getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.GONE, search.findViewById(R.id.noneSearchResultContainer).getVisibility());
        app.waitFor(() -> search.findViewById(R.id.hotSearchContainer).getVisibility() == View.VISIBLE, 5000);
        assertEquals(Collections.singletonList("奶茶"), gridTexts(tags));
    }

    // ------------------------------------------------------------------ helpers

    /** Drags the list up past its end, as a user asking for more does. */
    private Activity openSearch(AppRunner app) throws Exception {
        // Launches the main screen and waits until its shop list has at least one row beyond its
        // headers. It then taps the search icon and waits for the search activity, with its search
        // box, to be in front.
        Activity main = app.launch(5000);
        ListView shops = main.findViewById(R.id.lv_main);
        app.waitFor(() -> shops.getAdapter() != null && shops.getAdapter().getCount() > shops.getHeaderViewsCount(), 10000);
        AppRunner.tap(main.findViewById(R.id.img_search));
        return app.waitFor(() -> app.current() instanceof ActivityMainSearch
                && app.current().findViewById(R.id.searchView) != null, 5000);
    }

    private static void submit(Activity screen, String text) {
        submit(screen, R.id.searchView, text);
    }

    /** Types into the search box and presses the keyboard's search key. */
    private static void submit(Activity screen, int searchViewId, String text) {
        // The search widget wraps its EditText, so the first one in its tree is used.
        EditText box = find(screen.findViewById(searchViewId), EditText.class);
        box.setText(text);
        // Sends the search action as the keyboard would, which triggers the screen's editor-action
        // handling.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static RecyclerView results(Activity search) {
        return find(search.findViewById(R.id.searchResultContainer), RecyclerView.class);
    }

    private static List<String> resultNames(Activity search) {
        List<String> names = new ArrayList<>();
        // A hidden result list gives an empty result, so a poll on its size cannot match stale
        // rows.
        if (search.findViewById(R.id.searchResultContainer).getVisibility() != View.VISIBLE) {
            return names;
        }
        RecyclerView list = results(search);
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.nicknameView);
            // Rows without a name view, such as footers, are skipped.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private static List<String> shopNames(ListView list) {
        List<String> names = new ArrayList<>();
        // Headers sit at the first adapter positions and are skipped; before an adapter is set the
        // result is empty.
        for (int i = list.getHeaderViewsCount(); list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            names.add(((User) list.getAdapter().getItem(i)).getNickname());
        }
        return names;
    }

    private static List<String> gridTexts(GridView grid) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            // A fresh view is built for each position, so the texts do not depend on which cells
            // are on screen.
            View item = grid.getAdapter().getView(i, null, grid);
            TextView text = find(item, TextView.class);
            texts.add(text.getText().toString());
        }
        return texts;
    }

    private static List<String> history() {
        List<String> names = new ArrayList<>();
        // History in the order the database helper returns it.
        for (SearchHistory h : DbUtils.getAllSearchHistoryByOrder()) {
            names.add(h.getSearchName());
        }
        return names;
    }

    private static void layOut(View view) {
        // A fixed 1080 by 1920 screen, measured exactly and then laid out, so lists create their
        // child rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The banner image the pager shows now. */
    private static View visiblePage(ImageCycleView banners) {
        ViewGroup pager = (ViewGroup) banners.getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // The page whose left edge equals the pager's scroll offset is the one fully in view;
            // none matches while the pager is between pages.
            if (child.getLeft() == pager.getScrollX()) {
                return child;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        // Pre-order depth-first search: the view itself is checked first, then its children in
        // order; the first match wins, and null means none.
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Intent nextStarted(Activity screen) throws Exception {
        // Polls for up to 5 seconds, running 100 ms of main-looper work on each pass so posted
        // clicks can start something; it fails with "nothing started" on timeout.
        long end = System.currentTimeMillis() + 5000;
        while (shadowOf(screen).peekNextStartedActivity() == null) {
            assertTrue("nothing started", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // getNextStartedActivity takes the intent off the queue that peek only looked at.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static String fetch(String url) throws Exception {
        // The stream is closed by try-with-resources and the bytes are decoded as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads 4096-byte chunks until read returns zero or -1.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
