package com.lansavik.belroto.activity

/** A failed blur pass is only logged; the picture keeps its last state. */
object ExceptionPrinter : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        e.printStackTrace()
    }
}
