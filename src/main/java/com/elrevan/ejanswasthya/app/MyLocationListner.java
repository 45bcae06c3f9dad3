/*
 * Tracks the device position for one activity and turns each fix into a "latitude,longitude"
 * string. getLocation registers a GPS listener that writes every new fix into SessionManager as
 * the last location. getLastKnownLocation and getLastKnownLocationNetwork instead read the
 * provider's cached fix on demand. Each method checks location permission before touching
 * LocationManager and asks the activity for it when missing. A lifecycle callback registered in
 * the constructor removes the listener when the owning activity is destroyed, so updates do not
 * outlive it.
 */
package com.elrevan.ejanswasthya.app;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Any instance of the object should be created at the start of the activity to avoid getting null coordinates on start
 * After instantiation call getLocation()
 * e.g. in onCreate
 * MyLocationListner m = new MyLocationListner(this);
 * m.getLocation(); might not give value at first
 * Later on anywhere in the same activity call like this
 * m.getLastKnownLocation()
 */
public class MyLocationListner {
    /**
     * Receives each GPS fix through setLastLocation, which persists it to the shared preferences
     * file other screens read.
     */
    private SessionManager session;
    private Context mContext;
    private Activity mActivity;
    private LocationManager locationManager;
    /**
     * GPS provider shared by getLocation and getLastKnownLocation; getLastKnownLocationNetwork
     * queries "network" instead.
     */
    private String locationProvider1 = LocationManager.GPS_PROVIDER;
    /**
     * Holds the one active listener, or null; getLocation replaces it and the destroy callback
     * clears it.
     */
    private LocationListener locationListener;
    public MyLocationListner(Activity activity){
        mContext = activity;
        mActivity = activity;
        session  = new SessionManager(mContext);
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // The callback is registered on the Application, so it sees every activity; only the
        // destruction of mActivity triggers cleanup, and the callback then unregisters itself so
        // it is not kept after its activity is gone.
        mActivity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

            public void onActivityStarted(Activity activity) {}

            public void onActivityResumed(Activity activity) {}

            public void onActivityPaused(Activity activity) {}

            public void onActivityStopped(Activity activity) {}

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

            public void onActivityDestroyed(Activity activity) {
                if (activity == mActivity) {
                    if (locationListener != null) {
                        // Stops GPS delivery to the listener, which would otherwise keep running
                        // and keep a reference to this object and its activity.
                        locationManager.removeUpdates(locationListener);
                        locationListener = null;
                    }
                    mActivity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }

    public void getLocation(){
        // Removes the previous listener first so repeated calls do not leave several listeners
        // each receiving updates.
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
        locationListener = new LocationListener() {
            public void onLocationChanged(Location location) {
                // A fix at latitude 28.61 and longitude 77.2 is stored as "28.61,77.2", the same
                // format getLastKnownLocation returns.
                String myLocation = String.valueOf(location.getLatitude())+","+String.valueOf(location.getLongitude());
                session.setLastLocation(myLocation);
            }
            public void onStatusChanged(String provider, int status, Bundle extras) {}

            public void onProviderEnabled(String provider) {}

            public void onProviderDisabled(String provider) {}
        };
        // Below API 23 location permission is granted at install time, so the check only reads
        // that grant and nothing is requested.
        if (android.os.Build.VERSION.SDK_INT < 23) {
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // minTime 0 and minDistance 0 ask for every update the provider produces.
                locationManager.requestLocationUpdates(locationProvider1, 0, 0, locationListener);
            }
        } else {
            if(ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 is used for all permission requests here; the answer arrives
                // later in the activity, and no updates are registered on this call.
                ActivityCompat.requestPermissions(mActivity, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION},
                        1);
            } else {
                locationManager.requestLocationUpdates(locationProvider1, 0, 0, locationListener);
            }
        }
    }

    public String getLastKnownLocation() {
        Location lastKnownLocation=null;
        if (android.os.Build.VERSION.SDK_INT < 23) {
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                lastKnownLocation = locationManager.getLastKnownLocation(locationProvider1);
            } else {
                // requestPermissions returns without waiting for the user, so the check just after
                // it only succeeds if permission was already granted by then.
                ActivityCompat.requestPermissions(mActivity, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION},
                        1);
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    lastKnownLocation = locationManager.getLastKnownLocation(locationProvider1);
                }
            }
        } else {
            if(ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mActivity, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION},
                        1);
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    lastKnownLocation = locationManager.getLastKnownLocation(locationProvider1);
                }
            } else {
                lastKnownLocation = locationManager.getLastKnownLocation(locationProvider1);
            }
        }
        // No Location, whether from missing permission or from the provider having no cached fix,
        // yields the text "NO_PERMISSION" rather than null.
        if (lastKnownLocation!=null) {
            return String.valueOf(lastKnownLocation.getLatitude())+","+String.valueOf(lastKnownLocation.getLongitude());
        }
        else
            return "NO_PERMISSION";
    }

    /**
     * Uses coarse permission and the "network" provider, and returns an empty string instead of
     * "NO_PERMISSION" when no fix is available.
     */
    public String getLastKnownLocationNetwork() {
        Location lastKnownLoc=null;
        if (android.os.Build.VERSION.SDK_INT < 23) {
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                lastKnownLoc = locationManager.getLastKnownLocation("network");
            }
        } else {
            if(ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mActivity, new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION},
                        1);
            } else {
                lastKnownLoc = locationManager.getLastKnownLocation("network");
            }
        }
        if (lastKnownLoc!=null) {
            return String.valueOf(lastKnownLoc.getLatitude())+","+String.valueOf(lastKnownLoc.getLongitude());
        }
        else
            return "";
    }
}
