package com.lansavik.belroto.bean

/**
 * The posters of one position on one page, as /poster/pos_adv answers them.
 */
class AdvertiseBean {
    val page: String? = null
    val pos: String? = null
    val list: MutableList<ListBean>? = null

    class ListBean {
        var id: Int = 0
        var main_title: String? = ""
        var sub_title: String? = ""
        var target_type: Int = 0
        var target: String? = ""
        var corner_icon: String? = ""
        var image: String? = ""
        var begtime: Long = 0
        var endtime: Long = 0
        var rule_id: Int = 0
        var belong_group: Int = 0
        var poster_type: Int = 0
        var notice_icon: String? = ""
        var notice_type: Int = 0
        var direction: Int = 0
        var income_type_id: Int = 0
        var group_id: Int = 0
        var state: Int = 0
        var ad_type: Int = 0
        val adx: AdxReportBean? = null
        var extra: ExtraBean? = null
        /** Set once the adx impression of this poster is reported. */
        var hasReport: Boolean = false
    }

    /** Third-party ad data of a poster; only the android part is read. */
    class ExtraBean {
        var android: AndroidBean? = null
    }

    class AndroidBean {
        var appKey: String? = ""
        var placeId: String? = ""
        var placeMaterialId: String? = ""
        var materialId: String? = ""
    }
}
