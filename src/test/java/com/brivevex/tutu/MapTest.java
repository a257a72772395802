/*
 * Drives the map activity under Robolectric against the StandInServer backend, with Geocoder
 * replaced by DeviceGeocoder, whose place list freshInstall refills before every test. Each test
 * first places the device with AppRunner.deviceAt. It then opens the map either from the home
 * screen's location title or directly with a FragmentMap.BaiduMapConfig intent, and waits until
 * locating has finished, which shows as the my-position view turning visible. Only then does it
 * act on the map and read back the result intent, the confirmation dialog or the cache. Dialogs
 * are read through ShadowDialog.getLatestDialog, so resetting it per test keeps earlier tests'
 * dialogs out.
 */
package com.brivevex.tutu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brivevex.tutu.cache.CacheManager2;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.model.LocationDetails;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.ui.ActivityMain;
import com.brivevex.tutu.ui.ActivityMap;
import com.brivevex.tutu.ui.FragmentMap;
import com.brivevex.tutu.ui.customeview.MySearchView;
import com.brivevex.tutu.ui.customeview.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import server.HomeApi;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The map screen (ActivityMap / FragmentMap): locating, picking a place for the screen that opened
 * it, and routes to a shop. AMap's search servers are stood in for by the device's geocoder
 * (stubs/com/amap/api/services), which knows two places in Shenzhen and none in Guangzhou.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapTest.DeviceGeocoder.class)
public class MapTest {

    /**
     * Index 0 is latitude and index 1 is longitude. Both seeded places lie within 0.01 degree of
     * SHENZHEN and none lies near GUANGZHOU, so a pick made in Guangzhou has no place name.
     */
    static final double[] GUANGZHOU = {23.1300, 113.2600};
    static final double[] SHENZHEN = {22.5400, 114.0500};

    private StandInServer backend;
    private LocationManager locationManager;

    @Before
    public void freshInstall() throws Exception {
        // The tests seed backend.state, for example with shops, before the app reads it.
        backend = AppRunner.backend();
        // Wipes the app's cache except the curr_server_ip entry, so entries such as
        // main_location_cache left by an earlier test cannot leak into this one.
        CacheManager2.sharedInstance().clearExclude(new String[]{"curr_server_ip"});
        ShadowDialog.reset();
        locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Enables the GPS provider on the shadow LocationManager so the app's locating has a
        // provider to use.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // places is static on the inherited geocoder, so it is cleared and refilled per test. Both
        // places are built by place() in Shenzhen's Futian district.
        DeviceGeocoder.places.clear();
        DeviceGeocoder.places.add(place("会展中心", 22.5370, 114.0550, "福华三路", "111号"));
        DeviceGeocoder.places.add(place("市民中心", 22.5440, 114.0580, "福中三路", "1号"));
    }

