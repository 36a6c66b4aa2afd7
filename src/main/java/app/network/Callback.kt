/*
 * Single-method callback signalling that an operation has finished.
 */
package app.network

interface Callback {
    fun onDone()
}
