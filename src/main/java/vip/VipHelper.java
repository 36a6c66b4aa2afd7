package vip;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.lansavik.belroto.util.HiDataBus;
import com.lansavik.belroto.util.VipNavigator;
import com.solnevik.money.render.base.BaseDataMoneyRender;

/**
 * The VIP offer on an ad render's close page: its text, the VIP page, and the purchase that
 * closes the ad (the "VIP_PAY_SUCCESS" bus the VIP page posts on).
 */
public final class VipHelper {
    private VipHelper() {
    }

    public static String getCloseText() {
        return "开通会员 免除广告";
    }

    public static void openVip(Context context, boolean flag) {
        VipNavigator.jumpVip(context, "广告关闭");
    }

    public static void observe(LifecycleOwner owner, BaseDataMoneyRender render) {
        HiDataBus.<Boolean>with("VIP_PAY_SUCCESS").observe(owner, render.vipObserver);
    }

    public static void unobserve(LifecycleOwner owner, BaseDataMoneyRender render) {
        HiDataBus.<Boolean>with("VIP_PAY_SUCCESS").removeObserver(render.vipObserver);
    }
}
