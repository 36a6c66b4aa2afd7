package com.lansavik.belroto.util

object StringUtil {
    /** Every occurrence of target replaced; a null text gives "" and an empty target changes nothing. */
    @JvmStatic fun replace(text: String?, target: String, replacement: String): String =
        if (text == null) "" else if (target.isEmpty()) text else text.replace(target, replacement)
}
