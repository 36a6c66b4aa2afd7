// Stand-in for the Huawei HMS push SDK (com.huawei.hms.push), which no registry here serves and which needs HMS Core: no token is ever given; the service can still be handed a message.
package com.huawei.hms.push;

public class RemoteMessage {
    private final String data;

    public RemoteMessage(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
