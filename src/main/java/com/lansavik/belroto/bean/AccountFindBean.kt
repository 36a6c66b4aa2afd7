/*
 * Holds account fields as mutable properties and moves them across Android Parcels. writeToParcel
 * writes them in a fixed sequence, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same sequence. Strings default to empty, sex defaults to 1 and the two flags
 * default to false; toString lists every field by name.
 */
package com.lansavik.belroto.bean

import android.os.Parcel
import android.os.Parcelable

class AccountFindBean : Parcelable {
    var user_id: String? = ""
    var nice_name: String? = ""
    var birthday: String? = ""
    var avatar: String? = ""
    var sex = 1
    var phone: String? = ""
    var qq = false
    var weixin = false
    var other_nice_name: String? = ""
    var ohter_avatar: String? = ""
    var other_user_id: String? = ""

    constructor()

    /**
     * Reads must follow the write order in writeToParcel field for field; inserting or moving one
     * line on only one side shifts every later value.
     */
    constructor(`in`: Parcel) {
        user_id = `in`.readString()
        nice_name = `in`.readString()
        birthday = `in`.readString()
        avatar = `in`.readString()
        sex = `in`.readInt()
        phone = `in`.readString()
        // Booleans travel as one byte each: any nonzero byte reads as true, and the writer emits
        // only 1 or 0.
        qq = `in`.readByte().toInt() != 0
        weixin = `in`.readByte().toInt() != 0
        other_nice_name = `in`.readString()
        ohter_avatar = `in`.readString()
        other_user_id = `in`.readString()
    }

    override fun toString(): String {
        return "AccountFindBean(" +
                "user_id=" + user_id +
                ", nice_name=" + nice_name +
                ", birthday=" + birthday +
                ", avatar=" + avatar +
                ", sex=" + sex +
                ", phone=" + phone +
                ", qq=" + qq +
                ", weixin=" + weixin +
                ", other_nice_name=" + other_nice_name +
                ", ohter_avatar=" + ohter_avatar +
                ", other_user_id=" + other_user_id +
                ")"
    }

    override fun describeContents(): Int {
        // Zero declares that the parcelled content holds no file descriptors.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(user_id)
        dest.writeString(nice_name)
        dest.writeString(birthday)
        dest.writeString(avatar)
        dest.writeInt(sex)
        dest.writeString(phone)
        dest.writeByte((if (qq) 1 else 0).toByte())
        dest.writeByte((if (weixin) 1 else 0).toByte())
        dest.writeString(other_nice_name)
        dest.writeString(ohter_avatar)
        dest.writeString(other_user_id)
    }

    companion object CREATOR : Parcelable.Creator<AccountFindBean> {
        override fun createFromParcel(`in`: Parcel): AccountFindBean {
            return AccountFindBean(`in`)
        }

        override fun newArray(size: Int): Array<AccountFindBean?> {
            return arrayOfNulls(size)
        }
    }
}
