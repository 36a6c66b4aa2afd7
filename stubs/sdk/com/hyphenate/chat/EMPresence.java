// Stand-in for the Hyphenate (Easemob) IM SDK's EMPresence: a user's online state per device
// (1 online, 0 offline).
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMPresence {
    private final String publisher;
    private final Map<String, Integer> statusList = new HashMap<>();
    private final long lastTime;

    public EMPresence(String publisher, boolean online, long lastTime) {
        this.publisher = publisher;
        this.statusList.put("android", online ? 1 : 0);
        this.lastTime = lastTime;
    }

    public String getPublisher() {
        return publisher;
    }

    public Map<String, Integer> getStatusList() {
        return statusList;
    }

    public long getLatestTime() {
        return lastTime;
    }

    @Override
    public String toString() {
        return "presence{" + publisher + " " + statusList + "}";
    }
}