    /** Job 11: the home title opens the map at home's location, the user takes "my position" there, and home keeps and names that place. */
    @Test
    public void placePickedOnTheMapGoesBackToHome() throws Exception {
        // Shops are added before launch, and the list is expected in this same order.
        HomeApi.Home home = backend.state.home;
        home.addShop("天河店", GUANGZHOU[0], GUANGZHOU[1]);
        home.addShop("福田店", SHENZHEN[0], SHENZHEN[1]);
        deviceAt(GUANGZHOU);
        AppRunner app = new AppRunner().grantManifestPermissions();
        app.launch(5000);
        ActivityMain main = (ActivityMain) app.current();
        ListView list = main.findViewById(R.id.lv_main);
        // Polls for up to 10 s because the shop list loads through the backend.
        app.waitFor(() -> shopNames(list).size() == 2, 10000);
        assertEquals(Arrays.asList("天河店", "福田店"), shopNames(list));

        // The user has gone to Shenzhen; home still has Guangzhou, and opens the map there.
        deviceAt(SHENZHEN);
        // The title tap opens the map for a result, so the pick reaches home only through the
        // result intent handled below.
        AppRunner.tap(main.findViewById(R.id.txt_location));
        Activity map = app.waitFor(() -> app.current() instanceof ActivityMap, 3000);
        // Once located, the map offers to go back to "my position".
        View myPosition = map.findViewById(R.id.locatieMyPositionView);
        // Waits for the fix in Shenzhen; the settle then lets the map finish moving before the
        // tap.
        app.waitFor(() -> myPosition.getVisibility() == View.VISIBLE, 5000);
        app.settle(500);

        AppRunner.tap(myPosition);
        app.settle(1000);
        TextView done = map.findViewById(R.id.toolbarRightMenu);
        assertEquals("完成", done.getText().toString());
        AppRunner.tap(done);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message is the address line that place() builds for 会展中心: province, city, district,
        // 福华三路, 111号 and the name, joined with no separators.
        assertEquals("您选择的位置信息为：广东省深圳市福田区福华三路111号会展中心。", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        AppRunner.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        app.settle(100);
        assertTrue(map.isFinishing());
        // The result carries the device position itself, not 会展中心's own coordinates (22.5370,
        // 114.0550), and the 1e-9 tolerance would tell the two apart.
        LocationDetails picked = (LocationDetails) shadowOf(map).getResultIntent().getSerializableExtra("locationResult");
        assertEquals(SHENZHEN[0], picked.latitude, 1e-9);
        assertEquals(SHENZHEN[1], picked.longitude, 1e-9);
        // Robolectric does not pass results between activities on its own, so the map's result is
        // handed to home by hand, together with the map's own start intent, before home is brought
        // back to the front.
        shadowOf(main).receiveResult(map.getIntent(), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        app.returnTo(main);
        // Home now keeps the picked place as its location.
        LocationDetails kept = (LocationDetails) CacheManager2.sharedInstance().get("main_location_cache");
        assertEquals(SHENZHEN[0], kept.latitude, 1e-9);
        assertEquals(SHENZHEN[1], kept.longitude, 1e-9);
        assertEquals("广东省深圳市福田区福华三路111号会展中心", kept.getAddrStr());
        assertEquals("会展中心", ((TextView) main.findViewById(R.id.txt_location)).getText().toString());
    }

    /** A shop's map (as its store page opens it): the distance, then a drive, a walk and a bus route from here to the shop. */
    @Test
    public void routesToAShopAreDrawnFromHereToTheShop() throws Exception {
        // The device is in Guangzhou and the shop is in Shenzhen, so every route is planned
        // between the two cities; only the shop's coordinates are set.
        deviceAt(GUANGZHOU);
        LocationDetails shop = new LocationDetails();
        shop.setLatitude(SHENZHEN[0]);
        shop.setLongitude(SHENZHEN[1]);
        AppRunner app = new AppRunner().grantManifestPermissions();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMap.class)
                .putExtra("beingOpenedFragmentID", Constants.FRAGMENT_IDS.BAIDU_MAP_VIEW)
                .putExtra("baiduMapConfig", new FragmentMap.BaiduMapConfig(true, false, true, true, null, shop, false, true));
        Activity map = app.start(intent);
        TextView distance = map.findViewById(R.id.distanceView);
        app.waitFor(() -> distance.getVisibility() == View.VISIBLE, 5000);
        // Straight-line distance: 0.59 degree of latitude is about 65.6 km and 0.79 degree of
        // longitude near 23 degrees north is about 81.0 km, which gives about 104.2 km, shown to
        // one decimal.
        assertEquals("两地相距104.2km", distance.getText().toString());

        // Each mode plans its route (the loading dialog comes and goes) without an error.
        AppRunner.tap(map.findViewById(R.id.toolbar_map_driving_btn));
        assertRoutePlanned(app);
        AppRunner.tap(map.findViewById(R.id.toolbar_map_walk_btn));
        assertRoutePlanned(app);
        AppRunner.tap(map.findViewById(R.id.toolbar_map_transit_btn));
        // Transit first shows the bus route container; the loading dialog is checked only after
        // map_bus_Leasechange inside it is tapped.
        assertEquals(View.VISIBLE, map.findViewById(R.id.map_bus_route_container).getVisibility());
        AppRunner.tap(map.findViewById(R.id.map_bus_Leasechange));
        assertRoutePlanned(app);
    }

    /** The loading dialog of a route search closes again, with no toast of "no result" or an error. */
    private static void assertRoutePlanned(AppRunner app) throws Exception {
        // Takes the newest dialog right after the tap. If the search opened none, this would be an
        // older dialog or null, and the check fails.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        app.waitFor(() -> !loading.isShowing(), 3000);
        // getTextOfLatestToast covers the whole test, so a toast from an earlier mode would fail
        // every later check as well.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Dragging the map to the left moves its center east; that center is the place picked and handed back. */
    @Test
    public void draggingTheMapPicksItsNewCenter() throws Exception {
        AppRunner app = new AppRunner().grantManifestPermissions();
        Activity map = openPickerLocatedIn(app, GUANGZHOU);

        View mapView = map.findViewById(R.id.mapView);
        int[] at = new int[2];
        mapView.getLocationInWindow(at);
        // Touch events go to the activity in window coordinates, starting from the center of the
        // map view.
        float x = at[0] + mapView.getWidth() / 2f, y = at[1] + mapView.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // A down, a move 50 px left and an up 100 px left, 100 ms apart and sharing one down time,
        // make up a single drag gesture.
        map.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, x - 50, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x - 100, y, 0));
        // Lets the map finish moving and the picker read its new center before the done tap.
        app.settle(1000);

        AppRunner.tap(map.findViewById(R.id.toolbarRightMenu));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        AppRunner.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        app.settle(100);
        LocationDetails picked = (LocationDetails) shadowOf(map).getResultIntent().getSerializableExtra("locationResult");
        // The drag is purely horizontal, so latitude stays within 1e-6, while longitude must grow
        // by more than 0.001 degree.
        assertEquals(GUANGZHOU[0], picked.latitude, 1e-6);
        assertTrue(picked.longitude > GUANGZHOU[1] + 0.001);
        // No seeded place lies near Guangzhou, so the address is the coordinates themselves, each
        // to six decimals, joined by a comma.
        assertEquals(String.format(Locale.US, "%.6f,%.6f", picked.latitude, picked.longitude), picked.getAddrStr());
    }

