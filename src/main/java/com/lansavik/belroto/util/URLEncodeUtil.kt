package com.lansavik.belroto.util

import java.net.URLEncoder

object URLEncodeUtil {
    /** UTF-8 form encoding; null becomes "". */
    @JvmStatic fun toURLEncoded(text: String?): String = URLEncoder.encode(text ?: "", "UTF-8")
}
