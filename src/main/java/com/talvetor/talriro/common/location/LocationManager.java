/*
 * Finds the user's city once per request, on a SafeAsyncTask. The newest last-known fix from any
 * enabled provider is recorded for tracking, reverse-geocoded to a locality, and optionally
 * matched against the server's city list. The listener hears the result on the main thread as
 * exactly one of getCity, noHaoyuan or locationFail. No live updates are requested, so a device
 * with no stored fix always fails.
 */
package com.talvetor.talriro.common.location;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.talvetor.talriro.appointment.city.CityEntity;
import com.talvetor.talriro.common.apptrack.AppTrackManager;
import com.talvetor.talriro.common.base.roboguice.util.SafeAsyncTask;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.util.List;
import java.util.Locale;

/**
 * Finds the user's city: the device's last known position, turned into a city name, and, when
 * asked to match, looked up among the server's cities for its area id. The listener hears the
 * city, that there is no position, or that the server does not serve the city.
 */
public class LocationManager {

    public interface ILocation {
        void getCity(CityEntity city);

        void locationFail();

        void noHaoyuan();
    }

    /**
     * Same as the four-argument form, with matching turned on.
     */
    public void requestLocation(Activity activity, ILocation listener, ITalriroServerStub serverStub) {
        requestLocation(activity, listener, serverStub, true);
    }

    /**
     * locate and startLocation differ from requestLocation only in name.
     */
    public void locate(Activity activity, ILocation listener, ITalriroServerStub serverStub, boolean matchServerCity) {
        requestLocation(activity, listener, serverStub, matchServerCity);
    }

    public void startLocation(Activity activity, ILocation listener, ITalriroServerStub serverStub, boolean matchServerCity) {
        requestLocation(activity, listener, serverStub, matchServerCity);
    }

    /**
     * Runs off the main thread; the listener is called on it.
     */
    public void requestLocation(final Activity activity, final ILocation listener, final ITalriroServerStub serverStub,
            final boolean matchServerCity) {
        // Only the application context is captured by the background task, so the activity is not
        // held while it runs.
        final Context context = activity.getApplicationContext();
        new SafeAsyncTask<CityEntity>() {
            // Tells "no position" (false) apart from "a position whose city the server lacks"
            // (true with a null result) for onSuccess.
            private boolean located;

            @Override
            public CityEntity call() throws Exception {
                Location location = lastKnownLocation(context);
                if (location == null) {
                    return null;
                }
                located = true;
                // Recorded before geocoding, longitude first, so tracking gets the position even
                // when no city is found.
                AppTrackManager.getInstance(context).setLocation(String.valueOf(location.getLongitude()),
                        String.valueOf(location.getLatitude()));
                // Blocking lookup of at most one address; an IOException from it reaches
                // onException and so ends in locationFail.
                List<Address> addresses = new Geocoder(context, Locale.CHINA)
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses == null || addresses.isEmpty() || addresses.get(0).getLocality() == null) {
                    // An address without a locality counts as no position, not as an unknown city.
                    located = false;
                    return null;
                }
                Address address = addresses.get(0);
                CityEntity city = new CityEntity();
                city.setAreaName(address.getLocality());
                city.setProvinceName(address.getAdminArea());
                city.setLocal(true);
                if (matchServerCity) {
                    // A failure in getAllCities also ends in locationFail through onException.
                    return match(city, serverStub.getAllCities());
                }
                return city;
            }

            @Override
            protected void onSuccess(CityEntity city) {
                if (!located) {
                    listener.locationFail();
                } else if (city == null) {
                    listener.noHaoyuan();
                } else {
                    listener.getCity(city);
                }
            }

            @Override
            protected void onException(Exception e) {
                listener.locationFail();
            }
        }.execute();
    }

    /**
     * The server's city whose name starts like the located one (两字 at least), given the located
     * province name; null when the server has none.
     */
    static CityEntity match(CityEntity located, List<CityEntity> cities) {
        if (cities == null) {
            return null;
        }
        String name = located.getAreaName();
        // Compares at most the first two characters: a three-character name uses its first two,
        // while a name of two characters or fewer is used whole.
        String key = name.length() > 2 ? name.substring(0, 2) : name;
        for (CityEntity c : cities) {
            // The first server city in list order wins. It is the server's own object, changed in
            // place to carry the located province and the local flag.
            if (c.getAreaName() != null && c.getAreaName().startsWith(key)) {
                c.setProvinceName(located.getProvinceName());
                c.setLocal(true);
                return c;
            }
        }
        return null;
    }

    private static Location lastKnownLocation(Context context) {
        android.location.LocationManager lm = (android.location.LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return null;
        }
        Location best = null;
        try {
            // getProviders(true) lists only enabled providers; the fix with the latest timestamp
            // wins, and no fix gives null.
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }
}
