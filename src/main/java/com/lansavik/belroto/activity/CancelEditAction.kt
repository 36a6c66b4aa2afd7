/*
 * Records the cancel choice of the unsaved-edit dialog as an analytics event when invoked.
 */
package com.lansavik.belroto.activity

import com.lansavik.belroto.util.Analytics

internal object CancelEditAction : () -> Unit {
    override fun invoke() {
        recordCancel()
    }

    private fun recordCancel() {
        Analytics.trackEvent("Photo.Edit.Unsaved.CK", "action", "cancel")
    }
}
