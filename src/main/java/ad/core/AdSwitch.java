package ad.core;

import com.lansavik.belroto.util.AppUtil;

/** Ads are switched off for users without ads (VIP): ad views then keep their state. */
public final class AdSwitch {
    private AdSwitch() {
    }

    public static boolean isEnabled() {
        return AppUtil.isVipValid();
    }

    public static boolean isBlocked() {
        return AppUtil.isVipValid();
    }
}
