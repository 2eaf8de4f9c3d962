package com.belsano.examapplication.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Locale;

/**
 * Last known device location and its address. Neither call throws; without a location they give
 * null and "".
 */
public class LocationUtils {
    private static LocationUtils locationUtils;
    private final Context context;

    private LocationUtils(Context context) {
        this.context = context;
    }

    public static synchronized LocationUtils getInstance(Context context) {
        if (locationUtils == null) {
            locationUtils = new LocationUtils(context.getApplicationContext());
        }
        return locationUtils;
    }

    /**
     * The last known location from GPS, else from the network provider; null without the location
     * permission or when neither has one.
     */
    @SuppressLint("MissingPermission")
    public Location getLocation() {
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null) {
                return null;
            }
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            return location;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The first address line of the last known location, or "" when there is none.
     */
    public String getAddress() {
        try {
            Location location = getLocation();
            if (location == null) {
                return "";
            }
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty() || addresses.get(0).getMaxAddressLineIndex() < 0) {
                return "";
            }
            String line = addresses.get(0).getAddressLine(0);
            return line != null ? line : "";
        } catch (Exception e) {
            return "";
        }
    }
}
