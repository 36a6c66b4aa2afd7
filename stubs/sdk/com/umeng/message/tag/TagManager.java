// Stand-in for the Umeng push SDK (com.umeng.message), which no registry here serves: registering gives no token; tags are kept locally.
package com.umeng.message.tag;

import com.umeng.message.common.inter.ITagManager;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** Keeps the tags added to it; no push server is told, so the callback reports failure. */
public class TagManager implements ITagManager {
    private final Set<String> tags = new LinkedHashSet<>();

    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    public void addTags(TCallBack callBack, String... newTags) {
        synchronized (tags) {
            Collections.addAll(tags, newTags);
        }
        if (callBack != null) {
            callBack.onMessage(false, new ITagManager.Result("fail", "push not available", 0));
        }
    }

    public Set<String> getTags() {
        synchronized (tags) {
            return new LinkedHashSet<>(tags);
        }
    }
}
