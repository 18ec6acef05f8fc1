package com.beldarex.tuiwo.classroot.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's location service over the Baidu location SDK (not served). It takes the
 * fix from Android's LocationManager (the freshest last known location, else one new update from
 * the network or GPS provider), names its place with Android's Geocoder when one is present, and
 * hands it to the listeners as a BDLocation on the main thread. No fix: locType TypeServerError.
 * Needs ACCESS_FINE_LOCATION granted.
 */
public class LocationService {
    private final Context context;
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public LocationService(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean registerListener(BDLocationListener listener) {
        return listener != null && !listeners.contains(listener) && listeners.add(listener);
    }

    public void unregisterListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public LocationClientOption getDefaultLocationClientOption() {
        return new LocationClientOption();
    }

    public boolean setLocationOption(LocationClientOption option) {
        return option != null;
    }

    public void start() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            if (best == null) {
                for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
                    if (manager.isProviderEnabled(provider)) {
                        manager.requestSingleUpdate(provider, new LocationListener() {
                            public void onLocationChanged(Location location) { deliver(location); }
                            public void onStatusChanged(String p, int status, Bundle extras) { }
                            public void onProviderEnabled(String p) { }
                            public void onProviderDisabled(String p) { }
                        }, Looper.getMainLooper());
                        return;
                    }
                }
            }
        } catch (SecurityException | IllegalArgumentException e) {
            best = null;
        }
        deliver(best);
    }

    /** Names the place off the main thread (Geocoder blocks), then calls the listeners on it. */
    private void deliver(final Location fix) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BDLocation location = toBDLocation(fix);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        for (BDLocationListener l : listeners) {
                            l.onReceiveLocation(location);
                        }
                    }
                });
            }
        }).start();
    }

    private BDLocation toBDLocation(Location fix) {
        BDLocation location = new BDLocation();
        if (fix == null) {
            return location;
        }
        location.setLocType(LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        location.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(fix.getTime())));
        location.setLatitude(fix.getLatitude());
        location.setLongitude(fix.getLongitude());
        location.setRadius(fix.getAccuracy());
        location.setDirection(fix.getBearing());
        try {
            List<Address> found = Geocoder.isPresent()
                    ? new Geocoder(context, Locale.getDefault()).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1)
                    : null;
            if (found != null && !found.isEmpty()) {
                Address a = found.get(0);
                location.setCountryCode(a.getCountryCode());
                location.setCountry(a.getCountryName());
                location.setCity(a.getLocality() != null ? a.getLocality() : a.getAdminArea());
                location.setDistrict(a.getSubLocality() != null ? a.getSubLocality() : a.getSubAdminArea());
                location.setStreet(a.getThoroughfare());
                location.setAddrStr(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null);
            }
        } catch (Exception e) {
            // no place name: the coordinates still go out
        }
        return location;
    }
}
