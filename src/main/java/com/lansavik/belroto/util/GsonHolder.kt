/*
 * Lazily builds one shared Gson that writes nulls, NaN and Infinity values, and HTML characters
 * without escaping.
 */
package com.lansavik.belroto.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder

class GsonHolder {

    companion object {
        private val lazyGson = lazy {
            GsonBuilder().serializeSpecialFloatingPointValues()
                .serializeNulls().disableHtmlEscaping().create()
        }

        val gson: Gson get() = lazyGson.value
    }

}
