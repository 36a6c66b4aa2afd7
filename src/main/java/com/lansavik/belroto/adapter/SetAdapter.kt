/*
 * Fills a list of five fixed settings rows, each an icon, a title, a red dot and a bottom divider.
 * getView recycles rows through the view's tag, and the shared holder field names the holder being
 * drawn, which update then fills from two parallel lists by index. The divider is hidden on the
 * last row only.
 */
package com.lansavik.belroto.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.lansavik.belroto.R
import com.lansavik.belroto.util.ViewHelper

class SetAdapter(val context: Context) : BaseAdapter() {
    /**
     * Set in getView before bind runs, since bind stores its views through this field.
     */
    lateinit var holder: ViewHolder
    var imageIds: ArrayList<Int?> = ArrayList<Int?>()
    /**
     * Paired by index with imageIds; both hold five entries, matching getCount.
     */
    var titles: ArrayList<String?> = ArrayList<String?>()

    init {
        imageIds.add(R.mipmap.ic_pingfen)
        imageIds.add(R.mipmap.ic_fenxiang)
        imageIds.add(R.mipmap.ic_yjfk)
        imageIds.add(R.mipmap.ic_xieyi)
        imageIds.add(R.mipmap.ic_yhxieyi)

        titles.add("去评分")
        titles.add("去安利")
        titles.add("意见反馈")
        titles.add("隐私协议")
        titles.add("用户协议")
    }

    override fun getItem(position: Int): Any {
        TODO("Not yet implemented")
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        if (convertView == null) {
            holder = ViewHolder()
            // Inflating with the parent and attachToRoot false gives the row the list's layout
            // params without adding it to the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_set, parent, false)
            holder.bind(convertView)
            convertView.setTag(holder)  //优化ListView 相当于tag保存在了convertview中
        } else {
            holder = convertView.getTag() as ViewHolder  //重复使用的convertview 中取出tag
        }
        holder.update(position)
        return convertView!!
    }

    override fun getCount(): Int {
        // Fixed at five, the number of entries in titles and imageIds; adding a row means changing
        // this too.
        return 5
    }

    inner class ViewHolder {
        lateinit var icon: ImageView
        lateinit var text: TextView
        lateinit var redDot: ImageView
        lateinit var endLine: ImageView

        fun bind(v: View) {
            holder.icon = v.findViewById(R.id.set_img)
            holder.text = v.findViewById(R.id.set_text)
            holder.redDot = v.findViewById(R.id.iv_red)
            holder.endLine = v.findViewById(R.id.iv_end_line)
        }

        /**
         * Rows are recycled, so both divider branches are needed: a view reused from the last
         * position must get its divider back.
         */
        fun update(position: Int) {
            icon.setImageResource(imageIds.get(position)!!)
            text.setText(titles.get(position))

            // With five titles this matches only position 4.
            if (position == titles.size - 1) {
                ViewHelper.setGone(endLine)
            } else {
                ViewHelper.setVisible(endLine)
            }
        }

    }

}
