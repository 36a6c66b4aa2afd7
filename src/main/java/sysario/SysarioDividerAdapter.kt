/*
 * Renders a section divider whose title is the String given as type. The same string is passed to
 * the HiDataItem base as the item's data. onCreateViewHolder inflates the divider layout, and
 * onBindViewHolder writes type into its title view each time the row is bound.
 */
package sysario

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.SysarioDividerBinding as ItemSysarioDividerBinding
import app.hi.data.HiDataItem
import app.hi.data.HiViewHolder

class SysarioDividerAdapter(type:String) : HiDataItem<String,SysarioDividerAdapter.DividerViewHolder>(type){
    val type = type

    class DividerViewHolder(itemSysarioDividerBinding : ItemSysarioDividerBinding) : HiViewHolder(itemSysarioDividerBinding.root){
        val binding = itemSysarioDividerBinding
    }

    override fun onCreateViewHolder(parent: ViewGroup): DividerViewHolder? {
        val sysarioDividerBinding = ItemSysarioDividerBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return DividerViewHolder(sysarioDividerBinding)
    }

    override fun onBindViewHolder(holder: DividerViewHolder, position: Int) {
        holder.binding.tvSysarioDividerTitle.setText(type)
    }
}
