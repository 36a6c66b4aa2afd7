// Stand-in for the Getui push SDK (com.igexin), which no registry here serves: starting it hands the app's intent service a client id made once per install; the app's service can still be handed a message.
package com.igexin.sdk.message;

public class GTTransmitMessage extends GTPushMessage {
    private final byte[] payload;

    public GTTransmitMessage(String taskId, String messageId, byte[] payload) {
        super(null, taskId, messageId, null);
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
