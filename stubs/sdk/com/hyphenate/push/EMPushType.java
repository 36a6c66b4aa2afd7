// Stand-in for the Easemob push helper (com.hyphenate.push), which no registry here serves: no push token is ever registered.
package com.hyphenate.push;

public enum EMPushType {
    FCM, MIPUSH, HMSPUSH, MEIZUPUSH, OPPOPUSH, VIVOPUSH, NORMAL
}
