// Stand-in for the Easemob push helper (com.hyphenate.push), which no registry here serves: no push token is ever registered.
package com.hyphenate.push.platform.mi;

import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class EMMiMsgReceiver extends PushMessageReceiver {
}
