/*
 * Wraps an AMap location client that asks for repeated high-accuracy fixes, every 2000 ms by
 * default, and turns each fix into a LocationDetails handed to an OnLocationReceivedListener.
 * getLocation starts the client and queues a Handler message with what 0, due 30 seconds later.
 * The first onLocationChanged removes that message; if the message fires first, handleMessage
 * stops the client and reports a timeout failure. The locating flag is raised only by
 * getLocationOverAgain, lowered by stopLocation and passed through to the listener, and
 * stopLocation(true) destroys the client and drops its collaborators.
 */
package com.brivevex.tutu.thirdparty.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.brivevex.tutu.ApplicationLike;
import com.brivevex.tutu.model.LocationDetails;
import com.brivevex.tutu.model.OnLocationReceivedListener;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.StringUtils;

/**
 * 功能:获取位置工具
 * 详细描述:并且提供可根据经纬度获取详细地址的地址转换方法
 */
public class LocationGetter implements Handler.Callback, AMapLocationListener{

	public final String TAG = "LocationGetter";
	private Context context;

	public AMapLocationClient locationClient = null;
	public AMapLocationClientOption locationOption = null;
	private GeocodeSearch geocodeSearch;
	private GeocodeSearch.OnGeocodeSearchListener geocodeListener;
	private Handler handler;

	/**
	 * True only between getLocationOverAgain and the next stopLocation; a start through
	 * getLocation leaves it false, so the listener receives false in that case too.
	 */
	private boolean locating = false;
	private OnLocationReceivedListener locationListener;

	public LocationGetter(Context context, OnLocationReceivedListener listener){
		this.context = context;
		// new Handler(Callback) binds to the Looper of the constructing thread, so timeouts reach
		// handleMessage on that thread; construction fails on a thread without a Looper.
		handler = new Handler(this);

		locationListener = listener;
		locationClient = new AMapLocationClient(context);
		//设置定位回调监听
		locationClient.setLocationListener(this);
		// Continuous location rather than a single fix, address text requested, mock locations
		// refused, WiFi scan forced, 2000 ms between results; getLocationOverAgain later
		// overwrites the interval on this same options object.
		locationOption = new AMapLocationClientOption();
		//设置定位模式为高精度模式
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		//设置是否返回地址信息
		locationOption.setNeedAddress(true);
		//设置是否只定位一次
		locationOption.setOnceLocation(false);
		//设置是否强制刷新WIFI
		locationOption.setWifiActiveScan(true);
		//设置是否允许模拟位置
		locationOption.setMockEnable(false);
		//设置定位间隔,单位毫秒
		locationOption.setInterval(2000);
		//给定位客户端对象设置定位参数
		locationClient.setLocationOption(locationOption);
	}

