package app.mainpage

import android.content.Context
import com.lansavik.belroto.bean.HomePopBean
import com.lansavik.belroto.util.VipNavigator

// 以弹窗标题为来源打开会员页
internal class ShowHomePopToastAction(
    private val bean: HomePopBean,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // The title names the source; a null title becomes 试用临期.
        VipNavigator.jumpVip(context, bean.title ?: "试用临期")
    }
}
