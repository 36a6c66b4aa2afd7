/*
 * Main-thread callback for ad requests. notifyError, notifyLoaded and notifyStatus run their
 * handler directly when already on the main looper, and otherwise post it to a main-looper
 * Handler. Loaded items get this callback as their event listener when a position ID is set, and
 * request status strings become event codes. Subclasses supply onError and may override onLoaded
 * and onAdEvent. next links callbacks into a chain that this class does not walk itself.
 */
package ad.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONObject;

public abstract class AdRequestCallback implements AdEventListener {
    public final String posId;
    public String key = "";
    public Object tag;

    public AdRequestCallback(){
        posId="";
    }

    public AdRequestCallback(String posId){
        this.posId = posId;
    }

    @Override
    public void onAdEvent(String type, String eventType, int code, AdItem indestructible) {
    }

    public abstract void onError(String posId,int errorCode,Exception error);

    public void onLoaded(String posId,List<AdItem> indestructibles){}

    /**
     * Registers listeners before onLoaded, so handlers see items that are already wired. The field
     * posId decides whether to register; the argument posId is what gets forwarded. jsonObject is
     * not passed on.
     */
    public void deliverLoaded(final String posId, final List<AdItem> indestructibles, final JSONObject jsonObject) {
        if (!TextUtils.isEmpty(this.posId)) {
            for (AdItem it:indestructibles) {
                it.setEventListener(this);
            }
        }
        onLoaded(posId,indestructibles);
    }

    public AdRequestCallback setKey(String key){
        this.key = key;
        return this;
    }

    /**
     * Successor in a chain of callbacks. setNext returns this, not the successor, so calls can be
     * chained.
     */
    public AdRequestCallback next;

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Reference comparison, so an equal but distinct tag does not match.
     */
    public boolean matchesTag(Object tag) {
        return this.tag == tag;
    }

    public AdRequestCallback setNext(AdRequestCallback next){
        this.next=next;
        return this;
    }

    /**
     * Arguments are final so the posted Runnable can capture them. When posted, onError runs after
     * this call returns.
     */
    public final void notifyError(final String posId,final int errorCode,final Exception error) {
        if (Looper.getMainLooper() == Looper.myLooper())
            onError(posId,errorCode,error);
        else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onError(posId,errorCode,error);
                }
            });
        }
    }

    /**
     * Status strings matched by onStatus. REQ_VIDEO_TAG is not matched there and raises no event.
     */
    public static final String REQ_TAG = "REQ";
    public static final String REQ_STATUS_TAG = "REQ.S";
    public static final String REQ_VIDEO_TAG = "REQ.S.Video";
    public static final String REQ_FAIL_TAG = "REQ.F";
    public final void notifyLoaded(final String posId, final List<AdItem> indestructibles, final JSONObject userData) {
        if (Looper.getMainLooper() == Looper.myLooper())
            deliverLoaded(posId,indestructibles,userData);
        else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    deliverLoaded(posId,indestructibles,userData);
                }
            });
        }
    }

    public final void notifyStatus(final String platform, final String io, final String status) {
        if (Looper.getMainLooper() == Looper.myLooper())
            onStatus(platform,io,status);
        else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onStatus(platform,io,status);
                }
            });
        }
    }
    /**
     * REQ maps to -100, REQ.F to -101 and REQ.S to -102, each with a null item. Other statuses, or
     * an empty posId, raise nothing.
     */
    public void onStatus(String typ, String io, String status) {
        if (!TextUtils.isEmpty(posId)) {

            if (REQ_TAG.equals(status))
            {
                onAdEvent(typ, io, -100, null);
            } else if (REQ_FAIL_TAG.equals(status))
            {
                onAdEvent(typ, io, -101, null);
            } else if (REQ_STATUS_TAG.equals(status))
            {
                onAdEvent(typ, io, -102, null);
            }
        }
        TextUtils.isEmpty(key);
    }
}
