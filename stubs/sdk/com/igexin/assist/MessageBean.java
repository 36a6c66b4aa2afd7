// Stand-in for the Getui push SDK (com.igexin), which no registry here serves: starting it hands the app's intent service a client id made once per install; the app's service can still be handed a message.
package com.igexin.assist;

import android.content.Context;

public class MessageBean {
    private final Context context;
    private final String messageType;
    private final String stringMessage;

    public MessageBean(Context context, String messageType, String stringMessage) {
        this.context = context;
        this.messageType = messageType;
        this.stringMessage = stringMessage;
    }

    public Context getContext() {
        return context;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getStringMessage() {
        return stringMessage;
    }
}
