package plan365

/**
 * Constant names and `code` strings differ, for example ALBUM_POST is "add_photo". Any lookup or
 * match must therefore use `code`, not `name`. XM_AD and YG_AD share a description but keep
 * separate codes. Changing a `code` string changes what every consumer matching on it receives.
 */
enum class ActionCode(val code: String) {
    DIARY_TEXT("add_text_diary"),           // 发表文字日记
    DIARY_PIC("add_image_diary"),           // 发送一张带图片的日记
    ALBUM_POST("add_photo"),                // 往相册里发句图片
    ALBUM_ADD("add_album"),                 // 在相册里添加一个分类
    ANNIVERSARY("add_anniversary"),         // 新建一朵纪念日
    STICKY_NOTE("add_memo"),                // 添加一个便签纸
    LOVE_LIST_ADD("add_affair"),            // 在情侣清单添加一个任务
    LOVE_LIST_COMPLETE("complete_affair"),  // 在情侣清单完成一个任务
    QA_POSTING("add_question"),             // 知心问问发布一个提问 
    QA_THUMB("mondo_thumb"),                // 给知心问问点个赞告白小可爱 
    QA_COMMENT("add_new_answer"),           // 给知心问问发布回复文字或语音 
    IM_LOVE_U("love_you"),                  // 发条信息给 Ta 内容为“我爱你” 
    DRESS_CHANGE("change_coser"),           // 更换 Ta 的着装 
    HOUSE_CHANGE("change_furniture"),       // 更换小屋里的物品 
    CAT_EAT("feed_cat"),                    // 投食 Ta 的猫猫 
    CAT_LU("lu_cat"),                       // 撸 Ta 的猫猫 
    CAT_PLAY("play_cat"),                   // 陪 Ta 的猫猫玩 

    SHARE_HOUSE("share_family_photo"),      // 分享小屋截图

    TWISTED_EGG("twist_egg"),               // 扭蛋 
    SHARE_MAP("share_distance"),            // 分享距离页截图 
    SHARE_FRIEND("share_to_friend"),        // 分享给情侣好友 
    CHECK_DISTANCE("check_distance"),       // 查看 Ta 的距离

    SUPER_PIG_COIN("excess_gold"),          // 超额储蓄(存入小猪)
    SPEED_PIG_COIN("pig_speed_up"),         // 快速存钱(存入小猪)
    SUPER_TASK_COIN("ad_reward_gold"),      // 任务金币(广告奖励)

    FOUND_AROUND("find_around"),            // 发现周边
    CATCH_DOLL("catch_doll"),               // 抓娃娃
    XM_AD("click_xiaoman"),                 // 查看广告
    YG_AD("open_yinge"),                    // 查看广告

    BIND_PHONE("bind_phone"),               // 绑定手机号(任务)
    FREE_FRUIT("open_free_fruit")           // 打开免费水果(任务)
}
