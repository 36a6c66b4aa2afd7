// Stand-in for the Getui push SDK (com.igexin), which no registry here serves: registering gives no client id; the app's service can still be handed a message.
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
