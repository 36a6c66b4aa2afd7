// Stand-in for the EaseIM kit's EaseChatMessageListLayout: the conversation's messages in a
// RecyclerView, newest at the bottom, older pages loaded when scrolled to the top. Each message
// gets the app's row for its kind (custom event, recall notice) when the app has one, else the
// kit's plain row.
package com.hyphenate.easeui.modules.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.viewholder.EaseChatRowViewHolder;
import com.hyphenate.easeui.viewholder.EaseLocationViewHolder;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowDefault;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowLocation;
import com.hyphenate.exceptions.HyphenateException;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EaseChatMessageListLayout extends RelativeLayout {
    public enum ShowType { NORMAL, LEFT, RIGHT }

    public interface OnMessageListListener {
        void onLoadListFinish(List<EMMessage> messages);
    }

    private static final int PAGE_SIZE = 20;
    private static final String ROWS = "com.hyphenate.easeui.widget.chatrow.";
    private static final String HOLDERS = "com.hyphenate.easeui.viewholder.";

    /** Custom event: the app's row, its holder (null: a holder that posts the tap string), the tap string. */
    private static final Map<String, String[]> CUSTOM_ROWS = new HashMap<>();

    static {
        custom(ROWS + "EaseActivityRow", HOLDERS + "EaseActivityViewHolder", null, "activity", "plan365Alarm", "sysario_class");
        custom(ROWS + "EaseChatRowCat", HOLDERS + "EaseCatViewHolder", null, "feedCat");
        custom(ROWS + "EaseChatRowChallenge", HOLDERS + "EaseChallengeViewHolder", null, "challenge");
        custom(ROWS + "EaseChatRowDesktop", null, "desktop", "desktop");
        custom(ROWS + "EaseFingerChatRow", null, null, "fingerGuessing");
        custom(ROWS + "EaseChatRowLocationSet", HOLDERS + "EaseLocationSetViewHolder", null, "locationSetting", "location");
        custom(ROWS + "EaseChatRowLocationUpdate", null, "location_update_remind", "location_update_remind");
        custom(ROWS + "EaseChatRowLoveEvent", HOLDERS + "EaseLoveEventViewHolder", null, "loveList");
        custom(ROWS + "EaseChatRowPuzzle", null, "puzzling", "puzzling", "puzzle");
        custom(ROWS + "EaseChatRowRetrieveCode", null, null, "retrieve_verify_code");
        custom(ROWS + "EaseChatRowShareQA", HOLDERS + "EaseQAShareViewHolder", null, "share_qa");
        custom(ROWS + "EaseChatRowSleep", null, null, "sleepAlarm");
        custom(ROWS + "EaseChatRowSysario", null, "sysario", "sysario");
        custom(ROWS + "EaseChatRowEmpty", null, "message_empty", "message_empty");
        custom("com.solnevik.im.chat.view.ChatRowRelation", null, null,
                "relationLevelUp", "relationLevelNotice", "relationDisappear");
    }

    private static void custom(String row, String holder, String post, String... events) {
        for (String e : events) CUSTOM_ROWS.put(e, new String[]{row, holder, post});
    }

    private static final String RECALL_ROW = "com.solnevik.im.chat.view.ChatRowRecall";

    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final MessageAdapter adapter = new MessageAdapter();
    private EMConversation conversation;
    private int chatType = 1;
    private int loadedCount = PAGE_SIZE;
    private Drawable avatarDefault;
    private Drawable otherAvatarDefault;
    private ShowType showType = ShowType.NORMAL;
    private MessageListItemClickListener itemClickListener;
    private OnMessageListListener messageListListener;

    public EaseChatMessageListLayout(Context context) {
        this(context, null);
    }

    public EaseChatMessageListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findFirstVisibleItemPosition() == 0) {
                    loadMore();
                }
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void init(String conversationId, int chatType) {
        this.chatType = chatType;
        conversation = EMClient.getInstance().chatManager().getConversation(conversationId,
                EaseCommonUtils.getConversationType(chatType), true);
    }

    public EMConversation getCurrentConversation() {
        return conversation;
    }

    public RecyclerView getListView() {
        return recyclerView;
    }

    public void setItemClickListener(MessageListItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnMessageListListener(OnMessageListListener listener) {
        this.messageListListener = listener;
    }

    public boolean isGroupChat() {
        return chatType == 2;
    }

    public void setItemShowType(ShowType type) {
        this.showType = type;
        adapter.notifyDataSetChanged();
    }

    public ShowType getItemShowType() {
        return showType;
    }

    public void setAvatarDefaultSrc(Drawable src) {
        avatarDefault = src;
        adapter.notifyDataSetChanged();
    }

    public void setOtherAvatarDefaultSrc(Drawable src) {
        otherAvatarDefault = src;
        adapter.notifyDataSetChanged();
    }

    /** The latest page, all marked read; the listener hears what was loaded. */
    public void loadDefaultData() {
        if (conversation == null) return;
        loadedCount = PAGE_SIZE;
        conversation.markAllMessagesAsRead();
        refreshToLatest();
        if (messageListListener != null) messageListListener.onLoadListFinish(new ArrayList<>(adapter.messages));
    }

    /** One page more of older messages, the view kept on what was shown. */
    public void loadMore() {
        if (conversation == null || loadedCount >= conversation.getAllMsgCount()) return;
        int before = adapter.messages.size();
        loadedCount += PAGE_SIZE;
        refreshMessages();
        layoutManager.scrollToPositionWithOffset(adapter.messages.size() - before, 0);
    }

    /** Shows the conversation's messages again (the loaded window), e.g. after a change. */
    public void refreshMessages() {
        if (conversation == null) return;
        List<EMMessage> all = conversation.getAllMessages();
        adapter.messages = new ArrayList<>(all.subList(Math.max(0, all.size() - loadedCount), all.size()));
        adapter.notifyDataSetChanged();
    }

    public void refreshToLatest() {
        refreshMessages();
        if (adapter.getItemCount() > 0) recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    public List<EMMessage> getMessages() {
        return new ArrayList<>(adapter.messages);
    }

    /** The row and holder for a message: the app's, when it has one, else the kit's. */
    private String viewKey(EMMessage m) {
        boolean send = m.direct() == EMMessage.Direct.SEND;
        if (showType == ShowType.LEFT) send = false;
        if (showType == ShowType.RIGHT) send = true;
        String side = send ? "S:" : "R:";
        if (m.getType() == EMMessage.Type.TXT && m.getBooleanAttribute("em_recall", false)) return side + "recall";
        if (m.getType() == EMMessage.Type.CUSTOM && m.getBody() instanceof EMCustomMessageBody) {
            String event = ((EMCustomMessageBody) m.getBody()).event();
            if (CUSTOM_ROWS.containsKey(event)) return side + "custom:" + event;
        }
        if (m.getType() == EMMessage.Type.LOCATION) return side + "location";
        return side + "default";
    }

    private EaseChatRowViewHolder createHolder(ViewGroup parent, String key) {
        Context context = parent.getContext();
        boolean send = key.startsWith("S:");
        String kind = key.substring(2);
        String[] custom = null;
        String rowClass = null;
        if (kind.equals("recall")) rowClass = RECALL_ROW;
        else if (kind.startsWith("custom:")) {
            custom = CUSTOM_ROWS.get(kind.substring(7));
            rowClass = custom[0];
        }
        if (rowClass != null) {
            try {
                View row = (View) Class.forName(rowClass).getConstructor(Context.class, boolean.class)
                        .newInstance(context, send);
                if (custom != null && custom[1] != null) {
                    return (EaseChatRowViewHolder) Class.forName(custom[1])
                            .getConstructor(View.class, MessageListItemClickListener.class)
                            .newInstance(row, itemClickListener);
                }
                String post = custom == null ? null : custom[2];
                return new AckingViewHolder(row, itemClickListener) {
                    @Override
                    public void onBubbleClick(EMMessage message) {
                        if (post != null) EventBus.getDefault().post(post);
                    }
                };
            } catch (Exception | LinkageError e) {
                android.util.Log.w("EaseChatMessageList", "no row " + rowClass + ": " + e);
            }
        }
        if (kind.equals("location")) return new EaseLocationViewHolder(new EaseChatRowLocation(context, send), itemClickListener);
        return new DefaultViewHolder(new EaseChatRowDefault(context, send), itemClickListener);
    }

    /** A received message shown in a one-to-one chat is acked read to its sender once. */
    private static class AckingViewHolder extends EaseChatRowViewHolder {
        AckingViewHolder(View itemView, MessageListItemClickListener listener) {
            super(itemView, listener);
        }

        @Override
        public void handleReceiveMessage(EMMessage message) {
            if (EaseIM.getInstance().getConfigsManager().enableSendChannelAck() && !message.isAcked()
                    && message.getChatType() == EMMessage.ChatType.Chat) {
                try {
                    EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                } catch (HyphenateException e) {
                    android.util.Log.w("EaseChatMessageList", "read ack not sent: " + e.getDescription());
                }
            }
        }
    }

    /** Plain rows: a picture or video opens the app's preview, a voice message plays. */
    private static class DefaultViewHolder extends AckingViewHolder {
        DefaultViewHolder(View itemView, MessageListItemClickListener listener) {
            super(itemView, listener);
        }

        @Override
        public void onBubbleClick(EMMessage message) {
            if (message.getType() == EMMessage.Type.IMAGE || message.getType() == EMMessage.Type.VIDEO) {
                android.content.Intent intent = new android.content.Intent()
                        .setClassName(getContext(), "com.hyphenate.easeui.ui.EasePreviewActivity")
                        .putExtra("messageId", message.getMsgId())
                        .putExtra("username", message.conversationId());
                if (!(getContext() instanceof android.app.Activity)) intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.resolveActivity(getContext().getPackageManager()) != null) getContext().startActivity(intent);
            } else if (message.getType() == EMMessage.Type.VOICE) {
                com.hyphenate.easeui.widget.chatrow.EaseChatRowVoicePlayer player =
                        com.hyphenate.easeui.widget.chatrow.EaseChatRowVoicePlayer.getInstance(getContext());
                if (player.isPlaying() && message.getMsgId().equals(player.getCurrentPlayingId())) player.stop();
                else player.play(message, null);
            }
        }
    }

    private class MessageAdapter extends RecyclerView.Adapter<EaseChatRowViewHolder> {
        List<EMMessage> messages = new ArrayList<>();
        private final List<String> keys = new ArrayList<>();

        @Override
        public int getItemViewType(int position) {
            String key = viewKey(messages.get(position));
            int i = keys.indexOf(key);
            if (i < 0) {
                keys.add(key);
                i = keys.size() - 1;
            }
            return i;
        }

        @NonNull
        @Override
        public EaseChatRowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            EaseChatRowViewHolder holder = createHolder(parent, keys.get(viewType));
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull EaseChatRowViewHolder holder, int position) {
            EMMessage message = messages.get(position);
            holder.setData(message, position, position > 0 ? messages.get(position - 1) : null);
            EaseChatRow row = holder.getChatRow();
            if (row != null) {
                row.setAvatar(message.direct() == EMMessage.Direct.SEND ? avatarDefault : otherAvatarDefault);
            }
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
