/*
 * Holds one album media entry, combining server fields with local-only list and upload state, and
 * lets it travel through an Android Parcel. Equality and hashing use key when it is present and id
 * otherwise, so hash-based collections match entries the same way equals does. writeToParcel and
 * the Parcel constructor must handle fields in the same order, using matching read and write
 * calls. CREATOR rebuilds instances by calling that constructor.
 */
package com.lansavik.belroto.bean

import android.os.Parcel
import android.os.Parcelable

class AlbumPhotoListBean() : Parcelable {
    /**
     * Nullable fields like this one go through writeValue and readValue so that a null survives
     * the round trip.
     */
    var id: Int? = 0
    var albumId: Int? =0
    var file_type: Int? = 1
    var file_size: Float? =0f
    var link: String? = ""
    var link_thumb: String? = ""
    var localPath: String? = ""
    var localCoverPath: String? = ""
    var is_cover: Boolean? = false
    var interact_num: Int? =0
    var new_interact: Int? =0
    var create_time: Long? =0
    var create_date: String? = ""
    var creator: String? = ""
    var file_cover: String? = ""
    /**
     * Non-null Int fields such as this one, width and height are written with writeInt and read
     * back with readInt.
     */
    var file_duration: Int = 0
    var is_illegal: Boolean? = false
    var user_id: String? = ""
    var width: Int = 0
    var height: Int = 0
    var qiNiuLink: String? = ""
    var lastest_comment : List<AlbumComment>? = null
    /** 本地数据 */
    var isGroupHead : Boolean? = false
    var isGroupAllSelected = false
    var groupHeadPosition : Int = 0
    var groupLastPosition : Int = 0
    var realPosition : Int = 0
    var key: String? = ""
    var coverKey: String?  = ""
    var isSelected = false
    var status = 0
    //上传中的状态
    var progress :Int =0
    var retryCount :Int = 0

    override fun equals(other: Any?): Boolean {

        if(other is AlbumPhotoListBean){
            // Items without a key match other items without a key by id; items with a key match
            // by key alone and id is ignored.
            if (key.isNullOrEmpty() || other.key.isNullOrEmpty()) {
                // Example: key null with id 5 and key "" with id 5 are equal; key "a" compared
                // with key "" is never equal, whatever the ids.
                return key.isNullOrEmpty() && other.key.isNullOrEmpty() && id == other.id
            }
            return key == other.key
        }
        return false
    }

    override fun hashCode(): Int {
        // Agrees with equals: beans equal by key share key.hashCode(), and keyless beans equal by
        // id share the id hash, with a null id hashing to 0.
        return if (key.isNullOrEmpty()) (id?.hashCode() ?: 0) else key.hashCode()
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue puts a type tag before each value, including null, and the constructor casts
        // the result with as?, so a null or mismatched value reads back as null instead of
        // throwing.
        parcel.writeValue(id)
        parcel.writeValue(albumId)
        parcel.writeValue(file_type)
        parcel.writeValue(file_size)
        parcel.writeString(link)
        parcel.writeString(link_thumb)
        parcel.writeString(localPath)
        parcel.writeString(localCoverPath)
        parcel.writeValue(is_cover)
        parcel.writeValue(interact_num)
        parcel.writeValue(new_interact)
        parcel.writeValue(create_time)
        parcel.writeString(create_date)
        parcel.writeString(file_cover)
        parcel.writeInt(file_duration)
        parcel.writeValue(is_illegal)
        parcel.writeString(user_id)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(qiNiuLink)
        parcel.writeValue(isGroupHead)
        // Non-null Booleans are stored as a single byte, 1 or 0, and the reader treats any
        // non-zero byte as true.
        parcel.writeByte(if (isGroupAllSelected) (1).toByte() else 0)
        parcel.writeInt(groupHeadPosition)
        parcel.writeInt(groupLastPosition)
        parcel.writeInt(realPosition)
        parcel.writeString(key)
        parcel.writeString(coverKey)
        parcel.writeByte(if (isSelected) (1).toByte() else 0)
        parcel.writeInt(status)
        parcel.writeInt(progress)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each read must line up with the write at the same position in writeToParcel. Adding,
     * removing or reordering a field on only one side shifts every later field and corrupts the
     * object.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        albumId = parcel.readValue(Int::class.java.classLoader) as? Int
        file_type = parcel.readValue(Int::class.java.classLoader) as? Int
        file_size = parcel.readValue(Float::class.java.classLoader) as? Float
        link = parcel.readString()
        link_thumb = parcel.readString()
        localPath = parcel.readString()
        localCoverPath = parcel.readString()
        is_cover = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        interact_num = parcel.readValue(Int::class.java.classLoader) as? Int
        new_interact = parcel.readValue(Int::class.java.classLoader) as? Int
        create_time = parcel.readValue(Long::class.java.classLoader) as? Long
        create_date = parcel.readString()
        file_cover = parcel.readString()
        file_duration = parcel.readInt()
        is_illegal = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        user_id = parcel.readString()
        width = parcel.readInt()
        height = parcel.readInt()
        qiNiuLink = parcel.readString()
        isGroupHead = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        isGroupAllSelected = parcel.readByte() != 0.toByte()
        groupHeadPosition = parcel.readInt()
        groupLastPosition = parcel.readInt()
        realPosition = parcel.readInt()
        key = parcel.readString()
        coverKey = parcel.readString()
        isSelected = parcel.readByte() != 0.toByte()
        status = parcel.readInt()
        progress = parcel.readInt()
    }

    companion object CREATOR : Parcelable.Creator<AlbumPhotoListBean> {
        override fun createFromParcel(parcel: Parcel): AlbumPhotoListBean {
            return AlbumPhotoListBean(parcel)
        }

        /**
         * Parcelable arrays start out filled with nulls and the framework fills in the slots
         * afterward.
         */
        override fun newArray(size: Int): Array<AlbumPhotoListBean?> {
            return arrayOfNulls(size)
        }
    }
}
