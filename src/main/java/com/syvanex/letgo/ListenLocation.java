package com.syvanex.letgo;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

/**
 * Takes the GPS fixes that Emotion.getLocation asks for. The provider callbacks are needed on
 * phones older than Android 11, where LocationListener gives them no default.
 */
public class ListenLocation implements LocationListener {

	@Override
	public void onLocationChanged(Location location) {
		Log.d("LetGo Location", location.getLatitude() + "," + location.getLongitude());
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
