/*
 * Holds string names for events as compile-time constants, so each sender and receiver can share
 * one spelling instead of repeating literals. Each value is the constant's name in lower case,
 * except CHANGE_HOME_BRIEF_BG. Because they are const val, Kotlin copies the string into every
 * place that uses it.
 */
package com.lansavik.belroto.util

/**
 * 事件名常量
 */
object EventNames {
    const val OPEN_HOUSE_SHOP = "open_house_shop"
    const val PAY_PAIR_GIFT = "pay_pair_gift"
    const val QA_INDEX_REFRESH = "qa_index_refresh"
    const val QA_MSG_UNREAD_COUNT = "qa_msg_unread_count"
    const val QA_QUESTION_DELETE = "qa_question_delete"
    const val QA_ANSWER_DELETE = "qa_answer_delete"
    const val PAIR_PIG_SPEED = "pair_pig_speed"
    const val RELOAD_PLAN_365 = "reload_plan_365"
    const val QA_PERSON_DELETE = "qa_person_delete"
    const val DIARY_HAVE_RED_SPOT = "diary_have_red_spot"
    const val DIARY_DELETE_REFRESH = "diary_delete_refresh"
    const val EMOJI_REFRESH = "emoji_refresh"
    const val PLAN365_COMPLETE_MISSION = "plan365_complete_mission"
    const val PLAN365_PATCH_SIGN_CHANGE = "plan365_patch_sign_change"
    const val LOVE_LIST_REFRESH = "love_list_refresh"
    const val PAIR_DEVICE_STATE = "pair_device_state"
    const val RELATION_RESUME = "relation_resume"
    /**
     * These three album upload names differ only by suffix, so a match on the prefix alone would
     * catch all three; compare whole strings.
     */
    const val ALBUM_UPLOAD_RESULT = "album_upload_result"
    const val ALBUM_UPLOAD_RESULT_FOREVER = "album_upload_result_forever"
    const val ALBUM_UPLOAD_NOT_HAVE_SPACE = "album_upload_not_have_space"

    /**
     * Album management and interaction names follow, kept apart from the upload results above.
     */
    const val ALBUM_MANAGE_LOAD_MORE = "album_manage_load_more"
    const val ALBUM_MANAGE_SELECT_CHANGE = "album_manage_select_change"
    const val ALBUM_INTERACT_CHANGE = "album_interact_change"
    const val PAIR_ONLINE_STATUS_CHANGE = "pair_online_status_change"

    const val SYSARIO_STATE_CHANGE = "sysario_state_change"

    const val XIAO_MAN_REFRESH_H5 = "xiao_man_refresh_h5"

    /**
     * Unlike the others, this value is in upper case, so a case-sensitive match needs exactly this
     * spelling.
     */
    const val CHANGE_HOME_BRIEF_BG = "CHANGE_HOME_BRIEF_BG"

    const val CONCISE_SHOP_RED = "concise_shop_red"
    const val CONCISE_MY_MISSION_RED = "concise_my_mission_red"
    const val CONCISE_MY_HEAD_RED = "concise_my_head_red"
    const val PERSON_ACHIEVEMENT_UPDATE = "person_achievement_update"

    /**
     * The names below are grouped apart from the ones above; some name the same subjects, such as
     * diary, album and love list, so pick by exact constant.
     */
    const val PAY_PAIR_VIP = "pay_pair_vip"
    const val BIND_PHONE = "bind_phone"
    const val DIARY_ADD = "diary_add"
    const val ALBUM_ADD = "album_add"
    const val ANNIVERSARY_EDIT = "anniversary_edit"
    const val SYSARIO_EDIT = "sysario_edit"
    const val CHALLENGE_EDIT = "challenge_edit"
    const val CHALLENGE_HISTORY = "challenge_history"
    const val MEMO_ADD = "memo_add"
    const val LOVE_LIST_EDIT = "love_list_edit"
    const val PAIR_GET_PIG = "pair_get_pig"

}
