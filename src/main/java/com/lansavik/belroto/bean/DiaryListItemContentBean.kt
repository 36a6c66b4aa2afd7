/*
 * Holds one diary entry as a Serializable bean: the constructor fills content, privacy, reasons,
 * emotion, images and an id, and every other field keeps its default until it is set directly. The
 * nested image bean carries one picture's size and addresses.
 */
package com.lansavik.belroto.bean

import java.io.Serializable

class DiaryListItemContentBean : Serializable {
    var content: String? = ""
    var is_private: Boolean = false
    var reasons: List<ReasonBean>? = null
    var emotion: ReasonBean? = null
    /**
     * Defaults to an empty list, so it is never null.
     */
    var image: ArrayList<ImageBean> = ArrayList()

    var diaryId: Int = 0
    var isPrivate: Boolean = false
    var image_list: List<ImageBean>? = null

    var avatar: String? = ""
    var date: String? = ""
    var action: ReasonBean? = null
    /**
     * The constructor sets only diaryId, so this Long stays 0 unless assigned separately.
     */
    var diary_id: Long = 0
    var have_unread_interact: Boolean = false
    var interactContent: String? = ""
    var interactImage: String? = ""
    var is_mine: Boolean = false
    var message_num: Int = 0
    var uid: String? = null
    var new_message_num: Int = 0
    var nickName: String? = null
    var emotion_package_id: Int = 0  // emotion package id

    /**
     * Requires non-null content and reasons; only emotion may be null.
     */
    constructor(
        content: String,
        isPrivate: Boolean,
        reasons: List<ReasonBean>,
        emotion: ReasonBean?,
        image: ArrayList<ImageBean>,
        diaryId: Int
    ) {
        this.content = content
        this.is_private = isPrivate
        this.reasons = reasons
        this.emotion = emotion
        this.image = image
        this.diaryId = diaryId
        // the privacy flag and the image list are mirrored into their second properties
        this.isPrivate = isPrivate
        // Both properties point to the same ArrayList, so a change made through one shows in the
        // other.
        this.image_list = image
    }

    class ImageBean : Serializable {
        var height: Int = 0
        var illegal: Boolean = false
        var thumbnail: String? = null
        var width: Int = 0
        var url: String? = ""
        var image: String? = ""
    }
}
