/*
 * Runs a map page that locates the user, lists points of interest around the map centre, can mark
 * a second location with the distance to it, plans bus, driving or walking routes and can return a
 * chosen location on exit. Options come from a BaiduMapConfig intent extra read in
 * onActivityCreated before initMap wires the views. Each resume requests location permission; once
 * it is held, getLocationPermission calls startLocation, whose fixes reach onLocationReceived,
 * which moves the camera, reverse-geocodes the centre and starts a nearby search answered in
 * onPoiSearched. Camera moves, typed queries and route buttons restart these asynchronous searches
 * through shared centre, keyword, page and currentLocation fields.
 */
package com.brivevex.tutu.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.overlay.BusRouteOverlay;
import com.amap.api.maps.overlay.DrivingRouteOverlay;
import com.amap.api.maps.overlay.WalkRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.brivevex.tutu.R;
import com.brivevex.tutu.model.LocationDetails;
import com.brivevex.tutu.model.OnLocationReceivedListener;
import com.brivevex.tutu.thirdparty.location.LocationGetter;
import com.brivevex.tutu.ui.customeview.MySearchView;
import com.brivevex.tutu.ui.customeview.PullToRefreshRecyclerView;
import com.brivevex.tutu.utils.LocationUtils;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 地图选址的页面
 */
