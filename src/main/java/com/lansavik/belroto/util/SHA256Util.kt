package com.lansavik.belroto.util

import java.security.MessageDigest

object SHA256Util {
    /** The SHA-256 of the text's UTF-8 bytes as 64 lowercase hex digits. */
    @JvmStatic fun getSHA256(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
