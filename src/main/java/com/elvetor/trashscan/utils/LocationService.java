package com.elvetor.trashscan.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The device's current position, read when the object is made: the newest last-known fix of the
 * GPS and network providers. It also asks each enabled provider for one fresh fix, so the next
 * reading is up to date. Without location permission there is no position.
 */
public class LocationService implements LocationListener {

    private static final String TAG = "LocationService";

    private final Context mContext;
    private Location location;

    public LocationService(Context context) {
        this.mContext = context;
        readLocation();
    }

    private void readLocation() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (!locationManager.isProviderEnabled(provider)) {
                    continue;
                }
                locationManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
                Location lastKnown = locationManager.getLastKnownLocation(provider);
                if (lastKnown != null && (location == null || lastKnown.getTime() > location.getTime())) {
                    location = lastKnown;
                }
            }
        } catch (SecurityException | IllegalArgumentException e) {
            Log.e(TAG, "location not available: " + e);
        }
    }

    /**
     * The position, or null when none is known.
     */
    public Location getLocation() {
        return location;
    }

    public double getLatitude() {
        return location != null ? location.getLatitude() : 0.0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0.0;
    }

    /**
     * The address at the position (at most one), or null when there is no position or the
     * geocoder fails.
     */
    public List<Address> getAddress() {
        if (location == null) {
            return null;
        }
        try {
            Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
            return geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        } catch (IOException | IllegalArgumentException e) {
            Log.e(TAG, "no address: " + e);
            return null;
        }
    }

    @Override
    public void onLocationChanged(Location newLocation) {
        location = newLocation;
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
}
