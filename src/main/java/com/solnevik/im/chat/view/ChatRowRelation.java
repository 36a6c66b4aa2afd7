/*
 * Chat row for a relationship-change notice. It shows the message's "title" attribute and colors
 * the first occurrence of the "name" attribute in #ff5837. Tapping the text forwards the message
 * to the item click listener. If an attribute lookup throws HyphenateException, the exception is
 * printed and the text is left unchanged.
 */
package com.solnevik.im.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.exceptions.HyphenateException;
import com.solnevik.im.R;

/**
 * 关系变矣通知
 */
public class ChatRowRelation extends EaseChatRow {

    public TextView contentText;


    public ChatRowRelation(Context context, boolean isSender) {
        super(context, isSender);
    }

    @Override
    public void onInflateView() {
        inflater.inflate(R.layout.hxim_row_relation_message,this);
    }

    @Override
    public void onFindViewById() {
        contentText = findViewById(R.id.text_content);
        contentText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.onBubbleClick(message);
            }
        });
    }

    @Override
    public void onSetUpView() {
        try {
            // Both attribute reads happen before any text is set, so a failure in either one
            // leaves the view untouched.
            String name = message.getStringAttribute("name");
            String content = message.getStringAttribute("title");
            // A null title returns early and keeps whatever text the view already had.
            if (content == null) return;
            // Only the first match is colored. For the title "Sam is now your friend" with the
            // name "Sam", nameIndex is 0 and the span covers 0 to 3.
            int nameIndex = content.indexOf(name);
            if (nameIndex != -1) {
                SpannableString spannableString = new SpannableString(content);
                // EXCLUSIVE_INCLUSIVE means text inserted at the end of the span would take on the
                // color.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5837")), nameIndex, nameIndex + name.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                contentText.setText(spannableString);
            }else {
                contentText.setText(content);
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }
}
