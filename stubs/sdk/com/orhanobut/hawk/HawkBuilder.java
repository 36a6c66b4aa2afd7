/*
 * Stand-in for com.orhanobut.hawk.HawkBuilder (Hawk 1.x), which no registry here serves: sets up
 * the store that Hawk keeps its values in. Values are kept unencrypted whatever method is set.
 */
package com.orhanobut.hawk;

import android.content.Context;
import android.content.SharedPreferences;

public class HawkBuilder {

    public enum EncryptionMethod {
        MEDIUM, HIGHEST, NO_ENCRYPTION
    }

    private final Context context;
    private SharedPreferences storage;
    private LogLevel logLevel = LogLevel.NONE;

    public HawkBuilder(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static SharedPreferences newSharedPrefStorage(Context context) {
        return context.getSharedPreferences("Hawk", Context.MODE_PRIVATE);
    }

    public HawkBuilder setEncryptionMethod(EncryptionMethod method) {
        return this;
    }

    public HawkBuilder setStorage(SharedPreferences storage) {
        this.storage = storage;
        return this;
    }

    public HawkBuilder setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public void build() {
        Hawk.storage = storage != null ? storage : newSharedPrefStorage(context);
        Hawk.logLevel = logLevel;
        Hawk.log("Hawk built");
    }
}
