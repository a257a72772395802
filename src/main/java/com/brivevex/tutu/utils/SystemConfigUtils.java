/*
 * Keeps home-page data in CacheManager2 under fixed string keys. The banner and category lists are
 * stored as copied lists and read back after an instanceof check. Each industry's users are stored
 * as JSON text under a key ending in the industry id, and parsed back into User objects on read.
 * Every getter returns null when the stored value is missing or of the wrong type, so callers must
 * handle null. The location is read through a static method and the rest through the lazily
 * created singleton.
 */
package com.brivevex.tutu.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brivevex.tutu.cache.CacheManager2;
import com.brivevex.tutu.model.LocationDetails;
import com.brivevex.tutu.model.MainCatergory;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.model.ViewFlowInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Cached home page data: the banner and category lists (under the same keys the other home
 * fragments use), the first page of users per industry, and the location the user chose. Everything
 * lives in CacheManager2, so it survives restarts.
 */
public class SystemConfigUtils {

    private static final String KEY_LOCATION = "main_location_cache";
    private static final String KEY_BANNER = "main_banner_cache";
    private static final String KEY_CATEGORY = "main_category_list_cache";
    /**
     * Only a prefix: the industry id is appended to it, so industry 12 is stored under
     * industry_users_cache_12.
     */
    private static final String KEY_INDUSTRY_USERS = "industry_users_cache_";

    private static SystemConfigUtils instance;

    /**
     * Synchronized so that two threads calling it for the first time can't create two instances.
     */
    public static synchronized SystemConfigUtils getSystemConfigUtils() {
        if (instance == null) {
            instance = new SystemConfigUtils();
        }
        return instance;
    }

    private SystemConfigUtils() {
    }

    /**
     * The location saved under "main_location_cache", null when there is none.
     */
    public static LocationDetails getUserChoosedLocation() {
        Object value = CacheManager2.sharedInstance().get(KEY_LOCATION);
        return value instanceof LocationDetails ? (LocationDetails) value : null;
    }

    public void saveMainTopViewFlowDatas(List<ViewFlowInfo> list) {
        // Copying into a new ArrayList keeps later adds or removes on the caller's list out of the
        // cache; the items themselves are still shared.
        CacheManager2.sharedInstance().put(KEY_BANNER, list == null ? null : new ArrayList<ViewFlowInfo>(list));
    }

    @SuppressWarnings("unchecked")
    public List<ViewFlowInfo> getMainTopViewFlowData() {
        Object value = CacheManager2.sharedInstance().get(KEY_BANNER);
        return value instanceof List ? (List<ViewFlowInfo>) value : null;
    }

    public void saveMainTopCategoryListData(List<MainCatergory> list) {
        CacheManager2.sharedInstance().put(KEY_CATEGORY, list == null ? null : new ArrayList<MainCatergory>(list));
    }

    @SuppressWarnings("unchecked")
    public List<MainCatergory> getMainTopCategoryData() {
        Object value = CacheManager2.sharedInstance().get(KEY_CATEGORY);
        return value instanceof List ? (List<MainCatergory>) value : null;
    }

    /**
     * Saves the users of one industry as the JSON text of the list.
     */
    public void saveIndustryCatergoryUserDatas(long industryId, String usersJson) {
        // Null or empty text is stored as null, which the getter treats as nothing saved.
        CacheManager2.sharedInstance().put(KEY_INDUSTRY_USERS + industryId, TextUtils.isEmpty(usersJson) ? null : usersJson);
    }

    /**
     * The users saved for the industry, null when none are saved or the text cannot be read.
     */
    public List<User> getIndustryCatergoryUsers(long industryId) {
        Object value = CacheManager2.sharedInstance().get(KEY_INDUSTRY_USERS + industryId);
        // Anything but a String, including null, counts as nothing saved for this industry.
        if (!(value instanceof String)) {
            return null;
        }
        try {
            return JSON.parseArray((String) value, User.class);
        } catch (Exception e) {
            // Malformed JSON is logged and yields null instead of throwing to the caller.
            LogUtils.e("SystemConfigUtils", "getIndustryCatergoryUsers: " + e.getMessage());
            return null;
        }
    }
}
