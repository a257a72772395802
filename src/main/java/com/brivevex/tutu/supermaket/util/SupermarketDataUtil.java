/*
 * Static entry points for supermarket data. Each network getter sends a request whose
 * package-private handler caches results and reports through one of the nested callback
 * interfaces. The local getters read from CacheManager, CacheManager2 and internal storage, where
 * the stored loginUser JSON and tokenID back the login check. The storage-centre lookup tries the
 * cache first and goes to the network only when nothing is cached. Apart from that cache hit,
 * callbacks are called from the handlers and never from these methods.
 */
package com.brivevex.tutu.supermaket.util;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.brivevex.tutu.R;
import com.brivevex.tutu.cache.CacheManager;
import com.brivevex.tutu.cache.CacheManager2;
import com.brivevex.tutu.http.HttpConfig;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.model.LocationDetails;
import com.brivevex.tutu.model.LoginUser;
import com.brivevex.tutu.model.RegionNew;
import com.brivevex.tutu.model.UserPurseInfo;
import com.brivevex.tutu.model.WalletPayMethod;
import com.brivevex.tutu.phonecharge.ui.bean.MobileStoreBean;
import com.brivevex.tutu.supermaket.model.CczxidBean;
import com.brivevex.tutu.thirdparty.bugly.CrashReporter;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.utils.StorageUtils;

import java.util.ArrayList;

/**
 * 公共资料类
 */
public class SupermarketDataUtil {
    /**
     * 获取支付方式
     *
     * @param orderFrom 未使用，请求固定使用 orderFrom=1
     */
    public static void getWalletPayMethods(final Context context, final WalletPayCallback callback, String orderFrom) {
        MyHashMap map = new MyHashMap();
        map.put("flag", "0");
        map.put("orderFrom", "1");
        // WalletPayResponseHandler calls back only with a non-null list after a successful reply.
        HttpRequest request = new HttpRequest(new WalletPayResponseHandler(callback, context));
        request.POST("v1.0/wallet/walletPayList", true, map);
    }

    /**
     * 获取积分信息
     */
    public static void getPoints(PurseInfoCallback callback) {
        HttpUtils.getHttpUtils().getUserPurseInfo("", new PurseInfoResponseHandler(callback));
    }

    /**
     * 获取本地 LoginUser
     */
    public static LoginUser getCachedLoginUser() {
        // Returns null when nothing is stored under loginUser or the stored JSON cannot be parsed;
        // a parse failure is reported to the crash reporter instead of being thrown.
        String object = StorageUtils.getStringFromInternalStorage("loginUser");
        LoginUser loginUser = null;
        if (!StringUtils.isEmpty(object)) {
            try {
                loginUser = JSON.parseObject(object, LoginUser.class);
            } catch (Exception e) {
                CrashReporter.postCatchedException(new Throwable(e.getMessage()));
            }
        }
        return loginUser;
    }

    /**
     * 从网络获取 LoginUser
     */
    public static void getNetLoginUser(Context context, LoginUserCallback callback) {
        HttpRequest request = new HttpRequest(new LoginUserResponseHandler(callback, context));
        LoginUser loginUser = getCachedLoginUser();
        // The path ends in the cached user's dmId, so a user with a User object must be stored
        // locally before this is called.
        request.GET(HttpConfig.CITIES_HTTP, "v1.0/user/getUser/" + loginUser.getUser().getDmId(), true);
    }

    /**
     * 判断是不是登录用户
     */
    public static boolean isUserLogin() {
        LoginUser loginUser = getCachedLoginUser();
        // All four must hold: a stored user, its User object, a non-empty password and a non-empty
        // stored tokenID.
        return loginUser != null && loginUser.getUser() != null && !StringUtils.isEmpty(loginUser.getUser().getPwd()) && !StringUtils.isEmpty(StorageUtils.getStringFromInternalStorage("tokenID"));
    }


