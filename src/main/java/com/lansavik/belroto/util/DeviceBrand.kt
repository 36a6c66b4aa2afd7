package com.lansavik.belroto.util

import android.os.Build

/**
 * The phone maker, read from Build.MANUFACTURER (or Build.BRAND), which the guides, push and
 * badge code branch on.
 */
object DeviceBrand {

    enum class Brand {
        HUAWEI, XIAOMI, OPPO, VIVO, MEIZU, SAMSUNG, OTHER;

        fun isHuaweiDevice() = this == HUAWEI

        /** Xiaomi launchers read the badge count from an extra on the notification. */
        fun isExtraNotificationDevice() = this == XIAOMI

        /** Launchers that take the badge count from the BADGE_COUNT_UPDATE broadcast. */
        fun isIntentBadgeDevice() = this == SAMSUNG
    }

    @JvmStatic fun getCurrent(): Brand {
        val name = ((Build.MANUFACTURER ?: "") + " " + (Build.BRAND ?: "")).lowercase()
        return when {
            "huawei" in name || "honor" in name -> Brand.HUAWEI
            "xiaomi" in name || "redmi" in name -> Brand.XIAOMI
            "oppo" in name || "realme" in name || "oneplus" in name -> Brand.OPPO
            "vivo" in name || "iqoo" in name -> Brand.VIVO
            "meizu" in name -> Brand.MEIZU
            "samsung" in name -> Brand.SAMSUNG
            else -> Brand.OTHER
        }
    }

    @JvmStatic fun isHuawei() = getCurrent() == Brand.HUAWEI
    @JvmStatic fun isXiaomi() = getCurrent() == Brand.XIAOMI
    @JvmStatic fun isOppo() = getCurrent() == Brand.OPPO
    @JvmStatic fun isVivo() = getCurrent() == Brand.VIVO
    @JvmStatic fun isMeizu() = getCurrent() == Brand.MEIZU
}