	/**
	 * 判断是否具有定位权限
	 *
	 * @return 是否具有定位权限
	 */
	public static boolean isLocationAccessable(){
		// Returns false before the application instance exists, so early calls report no access
		// instead of throwing.
		if (ApplicationLike.instance == null) return false;
		// The permission alone is not enough: with ACCESS_FINE_LOCATION granted, the result is
		// true only if the GPS or the network provider is also enabled, and false when both are
		// off.
		int result = ContextCompat.checkSelfPermission(ApplicationLike.instance.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
		if (result == PackageManager.PERMISSION_GRANTED){
			LocationManager locationManager;
			locationManager = (LocationManager) ApplicationLike.instance.getSystemService(Context.LOCATION_SERVICE);
			return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		}
		return false;
	}

	/**
	 * 判断是否是合法的纬度
	 *
	 * @param latitude 纬度
	 */
	public static boolean isValidateLatitude(double latitude){
		// Both bounds are inclusive, so 90 and -90 pass and 90.5 fails; NaN fails because every
		// comparison with NaN is false.
		return latitude <= 90 && latitude >= -90;
	}

	/**
	 * 判断是否是合法的经度
	 *
	 * @param logitude 经度
	 */
	public static boolean isValidateLogitude(double logitude){
		// Same rule for longitude: -180 and 180 pass, while 180.1 and NaN fail.
		return logitude <= 180 && logitude >= -180;
	}

	/**
	 * 获取位置信息
	 */
	public AMapLocationClient getLocation(){
		// 因为定位结果的返回是异步进行的, 所以这里定时30秒超时，防止一些恶劣情况的发生(如无法取得位置)
		handler.sendEmptyMessageDelayed(0, 30000);
		// Each call queues one more message with what 0. onLocationChanged removes all of them at
		// once, so a single result cancels every pending timeout.
		if (locationClient != null)
			locationClient.startLocation();
		return locationClient;
	}

	/**
	 * 再次获取位置信息
	 *
	 * @param interval 下次重新发起位置监听的间隔
	 */
	public AMapLocationClient getLocationOverAgain(long interval){
		// Guards against a restart while already locating: a second call only logs and returns the
		// client, and the earlier interval stays in effect. No timeout is queued on this path.
		if (!locating) {
			locating = true;
			if (locationClient != null){
				// The interval replaces the value in the shared options, which must be passed to
				// setLocationOption again before the client uses it.
				locationOption.setInterval(interval);
				locationClient.setLocationOption(locationOption);
				locationClient.startLocation();
			}
		}
		LogUtils.i(TAG, "获取定位信息…………");
		return locationClient;
	}

	@Override
	public boolean handleMessage(Message msg){
		// On timeout this stops the client, which also clears locating, then reports details
		// carrying only an error text, with false and no raw location. Returning true marks the
		// message as handled.
		stopLocation();
		if (locationListener != null){
			LocationDetails details = new LocationDetails();
			details.setErrorMessage("获取定位信息失败，定位超时");
			locationListener.onLocationReceived(details, false, null);
		}

		return true;
	}

	/**
	 * 位置监听接口回调方法
	 *
	 * @param location 取得的位置信息
	 */
	@Override
	public void onLocationChanged(AMapLocation location){
		try {
			// Removes every pending timeout on any callback, whether it carries a fix or an error.
			// After stopLocation(true) the handler is null, and the NullPointerException raised
			// here is caught and logged, so the callback goes on.
			handler.removeMessages(0);
		} catch (RuntimeException e){
			LogUtils.e(TAG, e);
		}
		LocationDetails addrInfo = new LocationDetails();
		if (locationListener != null) {
			// A null location reaches the listener as null details, not as an error message.
			if (location == null) {
				addrInfo = null;
			}
			else {
				// 定位成功回调信息，设置相关消息

				if (location.getErrorCode() == 0){
					double lati;
					double lont;
					String province, city;
					String district, street, addrStr, aoiName;
					province = location.getProvince();
					city = location.getCity();
					district = location.getDistrict();
					street = location.getStreet();

					aoiName = location.getAoiName();
					// When the AOI name is empty the POI name is used instead, so aoiName can
					// still be empty if both are.
					if (TextUtils.isEmpty(aoiName)){
						aoiName = location.getPoiName();
					}

					lati = location.getLatitude();//获取纬度
					lont = location.getLongitude();//获取经度
					addrStr = location.getAddress();
					addrInfo.setProvince(province);
					addrInfo.setCity(city);
					addrInfo.setDistrict(district);
					addrInfo.setStreet(street);
					addrInfo.setLatitude(lati);
					addrInfo.setLongitude(lont);
					addrInfo.setErrorMessage(null);
					addrInfo.setAddrStr(addrStr);
					addrInfo.setAoiName(aoiName);
				}
				else {
					String error = location.getErrorInfo();
					addrInfo.setErrorMessage(StringUtils.isEmpty(error) ? "位置信息获取失败" : error);
				}
			}
			// The second argument is the locating flag, not a success flag: errors and fixes are
			// reported alike with its current value, and a successful fix is marked by a null
			// error message.
			locationListener.onLocationReceived(addrInfo, locating, location);
		} else {
			// With no listener to deliver to, the client is stopped but not destroyed.
			stopLocation();
		}
	}

	/**
	 * 停止定位(并不销毁Client对象)
	 */
	public void stopLocation(){
		// Keeps the client, options and listener, so getLocation or getLocationOverAgain can start
		// location again.
		stopLocation(false);
	}

	/**
	 * 停止定位
	 *
	 * @param cancelListener 是否退出(销毁)Client对象
	 */
	public void stopLocation(boolean cancelListener){
		// Does nothing once the client has been destroyed; otherwise it clears locating and stops.
		// With true it also destroys the client and nulls the collaborators, after which
		// getLocationOverAgain skips starting and returns null.
		if (locationClient != null) {
			locating = false;
			locationClient.stopLocation();
			if (cancelListener){
				locationClient.onDestroy();
				locationClient = null;
				locationOption = null;
				geocodeSearch = null;
				geocodeListener = null;
				locationListener = null;
				handler = null;
			}
		}
	}

	/**
	 * 根据坐标转换为可读的地址
	 *
	 * @param latLonPoint 输入的坐标
	 * @param onGeocodeSearchListener 回调
	 */
	public void geocodeToAddress(LatLonPoint latLonPoint,GeocodeSearch.OnGeocodeSearchListener onGeocodeSearchListener){
		// Creates the GeocodeSearch on first use and attaches a listener; the result arrives
		// asynchronously on that listener. The query uses radius 500 around the point with the
		// "autonavi" coordinate type.
		setGeocodeListener(onGeocodeSearchListener);
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500f,"autonavi");
		geocodeSearch.getFromLocationAsyn(query);
	}

	/**
	 * 地址转换为坐标
	 * @param addrText 地址文本
	 * @param cityName 城市名称
	 * @param onGeocodeSearchListener 回调
	 */
	public void addressToGeocode(String addrText,String cityName,GeocodeSearch.OnGeocodeSearchListener onGeocodeSearchListener){
		setGeocodeListener(geocodeListener);
	}

	/**
	 * The first listener ever registered wins: once geocodeListener is set it replaces any later
	 * argument, and the search object receives a listener only when it is first created. For
	 * example, calling with A and then with B sends both results to A.
	 */
	private void setGeocodeListener(GeocodeSearch.OnGeocodeSearchListener onGeocodeSearchListener){
		if (geocodeListener != null)
			onGeocodeSearchListener = geocodeListener;
		else
			geocodeListener = onGeocodeSearchListener;
		if (geocodeSearch == null) {
			geocodeSearch = new GeocodeSearch(context);
			geocodeSearch.setOnGeocodeSearchListener(onGeocodeSearchListener);
		}
	}
}
