package com.brivevex.tutu;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Address;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivevex.tutu.cache.CacheManager2;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.model.Goods;
import com.brivevex.tutu.opt.ui.MyFavoriteActivity;
import com.brivevex.tutu.opt.ui.StoreDetailsActivity;
import com.brivevex.tutu.opt.ui.StoreDetailsActivityNew;
import com.brivevex.tutu.supermaket.ui.adapter.ViewPagerAdapter;
import com.brivevex.tutu.ui.ActivityBase;
import com.brivevex.tutu.ui.ActivityDaDongmen;
import com.brivevex.tutu.ui.ActivityMain;
import com.brivevex.tutu.ui.ActivityMap;
import com.brivevex.tutu.ui.ActivityShowImages;
import com.brivevex.tutu.ui.FragmentPersonAccountDetail;
import com.brivevex.tutu.ui.customeview.swipe_layout.SwipeLayout;
import com.brivevex.tutu.wigdet.ViewShowGoods;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import server.CouponApi;
import server.HomeApi;
import server.ShopApi;
import server.StandInServer;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 15, 16 and 19: the shop page, favourite shops and profile cards. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeTest.DeviceGeocoder.class)
public class ShopTest {

    /**
     * The account is stored with State.md5(PASSWORD), but logIn sends the plain PASSWORD, so the
     * two must change together.
     */
    private static final String PHONE = "13800138000";
    private static final String PASSWORD = "abc12345";

    /**
     * A new backend comes from AppRunner.backend() in each setup; home and stores point into its
     * state, so seeding them changes what the app gets back.
     */
    private StandInServer backend;
    private HomeApi.Home home;
    private ShopApi.Stores stores;
    private State.Account account;
    private HomeApi.Shop shop;
    /**
     * JUnit builds a new test instance for every test method, so each test gets its own AppRunner
     * and helper fields such as mainActivity.
     */
    private final AppRunner app = new AppRunner();

    @Before
    public void shopNearAUser() throws Exception {
        backend = AppRunner.backend();
        home = backend.state.home;
        stores = backend.state.stores;
        // Clears cached data from earlier tests, except the curr_server_ip entry, which is named
        // in the exclude list.
        CacheManager2.sharedInstance().clearExclude(new String[]{"curr_server_ip"});
        // The backend keeps the hashed password, so a login with the plain PASSWORD matches this
        // account.
        account = backend.state.newAccount(PHONE, State.md5(PASSWORD));
        account.nickname = "小明";
        account.steps = 2;
        shop = home.addShop("老王火锅", 23.1310, 113.2610);
        // The region is stored with dashes, but the shop page and the seller card show it with no
        // dashes and the street appended, as in 广东省广州市天河区体育西路1号.
        shop.region = "广东省-广州市-天河区";
        shop.address = "体育西路1号";
        shop.phone = "020-88886666";
        // HomeTest's geocoder shadow answers with the single address set up here before any screen
        // opens.
        deviceAt(HomeTest.GUANGZHOU, "天河城");
        app.grantManifestPermissions();
    }

