/*
 * Holds one comment's fields and round-trips them through a Parcel: writeToParcel and the Parcel
 * constructor both handle the id first, then four strings, then the creation time.
 */
package com.lansavik.belroto.bean

import android.os.Parcel
import android.os.Parcelable

class AlbumComment : Parcelable {
    var id: Int = 0          // 评论ID
    var creator: String? = ""          // 用户ID
    var nick_name: String? = ""      // 昵称
    var avatar: String? = ""         // 头像
    var content: String? = ""        // 内容
    var create_time: Long = 0          // 时间

    constructor()

    constructor(`in`: Parcel) {
        id = `in`.readInt()
        creator = `in`.readString()
        nick_name = `in`.readString()
        avatar = `in`.readString()
        content = `in`.readString()
        // The time is read with readLong to match writeLong; reading it with a narrower call would
        // misalign the value.
        create_time = `in`.readLong()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(creator)
        dest.writeString(nick_name)
        dest.writeString(avatar)
        dest.writeString(content)
        dest.writeLong(create_time)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that the platform
     * looks up when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<AlbumComment> {
        override fun createFromParcel(`in`: Parcel): AlbumComment {
            return AlbumComment(`in`)
        }

        override fun newArray(size: Int): Array<AlbumComment?> {
            return arrayOfNulls(size)
        }
    }
}
