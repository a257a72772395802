/*
 * Shows a paged list of users near the device's position, under a header view, with
 * pull-to-refresh and automatic load-more. On activity creation it sets up the refresh view,
 * builds the list and header, and restores the cached location. It then asks for fine-location
 * permission; when the permission is granted, a location getter starts. A fix arriving through
 * setAndSaveLocation, or a place picked on the map screen and returned to onActivityResult,
 * updates the static coordinates. Either path caches the location under "main_location_cache" and
 * reloads from page 1 through loadIndexUsers. Listener and callback objects built with this
 * fragment share its pageNumber, isLoadingUsers and location fields.
 */
package com.brivevex.tutu.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.andview.refreshview.XRefreshView;
import com.brivevex.tutu.R;
import com.brivevex.tutu.adapter.StoreUserAdapter;
import com.brivevex.tutu.cache.CacheManager2;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.model.LocationDetails;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.supermaket.util.AppUtils;
import com.brivevex.tutu.thirdparty.location.LocationGetter;
import com.brivevex.tutu.ui.customeview.MySearchView;
import com.brivevex.tutu.utils.DistanceCalculator;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.RongCloudUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 主页面
 */

@RuntimePermissions
public class FragmentMainBackNew extends FragmentBase implements MySearchView.SearchActionListener {

