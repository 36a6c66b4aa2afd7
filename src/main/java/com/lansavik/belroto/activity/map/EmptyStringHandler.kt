/*
 * No-op string handler that discards whatever message it receives.
 */
package com.lansavik.belroto.activity.map

internal val EmptyStringHandler = { _: String -> }
