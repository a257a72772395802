/*
 * Drives the home screen: a pull-to-refresh list of nearby stores, headed by banner, category and
 * special-offer data, with the current address shown in the toolbar. On creation it restores
 * banners, categories, special stores, the last position and the first page of stores from
 * CacheManager2, requests banners and categories when they are not cached, and then checks
 * fine-location permission before locating. Every server reply arrives in onNetworkResponse, keyed
 * by request type, which fills the list and writes the cache; for the three header sources it
 * redraws only once all three readiness flags are set. A new position, from the locator or from
 * the map screen, resets paging to page 1 and reloads the store list around the new coordinates.
 */
package com.brivevex.tutu.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.brivevex.tutu.model.MainSpecialStore;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.model.ViewFlowInfo;
import com.brivevex.tutu.opt.ui.StoreDetailsActivity;
import com.brivevex.tutu.thirdparty.location.LocationGetter;
import com.brivevex.tutu.ui.customeview.BaseViewHolder;
import com.brivevex.tutu.ui.customeview.LoadImageView;
import com.brivevex.tutu.ui.customeview.MySearchView;
import com.brivevex.tutu.ui.customeview.PullToRefreshRecyclerView;
import com.brivevex.tutu.ui.customeview.pullView.PullRecyclerView;
import com.brivevex.tutu.ui.customeview.viewflow.ImageCycleView;
import com.brivevex.tutu.ui.listener.ImageLoadScrollListener;
import com.brivevex.tutu.utils.DistanceCalculator;
import com.brivevex.tutu.utils.DividerItemDecoration2;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.RongCloudUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.utils.ViewUtils;
import com.brivevex.tutu.wigdet.AutoSizeGridView;
import com.brivevex.tutu.wigdet.ViewMainCuxiao;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * PermissionsDispatcher builds its permission-checking code from this annotation and the method
 * annotations below; this class reaches that code through FragmentMainBackLocationPermission.
 */
@RuntimePermissions
public class FragmentMainBack extends FragmentBase implements MySearchView.SearchActionListener, PullRecyclerView.OnPullListener, ViewMainCuxiao.OnStoreClickListener {
    /**
     * Toolbar whose background setToolbarStyle switches between the solid toolbar color and
     * transparent.
     */
    private Toolbar toolbar2;

    /**
     * 标题显示界面
     */
    private TextView titleView;

    /**
     * 上拉下拉店铺列表
     */
    private PullToRefreshRecyclerView<User> storeListView;
    /**
     * banner数据列表
     */
    List<ViewFlowInfo> bannerList;
    /**
     * 分类数据列表
     */
    List<MainCatergory> categoryList;
    /**
     * Special-offer stores; restored from the cache on creation, and otherwise requested only
     * after a new position is picked on the map screen.
     */
    private List<MainSpecialStore> specialStoreList;
    /**
     * 图片显示配置
     */
    DisplayImageOptions imageOptions;

    //视图相关
    /**
     * 进度条
     */
    private View progressView;
    /**
     * Clickable toolbar area that opens the search screen through onClick(View).
     */
    private View rightMenuContainer;
    /**
     * Clickable title area that opens the map picker through onClick(View); its result comes back
     * in onActivityResult with request code 3.
     */
    private View middleTitleContainer;

    /**
     * Last known position; set from the cache, from setAndSaveLocation or from the map result, and
     * written back to the cache by saveLocationCache.
     */
    private LocationDetails currentLocation;
    /**
     * Created lazily by startLocation and reused for later requests; stopped on failure and again
     * on destroy.
     */
    LocationGetter locationHelper;
    /**
     * Mode values for the store-list request; loadMainPageData always sends modeLoadMore.
     */
    private final int modeRefresh = 1;
    private final int modeLoadMore = 2;
    private final int modeError = 3;

    /**
     * 当前位置（显示）
     */
    private String addressText = "";

    /**
     * 纬度值
     */
    double latitude = -10000;

    /**
     * 经度值
     */
    double longitude = -10000;

    /**
     * 页号，用于分页
     */
    int pageNumber = 1;

    /**
     * Cleared whenever a store-list reply arrives, whether success or error; while it is true, the
     * toolbar actions in onAction do nothing.
     */
    boolean isBusy;

    /**
     * Set to true whenever banner, category or special-store data arrives, and when the map screen
     * returns a changed position.
     */
    boolean needsRefresh = true;