    /** A typed search lists the place of that name, one that finds nothing an empty list; the located place stays picked. */
    @Test
    public void typedSearchFindsThePlaceOfThatName() throws Exception {
        AppRunner app = new AppRunner().grantManifestPermissions();
        Activity map = openPickerLocatedIn(app, GUANGZHOU);

        MySearchView searchView = map.findViewById(R.id.mySearchView);
        // findEditText takes the first EditText found inside the custom search view.
        EditText input = findEditText(searchView);
        input.setText("火锅");
        // The search action runs the search as the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle(1000);
        ViewGroup nearby = map.findViewById(R.id.mapSearchNearbyContainer);
        // The results list is the first child of the nearby container.
        PullToRefreshRecyclerView<?> places = (PullToRefreshRecyclerView<?>) nearby.getChildAt(0);
        // 火锅 appears in no seeded feature name, so DeviceGeocoder returns nothing: the list is
        // empty and offers no further pages.
        assertEquals(0, places.getDatas().size());
        assertEquals(false, places.getCanLoadMore());
        input.setText("市民中心");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle(1000);
        // 市民中心 matches exactly one seeded place; its row shows the street with its number, and the
        // province, city and district.
        assertEquals(1, places.getDatas().size());
        List<String> texts = app.visibleTexts();
        assertTrue(texts.toString(), texts.contains("福中三路1号") && texts.contains("广东省深圳市福田区"));

        AppRunner.tap(map.findViewById(R.id.toolbarRightMenu));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Searching only lists places; the pick is still the located Guangzhou position, written
        // to six decimals because no place name was found there.
        assertEquals("您选择的位置信息为：23.130000,113.260000。", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    // ---- helpers ----

    /** The map as a place picker with search (as the address form opens it), once it has located the device. */
    private Activity openPickerLocatedIn(AppRunner app, double[] position) throws Exception {
        // The device is placed before the activity starts, so its first fix is already at
        // position.
        deviceAt(position);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMap.class)
                .putExtra("beingOpenedFragmentID", Constants.FRAGMENT_IDS.BAIDU_MAP_VIEW)
                .putExtra("baiduMapConfig", new FragmentMap.BaiduMapConfig(true, true, false, false, null, null, true));
        Activity map = app.start(intent);
        View myPosition = map.findViewById(R.id.locatieMyPositionView);
        // Returns only after locating has shown the my-position view and a further second has
        // passed, so callers act on a settled map.
        app.waitFor(() -> myPosition.getVisibility() == View.VISIBLE, 5000);
        app.settle(1000);
        return map;
    }

    private void deviceAt(double[] position) {
        AppRunner.deviceAt(position[0], position[1]);
    }

    private static Address place(String name, double latitude, double longitude, String street, String number) {
        Address address = new Address(Locale.CHINA);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setAdminArea("广东省");
        address.setLocality("深圳市");
        address.setSubLocality("福田区");
        address.setThoroughfare(street);
        address.setSubThoroughfare(number);
        address.setFeatureName(name);
        address.setAddressLine(0, "广东省深圳市福田区" + street + number + name);
        return address;
    }

    /** The device's geocoder (as on the home tab) also finds the places whose name holds a text. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder extends HomeTest.DeviceGeocoder {
        /**
         * Matches by substring of the feature name, in list order, cut to maxResults. A name that
         * matches nothing gives an empty list, never null.
         */
        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            return places.stream().filter(place -> place.getFeatureName().contains(name)).limit(maxResults)
                    .collect(Collectors.toList());
        }
    }

    /**
     * Walks the tree depth-first in child order and returns the first EditText it finds, or null
     * when the group holds none.
     */
    private static EditText findEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
            if (child instanceof ViewGroup) {
                EditText found = findEditText((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> shopNames(ListView list) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // Starts after the header rows, because the adapter of a list with headers counts them
        // among its positions. A missing adapter gives an empty list.
        for (int i = list.getHeaderViewsCount(); adapter != null && i < adapter.getCount(); i++) {
            // Every item past the headers must be a User, whose nickname is the shop name.
            names.add(((User) adapter.getItem(i)).getNickname());
        }
        return names;
    }
}
