// Stand-in for the EaseIM kit's EaseChatFragment: hosts one conversation's EaseChatLayout (taken
// from the subclass's layout by the id layout_chat, or made here) with the arguments conversationId,
// chatType and isFirst, and receives the layout's callbacks, which subclasses override.
package com.hyphenate.easeui.modules.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.modules.menu.EasePopupWindowHelper;
import com.hyphenate.easeui.modules.menu.MenuItemBean;

import java.io.File;
import java.util.List;

public class EaseChatFragment extends Fragment implements EaseChatLayout.OnChatLayoutListener {
    public EaseChatLayout chatLayout;
    protected String conversationId;
    protected int chatType = 1;
    protected boolean isFirst;
    protected String historyMsgId;
    protected boolean isRoaming;
    protected Activity mContext;
    protected File cameraFile;

    /** The subclass's layout, which holds the chat layout as layout_chat; 0 for a bare chat layout. */
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onAttach(@NonNull android.content.Context context) {
        super.onAttach(context);
        mContext = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        return layoutId != 0 ? inflater.inflate(layoutId, container, false) : new EaseChatLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            conversationId = args.getString("conversationId");
            chatType = args.getInt("chatType", 1);
            historyMsgId = args.getString("history_msg_id");
            isRoaming = args.getBoolean("isRoaming", false);
            isFirst = args.getBoolean("isFirst", false);
        }
        if (view instanceof EaseChatLayout) {
            chatLayout = (EaseChatLayout) view;
        } else {
            int id = getResources().getIdentifier("layout_chat", "id", requireContext().getPackageName());
            chatLayout = view.findViewById(id);
        }
        initView();
        initListener();
        initData();
    }

    protected void initView() {
        chatLayout.init(conversationId, chatType);
    }

    protected void initListener() {
        chatLayout.setOnChatLayoutListener(this);
    }

    protected void initData() {
        chatLayout.loadDefaultData();
    }

    public void onBackPress() {
        if (chatLayout != null) {
            chatLayout.getChatInputMenu().showExtendMenu(false);
            chatLayout.getChatInputMenu().getPrimaryMenu().hideSoftKeyboard();
        }
    }

    public void runOnUiThread(Runnable runnable) {
        if (mContext != null) mContext.runOnUiThread(runnable);
    }

    public void hideKeyboard() {
        if (chatLayout != null) chatLayout.getChatInputMenu().getPrimaryMenu().hideSoftKeyboard();
    }

    /** The picture taken into cameraFile is sent. */
    protected void onActivityResultForCamera(Intent data) {
        if (cameraFile != null && cameraFile.exists() && chatLayout != null) {
            chatLayout.sendImageMessage(Uri.fromFile(cameraFile));
        }
    }

    protected void selectPicFromCamera() {
    }

    protected void selectVideoFromLocal() {
    }

    protected void selectPicFromLocal() {
    }

    @Override
    public boolean onBubbleClick(EMMessage message) {
        return false;
    }

    @Override
    public boolean onBubbleLongClick(View v, EMMessage message) {
        return false;
    }

    @Override
    public void onUserAvatarClick(String username) {
    }

    @Override
    public void onUserAvatarLongClick(String username) {
    }

    @Override
    public void onChatExtendMenuItemClick(View view, int itemId) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onChatError(int code, String errorMsg) {
    }

    @Override
    public void onOtherTyping(String action) {
    }

    @Override
    public void onMessageSuccess(EMMessage message) {
    }

    @Override
    public void onMessageFinish(String msgId) {
    }

    @Override
    public boolean onMessageReceived(List<EMMessage> messages) {
        return false;
    }

    @Override
    public void onLoadListFinish(List<EMMessage> messages) {
    }

    @Override
    public boolean onMenuItemClick(MenuItemBean item, EMMessage message) {
        return false;
    }

    @Override
    public void onPreMenu(EasePopupWindowHelper helper, EMMessage message) {
    }

    @Override
    public void onSendBtnClick(String content) {
    }
}
