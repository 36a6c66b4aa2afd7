/*
 * A single shared click listener whose onClick ignores every click.
 */
package com.lansavik.belroto.activity

import android.view.View

object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {}
}
