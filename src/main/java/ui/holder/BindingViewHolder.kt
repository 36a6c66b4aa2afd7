package ui.holder

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 功能：基于 Android DataBinding 扩展的 RecyclerView ViewHolder，封装通用绑定工具。
 * 主要作用：
 * - 通过 [DataBindingUtil] 将 [View] 绑定为指定的 [ViewDataBinding]；
 * - 使用 nullable 访问绑定对象。
 */
open class BindingViewHolder<BD : ViewDataBinding>(view: View) : BaseViewHolder(view) {

    /**
     * 功能：持有绑定后的视图数据绑定实例。
     * 作用：供外部代码访问 UI 组件与数据。
     * 注意：若视图不是数据绑定布局，该属性为 null，调用方需自行判空。
     */
    val binding: BD? = DataBindingUtil.bind<BD>(view)
}