    /** Job 15: home opens the shop page: its info, goods tabs, and the phone, map, chat and share buttons. */
    @Test
    public void shopPageShowsStoreGoodsAndItsButtons() throws Exception {
        // Only the first category gets goods, so the second tab is later expected to show its
        // empty message.
        ShopApi.GoodsCategory signature = stores.addGoodsCategory(shop, "招牌菜");
        stores.addGoodsCategory(shop, "饮品");
        stores.addGoods(signature, "毛肚", 28.5);
        stores.addGoods(signature, "鸭肠", 22);
        // The share goes through WeChat.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Adding the package to the shadow package manager makes the app treat it as installed
        // when the share button runs.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);

        StoreDetailsActivityNew store = openShopFromHome();
        assertEquals("老王火锅", text(store, R.id.txt_name));
        // The name is checked at once, but the phone is waited for because it only appears after a
        // later answer arrives.
        app.waitFor(() -> "020-88886666".equals(text(store, R.id.txt_phone)), 5000);
        assertEquals("广东省广州市天河区体育西路1号", text(store, R.id.txt_address));
        // One goods tab per category; the first one lists its goods, the second has none.
        ViewShowGoods goodsPage = child((ViewGroup) store.findViewById(R.id.vp_storeDetails), ViewShowGoods.class);
        ViewPager goodsTabs = goodsPage.findViewById(R.id.vp_goods);
        app.waitFor(() -> goodsTabs.getAdapter() != null && goodsTabs.getAdapter().getCount() == 2, 5000);
        // Reads the first tab's page straight from the adapter's views list, because the pager may
        // not have attached it as a child yet.
        ListView signatureGoods = ((View) ((ViewPagerAdapter) goodsTabs.getAdapter()).views.get(0)).findViewById(R.id.lv_show);
        app.waitFor(() -> goodsNames(signatureGoods).size() == 2, 5000);
        assertEquals(Arrays.asList("毛肚", "鸭肠"), goodsNames(signatureGoods));
        List<String> texts = app.visibleTexts();
        // Passing the list as the message prints every visible text if the check fails; the price
        // is shown as ¥28.5.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("招牌菜", "饮品", "毛肚", "¥28.5")));
        GridView tabNames = goodsPage.findViewById(R.id.categoryGridView);
        // Grid cell 1 is the second category name, and tapping it moves the goods pager to the
        // same index.
        AppRunner.tap(tabNames.getChildAt(1));
        assertEquals(1, goodsTabs.getCurrentItem());
        TextView emptyMention = ((ViewPagerAdapter) goodsTabs.getAdapter()).views.get(1).findViewById(R.id.txt_empty_mention);
        app.waitFor(() -> "暂无商品".equals(emptyMention.getText().toString()), 5000);

        // The reviews tab and back.
        ViewPager pages = store.findViewById(R.id.vp_storeDetails);
        AppRunner.tap(store.findViewById(R.id.rb_storeDetails));
        assertEquals(1, pages.getCurrentItem());
        // line_2 is expected to become visible when the reviews tab is selected.
        assertEquals(View.VISIBLE, store.findViewById(R.id.line_2).getVisibility());
        AppRunner.tap(store.findViewById(R.id.rb_storeGoods));
        assertEquals(0, pages.getCurrentItem());

        // The phone asks first, then dials the shown number.
        AppRunner.tap(store.findViewById(R.id.txt_phone));
        // The phone tap only opens a confirm dialog; no dial intent is started until its positive
        // button is pressed.
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive));
        // getNextStartedActivity removes the intent it returns, so each tap's intent is taken
        // before the next tap and is not mixed up with it.
        Intent dial = shadowOf(store).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:020-88886666", dial.getDataString());

        // The address opens the map at the shop.
        AppRunner.tap(store.findViewById(R.id.txt_address));
        Intent map = shadowOf(store).getNextStartedActivity();
        assertEquals(ActivityMap.class.getName(), map.getComponent().getClassName());
        assertEquals(Constants.FRAGMENT_IDS.BAIDU_MAP_VIEW, map.getSerializableExtra("beingOpenedFragmentID"));

        // Chat opens the conversation with the seller; share offers the shop's link.
        AppRunner.tap(store.findViewById(R.id.img_chat));
        Intent chat = shadowOf(store).getNextStartedActivity();
        // The conversation intent's targetId query parameter must be the shop's dmId as a string.
        assertEquals(String.valueOf(shop.dmId), chat.getData().getQueryParameter("targetId"));
        // ButterKnife lets the next click through once the main looper has run.
        app.settle(100);
        // The test expects img_phone to start the share chooser.
        AppRunner.tap(store.findViewById(R.id.img_phone));
        Intent share = shadowOf(store).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        // The text offered to the share app must end with tucode= and the shop's dmId.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).endsWith("tucode=" + shop.dmId));
    }

    /** Rule: eight goods categories share one grid page, and each of its cells opens its own tab. */
    @Test
    public void eightCategoriesShareOneGridPage() throws Exception {
        // Exactly eight categories, as the rule under test states: all eight names are expected in
        // one grid page.
        for (String name : new String[]{"招牌菜", "饮品", "凉菜", "热菜", "主食", "汤品", "小吃", "甜品"}) {
            stores.addGoodsCategory(shop, name);
        }
        StoreDetailsActivityNew store = openShopFromHome();
        ViewShowGoods goodsPage = child((ViewGroup) store.findViewById(R.id.vp_storeDetails), ViewShowGoods.class);
        ViewPager goodsTabs = goodsPage.findViewById(R.id.vp_goods);
        app.waitFor(() -> goodsTabs.getAdapter() != null && goodsTabs.getAdapter().getCount() == 8, 5000);
        GridView tabNames = goodsPage.findViewById(R.id.categoryGridView);
        // Gives the grid time to lay out its cells before getChildAt is used.
        app.settle(300);
        // Cell 7 is the last of the eight, on the same grid page as cell 0, and each cell moves
        // the pager to its own index.
        AppRunner.tap(tabNames.getChildAt(7));
        assertEquals(7, goodsTabs.getCurrentItem());
        app.settle(300);
        AppRunner.tap(tabNames.getChildAt(0));
        assertEquals(0, goodsTabs.getCurrentItem());
    }

    /** Job 16: the heart follows the shop; the Me tab lists it; swiping the row aside deletes it. */
    @Test
    public void heartFollowsTheShopAndTheFavouriteListDeletesIt() throws Exception {
        StoreDetailsActivityNew store = openShopFromHome();
        ImageView heart = store.findViewById(R.id.img_shoucang);
        // Until favorState leaves -1 a tap only shows the loading dialog, so the heart is not
        // tapped before that.
        waitForTheHeart(store);
        app.settle(300);
        AppRunner.tap(heart);
        app.waitFor(() -> stores.isFavorite(account, shop), 5000);
        // icon_shoucang_1 marks a followed shop and icon_shoucang_2 an unfollowed one, as
        // favouriteToggledTwiceEndsUnfollowed also checks.
        app.waitFor(() -> drawable(heart) == R.drawable.icon_shoucang_1, 5000);
        AppRunner.tap(store.findViewById(R.id.img_back));
        // returnTo needs the mainActivity that logIn stored; the cast assumes the main screen is
        // an ActivityMain.
        ActivityMain main = (ActivityMain) app.returnTo(mainActivity);

        AppRunner.tap(main.findViewById(R.id.meTab));
        app.settle(300);
        AppRunner.tap(main.findViewById(R.id.siv_my_shoucang));
        // settle returns the activity in front once the wait is over, which here must be the
        // favourites screen.
        Activity favourites = app.settle(300);
        assertTrue(favourites.toString(), favourites instanceof MyFavoriteActivity);
        RecyclerView list = favourites.findViewById(R.id.rv_my_favorite);
        // The list is asked for twice on opening (onCreate, onResume): both answers are in before the delete.
        app.waitFor(() -> list.getChildCount() == 1 && allAnswered(favourites), 5000);
        assertEquals("老王火锅", ((TextView) list.getChildAt(0).findViewById(R.id.tv_store_name)).getText().toString());

        // A tap opens the shop's page.
        AppRunner.tap(list.getChildAt(0));
        Intent opened = shadowOf(favourites).getNextStartedActivity();
        assertEquals(StoreDetailsActivityNew.class.getName(), opened.getComponent().getClassName());
        // getLongExtra falls back to 0, so a missing seller_id fails the check unless the dmId is
        // itself 0.
        assertEquals(shop.dmId, opened.getLongExtra("seller_id", 0));

        SwipeLayout row = list.getChildAt(0).findViewById(R.id.swipeLayout);
        // The delete button is only reachable after the row is swiped open, so the test waits for
        // isOpen before tapping it.
        swipeLeft(row);
        app.waitFor(row::isOpen, 3000);
        AppRunner.tap(row.findViewById(R.id.deleteView));
        app.waitFor(() -> list.getChildCount() == 0, 5000);
        // The delete must reach the backend as well as empty the list.
        assertFalse(stores.isFavorite(account, shop));
    }

    /**
     * Job 15, the older store page (as the category list opens it): store info, its goods and the
     * seller's card in pages, and the heart, which learns the state from the goods page's broadcast.
     */
    @Test
    public void olderStorePageShowsGoodsAndCardAndFollows() throws Exception {
        shop.serviceTime = "09:00-21:00";
        ShopApi.GoodsCategory signature = stores.addGoodsCategory(shop, "招牌菜");
        stores.addGoods(signature, "毛肚", 28.5);
        logIn();
        // storeFlag is static, so it is set on the class before the intent starts the older page.
        StoreDetailsActivity.storeFlag = 1;
        Intent intent = new Intent(mainActivity, StoreDetailsActivity.class);
        intent.putExtra("seller_id", shop.dmId);
        intent.putExtra("seller_name", shop.nickname);
        intent.putExtra("seller_headImg", shop.headimg);
        // The older page is started directly with the seller's id, name and head image, rather
        // than through the home feed.
        Activity store = app.start(intent);
        assertEquals("老王火锅", text(store, R.id.tv_storeName));
        app.waitFor(() -> text(store, R.id.tv_storeBusinessDate).contains("09:00-21:00"), 5000);
        app.waitFor(() -> app.visibleTexts().contains("毛肚"), 5000);

        AppRunner.tap(store.findViewById(R.id.rb_storeDetails));
        // On this older page the details button lands on pager index 2, where the newer page uses
        // index 1.
        assertEquals(2, ((ViewPager) store.findViewById(R.id.vp_storeDetails)).getCurrentItem());
        app.waitFor(() -> "020-88886666".equals(text(store, R.id.phoneView)), 5000);

        ImageView heart = store.findViewById(R.id.iv_favorite);
        app.settle(300);
        // favorite is the unfollowed icon and favorite_red the followed one on this page.
        assertEquals(R.drawable.favorite, drawable(heart));
        AppRunner.tap(heart);
        app.waitFor(() -> stores.isFavorite(account, shop), 5000);
        app.waitFor(() -> drawable(heart) == R.drawable.favorite_red, 5000);
    }

    /** Rule: tapping the heart twice follows and unfollows; the page opened again shows it unfollowed. */
    @Test
    public void favouriteToggledTwiceEndsUnfollowed() throws Exception {
        StoreDetailsActivityNew store = openShopFromHome();
        ImageView heart = store.findViewById(R.id.img_shoucang);
        waitForTheHeart(store);
        app.settle(300);
        // A fresh account follows no shop, so the heart starts unfollowed.
        assertEquals(R.drawable.icon_shoucang_2, drawable(heart));
        AppRunner.tap(heart);
        app.waitFor(() -> drawable(heart) == R.drawable.icon_shoucang_1, 5000);
        assertTrue(stores.isFavorite(account, shop));
        AppRunner.tap(heart);
        app.waitFor(() -> drawable(heart) == R.drawable.icon_shoucang_2, 5000);
        assertFalse(stores.isFavorite(account, shop));
        // After the second tap the backend must hold no favourites at all for the account.
        assertEquals(Collections.emptyList(), stores.favorites(account));

        // Opened again, the page shows the shop unfollowed, and its heart follows it once more.
        AppRunner.tap(store.findViewById(R.id.img_back));
        app.returnTo(mainActivity);
        tapFirstShop();
        // The condition also requires a different instance from store, so the page that is closing
        // is not mistaken for the new one.
        StoreDetailsActivityNew again = (StoreDetailsActivityNew) app.waitFor(() -> app.current() instanceof StoreDetailsActivityNew && app.current() != store, 5000);
        ImageView heartAgain = again.findViewById(R.id.img_shoucang);
        waitForTheHeart(again);
        app.settle(300);
        assertEquals(R.drawable.icon_shoucang_2, drawable(heartAgain));
        AppRunner.tap(heartAgain);
        app.waitFor(() -> drawable(heartAgain) == R.drawable.icon_shoucang_1, 5000);
        assertTrue(stores.isFavorite(account, shop));
    }

    /**
     * Job 19: a seller without a store opens its seller card, a person his card; pictures open the viewer. The seller's
     * address row opens the map, and its coupon's row claims the coupon.
     */
    @Test
    public void profileCardsShowTheSellerAndThePerson() throws Exception {
        // With hasStore false, tapping the shop in the feed is expected to open ActivityDaDongmen
        // instead of the store page.
        shop.hasStore = false;
        shop.headimg = "http://img.example/wang.png";
        shop.serviceTime = "09:00-21:00";
        // A bare account holding only the shop's dmId is enough to own the coupon; it is not
        // registered through newAccount.
        State.Account seller = new State.Account();
        seller.dmId = shop.dmId;
        CouponApi.Coupon coupon = backend.state.coupons.add(seller, CouponApi.TYPE_COUPON, "10", "满100减10");
        coupon.rules = "满100元可用";
        tapFirstShopOfTheFeed();
        Activity card = app.waitFor(() -> app.current() instanceof ActivityDaDongmen, 5000);
        app.waitFor(() -> "老王火锅".equals(text(card, R.id.nicknameView)), 5000);
        assertEquals("020-88886666", text(card, R.id.phoneView));
        assertEquals("广东省广州市天河区体育西路1号", text(card, R.id.addressView));
        AppRunner.tap(card.findViewById(R.id.addressContainer));
        Intent map = shadowOf(card).getNextStartedActivity();
        assertEquals(ActivityMap.class.getName(), map.getComponent().getClassName());
        assertEquals(Constants.FRAGMENT_IDS.BAIDU_MAP_VIEW, map.getSerializableExtra("beingOpenedFragmentID"));

        RecyclerView coupons = card.findViewById(R.id.couponListView);
        app.waitFor(() -> coupons.getChildCount() == 1, 5000);
        View row = coupons.getChildAt(0);
        assertEquals("满100元可用", ((TextView) row.findViewById(R.id.rulesDesc)).getText().toString());
        AppRunner.tap(row.findViewById(R.id.getCouponBtn));
        // claimed counts how many times the coupon was taken, so exactly one claim is expected
        // from one tap.
        app.waitFor(() -> backend.state.coupons.claimed(coupon) == 1, 5000);
        app.waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        AppRunner.tap(card.findViewById(R.id.headImageView));
        // peekNextStartedActivity leaves the intent queued, so the viewer can still open
        // afterwards and be checked.
        Intent images = shadowOf(card).peekNextStartedActivity();
        assertEquals(ActivityShowImages.class.getName(), images.getComponent().getClassName());
        assertEquals(Constants.FRAGMENT_IDS.SHOW_IMAGES, images.getSerializableExtra("beingOpenedFragmentID"));
        Activity viewer = app.settle(500);
        assertTrue(viewer.toString(), viewer instanceof ActivityShowImages);

        // A person's card, as the contact list opens it.
        State.Account friend = backend.state.newAccount("13900139000", State.md5("xyz98765"));
        friend.nickname = "小红";
        friend.account = "xiaohong";
        friend.signat = "爱吃火锅";
        friend.headimg = "http://img.example/hong.png";
        // userDmId is static and is set before the start call, so the person card is opened for
        // the friend's account.
        FragmentPersonAccountDetail.userDmId = friend.dmId;
        ((ActivityBase) viewer).startActivity(Constants.FRAGMENT_IDS.PERSON_ACCOUNT_DETAIL, ActivityDaDongmen.class);
        Activity person = app.waitFor(() -> app.current() instanceof ActivityDaDongmen && app.current() != card, 5000);
        app.waitFor(() -> "小红".equals(text(person, R.id.nicknameView)), 5000);
        assertEquals("爱吃火锅", text(person, R.id.signatureView));
        assertTrue(text(person, R.id.accountView), text(person, R.id.accountView).endsWith("xiaohong"));
        AppRunner.tap(person.findViewById(R.id.headImageView));
        images = shadowOf(person).peekNextStartedActivity();
        assertEquals(ActivityShowImages.class.getName(), images.getComponent().getClassName());
        // For a person, imageUrls carries the head image address as a single string.
        assertEquals("http://img.example/hong.png", images.getStringExtra("imageUrls"));
        assertTrue(app.settle(500) instanceof ActivityShowImages);
    }

    // ---- helpers ----

    /** The main screen the login returned to. */
    private Activity mainActivity;

    /** Logs in through the Me tab, then taps the first shop of the home feed (as HomeTest). */
    private StoreDetailsActivityNew openShopFromHome() throws Exception {
        tapFirstShopOfTheFeed();
        // Assumes the first feed row opens StoreDetailsActivityNew; shops with hasStore false open
        // a card instead.
        return (StoreDetailsActivityNew) app.waitFor(() -> app.current() instanceof StoreDetailsActivityNew, 5000);
    }

    private void tapFirstShopOfTheFeed() throws Exception {
        logIn();
        tapFirstShop();
    }

    private void tapFirstShop() throws Exception {
        AppRunner.tap(mainActivity.findViewById(R.id.mainTab));
        ListView feed = mainActivity.findViewById(R.id.lv_main);
        // Waits up to 10 seconds until the adapter has more rows than headers, meaning at least
        // one real row is there.
        app.waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getCount() > feed.getHeaderViewsCount(), 10000);
        // Header rows come first in the adapter, so the header count is the position of the first
        // real row; with 2 headers it is position 2.
        int position = feed.getHeaderViewsCount();
        AppRunner.tap(AppRunner.shownRow(feed, position));
    }

    private void logIn() throws Exception {
        // Stores the main screen that logging in returns to; the other helpers and returnTo depend
        // on it.
        mainActivity = app.logInFromMeTab(PHONE, PASSWORD);
    }

    /**
     * position holds latitude at index 0 and longitude at index 1.
     */
    private void deviceAt(double[] position, String placeName) {
        Address address = new Address(Locale.CHINA);
        address.setLatitude(position[0]);
        address.setLongitude(position[1]);
        address.setFeatureName(placeName);
        address.setAddressLine(0, "广东省" + placeName);
        // Clearing first leaves exactly one address in the shared static list, so no earlier
        // test's place is left in it.
        HomeTest.DeviceGeocoder.places.clear();
        HomeTest.DeviceGeocoder.places.add(address);
        AppRunner.deviceAt(position[0], position[1]);
    }

    private static List<String> goodsNames(ListView list) {
        List<String> names = new ArrayList<>();
        // The adapter is checked on every pass, so a list with no adapter yields an empty list
        // instead of throwing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            names.add(((Goods) list.getAdapter().getItem(i)).getGoodsName());
        }
        return names;
    }

    /**
     * Looks only at direct children of group, not deeper, and returns the first one of the given
     * type.
     */
    private static <T> T child(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) {
                return type.cast(group.getChildAt(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + group);
    }

    private static int drawable(ImageView view) {
        // Compares resource ids through Robolectric's drawable shadow; 0 stands for no drawable,
        // which matches no icon id.
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static String text(Activity activity, int id) {
        // Casts to TextView, so an id that belongs to another kind of view throws
        // ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Drags the row's surface to the left as a finger would. */
    private void swipeLeft(View row) throws Exception {
        // Starts 10px inside the right edge at half the height; with a width of 1080 the finger
        // goes from x 1070 to 670.
        float y = row.getHeight() / 2f;
        float x = row.getWidth() - 10;
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of 40px each, 16ms apart, then the up event at x-400 after 200ms.
            row.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, x - i * 40, y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x - 400, y, 0));
        // Leaves time for the row to finish opening after the finger lifts.
        app.settle(500);
    }

    /**
     * The heart works once the page knows whether the shop is followed (its store answer, which may come after the
     * seller's; before it a tap only shows the loading dialog).
     */
    private void waitForTheHeart(StoreDetailsActivityNew store) throws Exception {
        // favorState is private, so it is read by reflection; -1 means the follow state is still
        // unknown.
        java.lang.reflect.Field state = StoreDetailsActivityNew.class.getDeclaredField("favorState");
        state.setAccessible(true);
        // getInt can throw inside the lambda, so this relies on waitFor accepting a condition that
        // throws checked exceptions.
        app.waitFor(() -> state.getInt(store) != -1, 5000);
    }

    /** Every request the favourites screen sent (tagged with its HttpRequest) has had its answer delivered. */
    private static boolean allAnswered(Activity favourites) throws Exception {
        java.lang.reflect.Field client = MyFavoriteActivity.class.getDeclaredField("apiClient");
        client.setAccessible(true);
        // requestQueue is read as a static field, hence the null passed to get below.
        java.lang.reflect.Field queue = com.brivevex.tutu.http.HttpRequest.class.getDeclaredField("requestQueue");
        queue.setAccessible(true);
        java.lang.reflect.Field current = com.android.volley.RequestQueue.class.getDeclaredField("mCurrentRequests");
        current.setAccessible(true);
        java.util.Set<?> requests = (java.util.Set<?>) current.get(queue.get(null));
        // Locks the set, as Volley's own queue does when it adds or finishes requests, so
        // iterating it does not race with them.
        synchronized (requests) {
            for (Object request : requests) {
                // Uses an identity check: a request counts as this screen's only when its tag is
                // the same apiClient object.
                if (((com.android.volley.Request<?>) request).getTag() == client.get(favourites)) {
                    return false;
                }
            }
            return true;
        }
    }
}
