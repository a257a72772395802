/*
 * Drives the home screen: a pull-to-refresh list whose first row is a header of banner images, a
 * category grid and a special-store strip, followed by nearby store users fetched page by page for
 * the current coordinates. On start it restores banners, categories, special stores, location and
 * the first page of users from CacheManager2. It then checks the fine-location permission and,
 * once granted, asks for a device fix with a 25-second timeout delivered through handler4. Network
 * answers all arrive in onNetworkResponse keyed by request id, which fills the lists, writes the
 * caches and drives paging through pageIndex and the loading flag. A place picked on the map
 * screen, or a call to setAndSaveLocation, resets paging to page 1 and reloads the list;
 * MainAdapter reads the shared lists directly, with a blank User at index 0 standing for the
 * header row.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.brivevex.tutu.model.Coupon;
import com.brivevex.tutu.model.LocationDetails;
import com.brivevex.tutu.model.MainCatergory;
import com.brivevex.tutu.model.MainSpecialStore;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.model.ViewFlowInfo;
import com.brivevex.tutu.opt.ui.StoreDetailsActivity;
import com.brivevex.tutu.supermaket.ui.adapter.BaseViewAdapter;
import com.brivevex.tutu.thirdparty.location.LocationGetter;
import com.brivevex.tutu.thirdparty.rongcloud.MessageEvent;
import com.brivevex.tutu.ui.customeview.BaseViewHolder;
import com.brivevex.tutu.ui.customeview.LoadImageView;
import com.brivevex.tutu.ui.customeview.MySearchView;
import com.brivevex.tutu.ui.customeview.pullView.PullRecyclerView;
import com.brivevex.tutu.ui.customeview.viewflow.ImageCycleView;
import com.brivevex.tutu.utils.DistanceCalculator;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.RongCloudUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.utils.ViewUtils;
import com.brivevex.tutu.wigdet.AutoSizeGridView;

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
 * PermissionsDispatcher annotations below mark which methods run when fine location is granted,
 * needs a rationale or is denied; the check itself is started through
 * FragmentMainLocationPermission.
 */
@RuntimePermissions
public class FragmentMain extends FragmentBase implements MySearchView.SearchActionListener, PullRecyclerView.OnPullListener {

	/**
	 * Seller id and name are read only when a request with id 1001 fails with code 100082 or
	 * 100083, to fill the screens opened for those codes.
	 */
	long sellerId;
	String sellerName;

	private TextView toolbarTitleView;
	private MySearchView searchView;
	private PullRecyclerView pullRecyclerView;
	private MainAdapter mainAdapter;

	/**
	 * Header data: banners, category tiles and special stores. Each is null until restored from
	 * the cache or loaded, and the header hides its banner or category section while that list is
	 * null or empty.
	 */
	private List<ViewFlowInfo> bannerList;
	List<MainCatergory> categoryList ;
	List<MainSpecialStore> specialStoreList ;

	DisplayImageOptions displayOptions;

	boolean pendingRefresh;
	int pendingCount;

	/**
	 * Category shown in the large centre tile of the grid; taken from element 5 when the category
	 * list has more than five entries, otherwise it stays null and the centre tile is not filled.
	 */
	MainCatergory topCategory;

	private String sellerIndustry;
	private String sellerHeadImg;

	/**
	 * Created on the first requestLocation call and reused after that; every later request stops
	 * it and starts it again.
	 */
	LocationGetter locationHelper;
	/**
	 * Last location accepted from the cache, the map screen or setAndSaveLocation; it is passed to
	 * the map screen and written back to the cache on destroy and on state save.
	 */
	private LocationDetails location;

	/**
	 * Built with this fragment as its callback, so handleMessage receives the location timeout
	 * message.
	 */
	Handler handler4;

	/**
	 * True while a main-page request is in flight; loadMainPage does nothing while it is set. Only
	 * a REQUEST_MAIN_PAGE answer (success or failure) or a map result with a changed address
	 * clears it.
	 */
	boolean loading;

