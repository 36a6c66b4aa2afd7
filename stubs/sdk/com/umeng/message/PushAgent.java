// Stand-in for the Umeng push SDK (com.umeng.message), which no registry here serves: registering gives no token; tags are kept locally.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.tag.TagManager;

public class PushAgent {
    private static PushAgent instance;
    private final TagManager tagManager = new TagManager();

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
    }

    /** Null: no device token is ever registered. */
    public String getRegistrationId() {
        return null;
    }

    public TagManager getTagManager() {
        return tagManager;
    }
}
