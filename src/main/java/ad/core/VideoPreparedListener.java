/*
 * When the splash video is prepared, stops the owning SplashAd's dismiss timer, mutes playback,
 * shows the ad in the container and reports the response with the shared default style JSON;
 * helper.videoView must be set.
 */
package ad.core;

import android.media.MediaPlayer;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    private final AdItem ad;
    private final SplashAd helper;

    public VideoPreparedListener(SplashAd helper, AdItem ad) {
        this.helper = helper;
        this.ad = ad;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        helper.cancelDismiss();
        mp.setVolume(0, 0);
        helper.videoView.getHolder().setSizeFromLayout();
        helper.videoView.setBackgroundColor(0);
        ad.showInView(helper.container);
        helper.listener.onAdResponse(null, SplashAd.DEFAULT_STYLE_JSON);
    }
}
