// Stand-in for the Getui push SDK (com.igexin), which no registry here serves: starting it hands the app's intent service a client id made once per install; the app's service can still be handed a message.
package com.igexin.assist.action;

import com.igexin.assist.MessageBean;

import java.util.ArrayList;
import java.util.List;

/** Keeps the messages handed to it; nothing carries them to a push server. */
public class MessageManger {
    private static final MessageManger INSTANCE = new MessageManger();
    private final List<MessageBean> messages = new ArrayList<>();

    public static MessageManger getInstance() {
        return INSTANCE;
    }

    public synchronized void addMessage(MessageBean bean) {
        messages.add(bean);
    }

    public synchronized List<MessageBean> getMessages() {
        return new ArrayList<>(messages);
    }
}
