// Stand-in for com.amap.api.location.AMapLocationListener from the AMap location SDK (see AMapLocationClient).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
