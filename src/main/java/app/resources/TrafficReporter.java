/*
 * Registers the singleton with the default EventDispatcher when the class initializes.
 * reportTraffic sends an "env"/"traffic" event with device-wide byte counters. The work runs on
 * ThreadPool.executor, and nothing is sent unless UserSession.isFeatureEnabled(8) is true when the
 * task runs.
 */
package app.resources;

import android.net.TrafficStats;

import java.util.Map;
import java.util.TreeMap;

public class TrafficReporter {

    /**
     * Volatile, so the double-checked getInstance never returns a partly built object.
     */
    public static volatile TrafficReporter instance;

    static {
        try {
            // Runs on first use of the class; getInstance creates the instance before it is
            // registered.
            EventDispatcher.getDefault().register(TrafficReporter.getInstance());
        } catch (Throwable ignored) {
        }
    }

    public static TrafficReporter getInstance() {
        if (instance == null) {
            synchronized (TrafficReporter.class) {
                if (instance == null) {
                    instance = new TrafficReporter();
                }
            }
        }
        return instance;
    }

    public void reportTraffic() {
        try {
            // Errors inside the task are dropped silently; only a failure to submit it is
            // reported.
            ThreadPool.executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (UserSession.isFeatureEnabled(8)) {
                            final Map<String, Object> values = new TreeMap<>();
                            // The "wifi" entries hold TrafficStats totals for all interfaces,
                            // mobile included. Any counter may be TrafficStats.UNSUPPORTED (-1) on
                            // devices without it.
                            values.put("wifiTx", TrafficStats.getTotalTxBytes());
                            values.put("wifiRx", TrafficStats.getTotalRxBytes());
                            values.put("mobileTx", TrafficStats.getMobileTxBytes());
                            values.put("mobileRx", TrafficStats.getMobileRxBytes());

                            final EventData eventData = new EventData();
                            eventData.category = "env";
                            eventData.name = "traffic";
                            eventData.values = values;
                            eventData.callback = EventCallback.DEFAULT;
                            EventDispatcher.getDefault().send(eventData);
                        }
                    } catch (Throwable ignored) {
                    }
                }
            });
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }
}
