// Stand-in for the AMap location SDK (com.amap.api.location), written from the app's calls.
// There is no positioning hardware or AMap service here: the fix comes from system properties
//   amap.latitude, amap.longitude (default 42.89, 129.51, Yanji), amap.province (吉林省),
//   amap.city (延吉市), amap.district (""), amap.adcode (222401), amap.citycode (1433),
//   amap.address (province + city + district), amap.accuracy (30)
// and amap.errorCode / amap.errorInfo make every fix a failure with that code.
// Fixes are posted to the main looper: one after startLocation, then one per interval until
// stopLocation, or only one when the option asks for a single fix.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private AMapLocation lastKnown;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = currentFix();
            lastKnown = location;
            boolean once = option.isOnceLocationLatest();
            if (once) {
                started = false;
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
            if (!once && started) {
                handler.postDelayed(this, option.getInterval());
            }
        }
    };

    public AMapLocationClient(Context context) throws Exception {
        if (context == null) {
            throw new IllegalArgumentException("Context can not be null");
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener参数不能为null");
        }
        this.listener = listener;
    }

    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        handler.post(tick);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(tick);
    }

    static AMapLocation currentFix() {
        AMapLocation location = new AMapLocation("lbs");
        location.setTime(System.currentTimeMillis());
        String error = System.getProperty("amap.errorCode");
        if (error != null && !error.isEmpty() && !"0".equals(error)) {
            location.setErrorCode(Integer.parseInt(error.trim()));
            location.setErrorInfo(System.getProperty("amap.errorInfo", "location failed"));
            return location;
        }
        location.setLatitude(number("amap.latitude", 42.89));
        location.setLongitude(number("amap.longitude", 129.51));
        location.setAccuracy((float) number("amap.accuracy", 30));
        // The country is always 中国 here, whatever the coordinates; the SDK reverse-geocodes it
        // from the real position.
        location.setCountry("中国");
        String province = System.getProperty("amap.province", "吉林省");
        String city = System.getProperty("amap.city", "延吉市");
        String district = System.getProperty("amap.district", "");
        location.setProvince(province);
        location.setCity(city);
        location.setDistrict(district);
        location.setAdCode(System.getProperty("amap.adcode", "222401"));
        location.setCityCode(System.getProperty("amap.citycode", "1433"));
        location.setAddress(System.getProperty("amap.address", province + city + district));
        return location;
    }

    private static double number(String key, double fallback) {
        String value = System.getProperty(key);
        if (value == null || value.trim().isEmpty()) {
            return fallback;
        }
        return Double.parseDouble(value.trim());
    }
}
