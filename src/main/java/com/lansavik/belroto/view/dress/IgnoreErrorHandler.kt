/*
 * Error handler that drops any exception it receives without action.
 */
package com.lansavik.belroto.view.dress

val IgnoreErrorHandler: (Exception) -> Unit = {}
