/*
 * Carries two sets of profile fields, one marked Self and one marked Other, plus openId, unionId
 * and a latest-login flag, across Android Parcel boundaries. A Parcel is read by position, so
 * writeToParcel and the Parcel constructor must handle the fields in exactly the same order.
 * CREATOR rebuilds instances from that stream.
 */
package com.lansavik.belroto.bean

import android.os.Parcel
import android.os.Parcelable

class LoginAccountBean() : Parcelable {
    var openId: String? = ""
    var unionId: String? = ""

    var avatarSelf: String? = ""
    var nickNameSelf: String? = ""
    var sexSelf: Int? = 0
    var birthdaySelf: String? = ""
    var birthdaySelfNunar: Boolean? = false

    var avatarOther: String? = ""
    var nickNameOther: String? = ""
    var sexOther: Int? = 0
    var birthdayOther: String? = ""
    var birthdayOtherNunar: Boolean? = false

    var latestLogin: Boolean? = false

    /**
     * Reads fields in write order. Adding or reordering a field needs the same change in
     * writeToParcel, or every later field reads misaligned data.
     */
    constructor(parcel: Parcel) : this() {
        openId = parcel.readString()
        unionId = parcel.readString()
        avatarSelf = parcel.readString()
        nickNameSelf = parcel.readString()
        // readValue returns a boxed value or null, and as? turns a null or mismatched entry into
        // null instead of throwing.
        sexSelf = parcel.readValue(Int::class.java.classLoader) as? Int
        birthdaySelf = parcel.readString()
        birthdaySelfNunar = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        avatarOther = parcel.readString()
        nickNameOther = parcel.readString()
        sexOther = parcel.readValue(Int::class.java.classLoader) as? Int
        birthdayOther = parcel.readString()
        birthdayOtherNunar = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        latestLogin = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(openId)
        parcel.writeString(unionId)
        parcel.writeString(avatarSelf)
        parcel.writeString(nickNameSelf)
        // writeValue is used for the nullable Int and Boolean fields because it records the type
        // and can encode null, which writeInt cannot.
        parcel.writeValue(sexSelf)
        parcel.writeString(birthdaySelf)
        parcel.writeValue(birthdaySelfNunar)
        parcel.writeString(avatarOther)
        parcel.writeString(nickNameOther)
        parcel.writeValue(sexOther)
        parcel.writeString(birthdayOther)
        parcel.writeValue(birthdayOtherNunar)
        parcel.writeValue(latestLogin)
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoginAccountBean> {
        override fun createFromParcel(parcel: Parcel): LoginAccountBean {
            return LoginAccountBean(parcel)
        }

        override fun newArray(size: Int): Array<LoginAccountBean?> {
            return arrayOfNulls(size)
        }
    }
}
