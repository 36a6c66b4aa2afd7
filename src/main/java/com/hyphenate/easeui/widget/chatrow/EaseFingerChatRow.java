/*
 * Shows a finger-guessing message as one of three result images, chosen by the integer value
 * attribute. The first time a message id is shown, a GIF plays for four seconds before the result
 * appears. Ids whose animation has run are kept in private SharedPreferences as a size count plus
 * numbered string keys, written by saveData and read by getData, so later binds show the static
 * result at once. Send status and ding read counts are handled as in the other custom rows,
 * through setStatus, onAckUserUpdate and the listener registered in onMessageSuccess.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.manager.EaseDingMessageHelper;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;

public class EaseFingerChatRow extends EaseChatRow {

    private ImageView ivFinger;
    /**
     * These are the result drawables indexed by the value attribute; onSetUpView ignores values
     * outside 0 to 2.
     */
    private int [] ids = {R.drawable.lt_cq_st_img, R.drawable.lt_cq_jd_img, R.drawable.lt_cq_b_img};
    /**
     * This is the store of message ids whose animation has already run, shared by every row
     * through the same preferences file name.
     */
    private SharedPreferences sp = context.getSharedPreferences("messageid", Context.MODE_PRIVATE);
    private ArrayList<String> list = new ArrayList<>();

    /**
     * 已读未读
     */
    private EaseDingMessageHelper.IAckUserUpdateListener userUpdateListener = list -> onAckUserUpdate(list.size());

    public EaseFingerChatRow(Context context, boolean isSender) {
        super(context, isSender);
    }

    /**
     * Rebuilds the list from keys type0 up to type(size-1), and returns an empty list when no size
     * is saved. For example, size 2 reads type0 and type1.
     */
    private ArrayList<String> getData(){
        long size = sp.getLong("size", 0);
        ArrayList<String> temp = new ArrayList<>();
        for(int i = 0; i < size; i++){
            temp.add(sp.getString("type" + i, ""));
        }
        return temp;
    }

    /**
     * Writes the count and then each entry under its index. commit writes synchronously, so a
     * getData call straight after sees the new list.
     */
    private void saveData(ArrayList<String> list){
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong("size", list.size());
        for(int i = 0; i < list.size(); i++){
            edit.putString("type" + i, list.get(i));
        }
        edit.commit();
    }

    /**
     * 设置状态
     */
    private void setStatus(int progressBarVisibility, int statusViewVisibility) {
        if (progressBar != null) {
            progressBar.setVisibility(progressBarVisibility);
        }
        if (statusView != null) {
            statusView.setVisibility(statusViewVisibility);
        }
    }

    public void onAckUserUpdate(int count) {
        if (ackedView == null) {
            return;
        }
        ackedView.post(() -> {
            if (isSender()) {
                ackedView.setVisibility(View.VISIBLE);
                ackedView.setText(String.format(getContext().getString(R.string.group_ack_read_count), count));
            }
        });
    }

    @Override
    public void onFindViewById() {
        ivFinger = findViewById(R.id.iv_finger);
    }

    @Override
    public void onInflateView() {
        inflater.inflate(!isSender ? R.layout.ease_row_received_finger: R.layout.ease_row_sent_finger, this);
    }

    @Override
    public void onMessageCreate() {
        setStatus(View.VISIBLE, View.GONE);
    }

    @Override
    public void onMessageError() {
        setStatus(View.GONE, View.VISIBLE);
    }

    @Override
    public void onMessageInProgress() {
        setStatus(View.VISIBLE, View.GONE);
    }

    @Override
    public void onMessageSuccess() {
        setStatus(View.GONE, View.GONE);

        // 只有发送的钉钉消息，才会有已读未读
        if (isSender() && EaseDingMessageHelper.get().isDingMessage(message)) {
            if (ackedView != null) {
                ackedView.setVisibility(View.VISIBLE);
                int count = message.groupAckCount();
                ackedView.setText(String.format(getContext().getString(R.string.group_ack_read_count), count));
            }
        }

        EaseDingMessageHelper.get().setUserUpdateListener(message, userUpdateListener);
    }

    @Override
    public void onSetUpView() {
        try {
            int index = message.getIntAttribute("value");
            // An out-of-range value returns early and leaves ivFinger with whatever image it had.
            if (index < 0 || index >= ids.length) {
                return;
            }

            // An id that is already stored skips the animation; for example, value 1 shows ids[1]
            // straight away.
            if(getData().contains(message.getMsgId())){
                ivFinger.setImageResource(ids[index]);
            }else {
                //显示gif手
                Glide.with(context).load(R.drawable.gif_finger_guess).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(ivFinger);

                // msgId is captured so the delayed task can tell whether the row still shows the
                // same message after 4000 ms.
                final String msgId = message.getMsgId();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // The result is set only if the row was not bound to another message in
                        // the meantime, but the captured id is recorded either way.
                        if(TextUtils.equals(msgId, message.getMsgId())){
                            ivFinger.setImageResource(ids[index]);
                        }

                        // The list is read fresh from preferences, so ids saved by other rows in
                        // the meantime are kept, and an id that is already present is not added
                        // twice.
                        ArrayList<String> list = getData();
                        if(msgId != null){
                            if(!list.contains(msgId)){
                                list.add(msgId);
                                saveData(list);
                            }
                        }
                    }
                }, 4000);
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }
}
