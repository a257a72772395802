/*
 * Runs the home screen: it shows a banner and category header, works out the user's location, then
 * pages a list of nearby users from the server by longitude and latitude. onActivityCreated reads
 * cached header data, cached location and cached users, requests header data if either header
 * cache is empty, and then asks for location permission. A location from GPS, from the map picker
 * (onActivityResult) or from setAndSaveLocation resets pageNumber to 1 and calls
 * requestMainPageData. onNetworkResponse dispatches on the task id, and together with
 * requestMainPageData keeps isLoadingData and pageNumber consistent. Handler message 1 is a
 * location timeout that ends in onLocationFailed, and EventBus events update the unread-message
 * badge on the search bar.
 */
package com.brivevex.tutu.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.amap.api.maps.model.LatLng;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.R;
import com.brivevex.tutu.cache.CacheManager2;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.LocationDetails;
import com.brivevex.tutu.model.MainCatergory;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.model.ViewFlowInfo;
import com.brivevex.tutu.thirdparty.location.LocationGetter;
import com.brivevex.tutu.thirdparty.rongcloud.MessageEvent;
import com.brivevex.tutu.ui.customeview.BaseViewHolder;
import com.brivevex.tutu.ui.customeview.GridViewInScroll;
import com.brivevex.tutu.ui.customeview.MySearchView;
import com.brivevex.tutu.ui.customeview.PullToRefreshRecyclerView;
import com.brivevex.tutu.ui.customeview.pullView.PullRecyclerView;
import com.brivevex.tutu.ui.customeview.viewflow.ImageCycleView;
import com.brivevex.tutu.ui.listener.ImageLoadScrollListener;
import com.brivevex.tutu.utils.DistanceCalculator;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.RongCloudUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.SystemConfigUtils;
import com.brivevex.tutu.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 首页fragment
 *
 */