@RuntimePermissions
public class FragmentMap extends FragmentBase implements AMap.OnCameraChangeListener, AMap
        .OnPOIClickListener, LocationSource, GeocodeSearch.OnGeocodeSearchListener, PoiSearch
        .OnPoiSearchListener, RouteSearch.OnRouteSearchListener, OnLocationReceivedListener,
        MySearchView.SearchActionListener {

    /**
     * Position in quickKeywords of the next fallback keyword; onPoiSearched advances it each time
     * an empty bounded search switches keyword, and once it reaches the array length no further
     * automatic keyword is tried and onLocationReceived skips its nearby search.
     */
    int keywordIndex = 0;
    /**
     * Page to request in the next POI query: reset to 0 for every new search and incremented only
     * when a page returns results, so 0 also tells onPoiSearched to replace the list rather than
     * append to it.
     */
    int pageNum = 0;
    /**
     * Keyword of the current POI search, either one of the quick keywords or the text typed into
     * the search box.
     */
    private String keyword = "";
    /**
     * Index of the highlighted row in the nearby list, -1 when none; cleared together with
     * selectedPoiView whenever a new search starts.
     */
    int selectedIndex = -1;
    /**
     * View marking the selected row; onPoiSearched hides it and drops the reference when a page-0
     * search replaces the list.
     */
    View selectedPoiView;
    /**
     * Holds the most recent PoiSearch; each searchNearbyPoi call replaces it with a new one built
     * for the current query.
     */
    private PoiSearch poiSearch;
    private BaiduMapConfig mapConfig;
    /**
     * Fallback keywords for searches around the map centre, taken in order through keywordIndex
     * while a bounded search keeps coming back empty.
     */
    private String[] quickKeywords = new String[]{"街道", "大厦",
            "美食", "酒店", "小区", "景点"};
    /**
     * When true the POI search is limited to a 2000 metre radius around the centre; a typed search
     * turns it off, and any camera movement or the search view's right icon turns it back on.
     */
    private boolean useSearchBound = true;
    /**
     * Nearby result list, created lazily by searchNearbyPoi as a NearbyPoiAdapter; its data list
     * is cleared, filled and redrawn by onPoiSearched.
     */
    PullToRefreshRecyclerView<PoiItem> poiListView;

    /**
     * Zoom used by moveToLocation; showLocationMarkers sets it from the distance between the two
     * markers, or to 15 when no distance is shown.
     */
    float zoomLevel = 15f;
    private MapView mapView;
    private View mapContainer;
    private View locationDisableView;
    private View searchViewContainer;
    private MySearchView searchView;

    /**
     * Route endpoints, set only by showLocationMarkers when both the other location and the
     * distance are shown; while either is null searchRouteResult clears the map and draws nothing.
     */
    private LatLng myLatLng;
    private LatLng targetLatLng;
    /**
     * Marker icons for the user and the other location, released in onDestroy.
     */
    private BitmapDescriptor myIcon = BitmapDescriptorFactory.fromResource(R.drawable.dt_06_big);
    private BitmapDescriptor shopIcon = BitmapDescriptorFactory.fromResource(R.drawable.dt_03_big);
    /**
     * The route toolbar views below are looked up only when mapConfig.showRoute is true and stay
     * null otherwise, so the select*Mode methods depend on being reached from those buttons.
     */
    private LinearLayout routeToolbar;
    private TextView navigationView;

    private Button transitButton;
    private Button drivingButton;
    private Button walkButton;

    /* 公交路线选择 */
    private LinearLayout busRouteContainer;
    private TextView busDefaultView;
    private TextView busChangeView;
    private TextView busWalkView;
    private TextView busNoSubwayView;

    /**
     * Shared route planner whose results come back to this fragment's on*RouteSearched callbacks.
     */
    private RouteSearch routeSearch;

    /**
     * Custom style for the location dot, built in initMap and reapplied by the route callbacks
     * after aMap.clear().
     */
    private MyLocationStyle locationStyle;

    /**
     * Set by activate when the map enables its location layer; fixes from the map listener are
     * passed to it so the map can draw the location dot.
     */
    private OnLocationChangedListener locationChangedListener;

    /**
     * Set in onDestroy so a late location callback does not add markers to a destroyed map.
     */
    private boolean isDestroyed;

    /**
     * onCameraChangeFinish starts a new geocode and nearby search only while isLoading is false
     * and isValidated is true; onPoiSearched clears isLoading whenever a non-null result arrives.
     */
    boolean isLoading;
    boolean isValidated;

    /**
     * Created in startLocation and null until then, which is why most callers check it first.
     */
    private LocationGetter locationHelper;


    private TextView locationTextView;
    /**
     * Location returned when the page closes: picked in onLocationReceived from the preset or the
     * fresh fix, then overwritten by each reverse-geocode result and by the selected list address
     * in showExitDialog.
     */
    LocationDetails currentLocation;
    /**
     * Image found in onLocationReceived and hidden by onCameraChange whenever the map starts
     * moving.
     */
    ImageView chosenImageView;

    /**
     * Address and detail address of the selected list entry; they take precedence over the
     * geocoded address in showExitDialog and are cleared when a page-0 search replaces the list.
     */
    String selectedAddress;
    String selectedDetailAddress;

    /**
     * Cleared whenever a non-null POI result arrives, before the list update decides how to
     * notify.
     */
    boolean isLoadingMore;
    /**
     * Current map centre, written before each programmatic camera move and after each user move;
     * it is the centre of the bounded POI search and the point compared in onCameraChangeFinish.
     */
    private double centerLat;
    private double centerLng;
    /**
     * First location fix received; kept once set because it is only written while myLatitude is
     * still 0.
     */
    double myLatitude;
    double myLongitude;

    /**
     * Map controller obtained in initMap; every marker, camera and overlay call goes through it.
     */
    AMap aMap;


    /**
     * Inflates the layout and keeps it in contentView, which every later findViewById in this
     * class reads.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_map, container, false);
        return contentView;
    }

    /**
     * Nothing is set up without an activity. The config must arrive as the serializable extra
     * baiduMapConfig; without it the activity finishes and initMap never runs. The loading view
     * shown here is hidden once a location arrives or when location access is unavailable.
     */
    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (activity != null) {
            activity.showLoadingView(true);

            //获取配置
            mapConfig = (BaiduMapConfig) activity.getIntent().getSerializableExtra("baiduMapConfig");

            if (mapConfig == null) {
                activity.finish();
                return;
            }

            mapView = (MapView) contentView.findViewById(R.id.mapView);
            // MapView needs the lifecycle calls forwarded to it, starting with onCreate and the
            // saved state, before getMap is used in initMap.
            mapView.onCreate(savedInstanceState);
            initMap();
        }
    }

    /**
     * 获取权限
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public void getLocationPermission() {
        // Runs once the listed permissions are held; visibility is updated before locating starts,
        // and it reads containers found in initMap, so initMap must have run first.
        updateLocationVisibility();
        startLocation();
    }


    /**
     * 开始定位
     */
    private void startLocation() {
        // The LocationGetter is created once and reused; this fragment is its listener, so every
        // fix comes back through onLocationReceived.
        if (locationHelper == null) {
            locationHelper = new LocationGetter(activity, this);
        }

        // Locating is requested only when LocationUtils reports location access available;
        // otherwise the disabled panel shown by updateLocationVisibility stays in place.
        if (LocationUtils.isLocationAccessable(activity)) {
            locationHelper.getLocation();
        }
    }

    /**
     * 提示用户定位权限
     */
    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public void showRationaleForLocation(final PermissionRequest request) {
        // Shows a yes/no dialog with settings and cancel buttons; PermissionDialogClickListener3
        // receives the pending request so the chosen button can decide it.
        if (activity != null) {
            activity.showYesNoDialog(getString(R.string.setting), getString(R.string.cancel),
                    getString(R.string.alert_location_permission),
                    new PermissionDialogClickListener3(this, request));
        }
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public void onLocationDenied() {
        // Denial only shows a dialog; no locating is started.
        ToastUtils.getInstance().showDialog(activity,
                getString(R.string.denied_location_permission));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the permission result to LocationPermissionHelper, the same helper that
        // onResume uses to request the permission.
        LocationPermissionHelper.onLocationPermissionResult(this, requestCode, grantResults);
    }


    /**
     * 更新可见性
     */
    private void updateLocationVisibility() {
        // Shows the map and search box when location access is available; otherwise hides them,
        // hides the loading view and shows the disabled panel whose button opens location settings
        // through LocationSettingsClickListener.
        if (LocationUtils.isLocationAccessable(activity)) {
            mapContainer.setVisibility(View.VISIBLE);
            searchViewContainer.setVisibility(View.VISIBLE);

            locationDisableView.setVisibility(View.GONE);
        } else {
            if (activity != null) {
                activity.showLoadingView(false);
            }
            mapContainer.setVisibility(View.GONE);
            searchViewContainer.setVisibility(View.GONE);

            locationDisableView.setVisibility(View.VISIBLE);

            View openButton = contentView.findViewById(R.id.openGPSBtn);
            openButton.setVisibility(View.VISIBLE);
            openButton.setOnClickListener(new LocationSettingsClickListener(this));
        }

        //关闭了搜索
        if (mapConfig != null && !mapConfig.enableSearch) {
            // Applied after the branch above, so with search disabled the search box and nearby
            // list stay hidden even when location is available.
            searchViewContainer.setVisibility(View.GONE);
            contentView.findViewById(R.id.mapSearchNearbyContainer).setVisibility(View.GONE);
        }
    }


    /**
     * 初始化地图
     */
    private void initMap() {
        // 初始化地图
        aMap = mapView.getMap();

        // Touch events of the whole activity are handed to MapTouchListener, which receives this
        // fragment.
        activity.setOnActivityDispatchTouchEventListener(new MapTouchListener(this));

        UiSettings uiSettings = aMap.getUiSettings(); //aMap 是地图控制器对象。
        uiSettings.setAllGesturesEnabled(true); // 设置所有手势的开启
        uiSettings.setZoomControlsEnabled(true); // 设置缩放控制button是否显示

        uiSettings.setMyLocationButtonEnabled(false); // 设置默认定位按钮是否显示
        uiSettings.setCompassEnabled(true);//开启指南针
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);// 更换logo


        //设置地图的定位资源(可以理解为自定义图标)
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationType(3);
        // Because of setLocationSource(this) above, the map calls activate and deactivate on this
        // fragment; the POI click listener lets onPOIClick label tapped map points.
        aMap.setOnPOIClickListener(this);

        // 自定义系统定位蓝点
        locationStyle = new MyLocationStyle();
        // The location dot style is built here but applied only in the route callbacks.
        locationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.location_marker));
        locationStyle.strokeColor(Color.BLACK);
        locationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));


        //路由查询
        routeSearch = new RouteSearch(activity);
        // Route results for every mode return to this fragment's on*RouteSearched methods.
        routeSearch.setRouteSearchListener(this);


        //定位数据搜索和分析
        locationTextView = (TextView) contentView.findViewById(R.id.locationView);
        // The search view reports submitted text and icon taps to onAction; the address text view
        // starts invisible and onRegeocodeSearched keeps it gone.
        searchView = (MySearchView) contentView.findViewById(R.id.mySearchView);
        searchView.setMySearchViewEditBG(R.drawable.baidumap_search_bg);
        searchView.setDoneBtnVisibility(View.GONE);
        searchView.setEditViewGravity(Gravity.CENTER);
        searchView.setOnSearchViewActionListener(this);
        locationTextView.setVisibility(View.INVISIBLE);


        // Camera events drive onCameraChange and onCameraChangeFinish, which restart the nearby
        // search after the user moves the map.
        aMap.setOnCameraChangeListener(this);// 对amap添加移动地图事件监听器


        // These containers are only looked up here, so updateLocationVisibility must not run
        // before initMap.
        mapContainer = contentView.findViewById(R.id.mapViewContainer);
        searchViewContainer = contentView.findViewById(R.id.mySearchViewContainer);
        locationDisableView = contentView.findViewById(R.id.locationDisableView);

        //配置路由规划
        if (mapConfig != null && mapConfig.showRoute) {
            // The route toolbar and the four bus-option tabs are wired only in route mode; every
            // click is routed to onClick by view id.
            routeToolbar = (LinearLayout) contentView.findViewById(R.id.toolbar_map);
            routeToolbar.setVisibility(View.VISIBLE);

            navigationView = (TextView) contentView.findViewById(R.id.toolbarNavigation_map);
            navigationView.setOnClickListener(this);

            transitButton = (Button) contentView.findViewById(R.id.toolbar_map_transit_btn);
            transitButton.setOnClickListener(this);
            drivingButton = (Button) contentView.findViewById(R.id.toolbar_map_driving_btn);
            drivingButton.setOnClickListener(this);
            walkButton = (Button) contentView.findViewById(R.id.toolbar_map_walk_btn);
            walkButton.setOnClickListener(this);


            busRouteContainer = (LinearLayout) contentView.findViewById(R.id.map_bus_route_container);
            busDefaultView = (TextView) contentView.findViewById(R.id.map_bus_default);
            busDefaultView.setOnClickListener(this);
            busChangeView = (TextView) contentView.findViewById(R.id.map_bus_Leasechange);
            busChangeView.setOnClickListener(this);
            busWalkView = (TextView) contentView.findViewById(R.id.map_bus_Leasewalk);
            busWalkView.setOnClickListener(this);
            busNoSubwayView = (TextView) contentView.findViewById(R.id.map_bus_nosubway);
            busNoSubwayView.setOnClickListener(this);

        }

    }


    /**
     * 根据两个标注点的距离远近，来设置合适的缩放比例
     */
    private int calculateZoomLevel(float distance) {
        Map<Integer, Integer> map = new HashMap<>();
        map.put(2, 20);
        map.put(5, 19);
        map.put(12, 18);
        map.put(25, 17);
        map.put(50, 16);
        map.put(100, 15);
        map.put(250, 14);
        map.put(500, 13);
        map.put(1000, 12);
        map.put(2000, 11);
        map.put(5000, 10);
        map.put(10000, 9);
        map.put(15000, 8);
        map.put(25000, 7);
        map.put(50000, 6);
        map.put(100000, 5);
        map.put(250000, 4);
        map.put(500000, 3);

        List<Integer> list = new ArrayList<Integer>();
        for (Integer a : map.keySet()) {
            list.add(a);
        }
        // HashMap keys have no order, so they are sorted ascending before the first key not
        // smaller than distance / 4 is chosen. For example 3000 gives 750, the first key at or
        // above it is 1000, so the zoom is 12; 8 gives 2 and zoom 20.
        Collections.sort(list);
        for (Integer i : list) {
            if ((distance / 4) <= i) {
                return map.get(i);
            }
        }
        return 20;
    }


    private void showLocationMarkers(LatLng currentLatLng, LatLng shopLatLng) {
        // Skips everything after onDestroy, when the map is no longer usable.
        if (isDestroyed) return;

        // The other location gets a marker only when configured and when onLocationReceived found
        // it valid; the distance text is hidden first and shown again only in the distance branch.
        if (mapConfig != null && mapConfig.showOtherLocation && shopLatLng != null) {
            //显示其它位置
            MarkerOptions shop = new MarkerOptions().anchor(0.5f, 0.5f).position(shopLatLng)
                    .icon(shopIcon).draggable(false).title("商家位置");
            aMap.addMarker(shop);

            TextView distanceTextView = (TextView) contentView.findViewById(R.id.distanceView);
            distanceTextView.setVisibility(View.GONE);
            if (mapConfig.showDistance) {
                //显示距离的情况下，则不显示当前定位的具体位置了。
                locationTextView.setVisibility(View.GONE);
                contentView.findViewById(R.id.markView).setVisibility(View.GONE);
                //显示距离的
                MarkerOptions me = new MarkerOptions().anchor(0.5f, 0.5f)
                        .position(currentLatLng).icon(myIcon).draggable(false).title("我的位置");
                aMap.addMarker(me);

                //计算距离
                float distance = AMapUtils.calculateLineDistance(currentLatLng, shopLatLng);
                // The straight-line distance from AMapUtils, in metres, sets zoomLevel through
                // calculateZoomLevel before the camera move below; m2KM formats the same number
                // for the label.
                zoomLevel = calculateZoomLevel(distance);

                String lineDistance = StringUtils.m2KM(distance);
                distanceTextView.setVisibility(View.VISIBLE);
                distanceTextView.setText("两地相距" + lineDistance);

                // Storing both points here is what enables route planning; in every other case
                // myLatLng and targetLatLng keep their previous values.
                myLatLng = currentLatLng;
                targetLatLng = shopLatLng;

            } else {
                zoomLevel = 15f;
            }
        }

        LogUtils.i(tag, "我的定位信息： " + currentLatLng);
        // The camera always centres on the user's point, not the other location, at the zoom
        // chosen above; moveToLocation also starts a reverse geocode of that point.
        moveToLocation(currentLatLng.latitude, currentLatLng.longitude);

    }


    //---------------------定位完成-------------------------

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Only the listener is kept; locating itself is driven by LocationGetter, not by this
        // call.
        this.locationChangedListener = onLocationChangedListener;
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Also called from onPause and onDestroy, so locating stops whenever the page is paused or
        // destroyed.
        if (locationHelper != null) {
            locationHelper.stopLocation();
        }
    }


    @Override
    public void onLocationReceived(LocationDetails location, boolean isFromMapListener,
                                   AMapLocation aMapLocation) {
        // Two kinds of callback arrive here: continuous fixes from the map listener, used only to
        // move the location dot, and a single repackaged fix, which drives markers, camera and
        // search.
        LatLng currentLatLng = null;
        if (isFromMapListener) {
            LogUtils.d(tag, "获取到了定位信息： " + aMapLocation);
            //从地图定位监听器返回的，即连续定位监听器
            if (aMapLocation == null && locationHelper != null) {
                locationHelper.getLocation();
                LogUtils.d(tag, "onLocationReceived() 获取到地理位置信息为空");
            } else {
                if (activity != null) {
                    activity.showLoadingView(false);
                }
                if (locationChangedListener != null && aMapLocation != null) {
                    // Only fixes with error code 0 reach the map's listener.
                    if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                        //设置我的定位信息。
                        locationChangedListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                    }
                }
            }
            return;

        } else {
            LogUtils.d(tag, "获取到了定位信息： " + location);
            //这个是我们自己的重新定位监听器返回的数据，重新封装过的一次定位数据
            if (locationHelper != null) {
                // Locating is stopped first and restarted only when the fix is null, so one
                // successful fix per request sets up the page.
                locationHelper.stopLocation();

                if (location == null) {
                    locationHelper.getLocation();
                    LogUtils.d(tag, "onLocationReceived() 获取到地理位置信息为空");
                    return;
                }
                //设置当前位置view
                if (activity != null) {
                    activity.showLoadingView(false);
                }


                if (myLatitude == 0) {
                    //这个只用一次
                    myLatitude = location.getLatitude();
                    myLongitude = location.getLongitude();
                }


                //当前位置点击
                ResetLocationClickListener listener = new ResetLocationClickListener(this, location);
                TextView currentSelectView = (TextView) contentView.findViewById(R.id
                        .currentSelectView);
                currentSelectView.setText(location.getAddrStr());
                contentView.findViewById(R.id.curSelectedContainer).setOnClickListener(listener);
                chosenImageView = (ImageView) contentView.findViewById(R.id.choosedImageView);

                //重新定位点击
                View locationView = contentView.findViewById(R.id.locatieMyPositionView);
                locationView.setVisibility(View.VISIBLE);
                locationView.setOnClickListener(listener);


                LogUtils.d(tag, "onLocationReceived() 获取当前的定位信息……" + location);

                //设置定位到的位置或者是传进来的位置
                if (mapConfig != null) {

                    // A preset location with latitude 0 counts as absent, so the fresh fix is
                    // used; otherwise the preset becomes both the displayed point and
                    // currentLocation.
                    if (mapConfig.showMyLocation) {
                        //用户的预设定位优先
                        LocationDetails myLocation = mapConfig.presetMyLocation;
                        if (myLocation == null || myLocation.latitude == 0) {
                            LogUtils.d(tag, "onLocationReceived() 使用当前的定位信息……" + location);
                            //显示自己定位的位置
                            currentLatLng = new LatLng(location.latitude, location.longitude);
                            currentLocation = location;
                        } else {
                            LogUtils.d(tag, "onLocationReceived() 使用预设的我的定位信息……" + myLocation);
                            //显示自己预设的定位
                            currentLatLng = new LatLng(myLocation.latitude, myLocation.longitude);
                            currentLocation = myLocation;
                        }

                    }
                    //需要显示其他地点
                    LatLng shopLatLng = null;
                    // The other location is likewise ignored when null or at latitude 0, leaving
                    // shopLatLng null so showLocationMarkers adds no second marker or distance.
                    if (mapConfig.showOtherLocation) {
                        LocationDetails shopDetails = mapConfig.otherLocation;
                        if (shopDetails == null || shopDetails.latitude == 0) {
                            LogUtils.d(tag, "onLocationReceived() 传入的 其他定位信息有误……");
                        } else {
                            LogUtils.d(tag, "onLocationReceived() 显示其他定位信息……" + shopDetails);
                            shopLatLng = new LatLng(shopDetails.latitude, shopDetails.longitude);
                        }
                    }


                    if (mapConfig.enableSearch) {
                        // Once every quick keyword has been used, the method returns here and
                        // skips showLocationMarkers as well.
                        if (keywordIndex >= quickKeywords.length) {
                            return;
                        }
                        //如果是可以搜索的状态，获得周边POI信息。
                        LogUtils.d(tag, "获取到定位信息。。。。搜索附近地址");
                        // The nearby search starts from page 0 with the keyword at keywordIndex,
                        // centred on the chosen point.
                        keyword = quickKeywords[keywordIndex];
                        pageNum = 0;
                        centerLat = currentLatLng.latitude;
                        centerLng = currentLatLng.longitude;
                        searchNearbyPoi();
                    }
                    // Runs right after the search request is sent, since the search itself answers
                    // asynchronously in onPoiSearched.
                    showLocationMarkers(currentLatLng, shopLatLng);
                }

            }
        }
    }


    /**
     * 移动到指定位置
     */
     void moveToLocation(double latitude, double longitude) {
        // The centre is stored before animating so that onCameraChangeFinish sees the same target
        // when the animation ends and does not start a second search for this move.
        centerLat = latitude;
        centerLng = longitude;

        aMap.animateCamera(CameraUpdateFactory
                .newLatLngZoom(new LatLng(centerLat, centerLng), zoomLevel), 500, null);

        // Requires locationHelper, created in startLocation; the reverse-geocode result updates
        // currentLocation in onRegeocodeSearched.
        locationHelper.geocodeToAddress(new LatLonPoint(centerLat, centerLng), this);
        LogUtils.i(tag, "当前中心点位置： " + centerLat + "  " + centerLng);
    }

    //-------------------------------------跳转------------------------------------

    /**
     * 显示退出的Dialog
     */
    private void showExitDialog() {
        // The empty intent goes to LocationDialogClickListener together with whether a valid
        // location exists, so the dialog buttons decide what is returned.
        final Intent intent = new Intent();
        // Without needLocationBack the page just finishes with a slide animation.
        if (mapConfig != null && mapConfig.needLocationBack) {
            //需要返回地址的情况下
            String message;
            boolean hasCurrentLocation = false;
            // currentLocation counts as valid only when it exists and LocationUtils accepts both
            // its coordinates.
            if (currentLocation == null || !LocationUtils.isValidateLatitude(currentLocation
                    .latitude) || !LocationUtils.isValidateLogitude(currentLocation.longitude)) {
                message = "位置信息获取失败。";
            } else {
                hasCurrentLocation = true;
                //获取地址信息
                //优先使用列表中选中地点的地址
                if (!TextUtils.isEmpty(selectedAddress)) {
                    currentLocation.setAddrStr(selectedAddress);
                }

                // The detail address is set to null when nothing was selected, so a value from an
                // earlier selection is not kept.
                if (!TextUtils.isEmpty(selectedDetailAddress)) {
                    currentLocation.setDetailAddress(selectedDetailAddress);
                } else {
                    currentLocation.setDetailAddress(null);
                }

                // If the address is still empty after geocoding, the message instead says only the
                // coordinates were obtained.
                message = "您选择的位置信息为：" + currentLocation.getAddrStr() + "。";
                if (StringUtils.isEmpty(currentLocation.getAddrStr())) {
                    message = "获取您的位置坐标信息，但是未解析出具体的地理位置。";
                }
            }

            DialogInterface.OnClickListener listener = new LocationDialogClickListener
                    (this, hasCurrentLocation, intent);

            AlertDialog exitDialog = new AlertDialog.Builder(activity).setTitle(R.string.tips)
                    .setMessage(message)
                    .setPositiveButton(activity.getString(R.string.sure), listener)
                    .setNegativeButton(activity.getString(R.string.cancel), listener).create();

            // Touching outside cannot dismiss the dialog, so the user must choose one of the two
            // buttons.
            exitDialog.setCanceledOnTouchOutside(false);
            exitDialog.show();
        } else {
            //直接退出
            activity.finish();
            activity.overridePendingTransition(R.anim.open_left_in, R.anim.close_right_out);
        }
    }

    //---------------------------路由规划-----------------------------

    private void selectTransitMode() {
        // Only highlights transit and shows the bus options; no route is searched until one of
        // those options is chosen.
        transitButton.setBackgroundResource(R.drawable.map_route_mode_transit_on);
        drivingButton.setBackgroundResource(R.drawable.map_route_mode_driving_off);
        walkButton.setBackgroundResource(R.drawable.map_route_mode_walk_off);
        busRouteContainer.setVisibility(View.VISIBLE);
    }

    private void selectBusRouteType(int type) {

        // Each route choice asks locationHelper to locate again, passing 30 * 1000, that is 30000,
        // before searching; the route itself uses the stored myLatLng.
        if (locationHelper != null) {
            locationHelper.getLocationOverAgain(30 * 1000);
        }

        // Types 1 to 4 match the default, fewest-transfer, least-walking and no-subway tabs
        // clicked in onClick; the chosen tab gets the selected background, with left and right
        // shapes for the outer tabs. Any other type changes nothing.
        switch (type) {
            case 1:
                busDefaultView.setBackgroundResource(R.drawable.map_bus_child_selector_left_bg);
                busChangeView.setBackgroundResource(R.drawable.map_bus_child_unselected_middle_bg);
                busWalkView.setBackgroundResource(R.drawable.map_bus_child_unselected_middle_bg);
                busNoSubwayView.setBackgroundResource(R.drawable.map_bus_child_unselected_right_bg);
                searchRouteResult(1, RouteSearch.BusDefault, myLatLng, targetLatLng);
                break;
            case 2:
                busDefaultView.setBackgroundResource(R.drawable.map_bus_child_unselected_left_bg);
                busChangeView.setBackgroundResource(R.drawable.map_bus_child_selector_middle_bg);
                busWalkView.setBackgroundResource(R.drawable.map_bus_child_unselected_middle_bg);
                busNoSubwayView.setBackgroundResource(R.drawable.map_bus_child_unselected_right_bg);
                searchRouteResult(1, RouteSearch.BusLeaseChange, myLatLng, targetLatLng);
                break;
            case 3:
                busDefaultView.setBackgroundResource(R.drawable.map_bus_child_unselected_left_bg);
                busChangeView.setBackgroundResource(R.drawable.map_bus_child_unselected_middle_bg);
                busWalkView.setBackgroundResource(R.drawable.map_bus_child_selector_middle_bg);
                busNoSubwayView.setBackgroundResource(R.drawable.map_bus_child_unselected_right_bg);
                searchRouteResult(1, RouteSearch.BusLeaseWalk, myLatLng, targetLatLng);
                break;
            case 4:
                busDefaultView.setBackgroundResource(R.drawable.map_bus_child_unselected_left_bg);
                busChangeView.setBackgroundResource(R.drawable.map_bus_child_unselected_middle_bg);
                busWalkView.setBackgroundResource(R.drawable.map_bus_child_unselected_middle_bg);
                busNoSubwayView.setBackgroundResource(R.drawable.map_bus_child_selector_right_bg);
                searchRouteResult(1, RouteSearch.BusNoSubway, myLatLng, targetLatLng);
                break;
        }
    }

    private void selectDrivingMode() {
        if (locationHelper != null) {
            locationHelper.getLocationOverAgain(30 * 1000);
        }
        transitButton.setBackgroundResource(R.drawable.map_route_mode_transit_off);
        drivingButton.setBackgroundResource(R.drawable.map_route_mode_driving_on);
        walkButton.setBackgroundResource(R.drawable.map_route_mode_walk_off);
        busRouteContainer.setVisibility(View.GONE);
        // Search mode 2 is the driving query.
        searchRouteResult(2, RouteSearch.DrivingMultiStrategy, myLatLng, targetLatLng);
    }

    private void selectWalkMode() {
        if (locationHelper != null) {
            locationHelper.getLocationOverAgain(30 * 1000);
        }
        transitButton.setBackgroundResource(R.drawable.map_route_mode_transit_off);
        drivingButton.setBackgroundResource(R.drawable.map_route_mode_driving_off);
        walkButton.setBackgroundResource(R.drawable.map_route_mode_walk_on);
        busRouteContainer.setVisibility(View.GONE);
        // Search mode 3 is the walking query.
        searchRouteResult(3, 5, myLatLng, targetLatLng);
    }

    //---------------------------------------------------------

    @Override public void onClick(View v) {
        // Dispatches by view id; ids not listed here are ignored.
        switch (v.getId()) {
            // The toolbar back button returns to previousFragment when one exists, otherwise it
            // goes through onBackPressed, which opens the exit dialog.
            case R.id.toolbarNavigation:
                //返回按钮
                if (previousFragment != null) {
                    showFragment(previousFragment, true);
                } else {
                    onBackPressed();
                }
                break;
            case R.id.map_bus_default:
                //公共交通默认
                selectBusRouteType(1);
                break;
            case R.id.map_bus_Leasechange:
                //公共交通最少换乘
                selectBusRouteType(2);
                break;
            case R.id.map_bus_Leasewalk:
                //公共交通最少步行
                selectBusRouteType(3);
                break;
            case R.id.map_bus_nosubway:
                //公共交通不乘地铁
                selectBusRouteType(4);
                break;
            // The done button opens the exit dialog that can return the chosen location.
            case R.id.toolbarRightMenu:
                //完成按钮
                showExitDialog();
                break;
            // In route mode the map toolbar's back button also leads to the exit dialog through
            // onBackPressed.
            case R.id.toolbarNavigation_map:
                LogUtils.e(tag, "click back btn.");
                onBackPressed();
                break;
            case R.id.toolbar_map_transit_btn:
                selectTransitMode();
                break;
            case R.id.toolbar_map_driving_btn:
                selectDrivingMode();
                break;
            case R.id.toolbar_map_walk_btn:
                selectWalkMode();
                break;
        }
    }


    /**
     * Returning true consumes the back press; the page closes only through showExitDialog.
     */
    @Override public boolean onBackPressed() {
        showExitDialog();
        return true;
    }

    @Override public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }

        // Permission is requested through LocationPermissionHelper on every resume, not only the
        // first.
        LocationPermissionHelper.requestLocationPermission(this);
        if (!isHidden()) {
            if (toolbarState != null) {
                // In route mode the shared toolbar is hidden because the layout's own route
                // toolbar is shown; otherwise it becomes a titled toolbar whose 完成 menu appears
                // only when a location must be returned, and back presses are routed to this
                // fragment.
                if (mapConfig != null && mapConfig.showRoute) {
                    toolbarState.visibility = View.GONE;
                } else {
                    toolbarState.showNavigation = true;
                    toolbarState.showTitle = true;
                    toolbarState.showSearch = false;
                    toolbarState.showRightIcon = false;
                    toolbarState.rightIconRes = 0;
                    toolbarState.showRightMenu = mapConfig != null && mapConfig.needLocationBack;
                    toolbarState.rightMenuText = "完成";
                    toolbarState.title = "地图定位";
                    activity.setOnBackPressedListener(this);
                }

                // setToolbar applies the toolbarState prepared above.
                setToolbar();
            }
        }
    }

    @Override public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
        // Locating stops while the page is paused.
        deactivate();
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map saves its own state into the same bundle.
        mapView.onSaveInstanceState(outState);
    }

    @Override public void onStop() {
        super.onStop();
        // Removes the back listener set in onResume so back presses no longer reach this fragment
        // once it is stopped.
        activity.setOnBackPressedListener(null);
    }


    @Override public void onDestroy() {
        super.onDestroy();
        // Set before the map is destroyed so showLocationMarkers stops touching it; the icon
        // bitmaps are released before the map itself.
        isDestroyed = true;
        if (shopIcon != null) {
            shopIcon.recycle();
            shopIcon = null;
        }

        if (myIcon != null) {
            myIcon.recycle();
            myIcon = null;
        }

        if (mapView != null) {
            mapView.onDestroy();
        }
        deactivate();
    }

    //搜索相关--------------------------------------------------------------
    final void searchNearbyPoi() {
        // Does nothing when search is disabled. Reads keyword, pageNum, the centre and
        // useSearchBound, so callers set those first; results come back to onPoiSearched.
        if (mapConfig.enableSearch) {
            LinearLayout poiListContainer = (LinearLayout) contentView.findViewById(R.id
                    .mapSearchNearbyContainer);
            // The list is created on first use and added to the nearby container once, filling it;
            // without an activity no list can be made and the search is skipped.
            if (poiListView == null) {
                if (activity != null) {
                    poiListView = new NearbyPoiAdapter(this, activity);
                }
                if (poiListView == null) {
                    return;
                }
                poiListView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
                poiListContainer.addView(poiListView);
            }

            // Each query asks for one page of 10 items for the current keyword.
            PoiSearch.Query query = new PoiSearch.Query(keyword, "", "");
            query.setPageNum(pageNum);
            query.setPageSize(10);

            try {
                poiSearch = new PoiSearch(activity, query);
                poiSearch.setOnPoiSearchListener(this);

                // In bounded mode the search covers 2000 metres around centerLat and centerLng; a
                // typed search runs without this bound.
                if (useSearchBound) {
                    poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(centerLat, centerLng),
                            2000, true));// 设置中心点
                }
                poiSearch.searchPOIAsyn();
            } catch (Exception e) {
                // Failures building or sending the query are only logged, so the list keeps its
                // current rows.
                LogUtils.e(tag, e.getMessage());
            }
        }


    }

    /**
     * Type 1 is a submitted search text, type 2 a tap on the right-hand icon.
     */
    @Override public void onAction(int actionType, String content) {
        switch (actionType) {
            case 1:
                //中间输入框
                hideSoftKeyboard(); //隐藏键盘
                if (!StringUtils.isEmpty(content)) {
                    // A non-empty typed search clears the selection, searches without the radius
                    // bound and starts from page 0; empty text is ignored.
                    selectedIndex = -1;
                    selectedPoiView = null;
                    this.useSearchBound = false;
                    pageNum = 0;
                    this.keyword = content;
                    searchNearbyPoi();
                }
                break;
            case 2:
                //右边的图标
                keyword = quickKeywords[0];
                this.useSearchBound = true;
                break;
        }
    }

    @Override public void onCameraChange(CameraPosition cameraPosition) {
        // Any camera movement, including one started by moveToLocation, switches back to bounded
        // nearby search, and the chosen-item image is hidden while moving.
        useSearchBound = true;

        if (chosenImageView != null) {
            chosenImageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override public void onCameraChangeFinish(CameraPosition cameraPosition) {
        LogUtils.i(tag, "当前地图的缩放比例：  " + cameraPosition.zoom);

        LatLng target = cameraPosition.target;
        //防止自动移动到当前位置
        if (centerLat != target.latitude || centerLng != target.longitude) {
            // Only a target different from the stored centre is treated as a new position; moves
            // started by moveToLocation end at the stored centre and are skipped.
            centerLat = target.latitude;
            centerLng = target.longitude;

            LogUtils.i(tag, "  onCameraChangeFinish  = " + centerLat + "  " + centerLng);
            LogUtils.i(tag, "enableSearch:" + mapConfig.enableSearch + ",isLoading:" +
                    isLoading + ",validateStatus:" + isValidated);
            // A new search needs search enabled, no load in progress and isValidated set; it
            // re-geocodes the new centre and restarts the list from page 0 with the current
            // keyword.
            if (mapConfig.enableSearch && !isLoading && isValidated) {
                locationHelper.geocodeToAddress(new LatLonPoint(centerLat, centerLng), this);
                pageNum = 0;
                searchNearbyPoi();
                LogUtils.i(tag, " onCameraChangeFinish() : 更新数据……");
            }
        }
    }


    //地理编码和逆地理编码-------------------------------------

    @Override public void onGeocodeSearched(GeocodeResult pois,
                                             int resultCode) {

    }

    @Override public void onRegeocodeSearched(RegeocodeResult result, int errorCode) {
        // A missing result or an empty formatted address hides the address text and leaves
        // currentLocation unchanged.
        if (result == null || result.getRegeocodeAddress() == null || StringUtils.isEmpty(result
                .getRegeocodeAddress().getFormatAddress())) {
            locationTextView.setVisibility(View.GONE);
            LogUtils.i(tag, " 地理位置反编码错误……");
        } else {
            RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
            String formatAddress = regeocodeAddress.getFormatAddress();
            // The coordinates come from the query point rather than the original fix, so
            // currentLocation follows whichever point was geocoded last.
            LatLonPoint latLonPoint = result.getRegeocodeQuery().getPoint();

            if (currentLocation != null) {
                currentLocation.setLatitude(latLonPoint.getLatitude());
                currentLocation.setLongitude(latLonPoint.getLongitude());
                currentLocation.setAddrStr(formatAddress);
            }
            // 搜到的内容：
            String province = regeocodeAddress.getProvince();
            String city = regeocodeAddress.getCity();
            String district = regeocodeAddress.getDistrict();
            String building = regeocodeAddress.getBuilding();

            List<?> crossRoadList = regeocodeAddress.getCrossroads();
            String neighborhood = regeocodeAddress.getNeighborhood();
            String township = regeocodeAddress.getTownship();
            List<?> roadList = regeocodeAddress.getRoads();

            LogUtils.i(tag, "  地址详情  " + building + "  " + neighborhood + "  " + township + "  " +
                    roadList + "  " + crossRoadList);

            if (currentLocation != null) {
                currentLocation.setCity(regeocodeAddress.getCity());
                currentLocation.setDistrict(regeocodeAddress.getDistrict());
                currentLocation.setProvince(regeocodeAddress.getProvince());
                // The area name prefers the neighbourhood and falls back to the township.
                currentLocation.setAoiName(!TextUtils.isEmpty(neighborhood) ? neighborhood :
                        township);
            }

            String numberStr = regeocodeAddress.getStreetNumber().getNumber();
            String str = regeocodeAddress.getStreetNumber().getStreet();

            // When a street is present it is replaced by the formatted address minus as many
            // leading characters as province, city and district have together; with a 2, 2 and 3
            // character prefix the street starts at character 7.
            if (currentLocation != null) {
                // 街道取格式化地址去掉省市区之后的部分
                str = !StringUtils.isEmpty(str) ? formatAddress.substring((province + city +
                        district).length()) : str;
                currentLocation.setStreet(str);
                currentLocation.setStreetNumber(!StringUtils.isEmpty(numberStr) ? numberStr : "");
            }
            // The text is stored but the view stays gone.
            locationTextView.setText(formatAddress);
            locationTextView.setVisibility(View.GONE);
            LogUtils.i(tag, " 地理位置反转……" + latLonPoint.getLatitude() + "  " + latLonPoint
                    .getLongitude() + "  结果为： " + currentLocation);
        }
    }

    //POI  搜索之后的回调
    @Override public void onPoiSearched(PoiResult poiResult, int rCode) {
        //结果为空的情况下
        if (poiResult == null) {
            // A null result stops load-more and leaves the current rows and page untouched.
            poiListView.setCanLoadMore(false);
        } else {
            ArrayList<PoiItem> poiItems = poiResult.getPois();
            // Any non-null result ends both loading flags, which lets onCameraChangeFinish start
            // the next search.
            isLoadingMore = false;
            isLoading = false;

            int oldSize = 0;
            // Page 0 is a new search, so its results, found or not, replace the old ones.
            if (pageNum == 0) {
                poiListView.getDatas().clear();
                if (selectedPoiView != null) {
                    selectedIndex = -1;
                    selectedPoiView.setVisibility(View.INVISIBLE);
                    selectedPoiView = null;
                }
                selectedAddress = null;
                selectedDetailAddress = null;
            }
            // On an empty page load-more stops, and a page-0 search redraws the now empty list.
            if (poiItems == null || poiItems.size() == 0) {
                poiListView.setCanLoadMore(false);
                if (pageNum == 0) {
                    poiListView.notifyDataSetChanged();
                }

                // If earlier pages already filled the list, the empty page just ends the refresh.
                if (poiListView.getDatas().size() > 0) {
                    // 当前页面搜索出来的数据不为空
                    poiListView.setRefreshing(false);
                    return;
                }
                // An empty bounded search with keywords left retries from page 0 with the keyword
                // at keywordIndex and then advances the index; a typed search, which is unbounded,
                // gets no fallback.
                if (useSearchBound && keywordIndex < quickKeywords.length) {
                    // 周边搜索的情况下
                    //自动切换关键字进行搜索
                    LogUtils.i(tag, "搜索到附近，关键字为：" + keyword);
                    pageNum = 0;
                    keyword = quickKeywords[keywordIndex];
                    searchNearbyPoi();
                    keywordIndex++;
                }
            } else {
                //获取到了数据
                //如果有些片段中没有地址信息，过滤掉该数据
                List<PoiItem> removeList = new ArrayList<>();
                // Items with an empty snippet are removed before display, so a page can shrink
                // below 10 rows, even to none, while still counting as loaded.
                for (int i = 0; i < poiItems.size(); i++) {
                    if (StringUtils.isEmpty(poiItems.get(i).getSnippet())) {
                        removeList.add(poiItems.get(i));
                    }
                }
                poiItems.removeAll(removeList);

                poiListView.setCanLoadMore(true);
                oldSize = poiListView.getDatas().size();

                poiListView.getDatas().addAll(poiItems);
                // isLoadingMore was cleared above, so a range insert is sent whenever the list
                // already had rows: with 10 existing rows and 8 new ones it notifies 8 insertions
                // at position 10; a first page redraws the whole list.
                if (!isLoadingMore && oldSize > 0) {
                    poiListView.notifyItemRangeInserted(oldSize, poiListView.getDatas().size() -
                            oldSize);
                } else {
                    poiListView.notifyDataSetChanged();
                }
                // Only a non-empty page advances pageNum, so the next load-more asks for the
                // following page.
                pageNum++;
            }
        }


        // Every path except the early return above reaches here and stops the refresh indicator.
        poiListView.setRefreshing(false);
    }

    @Override public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }
    //地理编码和逆地理编码结束-------------------------------------


    //*******路径查询
    public void searchRouteResult(int search_mode, final int route_mode, LatLng startLatLng,
                                  LatLng endLatLng) {

        //清除原有的地图数据
        aMap.clear();

        // The map is cleared before this check, so markers and earlier routes disappear even when
        // no route can be searched.
        if (startLatLng == null || endLatLng == null) return;


        // The loading view shown here is dismissed by the matching route callback.
        showLoading();

        LatLonPoint startPoint = new LatLonPoint(startLatLng.latitude, startLatLng.longitude);
        LatLonPoint endPoint = new LatLonPoint(endLatLng.latitude, endLatLng.longitude);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);


        // Mode 1 is bus, 2 driving and 3 walking; route_mode is used only by the bus query, while
        // the driving and walking queries are built with mode 0.
        if (search_mode == 1) {
            // Bus routes need a city: the current location's city when known, otherwise 北京.
            String city = "北京";
            if (currentLocation != null && !TextUtils.isEmpty(currentLocation.getCity())) {
                city = currentLocation.getCity();
            }


            RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo, route_mode, // 公交查询模式
                    city, 0); // 第一个参数表示路线规划的起点和终点，第二个参数表示公交查询模式，第三个参数表示公交查询城市区号，第四个参数表示是否计算夜班车，0表示不计算
            routeSearch.calculateBusRouteAsyn(query);// 异步路径规划公交模式查询
        } else if (search_mode == 2) {
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, // 途经点
                    null, // 避让区域
                    ""); // 避让道路
            routeSearch.calculateDriveRouteAsyn(query); // 异步路径规划驾车模式查询
        } else if (search_mode == 3) {
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, 0);
            routeSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询
        }
    }


    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {
        dismissLoading();
        // Code 0 is success; 27 and 32 show the network and key error messages, and any other code
        // a generic error.
        if (rCode == 0) {
            if (result != null && result.getPaths() != null
                    && result.getPaths().size() > 0) {
                // Only the first returned path is drawn.
                BusPath path = result.getPaths().get(0);
                //清除地图数据
                aMap.clear();
                BusRouteOverlay routeOverlay = new BusRouteOverlay(activity, aMap, path,
                        result.getStartPos(), result.getTargetPos());
                // The overlay is removed, added and then zoomed so the whole route fits on screen.
                routeOverlay.removeFromMap();
                routeOverlay.addToMap();
                routeOverlay.zoomToSpan();
            } else {
                ToastUtils.getInstance().showToast(activity, R.string.no_result, Toast.LENGTH_LONG);
            }

            // Unlike the driving and walking callbacks, the style is reapplied here even when no
            // path was found.
            aMap.setMyLocationStyle(locationStyle); // 重写初始化自定义系统定位蓝点
        } else if (rCode == 27) {
            ToastUtils.getInstance().showToast(activity, R.string.error_network, Toast.LENGTH_LONG);
        } else if (rCode == 32) {
            ToastUtils.getInstance().showToast(activity, R.string.error_key, Toast.LENGTH_LONG);
        } else {
            ToastUtils.getInstance().showToast(activity, R.string.error_other, Toast.LENGTH_LONG);
        }
    }


    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Same flow as the bus callback, for the first driving path, with the default toast length
        // instead of long toasts.
        dismissLoading();
        if (errorCode == 0) {
            if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                final DrivePath drivePath = result.getPaths().get(0);

                aMap.clear();// 清理地图上的所有覆盖物
                DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(activity, aMap,
                        drivePath, result.getStartPos(), result.getTargetPos());

                drivingRouteOverlay.removeFromMap();
                drivingRouteOverlay.addToMap();
                drivingRouteOverlay.zoomToSpan();
                aMap.setMyLocationStyle(locationStyle); // 重写初始化自定义系统定位蓝点
            } else {
                ToastUtils.getInstance().showToast(activity, R.string.no_result);
            }
        } else if (errorCode == 27) {
            ToastUtils.getInstance().showToast(activity, R.string.error_network);
        } else if (errorCode == 32) {
            ToastUtils.getInstance().showToast(activity, R.string.error_key);
        } else {
            ToastUtils.getInstance().showToast(activity, R.string.error_other);
        }
    }


    /**
     * 步行线路规划
     */
    @Override
    public void onWalkRouteSearched(final WalkRouteResult result, int errorCode) {
        // Same flow as the driving callback, for the first walking path.
        dismissLoading();
        if (errorCode == 0) {
            if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                final WalkPath walkPath = result.getPaths().get(0);

                aMap.clear();// 清理地图上的所有覆盖物
                WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(activity, aMap,
                        walkPath, result.getStartPos(), result.getTargetPos());
                walkRouteOverlay.removeFromMap();
                walkRouteOverlay.addToMap();
                walkRouteOverlay.zoomToSpan();
                aMap.setMyLocationStyle(locationStyle); // 重写初始化自定义系统定位蓝点
            } else {
                ToastUtils.getInstance().showToast(activity, R.string.no_result);
            }
        } else if (errorCode == 27) {
            ToastUtils.getInstance().showToast(activity, R.string.error_network);
        } else if (errorCode == 32) {
            ToastUtils.getInstance().showToast(activity, R.string.error_key);
        } else {
            ToastUtils.getInstance().showToast(activity, R.string.error_other);
        }
    }

    @Override public void onPOIClick(Poi poi) {
        // Each tapped map POI gets a marker drawn from a text view showing its name in a bubble;
        // these markers stay until a route search clears the map.
        MarkerOptions options = new MarkerOptions();
        options.position(poi.getCoordinate());

        TextView textView = new TextView(activity);
        textView.setText(poi.getName());
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        textView.setBackgroundResource(R.drawable.custom_info_bubble);

        options.icon(BitmapDescriptorFactory.fromView(textView));
        aMap.addMarker(options);
    }


    /**
     * Options read from the baiduMapConfig intent extra, Serializable so it can travel in the
     * intent. showMyLocation picks the user point, enableSearch turns on nearby search,
     * showOtherLocation and showDistance control the second marker and distance, needLocationBack
     * makes the exit dialog return a location, and showRoute enables route planning.
     */
    public static class BaiduMapConfig implements Serializable {
        public boolean showMyLocation;
        public boolean enableSearch;
        public boolean showDistance;

        public boolean showOtherLocation;
        public LocationDetails presetMyLocation;
        public LocationDetails otherLocation;

        public boolean needLocationBack;

        public boolean showRoute;

        /**
         * This constructor leaves showRoute false, so no route toolbar is shown.
         */
        public BaiduMapConfig(boolean showMyLocation, boolean enableSearch, boolean showDistance,
                              boolean showOtherLocation, LocationDetails presetMyLocation,
                              LocationDetails otherLocation, boolean needLocationBack) {
            this.showMyLocation = showMyLocation;
            this.enableSearch = enableSearch;
            this.showDistance = showDistance;
            this.showOtherLocation = showOtherLocation;
            this.presetMyLocation = presetMyLocation;
            this.otherLocation = otherLocation;
            this.needLocationBack = needLocationBack;
        }

        public BaiduMapConfig(boolean showMyLocation, boolean enableSearch, boolean showDistance,
                              boolean showOtherLocation, LocationDetails presetMyLocation,
                              LocationDetails otherLocation, boolean needLocationBack,
                              boolean showRoute) {
            this.showMyLocation = showMyLocation;
            this.enableSearch = enableSearch;
            this.showDistance = showDistance;
            this.showOtherLocation = showOtherLocation;
            this.presetMyLocation = presetMyLocation;
            this.otherLocation = otherLocation;
            this.needLocationBack = needLocationBack;
            this.showRoute = showRoute;
        }
    }
}
