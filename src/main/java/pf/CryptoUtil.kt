package pf

import java.security.MessageDigest

/**
 * Digests for request parameters and cache names: lowercase hex MD5 of the UTF-8 text (null is
 * taken as empty).
 */
object CryptoUtil {

    @JvmStatic
    fun md5(text: String?): String =
        MessageDigest.getInstance("MD5").digest((text ?: "").toByteArray())
            .joinToString("") { "%02x".format(it) }
}
