/*
 * Builds a list row for SexHomeBean items by inflating the sex item layout in onCreateViewHolder
 * and wrapping it in SexViewHolder, which keeps the binding and its SexRecordView for later use.
 */
package sysario

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.MenseSexItemBinding as ItemMenseSexBinding
import app.hi.data.HiDataItem
import app.hi.data.HiViewHolder
import com.lansavik.belroto.bean.SexHomeBean
import com.lansavik.belroto.menstruation.view.SexRecordView

class SexAdapter : HiDataItem<SexHomeBean,SexAdapter.SexViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): SexViewHolder? {
        val binding: ItemMenseSexBinding = ItemMenseSexBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SexViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SexViewHolder, position: Int) {

    }

    class SexViewHolder(sexItemBinding : ItemMenseSexBinding) : HiViewHolder(sexItemBinding.root){
        val binding = sexItemBinding
        /**
         * Taken from the inflated binding once, when the holder is created, so code holding the
         * holder can reach the record view without going through binding.
         */
        val sexView: SexRecordView = sexItemBinding.sexView
    }
}
