/*
 * Supplies a fixed row from the future layout. It passes null to the HiDataItem base as its data.
 * onCreateViewHolder inflates the layout into FutureViewHolder, and onBindViewHolder sets no
 * views, so the row shows only what the layout itself holds.
 */
package sysario

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.SysarioFutureBinding as ItemSysarioFutureBinding
import app.hi.data.HiDataItem
import app.hi.data.HiViewHolder

class SysarioFutureAdapter : HiDataItem<String,SysarioFutureAdapter.FutureViewHolder>(null) {
    class FutureViewHolder(sysarioFutureBinding: ItemSysarioFutureBinding) : HiViewHolder(sysarioFutureBinding.root){
        val binding = sysarioFutureBinding
    }

    override fun onCreateViewHolder(parent: ViewGroup): FutureViewHolder? {
        val futureBinding = ItemSysarioFutureBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return FutureViewHolder(futureBinding)
    }

    override fun onBindViewHolder(holder: FutureViewHolder, position: Int) {

    }
}
