/*
 * Fills a list of six fixed menu rows, each an icon and a title taken from two parallel lists by
 * the same index. getView inflates a row and a ViewHolder only when no recycled view is given,
 * storing the holder in the view's tag so later calls reuse it. The holder field is shared by the
 * whole adapter and points at the holder of the row being drawn.
 */
package com.lansavik.belroto.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.lansavik.belroto.R

class MoreAdapter(val context: Context) : BaseAdapter() {
    /**
     * Must keep the same length and order as titles, since update reads both by one index.
     */
    var imageIds: ArrayList<Int?> = ArrayList<Int?>()
    var titles: ArrayList<String?> = ArrayList<String?>()

    init {
        imageIds.add(R.mipmap.ic_femxiang)
        imageIds.add(R.drawable.icon_qq_join)
        imageIds.add(R.mipmap.ic_bizhi)
        imageIds.add(R.drawable.ic_zmxzj)
        imageIds.add(R.mipmap.ic_pingfen)
        imageIds.add(R.mipmap.ic_shezhi)

        titles.add("分享给朋友")
        titles.add("心动专属群")
        titles.add("生成全家福")
        titles.add("桌面小组件")
        titles.add("给个好评吧")
        titles.add("设置一下")
    }

    override fun getCount(): Int {
        return titles.size
    }

    override fun getItem(position: Int): Any {
        return titles.get(position)!!
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Reassigned on every getView call before bind or update uses it.
     */
    lateinit var holder: ViewHolder
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        if (convertView == null) {
            // Must be assigned before bind, because bind stores its views through this outer field
            // rather than through itself.
            holder = ViewHolder()
            convertView = View.inflate(context, R.layout.item_more, null)
            holder.bind(convertView)
            convertView.setTag(holder)
        } else {
            holder = convertView.getTag() as ViewHolder
        }
        holder.update(position)
        return convertView!!
    }

    inner class ViewHolder {
        lateinit var image: ImageView
        lateinit var text: TextView

        fun bind(v: View) {
            holder.image = v.findViewById<ImageView>(R.id.more_img)
            holder.text = v.findViewById<TextView>(R.id.more_text)

            // Converts 152 x 48 dp to pixels, adding 0.5 before truncating to round; at density 2
            // that is 304.5 and 96.5, giving 304 and 96 px.
            val scale: Float = context.getResources().getDisplayMetrics().density
            val params = AbsListView.LayoutParams(
                (152 * scale + 0.5f).toInt(),
                (48 * scale + 0.5f).toInt()
            )

            v.setLayoutParams(params)
        }

        fun update(i: Int) {
            image.setImageResource(imageIds.get(i)!!)
            text.setText(titles.get(i))
        }
    }

}
