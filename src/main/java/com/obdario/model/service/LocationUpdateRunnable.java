package com.obdario.model.service;

import com.obdario.html.ServerApi;

/**
 * Sends a location fix to the server (location./set_location.php).
 */
class LocationUpdateRunnable implements Runnable {
    final String latitude;
    final String longitude;

    LocationUpdateRunnable(IICallService service, String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void run() {
        ServerApi.setLocation(latitude, longitude);
    }
}
