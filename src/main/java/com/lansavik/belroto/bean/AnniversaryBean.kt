/*
 * Holds one anniversary record's fields and lets it travel between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor move every field in one fixed sequence, and
 * the CREATOR companion calls that constructor when the system rebuilds an instance. Any field
 * that is added, removed or reordered must change both methods in the same way.
 */
package com.lansavik.belroto.bean

import android.os.Parcel
import android.os.Parcelable

class AnniversaryBean() :Parcelable{
    var id : Int? = 0
    var title : String? = ""
    var time : Long? = 0
    var is_repeat : Boolean? = false
    var is_nunar : Boolean? = false
    var notice_type : Int? = 0
    var background : String? = ""
    var darkness : Int? = 0
    var ambiguity : Int? = 0
    var font_color : String? = ""
    var create_time : Long? = 0
    var update_time : Long? = 0
    var pair_id : Int? = 0
    var create_by : String? = ""
    var dis_order : Int? = 0
    var is_top : Boolean? = false
    var can_delete : Boolean? = true
    var time_describle : String? = ""
    var day_describle : String? = ""
    var title_describle : String? = ""
    var anniversary_date : String? = ""
    var type = 0
    var add_day = 0

    /**
     * The framework uses this to rebuild instances from a Parcel and to allocate typed arrays of
     * them.
     */
    companion object CREATOR : Parcelable.Creator<AnniversaryBean> {
        override fun createFromParcel(parcel: Parcel): AnniversaryBean {
            return AnniversaryBean(parcel)
        }

        override fun newArray(size: Int): Array<AnniversaryBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Nullable fields go through writeValue so that a null survives the trip, strings use
     * writeString, and the two non-null Ints use writeInt.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(title)
        parcel.writeValue(time)
        parcel.writeValue(is_repeat)
        parcel.writeValue(is_nunar)
        parcel.writeValue(notice_type)
        parcel.writeString(background)
        parcel.writeValue(darkness)
        parcel.writeValue(ambiguity)
        parcel.writeString(font_color)
        parcel.writeValue(create_time)
        parcel.writeValue(update_time)
        parcel.writeValue(pair_id)
        parcel.writeString(create_by)
        parcel.writeValue(dis_order)
        parcel.writeValue(is_top)
        parcel.writeValue(can_delete)
        parcel.writeString(time_describle)
        parcel.writeString(day_describle)
        parcel.writeString(title_describle)
        // type is written before anniversary_date here, and the constructor reads it at the same
        // position, so the two must stay in step.
        parcel.writeInt(type)
        parcel.writeString(anniversary_date)
        parcel.writeInt(add_day)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, and the safe casts with as? turn
     * a null, or a value of another type, into null instead of throwing.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        title = parcel.readString()
        time = parcel.readValue(Long::class.java.classLoader) as? Long
        is_repeat = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        is_nunar = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        notice_type = parcel.readValue(Int::class.java.classLoader) as? Int
        background = parcel.readString()
        darkness = parcel.readValue(Int::class.java.classLoader) as? Int
        ambiguity = parcel.readValue(Int::class.java.classLoader) as? Int
        font_color = parcel.readString()
        create_time = parcel.readValue(Long::class.java.classLoader) as? Long
        update_time = parcel.readValue(Long::class.java.classLoader) as? Long
        pair_id = parcel.readValue(Int::class.java.classLoader) as? Int
        create_by = parcel.readString()
        dis_order = parcel.readValue(Int::class.java.classLoader) as? Int
        is_top = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        can_delete = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        time_describle = parcel.readString()
        day_describle = parcel.readString()
        title_describle = parcel.readString()
        // readInt returns a plain Int, so type and add_day are never null after unparceling.
        type = parcel.readInt()
        anniversary_date = parcel.readString()
        add_day = parcel.readInt()
    }
}
