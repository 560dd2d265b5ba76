/*
 * Takes a single location snapshot in the constructor and serves it through the getters; nothing
 * refreshes it later, so a fresh reading needs a new instance. Callers should check
 * canGetLocation() first, since latitude and longitude stay 0.0 when no provider gave a fix. The
 * context is kept only for showSettingsAlert, which builds a dialog from it, so it needs to be one
 * that can show dialogs.
 */
package com.si.ahmedabadheritage.classes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.si.ahmedabadheritage.R;

/**
 * Reads the device's last known location, from GPS first, then from the network.
 * canGetLocation() is false when location is off, not allowed or not known yet.
 */
public class GPSTracker {

    private final Context mContext;
    private boolean bCanGetLocation = false;
    private double latitude;
    private double longitude;

    public GPSTracker(Context context) {
        mContext = context;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Providers are tried in order, GPS then network. The first enabled one with a cached fix
        // wins, and the return ends the loop there.
        for (String sProvider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                // getLastKnownLocation returns a cached fix without waiting for a new one, and it
                // can be null on a device that has no fix yet.
                Location location = locationManager.isProviderEnabled(sProvider) ? locationManager.getLastKnownLocation(sProvider) : null;
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    bCanGetLocation = true;
                    return;
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean canGetLocation() {
        return bCanGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Asks the user to turn location on; Settings opens the location settings.
     */
    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle(R.string.gps_settings_title);
        alertDialog.setMessage(R.string.gps_settings_message);
        alertDialog.setPositiveButton(R.string.settings_text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        alertDialog.setNegativeButton(R.string.cancel_text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }
}
