// Part of the EaseIM kit stand-in: the row of the kit's plain message types: text (with emoji),
// big expression, image, video, voice, file, and any custom message the app has no row for (its
// title or event).
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.util.UriUtils;

public class EaseChatRowDefault extends EaseChatRowPlain {
    private TextView text;
    private ImageView image;

    public EaseChatRowDefault(Context context, boolean isSender) {
        super(context, isSender);
    }

    @Override
    public void onFindViewById() {
        image = new ImageView(context);
        image.setAdjustViewBounds(true);
        image.setMaxWidth(dp(160));
        image.setMaxHeight(dp(200));
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        bubble.addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        text = new TextView(context);
        text.setTextSize(15);
        text.setMaxWidth(dp(220));
        bubble.addView(text);
    }

    /** The local file when it is still there, else the url. */
    private Object source(Uri local, String url) {
        return UriUtils.isFileExistByUri(context, local) ? local : url;
    }

    @Override
    public void onSetUpView() {
        image.setVisibility(GONE);
        text.setVisibility(VISIBLE);
        Object picture = null;
        String label;
        switch (message.getType()) {
            case TXT: {
                String url = message.getStringAttribute("em_emotion_url", "");
                if (!url.isEmpty()) {
                    picture = url;
                    label = null;
                } else {
                    label = null;
                    text.setText(EaseSmileUtils.getSmiledText(context, ((EMTextMessageBody) message.getBody()).getMessage()));
                }
                break;
            }
            case IMAGE: {
                EMImageMessageBody body = (EMImageMessageBody) message.getBody();
                picture = source(body.getLocalUri(), body.getThumbnailUrl() != null ? body.getThumbnailUrl() : body.getRemoteUrl());
                label = null;
                break;
            }
            case VIDEO: {
                EMVideoMessageBody body = (EMVideoMessageBody) message.getBody();
                picture = source(body.getLocalThumbUri(), body.getThumbnailUrl());
                label = "\u25B6 " + body.getDuration() + "\u2033";
                break;
            }
            case VOICE:
                label = "\uD83C\uDFA4 " + ((EMVoiceMessageBody) message.getBody()).getLength() + "\u2033"
                        + (!isSender && !message.isListened() ? " \u2022" : "");
                break;
            case FILE:
                label = "\uD83D\uDCC4 " + ((EMFileMessageBody) message.getBody()).getFileName();
                break;
            default:
                label = EaseCommonUtils.getMessageDigest(message, context);
                break;
        }
        if (label != null) text.setText(label);
        else if (message.getType() != EMMessage.Type.TXT || picture != null) text.setVisibility(GONE);
        if (picture != null) {
            image.setVisibility(VISIBLE);
            Glide.with(context).load(picture).into(image);
        }
    }
}
