/*
 * Binds main menu entries into one row layout. Each row's MenuItemView gets its icon, red-dot
 * state and unread count from a MainMenuItemBean.
 */
package shop

import app.pager.BaseItemAdapter
import app.pager.ViewHolder
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.MainMenuItemBean
import com.lansavik.belroto.view.main.MenuItemView

class MainMenuAdapter : BaseItemAdapter<MainMenuItemBean>() {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_main_menu_list
    }

    override fun bindItem(vh: ViewHolder, data: MainMenuItemBean) {
        val root = vh.itemView
        root.findViewById<MenuItemView>(R.id.menu_item).setIcon(data.iconRes)
        // A null showRed counts as false and hides the dot.
        if (data.showRed == true) {
            root.findViewById<MenuItemView>(R.id.menu_item).showRedDot()
        } else {
            root.findViewById<MenuItemView>(R.id.menu_item).hideRedDot()
        }
        // A null unreadCount shows as 0.
        root.findViewById<MenuItemView>(R.id.menu_item).setUnreadCount(data.unreadCount?.toInt() ?: 0)
    }
}