	private View progressBar;
	/**
	 * Message id for the location timeout and request codes for the main page and the map screen;
	 * REQUEST_MAIN_PAGE is also the id the main-page answer comes back with in onNetworkResponse.
	 */
	final private int MSG_LOCATION_TIMEOUT = 0x001;
	final private int REQUEST_MAIN_PAGE = 2;
	final private int REQUEST_MAP = 3;
	/**
	 * Address shown in the toolbar title, with the province, city and district prefix already cut
	 * off by formatAddress.
	 */
	private String addressText = "";
	/**
	 * A value no real latitude or longitude can take, so coordinate checks fail until a location
	 * has been set.
	 */
	double latitude = -10000;
	double longitude = -10000;
	/**
	 * Next page of store users to request; reset to 1 to reload from the top and advanced only
	 * after a non-empty page arrives.
	 */
	private int pageIndex = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_main, container, false);
		return contentView;
	}

	/**
	 * Rows of the list: index 0 holds a blank User that stands for the header, and the store users
	 * follow. The adapter reads this list directly, so it must only change on the main thread
	 * before a notify call.
	 */
	private List<User> userList = new ArrayList<>();

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Registers for the unread-count event only once, even if the activity is created again;
		// onDestroy unregisters.
		if(EventBus.getDefault().isRegistered(this)){

		}else{
			EventBus.getDefault().register(this);
		}
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
		handler4 = new Handler(this);

		progressBar = contentView.findViewById(R.id.progressBar);

		contentView.findViewById(R.id.middleTitleContainer).setOnClickListener(this);

		toolbarTitleView = (TextView) contentView.findViewById(R.id.toolbarMiddleTittle);

		//Get our searchView
		searchView = (MySearchView) contentView.findViewById(R.id.mySearchView);
		/*
        Set listeners
         */
		searchView.setSearchHint("请输入商家名称");
		searchView.setBackgroundResource(R.color.theme_text_color);
		searchView.setMySearchViewEditBG(R.drawable.main_search_bg);
		searchView.setMessageBtnVisibility(View.VISIBLE);
		searchView.setDoneBtnVisibility(View.GONE);
		searchView.setEditTextSize(14);
		searchView.setClearFocus();
		searchView.setOnSearchViewActionListener(this);

		RelativeLayout fragmentMainContainer = (RelativeLayout) contentView.findViewById(R.id.fragmentMainContainer);
		// The list is built in code and stays hidden behind the progress bar until cached or
		// loaded rows are ready.
		pullRecyclerView = new PullRecyclerView(activity);
		pullRecyclerView.setOnPullListener(this);
		pullRecyclerView.setVisibility(View.GONE);
		fragmentMainContainer.addView(pullRecyclerView);

		progressBar.setVisibility(View.VISIBLE);

		// Cached header data is shown at once and only the sections missing from the cache are
		// requested here, while a pull to refresh reloads all of them.
		bannerList = (List<ViewFlowInfo>) CacheManager2.sharedInstance().get("main_banner_cache");
		categoryList = (List<MainCatergory>) CacheManager2.sharedInstance().get("main_category_list_cache");
		specialStoreList = (List<MainSpecialStore>) CacheManager2.sharedInstance().get("main_special_store_cache");

		if (bannerList == null) {
			loadBannerData();
		}

		if (categoryList == null) {
			loadCategoryList();
		} else if (categoryList.size() > 5) {
			// Element 5 of the cached list is the centre tile, as it is for a fresh answer.
			topCategory = categoryList.get(5);
		}

        // A cached location restores the title and coordinates. If the first page of users was
        // also cached, the list is shown without waiting for the network; that cached page already
        // holds the blank header user at index 0.
        LocationDetails locationDetaillsTemp = (LocationDetails) CacheManager2.sharedInstance().get("main_location_cache");

        if (locationDetaillsTemp != null){
            location = locationDetaillsTemp;

			addressText = formatAddress(location);
			toolbarTitleView.setText(addressText);
			latitude = location.getLatitude();
			longitude = location.getLongitude();

			//有位置信息缓存，读取缓存数据，显示到列表
			List<User> indexStoreListCache = (List<User>) CacheManager2.sharedInstance().get("main_index_store_list_cache");
			if(indexStoreListCache != null && indexStoreListCache.size() > 0){
				progressBar.setVisibility(View.GONE);
				pullRecyclerView.setVisibility(View.VISIBLE);
				if(mainAdapter == null){
					mainAdapter = new MainAdapter();
				}
				userList.clear();
				userList.addAll(indexStoreListCache);
				pullRecyclerView.setAdapter(mainAdapter);
			}
        }

		// The location permission is checked on every creation, whether or not a location was
		// cached.
		FragmentMainLocationPermission.checkLocationPermission(this);
	}

	@NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION})
	public void getLocationPermission() {
		// Posts the timeout before asking for a fix: if MSG_LOCATION_TIMEOUT is still queued after
		// 25000 ms, handleMessage calls onLocationFailed.
		handler4.sendEmptyMessageDelayed(MSG_LOCATION_TIMEOUT, 25000);
		requestLocation();
	}

	@OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION})
	public void showRationaleForLocation(final PermissionRequest request) {
		if (activity != null) {
			activity.showYesNoDialog(
					getString(R.string.setting),
					getString(R.string.cancel),
					getString(R.string.alert_location_permission),
					new MainPermissionDialogListener(this, request));
		}
	}

	@OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION})
	public void onLocationDenied() {
		ToastUtils.getInstance().showDialog(activity, getString(R.string.denied_location_permission));
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		FragmentMainLocationPermission.handlePermissionResult(this, requestCode, grantResults);
	}

	/**
	 * onNetworkResponse parses banner answers under id 1020, category answers under 1021 and
	 * special-store answers under 1028.
	 */
	private void loadBannerData() {
		HttpUtils.getHttpUtils().getMainViewFlow(className, 1, this);
	}

	private void loadCategoryList() {
		HttpUtils.getHttpUtils().getMainCategoryList(className, 1, this);
	}

	/**
	 * The service call takes longitude before latitude, the reverse of the parameter names one
	 * might expect.
	 */
	void loadSpecialStores(double longitude, double latitude){
		HttpUtils.getHttpUtils().getMainSpecialStoreInfo(className, -1, longitude, latitude, this);
	}

	/**
	 * 更新融云消息未读数
	 */
	@Subscribe
	public void onEventMainThread(MessageEvent messageEvent){
		if(messageEvent != null){
			MessageEvent.EVENT_TYPE eventType = messageEvent.getEventType();
			switch(eventType){
				case UNREAD_COUNT:
					if(searchView != null){
						searchView.setMessageCountShow(messageEvent.getUnreadTotalCount());
					}
					break;
				default:
					break;
			}
			LogUtils.i(tag, "融云消息事件： " + eventType);
		}
	}

	private void loadMainPage() {
		// The flag keeps a second request from starting while one is pending, so the same page is
		// not appended twice when load-more fires repeatedly.
		if(!loading){
			loading = true;
			HttpUtils.getHttpUtils().getMainPageData(-1l, pageIndex, longitude, latitude, REQUEST_MAIN_PAGE, this);
        }
    }

	@Override
	public void onNetworkResponse(int id, NetworkResult result) {
		// Hides the loading indicator for every answer before the base class sees it; answers that
		// arrive after the fragment has lost its activity are dropped.
		dismissLoading();
        super.onNetworkResponse(id, result);
        if (activity != null) {
            int code = result.getCode();
            if (code == 0) {
                switch (id) {
                    case 1020:
                        bannerList = result.getObjectList(ViewFlowInfo.class);
                        if (bannerList != null) {
                            CacheManager2.sharedInstance().put("main_banner_cache", bannerList);
                        }
                        break;
                    case 1021:
						categoryList = result.getObjectList(MainCatergory.class);
						// A missing or empty answer leaves categoryList null or empty, so the
						// header hides the grid and nothing is cached.
						if(categoryList != null && !categoryList.isEmpty()){
							CacheManager2.sharedInstance().put("main_category_list_cache", categoryList);
							// Element 5 becomes the centre tile and a blank entry is inserted at
							// index 6 when there are at least six categories.
							if(categoryList.size() > 5){
								// Example: eight categories give element 5 as topCategory, and the
								// list grows to nine with the blank entry at index 6.
								topCategory = categoryList.get(5);
								categoryList.add(6, new MainCatergory());
							}
						}
                        break;
					case 1028:
						specialStoreList = result.getObjectList(MainSpecialStore.class);
						if(specialStoreList != null && !specialStoreList.isEmpty()){
							CacheManager2.sharedInstance().put("main_special_store_cache", specialStoreList);
						}
						break;
					case REQUEST_MAIN_PAGE:
						// Page 1 gets a blank User prepended for the header and replaces all rows;
						// later pages append. Example: page 1 with 10 users gives 11 rows and
						// pageIndex 2, then page 2 with 10 more notifies an insert at 11 of 10
						// rows and gives pageIndex 3.
						List<User> userListTemp = result.getObjectList(User.class);
						if(userListTemp != null && !userListTemp.isEmpty()){
							if(pageIndex == 1){
								userListTemp.add(0, new User());
								userList.clear();
							}
							// After a page-1 clear itemCount is 0, so the whole list is refreshed
							// instead of a range insert.
							int itemCount = userList.size();
							userList.addAll(userListTemp);
							if(mainAdapter == null){
								mainAdapter = new MainAdapter();
								pullRecyclerView.setAdapter(mainAdapter);
							}else{
								if(itemCount > 0){
									mainAdapter.notifyItemRangeInserted(itemCount, userList.size() - itemCount);
								}else{
									mainAdapter.notifyDataSetChanged();
								}
                            }
							// Only page 1 is cached, header user included, so a later start can
							// show it before the network answers.
							if(pageIndex == 1 && userListTemp.size() > 0){
								//设置列表滚到最上面
								pullRecyclerView.getRecyclerView().scrollToPosition(0);
								//保存列表缓存
								CacheManager2.sharedInstance().put("main_index_store_list_cache", userListTemp);
							}
						}

                        // An empty later page is reported to the pull view as the end of the list;
                        // an empty page 1 only ends the refresh and keeps the old rows.
                        if(pageIndex == 1){
                            pullRecyclerView.onRefreshComplete();
                        }else{
                            pullRecyclerView.onLoadComplete(userListTemp == null || userListTemp.isEmpty());
                        }
						if(userListTemp != null && !userListTemp.isEmpty()){
							pageIndex ++;
						}
						// Clearing loading and revealing the list happen on every successful
						// main-page answer, empty or not.
						loading = false;
						pullRecyclerView.setVisibility(View.VISIBLE);
						progressBar.setVisibility(View.GONE);
						break;
                }
            } else {
                switch (id) {
                    case REQUEST_MAIN_PAGE:
                        // A failed later page shows a retry message at the bottom, and a failed
                        // first page only ends the refresh. pageIndex is unchanged, so the next
                        // attempt asks for the same page.
                        if (pageIndex > 1) {
                            pullRecyclerView.onLoadError(getString(R.string.load_more));
                        } else {
                            pullRecyclerView.onRefreshComplete();
                        }
                        loading = false;
                        break;
                    // A failing request with id 1001 is routed by its error code: 100082 opens the
                    // seller goods list and then the store details screen, 100083 opens the seller
                    // account detail, and any other code shows the text Constants.CODE_MESSAGES
                    // maps to it.
                    case 1001:
                        this.dismissLoading();
                        switch (code) {
                            case 100082:
                            	// The target screens read these static fields, so they must be
                            	// assigned before the start calls below.
                            	FragmentSellerAccountDetail.toolbarReady = 0;
                                FragmentMyShop.showType = 1;
                                FragmentMyShop.userId = sellerId;
                                FragmentMyShop.title = sellerName;
                                activity.startActivity(Constants.FRAGMENT_IDS.SELLER_GOOD_LIST, ActivityDaDongmen.class);
                                StoreDetailsActivity.storeFlag = 1;
								Intent intent = new Intent(activity, StoreDetailsActivity.class);
								intent.putExtra("seller_id", sellerId);
								intent.putExtra("seller_name", sellerName);
								intent.putExtra("seller_industry", sellerIndustry);
								intent.putExtra("seller_headImg", sellerHeadImg);
								startActivity(intent);
                                break;
                            case 100083:
                            	FragmentSellerAccountDetail.sellerId = sellerId;
                            	FragmentSellerAccountDetail.toolbarReady = 1;
                                activity.startActivity(Constants.FRAGMENT_IDS.SELLER_ACCOUNT_DETAIL, ActivityDaDongmen.class);
                                break;
                            default:
                                ToastUtils.getInstance().showToast(activity, Constants.CODE_MESSAGES.get(code));
                                break;
                        }
                        break;

                }
            }
        }

    }

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.middleTitleContainer:
				// Opens the map screen with the current location when one is known, or none
				// otherwise; the choice comes back to onActivityResult under REQUEST_MAP.
				final Intent intent = new Intent(activity, ActivityMap.class);
				LogUtils.i(tag, "传入的参数为： " + location);
				FragmentMap.BaiduMapConfig baiduMapConfig = location != null
						? new FragmentMap.BaiduMapConfig(true, true, false, false, location, null, true)
						: new FragmentMap.BaiduMapConfig(true, true, false, false, null, null, true);
				intent.putExtra("baiduMapConfig", baiduMapConfig);
				if (activity != null) {
					activity.startActivityForResult(this, Constants.FRAGMENT_IDS.BAIDU_MAP_VIEW, intent, REQUEST_MAP);
				}
				break;

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only a successful map result is used. A missing intent or a location without a valid
		// latitude shows a failure dialog and keeps the old location.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case REQUEST_MAP:
					if (data == null) {
						ToastUtils.getInstance().showDialog(activity, "位置信息获取失败");
						return;
					}
					LocationDetails locationDetails = (LocationDetails) data.getSerializableExtra("locationResult");
					if (locationDetails == null || !LocationGetter.isValidateLatitude(locationDetails.latitude)) {
						ToastUtils.getInstance().showDialog(activity, "位置信息获取失败");
						return;
					}

					String oldAddress = formatAddress(locationDetails); //获取接口返回或地图选择后的地址描述
					if(oldAddress == null){
						oldAddress = "";
					}
					if(addressText == null){
						addressText = "";
					}
					// The page is reloaded only when the formatted address differs from the one
					// shown; picking the same place again just updates the coordinates and the
					// cache.
					boolean isLocationClear = !oldAddress.equals(addressText.trim());

					addressText = formatAddress(locationDetails);
					if(toolbarState != null){
						toolbarState.titleText = addressText;
						setToolbar();
					}
					latitude = locationDetails.getLatitude();
					longitude = locationDetails.getLongitude();
					CacheManager2.sharedInstance().put("main_location_cache", locationDetails);
					location = locationDetails;
					if(isLocationClear){
						//地址变化，刷新页面
						pullRecyclerView.setVisibility(View.GONE);
						progressBar.setVisibility(View.VISIBLE);
						// loading is forced off so loadMainPage is not blocked by a request still
						// running for the old place, and paging restarts at 1.
						loading = false;
						pageIndex = 1;
						loadSpecialStores(longitude, latitude);
						loadMainPage();
					}
					break;
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the login user and hands it to RongCloudUtils on every resume. While visible,
		// the base toolbar is disabled and hidden, and this fragment's own title shows the
		// address, or the app name when there is none, next to the location icon.
		loginUser = getLoginUser();
		this.initAliyunOSS();
		RongCloudUtils.getRongCloudUtils().setUserInfoProvider(loginUser);
		if (!isHidden() && toolbarState != null) {
			toolbarState.enabled = false;
			toolbarState.visibility = View.GONE;
			toolbarTitleView.setText(StringUtils.isEmpty(addressText) ? getString(R.string.app_name) : addressText);
			setTitleIcon(R.drawable.near_loc);
		}

		setToolbar();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// When shown again, the header row is rebound only while the list is still on page 1, and
		// the unread badge is set from the current total.
		if (!hidden) {
			if (mainAdapter != null && pageIndex == 1) {
				mainAdapter.notifyDataSetChanged();
			}

			int unreadCount = RongCloudUtils.getRongCloudUtils().getTotalUnreadMessage();
			if(searchView != null){
				searchView.setMessageCountShow(unreadCount);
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

	private void setTitleIcon(int resId) {
		// resId 0 clears the icon. Any other id is drawn left of the title at its minimum size,
		// since setCompoundDrawables needs bounds already set.
		if (resId != 0) {
			//location icon
			Drawable drawable = getResources().getDrawable(resId);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			toolbarTitleView.setCompoundDrawables(drawable, null, null, null);
		} else {
			toolbarTitleView.setCompoundDrawables(null, null, null, null);
		}
	}

	@Override
	public void onDestroy() {
		// Saves the location and removes any pending timeout before teardown, so onLocationFailed
		// cannot run against a destroyed view.
		saveLocationCache();

		if(handler4 != null){
			handler4.removeMessages(MSG_LOCATION_TIMEOUT);
		}
		super.onDestroy();
		if(locationHelper != null){
			locationHelper.stopLocation(true);
		}

		EventBus.getDefault().unregister(this);
	}

	/**
	 * 当前位置有地址描述且与缓存中的不同（或缓存中没有）时，写入缓存
	 */
	private void saveLocationCache() {
		if (location != null && !StringUtils.isEmpty(location.getAddrStr())) {
			LocationDetails cachedLocation = (LocationDetails) CacheManager2.sharedInstance().get("main_location_cache");
			// An existing cache entry is replaced only when its address text differs from the
			// current one.
			if (cachedLocation != null && !StringUtils.isEmpty(cachedLocation.getAddrStr())) {
				if (location != null && !cachedLocation.getAddrStr().equals(location.addrStr)) {
					CacheManager2.sharedInstance().put("main_location_cache", location);
				}
			} else {
				CacheManager2.sharedInstance().put("main_location_cache", location);
			}
		}
	}

	/**
	 * 地址描述不同且两点距离超过10000米时视为位置变化
	 */
	boolean isLocationChanged(LocationDetails oldLocaitonDetails, LocationDetails newLocaitonDetails){
		// Returns false when the old location is null or either address is empty;
		// newLocaitonDetails must not be null. Example: two different addresses 12 km apart give
		// true, and 8 km apart give false.
		if(oldLocaitonDetails != null && !TextUtils.isEmpty(oldLocaitonDetails.getAddrStr())
				&& !TextUtils.isEmpty(newLocaitonDetails.getAddrStr())
				&& !newLocaitonDetails.getAddrStr().equals(oldLocaitonDetails.getAddrStr())){
			LatLng point1 =  new LatLng(oldLocaitonDetails.getLatitude(), oldLocaitonDetails.getLongitude());
			LatLng point2 =  new LatLng(newLocaitonDetails.getLatitude(), newLocaitonDetails.getLongitude());
			if (DistanceCalculator.getInstance().calculateLineDistance(point1, point2) > 10000f) {
				return true;
			}
		}

		return false;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		saveLocationCache();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void requestLocation(){
		// Nothing happens without an activity. A later call stops the running request before
		// starting a new one.
		if (activity != null) {
			if(locationHelper == null){
				locationHelper = new LocationGetter(activity, new MainLocationListener(this));
				locationHelper.getLocation();
			}else{
				locationHelper.stopLocation();
				locationHelper.getLocation();
			}
		}
	}

	/**
	 * Used by the timeout and by load-more without valid coordinates. Shows the list with an error
	 * line asking for another pull, so the progress bar does not spin forever; the title falls
	 * back to the app name only when toolbarState is set.
	 */
	final void onLocationFailed() {
		LogUtils.e(tag, "定位失败");
		if (toolbarState != null) {
			toolbarTitleView.setText(getString(R.string.app_name));
		}
		if(locationHelper != null) {
			locationHelper.stopLocation();
		}
		progressBar.setVisibility(View.GONE);
		pullRecyclerView.setVisibility(View.VISIBLE);
		pullRecyclerView.onLoadError("定位失败，下拉再试一次");
	}

	/**
	 * Caches the new location and updates the title when the formatted address is not empty;
	 * otherwise it keeps the old title and only picks the icon. It then restarts paging at 1 and
	 * asks for the first page, which loadMainPage still skips if a page request is in flight. A
	 * null argument does nothing.
	 */
	public void setAndSaveLocation(LocationDetails locationDetails) {
		if (locationDetails != null) {
			CacheManager2.sharedInstance().put("main_location_cache", locationDetails);
			String addressTextTemp = formatAddress(locationDetails); //获取接口返回或地图选择后的地址描述
			if (!StringUtils.isEmpty(addressTextTemp)) {
				addressText = addressTextTemp;
				if(toolbarTitleView != null){
					toolbarTitleView.setText(addressText);
				}

			} else {
				if(addressText.equals(getString(R.string.app_name))){
					setTitleIcon(0);
				}else {
					setTitleIcon(R.drawable.near_loc);
				}
			}
			location = locationDetails;
			longitude = location.getLongitude();
			latitude = location.getLatitude();
			pageIndex = 1;
			loadMainPage();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Every message is reported as handled, but only MSG_LOCATION_TIMEOUT does any work.
		switch (msg.what) {
			case MSG_LOCATION_TIMEOUT:
				onLocationFailed();
				break;
		}
		return true;
	}

	/**
	 * 去掉省市区前缀，得到地址描述
	 */
	private String formatAddress(LocationDetails locationDetails) {
		// Cuts off as many characters as province, city and district have together. Example:
		// address "PCD Road 7" with province "P", city "C" and district "D" cuts 3 characters and
		// trims to "Road 7". A null address, or one shorter than the prefix, throws and yields an
		// empty string; a null part counts as the four characters of "null".
		String addressTextTemp = "";
		if (locationDetails == null) {
			return addressTextTemp;
		}
		addressTextTemp = locationDetails.getAddrStr();
		String province = locationDetails.getProvince();
		String city = locationDetails.getCity();
		String district = locationDetails.getDistrict();
		try {
			addressTextTemp = addressTextTemp.substring((province + city + district).length()).trim();
		} catch (Exception exception) {
			addressTextTemp = "";
		}

		return addressTextTemp;
	}

	@Override
	public boolean onBackPressed() {
		navigateToHome();
		return true;
	}

	@Override
	public void onAction(int what, String message) {
		switch (what) {
			case 4:
				if(!loading){
					if(ActivityMain.isUserLogin()){
						activity.startActivity(Constants.FRAGMENT_IDS.MAIN_MESSAGE, ActivityDaDongmen.class);
					}else{
						ActivityMain.showLoginDialog(activity, "");
					}
				}
				break;
			case 5:
				if(!loading){
					FragmentMainSearch.latitude = latitude;
					FragmentMainSearch.longitude = longitude;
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
	public void onRefresh(RecyclerView recyclerView) {
		loadBannerData();
		loadCategoryList();
		pageIndex = 1;
		requestLocation();
	}

	@Override
	public void onLoadMore(RecyclerView recyclerView) {
		// More pages need valid coordinates; while the -10000 value is still in place, the attempt
		// is handled as a location failure.
		if(LocationGetter.isValidateLatitude(latitude) && LocationGetter.isValidateLogitude(longitude)){
			loadMainPage();
		}else {
			onLocationFailed();
		}
	}

	/**
	 * Header-plus-rows adapter over userList: position 0 is the header built from the three header
	 * lists, and every other position is a store user.
	 */
	class MainAdapter extends RecyclerView.Adapter{
		final FragmentMain fragment = FragmentMain.this;
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			RecyclerView.ViewHolder viewHolder;
			if(viewType == -1){
				View topContainer = LayoutInflater.from(activity).inflate(R.layout.fragment_main_top, parent, false);
				viewHolder = new TopViewHolder(topContainer);
			}else{
				View userItemView = LayoutInflater.from(activity).inflate(R.layout.fragment_main_item3, parent, false);
				viewHolder = new UserViewHolder(userItemView);
			}
			return viewHolder;
		}

		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
			// Binds by the holder's current adapter position and ignores positions outside
			// userList.
			if(holder != null){
				final int pos = holder.getAdapterPosition();
				if(pos >= 0 && pos < userList.size()){
					if (pos == 0) {
						TopViewHolder topViewHolder = (TopViewHolder) holder;

						if (bannerList != null && bannerList.size() > 0) {
							topViewHolder.viewFlowContainer.setVisibility(View.VISIBLE);
							topViewHolder.viewFlowProgressBar.setVisibility(View.GONE);
							topViewHolder.viewFlowView.setVisibility(View.VISIBLE);
							topViewHolder.viewFlowView.setImageResources(bannerList, new MainBannerViewListener(this));
						} else {
							topViewHolder.viewFlowContainer.setVisibility(View.GONE);
						}

						if (categoryList != null && categoryList.size() > 0) {
							topViewHolder.categoryGridViewContainer.setVisibility(View.VISIBLE);
							topViewHolder.categoryGridViewProgressBar.setVisibility(View.GONE);
							topViewHolder.categoryGridView.setVisibility(View.VISIBLE);
							// A new CategoryAdapter is made on every header bind, so a changed
							// categoryList shows after notifyDataSetChanged.
							topViewHolder.categoryAdapter = new CategoryAdapter(activity, categoryList, R.layout.main_category_list_item);
							topViewHolder.categoryGridView.setAdapter(topViewHolder.categoryAdapter);
							topViewHolder.categoryGridView.setHorizontalSpacing(5);

							// The centre tile appears only when topCategory was set, that is, when
							// a category list with more than five entries has been seen.
							if (topCategory != null) {
								topViewHolder.categoryGridCenter.setVisibility(View.VISIBLE);
								ViewUtils.setViewWH_R(activity, topViewHolder.categoryGridCenter, 2.2865853F, 2, 5);
								topViewHolder.categoryGridCenterImage.setUri(topCategory.getImgUrl());
								RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topViewHolder.categoryGridCenterImage.getLayoutParams();
								layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
								topViewHolder.categoryGridCenterImage.setLayoutParams(layoutParams);
								topViewHolder.categoryGridCenter.setOnClickListener(new MainCategoryTopClickListener(this));
							}

							topViewHolder.categoryGridView.setOnItemClickListener(new MainCategoryItemClickListener(this));
							topViewHolder.categoryAdapter.notifyDataSetChanged();
						} else {
							topViewHolder.categoryGridViewContainer.setVisibility(View.GONE);
						}
						if (specialStoreList != null && !specialStoreList.isEmpty()) {
							topViewHolder.cuxiaoProgressBar.setVisibility(View.GONE);
							topViewHolder.cuxiaoContainer.removeAllViews();
							for (int storeIndex = 0; storeIndex < specialStoreList.size(); storeIndex++) {
								MainSpecialStore mainSpecialStore = specialStoreList.get(storeIndex);
							}
						}
					} else {
						User user = userList.get(pos);
						// A null entry is dropped and the whole list refreshed once this layout pass
						// is over.
						if(user == null){
							pullRecyclerView.post(new Runnable() {
								@Override
								public void run() {
									userList.remove(null);
									notifyDataSetChanged();
								}
							});
						}else{
							UserViewHolder userViewHolder = (UserViewHolder) holder;
							userViewHolder.nicknameView.setText(user.getNickname());
							ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateLocalResImgUri(R.drawable.main_user_list_item_distance), userViewHolder.distanceImageView, ImageOptionsUtils.getDisplayImageOptions());
							userViewHolder.distanceView.setText(StringUtils.m2KM(user.getDis()));
							if(!StringUtils.isEmpty(user.getHeadimg())){
								ImageLoader.getInstance().displayImage(user.getHeadimg(), userViewHolder.headImageView, ImageOptionsUtils.getRoundCornerImageOptions(10));//圆角半径为10
							}else {
								ImageLoader.getInstance().displayImage("drawable://2130837926", userViewHolder.headImageView, ImageOptionsUtils.getRoundCornerImageOptions(10));//圆角半径为10
							}

							if(user.getUserRegion() != null && !TextUtils.isEmpty(user.getUserRegion().getAddress())){
								userViewHolder.addressView.setText(user.getUserRegion().getAddress());
							}else{
								userViewHolder.addressView.setText("");
							}

							// All four coupon boxes are hidden first, so a rebind does not keep
							// boxes left from an earlier user.
							userViewHolder.favorableCouponDesContainer.setVisibility(View.GONE);
							userViewHolder.discountCouponDesContainer.setVisibility(View.GONE);
							userViewHolder.freeCouponDesContainer.setVisibility(View.GONE);
							userViewHolder.giftCouponDesContainer.setVisibility(View.GONE);

							if(user.getCoupons() != null && user.getCoupons().size() > 0){

								Coupon coupon;
								int couponType = 0;
								int couponsSize = user.getCoupons().size();
								// 最多显示两张优惠券
								for(int couponIndex = 0; couponIndex < couponsSize; couponIndex ++){
									if(couponIndex >= 2){
										break;
									}

									coupon = user.getCoupons().get(couponIndex);
									couponType = coupon.getType();
									// Types 0 to 3 pick the box, and any other type shows nothing.
									// Two coupons of the same type share one box, with the second
									// text replacing the first.
									switch (couponType){
										case 0:
											userViewHolder.favorableCouponDesContainer.setVisibility(View.VISIBLE);
											userViewHolder.favorableCouponDesTextView.setText(coupon.getRulesString());
											break;
										case 1:
											userViewHolder.freeCouponDesContainer.setVisibility(View.VISIBLE);
											userViewHolder.freeCouponDesTextView.setText(coupon.getRulesString());
											break;
										case 2:
											userViewHolder.discountCouponDesContainer.setVisibility(View.VISIBLE);
											userViewHolder.discountCouponDesTextView.setText(coupon.getRulesString());
											break;
										case 3:
											userViewHolder.giftCouponDesContainer.setVisibility(View.VISIBLE);
											userViewHolder.giftCouponDesTextView.setText(coupon.getRulesString());
											break;
									}
								}
							}

							// Each bind attaches a fresh click listener carrying this row's user.
							holder.itemView.setOnClickListener(new MainUserClickListener(this, user));
						}
					}
				}
			}
		}

		@Override
		public int getItemCount() {
			return userList.size();
		}

		@Override
		public int getItemViewType(int position) {
			// -1 marks the header; every other row uses its own position as its type. So
			// onCreateViewHolder makes a user row for any type other than -1, and holders are
			// never shared between positions.
			return position == 0 ? -1 : position;
		}
	}

	/**
	 * Holds the header's three sections with their progress bars; all views are looked up once, in
	 * the constructor.
	 */
	class TopViewHolder extends RecyclerView.ViewHolder{

		private View viewFlowContainer;
		private ProgressBar viewFlowProgressBar;
		private ImageCycleView viewFlowView;

		private RelativeLayout categoryGridViewContainer;
		private ProgressBar categoryGridViewProgressBar;
		private AutoSizeGridView categoryGridView;
		private RelativeLayout categoryGridCenter;
		private LoadImageView categoryGridCenterImage;

		private CategoryAdapter categoryAdapter;

		private ProgressBar cuxiaoProgressBar;
		private LinearLayout cuxiaoContainer;

		public TopViewHolder(View itemView) {
			super(itemView);

			viewFlowContainer = itemView.findViewById(R.id.viewFlowContainer);
			viewFlowProgressBar = (ProgressBar) itemView.findViewById(R.id.viewFlowProgressBar);
			viewFlowView = (ImageCycleView) itemView.findViewById(R.id.viewFlowView);

			categoryGridViewContainer = (RelativeLayout) itemView.findViewById(R.id.categoryGridViewContainer);
			categoryGridViewProgressBar = (ProgressBar)itemView.findViewById(R.id.categoryGridViewProgressBar);
			categoryGridView = (AutoSizeGridView)itemView.findViewById(R.id.categoryGridView);
			categoryGridCenter = (RelativeLayout) itemView.findViewById(R.id.categoryGridCenter);
			categoryGridCenterImage = (LoadImageView) itemView.findViewById(R.id.categoryGridCenterImage);

			cuxiaoProgressBar = (ProgressBar) itemView.findViewById(R.id.cuxiaoProgressBar);
			cuxiaoContainer = (LinearLayout) itemView.findViewById(R.id.cuxiaoContainer);
		}
	}

	/**
	 * Static holder for a store-user row that binds every child view once, on construction.
	 */
	public static class UserViewHolder extends BaseViewHolder{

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

		public UserViewHolder(View itemView){
			super(itemView);
			this.bindViews(itemView);
		}

		private void bindViews(View view) {
			mainItemContainer = view.findViewById(R.id.mainItemContainer);
			headImageView = (ImageView) view.findViewById(R.id.headImageView);
			nicknameView = (TextView) view.findViewById(R.id.nicknameView);
			distanceView = (TextView) view.findViewById(R.id.distanceView);
			distanceImageView = (ImageView) view.findViewById(R.id.distanceImageView);
			addressView = (TextView) view.findViewById(R.id.addressView);
			favorableCouponDesContainer = view.findViewById(R.id.favorableCouponDesContainer);
			favorableCouponDesTextView = (TextView) view.findViewById(R.id.favorableCouponDesTextView);
			discountCouponDesContainer = view.findViewById(R.id.discountCouponDesContainer);
			discountCouponDesTextView = (TextView) view.findViewById(R.id.discountCouponDesTextView);
			freeCouponDesContainer = view.findViewById(R.id.freeCouponDesContainer);
			freeCouponDesTextView = (TextView) view.findViewById(R.id.freeCouponDesTextView);
			giftCouponDesContainer = view.findViewById(R.id.giftCouponDesContainer);
			giftCouponDesTextView = (TextView) view.findViewById(R.id.giftCouponDesTextView);
		}
	}

	/**
	 * Grid adapter for category tiles; convert sets each tile's name and image from its
	 * MainCatergory.
	 */
	class CategoryAdapter extends BaseViewAdapter<MainCatergory> {

		public CategoryAdapter(Context context, List<MainCatergory> data, int layoutId) {
			super(context, data, layoutId);
		}

		@Override
		public void convert(com.brivevex.tutu.supermaket.ui.adapter.ViewHolder holder, MainCatergory mainCatergory, int position) {
			holder.setText(R.id.categoryTextView, mainCatergory.getName())
					.setImageURI(R.id.categoryImageView, mainCatergory.getImgUrl());
		}
	}
}
