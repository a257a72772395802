/*
 * Marks delivery addresses as inside or outside a store's delivery circle, writing the result
 * straight onto each AddressBean. checkDistance loads the delivery centre from the cache and runs
 * checkAddress on every address in place. checkAddress picks the flag and message, and calls
 * checkIsOutOfDistance for the distance test. A static block prepares the geocoding URL once, when
 * the class loads.
 */
package com.brivevex.tutu.supermaket.util;

import android.content.Context;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.brivevex.tutu.R;
import com.brivevex.tutu.cache.CacheManager;
import com.brivevex.tutu.supermaket.model.AddressBean;
import com.brivevex.tutu.supermaket.model.CczxidBean;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * 地图工具类
 */
public class AmapGeoUtils {

    // 高德地理编码接口地址，<key> 在初始化时替换
    private static String geocodeUrl = "http://restapi.amap.com/v3/geocode/geo?key=<key>&s=rsv3&address=<address>";
    //高德 web key
    private static String apiKey = "YOUR_AMAP_WEB_KEY";

    private static Pattern locationPattern;

    static {
        // Captures the two comma-separated decimal numbers of a "location" field as groups 1 and
        // 2.
        locationPattern = Pattern.compile("\"location\":\"(\\d+\\.\\d+),(\\d+\\.\\d+)\"");
        initConfig();
    }

    private static void initConfig() {
        System.out.println("高德地图工具类初始化");
        System.out.println("api: {}" + geocodeUrl);
        // replaceAll treats its second argument as a replacement pattern, so a $ or \ in the key
        // would be interpreted rather than copied.
        geocodeUrl = geocodeUrl.replaceAll("<key>", apiKey);
    }

    public static ArrayList<AddressBean> checkDistance(Context context, ArrayList<AddressBean> addressBeans) {

        // If nothing is cached under this key, the list comes back untouched, with every isOut
        // flag left as it was.
        CczxidBean cczxidBeanCc = (CczxidBean) CacheManager.sharedInstance().get(context.getResources().getString(R.string.sql_supermarket_cczxid_bean));

        if (cczxidBeanCc != null) {
            for (int index = 0; index < addressBeans.size(); index++) {
                AddressBean tmpAddress = addressBeans.get(index);
                checkAddress(context, tmpAddress, cczxidBeanCc);
            }
        }
        return addressBeans;
    }

    public static void checkAddress(Context context, AddressBean tmpAddress, CczxidBean cczxidBeanCc) {

        if (cczxidBeanCc == null) {
            cczxidBeanCc = SupermarketDataUtil.getCczcidBean(context);
        }
        // A latitude of exactly 0 means the address has no stored coordinates, so it is flagged
        // out without any distance check.
        if (tmpAddress.getLatitude() == 0) {
            tmpAddress.setIsOut(true);
            tmpAddress.setOutMsg("由于地址库升级，此收货地址需重新设置！");
        } else if (checkIsOutOfDistance(context, tmpAddress, cczxidBeanCc)) {
            tmpAddress.setIsOut(true);
            tmpAddress.setOutMsg("您的收货地址超出配送范围，换个试试？");
        } else {
            tmpAddress.setIsOut(false);
        }
    }

    /**
     * 计算距离是否超出配送范围
     */
    public static boolean checkIsOutOfDistance(Context context, AddressBean tmpAddress, CczxidBean cczxidBeanCc) {

        if (cczxidBeanCc == null) {
            cczxidBeanCc = SupermarketDataUtil.getCczcidBean(context);
        }

        // Straight-line distance in metres between the centre and the address.
        float distance = AMapUtils.calculateLineDistance(new LatLng(cczxidBeanCc.getLatitude(), cczxidBeanCc.getLongitude()),
                new LatLng(tmpAddress.getLatitude(), tmpAddress.getLongitude()));
        // The radius is in kilometres. For example, 3 becomes 3000, so an address 3000 m away is
        // inside and one 3000.5 m away is out.
        float radiusMax = (cczxidBeanCc.getDistributionRadius() * 1000);

        return distance > radiusMax;
    }
}
