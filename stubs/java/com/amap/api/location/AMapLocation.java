// Stand-in for the AMap (高德) location SDK's fix: an Android Location plus the province, city and
// address ("desc" in getExtras()) that LocationManagerProxy looks up with Android's Geocoder.
package com.amap.api.location;

import android.location.Location;
import android.os.Bundle;

public class AMapLocation extends Location {
	private String province;
	private String city;

	public AMapLocation(Location location, String province, String city, String desc) {
		super(location);
		this.province = province;
		this.city = city;
		Bundle extras = location.getExtras() == null ? new Bundle() : new Bundle(location.getExtras());
		extras.putString("desc", desc);
		setExtras(extras);
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}
}
