/*
 * Callback contract that hands a UserSession to the caller as its result.
 */
package app.listener

import com.lansavik.belroto.util.UserSession

interface ResultListener {
    fun onResult(session: UserSession)
}
