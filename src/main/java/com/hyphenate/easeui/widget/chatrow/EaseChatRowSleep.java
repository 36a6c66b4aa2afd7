/*
 * Shows a sleep and phone-use reminder row that only the receiving side displays; a sender row
 * hides its views and the row itself. For a received message, onSetUpView stamps the message time
 * and fills the title, the red value and the suffix from the integer type and value attributes. It
 * also makes the title clickable, so a click posts the type as a string event on EventBus. The
 * public view fields are bound in onFindViewById before onSetUpView uses them.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.EaseDateUtils;
import com.hyphenate.exceptions.HyphenateException;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 作息异常提醒
 */
public class EaseChatRowSleep extends EaseChatRow {
    /**
     * These views are bound from the layout. mTimeTextRed holds the highlighted number and
     * mTimeTextExt the trailing text, both placed after mTitle's text.
     */
    public TextView mTitle;
    public TextView mTimeText;
    public TextView mTimeTextRed;
    public TextView mTimeTextExt;
    public LinearLayout mLinearLayout;

    public EaseChatRowSleep(Context context, boolean isSender) {
        super(context, isSender);
    }

    @Override
    public void onFindViewById() {
        mTitle = (TextView) findViewById(R.id.tvTitle);
        mTimeText = (TextView) findViewById(R.id.tvTime);
        mTimeTextRed = (TextView) findViewById(R.id.tvTitleRed);
        mTimeTextExt = (TextView) findViewById(R.id.tvTitleExt);
        mLinearLayout = (LinearLayout) findViewById(R.id.ll_layout);

    }

    @Override
    public void onInflateView() {
        inflater.inflate(!isSender ? R.layout.ease_row_received_sleep : R.layout.ease_row_send_sleep, this);
    }

    @Override
    public void onSetUpView() {
        // A sender row collapses to GONE, including the row view itself, so it takes no space in
        // its parent.
        if (isSender) {
            mTitle.setVisibility(View.GONE);
            mTimeText.setVisibility(View.GONE);
            mLinearLayout.setVisibility(View.GONE);
            setVisibility(GONE);

        } else {
            mTitle.setVisibility(View.VISIBLE);
            mTimeText.setVisibility(View.VISIBLE);
            mLinearLayout.setVisibility(View.VISIBLE);
            setVisibility(VISIBLE);
            // The timestamp comes from the message's own send time, not from any attribute.
            mTimeText.setText(EaseDateUtils.getTimestampString(getContext(), new Date(message.getMsgTime())));

            // The type is read again when the title is clicked, so the click posts the type of
            // whatever message the row holds at that moment. The event is a plain string such as
            // sleepAlarm/3 on the default EventBus.
            mTitle.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    try {
                        int type = message.getIntAttribute("type");
                        EventBus.getDefault().post("sleepAlarm/" + type);
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }

                }
            });

            // If the type or value read throws, the views keep the text they already held. In
            // types 3 to 5, value is read before any setText, so a failure there changes nothing.
            try {
                int type = message.getIntAttribute("type");
                // Types 3 to 5 fill the red value and suffix with hours, a count or minutes. For
                // example, type 3 with value 2 reads "...超过 2小时 了". Types 1 and 2 empty those two
                // views, and unknown types change no text at all.
                switch (type) {
                    case 1 :{
                        mTitle.setText("Ta已经醒啦，快去问个早吧~");
                        mTimeTextRed.setText("");
                        mTimeTextExt.setText("");
                    }
                    break;
                    case 2 :{
                        mTitle.setText("Ta在刚刚解锁了手机屏幕");
                        mTimeTextRed.setText("");
                        mTimeTextExt.setText("");
                    }
                    break;
                    case 3 :{
                        int value = message.getIntAttribute("value");
                        mTitle.setText("Ta今日玩手机总时长超过 ");
                        mTimeTextRed.setText(value + "小时 ");
                        mTimeTextExt.setText("了");
                    }
                    break;
                    case 4 :{
                        int value = message.getIntAttribute("value");
                        mTitle.setText("Ta今日拿手机次数超出 ");
                        mTimeTextRed.setText(value + "次 ");
                        mTimeTextExt.setText("了");
                    }
                    break;
                    case 5 :{
                        int value = message.getIntAttribute("value");
                        mTitle.setText("Ta已经连续使用手机 ");
                        mTimeTextRed.setText(value + "分钟 ");
                        mTimeTextExt.setText("了");
                    }
                    break;
                }
            } catch (HyphenateException e) {
                e.printStackTrace();
            }

        }
    }
}
