/*
 * When invoked, opens the VIP screen labelled with the bean's title, or a fixed default when the
 * title is null.
 */
package app.mainpage

import android.content.Context
import com.lansavik.belroto.bean.HomePopBean
import com.lansavik.belroto.util.VipNavigator

class BriefTitleAction(
    private val bean: HomePopBean,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        VipNavigator.jumpVip(context, bean.title ?: "试用到期")
    }
}
