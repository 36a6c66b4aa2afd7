/*
 * Holds one chat row's inflated view and adds no fields of its own.
 */
package app.chat.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

}
