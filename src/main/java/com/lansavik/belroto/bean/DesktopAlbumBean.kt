/*
 * Describes one album file, image or video, with server metadata, upload keys and list state such
 * as selection, grouping, status and progress. Identity depends on the upload key: equals and
 * hashCode compare keys when both are set and use id only when both keys are empty. Parcel support
 * works through writeToParcel, the Parcel constructor and CREATOR, and the first two must list
 * fields in the same order with matching write and read calls.
 */
package com.lansavik.belroto.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * The empty primary constructor supplies the defaults; the Parcel constructor calls it first and
 * then overwrites the fields it reads.
 */
class DesktopAlbumBean() : Parcelable {
    var lastest_comment:MutableList<AlbumComment>? = null
    var id:Int?=0
    var album_id:Int?=0
    var file_type:Int?=1 //1:图片 2视频
    var file_size:Float?=0f
    var link:String?="" //原始图
    var link_thumb:String?=""//大图
    var localPath:String?="" //本地文件路径
    var localCoverPath:String?="" //本地封面文件路径
    var is_cover:Boolean?=false/*表示是否为相册封面*/
    var interact_num:Int?=0
    var new_interact:Int?=0
    /*文件创建时间戳*/
    var create_time:Long?=0
    /*文件创建时间*/
    var create_date:String?=""
    var creator:String?=""
    var file_cover:String?="" //视频封面
    var is_illegal :Boolean?=false //是否为非法资源，true：非法 false:正常
    var user_id:String?="" //上传的用户
    var qiNiuLink:String?= ""//七牛上传封面后返回的key值
    var isGroupHead:Boolean?=false//是否为分组指定（当合并分组情况下才有用）
    var key:String?= ""//七牛上传文件后返回的key值
    var coverKey:String?= ""//七牛上传封面文件后返回的key值
    var file_duration:Int = 0//本地视频时长
    var width:Int=0
    var height :Int=0

    var isGroupAllSelected:Boolean = false //分组下的item是否全部选中
    var groupHeadPosition:Int = 0 //分组开始的position
    var groupLastPosition:Int = 0 //分组结束的position
    var realPosition:Int = 0//真实position索引
    var isSelected:Boolean = false//是否被选中
    var status:Int = 0//0 上传中，1 成功 -1 失败 2 选中（用于恢复）3 取消选中(用于恢复) 4 取消上传 5 取消超大照片
    var progress:Int = 0 //进度状态


    /**
     * Objects without a key match other objects without a key by id; objects with a key match by key.
     */
    override fun equals(other: Any?): Boolean {
        // Anything that is not a DesktopAlbumBean, including null, returns false; a bean with key
        // "a" and id 5 never equals a keyless bean with id 5.
        if (other is DesktopAlbumBean){
            // 判断 other 是否为 DesktopAlbumBean 类，有 key 时按 key 比较，否则按 id 比较
            if (key.isNullOrEmpty() || other.key.isNullOrEmpty()) return key.isNullOrEmpty() && other.key.isNullOrEmpty() && id == other.id
            // Both keys are set here, so id is ignored: keys "a" with ids 1 and 2 are equal.
            return key == other.key
        }
        return  false

    }

    override fun hashCode(): Int {
        // Matches equals: keyless beans hash by id, with a null id giving 0, and keyed beans hash
        // by key, so equal objects always share a hash code.
        return if (key.isNullOrEmpty()) (id?.hashCode() ?: 0) else key.hashCode()
    }




    /**
     * Nullable boxed fields use writeValue, which records null, while plain Int and Boolean fields
     * use writeInt and a 0 or 1 byte; lastest_comment and creator are not written, so a copy read
     * back keeps their defaults.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(album_id)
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
        parcel.writeByte(if (isGroupAllSelected) 1 else 0)
        parcel.writeInt(groupHeadPosition)
        parcel.writeInt(groupLastPosition)
        parcel.writeInt(realPosition)
        parcel.writeString(key)
        parcel.writeString(coverKey)
        parcel.writeByte(if (isSelected) 1 else 0)
        parcel.writeInt(status)
        parcel.writeInt(progress)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field Android uses to
     * rebuild instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<DesktopAlbumBean> {
        override fun createFromParcel(parcel: Parcel): DesktopAlbumBean {
            return DesktopAlbumBean(parcel)
        }

        override fun newArray(size: Int): Array<DesktopAlbumBean?> {
            return arrayOfNulls(size)
        }
    }


    /**
     * Reads in exactly the order writeToParcel writes, so a change to one must be mirrored in the
     * other; values written as null come back null through the safe casts.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        album_id = parcel.readValue(Int::class.java.classLoader) as? Int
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
        // Any nonzero byte reads as true, matching the 1 written for true.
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
}
