// Stand-in for the Baidu location SDK's LocationClient (a device, no registry serves it): fixes from
// system properties app.location.lat/.lng/.city/.address (absent: 0, 0, "", "") and .type (the SDK's
// type code, absent: 61, a GPS fix), on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    /** Delivers one fix; with a scan span of 1000 ms or more, the next one follows after it. */
    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            BDLocation location = new BDLocation(
                    Integer.parseInt(System.getProperty("app.location.type", "61")),
                    Double.parseDouble(System.getProperty("app.location.lat", "0")),
                    Double.parseDouble(System.getProperty("app.location.lng", "0")),
                    option.isNeedAddress ? System.getProperty("app.location.city", "") : null,
                    option.isNeedAddress ? System.getProperty("app.location.address", "") : null);
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) main.postDelayed(this, option.scanSpan);
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** Listeners registered right after start() still get its fix; one listener is kept once. */
    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void start() {
        if (started) return;
        started = true;
        main.post(fix);
    }

    /** A fresh fix (the pending one is dropped). */
    public void restart() {
        stop();
        start();
    }

    public void stop() {
        started = false;
        main.removeCallbacks(fix);
    }
}
