package adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.PermissionBean

/**
 * Lists permission entries in a RecyclerView, each with an optional icon, a name and a
 * description. A tap reports the entry at the holder's current position to one optional listener.
 */
class PermissionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	val items = mutableListOf<PermissionBean>()

	override fun getItemCount(): Int {
		return items.size
	}

	@SuppressLint("NotifyDataSetChanged")
	fun setItems(data: List<PermissionBean>) {
		items.clear()
		items.addAll(data)
		notifyDataSetChanged()
	}

 	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val view = LayoutInflater.from(parent.context).inflate(R.layout.item_permission_adapter, parent, false)
		return PermissionViewHolder(view)
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val view = holder.itemView
		val icon = items[position].res
		// The icon is set only when res is not null.
		icon?.let {
			view.findViewById<ImageView>(R.id.iv_permission_icon).setImageResource(it)
		}
		view.findViewById<TextView>(R.id.tv_name).text = items[position].name
		view.findViewById<TextView>(R.id.tv_des).text = items[position].des
		// The position is read at tap time instead of captured at bind time, so a row that has
		// moved still reports the right item. NO_POSITION and the bounds check drop taps on rows
		// that are being removed.
		view.setOnClickListener {
			val pos = holder.adapterPosition
			if (pos != RecyclerView.NO_POSITION && pos < items.size) {
				listener?.onPermissionClick(pos, items[pos], holder)
			}
		}
	}

	fun interface OnPermissionClickListener {
		fun onPermissionClick(position: Int, bean: PermissionBean, holder: RecyclerView.ViewHolder)
	}

	private var listener: OnPermissionClickListener? = null

	/**
	 * Passing null removes the listener, after which taps are ignored.
	 */
	fun setOnPermissionClickListener(listener: OnPermissionClickListener?) {
		this.listener = listener
	}

	class PermissionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
