package ad.core;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

/**
 * One loaded ad of a network ({@link #provider}) for an ad position ({@link #adId}); {@link #data}
 * is the network's own ad object (or the app's own ad bean). Subclasses give the texts, pictures
 * and style; this class reports what happens to the ad (1 loaded, 2 shown, 3 clicked, a close
 * with its code) to its listener.
 */
public class AdItem<T> {
    public final String provider;
    public final boolean isSdk;
    public final String adId;
    public T _ref;
    public final T data;
    public int showState = 0;
    /** The caller's tag for the request that loaded this ad. */
    public String tag;
    /** Set once the app itself has reported this ad's exposure. */
    public boolean isAppCollectImp;
    private AdEventListener eventListener;
    private View contentView;

    public AdItem(String provider, boolean isSdk, String adId, T ref) {
        this.provider = provider;
        this.isSdk = isSdk;
        this.adId = adId;
        this._ref = ref;
        this.data = ref;
    }

    public AdItem<T> withTag(String tag) {
        this.tag = tag;
        return this;
    }

    public int adStyle() { return 1; }
    public boolean isDownloadAd() { return false; }
    public boolean checkRef() { return _ref == null; }

    public int getAdType() { return 0; }
    public boolean isInvalid() { return checkRef(); }
    public boolean isClickable() { return true; }
    public String getTitle() { return ""; }
    public String getDescription() { return ""; }
    public String getImageUrl() { return ""; }
    public String getIconUrl() { return ""; }

    /** The picture, or the backup one when asked for. */
    public String getImageUrl(boolean backup) { return backup ? getBackupImageUrl() : getImageUrl(); }

    public int getShowMode() { return 0; }
    public boolean isSfm() { return false; }
    public boolean isVideo() { return false; }
    public boolean hasVideoView() { return isVideo(); }
    public boolean isSdkAd() { return isSdk; }
    public boolean isViewAd() { return adStyle() == 7; }
    public String getBackupImageUrl() { return getImageUrl(); }
    public String getWebUrl() { return ""; }
    /** The network's own ad object (a View for networks that draw the ad themselves). */
    public Object getPayload() { return data; }
    /** Whether the ad closes its screen once clicked. */
    public boolean isAutoClose() { return false; }
    public String getVideoPath() { return ""; }
    public String getIconKey() { return provider; }
    public int getViewCount() { return 0; }

    public String getShortTitle(boolean preferTitle) {
        return preferTitle && !TextUtils.isEmpty(getTitle()) ? getTitle() : getDescription();
    }

    public Drawable getPlatformDrawable(Resources res, String direction) { return null; }

    public AdEventListener getEventListener() { return eventListener; }

    public void setEventListener(AdEventListener listener) { this.eventListener = listener; }

    /** The ad's own view for networks that draw it themselves. */
    public View adView(Activity activity, View view) { return null; }

    /** Puts the view where the network can track it; the view itself for networks that need no wrapper. */
    public View attachToContainer(View view) { return view; }

    /** Destroys the network's ad object; false when there is none to destroy. */
    public boolean destroyAd() { return false; }

    /** Lets go of the views and listener once another ad takes this one's place. */
    public void release() {
        eventListener = null;
        contentView = null;
    }

    public void showInView(View v) {}

    public void bindVideoContainer(ViewGroup container, View.OnClickListener onClick) {}

    public void bindView(View view, View.OnClickListener listener) {}

    public final void bindClick(View view) {
        bindView(view, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClicked(v);
            }
        });
    }

    public final void setContentView(View view) { contentView = view; }

    public void notifyState(int state) {
        if (eventListener != null) eventListener.onAdEvent(provider, adId, state, this);
    }

    public final void notifyLoaded() { notifyState(1); }

    public final void notifyRendered() { notifyState(-4); }

    public final void notifyVisibility(int visibility) {
        if (visibility == View.VISIBLE) reportExposure(contentView);
    }

    /** True when this call reported the exposure, false when it was already reported. */
    public Object reportExposure(View view) {
        if (showState >= 2) return false;
        showState = 2;
        notifyState(2);
        return true;
    }

    public Object onClicked(View v) {
        notifyState(3);
        return true;
    }

    public final void reportClose(int code) { notifyState(code); }
}
