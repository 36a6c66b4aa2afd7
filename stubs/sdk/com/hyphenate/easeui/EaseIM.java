// Stand-in for the EaseIM kit's EaseIM: the kit's settings, its new-message notifier (and channel), the emoji
// provider and the share callback of the media preview.
package com.hyphenate.easeui;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Vibrator;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.Map;

public class EaseIM {
    private static final EaseIM INSTANCE = new EaseIM();

    private Context context;
    private final EaseConfigsManager configsManager = new EaseConfigsManager();
    private EaseNotifier notifier;
    private EaseEmojiconInfoProvider emojiconInfoProvider;
    private ShareCallbackListener shareCallbackListener;

    public static EaseIM getInstance() {
        return INSTANCE;
    }

    public synchronized boolean init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        notifier = new EaseNotifier(this.context);
        return true;
    }

    public Context getContext() {
        return context;
    }

    public EaseConfigsManager getConfigsManager() {
        return configsManager;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    public EaseEmojiconInfoProvider getEmojiconInfoProvider() {
        return emojiconInfoProvider;
    }

    public void setEmojiconInfoProvider(EaseEmojiconInfoProvider provider) {
        this.emojiconInfoProvider = provider;
    }

    public ShareCallbackListener getShareCallbackListener() {
        return shareCallbackListener;
    }

    public void setShareCallbackListener(ShareCallbackListener listener) {
        this.shareCallbackListener = listener;
    }

    public String getCurrentUser() {
        return EMClient.getInstance().getCurrentUser();
    }

    /** What the media preview hands back when its share or save buttons are used. */
    public interface ShareCallbackListener {
        void onShareLongImage(View view, String url);

        void onShare(View view, String id, long duration);

        void onShareGif(View view);

        void onSaveGif(Activity activity, String url);
    }

    /** Emoji texts the app adds to the default set: text to drawable id or file path. */
    public interface EaseEmojiconInfoProvider {
        Map<String, Object> getTextEmojiconMapping();
    }

    public static class EaseConfigsManager {
        private boolean sendChannelAck = true;

        public boolean enableSendChannelAck() {
            return sendChannelAck;
        }

        public void setEnableSendChannelAck(boolean enable) {
            sendChannelAck = enable;
        }
    }

    /**
     * Plays the notification sound and vibrates for a new message, at most once a second. Its
     * channel (the id the app's chat screens and pushes name) is made when the kit starts.
     */
    public static class EaseNotifier {
        private static final String CHANNEL_ID = "hyphenate_chatuidemo_notification";
        private final Context context;
        private long lastNotify;

        EaseNotifier(Context context) {
            this.context = context;
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "聊天消息", NotificationManager.IMPORTANCE_DEFAULT));
            }
        }

        private synchronized boolean tooSoon() {
            long now = System.currentTimeMillis();
            if (now - lastNotify < 1000) return true;
            lastNotify = now;
            return false;
        }

        public void ringTone(EMMessage message) {
            if (tooSoon()) return;
            Ringtone ringtone = RingtoneManager.getRingtone(context,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) ringtone.play();
        }

        public void vibrate(EMMessage message) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) vibrator.vibrate(new long[]{0, 180, 80, 120}, -1);
        }
    }
}
