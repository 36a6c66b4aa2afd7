// Stand-in for the Getui push SDK (com.igexin), which no registry here serves: starting it hands the app's intent service a client id made once per install; the app's service can still be handed a message.
package com.igexin.sdk.message;

public class GTCmdMessage extends GTPushMessage {
    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
