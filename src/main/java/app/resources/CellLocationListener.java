/*
 * Reads the location area id from GSM or CDMA cell-location callbacks into lastCellId, then calls
 * reportCellChange. That method posts a Runnable to Analytics.mainHandler, which decides whether
 * to send an "env"/"cellUpdate" event through EventDispatcher and updates the timing fields.
 */
package app.resources;

import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

/**
 * Tracks the current location area (GSM LAC or CDMA network id) and sends a
 * "cellUpdate" event to the dispatcher when it changes, at most once every 3 minutes.
 */
public final class CellLocationListener extends PhoneStateListener {

    /**
     * 1000 * 60 * 3 = 180000 ms.
     */
    public static final long MIN_INTERVAL_MS = 1000 * 60 * 3;

    public int lastCellId;
    public long lastUpdateTime = 0;
    public long lastReportTime = 0;
    public int lastReportedCellId = 0;

    public final void reportCellChange() {
        try {
            Analytics.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        lastUpdateTime = System.currentTimeMillis();
                        // Ids 0 and 1 are never reported. The > is strict: after a report at t=0,
                        // a change at exactly t=180000 is still skipped, and one at 180001 goes
                        // out.
                        if ((lastCellId != lastReportedCellId) && (lastCellId > 1) &&
                                (lastUpdateTime - lastReportTime > MIN_INTERVAL_MS)) {
                            final EventData eventData = new EventData();
                            eventData.category = "env";
                            eventData.name = "cellUpdate";
                            eventData.callback = EventCallback.DEFAULT;
                            EventDispatcher.getDefault().send(eventData);
                            // These fields move only after a send, so a skipped change can still
                            // be reported by a later callback once the interval has passed.
                            lastReportTime = lastUpdateTime;
                            lastReportedCellId = lastCellId;
                        }
                    } catch (Throwable t) {
                        ErrorReporter.report(t);
                    }
                }
            });
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    @Override
    public void onCellLocationChanged(CellLocation location) {
        try {
            // The class must match exactly, so a subclass of either type falls through and leaves
            // lastCellId unchanged.
            if (location.getClass().equals(GsmCellLocation.class)) {
                lastCellId = ((GsmCellLocation) location).getLac();
                reportCellChange();
            } else if (location.getClass().equals(CdmaCellLocation.class)) {
                lastCellId = ((CdmaCellLocation) location).getNetworkId();
                reportCellChange();
            }
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

}
