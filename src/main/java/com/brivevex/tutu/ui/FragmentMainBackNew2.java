/*
 * Shows the home list of nearby users around a current location and lets the user change that
 * location, open search or open messages. onActivityCreated configures the pull-to-refresh view,
 * adds the header view and adapter, restores a cached location, and then runs the location
 * permission check, whose granted path is getLocationPermission and startLocating. A new fix in
 * setAndSaveLocation, or a point picked on the map screen in onActivityResult, updates the title,
 * the cache key "main_location_cache" and the static coordinates, then reloads page 1 through
 * loadNearbyUsers. The static currentLatitude and currentLongitude are the coordinates sent with
 * each list request and handed to the search screen. The location cache is written again in
 * onSaveInstanceState and onDestroy.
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
import com.brivevex.tutu.wigdet.MainTopView2;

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
public class FragmentMainBackNew2 extends FragmentBase implements MySearchView.SearchActionListener {


    /**
     * Filled in by FragmentMainBackNew2_ViewBinding when ButterKnife.bind runs in onCreateView,
     * and set back to null by its unbind, so these views are only usable in between.
     */
    @BindView(R.id.lv_main)
    ListView lvMain;
    @BindView(R.id.out_view)
    XRefreshView outView;
    @BindView(R.id.txt_location)
    TextView txtLocation;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.img_location)
    ImageView imgLocation;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.ll_main_title_bg)
    LinearLayout llMainTitleBg;
    @BindView(R.id.v_line_title)
    View vLineTitle;


    /**
     * Appended to HttpUtils.userInfoPath by loadStoreDetail; no method shown in this class assigns
     * it.
     */
    long storeId;

    String addressText;

    private final int modeOne = 1;

    private final int modeTwo = 2;

    private final int modeThree = 3;


    private LocationDetails location;
    private MainTopView2 topView;
    /**
     * -10000 lies outside every valid longitude and latitude range, so it marks "no position yet";
     * loadNearbyUsers sends it unchanged if called before any fix. Both fields are static, so all
     * instances of this fragment share them.
     */
    public static double currentLongitude = -10000; // 当前经度
    public static double currentLatitude = -10000;
    /**
     * Starts as an empty string so the equals call in setAndSaveLocation cannot fail;
     * onActivityResult may store a null from getTitleFromLocation, which is why it guards against
     * null before comparing.
     */
    private String locationTitle = "";


    /**
     * Page sent by loadNearbyUsers; every location change resets it to 1, and onHiddenChanged
     * refreshes the adapter only while it is 1. isLoading is set true when a list request starts,
     * and the message and search actions in onAction are ignored while it is true.
     */
    int pageNumber = 1;
    boolean isLoading;
    boolean isRequesting;
    boolean needReload = true;
    int retryCount;


    /**
     * listview的适配器
     */
    StoreUserAdapter mainAdapter;

    /**
     * 首页数据列表
     */
    List<User> userList = new ArrayList<>();

    /**
     * 定位帮助类
     */
    LocationGetter locationHelper;

    String cityName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_main_new2, container, false);
        // Binds the @BindView fields and the @OnClick handler against the inflated layout before
        // it is returned.
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initListView creates topView, and restoreLocation calls
        // topView.refreshData, so initListView must run first.
        configureRefreshView();
        initRefreshListener();
        initListView();
        restoreLocation();
    }

    /**
     * 恢复用户的当前位置
     */
    private void restoreLocation() {
        topView.refreshData();
        // A cached location is shown at once, before any new fix arrives.
        LocationDetails locationDetailsCache = (LocationDetails) CacheManager2.sharedInstance().get("main_location_cache");
        if (locationDetailsCache != null) {
            location = locationDetailsCache;
            this.locationTitle = AppUtils.getTitleFromLocation(location);
            this.txtLocation.setText(this.locationTitle);
            currentLatitude = location.getLatitude();
            currentLongitude = location.getLongitude();
            List<User> storeListCache = (List<User>) CacheManager2.sharedInstance().get("main_index_store_list_cache");
            // Only the presence of a cached list is checked; its items are not copied into
            // userList here, and startRefresh just puts the view into its pull-down refresh state.
            if (storeListCache != null && storeListCache.size() > 0) {
                //使用下拉刷新显示加载指示器
                outView.startRefresh();
            }
        }
        // Runs whether or not a cache was found, so a fresh fix can later replace the cached
        // location.
        FragmentMainBackNew2LocationPermission.checkLocationPermission(this);
    }

    /**
     * 初始化listView控件
     */
    private void initListView() {
        topView = new MainTopView2(activity);
        // The header is added before setAdapter; ListView counts it as row 0, so item click
        // positions are shifted by one.
        lvMain.addHeaderView(topView);
        mainAdapter = new StoreUserAdapter(activity, userList, R.layout.fragment_main_item);
        lvMain.setAdapter(mainAdapter);
        lvMain.setOnItemClickListener(new Main2ItemClickListener(this));
        outView.setOnAbsListViewScrollListener(new Main2ScrollListener(this));
    }


    /**
     * 加载详情信息
     */
    final void loadStoreDetail() {
        // The result is handled by Main2StoreRequestCallback.
        new HttpRequest(new Main2StoreRequestCallback(this)).GET(HttpUtils.userInfoPath + storeId, true);
    }

    /**
     * 初始化下拉刷新监听
     */
    private void initRefreshListener() {
        outView.setXRefreshViewListener(new Main2RefreshListener(this));
    }

    /**
     * 配置上下拉
     */
    private void configureRefreshView() {
        outView.setPullLoadEnable(true);
        // Keeps the refresh header shown for 1000 ms after a refresh finishes.
        outView.setPinnedTime(1000);
        outView.setAutoLoadMore(true);
        outView.setMoveForHorizontal(true);
    }

    /**
     * 开启定位权限
     */
    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    public void getLocationPermission() {
        // Runs once ACCESS_FINE_LOCATION is granted.
        startLocating();
    }

    /**
     * 向用户说明需要定位权限
     */
    @OnShowRationale(Manifest.permission.ACCESS_FINE_LOCATION)
    public void showRationaleForLocation(PermissionRequest request) {
        if (activity != null) {
            // The PermissionRequest is passed to the dialog listener, which is where the request
            // can be continued or cancelled; with no activity no dialog is shown.
            activity.showYesNoDialog(getString(R.string.setting), getString(R.string.cancel), getString(R.string.alert_location_permission), new Main2PermissionDialogClickListener(this, request));
        }
    }

    /**
     * 用户权限被拒绝后的提示
     */
    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    public void onLocationDenied() {
        ToastUtils.getInstance().showDialog(activity, getString(R.string.denied_location_permission));
    }

    /**
     * 加载listview首页数据
     */
    final void loadNearbyUsers() {
        isLoading = true;
        // Locale.US keeps '.' as the decimal separator, which some locales would turn into ','.
        // Longitude comes before latitude, and %f prints six decimals: page 1 at longitude 120.5
        // and latitude 30.25 gives "/v1.1/user/getIndexUser/-1/1/120.500000/30.250000".
        new HttpRequest(new Main2StoreListRequestCallback(this)).GET(String.format(Locale.US, "/v1.1/user/getIndexUser/%s/%d/%f/%f", -1, pageNumber, currentLongitude, currentLatitude), true);
    }

    /**
     * 保存用户当前位置
     */
    private void saveLocationCache() {
        // Writes only when the current location has an address, and either the cached entry has no
        // address or a different one. For example, cached "A" and current "B" is written, while
        // cached "A" and current "A" is skipped even if the coordinates differ.
        if (location != null && !StringUtils.isEmpty(location.getAddrStr())) {
            LocationDetails locationDetails = (LocationDetails) CacheManager2.sharedInstance().get("main_location_cache");
            if (locationDetails != null && !StringUtils.isEmpty(locationDetails.getAddrStr())) {
                if (location != null && !locationDetails.getAddrStr().equals(location.addrStr)) {
                    // 如果已经定位位置与之前缓存的不一致，则更新缓存
                    CacheManager2.sharedInstance().put("main_location_cache", location);
                }
            } else {
                CacheManager2.sharedInstance().put("main_location_cache", location);
            }
        }
    }

    /**
     * 定位失败
     */
    final void onLocationFailed() {
        // The title falls back to the app name and locating stops; the coordinates and cache from
        // earlier fixes are kept.
        LogUtils.error(tag, "定位失败");
        if (txtLocation != null) {
            txtLocation.setText(getString(R.string.app_name));
        }
        if (locationHelper != null) {
            locationHelper.stopLocation();
        }
    }

    /**
     * 判定地址位置是否移动的比较远（超过10公里）
     */
    final boolean isMovedFar(LocationDetails oldLocation, LocationDetails newLocation) {
        // Returns true only when both addresses are non-empty and differ, and the straight-line
        // distance exceeds 10000. Equal addresses give false without measuring. newLocation must
        // be non-null whenever oldLocation has an address.
        if (oldLocation != null && !TextUtils.isEmpty(oldLocation.getAddrStr())) {
            if (!TextUtils.isEmpty(newLocation.getAddrStr())) {
                if (!newLocation.getAddrStr().equals(oldLocation.getAddrStr())) {
                    LatLng a = new LatLng(oldLocation.getLatitude(), oldLocation.getLongitude());
                    LatLng b = new LatLng(newLocation.getLatitude(), newLocation.getLongitude());
                    float distance = DistanceCalculator.getInstance().calculateLineDistance(a, b);
                    return distance > 10000f;
                }
            }
        }
        return false;
    }

    /**
     * 开始定位
     */
    final void startLocating() {
        if (activity != null) {
            // The first call creates the getter with Main2LocationListener. Later calls stop the
            // running request before starting again, so repeated calls restart locating rather
            // than stacking requests.
            if (locationHelper == null) {
                locationHelper = new LocationGetter(activity, new Main2LocationListener(this));
                locationHelper.getLocation();
            } else {
                locationHelper.stopLocation();
                locationHelper.getLocation();
            }
        }
    }

    /**
     * 设置并保存位置
     */
    public void setAndSaveLocation(LocationDetails locationDetails) {
        // A null location counts as a failed fix, and nothing is cached or reloaded.
        if (locationDetails == null) {
            onLocationFailed();
        } else {
            // Cached unconditionally, unlike saveLocationCache, which compares addresses first.
            CacheManager2.sharedInstance().put("main_location_cache", locationDetails);
            String title = AppUtils.getTitleFromLocation(locationDetails);
            // An empty title keeps the previous locationTitle and label text.
            if (!StringUtils.isEmpty(title)) {
                locationTitle = title;
                if (txtLocation != null) {
                    txtLocation.setText(locationTitle);
                }
            } else {
                if (locationTitle.equals(getString(R.string.app_name))) {
                }
            }
            this.location = locationDetails;
            currentLongitude = this.location.getLongitude();
            currentLatitude = this.location.getLatitude();
            // The page is reset before loading so the request asks for the first page at the new
            // coordinates.
            pageNumber = 1;
            loadNearbyUsers();
            topView.refreshData();
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Message 1 is treated as a location failure; every message is reported as handled.
        switch (msg.what) {
            case 1:
                onLocationFailed();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only successful results are handled; request code 3 is the one passed when the location
        // label opens the map screen.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 3: // 地图选点返回
                    if (intent != null) {
                        LocationDetails resultLocation = (LocationDetails) intent
                                .getSerializableExtra("locationResult");
                        // Only the latitude is checked for validity before the result is accepted.
                        if (resultLocation != null
                                && LocationGetter.isValidateLatitude(resultLocation.latitude)) {
                            {
                                String newLocationTitle = AppUtils.getTitleFromLocation(resultLocation);
                                newLocationTitle = newLocationTitle == null ? "" : newLocationTitle;
                                locationTitle = locationTitle == null ? "" : locationTitle;
                                // Only the stored title is trimmed. For example, a stored "A St "
                                // and a new "A St" compare equal, so nothing reloads, yet the
                                // coordinates and cache below are still updated.
                                boolean isReloadData = !newLocationTitle.equals(locationTitle.trim());
                                // Stores the raw value again, which may be null, not the
                                // normalized string used for the comparison.
                                locationTitle = AppUtils.getTitleFromLocation(resultLocation);
                                if (isReloadData) {
                                    txtLocation.setText(locationTitle);
                                }
                                currentLatitude = resultLocation.getLatitude();
                                currentLongitude = resultLocation.getLongitude();
                                CacheManager2.sharedInstance().put("main_location_cache", resultLocation);
                                location = resultLocation;
                                // A reload also needs the list view to be bound. isLoading is
                                // cleared first so the new request starts in a fresh state.
                                if (isReloadData && lvMain != null) {
                                    pageNumber = 1;
                                    isLoading = false;
                                    needReload = true;
                                    loadNearbyUsers();
                                }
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
        // The login user is read again on each resume so a login or logout made elsewhere is
        // picked up here.
        loginUser = getLoginUser();
        initAliyunOSS();
        RongCloudUtils.getRongCloudUtils().setUserInfoProvider(loginUser);
        // The toolbar is hidden, with no back or right button, only while this fragment is shown.
        if (!isHidden() && toolbarState != null) {
            toolbarState.backVisible = false;
            toolbarState.visibility = View.GONE;
            toolbarState.rightVisible = false;
        }
        setToolbar();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // A non-null lvMain means the view exists, so mainAdapter has been created in
        // initListView.
        if (!hidden && lvMain != null && pageNumber == 1) {
            mainAdapter.notifyDataSetChanged();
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
        // The location is saved before super.onDestroy, and the locator is stopped afterwards.
        saveLocationCache();
        LogUtils.error(tag, "保存用户信息： onDestroy()");
        super.onDestroy();
        if (locationHelper != null) {
            locationHelper.stopLocation(true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the cache here too, not only in onDestroy.
        saveLocationCache();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onBackPressed() {
        // Always consumes the back press and navigates home.
        navigateToHome();
        return true;
    }

    @Override
    public void onAction(int actionId, String data) {
        // Action 4 opens messages only for a logged-in user and shows the login dialog otherwise.
        // Action 5 passes the current coordinates to FragmentMainSearch through its static fields
        // before opening search.
        switch (actionId) {
            case 4: // 消息
                if (!isLoading) {
                    if (ActivityMain.isUserLogin()) {
                        activity.startActivity(Constants.FRAGMENT_IDS.MAIN_MESSAGE, ActivityDaDongmen.class);
                    } else {
                        ActivityMain.showLoginDialog(activity, "");
                    }
                }
                break;
            case 5: // 搜索
                if (!isLoading) {
                    FragmentMainSearch.longitude = currentLatitude;
                    FragmentMainSearch.latitude = currentLongitude;
                    activity.startActivity(Constants.FRAGMENT_IDS.MAIN_SEARCH, ActivityMainSearch.class);
                }
                break;
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Wired by the generated binding for both views. The location label opens the map screen with
     * the current location when one is known, and its result returns through onActivityResult with
     * request code 3; search here is not gated on isLoading, unlike onAction.
     */
    @OnClick({R.id.txt_location, R.id.img_search})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_location:
                Intent intent = new Intent(activity, ActivityMap.class);
                FragmentMap.BaiduMapConfig config = location != null ? new FragmentMap.BaiduMapConfig(true, true, false, false, location, null, true) : new FragmentMap.BaiduMapConfig(true, true, false, false, null, null, true);
                intent.putExtra("baiduMapConfig", config);
                if (activity != null) {
                    activity.startActivityForResult(this, Constants.FRAGMENT_IDS.BAIDU_MAP_VIEW, intent, 3);
                }
                break;
            case R.id.img_search:
                FragmentMainSearch.longitude = currentLatitude;
                FragmentMainSearch.latitude = currentLongitude;
                activity.startActivity(Constants.FRAGMENT_IDS.MAIN_SEARCH, ActivityMainSearch.class);
                break;
            default:
                break;
        }

    }
}
