package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the maker's location client: a thin layer over the host's LocationManager. start
 * reports the last known GPS or network position, then the updates the providers give (one
 * report only when the scan span is under 1000 ms), each with the Geocoder's address when the
 * option asks for it. Listeners are called on the main thread.
 */
public class LocationClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    /** The device's one geocoder, shared by all clients (a run can give it addresses). */
    private static Geocoder geocoder;

    private final Context context;
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location);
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

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
        manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        Location last = null;
        for (String provider : PROVIDERS) {
            try {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (last == null || l.getTime() > last.getTime())) {
                    last = l;
                }
                manager.requestLocationUpdates(provider, Math.max(option.scanSpan, 0), 0, updates, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission for this provider, or the device has no such provider
            }
        }
        final Location known = last;
        if (known != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    report(known);
                }
            });
        }
    }

    public void stop() {
        started = false;
        manager.removeUpdates(updates);
    }

    private void report(Location location) {
        if (!started) {
            return;
        }
        if (option.scanSpan < 1000) {
            stop();
        }
        BDLocation bd = new BDLocation();
        bd.latitude = location.getLatitude();
        bd.longitude = location.getLongitude();
        if (option.isNeedAddress && Geocoder.isPresent()) {
            if (geocoder == null) {
                geocoder = new Geocoder(context, Locale.getDefault());
            }
            try {
                List<Address> found = geocoder.getFromLocation(bd.latitude, bd.longitude, 1);
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    bd.country = text(a.getCountryName());
                    bd.province = text(a.getAdminArea());
                    bd.city = text(a.getLocality());
                    bd.district = text(a.getSubLocality());
                }
            } catch (Exception e) {
                // no address service: the parts stay empty
            }
        }
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(bd);
        }
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
