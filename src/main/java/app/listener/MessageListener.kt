/*
 * Callback contract for receiving a single text message as a string.
 */
package app.listener

interface MessageListener {
    fun onMessage(msg: String)
}
