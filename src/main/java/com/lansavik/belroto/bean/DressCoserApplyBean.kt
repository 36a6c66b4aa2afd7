/*
 * Mutable data holder for one apply item: identifiers, price, sale and limit flags, a preview
 * image and two lists of positioned images. cloneData and setData copy the same fifteen fields,
 * one into a new instance and one into an existing instance.
 */
package com.lansavik.belroto.bean

class DressCoserApplyBean {
    var id: Int = 0
    var cid: Int = 0
    var price: Int = 0
    var pid: Int = 0
    var is_sale: Int = 0
    var type: Int = 0
    var role_limit: Int = 0
    var name:String? = null
    var limit_name:String? =  null
    var is_limit:Boolean = false
    var is_donate:Boolean = false
    //已拥有
    var is_purchased:Boolean = false

    var preview:PreviewBean? = null
    var busy:List<ShowBean>? = null
    var rest:List<ShowBean>? = null

    /**
     * Builds a new instance with every field copied. preview, busy and rest are copied as
     * references, so the copy and the original share those objects, and a change to a ShowBean
     * inside one list is seen through both.
     */
    fun cloneData():DressCoserApplyBean{
        val applyBean = DressCoserApplyBean()
        applyBean.id = this.id
        applyBean.cid = this.cid
        applyBean.price = this.price
        applyBean.pid = this.pid
        applyBean.is_sale = this.is_sale
        applyBean.type = this.type
        applyBean.role_limit = this.role_limit
        applyBean.name = this.name
        applyBean.limit_name = this.limit_name
        applyBean.is_limit = this.is_limit
        applyBean.is_donate = this.is_donate
        applyBean.is_purchased = this.is_purchased
        applyBean.preview = this.preview
        applyBean.busy = this.busy
        applyBean.rest = this.rest

        return applyBean
    }

    /**
     * Overwrites every field of this instance with the argument's values. As in cloneData, preview
     * and the two lists end up shared with the argument rather than duplicated.
     */
    fun setData(applyBean: DressCoserApplyBean){
        this.id = applyBean.id
        this.cid = applyBean.cid
        this.price = applyBean.price
        this.pid = applyBean.pid
        this.is_sale = applyBean.is_sale
        this.type = applyBean.type
        this.role_limit = applyBean.role_limit
        this.name = applyBean.name
        this.limit_name = applyBean.limit_name
        this.is_limit = applyBean.is_limit
        this.is_donate = applyBean.is_donate
        this.is_purchased = applyBean.is_purchased
        this.preview = applyBean.preview
        this.busy = applyBean.busy
        this.rest = applyBean.rest
    }

    class PreviewBean {
        var image:String? = null
        var width:Int = 0
        var height:Int = 0

        constructor(image: String, width: Int, height: Int) {
            this.image = image
            this.width = width
            this.height = height
        }

        /**
         * The no-argument constructor leaves image null and width and height at 0.
         */
        constructor()
    }

    class ShowBean {
        var image:String? = null
        var width:Int = 0
        var height:Int = 0
        var pos_x:Float = 0.0f
        var pos_y:Float = 0.0f
        var degree:Int = 0
        /**
         * Nullable even though the full constructor takes a non-null Boolean, so readers must
         * allow for null when the property is set directly.
         */
        var can_click:Boolean? = false

        constructor(
            image: String,
            width: Int,
            height: Int,
            pos_x: Float,
            pos_y: Float,
            degree: Int,
            can_click: Boolean
        ) {
            this.image = image
            this.width = width
            this.height = height
            this.pos_x = pos_x
            this.pos_y = pos_y
            this.degree = degree
            this.can_click = can_click
        }

        constructor()
    }


}
