// Stand-in for the EaseIM kit's EaseChatLayout: one conversation's screen, the message list above
// the input. It sends what the input and the app give it (text, emoji, pictures, video, voice,
// location, custom messages), shows new, read and recalled messages as they come, relays typing
// state, and offers the long-press menu; its OnChatLayoutListener (the chat fragment) hears all.
package com.hyphenate.easeui.modules.chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.interfaces.OnExtendStateListener;
import com.hyphenate.easeui.modules.chat.interfaces.EaseChatPrimaryMenuListener;
import com.hyphenate.easeui.modules.chat.interfaces.OnRecallMessageResultListener;
import com.hyphenate.easeui.modules.menu.EasePopupWindowHelper;
import com.hyphenate.easeui.modules.menu.MenuItemBean;
import com.hyphenate.easeui.widget.EaseVoiceRecorderView;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class EaseChatLayout extends RelativeLayout implements EMMessageListener {
    /** What the chat screen hears from the layout. */
    public interface OnChatLayoutListener {
        boolean onBubbleClick(EMMessage message);

        boolean onBubbleLongClick(View v, EMMessage message);

        void onUserAvatarClick(String username);

        void onUserAvatarLongClick(String username);

        void onChatExtendMenuItemClick(View view, int itemId);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void onChatError(int code, String errorMsg);

        void onOtherTyping(String action);

        void onMessageSuccess(EMMessage message);

        void onMessageFinish(String msgId);

        boolean onMessageReceived(List<EMMessage> messages);

        void onLoadListFinish(List<EMMessage> messages);

        boolean onMenuItemClick(MenuItemBean item, EMMessage message);

        void onPreMenu(EasePopupWindowHelper helper, EMMessage message);

        void onSendBtnClick(String content);
    }

    public static final String ACTION_TYPING_BEGIN = "TypingBegin";
    public static final String ACTION_TYPING_END = "TypingEnd";
    private static final long TYPING_PAUSE = 5000;

    private final EaseChatMessageListLayout chatMessageListLayout;
    private final EaseChatInputMenu chatInputMenu;
    private final Handler handler = new Handler(Looper.getMainLooper());
    public OnExtendStateListener mOnExtendStateListener;
    private OnChatLayoutListener listener;
    private OnRecallMessageResultListener recallListener;
    private String conversationId;
    private int chatType = 1;
    private boolean typingMonitor;
    private long lastTypingSent;
    private final Runnable typingEnd = () -> sendTyping(ACTION_TYPING_END);

    public EaseChatLayout(Context context) {
        this(context, null);
    }

    public EaseChatLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EaseChatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        chatInputMenu = new EaseChatInputMenu(context);
        chatInputMenu.setId(View.generateViewId());
        LayoutParams inputParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        inputParams.addRule(ALIGN_PARENT_BOTTOM);
        chatMessageListLayout = new EaseChatMessageListLayout(context);
        LayoutParams listParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        listParams.addRule(ABOVE, chatInputMenu.getId());
        addView(chatMessageListLayout, listParams);
        addView(chatInputMenu, inputParams);
        // the kit's recorder over the list: the voice menu's press-to-talk records while held and sends on release
        EaseVoiceRecorderView voiceRecorder = new EaseVoiceRecorderView(context);
        LayoutParams recorderParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        recorderParams.addRule(CENTER_IN_PARENT);
        addView(voiceRecorder, recorderParams);
        chatMessageListLayout.setItemClickListener(new ItemListener());
        chatMessageListLayout.setOnMessageListListener(messages -> {
            if (listener != null) listener.onLoadListFinish(messages);
        });
        chatMessageListLayout.getListView().setOnTouchListener((v, e) -> {
            if (e.getAction() == MotionEvent.ACTION_DOWN) hideExtend();
            return false;
        });
        chatInputMenu.setOnBigExpressionListener(this::sendBigExpressionMessage);
        chatInputMenu.setPrimaryMenuListener(new EaseChatPrimaryMenuListener() {
            @Override
            public void onSendBtnClicked(String content) {
                sendTextMessage(content);
                if (listener != null) listener.onSendBtnClick(content);
            }

            @Override
            public void onTyping(CharSequence s, int start, int before, int count) {
                if (listener != null) listener.onTextChanged(s, start, before, count);
                if (typingMonitor) typing();
            }

            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                return voiceRecorder.onPressToSpeakBtnTouch(v, event, (path, length) -> sendVoiceMessage(path, length));
            }
        });
        chatInputMenu.getChatExtendMenu().setOnItemClickListener((view, itemId) -> {
            if (listener != null) listener.onChatExtendMenuItemClick(view, itemId);
        });
    }

    public void init(String conversationId, int chatType) {
        this.conversationId = conversationId;
        this.chatType = chatType;
        chatMessageListLayout.init(conversationId, chatType);
    }

    public String getConversationId() {
        return conversationId;
    }

    public EaseChatMessageListLayout getChatMessageListLayout() {
        return chatMessageListLayout;
    }

    public EaseChatInputMenu getChatInputMenu() {
        return chatInputMenu;
    }

    public void setOnChatLayoutListener(OnChatLayoutListener listener) {
        this.listener = listener;
    }

    public void setOnRecallMessageResultListener(OnRecallMessageResultListener listener) {
        this.recallListener = listener;
    }

    public void setOnExtendStateListener(OnExtendStateListener listener) {
        this.mOnExtendStateListener = listener;
    }

    public void loadDefaultData() {
        chatMessageListLayout.loadDefaultData();
    }

    private void hideExtend() {
        if (chatInputMenu.getExtendMenuContainer().getVisibility() == VISIBLE) {
            chatInputMenu.showExtendMenu(false);
            if (mOnExtendStateListener != null) mOnExtendStateListener.onExtendHide();
        }
        chatInputMenu.getPrimaryMenu().hideSoftKeyboard();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EMClient.getInstance().chatManager().addMessageListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EMClient.getInstance().chatManager().removeMessageListener(this);
        handler.removeCallbacks(typingEnd);
        super.onDetachedFromWindow();
    }

    // ---- input ----

    public String getInputContent() {
        return chatInputMenu.getPrimaryMenu().getEditText().getText().toString();
    }

    public void insertInputText(CharSequence text) {
        chatInputMenu.getPrimaryMenu().getEditText().setText(text);
        chatInputMenu.getPrimaryMenu().getEditText().setSelection(text == null ? 0 : text.length());
    }

    /** Adds "@name " to the input (autoAdd: as if typed by the user after an "@"). */
    public void inputAtUsername(String username, boolean autoAdd) {
        if (TextUtils.isEmpty(username)) return;
        chatInputMenu.getPrimaryMenu().onEmojiconInputEvent((autoAdd ? "@" : "") + username + " ");
    }

    public void turnOnTypingMonitor(boolean turnOn) {
        typingMonitor = turnOn;
        if (!turnOn) handler.removeCallbacks(typingEnd);
    }

    /** Tells the other side this user is typing (at most every 5 s) and, after a pause, that it stopped. */
    private void typing() {
        if (chatType != 1) return;
        long now = System.currentTimeMillis();
        if (now - lastTypingSent > TYPING_PAUSE) {
            lastTypingSent = now;
            sendTyping(ACTION_TYPING_BEGIN);
        }
        handler.removeCallbacks(typingEnd);
        handler.postDelayed(typingEnd, TYPING_PAUSE);
    }

    private void sendTyping(String action) {
        if (ACTION_TYPING_END.equals(action)) lastTypingSent = 0;
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        EMCmdMessageBody body = new EMCmdMessageBody(action);
        body.deliverOnlineOnly(true);
        message.addBody(body);
        message.setTo(conversationId);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    // ---- sending ----

    public void sendTextMessage(String content) {
        if (TextUtils.isEmpty(content)) return;
        if (typingMonitor && lastTypingSent != 0) {
            handler.removeCallbacks(typingEnd);
            sendTyping(ACTION_TYPING_END);
        }
        sendMessage(EMMessage.createTxtSendMessage(content, conversationId));
    }

    /** A big expression is a text message naming the picture in its attributes. */
    public void sendBigExpressionMessage(EaseEmojicon emojicon) {
        String title = emojicon.em_emotion_title != null ? emojicon.em_emotion_title : "表情";
        EMMessage message = EMMessage.createTxtSendMessage("[" + title + "]", conversationId);
        message.setAttribute("em_is_big_expression", true);
        message.setAttribute("em_expression_id", emojicon.identityCode == null ? String.valueOf(emojicon.em_emotion_id)
                : emojicon.identityCode);
        message.setAttribute("em_emotion_id", emojicon.em_emotion_id);
        message.setAttribute("em_emotion_type", emojicon.em_emotion_type == null ? "" : emojicon.em_emotion_type);
        message.setAttribute("em_emotion_title", title);
        message.setAttribute("em_emotion_url", emojicon.em_emotion_url == null ? "" : emojicon.em_emotion_url);
        message.setAttribute("em_emotion_thumbnail_url",
                emojicon.em_emotion_thumbnail_url == null ? "" : emojicon.em_emotion_thumbnail_url);
        message.setAttribute("em_emotion_animate", emojicon.em_emotion_animate);
        message.setAttribute("em_emotion_has_alpha", emojicon.hasAlpha);
        message.setAttribute("thumbnailWidth", emojicon.width);
        message.setAttribute("thumbnailHeight", emojicon.height);
        sendMessage(message);
    }

    /** type "gif" keeps the file as it is; the size goes along for the preview. */
    public void sendImageMessage(Uri imageUri, int width, int height, String type, boolean sendOriginalImage) {
        if (imageUri == null) return;
        EMMessage message = EMMessage.createImageSendMessage(imageUri, sendOriginalImage || "gif".equals(type), conversationId);
        message.setAttribute("em_file_extention", type == null ? "" : type);
        message.setAttribute("thumbnailWidth", width);
        message.setAttribute("thumbnailHeight", height);
        sendMessage(message);
    }

    public void sendImageMessage(Uri imageUri) {
        sendImageMessage(imageUri, 0, 0, "", false);
    }

    /** The first frame is saved as the thumbnail when it can be read. */
    public void sendVideoMessage(Uri videoUri, int videoLength) {
        if (videoUri == null) return;
        String thumbPath = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(getContext(), videoUri);
            Bitmap frame = retriever.getFrameAtTime();
            if (frame != null) {
                File thumb = new File(getContext().getCacheDir(), "thvideo" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(thumb)) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                thumbPath = thumb.getAbsolutePath();
            }
        } catch (Exception ignored) {
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        EMMessage message = EMMessage.createVideoSendMessage(videoUri, thumbPath, videoLength, conversationId);
        message.setAttribute("duration", videoLength);
        sendMessage(message);
    }

    public void sendVoiceMessage(String filePath, int length) {
        if (TextUtils.isEmpty(filePath)) return;
        sendVoiceMessage(Uri.fromFile(new File(filePath)), length);
    }

    public void sendVoiceMessage(Uri filePath, int length) {
        if (filePath == null) return;
        sendMessage(EMMessage.createVoiceSendMessage(filePath, length, conversationId));
    }

    public void sendLocationMessage(double latitude, double longitude, String locationAddress, String thumbnail) {
        EMMessage message = EMMessage.createLocationSendMessage(latitude, longitude, locationAddress, conversationId);
        if (thumbnail != null) message.setAttribute("location_thumbnail", thumbnail);
        sendMessage(message);
    }

    /** Sends through the chat manager and shows the message; the listener hears how it went. */
    public void sendMessage(EMMessage message) {
        if (message == null) return;
        if (TextUtils.isEmpty(message.getTo())) message.setTo(conversationId);
        if (chatType == 2) message.setChatType(EMMessage.ChatType.GroupChat);
        else if (chatType == 3) message.setChatType(EMMessage.ChatType.ChatRoom);
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                chatMessageListLayout.refreshMessages();
                if (listener != null) {
                    listener.onMessageSuccess(message);
                    listener.onMessageFinish(message.getMsgId());
                }
            }

            @Override
            public void onError(int code, String error) {
                chatMessageListLayout.refreshMessages();
                if (listener != null) {
                    listener.onChatError(code, error);
                    listener.onMessageFinish(message.getMsgId());
                }
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
        chatMessageListLayout.refreshToLatest();
    }

    public void resendMessage(EMMessage message) {
        message.setStatus(EMMessage.Status.CREATE);
        sendMessage(message);
    }

    public void deleteMessage(EMMessage message) {
        EMConversation conversation = chatMessageListLayout.getCurrentConversation();
        if (conversation != null) conversation.removeMessage(message.getMsgId());
        chatMessageListLayout.refreshMessages();
    }

    /**
     * Takes the message back and leaves a recall notice in its place (the text kept for re-editing).
     */
    public void recallMessage(EMMessage message) {
        try {
            EMClient.getInstance().chatManager().recallMessage(message);
            insertRecallNotice(message);
            chatMessageListLayout.refreshMessages();
            if (recallListener != null) recallListener.recallSuccess(message);
        } catch (HyphenateException e) {
            if (recallListener != null) recallListener.recallFail(e.getErrorCode(), e.getDescription());
            if (listener != null) listener.onChatError(e.getErrorCode(), e.getDescription());
        }
    }

    private void insertRecallNotice(EMMessage recalled) {
        EMMessage notice = recalled.direct() == EMMessage.Direct.SEND
                ? EMMessage.createSendMessage(EMMessage.Type.TXT) : EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        notice.addBody(new EMTextMessageBody(""));
        notice.setFrom(recalled.getFrom());
        notice.setTo(recalled.getTo());
        notice.setMsgTime(recalled.getMsgTime());
        notice.setLocalTime(recalled.localTime());
        notice.setStatus(EMMessage.Status.SUCCESS);
        notice.setUnread(false);
        notice.setAttribute("em_recall", true);
        if (recalled.getBody() instanceof EMTextMessageBody && !recalled.getBooleanAttribute("em_is_big_expression", false)) {
            notice.setAttribute("em_recall_content", ((EMTextMessageBody) recalled.getBody()).getMessage());
        }
        EMClient.getInstance().chatManager().saveMessage(notice);
    }

    // ---- what arrives ----

    private boolean ofThisChat(EMMessage m) {
        return TextUtils.equals(m.conversationId(), conversationId);
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        List<EMMessage> mine = new ArrayList<>();
        for (EMMessage m : messages) if (ofThisChat(m)) mine.add(m);
        if (mine.isEmpty()) return;
        if (listener != null && listener.onMessageReceived(mine)) return;
        EMConversation conversation = chatMessageListLayout.getCurrentConversation();
        if (conversation != null) conversation.markAllMessagesAsRead();
        chatMessageListLayout.refreshToLatest();
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        for (EMMessage m : messages) {
            if (!ofThisChat(m) || !(m.getBody() instanceof EMCmdMessageBody)) continue;
            String action = ((EMCmdMessageBody) m.getBody()).action();
            if ((ACTION_TYPING_BEGIN.equals(action) || ACTION_TYPING_END.equals(action)) && listener != null) {
                listener.onOtherTyping(action);
            }
        }
    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {
        chatMessageListLayout.refreshMessages();
    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {
        chatMessageListLayout.refreshMessages();
    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {
        for (EMMessage m : messages) if (ofThisChat(m)) insertRecallNotice(m);
        chatMessageListLayout.refreshMessages();
    }

    /** Row taps go to the listener; a long press opens the menu it may adjust. */
    private class ItemListener implements MessageListItemClickListener {
        @Override
        public boolean onBubbleClick(EMMessage message) {
            return listener != null && listener.onBubbleClick(message);
        }

        @Override
        public boolean onResendClick(EMMessage message) {
            if (message.status() == EMMessage.Status.FAIL) resendMessage(message);
            return true;
        }

        @Override
        public boolean onBubbleLongClick(View v, EMMessage message) {
            if (listener != null && listener.onBubbleLongClick(v, message)) return true;
            EasePopupWindowHelper menu = new EasePopupWindowHelper(getContext());
            if (message.getType() != EMMessage.Type.TXT) hide(menu, "action_chat_copy");
            if (message.direct() != EMMessage.Direct.SEND) hide(menu, "action_chat_recall");
            if (listener != null) listener.onPreMenu(menu, message);
            menu.show(v, item -> {
                if (listener != null && listener.onMenuItemClick(item, message)) return;
                onDefaultMenuItem(item, message);
            });
            return true;
        }

        @Override
        public void onUserAvatarClick(String username) {
            if (listener != null) listener.onUserAvatarClick(username);
        }

        @Override
        public void onUserAvatarLongClick(String username) {
            if (listener != null) listener.onUserAvatarLongClick(username);
        }
    }

    private int id(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    private void hide(EasePopupWindowHelper menu, String idName) {
        menu.findItemVisible(id(idName), false);
    }

    private void onDefaultMenuItem(MenuItemBean item, EMMessage message) {
        int itemId = item.getItemId();
        if (itemId == id("action_chat_copy") && message.getBody() instanceof EMTextMessageBody) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText(null, ((EMTextMessageBody) message.getBody()).getMessage()));
            }
        } else if (itemId == id("action_chat_delete")) {
            deleteMessage(message);
        } else if (itemId == id("action_chat_recall")) {
            recallMessage(message);
        }
    }
}
