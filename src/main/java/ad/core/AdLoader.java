/*
 * Abstract base for ad loaders: subclasses perform the load and handle results, while the base
 * registers itself as event listener on returned items and turns request status strings into event
 * codes and status reports. Listener registration and event codes happen only when a position ID
 * was given, and status reporting happens only when a key is set.
 */
package ad.core;

import android.text.TextUtils;

import ad.HurtAdapter;
import com.solnevik.nad.AdCallbacks;

import java.util.List;

/**
 * 广告读取器
 */
public abstract class AdLoader implements AdEventListener {
    public abstract void doLoad(AdException wrapper);

    public void onRequest(HurtAdapter adapter, final List<AdItem> indestructible) {
        if (!TextUtils.isEmpty(posId)) {
            for (AdItem it : indestructible) {
                it.setEventListener(this);
            }
        }
    }

    @Override
    public void onAdEvent(String type, String eventType, int code, AdItem indestructible) {
    }

    /**
     * 结果处理
     */
    public abstract void onResult(HurtAdapter adapter, final List<AdItem> indestructible);

    public void onBatch(List<HurtAdapter> errors) {

    }

    public final String posId;
    public String key = "";
    public Object tag;

    public AdLoader() {
        posId = "";
    }

    public AdLoader(String posId) {
        this.posId = posId;
    }

    /**
     * REQ, REQ.F and REQ.S map to codes -100, -101 and -102 with a null item. Any other status
     * raises no event but is still reported when a key is set.
     */
    public void notifyResult(final String typ, final String io, final String status) {
        if (!TextUtils.isEmpty(posId)) {
            if ("REQ".equals(status)) {
                onAdEvent(typ, io, -100, null);
            } else if ("REQ.F".equals(status)) {
                onAdEvent(typ, io, -101, null);
            } else if ("REQ.S".equals(status)) {
                onAdEvent(typ, io, -102, null);
            }
        }
        if (!TextUtils.isEmpty(key)) {
            AdCallbacks.reportStatus(this.key, io, typ, status);
        }
    }

    public AdLoader setKey(String key) {
        this.key = key;
        return this;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Compares by reference, so an equal but distinct object does not match.
     */
    public boolean matchesTag(Object tag) {
        return this.tag == tag;
    }
}
