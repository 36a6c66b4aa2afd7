// Stand-in for the Hyphenate (Easemob) IM SDK's EMPresenceListener: presence changes of subscribed users.
package com.hyphenate;

import com.hyphenate.chat.EMPresence;

import java.util.List;

public interface EMPresenceListener {
    void onPresenceUpdated(List<EMPresence> presences);
}
