/*
 * Models an album response: a VIP flag, storage space, and a list of albums, where each album
 * carries paging fields and nested Statistics and Notice counters. AlbumListBean, Statistics and
 * Notice are Parcelable, so they can be passed between Android components. Each class's Parcel
 * constructor must read fields in exactly the order its writeToParcel writes them, because a
 * Parcel holds values by position, not by name.
 */
package com.lansavik.belroto.bean

import android.os.Parcel
import android.os.Parcelable

class PhotoAlbumBean {

    var is_vip: Boolean? = false
    var space: SpaceBean? = null
    var list: List<AlbumListBean>? = null


    /**
     * Holds total and used album space as floats, both 0 until set.
     */
    class SpaceBean {
        // 相册总空间
        var total: Float = 0f

        // 已使用相册空间
        var usage: Float = 0f
    }


    /**
     * The paged photo list is not written to the Parcel, so a copy rebuilt from a Parcel has list
     * null and keeps the other fields.
     */
    class AlbumListBean() : Parcelable {
        // 相册ID
        var id: Int? = 0

        // 相册名称
        var name: String? = ""

        // 相册名称
        var album_name: String? = ""

        // 封面URL
        var cover: String? = ""

        // 封面预览ID
        var cover_id: Int? = 0

        // 当前页
        var cur_page: Int? = 1

        // 每页数量
        var page_num: Int? = 20

        // 总页数
        var total_page: Int? = 0

        // 相册分页列表数据
        var list: MutableList<AlbumPhotoListBean>? = null

        // 相册类型
        var album_type: Int = 0

        var statistics: Statistics? = null
        var notice: Notice? = null

        /**
         * Mirrors writeToParcel step for step: id, album_name, album_type, name, cover, cover_id,
         * statistics, notice, cur_page, page_num, total_page. Moving one read shifts every later
         * field. The nullable Ints use readValue with as? Int, so a null written by writeValue
         * comes back as null rather than failing.
         */
        constructor(parcel: Parcel) : this() {
            id = parcel.readValue(Int::class.java.classLoader) as? Int
            album_name = parcel.readString()
            album_type = parcel.readInt()
            name = parcel.readString()
            cover = parcel.readString()
            cover_id = parcel.readValue(Int::class.java.classLoader) as? Int
            // readParcelable loads the nested class through its class loader, and returns null
            // when a null statistics was written.
            statistics = parcel.readParcelable(Statistics::class.java.classLoader)
            notice = parcel.readParcelable(Notice::class.java.classLoader)
            cur_page = parcel.readValue(Int::class.java.classLoader) as? Int
            page_num = parcel.readValue(Int::class.java.classLoader) as? Int
            total_page = parcel.readValue(Int::class.java.classLoader) as? Int
        }


        class Statistics() : Parcelable {
            // 视频数量
            var video_num: Int? = 0

            // 照片数量
            var photo_num: Int? = 0
            /**
             * Reads photo_num before video_num, matching the write order below.
             */
            constructor(parcel: Parcel) : this() {
                photo_num = parcel.readValue(Int::class.java.classLoader) as? Int
                video_num = parcel.readValue(Int::class.java.classLoader) as? Int
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeValue(photo_num)
                parcel.writeValue(video_num)
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Android looks up this companion by the name CREATOR to rebuild Statistics and arrays
             * of it from a Parcel.
             */
            companion object CREATOR : Parcelable.Creator<Statistics> {
                override fun createFromParcel(parcel: Parcel): Statistics {
                    return Statistics(parcel)
                }

                override fun newArray(size: Int): Array<Statistics?> {
                    return arrayOfNulls(size)
                }
            }
        }

        class Notice() : Parcelable {
            // 文件数量
            var file_num: Int? = 0

            // 互动数量
            var interact_num: Int? = 0
            /**
             * Reads interact_num first, then file_num, matching writeToParcel.
             */
            constructor(parcel: Parcel) : this() {
                interact_num = parcel.readValue(Int::class.java.classLoader) as? Int
                file_num = parcel.readValue(Int::class.java.classLoader) as? Int
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeValue(interact_num)
                parcel.writeValue(file_num)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Notice> {
                override fun createFromParcel(parcel: Parcel): Notice {
                    return Notice(parcel)
                }

                override fun newArray(size: Int): Array<Notice?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * album_type is non-null, so it uses writeInt, while the nullable Ints go through
         * writeValue, which also records null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeValue(id)
            parcel.writeString(album_name)
            parcel.writeInt(album_type)
            parcel.writeString(name)
            parcel.writeString(cover)
            parcel.writeValue(cover_id)
            // writeParcelable stores the nested object's class with its fields, which
            // readParcelable uses to pick the right CREATOR.
            parcel.writeParcelable(statistics, flags)
            parcel.writeParcelable(notice, flags)
            parcel.writeValue(cur_page)
            parcel.writeValue(page_num)
            parcel.writeValue(total_page)
        }

        /**
         * 0 means none of these objects carries file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<AlbumListBean> {
            override fun createFromParcel(parcel: Parcel): AlbumListBean {
                return AlbumListBean(parcel)
            }

            override fun newArray(size: Int): Array<AlbumListBean?> {
                return arrayOfNulls(size)
            }
        }
    }

}
