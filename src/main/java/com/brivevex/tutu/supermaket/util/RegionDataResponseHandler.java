/*
 * Parses the province, city and district reply requested by SupermarketDataUtil.getPCdata into
 * RegionNew objects for the callback. The reply's shape depends on the area arguments. With none,
 * the data string itself is the list, and it is cached under sql_supermarket_pcdata_bean and
 * region_info. With any, the list sits under a regions field and nothing is cached.
 */
package com.brivevex.tutu.supermaket.util;

import android.content.Context;
import android.text.TextUtils;

import com.brivevex.tutu.R;
import com.brivevex.tutu.cache.CacheManager;
import com.brivevex.tutu.cache.CacheManager2;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.RegionNew;
import com.brivevex.tutu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

final class RegionDataResponseHandler implements HttpUtils.HttpResponseHandler2 {
    /**
     * The varargs array given to getPCdata; only its length is read here.
     */
    final String[] area;
    final Context context;
    final SupermarketDataUtil.RegionDataCallback callback;

    RegionDataResponseHandler(String[] area, Context context, SupermarketDataUtil.RegionDataCallback callback) {
        this.area = area;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onNetworkResponse(int i, NetworkResult networkResult) {
        // A non-zero code gives the callback null and shows a toast.
        if (networkResult.getCode() == 0) {
            String data = networkResult.getData();
            if (!TextUtils.isEmpty(data)) {
                ArrayList<RegionNew> list = new ArrayList<>();
                // For example, getPCdata(ctx, cb) gives a zero-length array and takes the caching
                // branch, while getPCdata(ctx, cb, id) reads the regions field.
                if (area.length > 0) {
                    try {
                        HashMap<String, String> jsonObject = JsonUtil.resolvingJsonObject(data);
                        String extract = (String) jsonObject.get("regions");
                        list = (ArrayList<RegionNew>) networkResult.getObjectList(extract, RegionNew.class);
                    } catch (JSONException e) {
                        // A malformed JSON object is only logged, so the callback then receives
                        // the empty list created above rather than null.
                        e.printStackTrace();
                    }
                } else {
                    list = (ArrayList<RegionNew>) networkResult.getObjectList(data, RegionNew.class);
                    CacheManager.sharedInstance().clear(context.getResources().getString(R.string.sql_supermarket_pcdata_bean));
                    CacheManager.sharedInstance().put(context.getResources().getString(R.string.sql_supermarket_pcdata_bean), list);
                    CacheManager2.sharedInstance().put("region_info", list);
                }
                if (callback != null) {
                    callback.getData(list);
                }
            } else {
                if (callback != null) {
                    callback.getData(null);
                }
                ToastUtils.getInstance().showToast(context, R.string.get_data_err);
            }
        } else {
            if (callback != null) {
                callback.getData(null);
            }
            ToastUtils.getInstance().showToast(context, R.string.get_data_err);
        }
    }
}