    /**
     * Readiness flags for the three header sources; header replies redraw the list only when all
     * three are true, so whichever reply arrives last triggers the redraw. Data restored from the
     * cache counts as loaded.
     */
    boolean bannerLoaded;
    boolean categoryLoaded;
    boolean specialStoreLoaded;
    /**
     * Keeps the inflated root in contentView, which onActivityCreated then searches for every
     * child view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_main, container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Memory and disk caching for the category icons that CategoryAdapter shows, so a recycled
        // grid cell reloads its icon from the cache.
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        progressView = contentView.findViewById(R.id.progressBar);
        toolbar2 = (Toolbar) contentView.findViewById(R.id.toolbar);
        middleTitleContainer = contentView.findViewById(R.id.middleTitleContainer);
        middleTitleContainer.setOnClickListener(this);
        titleView = (TextView) contentView.findViewById(R.id.toolbarMiddleTittle);
        rightMenuContainer = contentView.findViewById(R.id.toolbarRightMenuContainer);
        rightMenuContainer.setOnClickListener(this);

        // The store list is built in code and added to this container hidden, while the progress
        // bar shows until there is data to display.
        RelativeLayout fragmentRoot = (RelativeLayout) contentView.findViewById(R.id.fragmentMainContainer);
        //实例化用于显示数据的控件
        storeListView = createStoreListView();
        storeListView.setVisibility(View.GONE);
        fragmentRoot.addView(storeListView);
        progressView.setVisibility(View.VISIBLE);
        // Cached lists are restored before any request; a non-null entry marks its source as
        // loaded, and only banners and categories are requested when missing, so a missing
        // special-store list leaves specialStoreLoaded false here.
        bannerList = (List<ViewFlowInfo>) CacheManager2.sharedInstance().get("main_banner_cache");
        categoryList = (List<MainCatergory>) CacheManager2.sharedInstance().get("main_category_list_cache");
        specialStoreList = (List<MainSpecialStore>) CacheManager2.sharedInstance().get("main_special_store_cache");
        if (bannerList == null) {
            loadBanners();
        } else {
            bannerLoaded = true;
        }
        if (categoryList == null) {
            loadCategories();
        } else {
            categoryLoaded = true;
        }
        if(specialStoreList!=null){
            specialStoreLoaded=true;
        }
        //读取定位信息
        LocationDetails location = (LocationDetails) CacheManager2.sharedInstance().get("main_location_cache");
        // With a cached position, the title and coordinates are restored at once, and a cached
        // first page of stores replaces the progress bar, so the screen has content before any new
        // fix arrives.
        if (location != null) {
            currentLocation = location;
            addressText = formatAddress(currentLocation);
            titleView.setText(addressText);
            latitude = currentLocation.getLatitude();
            longitude = currentLocation.getLongitude();
            List<User> orderList = (List<User>) CacheManager2.sharedInstance().get("main_index_store_list_cache");
            if (orderList != null && orderList.size() > 0) {
                progressView.setVisibility(View.GONE);
                storeListView.setVisibility(View.VISIBLE);
                storeListView.getDatas().clear();
                storeListView.getDatas().addAll(orderList);
                storeListView.setCanLoadMore(true);
                storeListView.getAdapter().notifyDataSetChanged();
                storeListView.setRefreshing(false);
            }
        }
        // The permission check comes last, after cached content is on screen; once permission is
        // held, getLocationPermission runs and starts locating.
        FragmentMainBackLocationPermission.checkLocationPermission(this);
    }

    /**
     * 设置toolbar中间标题位置下面和右边的菜单是否透明
     *
     * @param transparent
     */
    private void setToolbarStyle(boolean transparent) {
        // Solid mode clears the backgrounds of the title and menu areas; transparent mode gives
        // each of them its own drawable background.
        if (!transparent) {
            toolbar2.setBackgroundColor(getResources().getColor(R.color.toolbarColor));
            middleTitleContainer.setBackgroundDrawable(null);
            rightMenuContainer.setBackgroundDrawable(null);
        } else {
            toolbar2.setBackgroundColor(getResources().getColor(R.color.transparent));
            middleTitleContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_main_toolbar_title_normal));
            rightMenuContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_main_toolbar_menu_normal));
        }
    }

    /**
     * Runs only once fine-location permission is held, and starts a location request.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION})

    public void getLocationPermission() {
        startLocation();
    }

    /**
     * Shown when the permission needs an explanation; PermissionDialogListener receives the
     * pending request so the dialog's answer can proceed with it or cancel it. Nothing is shown
     * without an activity.
     */
    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION})
    public void showRationaleForLocation(final PermissionRequest request) {
        if (activity != null) {
            activity.showYesNoDialog(getString(R.string.setting), getString(R.string.cancel), getString(R.string.alert_location_permission), new PermissionDialogListener(this, request));
        }
    }


    /**
     * A refusal only shows a message; no location request starts, so the title keeps the cached
     * address or the default text.
     */
    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION})

    public void onLocationDenied() {
        ToastUtils.getInstance().showDialog(activity, getString(R.string.denied_location_permission));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the permission helper, which calls back the annotated methods above
        // according to the grant results.
        FragmentMainBackLocationPermission.handlePermissionResult(this, requestCode, grantResults);
    }


    /**
     * 加载banner数据
     */
    final void loadBanners() {
        // Both header requests pass className and the value 1 and reply to this fragment; their
        // results are handled in onNetworkResponse by the cases that parse ViewFlowInfo and
        // MainCatergory.
        HttpUtils.getHttpUtils().getMainViewFlow(className, 1, this);
    }

    final void loadCategories() {
        HttpUtils.getHttpUtils().getMainCategoryList(className, 1, this);
    }

    /**
     * Parameter order is longitude then latitude, matching the call in onActivityResult.
     */
    private void loadSpecialStores(double longtitude, double latitude){
        //获取附近的商家优惠活动数据
        HttpUtils.getHttpUtils().getMainSpecialStoreInfo(className, -1,longtitude, latitude, this);
    }

    /**
     * The list gets a fixed size, a one-item divider, an image-loading scroll listener and a
     * TopScrollListener that holds both this fragment and the list itself.
     */
    private PullToRefreshRecyclerView<User> createStoreListView() {
        PullToRefreshRecyclerView<User> mListView = new MainBackRecyclerAdapter(this, activity);
        mListView.getRecyclerView().setHasFixedSize(true);
        mListView.getRecyclerView().addItemDecoration(new DividerItemDecoration2(getActivity(), 1, R.drawable.recycler_view_divider));
        mListView.getRecyclerView().addOnScrollListener(new ImageLoadScrollListener(ImageLoader.getInstance(), true, true));
        mListView.getRecyclerView().addOnScrollListener(new TopScrollListener(this, mListView));
        return mListView;
    }


    /**
     * Store click from the special-offer view: the seller's id, name and image are stored first
     * because the reply handler for the user-data request reads them to open the next screen;
     * showLoading here is matched by dismissLoading in onNetworkResponse.
     */
    @Override
    public void onClick(long id, String name, String headImg) {
        showLoading();
        sellerId = id;
        sellerName = name;
        sellerHeadImg = headImg;
        HttpUtils.getHttpUtils().getMainPageUserData(className, id, this);
    }

    /**
     * 加载主页数据
     */
    final void loadMainPageData() {
        // Requests the page in pageNumber around the current coordinates; because the reply
        // handler clears the list only for page 1, callers set pageNumber to 1 before asking for a
        // fresh load.
        HttpUtils.getHttpUtils().getMainPageData(-1, pageNumber, longitude, latitude, modeLoadMore, this);
    }

    /**
     * 保存最后位置信息，用于下次使用
     */
    private void saveLocationCache() {
        // Writes only a position that has an address, and only when the cache holds none or holds
        // a different address, so the same place is not written again.
        if (currentLocation != null && !StringUtils.isEmpty(currentLocation.getAddrStr())) {
            LocationDetails cacheLocation = (LocationDetails) CacheManager2.sharedInstance().get("main_location_cache");
            if (cacheLocation == null || StringUtils.isEmpty(cacheLocation.getAddrStr())) {
                CacheManager2.sharedInstance().put("main_location_cache", currentLocation);
            } else if (currentLocation != null && !cacheLocation.getAddrStr().equals(currentLocation.addrStr)) {
                CacheManager2.sharedInstance().put("main_location_cache", currentLocation);
            }
        }
    }

    /**
     * Fallback after a failed fix: the title becomes the app name when toolbarState exists, the
     * locator is stopped, and the list is shown with error text asking the user to pull again.
     */
    final void onLocateFailed() {
        LogUtils.e(tag, "定位失败");
        if (toolbarState != null) {
            titleView.setText(getString(R.string.app_name));
        }
        if (locationHelper != null) {
            locationHelper.stopLocation();
        }
        progressView.setVisibility(View.GONE);
        storeListView.setVisibility(View.VISIBLE);
        storeListView.setError("定位失败，下拉再试一次");
    }

    /**
     * Reports a change only when both addresses are non-empty and differ and the straight-line
     * distance from DistanceCalculator is above 10000; detailsNow must not be null. Two positions
     * with the same address text give false whatever their distance.
     */
    boolean isLocationChanged(LocationDetails detailsLast, LocationDetails detailsNow) {
        if (detailsLast != null && !TextUtils.isEmpty(detailsLast.getAddrStr()) && !TextUtils.isEmpty(detailsNow.getAddrStr())
                && !detailsNow.getAddrStr().equals(detailsLast.getAddrStr())) {
            LatLng latLngLast = new LatLng(detailsLast.getLatitude(), detailsLast.getLongitude());
            LatLng latLngNow = new LatLng(detailsNow.getLatitude(), detailsNow.getLongitude());
            if (DistanceCalculator.getInstance().calculateLineDistance(latLngLast, latLngNow) > 10000) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first call creates the LocationGetter with a LocationReceiveListener for this fragment;
     * later calls stop the running request before asking again. Without an activity nothing
     * happens.
     */
    final void startLocation() {
        if (activity != null) {
            if (locationHelper == null) {
                locationHelper = new LocationGetter(activity, new LocationReceiveListener(this));
                locationHelper.getLocation();
            } else {
                locationHelper.stopLocation();
                locationHelper.getLocation();
            }
        }
    }

    /**
     * Caches the position, then shows its formatted address when that is non-empty; otherwise only
     * the title icon changes, removed when the title shows the app name and a location icon
     * otherwise. Coordinates are then taken over and page 1 is reloaded.
     */
    public void setAndSaveLocation(LocationDetails location) {
        if (location != null) {
            CacheManager2.sharedInstance().put("main_location_cache", location);
            String addr = formatAddress(location);
            if (!StringUtils.isEmpty(addr)) {
                addressText = addr;
                if (titleView != null) {
                    titleView.setText(addressText);
                }
            } else {
                if (addressText.equals(getString(R.string.app_name))) {
                    setTitleIcon(0);
                } else {
                    setTitleIcon(R.drawable.near_loc);
                }
            }
            currentLocation = location;
            longitude = currentLocation.getLongitude();
            latitude = currentLocation.getLatitude();
            pageNumber = 1;
            loadMainPageData();
        }
    }


    /**
     * Message 1 means locating failed; every message is reported as handled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                onLocateFailed();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onNetworkResponse(int requestType, NetworkResult result) {
        // Every reply dismisses the loading dialog; nothing else happens once the fragment has no
        // activity.
        dismissLoading();
        super.onNetworkResponse(requestType, result);
        if (activity != null) {

            int resultCode = result.getCode();
            // Result code 0 is success; any other code goes to the error branch below.
            if (resultCode == 0) {
                switch (requestType) {
                    case 2: {
                        // A null store list ends paging and stops the refresh spinner but keeps
                        // the rows already shown.
                        List<User> orderList = result.getObjectList(User.class);
                        if (orderList == null) {
                            if (storeListView != null) {
                                storeListView.setCanLoadMore(false);
                                storeListView.setRefreshing(false);
                            }
                            break;
                        }

                        if (storeListView != null) {
                            // Fewer than 2 entries ends paging; page 1 with its blank first entry
                            // and no stores has size 1, so it ends paging too.
                            if (orderList.size() < 2) {
                                storeListView.setCanLoadMore(false);
                            } else {
                                storeListView.setCanLoadMore(true);
                            }
                            List<User> usersList = storeListView.getDatas();
                            // On page 1 a blank User is put at position 0 of the new data, touch
                            // is disabled while the list is replaced, and the old rows are
                            // dropped.
                            if (pageNumber == 1) {
                                orderList.add(0, new User());
                                storeListView.getRecyclerView().setTouchable(false);
                                usersList.clear();
                            }
                            // len is the old row count: with 11 rows and 10 new entries the
                            // handler calls notifyItemRangeInserted(11, 10); after a page-1 clear
                            // len is 0, so the whole list is redrawn.
                            int len = usersList.size();
                            usersList.addAll(orderList);

                            if (orderList.size() > 0 && len > 0) {
                                storeListView.notifyItemRangeInserted(len, usersList.size() - len);
                            } else {
                                storeListView.notifyDataSetChanged();
                            }

                            // Only page 1 is cached, together with its leading blank User, and
                            // onActivityCreated restores that list unchanged.
                            if (pageNumber == 1 && orderList.size() > 0) {
                                storeListView.setSelection(0);
                                CacheManager2.sharedInstance().put("main_index_store_list_cache", orderList);
                            }
                            storeListView.setRefreshing(false);
                            isBusy = false;
                            progressView.setVisibility(View.GONE);
                            storeListView.setVisibility(View.VISIBLE);
                            // Touch is enabled again only after the list, progress bar and spinner
                            // are settled.
                            storeListView.getRecyclerView().setTouchable(true);
                        }
                        break;
                    }
                    case 1020:
                        // Banners are cached and marked loaded even when the list is empty; the
                        // redraw still waits for categories and special stores.
                        bannerList = result.getObjectList(ViewFlowInfo.class);
                        if (bannerList != null) {
                            CacheManager2.sharedInstance().put("main_banner_cache", bannerList);
                            needsRefresh = true;
                            bannerLoaded = true;
                            if (storeListView != null && categoryLoaded&& specialStoreLoaded) {
                                storeListView.notifyDataSetChanged();
                                storeListView.setRefreshing(false);
                            }
                        }
                        break;
                    case 1021:
                        // Categories count as loaded only when the list is non-empty, whereas
                        // banners and special stores also accept an empty list.
                        categoryList = result.getObjectList(MainCatergory.class);
                        if (categoryList != null && !categoryList.isEmpty()) {
                            needsRefresh = true;
                            categoryLoaded = true;
                            CacheManager2.sharedInstance().put("main_category_list_cache", categoryList);
                            if (storeListView != null && bannerLoaded&& specialStoreLoaded) {
                                storeListView.notifyDataSetChanged();
                                storeListView.setRefreshing(false);
                            }
                        }
                        break;
                    case 1028 :
                        // Special stores are marked loaded and cached; this reply is the one
                        // awaited after a position change, because that path marks the other two
                        // sources loaded beforehand.
                        specialStoreList = result.getObjectList(MainSpecialStore.class);
                        if(specialStoreList != null){
                            CacheManager2.sharedInstance().put("main_special_store_cache", specialStoreList);
                            needsRefresh = true;
                            specialStoreLoaded = true;
                            if (storeListView !=null && bannerLoaded && categoryLoaded){
                                storeListView.notifyDataSetChanged();
                                storeListView.setRefreshing(false);
                            }
                        }
                        break;
                    default:
                        break;
                }
            } else {
                switch (requestType) {
                    case 2:
                        // A failed store-list request shows the list in its default error state
                        // instead of leaving the progress bar up.
                        if (storeListView != null) {
                            storeListView.setVisibility(View.VISIBLE);
                            progressView.setVisibility(View.GONE);
                            storeListView.setError();
                        }
                        isBusy = false;
                        break;
                    // The user-data request from onClick(long, ...) reports its outcome through a
                    // non-zero result code: 100082 opens store details with the seller extras,
                    // 100083 opens the seller account screen, and any other code shows the message
                    // mapped in ERROR_MESSAGES. Code 0 for this type does nothing.
                    case 1001:
                        dismissLoading();
                        switch (resultCode) {
                            case 100082:
                                // storeFlag is a static field, so it is set before the activity
                                // starts.
                                StoreDetailsActivity.storeFlag = 1;
                                Intent intent = new Intent(activity, StoreDetailsActivity.class);
                                intent.putExtra("seller_id", sellerId);
                                intent.putExtra("seller_name", sellerName);
                                intent.putExtra("seller_headImg", sellerHeadImg);
                                startActivity(intent);

                                break;
                            case 100083:

                                // The seller account screen takes its input from static fields, so
                                // both are set before the start call.
                                FragmentSellerAccountDetail.sellerId = sellerId;
                                FragmentSellerAccountDetail.toolbarReady = 1;
                                activity.startActivity(Constants.FRAGMENT_IDS.SELLER_ACCOUNT_DETAIL, ActivityDaDongmen.class);
                                break;
                            default:
                                ToastUtils.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(resultCode));
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The title opens the map picker, passing the current position when one is known, with
        // request code 3; the right menu stores the coordinates in static FragmentMainSearch
        // fields and then opens search.
        switch (v.getId()) {
            case R.id.middleTitleContainer:
                Intent intent = new Intent(activity, ActivityMap.class);
                FragmentMap.BaiduMapConfig config = currentLocation != null ? new FragmentMap.BaiduMapConfig(true, true, false, false, currentLocation, null, true) :
                        new FragmentMap.BaiduMapConfig(true, true, false, false, null, null, true);
                intent.putExtra("baiduMapConfig", config);
                if (activity != null) {
                    activity.startActivityForResult(this, Constants.FRAGMENT_IDS.BAIDU_MAP_VIEW, intent, 3);
                }
                break;
            case R.id.toolbarRightMenuContainer:
                FragmentMainSearch.longitude = latitude;
                FragmentMainSearch.latitude = longitude;
                activity.startActivity(Constants.FRAGMENT_IDS.MAIN_SEARCH, ActivityMainSearch.class);
                break;
        }
    }

    /**
     * 处理页面之间的数据回调，类似于{@code onActivityResult()}
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with RESULT_OK are used; request code 3 is the map picker started in
        // onClick(View).
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 3:
                    if (data != null) {
                        LocationDetails location = (LocationDetails) data.getSerializableExtra("locationResult");
                        // The position is used only when its latitude passes LocationGetter's
                        // check; otherwise, as with missing data, a dialog reports that getting
                        // the position failed.
                        if (location != null && LocationGetter.isValidateLatitude(location.latitude)) {
                            //判断是否改变了位置
                            String oldAddress = formatAddress(location);
                            if (oldAddress == null) {
                                oldAddress = "";
                            }
                            if (addressText == null) {
                                addressText = "";
                            }
                            boolean positionChanged = !oldAddress.equals(addressText.trim());

                            // Title text, coordinates, cache and currentLocation are updated
                            // whether or not the position changed.
                            addressText = formatAddress(location);
                            if (toolbarState != null) {
                                toolbarState.title = addressText;
                                setToolbar();
                            }
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();

                            CacheManager2.sharedInstance().put("main_location_cache", location);
                            currentLocation = location;

                            // On a change, banners and categories are treated as already loaded,
                            // special stores are marked unloaded and requested again along with
                            // page 1, so the header redraw waits for the special-store reply.
                            if (positionChanged && storeListView != null && storeListView.getDatas() != null) {
                                storeListView.setVisibility(View.GONE);
                                progressView.setVisibility(View.VISIBLE);

                                pageNumber = 1;
                                isBusy = false;
                                needsRefresh = true;
                                bannerLoaded = true;
                                categoryLoaded=true;
                                specialStoreLoaded=false;
                                loadSpecialStores(longitude,latitude);
                                loadMainPageData();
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
        // Login user, OSS set-up and the chat user-info provider are refreshed on every resume;
        // toolbar settings change only while the fragment is visible, but setToolbar runs either
        // way.
        super.onResume();
        loginUser = this.getLoginUser();
        initAliyunOSS();
        RongCloudUtils.getRongCloudUtils().setUserInfoProvider(loginUser);

        if (!isHidden()) {
            if (toolbarState != null) {
                toolbarState.showNavigationIcon = false;
                toolbarState.leftVisibility = View.GONE;
                // Falls back to the app name while no address is known.
                titleView.setText(StringUtils.isEmpty(addressText) ? getString(R.string.app_name) : addressText);
                setTitleIcon(R.drawable.near_loc);
                toolbarState.showMenu = true;
                toolbarState.menuResId = R.menu.menu_fragment_person_account_detail;
            }
        }
        setToolbar();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int menuId = item.getItemId();
        return super.onMenuItemClick(item);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Redraws on being shown again, but only while the list is still on page 1.
        if (!hidden && (storeListView != null && pageNumber == 1)) {
            storeListView.notifyDataSetChanged();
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

    private void setTitleIcon(int resId) {
        // setCompoundDrawables uses the drawable's own bounds, so the bounds are set to its
        // minimum size first; a resId of 0 removes the icon.
        if (resId != 0) {
            Drawable drawable = getResources().getDrawable(resId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleView.setCompoundDrawables(drawable, null, null, null);
        } else {
            titleView.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public void onDestroy() {
        // The position is saved before the fragment is torn down; the locator is then stopped with
        // true.
        saveLocationCache();
        LogUtils.e(tag, "保存用户信息： onDestroy()");
        super.onDestroy();
        if (locationHelper != null) {
            locationHelper.stopLocation(true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The position is saved here as well, because the process can be ended after state is
        // saved without onDestroy running.
        saveLocationCache();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private String formatAddress(LocationDetails details) {
        // Strips the leading province, city and district from the full address by length alone,
        // without checking that the text matches. Example: province "P", city "C", district "D"
        // make the prefix "PCD" of length 3, so "PCD Main St 5" becomes "Main St 5". A null
        // details, a null address or an address shorter than the prefix gives "".
        if (details == null) {
            return "";
        }
        String addr = details.getAddrStr();
        String province = details.getProvince();
        String city = details.getCity();
        String district = details.getDistrict();
        String prefix = province + city + district;
        try {
            int len = prefix.length();
            addr = addr.substring(len).trim();
            return addr;
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always consumes the back press and goes to the home page.
        navigateToHome();
        return true;
    }

    @Override
    public void onAction(int actionId, String msg) {
        // Action 4 opens messages for a logged-in user and the login dialog otherwise; action 5
        // stores the coordinates for search and opens it. Both are ignored while isBusy is true.
        switch (actionId) {
            case 4:
                if (!isBusy) {
                    if (ActivityMain.isUserLogin()) {
                        activity.startActivity(Constants.FRAGMENT_IDS.MAIN_MESSAGE, ActivityDaDongmen.class);
                    } else {
                        ActivityMain.showLoginDialog(activity, "");
                    }
                }
                break;
            case 5:
                if (!isBusy) {
                    FragmentMainSearch.longitude = latitude;
                    FragmentMainSearch.latitude = longitude;
                    activity.startActivity(Constants.FRAGMENT_IDS.MAIN_SEARCH, ActivityMainSearch.class);
                }
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onRefresh(RecyclerView view) {

    }

    @Override
    public void onLoadMore(RecyclerView view) {
    }

    /**
     * Seller chosen in onClick(long, ...), read back when the user-data reply arrives.
     */
    String sellerName;
    String sellerHeadImg;
    long sellerId;


    /**
     * Non-static inner holder for the list header, with one progress bar each for the banner area,
     * the category grid and the promotion block.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        View viewFlowContainer;

        ProgressBar viewFlowProgress;

        ImageCycleView viewFlow;

        RelativeLayout categoryGridContainer;

        ProgressBar categoryGridProgress;

        AutoSizeGridView categoryGrid;
        CategoryAdapter categoryAdapter;

        private RelativeLayout categoryGridCenter;
        private LoadImageView categoryGridCenterImage;

        ProgressBar cuxiaoProgress;
        LinearLayout cuxiaoContainer;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            viewFlowContainer = itemView.findViewById(R.id.viewFlowContainer);
            viewFlowProgress = (ProgressBar) itemView.findViewById(R.id.viewFlowProgressBar);
            viewFlow = (ImageCycleView) itemView.findViewById(R.id.viewFlowView);
            categoryGridContainer = (RelativeLayout) itemView.findViewById(R.id.categoryGridViewContainer);
            categoryGridProgress = (ProgressBar) itemView.findViewById(R.id.categoryGridViewProgressBar);
            categoryGrid = (AutoSizeGridView) itemView.findViewById(R.id.categoryGridView);
            categoryGridCenter = (RelativeLayout) itemView.findViewById(R.id.categoryGridCenter);
            categoryGridCenterImage = (LoadImageView) itemView.findViewById(R.id.categoryGridCenterImage);
            cuxiaoProgress = (ProgressBar) itemView.findViewById(R.id.cuxiaoProgressBar);
            cuxiaoContainer = (LinearLayout) itemView.findViewById(R.id.cuxiaoContainer);
        }
    }

    /**
     * Cached child views of one category cell, kept in the cell's tag so recycled cells skip
     * findViewById.
     */
    class CategoryHolder {
        TextView categoryText;
        ImageView categoryImage;
    }

    /**
     * Supplies the category grid; a null list counts as zero cells.
     */
    class CategoryAdapter extends BaseAdapter {
        private List<MainCatergory> categoryData;

        public CategoryAdapter(List<MainCatergory> categoryData) {
            this.categoryData = categoryData;
        }

        public void setCategoryData(List<MainCatergory> categoryData) {
            // A null list is ignored and the previous data kept.
            if (categoryData != null) {
                this.categoryData = categoryData;
            }
        }

        @Override
        public int getCount() {
            return categoryData != null ? categoryData.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Unlike getCount, this does not guard against a null list.
            return categoryData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            CategoryHolder holder;
            // A cell is inflated only when none is recycled; otherwise its holder comes back from
            // the tag.
            if (convertView == null) {
                holder = new CategoryHolder();
                LayoutInflater inflater = LayoutInflater.from(activity);
                convertView = inflater.inflate(R.layout.main_category_list_item, null);
                holder.categoryImage = (ImageView) convertView.findViewById(R.id.categoryImageView);
                holder.categoryText = (TextView) convertView
                        .findViewById(R.id.categoryTextView);
                convertView.setTag(holder);
            } else {
                holder = (CategoryHolder) convertView.getTag();
            }
            // Size is reapplied on every bind, recycled cells included.
            ViewUtils.setViewWH_AbsListView(activity, convertView, 0.9375f, 5, 0);
            MainCatergory category = categoryData.get(position);
            // Categories without an image URL get a local drawable with rounded corners instead of
            // imageOptions.
            if (!TextUtils.isEmpty(category.getImgUrl())) {
                ImageLoader.getInstance().displayImage(category.getImgUrl(), holder.categoryImage, imageOptions);
            } else {
                ImageLoader.getInstance().displayImage("drawable://2130838055", holder.categoryImage, ImageOptionsUtils.getRoundCornerImageOptions(10));
            }
            holder.categoryText.setText(category.getName());
            return convertView;
        }
    }

    /**
     * Static nested holder, so it keeps no reference to the fragment; each row's views are looked
     * up once, when the holder is built.
     */
    public static class StoreItemHolder extends BaseViewHolder {

        View itemContainer;
        LoadImageView headImage;
        TextView nicknameView;

        RatingBar ratingBar;
        TextView distanceView;
        TextView storeMoldView;
        LoadImageView distanceImage;
        View storeCouponDetails;

        View favorableContainer;
        TextView favorableText;
        View discountContainer;
        TextView discountText;
        View freeContainer;
        TextView freeText;
        View giftContainer;
        TextView giftText;
        LoadImageView expandArrow;
        View couponDetailsList;
        View couponIcon;
        TextView favorableIcon;
        TextView discountIcon;
        TextView freeIcon;
        TextView giftIcon;
        TextView industryView;

        public StoreItemHolder(View itemView) {
            super(itemView);
            bindViews(itemView);

        }
        /**
         * Looks up the row container, store info, distance, industry and every coupon container,
         * text and icon, so binding code can reach them without further searches.
         */
        private void bindViews(View itemView) {
            itemContainer = itemView.findViewById(R.id.mainItemContainer);
            headImage = (LoadImageView) itemView.findViewById(R.id.headImageView);
            nicknameView = (TextView) itemView.findViewById(R.id.nicknameView);

            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
            distanceView = (TextView) itemView.findViewById(R.id.distanceView);
            distanceImage = (LoadImageView) itemView.findViewById(R.id.distanceImageView);

            storeCouponDetails = itemView.findViewById(R.id.ll_storeCouponDetails);
            favorableContainer = itemView.findViewById(R.id.favorableCouponDesContainer);
            favorableText = (TextView) itemView.findViewById(R.id.favorableCouponDesTextView);
            discountContainer = itemView.findViewById(R.id.discountCouponDesContainer);
            discountText = (TextView) itemView.findViewById(R.id.discountCouponDesTextView);
            freeContainer = itemView.findViewById(R.id.freeCouponDesContainer);
            freeText = (TextView) itemView.findViewById(R.id.freeCouponDesTextView);
            giftContainer = itemView.findViewById(R.id.giftCouponDesContainer);
            giftText = (TextView) itemView.findViewById(R.id.giftCouponDesTextView);
            expandArrow = (LoadImageView) itemView.findViewById(R.id.iv_expandableArrow);
            couponDetailsList = itemView.findViewById(R.id.ll_storeCouponDetailsList);
            couponIcon = itemView.findViewById(R.id.ll_storeCouponIcon);
            favorableIcon = (TextView) itemView.findViewById(R.id.tv_favorableCouponDesIcon);
            discountIcon = (TextView) itemView.findViewById(R.id.tv_discountCouponDesIcon);
            freeIcon = (TextView) itemView.findViewById((R.id.tv_freeCouponDesIcon));
            giftIcon = (TextView) itemView.findViewById((R.id.tv_giftCouponDesIcon));

            industryView = (TextView) itemView.findViewById(R.id.tv_industry);
            storeMoldView = (TextView)itemView.findViewById(R.id.tv_isstoreMold);
        }
    }
}