@RuntimePermissions
public class FragmentMainBack1 extends FragmentBase
        implements MySearchView.SearchActionListener,
        PullRecyclerView.OnPullListener {

    /**
     * Toolbar title showing the formatted address, or the app name when there is none; tapping its
     * container opens the map picker in onClick.
     */
    private TextView titleView;
    private MySearchView searchView;
    /**
     * Built in code by createUserList rather than taken from the layout; on page one its data list
     * starts with an empty User that acts as the header placeholder.
     */
    private PullToRefreshRecyclerView<User> userListView;
    private View progressBar;

    final private int typeOne = 1;
    final private int typeTwo = 2;
    final private int typeThree = 3;

    /**
     * Last applied location, set from the cache at start, from setAndSaveLocation and from the map
     * result; it is passed to the map picker and persisted by saveLocationCache.
     */
    private LocationDetails currentLocation;
    //填充地址使用
    private String currentAddress = "";
    //for current location
    double latitude = -10000;
    /**
     * Both coordinates start at -10000, outside any valid latitude or longitude range, and are
     * sent to getMainPageData unchanged until a location is applied.
     */
    double longitude = -10000;
    //index, start from 1
    int pageNumber = 1;
    /** How many load-mores the list has asked for (logged only). */
    int loadMoreCount;
    /**
     * Used both as the query filter and as the key for cached users; this class never reassigns
     * it, so every request and cache access uses -1.
     */
    private long industryId = -1;
    //更新location时候使用
    LocationGetter locationGetter;

    int locationChoice;
    //这个作为定位timer
    Handler handler;
    boolean hasChosenLocation;

    /**
     * Set by requestMainPageData and cleared by the task 2 response paths; while it is true,
     * further page requests, the message button and the search action are ignored.
     */
    boolean isLoadingData;
    int pageSize;

    /**
     * Null means the cache was empty; the 1020 response fills it.
     */
    List<ViewFlowInfo> viewFlowList;
    /**
     * Null means the cache was empty; the 1021 response fills it.
     */
    List<MainCatergory> categoryList;

    /**
     * Memory and disk caching for category images, built in onActivityCreated;
     * CategoryAdapter.getView reads it, so categories must not be drawn before that point.
     */
    DisplayImageOptions imageOptions;
    /**
     * Copied into static fields of the seller fragments when task 1001 fails with code 100082 or
     * 100083.
     */
    long sellerId;
    String sellerName;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in the base contentView field because onActivityCreated looks up every view through
        // it.
        this.contentView = inflater.inflate(
                R.layout.fragment_main, container, false);
        return this.contentView;
    }

    /**
     * The steps run in order: register for events, build image options and the timeout handler,
     * bind views, load caches, and only then start the permission and location flow.
     */
    @Override
    public void  onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //判断是否有注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus throws when a subscriber registers twice, so the check keeps a re-created
            // view from crashing here.
            EventBus.getDefault().register(this);
        }

        //初始化设置
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        // The fragment is the Handler.Callback, so delayed messages arrive in handleMessage on the
        // main thread.
        handler = new Handler(this);

        //初始化页面组件
        {
            progressBar = contentView.findViewById(R.id.progressBar);
            contentView.findViewById(R.id.middleTitleContainer).setOnClickListener(this);
            titleView = (TextView) contentView.findViewById(R.id.toolbarMiddleTittle);

            searchView = (MySearchView) contentView.findViewById(R.id.mySearchView);
            searchView.setSearchHint("请输入商家名称");
            searchView.setBackgroundResource(R.color.theme_text_color);
            searchView.setMySearchViewEditBG(R.drawable.main_search_bg);
            searchView.setMessageBtnVisibility(View.VISIBLE);
            searchView.setDoneBtnVisibility(View.GONE);
            searchView.setEditTextSize(14);
            searchView.setClearFocus();
            searchView.setOnSearchViewActionListener(this);

            RelativeLayout container =
                    (RelativeLayout) contentView.findViewById(R.id.fragmentMainContainer);
            // Added to the container hidden; it is revealed once users arrive, when the cache has
            // users, or when location fails.
            userListView = createUserList();
            //现在不需要展示
            userListView.setVisibility(View.GONE);
            userListView.removeItemDecoration();
            container.addView(userListView);
        }


        // Stays visible until the first user page, the cached users or a failure replaces it.
        progressBar.setVisibility(View.VISIBLE);

        viewFlowList = loadViewFlowCache();
        categoryList = loadCategoryCache();
        //第一步
        if (viewFlowList == null || categoryList == null) {
            requestHomeData();
        }

        // getCachedLocation returns null for a stored location whose latitude fails validation, so
        // such a location is ignored here.
        LocationDetails location = getCachedLocation();
        //第二步
        if (location != null) {
            LogUtils.i(tag, "有缓存的地理位置信息 ： " + location);
            currentLocation = location;

            //根据地址填充输入域
            currentAddress = formatAddress(location);
            titleView.setText(currentAddress);

            latitude = this.currentLocation.getLatitude();
            longitude = this.currentLocation.getLongitude();

            // Cached users are shown at once so the screen is not empty while the location is
            // being resolved.
            List<User> userList = loadCachedUsers(industryId);
            if (userList != null && userList.size() > 0) {
                LogUtils.i(tag, "有缓存的用户列表信息");
                progressBar.setVisibility(View.GONE);
                userListView.setVisibility(View.VISIBLE);
                userListView.getDatas().clear();
                userListView.getDatas().addAll(userList);
                userListView.setCanLoadMore(true);
                userListView.getAdapter().notifyDataSetChanged();
                userListView.setRefreshing(false);
            }
        }
        //检查定位权限后开始定位
        LocationPermission.requestLocation(this);
    }

    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    public void getLocationPermission() {
        // Arms the timeout: message 1 arrives after 25 * 1000 = 25000 ms and calls
        // onLocationFailed; onDestroy removes it.
        handler.sendEmptyMessageDelayed(1, 25 * 1000);
        //开始定位吧
        this.startLocation();

    }

    @OnShowRationale(Manifest.permission.ACCESS_FINE_LOCATION)
    public void showRationaleForLocation(PermissionRequest request) {
        // The dialog needs a host activity; the request object goes with the listener so the
        // dialog's buttons can carry the permission request further.
        if (activity != null) {
            activity.showYesNoDialog(this.getString(R.string.setting),
                    this.getString(R.string.cancel),
                    this.getString(R.string.alert_location_permission),
                    new PermissionDialogClickListener(this, request)
            );
        }
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    public void onLocationDenied() {
        //弹框提醒
        String msg = this.getString(R.string.denied_location_permission);
        // On denial only a dialog is shown; neither the timeout nor location updates are started.
        ToastUtils.getInstance().showDialog(activity, msg);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the raw result so the permission helper can call the matching annotated method.
        LocationPermission.handlePermissionResult(this, requestCode, grantResults);
    }

    final void requestHomeData() {
        // Both results come back through onNetworkResponse.
        HttpUtils.getHttpUtils().getMainViewFlow(className, 1, this);
        HttpUtils.getHttpUtils().getMainCategoryList(className, 1, this);
    }

    /**
     * An empty cached list is turned into null, so callers check only for null.
     */
    private List<User> loadCachedUsers(long industryId) {
        List<User> userList = SystemConfigUtils.getSystemConfigUtils().getIndustryCatergoryUsers(industryId);
        if (userList == null || userList.size() == 0) {
            return null;
        }
        return userList;
    }

    /**
     * Like loadCachedUsers, this returns null for both a missing and an empty banner cache.
     */
    private List<ViewFlowInfo> loadViewFlowCache() {
        List<ViewFlowInfo> viewFlowInfos =
                SystemConfigUtils.getSystemConfigUtils().getMainTopViewFlowData();
        if (viewFlowInfos == null || viewFlowInfos.size() == 0) {
            return null;
        }
        return viewFlowInfos;
    }

    /**
     * Returns null for both a missing and an empty category cache, which makes onActivityCreated
     * refetch the header data.
     */
    private List<MainCatergory> loadCategoryCache() {
        List<MainCatergory> categories =
                SystemConfigUtils.getSystemConfigUtils().getMainTopCategoryData();
        if (categories == null || categories.size() == 0) {
            return null;
        }
        return categories;
    }


    //事件接收
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        if (event != null) {
            MessageEvent.EVENT_TYPE type = event.getEventType();
            switch (type) {
                case UNREAD_COUNT:
                    if (searchView != null) {
                        int unreadMsgCount = event.getUnreadTotalCount();
                        searchView.setMessageCountShow(unreadMsgCount);
                    }
                    break;
            }
            LogUtils.i(tag, "融云消息事件： " + type);
        }
    }

    private PullToRefreshRecyclerView<User> createUserList() {
        // The list view and its adapter come from NearbyUserAdapter, which gets this fragment and
        // the host activity.
        PullToRefreshRecyclerView<User> userListView = new NearbyUserAdapter(this, this.activity);

        RecyclerView recyclerView = userListView.getRecyclerView();
        // Item changes do not resize the RecyclerView itself, so it can skip a full relayout when
        // items are inserted.
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(
                new ImageLoadScrollListener(ImageLoader.getInstance(), true, true)
        );
        return userListView;
    }

    /** 下拉刷新前清空列表；第一页的结果会重新带上头部项。 */
    final void resetList() {
        userListView.getDatas().clear();
        userListView.notifyDataSetChanged();
    }

    //按照经纬度位置查找
    final void requestMainPageData() {
        //状态判断
        if (isLoadingData) {
            return;
        }
        isLoadingData = true;

        HttpUtils.getHttpUtils().getMainPageData(industryId,
                pageNumber, longitude, latitude,
                2,
                this);
    }

    /**
     * Returns the user's chosen location only if it exists and its latitude passes
     * LocationGetter's validation, otherwise null.
     */
    final LocationDetails getCachedLocation() {
        SystemConfigUtils.getSystemConfigUtils();
        LocationDetails location = SystemConfigUtils.getUserChoosedLocation();
        if (location == null) {
            return null;
        }
        if (!LocationGetter.isValidateLatitude(location.latitude)) {
            return null;
        }
        return location;
    }

    /**
     * Writes currentLocation under "main_location_cache" only if it has an address and the cached
     * entry has a different non-empty address; it runs from onDestroy and onSaveInstanceState.
     */
    private void saveLocationCache() {
        if (currentLocation == null
                || StringUtils.isEmpty(currentLocation.getAddrStr())) {
            return;
        }
        LocationDetails cachedLoc = SystemConfigUtils.getUserChoosedLocation();
        if (cachedLoc == null
                || StringUtils.isEmpty(cachedLoc.getAddrStr())) {
            CacheManager2.sharedInstance().put(
                    "main_location_cache",
                    cachedLoc
            );
            return;
        }
        if (currentLocation != null
                && cachedLoc.getAddrStr().equals(currentLocation.addrStr)) {
            return;
        }

        LogUtils.i(tag, "保存用户的位置信息 : " + currentLocation);
        CacheManager2.sharedInstance().put(
                "main_location_cache",
                currentLocation
        );
    }

    /**
     * Reached through the 25-second timeout; it resets the title, stops location updates, reveals
     * the list and shows a pull-to-retry error.
     */
    final void onLocationFailed() {
        LogUtils.e(tag, "定位失败");
        // The title is reset only while toolbar state exists.
        if (toolbarState != null) {
            titleView.setText(this.getString(R.string.app_name));
        }

        if (locationGetter != null) {
            locationGetter.stopLocation();
        }

        progressBar.setVisibility(View.GONE);
        userListView.setVisibility(View.VISIBLE);

        String floatingMsg = "定位失败，下拉再试一次";
        userListView.setError(floatingMsg);
    }

    /**
     * Returns true only if both addresses are non-empty and differ and the straight-line distance
     * is over 10000. The same address gives false at any distance, and a null cachedLocation gives
     * false. currentLocation must be non-null whenever cachedLocation has an address.
     */
    final boolean isLocationChanged(LocationDetails cachedLocation,
                                    LocationDetails currentLocation) {
        if (cachedLocation != null
                && !TextUtils.isEmpty(cachedLocation.getAddrStr())
                && !TextUtils.isEmpty(currentLocation.getAddrStr())
                && !currentLocation.getAddrStr().equals(cachedLocation.getAddrStr())) {

            LatLng cachedLatLng =
                    new LatLng(cachedLocation.getLatitude(), cachedLocation.getLongitude());
            LatLng currentLatLng =
                    new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            double distance = DistanceCalculator.getInstance().calculateLineDistance(cachedLatLng, currentLatLng);
            if (distance > 10000) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first call creates the getter with its receive listener; later calls stop it and request
     * again. Nothing happens while there is no host activity.
     */
    final void startLocation() {
        if (this.activity != null) {
            if (locationGetter == null) {
                locationGetter = new LocationGetter(this.activity, new SecondLocationReceiveListener(this));
                locationGetter.getLocation();
            } else {
                locationGetter.stopLocation();
                locationGetter.getLocation();
            }
        }
    }

    /**
     * Caches the location, updates the title, stores the coordinates and reloads from page 1. The
     * reload is skipped if a request is already in flight, because isLoadingData is left as it is.
     */
    public void setAndSaveLocation(LocationDetails locationDetails) {
        if (locationDetails != null) {

            CacheManager2.sharedInstance().put(
                    "main_location_cache",
                    locationDetails
            );
            //格式化地址  将位置信息和地址信息设置好
            String address = formatAddress(locationDetails);
            // formatAddress returns "" when the address cannot be trimmed; the title text is then
            // left alone and only its icon changes.
            if (!StringUtils.isEmpty(address)) {
                currentAddress = address;
                if (titleView != null) {
                    titleView.setText(currentAddress);
                }
            } else {
                // If the title still reads the app name, the location icon is removed; otherwise
                // the near_loc icon stays beside the old address.
                if (currentAddress.equals(this.getString(R.string.app_name))) {
                    setTitleIcon(0);
                } else {
                    setTitleIcon(R.drawable.near_loc);
                }
            }
            //设置数据
            currentLocation = locationDetails;
            longitude = currentLocation.getLongitude();
            latitude = currentLocation.getLatitude();

            // Page 1 makes the response clear the list and insert the header placeholder.
            pageNumber = 1;
            requestMainPageData();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only what == 1, the location timeout, has a handler; every message is reported as
        // handled.
        switch (msg.what) {
            case 1:
                onLocationFailed();
                break;
        }
        return true;
    }
    //结果返回之后
    @Override
    public void onNetworkResponse(int taskId, NetworkResult result) {
        // Any loading indicator is dismissed before result handling, whatever the outcome.
        dismissLoading();
        super.onNetworkResponse(taskId, result);

        // With no activity the fragment is detached, and no views or navigation are touched.
        if (this.activity == null) {
            return;
        }

        int errorCode = result.getCode();
        // Code 0 is success; any other code takes the error branch below.
        if (errorCode == 0) {
            switch (taskId) {
                // Banner data is cached and the list is refreshed so the header at position 0
                // redraws.
                case 1020:
                    viewFlowList = result.getObjectList(ViewFlowInfo.class);
                    SystemConfigUtils.getSystemConfigUtils().saveMainTopViewFlowDatas(viewFlowList);
                    if (userListView != null) {
                        userListView.notifyDataSetChanged();
                    }
                    break;
                case 1021:
                    // Categories are cached and redrawn only while the list view exists.
                    categoryList = result.getObjectList(MainCatergory.class);
                    if (userListView != null) {
                        SystemConfigUtils.getSystemConfigUtils().saveMainTopCategoryListData(categoryList);
                        userListView.notifyDataSetChanged();
                    }
                    break;

                case 2:
                    List<User> moreData = result.getObjectList(User.class);
                    // An empty page turns off load-more and reveals the list; pageNumber does not
                    // advance.
                    if (moreData == null || moreData.size() == 0) {
                        if (userListView != null) {
                            userListView.setCanLoadMore(false);
                            userListView.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            userListView.setVisibility(View.VISIBLE);
                        }
                        isLoadingData = false;
                    } else {
                        if (userListView != null) {
                            // A page with fewer than 2 users is treated as the last: 1 user turns
                            // load-more off, and 2 or more keep it on.
                            if (moreData.size() < 2) {
                                userListView.setCanLoadMore(false);
                            } else {
                                userListView.setCanLoadMore(true);
                            }


                            List<User> datas = userListView.getDatas();
                            // Page 1 replaces the old rows: an empty User is put at index 0 as the
                            // header, touches are blocked during the rebuild, and the old data is
                            // cleared.
                            if (pageNumber == 1) {
                                //第一页前面插入一个空的头部项
                                moreData.add(0, new User());
                                userListView.getRecyclerView().setTouchable(false);
                                datas.clear();
                            }

                            // Example: after a clear startPos is 0, so the whole list is redrawn;
                            // with 21 rows and 20 new users, rows 21 to 40 are reported by
                            // notifyItemRangeInserted(21, 20).
                            int startPos = datas.size();
                            datas.addAll(moreData);

                            if (moreData.size() > 0 && startPos > 0) {
                                userListView.notifyItemRangeInserted(startPos, datas.size() - startPos);
                            } else {
                                userListView.notifyDataSetChanged();
                            }

                            // Only the first page, header placeholder included, is saved as a JSON
                            // string under industryId, and the list scrolls to the top.
                            if (pageNumber == 1
                                    && moreData.size() > 0) {
                                userListView.setSelection(0);

                                String value = JSONArray.toJSONString(moreData);

                                SystemConfigUtils.getSystemConfigUtils().saveIndustryCatergoryUserDatas(industryId, value);
                            }
                            userListView.setRefreshing(false);

                            // pageNumber advances only after a non-empty page, so the next request
                            // asks for the page after it.
                            ++pageNumber;
                            isLoadingData = false;

                            progressBar.setVisibility(View.GONE);
                            userListView.setVisibility(View.VISIBLE);
                            // Touches are turned back on here, after being blocked for the page 1
                            // rebuild.
                            userListView.getRecyclerView().setTouchable(true);
                        }
                    }
                    break;

            }
        } else {
            switch (taskId) {
                case 2:
                    // A failed user request reveals the list with an error and clears the flag so
                    // a retry can go through.
                    if (userListView != null) {
                        userListView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        userListView.setError();
                    }
                    isLoadingData = false;
                    break;

                // Codes 100082 and 100083 open seller screens by setting their static fields
                // before starting the activity; any other code shows its message from
                // ERROR_MESSAGES.
                case 1001:
                    dismissLoading();


                    if (errorCode == 100082) {
                        FragmentSellerAccountDetail.toolbarReady = 0;
                        FragmentMyShop.showType = 1;
                        FragmentMyShop.userId = sellerId;
                        FragmentMyShop.title = sellerName;
                        activity.startActivity(
                                com.brivevex.tutu.constant.Constants.FRAGMENT_IDS.SELLER_GOOD_LIST,
                                ActivityDaDongmen.class);
                    } else if (errorCode == 100083) {
                        FragmentSellerAccountDetail.sellerId = sellerId;
                        FragmentSellerAccountDetail.toolbarReady = 1;
                        activity.startActivity(
                                com.brivevex.tutu.constant.Constants.FRAGMENT_IDS.SELLER_ACCOUNT_DETAIL,
                                ActivityDaDongmen.class);
                    } else {
                        ToastUtils.getInstance()
                                .showToast(activity,
                                        com.brivevex.tutu.constant.Constants.ERROR_MESSAGES.get(errorCode));
                    }

                    break;
            }
        }
    }

    /**
     * Request code for the map picker; onActivityResult matches on it.
     */
    private static final int ACTIVITY_BAIDU_MAP_VIEW = 3;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The map config carries currentLocation when there is one; the picked location comes
            // back through onActivityResult.
            case R.id.middleTitleContainer:
                Intent intent = new Intent(activity, ActivityMap.class);
                LogUtils.i(tag, "传入的参数为： " + currentLocation);
                FragmentMap.BaiduMapConfig bmConfig = null;
                if (currentLocation != null) {
                    bmConfig = new FragmentMap.BaiduMapConfig(true, true, false, false,
                            currentLocation, null, true);
                } else {
                    bmConfig = new FragmentMap.BaiduMapConfig(true, true, false, false,
                            null, null, true);
                }

                intent.putExtra("baiduMapConfig", bmConfig);
                if (null != activity) {
                    activity.startActivityForResult(this,
                            com.brivevex.tutu.constant.Constants.FRAGMENT_IDS.BAIDU_MAP_VIEW,
                            intent,
                            ACTIVITY_BAIDU_MAP_VIEW);
                }

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancelled picker leaves the location unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ACTIVITY_BAIDU_MAP_VIEW:
                    if (data == null) {
                        String message = "位置信息获取失败";
                        ToastUtils.getInstance().showDialog(activity, message);
                    } else {
                        LocationDetails locationDetails
                                = (LocationDetails) data.getSerializableExtra("locationResult");
                        // A missing location or one with an invalid latitude shows a dialog and
                        // changes nothing.
                        if (locationDetails == null
                                || !LocationGetter.isValidateLatitude(locationDetails.latitude)) {
                            String message = "位置信息获取失败";
                            ToastUtils.getInstance().showDialog(activity, message);
                            return;

                        }
                        //地址信息
                        String address = formatAddress(locationDetails);
                        if (address == null) {
                            address = "";
                        }

                        if (currentAddress == null) {
                            currentAddress = "";
                        }

                        // Example: a new address "Main St 5" against a current " Main St 5 "
                        // counts as unchanged, so the coordinates and cache update but the list
                        // does not reload.
                        boolean isChanged = !address.equals(currentAddress.trim());

                        currentAddress = formatAddress(locationDetails);
                        if (toolbarState != null) {
                            toolbarState.title = currentAddress;
                            setToolbar();
                        }

                        latitude = locationDetails.getLatitude();
                        longitude = locationDetails.getLongitude();
                        CacheManager2.sharedInstance().put(
                                "main_location_cache",
                                locationDetails);
                        currentLocation = locationDetails;

                        if (isChanged && userListView != null && userListView.getDatas() != null) {
                            userListView.setVisibility(View.GONE);
                            progressBar.setVisibility(View.VISIBLE);
                            // isLoadingData is cleared so requestMainPageData cannot be blocked by
                            // a request still in flight, and pageNumber 1 makes the response
                            // replace the list.
                            isLoadingData = false;
                            pageNumber = 1;
                            requestMainPageData();
                        }
                    }
                    break;


            }
        }
    }

    @Override
    public void onRefresh(RecyclerView rv) {
    }

    @Override
    public void onLoadMore(RecyclerView rv) {
    }

    /**
     * Each resume reloads the login user, OSS setup and the RongCloud user info provider; while
     * the fragment is shown, the toolbar is disabled and hidden and the title is refreshed.
     */
    @Override
    public void onResume() {
        super.onResume();

        loginUser = getLoginUser();
        initAliyunOSS();

        RongCloudUtils.getRongCloudUtils().setUserInfoProvider(loginUser);

        if (!isHidden() && toolbarState != null) {
            toolbarState.enabled = false;
            toolbarState.visibility = View.GONE;
            titleView.setText(
                    StringUtils.isEmpty(currentAddress) ? this.getString(R.string.app_name) : currentAddress);
            setTitleIcon(R.drawable.near_loc);
        }
        setToolbar();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // pageNumber is still 1 until the first page arrives, so only a list without user
            // pages is redrawn here.
            if (userListView != null && pageNumber == 1) {
                userListView.notifyDataSetChanged();
            }

            // The badge is reset from RongCloud's current total rather than from the events.
            int totalUnreadMessage = RongCloudUtils.getRongCloudUtils().getTotalUnreadMessage();
            if (searchView != null) {
                searchView.setMessageCountShow(totalUnreadMessage);
            }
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

    //setCompoundDrawables 需要 drawable 先设置 bounds
    @SuppressWarnings("deprecation")
    private void setTitleIcon(int type) {
        // 0 clears the icon; any other value is a drawable resource id placed to the left of the
        // title.
        if (type != 0) {
            Drawable drawable = this.getResources().getDrawable(type);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleView.setCompoundDrawables(drawable, null, null, null);
        } else {
            titleView.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public void onDestroy() {

        // Teardown order: save the location, cancel the pending timeout so onLocationFailed cannot
        // touch destroyed views, stop location, then unregister from EventBus.
        saveLocationCache();
        LogUtils.e(tag, "保存用户信息： onDestroy()");

        if (handler != null) {
            handler.removeMessages(1);
        }

        super.onDestroy();

        if (locationGetter != null) {
            locationGetter.stopLocation(true);
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The location is also saved here because the process may be killed without onDestroy
        // running.
        saveLocationCache();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Removes the province+city+district prefix by length only; it does not check that the text
     * matches. Example: province "P", city "C", district "D" and address "PCD Main St" give "Main
     * St". A null address, or one shorter than the prefix, throws and yields "". A null part adds
     * "null" (4 characters) to the prefix length.
     */
    private String formatAddress(LocationDetails details) {
        String addressDetail;
        if (details == null) {
            addressDetail = "";
        } else {
            String fullAddress = details.getAddrStr();
            String countryPart = details.getProvince() + details.getCity() + details.getDistrict();

            try {
                //在全路径地址中去掉 省 市 区 前缀
                addressDetail = fullAddress.substring(countryPart.length()).trim();
            } catch (Exception e) {
                addressDetail = "";
            }
        }
        return addressDetail;
    }

    @Override
    public boolean onBackPressed() {
        // Back always goes to home and consumes the event.
        this.navigateToHome();
        return true;
    }

    @Override
    public void onAction(int action, String text) {
        // Action 4 opens messages when logged in and the login dialog otherwise; action 5 opens
        // search and passes the coordinates through static fields. Both are ignored while a page
        // is loading.
        switch (action) {
            case 4:
                if (!isLoadingData) {

                    if (ActivityMain.isUserLogin()) {
                        activity.startActivity(
                                com.brivevex.tutu.constant.Constants.FRAGMENT_IDS.MAIN_MESSAGE,
                                ActivityDaDongmen.class);
                    } else {
                        ActivityMain.showLoginDialog(activity, "");
                    }
                }
                break;
            case 5:
                //调转到目标页面
                if (!isLoadingData) {
                    FragmentMainSearch.latitude = latitude;
                    FragmentMainSearch.longitude = longitude;
                    activity.startActivity(
                            com.brivevex.tutu.constant.Constants.FRAGMENT_IDS.MAIN_SEARCH,
                            ActivityMainSearch.class);
                }
                break;

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Binds the header item: a banner cycle view and a category grid, each with its own progress
     * bar. The grid adapter starts empty, and this inner class uses the fragment's activity.
     */
    class TopHeaderHolder extends RecyclerView.ViewHolder {
        View viewFlowContainer;
        ProgressBar viewFlowProgressBar;
        ImageCycleView viewFlowView;
        LinearLayout categoryGridViewContainer;
        ProgressBar categoryGridViewProgressBar;
        GridViewInScroll categoryGridView;
        CategoryAdapter categoryAdapter;

        public TopHeaderHolder(View itemView) {
            super(itemView);
            viewFlowContainer = itemView.findViewById(R.id.viewFlowContainer);
            viewFlowProgressBar = (ProgressBar) itemView.findViewById(R.id.viewFlowProgressBar);
            viewFlowView = (ImageCycleView) itemView.findViewById(R.id.viewFlowView);
            categoryGridViewContainer = (LinearLayout) itemView.findViewById(R.id.categoryGridViewContainer);
            categoryGridViewProgressBar = (ProgressBar) itemView.findViewById(R.id.categoryGridViewProgressBar);
            categoryGridView = (GridViewInScroll) itemView.findViewById(R.id.categoryGridView);
            categoryAdapter = new CategoryAdapter(activity, null);
            categoryGridView.setAdapter(categoryAdapter);
        }

    }

    /**
     * Cached through setTag, so a recycled row skips findViewById.
     */
    class CategoryItemHolder {
        ImageView imageView;
        TextView textView;
    }

    /**
     * Backs the category grid; it reads the fragment's imageOptions, which makes it an inner
     * class.
     */
    class CategoryAdapter extends BaseAdapter {


        private LayoutInflater inflater;
        private List<MainCatergory> categories;

        /**
         * Starts with an empty list; a non-null argument replaces it by reference, without
         * copying.
         */
        public CategoryAdapter(Context context, List<MainCatergory> categories) {
            inflater = LayoutInflater.from(context);
            if (this.categories == null) {
                this.categories = new ArrayList<>();
            }
            if (categories != null) {
                this.categories = categories;
            }
        }

        /**
         * A null argument is ignored, and the adapter is not notified, so callers must call
         * notifyDataSetChanged.
         */
        public void setCategoryData(List<MainCatergory> categories) {
            if (categories != null) {
                this.categories = categories;
            }
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int position) {
            return categories.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CategoryItemHolder holder;
            // A new row is inflated only when there is no view to reuse; a reused row takes its
            // holder from the tag.
            if (convertView == null) {
                holder = new CategoryItemHolder();
                convertView = inflater.inflate(R.layout.main_category_list_item, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.categoryImageView);
                holder.textView = (TextView) convertView.findViewById(R.id.categoryTextView);
                convertView.setTag(holder);
            } else {
                holder = (CategoryItemHolder) convertView.getTag();
            }
            MainCatergory cat = categories.get(position);
            // With an empty image URL, a fixed drawable URI is shown with rounded-corner options
            // of radius 10.
            if (!TextUtils.isEmpty(cat.getImgUrl())) {
                ImageLoader.getInstance().displayImage(cat.getImgUrl(), holder.imageView, imageOptions);
            } else {
                ImageLoader.getInstance()
                        .displayImage(
                                "drawable://2130838055",
                                holder.imageView,
                                ImageOptionsUtils.getRoundCornerImageOptions(10)
                        );
            }

            holder.textView.setText(cat.getName());

            return convertView;
        }
    }

    /**
     * Static row holder for a nearby user: avatar, name, distance, address and four pairs of
     * coupon description container and text.
     */
    public static class UserItemHolder extends BaseViewHolder {
        View mainItemContainer;
        ImageView headImageView;
        TextView nicknameView;
        TextView distanceView;
        ImageView distanceImageView;
        TextView addressView;

        View favorableCouponDesContainer;
        TextView favorableCouponDesTextView;

        View discountCouponDesContainer;
        TextView discountCouponDesTextView;

        View freeCouponDesContainer;
        TextView freeCouponDesTextView;

        View giftCouponDesContainer;
        TextView giftCouponDesTextView;

        public UserItemHolder(View itemView) {
            super(itemView);

            bindViews(itemView);
        }

        private void bindViews(View itemView) {

            mainItemContainer = itemView.findViewById(R.id.mainItemContainer);
            headImageView = (ImageView) itemView.findViewById(R.id.headImageView);
            nicknameView = (TextView) itemView.findViewById(R.id.nicknameView);
            distanceView = (TextView) itemView.findViewById(R.id.distanceView);
            distanceImageView = (ImageView) itemView.findViewById(R.id.distanceImageView);
            addressView = (TextView) itemView.findViewById(R.id.addressView);

            favorableCouponDesContainer = itemView.findViewById(R.id.favorableCouponDesContainer);
            favorableCouponDesTextView = (TextView) itemView.findViewById(R.id.favorableCouponDesTextView);

            discountCouponDesContainer = itemView.findViewById(R.id.discountCouponDesContainer);
            discountCouponDesTextView = (TextView) itemView.findViewById(R.id.discountCouponDesTextView);

            freeCouponDesContainer = itemView.findViewById(R.id.freeCouponDesContainer);
            freeCouponDesTextView = (TextView) itemView.findViewById(R.id.freeCouponDesTextView);

            giftCouponDesContainer = itemView.findViewById(R.id.giftCouponDesContainer);
            giftCouponDesTextView = (TextView) itemView.findViewById(R.id.giftCouponDesTextView);

        }
    }


}
