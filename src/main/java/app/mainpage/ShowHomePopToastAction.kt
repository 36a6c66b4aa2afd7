package app.mainpage

import android.content.Context
import com.lansavik.belroto.bean.HomePopBean
import com.lansavik.belroto.util.PopupSource
import com.lansavik.belroto.util.VipNavigator

// 以弹窗标题为来源打开会员页
internal class ShowHomePopToastAction(
    private val bean: HomePopBean,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // Writes the title into EMPTY_SOURCE itself before passing it on. A null title becomes
        // 试用临期.
        VipNavigator.openVip(
            context,
            PopupSource.EMPTY_SOURCE
                .also { source -> source.source = bean.title ?: "试用临期" })
    }
}
