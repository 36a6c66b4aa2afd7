/* Stand-in for com.orhanobut.hawk.LogLevel (Hawk 1.x): FULL logs each put/get failure, NONE nothing. */
package com.orhanobut.hawk;

public enum LogLevel {
    FULL, NONE
}
