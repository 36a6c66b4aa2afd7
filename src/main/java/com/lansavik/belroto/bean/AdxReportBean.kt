/*
 * Serializes ad report data through Parcelable: it writes the target, the size and the flag, then
 * the deeplink, then three string lists, and reads them back in the same sequence.
 */
package com.lansavik.belroto.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Ad report data: target, deeplink and the notice URLs for impressions and clicks.
 */
class AdxReportBean() : Parcelable {
    var adx_target: String = ""
    var width: Int = 0
    var height: Int = 0
    var click_position: Boolean = false
    var deeplink_url: String = ""
    var impress_notice_urls: MutableList<String> = ArrayList()
    var click_notice_urls: MutableList<String> = ArrayList()
    var dpclick_notice_urls: MutableList<String> = ArrayList()

    constructor(`in`: Parcel) : this() {
        // toString() lets the non-null property accept a null read, which becomes the text "null";
        // values written by this class are never null, because the properties are non-null.
        adx_target = `in`.readString().toString()
        width = `in`.readInt()
        height = `in`.readInt()
        click_position = `in`.readByte().toInt() != 0
        deeplink_url = `in`.readString().toString()
        // Each list read fills the empty list created by its property initializer, in the same
        // order the three lists are written.
        `in`.readStringList(impress_notice_urls)
        `in`.readStringList(click_notice_urls)
        `in`.readStringList(dpclick_notice_urls)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(adx_target)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeByte((if (click_position) 1 else 0).toByte())
        dest.writeString(deeplink_url)
        dest.writeStringList(impress_notice_urls)
        dest.writeStringList(click_notice_urls)
        dest.writeStringList(dpclick_notice_urls)
    }

    companion object CREATOR : Parcelable.Creator<AdxReportBean> {
        override fun createFromParcel(source: Parcel): AdxReportBean {
            return AdxReportBean(source)
        }

        override fun newArray(size: Int): Array<AdxReportBean?> {
            return arrayOfNulls(size)
        }
    }
}