    @BindView(R.id.lv_main)
    ListView lvMain;
    @BindView(R.id.out_view)
    XRefreshView outView;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.txt_location)
    TextView txtLocation;
    @BindView(R.id.img_location)
    ImageView imgLocation;

    StoreUserAdapter listAdapter;
    List<User> userList = new ArrayList<>();
    /**
     * pageNumber goes into the request path and is reset to 1 whenever a new location is applied.
     */
    int pageNumber = 1, pageIndex;
    /**
     * isLoadingUsers becomes true when a list request starts; onAction ignores the message and
     * search actions while it is true.
     */
    boolean isLoadingUsers, hasPendingRefresh;
    /**
     * Both start at -10000, outside any valid coordinate range, and loadIndexUsers sends them as
     * they are until a cached or fresh location replaces them; being public static, they are
     * shared across instances and read by other screens.
     */
    public static double currentLongitude = -10000, currentLatitude = -10000;
    private final int refreshMode = 1, loadMoreMode = 2, initMode = 3;
    private LocationDetails currentLocation;
    private String titleText = "";
    private MainTopView topView;
    String searchKeyword, cityName;
    long userId;
    boolean needsReload = true;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.ll_main_title_bg)
    LinearLayout llMainTitleBg;
    @BindView(R.id.v_line_title)
    View vLineTitle;


    public FragmentMainBackNew() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_new, container, false);
        // Exposes the inflated view through the base class field; the binding here must happen
        // before onActivityCreated, which uses the bound views.
        contentView = rootView;
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        configureRefreshView();
        setRefreshListener();
        // initListView must come before loadCachedLocation, because loadCachedLocation calls
        // topView.refreshData() and topView is created in initListView.
        initListView();
        loadCachedLocation();
    }

    private void loadCachedLocation() {
        topView.refreshData();
        LocationDetails locationDetails = (LocationDetails) CacheManager2.sharedInstance().get("main_location_cache");
        if (locationDetails != null) {
            currentLocation = locationDetails;
            titleText = AppUtils.getTitleFromLocation(locationDetails);
            txtLocation.setText(titleText);
            currentLatitude = currentLocation.getLatitude();
            currentLongitude = currentLocation.getLongitude();
            List<User> cachedList = (List<User>) CacheManager2.sharedInstance()
                    .get("main_index_store_list_cache");
            // A refresh is started only when a location and a non-empty cached list both exist;
            // the refresh then goes through the listener set in setRefreshListener.
            if (cachedList != null && cachedList.size() > 0) {
                outView.startRefresh();
            }
        }
        // Runs whether or not a cached location was found; the generated permission helper calls
        // getLocationPermission once the permission is granted.
        FragmentMainBackNewLocationPermission.checkLocationPermission(this);
    }

    private void initListView() {
        topView = new MainTopView(activity);
        lvMain.addHeaderView(topView);
        listAdapter = new StoreUserAdapter(activity, userList,
                R.layout.fragment_main_item_new);
        lvMain.setAdapter(listAdapter);
        // The click and scroll listeners hold this fragment so they can reach its list state.
        lvMain.setOnItemClickListener(new MainStoreClickListener(this));
        outView.setOnAbsListViewScrollListener(new ScrollListener(this));
    }


    /**
     * 更新所选取的用户
     */
    final void loadUserDetail() {
        // The user id is appended directly to the user-info path, so userId must be set before
        // this is called.
        new HttpRequest(new SellerRequestCallback(this)).GET(HttpUtils.userInfoPath + userId, true);
    }


    private void setRefreshListener() {
        outView.setXRefreshViewListener(new MainRefreshListener(this));
    }

    /**
     * 初始化XRefreshView
     */
    private void configureRefreshView() {
        // 设置是否可以上拉加载
        outView.setPullLoadEnable(true);
        // The pinned time is in milliseconds, so the refresh header stays for one second.
        outView.setPinnedTime(1000);
        outView.setAutoLoadMore(true);
        outView.setMoveForHorizontal(true);
    }

    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    public void getLocationPermission() {
        startLocating();
    }

    @OnShowRationale(Manifest.permission.ACCESS_FINE_LOCATION)
    public void showRationaleForLocation(PermissionRequest request) {
        // The dialog listener receives the request so it can go on with or cancel the permission
        // flow; nothing is shown once the fragment has lost its activity.
        if (activity != null)
            activity.showYesNoDialog(getString(R.string.setting), getString(R.string.cancel),
                    getString(R.string.alert_location_permission),
                    new PermissionDialogClickListener2(this, request));
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    public void onLocationDenied() {
        ToastUtils.getInstance().showDialog(activity, getString(R.string.denied_location_permission));
    }

    final void loadIndexUsers() {
        isLoadingUsers = true;
        // Locale.US keeps a dot as the decimal separator whatever the device locale, e.g. page 2
        // at 116.4, 39.9 gives "/v1.1/user/getIndexUser/-1/2/116.400000/39.900000"; longitude
        // comes before latitude.
        new HttpRequest(new StoreListRequestCallback(FragmentMainBackNew.this))
                .GET(String.format(Locale.US, "/v1.1/user/getIndexUser/%s/%d/%f/%f",
                        -1, pageNumber, currentLongitude, currentLatitude), false);

    }

    private void saveLocationCache() {
        // Writes only when the current address is non-empty and the cache either lacks an address
        // or holds a different one; an identical address leaves the cache untouched.
        if (currentLocation != null && !StringUtils.isEmpty(currentLocation.getAddrStr())) {
            LocationDetails cached = (LocationDetails) CacheManager2.sharedInstance()
                    .get("main_location_cache");

            if (cached == null || StringUtils.isEmpty(cached.getAddrStr())) {
                CacheManager2.sharedInstance().put("main_location_cache", currentLocation);
            } else {
                if (currentLocation != null)
                    if (!cached.getAddrStr().equals(currentLocation.addrStr))
                        CacheManager2.sharedInstance().put("main_location_cache", currentLocation);
            }
        }
    }

    final void onLocationFailed() {
        LogUtils.e(tag, "定位失败");
        // With no fix, the title falls back to the app name, and any running location request is
        // stopped.
        if (txtLocation != null)
            txtLocation.setText(getString(R.string.app_name));
        if (locationHelper != null) {
            locationHelper.stopLocation();
        }
    }

    /**
     * Returns true only when both addresses are non-empty, they differ, and the straight-line
     * distance exceeds 10000; the same address gives false however far apart the coordinates are.
     * newest must be non-null whenever old has an address.
     */
    final boolean isLocationChangedFar(LocationDetails old, LocationDetails newest) {
        if (old != null && !TextUtils.isEmpty(old.getAddrStr())) {
            if (!TextUtils.isEmpty(newest.getAddrStr())) {
                if (!newest.getAddrStr().equals(old.getAddrStr())) {
                    LatLng oldLatLng = new LatLng(old.getLatitude(), old.getLongitude());
                    LatLng newestLatLng = new LatLng(newest.getLatitude(), newest.getLongitude());
                    if (DistanceCalculator.getInstance().calculateLineDistance(oldLatLng, newestLatLng) > 10000) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    LocationGetter locationHelper;

    final void startLocating() {
        if (activity != null) {
            // The first call creates the getter with a listener holding this fragment; later calls
            // stop and restart it instead of making another.
            if (locationHelper == null) {
                locationHelper = new LocationGetter(activity, new MainLocationListener2(this));
                locationHelper.getLocation();
            } else {
                locationHelper.stopLocation();
                locationHelper.getLocation();
            }
        }
    }

    /**
     * Unlike saveLocationCache, this always overwrites the cache. An empty title keeps the
     * previous one on screen. The list restarts from page 1. A null value goes to onLocationFailed
     * instead.
     */
    public void setAndSaveLocation(LocationDetails details) {
        if (details != null) {
            CacheManager2.sharedInstance().put("main_location_cache", details);
            String currentTitle = AppUtils.getTitleFromLocation(details);
            if (!StringUtils.isEmpty(currentTitle)) {
                titleText = currentTitle;
                if (txtLocation != null)
                    txtLocation.setText(titleText);
            } else if (titleText.equals(getString(R.string.app_name))) {


            }
            currentLocation = details;
            // The static coordinates must be set before loadIndexUsers, which reads them to build
            // the request.
            currentLongitude = currentLocation.getLongitude();
            currentLatitude = currentLocation.getLatitude();
            pageNumber = 1;
            loadIndexUsers();
            topView.refreshData();
        } else {
            onLocationFailed();
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

            // Message code 1 is handled as a failed fix; every message is reported as handled
            // because true is returned.
            case 1:
                onLocationFailed();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request code 3 is the one passed when the map screen is opened from the location
                // title.
                case 3:
                    if (data != null) {
                        LocationDetails locationDetails = (LocationDetails) data
                                .getSerializableExtra("locationResult");
                        if (locationDetails != null
                                && LocationGetter.isValidateLatitude(locationDetails.latitude)) {
                            String title = AppUtils.getTitleFromLocation(locationDetails);
                            if (TextUtils.isEmpty(title))
                                title = "";
                            txtLocation.setText(title);
                            if (titleText == null)
                                titleText = "";
                            // The new title is compared with the trimmed old one, e.g. old "Park "
                            // and new "Park" count as equal; in that case the coordinates and
                            // cache still update but no reload happens.
                            boolean requestNewData = !title.equals(titleText.trim());
                            titleText = AppUtils.getTitleFromLocation(locationDetails);
                            if (requestNewData)
                                txtLocation.setText(titleText);
                            currentLatitude = locationDetails.getLatitude();
                            currentLongitude = locationDetails.getLongitude();
                            CacheManager2.sharedInstance().put("main_location_cache", locationDetails);
                            currentLocation = locationDetails;
                            if (requestNewData && lvMain != null) {
                                // Restarting from page 1 makes the list show the new area from its
                                // first page.
                                pageNumber = 1;
                                isLoadingUsers = false;
                                needsReload = true;
                                loadIndexUsers();
                            }
                        } else {
                            ToastUtils.getInstance().showDialog(activity, "位置信息获取失败");
                        }
                    } else {
                        ToastUtils.getInstance().showDialog(activity, "位置信息获取失败");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loginUser = getLoginUser();
        initAliyunOSS();
        RongCloudUtils.getRongCloudUtils().setUserInfoProvider(loginUser);
        if (!isHidden() && toolbarState != null) {
            toolbarState.showBack = false;
            // 8 is the value of View.GONE, so the toolbar is hidden while this fragment is shown.
            toolbarState.visibility = 8;
            toolbarState.showMenu = false;
        }
        setToolbar();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden && lvMain != null) {
            // Only a list still on its first page is redrawn when the fragment is shown again.
            if (pageNumber == 1)
                listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // The location is saved before super.onDestroy(); the getter is then stopped with the flag
        // set.
        saveLocationCache();
        LogUtils.e(tag, "保存用户信息： onDestroy()");
        super.onDestroy();
        if (locationHelper != null) {
            locationHelper.stopLocation(true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saving here as well keeps the cache current when the fragment is stopped without being
        // destroyed.
        saveLocationCache();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onBackPressed() {
        // Back presses always go to the home screen and are reported as handled.
        navigateToHome();
        return true;
    }

    @Override
    public void onAction(int action, String searchKeyword) {
        switch (action) {
            case 4:
                if (!isLoadingUsers) {
                    // Action 4 opens messages only for a logged-in user; otherwise a login dialog
                    // is shown.
                    if (ActivityMain.isUserLogin())
                        activity.startActivity(Constants.FRAGMENT_IDS.MAIN_MESSAGE, ActivityDaDongmen.class);
                    else
                        ActivityMain.showLoginDialog(activity, "");
                }
                break;
            case 5:
                if (!isLoadingUsers) {
                    // The search screen reads its coordinates from these static fields, so they
                    // are set before it starts.
                    FragmentMainSearch.latitude = currentLatitude;
                    FragmentMainSearch.longitude = currentLongitude;
                    activity.startActivity(Constants.FRAGMENT_IDS.MAIN_SEARCH, ActivityMainSearch.class);
                }
                break;
            default:
                break;
        }


    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @OnClick({R.id.txt_location, R.id.img_search})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_search:
                FragmentMainSearch.latitude = currentLatitude;
                FragmentMainSearch.longitude = currentLongitude;
                activity.startActivity(Constants.FRAGMENT_IDS.MAIN_SEARCH, ActivityMainSearch.class);
                break;
            case R.id.txt_location:
                Intent intent = new Intent(activity, ActivityMap.class);
                // The current location is passed to the map config when known, and null is passed
                // otherwise.
                FragmentMap.BaiduMapConfig config = currentLocation != null ? new FragmentMap.BaiduMapConfig(true,
                        true, false, false, currentLocation, null, true) : new FragmentMap.BaiduMapConfig(true,
                        true, false, false, null, null, true);
                intent.putExtra("baiduMapConfig", config);
                // Request code 3 routes the picked place back to onActivityResult.
                if (activity != null)
                    activity.startActivityForResult(this,
                            Constants.FRAGMENT_IDS.BAIDU_MAP_VIEW, intent, 3);
                break;
            default:
                break;
        }
    }


}
