package com.lansavik.belroto.bean

/**
 * The avatar frame shop: categories (tabs), each with its goods.
 */
class HeadFrameBean {
    var show_cate_tab: Boolean = false
    var cate_tab_detail: List<SortBean> = ArrayList()

    class SortBean {
        var id: Int = 0
        var cate_name: String = ""
        var goods_list: MutableList<GoodsBean> = ArrayList()
    }

    class GoodsBean {
        var id: Int = 0
        var product_id: String = ""
        var name: String = ""
        var description: String = ""
        var image: String = ""
        var default_avatar: String = ""
        var limit_image: String = ""
        var limit_type: Int = 0
        var price: Int = 0
        var target: String = ""
        var dressed: Boolean = false
        var purchased: Boolean = false
        var related_gid: Int = 0
        var related_name: String = ""
        var related_image: String? = null
    }
}