    /**
     * 开启一个登录选择 dialog
     *
     * @param title    对话框内容，为空时使用默认提示
     * @param skipPage 登录页的 SKIP_PAGE 参数
     */
    public static void showLoginDialog(Context context, String title, int skipPage) {
        if (context != null) {
            LoginDialogClickListener listener = new LoginDialogClickListener(context, skipPage);
            title = StringUtils.isEmpty(title) ? "需要登录后，才能继续以下操作，是否现在登录？" : title;
            AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(context)
                    .setTitle(R.string.tips)
                    .setMessage(title)
                    .setPositiveButton(R.string.sure, listener)
                    .setNegativeButton(R.string.cancel, listener).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }


    /**
     * 获取直营店
     *
     * @param context  上下文
     * @param callback 获取数据的回调
     */
    public static void getMobileStores(final Context context, final MobileStoresCallback callback, String areaId, String cityId) {
        HttpRequest request = new HttpRequest(new MobileStoresResponseHandler(context, callback));
        request.GET(HttpConfig.CITIES_HTTP, "v1.0/store/loadDirectStore/" + areaId + "/" + cityId, true);
    }

    /**
     * 获取省市区数据
     *
     * @param area 为空时结果会写入本地缓存
     */
    public static void getPCdata(Context context, final RegionDataCallback callback, String... area) {
        // The same array goes to the request and to the handler, which uses its length to choose
        // how to parse and whether to cache.
        HttpUtils.getHttpUtils().getRegionNew(new RegionDataResponseHandler(area, context, callback), area);
    }

    /**
     * 获取仓储中心信息，本地没有缓存时从网络获取
     */
    public static void getCczcid(final Context context, final CczxidCallback callback) {
        // A cached bean is handed back at once without a request; with nothing cached, the network
        // lookup fills the cache through CczxidResponseHandler.
        CczxidBean temp = getCczcidBean(context);
        if (temp != null) {
            if (callback != null) {
                callback.getCczcidback(temp);
            }
        } else {
            getNetCczidBean(context, callback);
        }
    }

    /**
     * 从网络获取仓储id
     */
    public static void getNetCczidBean(Context context, final CczxidCallback callback) {
        LocationDetails location = (LocationDetails) CacheManager2.sharedInstance().get("main_location_cache");
        // The coordinates come from the cached main_location_cache; without it no request is sent
        // and the callback is never called.
        if (location != null) {
            MyHashMap map = new MyHashMap();
            map.put("latitude", location.getLatitude() + "");
            map.put("longitude", location.getLongitude() + "");
            HttpRequest request = new HttpRequest(new CczxidResponseHandler(context, callback));
            // The map's toString output is appended after the question mark as the query.
            request.GET(HttpConfig.smHttp(), "search/getCczxInfo?" + map.toString(), true);
        } else {
            ToastUtils.getInstance().showToast(context, "定位信息有误,获取仓储中心信息失败！");
        }
    }

    /**
     * 获取本地的仓储信息
     */
    public static CczxidBean getCczcidBean(Context context) {
        Object object = CacheManager.sharedInstance().get(context.getResources().getString(R.string.sql_supermarket_cczxid_bean));
        // The cast yields null when nothing is cached under the key.
        return (CczxidBean) object;
    }

    /**
     * Builds a string of latitude, longitude and token from the cached location and the stored
     * tokenID; with no cached location both coordinates fall back to 0.0 and appear as the text
     * 0.0.
     */
    public static String getH5Data() {
        LocationDetails location = (LocationDetails) CacheManager2.sharedInstance().get("main_location_cache");
        double latitude = 0.0, longitude = 0.0;
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
        MyHashMap map = new MyHashMap();
        map.put("latitude", latitude + "");
        map.put("longitude", longitude + "");
        String tokenID = StorageUtils.getStringFromInternalStorage("tokenID");
        map.put("token", tokenID);
        return map.toString();
    }

    /**
     * Called only with a non-null list after a successful reply; a failure shows a toast and never
     * calls it.
     */
    public interface WalletPayCallback {
        public void back(ArrayList<WalletPayMethod> payMethodsList);
    }

    public interface LoginUserCallback {
        public void back(LoginUser loginUser);
    }

    public interface PurseInfoCallback {
        public void back(UserPurseInfo data);
    }

    public interface RegionDataCallback {
        public void getData(ArrayList<RegionNew> pcdetas);
    }

    public interface MobileStoresCallback {
        //直营店
        public void getData(ArrayList<MobileStoreBean> regions);
    }

    /**
     * Receives a cached or fresh bean, or null after a network error; a success reply without data
     * does not call it.
     */
    public interface CczxidCallback {
        public void getCczcidback(CczxidBean cczcidBean);
    }
}
