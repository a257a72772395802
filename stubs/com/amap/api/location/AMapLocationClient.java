// Stand-in for com.amap.api.location.AMapLocationClient from the AMap location SDK (com.amap.api:location).
// The served artifact locates through AMap's own servers (its network locating runs in its APSService, its
// addresses come from AMap's reverse geocoding), so on a device without them it hands on at most a GPS fix,
// shifted into AMap's coordinate system and without an address. This stand-in takes the device's own
// positions instead: it listens to Android's LocationManager (GPS and/or network provider, by the mode of the
// option), gives the freshest last known position at once, then each new one, and fills the address parts from
// Android's Geocoder when the option asks for an address. Only the members the app calls are present.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {

    private final Context context;
    private final LocationManager locationManager;
    private final Handler handler;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private AMapLocation lastLocation;
    private boolean started;

    private final LocationListener providerListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        this.handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option == null ? new AMapLocationClientOption() : option.clone();
        if (started) {
            stopLocation();
            startLocation();
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public boolean isStarted() {
        return started;
    }

    public AMapLocation getLastKnownLocation() {
        return lastLocation;
    }

    /** Starts locating; the listener gets each fix, or one error when the app may not locate. */
    public void startLocation() {
        if (started) {
            return;
        }
        if (!permitted()) {
            AMapLocation error = new AMapLocation("lbs");
            error.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            error.setErrorInfo("缺少定位权限");
            post(error);
            return;
        }
        started = true;
        Location freshest = null;
        for (String provider : providers()) {
            Location known = locationManager.getLastKnownLocation(provider);
            if (known != null && (freshest == null || known.getTime() > freshest.getTime())) {
                freshest = known;
            }
            locationManager.requestLocationUpdates(provider, option.getInterval(), 0f, providerListener,
                    handler.getLooper());
        }
        if (freshest != null) {
            final Location first = freshest;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(first);
                }
            });
        }
    }

    public void stopLocation() {
        if (started) {
            started = false;
            locationManager.removeUpdates(providerListener);
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private boolean permitted() {
        return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private List<String> providers() {
        List<String> wanted = new ArrayList<>();
        AMapLocationClientOption.AMapLocationMode mode = option.getLocationMode();
        if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            wanted.add(LocationManager.GPS_PROVIDER);
        }
        if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            wanted.add(LocationManager.NETWORK_PROVIDER);
        }
        List<String> enabled = new ArrayList<>();
        for (String provider : wanted) {
            if (locationManager.isProviderEnabled(provider)) {
                enabled.add(provider);
            }
        }
        return enabled;
    }

    private void deliver(Location location) {
        if (!started) {
            return;
        }
        AMapLocation fix = new AMapLocation(location);
        // Every fix not from GPS is typed as cell here, whereas the SDK also reports Wi-Fi fixes
        // with a type of their own.
        fix.setLocationType(LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? AMapLocation.LOCATION_TYPE_GPS : AMapLocation.LOCATION_TYPE_CELL);
        if (option.isNeedAddress()) {
            fillAddress(fix);
        }
        lastLocation = fix;
        if (option.isOnceLocation()) {
            stopLocation();
        }
        post(fix);
    }

    private void post(final AMapLocation location) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    private void fillAddress(AMapLocation fix) {
        if (!Geocoder.isPresent()) {
            return;
        }
        try {
            List<Address> found = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (found == null || found.isEmpty()) {
                return;
            }
            Address address = found.get(0);
            fix.setCountry(orEmpty(address.getCountryName()));
            fix.setProvince(orEmpty(address.getAdminArea()));
            fix.setCity(orEmpty(address.getLocality()));
            fix.setDistrict(orEmpty(address.getSubLocality()));
            fix.setStreet(orEmpty(address.getThoroughfare()));
            fix.setRoad(orEmpty(address.getThoroughfare()));
            fix.setPoiName(orEmpty(address.getFeatureName()));
            fix.setAoiName(orEmpty(address.getPremises()));
            // adCode gets the Geocoder's postal code here, whereas the SDK fills it with the
            // administrative district code.
            fix.setAdCode(orEmpty(address.getPostalCode()));
            if (address.getMaxAddressLineIndex() >= 0) {
                fix.setAddress(orEmpty(address.getAddressLine(0)));
            } else {
                fix.setAddress(fix.getProvince() + fix.getCity() + fix.getDistrict() + fix.getStreet()
                        + fix.getPoiName());
            }
        } catch (Exception e) {
            // No address: the fix is still given, as the SDK does when its reverse geocoding fails.
        }
    }

    private static String orEmpty(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }
}
