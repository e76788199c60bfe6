// Stand-in for the AMap (高德) location SDK's LocationManagerProxy. It is fed by Android's own
// LocationManager (every provider but "passive"), and names the place with Android's Geocoder,
// so a location set on the device (or in Robolectric) reaches the app.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LocationManagerProxy {
	private final Context context;
	private final LocationManager manager;
	private final Map<AMapLocationListener, LocationListener> listeners = new HashMap<AMapLocationListener, LocationListener>();

	private LocationManagerProxy(Context context) {
		this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
		manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * Each call builds a new proxy with its own listener map in this stub, unlike the AMap SDK,
	 * which hands back one shared instance.
	 */
	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	/** provider "lbs" (AMap's mixed source) listens to every Android provider. */
	public void requestLocationUpdates(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
		LocationListener inner = new LocationListener() {
			public void onLocationChanged(Location location) {
				listener.onLocationChanged(toAMapLocation(location));
			}

			public void onProviderDisabled(String p) {
				listener.onProviderDisabled(p);
			}

			public void onProviderEnabled(String p) {
				listener.onProviderEnabled(p);
			}

			public void onStatusChanged(String p, int status, Bundle extras) {
			}
		};
		listeners.put(listener, inner);
		for (String p : manager.getAllProviders()) {
			if (!LocationManager.PASSIVE_PROVIDER.equals(p) && ("lbs".equals(provider) || p.equals(provider))) {
				manager.requestLocationUpdates(p, minTime, minDistance, inner, Looper.getMainLooper());
			}
		}
	}

	public void removeUpdates(AMapLocationListener listener) {
		LocationListener inner = listeners.remove(listener);
		if (inner != null) {
			manager.removeUpdates(inner);
		}
	}

	public void destory() {
		for (LocationListener inner : listeners.values()) {
			manager.removeUpdates(inner);
		}
		listeners.clear();
	}

	private AMapLocation toAMapLocation(Location location) {
		String province = "", city = "", desc = "";
		try {
			if (Geocoder.isPresent()) {
				List<Address> list = new Geocoder(context, Locale.CHINA).getFromLocation(location.getLatitude(),
						location.getLongitude(), 1);
				if (list != null && !list.isEmpty()) {
					Address a = list.get(0);
					province = a.getAdminArea() == null ? "" : a.getAdminArea();
					city = a.getLocality() != null ? a.getLocality()
							: a.getSubAdminArea() != null ? a.getSubAdminArea() : province;
					desc = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : "";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new AMapLocation(location, province, city, desc);
	}
}
