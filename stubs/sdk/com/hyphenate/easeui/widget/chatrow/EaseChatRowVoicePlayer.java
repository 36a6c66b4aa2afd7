// Stand-in for the EaseIM kit's EaseChatRowVoicePlayer: plays one voice message at a time with the
// framework's MediaPlayer and marks it listened.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.util.UriUtils;

public class EaseChatRowVoicePlayer {
    private static EaseChatRowVoicePlayer instance;

    private final Context context;
    private MediaPlayer player;
    private String playingId;

    private EaseChatRowVoicePlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized EaseChatRowVoicePlayer getInstance(Context context) {
        if (instance == null) instance = new EaseChatRowVoicePlayer(context);
        return instance;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public String getCurrentPlayingId() {
        return playingId;
    }

    /** Plays the message's recording (local file first, else its url); stops what was playing. */
    public void play(EMMessage message, MediaPlayer.OnCompletionListener listener) {
        if (!(message.getBody() instanceof EMVoiceMessageBody)) return;
        stop();
        EMVoiceMessageBody body = (EMVoiceMessageBody) message.getBody();
        Uri uri = UriUtils.isFileExistByUri(context, body.getLocalUri()) ? body.getLocalUri()
                : (body.getRemoteUrl() == null ? null : Uri.parse(body.getRemoteUrl()));
        if (uri == null) return;
        try {
            player = new MediaPlayer();
            player.setDataSource(context, uri);
            player.setOnCompletionListener(mp -> {
                stop();
                if (listener != null) listener.onCompletion(mp);
            });
            player.prepare();
            player.start();
            playingId = message.getMsgId();
            if (message.direct() == EMMessage.Direct.RECEIVE && !message.isListened()) {
                message.setListened(true);
                EMClient.getInstance().chatManager().updateMessage(message);
            }
        } catch (Exception e) {
            stop();
        }
    }

    public void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
            }
        }
        release();
    }

    public void release() {
        if (player != null) player.release();
        player = null;
        playingId = null;
    }
}
