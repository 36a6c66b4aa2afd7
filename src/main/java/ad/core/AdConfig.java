/*
 * Wraps one JSON object of ad settings and reads its short keys with fixed defaults, falling back
 * whenever the object is null or the key is absent. The constructor splits the "key" entry into
 * category and name once, so later edits to the JSON leave those fields stale until parseKey runs
 * again. shouldShow tracks calls in clickCount against the "frc" cap, and resetClickCount starts
 * that count over.
 */
package ad.core;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 广告配置
 */
public class AdConfig {
    /**
     * 配置KEY
     */
    public String name = "";
    public String category = "";
    /**
     * 已计次数
     */
    public int clickCount = 0;
    /**
     * 详细配置项
     */
    public JSONObject config;

    /**
     * Null input gives null, so getImConfig returns null when "im_bp" is missing or is not an
     * object.
     */
    public static AdConfig from(JSONObject config) {
        if (config == null) {
            return null;
        }
        return new AdConfig(config);
    }

    public AdConfig(JSONObject config) {
        this.config = config;
        parseKey();
    }

    public boolean isAutoRefresh() {
        return getBoolean("are", false);
    }

    /**
     * The cap is re-read on each call: negative blocks every call, zero allows all without
     * counting, and with frc 3 calls one to three return true and the fourth false.
     */
    public boolean shouldShow() {
        if (getFrequencyCap() < 0) return false;
        if (getFrequencyCap() == 0) return true;
        // The count still grows on refused calls, so showing resumes only after resetClickCount.
        clickCount++;
        if (clickCount <= getFrequencyCap()) {
            return true;
        }
        return false;
    }

    public int getFrequencyCap() {
        return getInt("frc", 0);
    }

    public boolean getBoolean(String key, boolean defValue) {
        if (config != null) {
            // The has check keeps absent keys on the default; optBoolean also returns the default
            // for values it cannot coerce.
            if (config.has(key)) {
                return config.optBoolean(key, defValue);
            }
        }
        return defValue;
    }

    public int getInt(String key, int defValue) {
        if (config != null) {
            if (config.has(key)) {
                return config.optInt(key, defValue);
            }
        }
        return defValue;
    }

    public String getKey() {
        return getString("key", null);
    }

    public String getCategory() {
        return category;
    }

    public AdConfig getImConfig() {
        return from(config.optJSONObject("im_bp"));
    }

    public String getSdk() {
        return getString("sdk", null);
    }

    public String getChannel() {
        if ("0".equalsIgnoreCase(name)) return "1211";
        return name;
    }

    public String getString(String key, String defValue) {
        if (config != null) {
            if (config.has(key)) {
                return config.optString(key, defValue);
            }
        }
        return defValue;
    }


    /**
     * The regex treats a run of colons as one separator: "a::b" gives category a and name b, "a:"
     * gives name a, ":" yields no parts and clears both, and three or more parts leave the fields
     * unchanged.
     */
    public final void parseKey() {
        String key = getKey();
        if (TextUtils.isEmpty(key)) {
            category = "";
            name = "";
            return;
        }
        if (!key.contains(":")) {
            category = "";
            name = key;
            return;
        }
        String[] parts = key.split("[:]+");
        if (parts == null || parts.length < 1) {
            category = "";
            name = "";
            return;
        }
        if (parts.length == 1) {
            category = "";
            name = parts[0];
            return;
        }
        if (parts.length == 2) {
            category = parts[0];
            name = parts[1];
        }
    }


    public int getRequestInterval() {
        return getInt("rit", 15);
    }

    public void resetClickCount() {
        clickCount = 0;
    }

    public boolean isStopped() {
        return getBoolean("st", false);
    }

    public boolean isSdEnabled() {
        return getBoolean("sd", false);
    }

    public int getTimeSlotInterval() {
        return getInt("tsit", 12);
    }

    public int getTimeSlotTimes() {
        return getInt("tst", 10);
    }
}
