/*
 * Declares the backend endpoints as a Retrofit interface: each method binds one HTTP verb and
 * path, and Retrofit builds the implementation at runtime from the annotations. Most methods are
 * suspend functions that return the decoded body, often wrapped in BaseBean and sometimes a bare
 * fastjson JSONObject; these throw HttpException on a non-2xx status. A few return Call, which
 * sends nothing until executed or enqueued, or Response, which exposes the status without
 * throwing. Paths that start with a slash resolve against the base URL's host root, paths without
 * one resolve under its path, and full URLs bypass it. Several paths are declared more than once
 * under different names.
 */
package api

import androidx.collection.ArrayMap

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.bean.AccountFindBean
import com.lansavik.belroto.bean.AchievementRewardResponseBean
import com.lansavik.belroto.bean.AdvertiseBean
import com.lansavik.belroto.bean.AdvertiseGameBean
import com.lansavik.belroto.bean.AlbumCommentList
import com.lansavik.belroto.bean.AlbumPhotoListBean
import com.lansavik.belroto.bean.AlipayAuthInfoBean
import com.lansavik.belroto.bean.AnniversaryBean
import com.lansavik.belroto.bean.AnniversaryBgBean
import com.lansavik.belroto.bean.BarrageDefaultBean
import com.lansavik.belroto.bean.BaseBean
import com.lansavik.belroto.bean.BindConfirmBean
import com.lansavik.belroto.bean.ChatActivityBean
import com.lansavik.belroto.bean.ChatEmojiClassifyContentBean
import com.lansavik.belroto.bean.ChatEmojiCollectBean
import com.lansavik.belroto.bean.ChatGifBean
import com.lansavik.belroto.bean.ChatInitDataBean
import com.lansavik.belroto.bean.ChatMoreReportBean
import com.lansavik.belroto.bean.ClockInGoodsList
import com.lansavik.belroto.bean.CoinPigBean
import com.lansavik.belroto.bean.CompleteTaskBean
import com.lansavik.belroto.bean.CpddBannerBean
import com.lansavik.belroto.bean.CpddListBean
import com.lansavik.belroto.bean.DesktopAlbumBean
import com.lansavik.belroto.bean.DiaryDetailBean
import com.lansavik.belroto.bean.DiaryDetailMessagesBean
import com.lansavik.belroto.bean.DiaryListItemContentBean
import com.lansavik.belroto.bean.DiaryMessage
import com.lansavik.belroto.bean.DressBean
import com.lansavik.belroto.bean.EmotionsBean
import com.lansavik.belroto.bean.GiftPayResponseBean
import com.lansavik.belroto.bean.GoldChargeBean
import com.lansavik.belroto.bean.GuideCompleteBean
import com.lansavik.belroto.bean.HeadFrameBean
import com.lansavik.belroto.bean.HeartGoldChangeBean
import com.lansavik.belroto.bean.HeatPlanAdConfig
import com.lansavik.belroto.bean.HeatPlanMissionResponse
import com.lansavik.belroto.bean.HeatPlanReportResponse
import com.lansavik.belroto.bean.HomeAndBoxConfigBean
import com.lansavik.belroto.bean.HomeItemBean
import com.lansavik.belroto.bean.HomePopBean
import com.lansavik.belroto.bean.HotTopData
import com.lansavik.belroto.bean.InviteBean
import com.lansavik.belroto.bean.LoveEventAddReponseBean
import com.lansavik.belroto.bean.LoveEventUpdateBean
import com.lansavik.belroto.bean.LoveListResponseBean
import com.lansavik.belroto.bean.MainBean
import com.lansavik.belroto.bean.MainBriefBgPicBean
import com.lansavik.belroto.bean.MainBriefUserBgResponseBean
import com.lansavik.belroto.bean.MapLocationInfoBean
import com.lansavik.belroto.bean.MapTrackBean
import com.lansavik.belroto.bean.MissionCompleteResponseBean
import com.lansavik.belroto.bean.MissionRewardBean
import com.lansavik.belroto.bean.MomentIndexBean
import com.lansavik.belroto.bean.MomentListBean
import com.lansavik.belroto.bean.MomentUserInfo
import com.lansavik.belroto.bean.MoodBean
import com.lansavik.belroto.bean.NewYearCoinBean
import com.lansavik.belroto.bean.NewYearPlanStatusBean
import com.lansavik.belroto.bean.OneKeyLoginBean
import com.lansavik.belroto.bean.PayOrderBean
import com.lansavik.belroto.bean.PersonAnswerListBean
import com.lansavik.belroto.bean.PetHandleBean
import com.lansavik.belroto.bean.PetHandleEffectsBean
import com.lansavik.belroto.bean.PetInfoBean
import com.lansavik.belroto.bean.PetStoreBean
import com.lansavik.belroto.bean.PhoneRecordBean
import com.lansavik.belroto.bean.PhotoAlbumBean
import com.lansavik.belroto.bean.Plan365CalendarData
import com.lansavik.belroto.bean.Plan365IndexBean
import com.lansavik.belroto.bean.Plan365PayBeanList
import com.lansavik.belroto.bean.QAAnswerDetailBean
import com.lansavik.belroto.bean.QADetailBean
import com.lansavik.belroto.bean.QAIndexBean
import com.lansavik.belroto.bean.QANoticeBean
import com.lansavik.belroto.bean.QAPersonAnswerBean
import com.lansavik.belroto.bean.QAPersonQuestionBean
import com.lansavik.belroto.bean.QAReplayBean
import com.lansavik.belroto.bean.QAReplyDetailBean
import com.lansavik.belroto.bean.QARewardGoldResponse
import com.lansavik.belroto.bean.QaSettingsBean
import com.lansavik.belroto.bean.QuestionAddResponseBean
import com.lansavik.belroto.bean.QuestionListBean
import com.lansavik.belroto.bean.ReasonBean
import com.lansavik.belroto.bean.SendActionBean
import com.lansavik.belroto.bean.ShopDesignListBean
import com.lansavik.belroto.bean.SignNewPrizeBean
import com.lansavik.belroto.bean.SignPrizeBean
import com.lansavik.belroto.bean.SleepBean
import com.lansavik.belroto.bean.StickyInfo
import com.lansavik.belroto.bean.StickyTemplateInfo
import com.lansavik.belroto.bean.TaskBean
import com.lansavik.belroto.bean.TaskBeanV2
import com.lansavik.belroto.bean.TaskNewBean
import com.lansavik.belroto.bean.TopicDetailBean
import com.lansavik.belroto.bean.TopicListResponse
import com.lansavik.belroto.bean.UpdateBean
import com.lansavik.belroto.bean.VipInfoBean
import com.lansavik.belroto.bean.WallImgStatusBean
import com.lansavik.belroto.menstruation.model.ChatSysarioStateResponseBean
import com.lansavik.belroto.menstruation.model.SysarioChatCareTipsBean
import com.lansavik.belroto.menstruation.model.SysarioMonthRecordBean

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

// Retrofit refuses wildcard parameter types, which Kotlin writes for Map<String, Any> bodies.
@JvmSuppressWildcards
interface ApiService {
    /** A file at a full address, read as it streams in. */
    @Streaming
    @GET
    suspend fun downloadFile(@Url fileUrl: String): Response<ResponseBody>


    /**
     * Unlike most routes here, this path has no leading slash, so Retrofit resolves it under the
     * base URL's own path instead of the host root. The two forms reach the same address only when
     * the base URL ends at its host. The userId goes out as a query value, and the data comes back
     * as an untyped JSONObject inside BaseBean.
     */
    @GET("user/bindInfo")
    suspend fun getBindInfo(@Query("userId") userId: String): BaseBean<JSONObject>?

    @GET("/network/change")
    suspend fun reportNetworkChange(
        @Query("network_type") netState: Int,
        @Query("battery_percent") battery: Int,
        @Query("recharge") recharge: Boolean
    ): BaseBean<Boolean>?

    //更新cartoonImg
    @POST("/user/cartoonImg")
    suspend fun postCartoonImg(@Body requestBody: MutableMap<String, Any?>): BaseBean<String>?

    //卡片展示
    @GET("/home/index/{pairId}")
    suspend fun getHomeIndex(
        @Path("pairId") pairId: String,
        @Query("desk_type") deskType: Int
    ): JSONObject?
    //文件上传
    @Multipart
    @POST("/user/uploadImg")
    suspend fun uploadImages(
        @Part("userid") userId: RequestBody,
        @Part file: MultipartBody.Part
    ): BaseBean<String>?

    //获取上传七牛的token
    @GET("/api/qiniu")
    suspend fun getQiniuToken(): BaseBean<JSONObject>

    @Multipart
    @POST("/user/uploadInfo")
    fun uploadUserInfo(
        @Part file: MultipartBody.Part,
        @Part("nickname") nickname: RequestBody,
        @Part("birthday") birthday: RequestBody,
        @Part("userId") userId: RequestBody
    ): Call<ResponseBody?>

    //提交用户配对信息
    @GET("/user/uploadUserInfo")
    suspend fun uploadUserInfo(@QueryMap map: ArrayMap<String, Any>): BaseBean<MainBean>?

    @GET("/user/login")
    suspend fun login(@QueryMap map: ArrayMap<String, Any>,@Header("UserLoginVerify") encryptStr: String): BaseBean<MainBean>?

    @GET("/user/unBind")
    suspend fun unBind(): BaseBean<Boolean>?

    @GET("/user/bindConfirm")
     suspend fun bindConfirm(@Query("code") code: String): BaseBean<BindConfirmBean>?

    @GET("/user/sendBind")
     suspend fun sendBind(@Query("code") code: String): BaseBean<MainBean>?

    @GET("/user/getMatchStatus")
    suspend fun getMatchStatus(@Query("checkCoordinateFlag") checkCoordinateFlag : Int? = 0): BaseBean<MainBean>?

    @GET("/user/getGuideList")
    suspend fun getGuideList(): BaseBean<TaskNewBean>?

    @GET("/user/completeGuide")
    suspend fun completeGuide(@Query("guideid") guideId: Int): BaseBean<GuideCompleteBean>?

    @GET("/activity/{pairId}")
    suspend fun getActivity(@Path("pairId") pairId: String): BaseBean<TaskBean>?

    @GET("/mission/{pairId}")
    suspend fun getMission(@Path("pairId") pairId: String): BaseBean<TaskNewBean>?

    @POST("/activity/{pairId}")
    suspend fun completeActivity(
        @Path("pairId") pairId: String,
        @Body request : ArrayMap<String, String>
    ): BaseBean<CompleteTaskBean>?




    @GET("/user/sendAction")
    suspend fun getSendAction(@Query("action_status") action_status: Int): BaseBean<SendActionBean>?

    @GET("/user/getActivityButton")
    suspend fun getActivityButtonInfo(): BaseBean<JSONObject>?

    @GET("/mission/reward")
    suspend fun completeMission(@Query("mission_code") missionCode: String): BaseBean<MissionRewardBean>?
    @GET("/mission/share_reward")
    suspend fun getReward(@Query("mission_code") missionCode: String):BaseBean<MissionCompleteResponseBean>?


    @GET("/user/signNew")
    suspend fun getSignPrize(@Query("signtype") signTyoe: Int): BaseBean<SignPrizeBean>?

    @GET("/user/signNew")
    suspend fun getSignNewPrize(@Query("signtype") signtype: String): BaseBean<SignNewPrizeBean>?


    @GET("/user/checkVersion")
    suspend fun checkVersion(): BaseBean<UpdateBean>?

    //日记详情
    @GET("/diary/detailNew")
    suspend fun getDiaryDetailNew(@Query("diaryid") id: String): BaseBean<DiaryListItemContentBean>?

    //日记列表
    @GET("/diary/month")
    suspend fun getDiaryMonth(@Query("month") month: String): BaseBean<JSONObject>?

    //日记时间轴
    @GET("/diary/time_axis")
    suspend fun getDiaryList(
        @Query("page") page: Int,
        @Query("limit") limit: Int = 10
    ): BaseBean<JSONObject>?


    @GET("/diary/delete")
    suspend fun deleteDiary(@Query("diaryid") id: String): BaseBean<Boolean>?

    @GET("/diary/interact")
    suspend fun diaryInteract(
        @Query("id") id: String,
        @Query("diaryid") diaryId: String,
    ): BaseBean<Boolean>?

    @GET("/diary/getInteractList")
    suspend fun getDiaryInteractList(): BaseBean<List<ReasonBean>>?

    @GET("/diary/getEmotionList")
    suspend fun getDiaryEmotionList(): BaseBean<ArrayList<MoodBean>>?

    @GET("/diary/getReasonList")
    suspend fun getDiaryReasonList(): BaseBean<ArrayList<ReasonBean>>?


    @GET("/moment/index")
    suspend fun getMomentIndex(
        @Query("cate") cate: Int,
        @Query("topic_id") topicId: Int,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): BaseBean<MomentIndexBean>?

    @GET("/moment/thumbed/moment")
    suspend fun getThumbedMoments(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
        @Query("query_uid") queryUid: String
    ): BaseBean<MomentIndexBean>?

    @GET("/moment/my_moment")
    suspend fun getMyMoments(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
        @Query("query_uid") queryUid: String
    ): BaseBean<MomentListBean>?

    @GET("/moment/{momentId}")
    suspend fun getMomentDetail(
        @Path("momentId") momentId: Int,
        @QueryMap map: Map<String, Any>
    ): BaseBean<JSONObject>?

    @HTTP(method = "DELETE", path = "/moment/delete", hasBody = true)
    suspend fun deleteMoment(@Body request: Map<String, Any>): BaseBean<Boolean>?

    @POST("/moment/like")
    suspend fun momentLike(@Body request: Map<String, Any>): BaseBean<Boolean>?

    @POST("/moment/comment/reply")
    suspend fun addMomentCommentReply(@Body request: Map<String, Any>): BaseBean<JSONObject>?

    @GET("/moment/comment/reply/list")
    suspend fun getMomentCommentReplyList(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
        @Query("comment_id") commentId: Int
    ): BaseBean<JSONObject>?

    @POST("/moment/comment")
    suspend fun addMomentComment(@Body request: Map<String, Any>): BaseBean<JSONObject>?

    @GET("/moment/notice/list")
    suspend fun getCommunityNoticeList(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int = 20
    ): BaseBean<QANoticeBean>?

    @GET("/moment/user_info")
    suspend fun getMomentUserInfo(@Query("query_uid") queryUid: String): BaseBean<MomentUserInfo>?

    @GET("/moment/speed_verify/{moment_id}")
    suspend fun verifyMoment(@Path("moment_id") momentId: Int): BaseBean<Any>?

    @POST("/moment/publish")
    suspend fun publishMoment(@Body request: Map<String, Any?>): BaseBean<JSONObject>?

    @POST("/moment/comment/top")
    suspend fun topMomentComment(@Body request: Map<String, Any>): BaseBean<Boolean>?

    @POST("/moment/accuse")
    suspend fun postMomentReport(@Body request: MutableMap<String, Any>): BaseBean<Any>?


    @POST("user/bindQQ")
    suspend fun bindQQ(@Body map: Map<String, Any>): JSONObject?

    @POST("user/bindWeixin")
    suspend fun bindWeixin(@Body map: Map<String, Any>): JSONObject?

    @GET("/member/contract")
    suspend fun contract(
        @Query("paytype") payType: Int,
        @Query("itemid") productId: String,
        @Query("pairidrecovery") pairidRecovery: Int? = 0,
        @Query("from_scene") fromScene: Int? = 0
    ): BaseBean<JSONObject>?

    @GET("/member/pay_sign")
    suspend fun payAndContractV2(
        @Query("paytype") payType: Int,
        @Query("itemid") productId: String,
        @Query("from_scene") fromScene: Int? = 0
    ): BaseBean<JSONObject>?

    @POST("/pop/up")
    suspend fun getPopInfo(
        @Query("page") page: String,
        @Body map: Map<String, Any?>
    ): BaseBean<List<HomePopBean>>?

    /**
     * 获取广告
     */
    @POST("/poster/pos_adv")
    suspend fun getAdvertise(
        @Query("page") page: String,
        @Query("pos") pos: String,
        @Body map: MutableMap<String, Any?>
    ): BaseBean<List<AdvertiseBean>>?

    @POST("/poster/adx")
    suspend fun getReportAdvertise(
        @Body map: MutableMap<String, Any?>
    ): BaseBean<AdvertiseGameBean>?

    @POST("/petAction/v1/operate")
    suspend fun getPetDressUpList(@Body map: Map<String, Any?>): BaseBean<PetHandleEffectsBean>?

    @POST("/petAction/v1/operate")
    suspend fun getPetFeeding(@Body map: Map<String, Any?>): BaseBean<PetHandleEffectsBean>?

    @GET("/poster/income")
    suspend fun adIncome(
        @Query("source") source: Int
    ): BaseBean<AdvertiseGameBean>?

    @POST("/we/adFuncs")
    suspend fun getIndexRecommendItem(@Body map: Map<String, Any?>): BaseBean<List<JSONObject>>?

    @POST("/poster/income_report")
    suspend fun advertiseIncomeReport(@Body map: Map<String, Any?>): BaseBean<Boolean>?

    @GET("/inviteFriend/generateCode")
    suspend fun getInviteCode(): BaseBean<InviteBean>?

    @GET("/inviteFriend/fillCode")
    suspend fun fillInviteCode(@Query("code") code: String): BaseBean<HeartGoldChangeBean>?

    @GET("/diary/message/{diaryId}")
    suspend fun getDiaryMessage(@Path("diaryId") diaryId: Int, @QueryMap map:  Map<String, Any>): BaseBean<DiaryDetailMessagesBean>?

    @GET("/diary/delete_message/{messageId}")
    suspend fun deleteDiaryMessage(@Path("messageId") messageId: Int): BaseBean<Boolean>?

    @GET("/diary/detail/{diaryId}")
    suspend fun getDiaryDetail(@Path("diaryId") diaryId: Int): BaseBean<DiaryDetailBean>?

    @POST("/diary/uploadNew")
    suspend fun uploadDiary(
        @QueryMap map: Map<String, Any?>
    ): BaseBean<Boolean>?

    @POST("/diary/message")
    suspend fun addMessageDiary(@Body request: Map<String, Any>): BaseBean<DiaryMessage>?


    @POST("/user/uploadCartoonImg")
    suspend fun updateCartoonImgNew(@Body request: Map<String, Any?>): BaseBean<JSONObject>?

    @GET("/album/list")
    suspend fun getAlbumList(): BaseBean<PhotoAlbumBean>?

    @GET("/album/delete")
    suspend fun deleteAlbum(@Query("albumid") id: Int): BaseBean<Boolean>?

    @GET("/album/add")
    suspend fun addAlbum(@Query("name") name: String): BaseBean<PhotoAlbumBean.AlbumListBean>?


    @GET("/album/detail/{id}")
    suspend fun getAlbumDetail(
        @Path("id") albumid: Int,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): BaseBean<PhotoAlbumBean.AlbumListBean>?

    @GET("/album/desktop_detail")
    suspend fun getAlbumDesktopDetail(
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): BaseBean<PhotoAlbumBean.AlbumListBean>?

    @POST("/album/upload/{id}")
    fun uploadImagesToAlbum(@Path("id") albumid: Int, @Body request: AlbumPhotoListBean): Call<BaseBean<AlbumPhotoListBean>>


    /**
     * All three edit values are sent as query parameters on a GET, and Retrofit URL-encodes the
     * name. Both ids are required non-null Ints, so a rename alone still has to supply some cover
     * id for the call to compile.
     */
    @GET("/album/edit")
    suspend fun editAlbum(
        @Query("albumid") id: Int,
        @Query("coverid") coverId: Int,
        @Query("name") name: String
    ): BaseBean<Boolean>?

    @GET("/album/images/{id}")
    suspend fun getAlbumImages(
        @Path("id") albumid: Int,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): BaseBean<PhotoAlbumBean.AlbumListBean>?

    @GET("/album/comment/{id}")
    suspend fun addAlbumComment(
        @Path("id") albumid: Int,
        @Query("fid") fid: Int,
        @Query("content") content: String
    ): BaseBean<Boolean>?

    @GET("/album/comment_list/{id}")
    suspend fun getAlbumCommentList(
        @Path("id") albumid: Int,
        @Query("fid") fid: Int,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): BaseBean<AlbumCommentList>?

    @POST("/album/delete/{id}")
    suspend fun deleteAlbumImage(@Path("id") albumid: Int, @Body request: JSONObject): BaseBean<Boolean>?


    @GET("/talk/getGifList")
    suspend fun getGifList(
        @Query("pagenum") pageNum: Int,
        @Query("pagesize") pagesize: Int = 20
    ): BaseBean<List<ChatGifBean>>?

    @GET("/talk/getEmojiClassifyList")
    suspend fun getTalkEmoji(
        @Query("id") classifyId: Int
    ): BaseBean<List<ChatEmojiClassifyContentBean>>?

    @GET("/pay/getRechargeListNew")
    suspend fun getRechargeList(): BaseBean<GoldChargeBean>?

    @GET("/tv/keywords")
    suspend fun getBarrageDefaultList(): BaseBean<List<BarrageDefaultBean>>?

    //登陆、支付宝相关
    @GET("/message/clickToLogin")
    suspend fun onKeyLogin(
        @Query("typeid") typeid: Int,
        @Query("token") token: String? = "",
        @Query("gyuid") gyuid: String? = "",
        @Query("region") region: String? = "",
        @Query("tel") tel: String? = "",
        @Query("logincode") logincode: String? = "",
    ): BaseBean<OneKeyLoginBean>?

    @GET("/message/sendLoginCode")
    suspend fun sendLoginCode(
        @Header("MsgVerify") verify: String,
        @Query("region") region: String,
        @Query("tel") tel: String,
    ): BaseBean<Any>?

    @GET("/message/sendLoginCode")
    suspend fun sendMessageCode(@Header("MsgVerify") verify: String, @Query("tel") tel: String, @Query("region") region: String): BaseBean<Boolean>?

    @GET("/ali/userinfo")
    suspend fun getAlipayUserInfo(@Query("auth_code") authCode: String): BaseBean<AlipayAuthInfoBean>?

    @GET("/anniversary/background")
    suspend fun getAnniversaryBgList(@Query("rid") rid: Int): BaseBean<MutableList<AnniversaryBgBean>>?

    @GET("/anniversary/delete")
    suspend fun deleteAnnouncement(@Query("rid") rid: Int): BaseBean<Boolean>?

    @POST("/anniversary/edit")
    suspend fun editAnnouncement(@Body request: Map<String, Any?>): BaseBean<AnniversaryBean>?

    @GET("/anniversary/list")
    suspend fun anniversaryList(@Query("unfresh") unfresh: Int? = 0): BaseBean<MutableList<AnniversaryBean>>?

    @POST("/anniversary/sort")
    suspend fun anniversarySort(@Body request: JSONObject): BaseBean<Boolean>?

    @GET("/anniversary/top")
    suspend fun anniversaryTop(@Query("rid") rid: Int): BaseBean<Boolean>?

    @GET("/anniversary/unlock")
    suspend fun anniversaryUnLock(@Query("bid") bid: Int): BaseBean<Boolean>?

    @GET
    suspend fun downloadPic(@Url url: String): retrofit2.Response<ResponseBody>

    /**
     * The timestamp is nullable, and passing null drops the query parameter entirely. With null,
     * the request is the same as getAllGoods2, the parameterless call to the same path. Both
     * return the raw JSONObject without the BaseBean wrapper, so the caller reads any status
     * fields itself.
     */
    @GET("/user/getAllGoods")
    suspend fun getAllGoods(@Query("timestamp") timestamp: String?): JSONObject?

    @GET("/user/getAllGoods")
    suspend fun getAllGoods2(): JSONObject?

    @GET("/user/getLocationInfo")
    suspend fun getLocationInfo(): BaseBean<MapLocationInfoBean>?

    @GET("/user/getLastArrivalLocation")
    suspend fun getLastArrivalLocation(): JSONObject?

    @GET("/user/getPairLocation")
    suspend fun getMapPosition(): BaseBean<JSONObject?>?

    @GET("/member/lottery")
    suspend fun getLottery(): BaseBean<JSONObject>?

    @GET("/member/probation")
    suspend fun getMemberProbationTrack(): BaseBean<Boolean>?

    @GET("/coser/classify_goods")
    suspend fun getCoserGoods(): BaseBean<JSONArray>?

    @GET("/coser/classify_goods")
    suspend fun getCoserGoodsNew(): BaseBean<JSONObject>?

    @POST("/coser/settle")
    suspend fun settleCoser(@Body request: JSONObject): JSONObject

    /**
     * This parameterless GET is decoded into HeadFrameBean. A frame is then applied through
     * applyAvatar or applyAvatarFrame, which both send the same fid query to /avatar_frame/apply.
     */
    @GET("/avatar_frame/list")
    suspend fun getAvatarFrameList(): BaseBean<HeadFrameBean>?

    @GET("/loveList/getList")
    suspend fun getLoveList(@Query("typeid") typeId: Int): BaseBean<LoveListResponseBean>?

    @POST("/loveList/completeEvent")
    suspend fun completeLoveEvent(@Body request: LoveEventUpdateBean): BaseBean<Boolean>?

    @GET("/loveList/deleteEvent")
    suspend fun deleteLoveEvent(@Query("id") id: Int): BaseBean<Boolean>?

    @GET("/loveList/addEvent")
    suspend fun addLoveEvent(@Query("title") title: String): BaseBean<LoveEventAddReponseBean>?

    @GET("/user/changeLoveTime")
    suspend fun changeLoveTime(@QueryMap map: Map<String, Any?>): BaseBean<Boolean>?

    @GET("/user/desk/desk")
    suspend fun getDesk(@Query("userid") userId: String): BaseBean<JSONObject>?

    @PATCH("/user/desk/patch")
    suspend fun patchDesk(@Body request: Map<String, Any?>): JSONObject

    /**
     * The guide id goes out under the query key guideid, the same key completeGuide uses, and the
     * data is decoded as DressBean.
     */
    @GET("/user/explore")
    suspend fun getExplore(@Query("guideid") guideId: Int): BaseBean<DressBean>?

    @GET("/user/getReward")
    suspend fun getUserReward(): BaseBean<Boolean>?

    @POST("/user/house/plans/apply")
    suspend fun applyHousePlans(@Body request: Map<String, Any?>): JSONObject

    /**
     * The pair and plan ids are Int query values with snake_case keys, unlike the String pairId
     * path segments of the home routes. The reply is an unwrapped JSONObject declared nullable, so
     * callers check it before reading fields.
     */
    @GET("/user/house/plans_info")
    suspend fun getHousePlansPurchased(@Query("pair_id") pairId: Int, @Query("plan_id") planId: Int): JSONObject?

    @POST("/user/house/plans")
    suspend fun getHousePlans(@Body request: Map<String, Any?>): BaseBean<ShopDesignListBean>?

    @PUT("/user/house/plans/name")
    suspend fun updateHousePlansName(@Body request: Map<String, Any?>): BaseBean<Any>?

    @POST("/user/house/plans/editImg")
    suspend fun editHousePlansImg(@Body request: Map<String, Any?>): BaseBean<Any>?

    @PUT("/user/house/plans/goods")
    suspend fun changeHousePlansGoods(@Body request: Map<String, Any?>): BaseBean<Int>?

    @HTTP(method = "DELETE", path = "/user/house/plans/remove", hasBody = true)
    suspend fun removeHousePlans(@Body request: Map<String, Any?>): BaseBean<Any>?

    @GET("/user/uploadLocation")
    suspend fun uploadLocation(@QueryMap map: Map<String, Any?>): String?


    @GET("/home/active_exposure")
    suspend fun getSpecialLoveEffectsCount(): BaseBean<JSONObject>?

    @POST("/mondo/add_question")
    suspend fun addQuestion(@Body request: Map<String, Any?>): BaseBean<QuestionAddResponseBean>?

    @GET("/mondo/detail/{questionId}")
    suspend fun getQuestionDetail(@Path("questionId") questionId: Int, @QueryMap map: Map<String, Any?>): BaseBean<QADetailBean>?

    @GET("/mondo/delete_question/{questionId}")
    suspend fun deleteQuestion(@Path("questionId") questionId: Int): BaseBean<Any>?

    //问内回复点赞
    @POST("/mondo/reply/{replyId}/thumb")
    suspend fun replyThumb(@Path("replyId") replyId: Int, @Body request: Map<String, Any?>, @Query("isThumbed") isThumbed: Int): BaseBean<Any>?

    //点赞问内问题
    @GET("/mondo/thumb_question/{questionId}")
    suspend fun questionThumb(
        @Path("questionId") questionId: Int,
        @Query("isThumbed") isThumbed: Int
    ): BaseBean<Boolean>?

    //点赞问内回答
    @GET("/mondo/thumb_answer/{answerId}")
    suspend fun answerThumb(
        @Path("answerId") answerId: Int,
        @Query("isThumbed") isThumbed: Int
    ): BaseBean<Boolean>?

    //置顶回答
    @POST("/mondo/answer/top")
    suspend fun answerTop(@Body request: Map<String, Any?>): BaseBean<Boolean>?

    //问内 问题广场列表
    @GET("/mondo/index")
    suspend fun getQaIndex(
        @Query("cate") cate: Int,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): BaseBean<QAIndexBean>?

    //问内 个人问题列表
    @GET("/mondo/my_question")
    suspend fun getQaMyQuestionList(
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("uid") userId: String
    ): BaseBean<QAPersonQuestionBean>?

    @GET("/mondo/notice/{cateId}")
    suspend fun getQAMessage(@Path("cateId") cateId: Int, @Query("page") page: Int, @Query("limit") limit: Int = 20): BaseBean<JSONObject>?

    @GET("/mondo/answer/{answerId}/reply")
    suspend fun getAnswerReplyList(@Path("answerId") answerId: Int, @QueryMap map: Map<String, Any?>): BaseBean<QAReplyDetailBean>?

    @GET("/mondo/accuse_content")
    suspend fun getAccuseList(): BaseBean<List<JSONObject>>?

    @GET("/mondo/delete_answer/{answerId}")
    suspend fun deleteAnswer(@Path("answerId") answerId: Int): BaseBean<Any>?

    @GET("/mondo/delete_reply/{replyId}")
    suspend fun deleteReplyDetail(@Path("replyId") replyId: Int): BaseBean<Any>?

    @POST("/mondo/add_answer")
    suspend fun addAnswer(@Body request: Map<String, Any?>): BaseBean<QAAnswerDetailBean>?

    //日记
    @GET("/diary/getMonthDiary")
    suspend fun getMonthDiary(@Query("month") month: String): BaseBean<JSONObject>?

    @GET("/mqtt/getOnlineStatus")
    suspend fun getOnlineStatus(@Query("uid") uid: String, @Query("did") did: String): BaseBean<JSONObject>?


    @GET("/avatar_frame/order")
    suspend fun getAvatarFrameOrder(
        @Query("paytype") paytype: Int,
        @Query("channel") channel: String,
        @Query("productid") productid: String,
        @Query("gid") gid: Int
    ): BaseBean<PayOrderBean>?

    @GET("/avatar_frame/apply")
    suspend fun applyAvatar(@Query("fid") fid: Int): BaseBean<Boolean>?

    @GET("/member/transactions")
    suspend fun payOrderV2(
        @Query("paytype") paytype: Int,
        @Query("channel") channel: String,
        @Query("itemid") itemid: String? = "",
        @Query("another") another: Int? = 0,
        @Query("pairidrecovery") pairidrecovery: Int? = 0,
        @Query("from_scene") fromScene: Int? = 0
    ): BaseBean<PayOrderBean>?

    @GET("/member/pay_sign")
    suspend fun payAndContract(
        @Query("paytype") paytype: Int,
        @Query("productid") productid: String,
        @Query("pairidrecovery") pairidrecovery: Int? = 0
    ): BaseBean<JSONObject>?

    @GET("/member/probation_order")
    suspend fun getMemberProbationOrder(
        @Query("paytype") paytype: Int,
        @Query("channel") channel: String,
    ): BaseBean<PayOrderBean>?

    @GET("/survey/uploadStar")
    suspend fun uploadStar(
        @Query("star") star: Int,
    ): BaseBean<Boolean>?

    //添加常用语表情
    @GET("/talk/enshrine")
    suspend fun enshrineTalk(
        @Query("imgurl") imgUrl: String,
        @Query("hash") hash: String
    ): BaseBean<List<ChatEmojiCollectBean>>?

    //获取常用语表情
    @GET("/talk/enshrine_list")
    suspend fun getEnshrineList(): BaseBean<List<ChatEmojiCollectBean>>?

    //聊天 常用语表情 置顶
    @POST("/talk/enshrine_top")
    suspend fun enshrineTalkTop(@Body request: Map<String, Any?>): BaseBean<List<ChatEmojiCollectBean>>?

    @POST("/talk/enshrine_delete")
    suspend fun enshrineTalkDelete(@Body request: Map<String, Any?>): BaseBean<List<ChatEmojiCollectBean>>?

    @GET("/talk/getActivityList")
    suspend fun getChatActivityList(): BaseBean<List<ChatActivityBean>>?

    @GET("/talk/init")
    suspend fun getChatInit(): BaseBean<ChatInitDataBean>?

    @GET("/talk/notice")
    suspend fun setChatNotice(@Query("state") state: Boolean): BaseBean<JSONObject>?

    //聊天 举报
    @GET("/talk/message_report")
    suspend fun reportChatMsg(@Query("date") date: String): BaseBean<Boolean>

    /**
     * The map is written as the request body by the Retrofit instance's converter, and the reply
     * is decoded as ChatSysarioStateResponseBean. The declared return is non-null, so a failed
     * HTTP status surfaces as an HttpException from the suspend call rather than as a null result.
     */
    @POST("/talk/state_set")
    suspend fun setChatState(@Body request: Map<String, Any?>): BaseBean<ChatSysarioStateResponseBean>

    /**
     * Each map entry becomes a query parameter whose value is the entry's toString(). Retrofit
     * throws IllegalArgumentException for a null value, so callers must leave such keys out even
     * though the map type allows nulls.
     */
    @GET("/talk/remark")
    suspend fun getTalkRemark(@QueryMap map: ArrayMap<String, Any?>): BaseBean<JSONObject>

    /**
     * This parameterless GET returns data as an ArrayList of StickyInfo. The return type is
     * non-null, so a failing status throws from the suspend call instead of yielding null.
     */
    @GET("/user/getMemoList")
    suspend fun getMemoList(): BaseBean<ArrayList<StickyInfo>>

    /**
     * The template list is decoded as StickyTemplateInfo entries; the method name is singular
     * while the path is getMemoTemplates.
     */
    @GET("/user/getMemoTemplates")
    suspend fun getMemoTemplate(): BaseBean<ArrayList<StickyTemplateInfo>>

    /**
     * Deletion is done with a GET, and the identifying fields travel in the query map, each
     * rendered by toString(). A null value in the ArrayMap makes Retrofit throw before any request
     * is sent.
     */
    @GET("/user/deleteMemo")
    suspend fun deleteMemo(@QueryMap map: ArrayMap<String, Any?>): BaseBean<Boolean>

    /**
     * This call has the same query-map shape as deleteMemo but a different path, and its Boolean
     * data is the server's result flag. Because it is a GET, everything the caller passes ends up
     * in the URL, so long text values lengthen the request line.
     */
    @GET("/user/operatorMemo")
    suspend fun operatorMemo(@QueryMap map: ArrayMap<String, Any?>): BaseBean<Boolean>

    /**
     * This method shares /mondo/my_question with getQaMyQuestionList, but it sends page_size and
     * query_uid instead of limit and uid and decodes into QuestionListBean instead of
     * QAPersonQuestionBean. Keep each caller on the method whose keys and bean it expects.
     */
    @GET("/mondo/my_question")
    suspend fun getQuestionList(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
        @Query("query_uid") queryUid: String
    ): BaseBean<QuestionListBean>

    //账号注销
    @GET("/user/unRegister")
    suspend fun unregister(): BaseBean<Boolean>

    //验证登录验证码
    @GET("/message/verifyCode")
    suspend fun verifyLoginCode(
        @Query("tel") tel: String,
        @Query("code") code: String,
        @Query("messagetype") messagetype: Int,
        @Query("region") region: String,
    ): BaseBean<Boolean>

    /**
     * The reply is a raw, non-null JSONObject with no BaseBean wrapper. getLayoutRecovery further
     * down sends the identical request.
     */
    @GET("/vip/layoutRecovery")
    suspend fun getLayoutRecover(): JSONObject

    /**
     * The map is posted as the body to /petmall/v1/purchase, and the reply is read back as a
     * JSONObject inside a non-null BaseBean.
     */
    @POST("/petmall/v1/purchase")
    suspend fun getPetAddUserId(@Body map: Map<String, Any?>): BaseBean<JSONObject>

    /**
     * This method has the same path and body type as postAdReward near the end, and both return a
     * non-null BaseBean<Boolean>, so either name issues the identical request.
     */
    @POST("/ad/reward")
    suspend fun getPetAdReward(@Body map: Map<String, Any?>): BaseBean<Boolean>

    //宠物
    @POST("/petmall/v1/goodslists")
    suspend fun getPetShop(@Body map: Map<String, Any?>): BaseBean<PetStoreBean>

    /**
     * This lookup uses POST, so its keys travel in the body map rather than the URL, and the reply
     * is decoded into PetInfoBean. Separately, getPetDressUpList and getPetFeeding share one path,
     * /petAction/v1/operate, and differ only in the body content the caller supplies.
     */
    @POST("/petAction/v1/detail")
    suspend fun getPetInfo(@Body map: Map<String, Any?>): BaseBean<PetInfoBean>

    /**
     * This parameterless GET sends no invite data from this side; the reply is a non-null
     * BaseBean<Boolean>.
     */
    @GET("/tv/invite")
    suspend fun receiverTvInvite(): BaseBean<Boolean>

    /**
     * With no declared return type, the function returns Unit and Retrofit discards the response
     * body. The call still throws on a non-2xx status or a network failure, and that is the only
     * outcome a caller can observe.
     */
    @GET("/tv/casted")
    suspend fun postTVSuccess()

    /**
     * The path has no leading slash, so it resolves under the base URL's path rather than the host
     * root. option_type goes in the query while the settings map is the body, the same split
     * setSleepSetting uses for /sleep/setting.
     */
    @POST("phone_use/setting")
    suspend fun setMonitorSetting(@Query("option_type") optionType: Int, @Body map: Map<String, Any?>): BaseBean<Any?>?

    @GET("/v1/getNoticeInfo")
    suspend fun getNoticeInfo():  BaseBean<JSONObject>

    /**
     * The body map is posted to /petAction/v1/getprop, and the reply is decoded into PetHandleBean
     * inside a non-null wrapper.
     */
    @POST("/petAction/v1/getprop")
    suspend fun getPetProp(@Body map: Map<String, Any?>):BaseBean<PetHandleBean>

    /**
     * This parameterless GET of /show/enable returns its answer as the Boolean inside BaseBean.
     */
    @GET("/show/enable")
    suspend fun anchorOpen(): BaseBean<Boolean>

    /**
     * A full URL in the annotation overrides the base URL, so this request goes to the external
     * map service rather than the app backend. The ak value is sent as a query parameter, and a
     * null ip omits that parameter. coor is bd09ll through Kotlin's default argument unless a
     * caller passes another value. The reply is an untyped JSONObject in that service's own
     * format, not a BaseBean.
     */
    @GET("https://api.map.baidu.com/location/ip")
    suspend fun getLocationByIp(@Query("ak") ak: String, @Query("ip") ip: String?, @Query("coor") coor: String = "bd09ll"): JSONObject

    /**
     * This is the counterpart of uploadPushToken below, which sends the client id as clientid;
     * this call sends no parameters at all.
     */
    @GET("/user/deletePushToken")
    suspend fun deletePushToken(): BaseBean<Boolean>

    //更新token
    @GET("/user/uploadPushToken")
    suspend fun uploadPushToken(@Query("clientid") clientId: String): BaseBean<Boolean>

    /**
     * This is a GET on /home/person/{pairId}, and setHomePerson and postHomePerson POST a
     * JSONObject body to the same path. Retrofit URL-encodes the String pairid as a single path
     * segment, so a slash inside it is escaped rather than creating an extra segment.
     */
    @GET("/home/person/{pairId}")
    suspend fun getWidgetList(@Path("pairId") pairid: String): JSONObject

    /**
     * The body map is posted to the pet setname path, and the reply is a non-null BaseBean
     * wrapping a JSONObject.
     */
    @POST("/petAction/v1/setname")
    suspend fun updatePetName(@Body map: Map<String, Any?>): BaseBean<JSONObject>

    /**
     * The whole payload travels as one String in the params query value, so Retrofit encodes it as
     * a single parameter, and pay_type is a separate Int. The reply is decoded into the same
     * PayOrderBean the other order calls return.
     */
    @GET("/third/loovee/createOrder")
    suspend fun createLooveeOrder(@Query("params") params: String, @Query("pay_type") payType: Int): BaseBean<PayOrderBean>

    /**
     * The reply is a raw, non-null JSONObject with no wrapper, so the caller parses any result
     * fields itself.
     */
    @GET("/user/getGoodsPurchased")
    suspend fun getGoodsPurchased(): JSONObject

    /**
     * This parameterless GET returns a BaseBean<Boolean> that reports the server's result; a
     * non-2xx status throws instead of returning.
     */
    @GET("/user/getNewYearGifts")
    suspend fun getNewYearGifts(): BaseBean<Boolean>

    /**
     * Unlike the other /home routes, this one types pairId as Int. Retrofit converts it with
     * toString() for the path segment, so 0 or a negative value is sent as-is, and the settings
     * map is the body.
     */
    @POST("/home/init/{pairId}")
    suspend fun setWoInnerDecoration(@Path("pairId") pairid: Int, @Body map: Map<String, Any?>): BaseBean<JSONObject>

    //首页信息
    @POST("/home/index/{pairId}")
    suspend fun getHomeIndex(@Path("pairId") pairid: String, @Body data: JSONObject): JSONObject

    /**
     * This is the same POST as postHomePerson further down. The JSONObject body is handed to the
     * converter, and the raw JSONObject reply is returned without a wrapper.
     */
    @POST("/home/person/{pairId}")
    suspend fun setHomePerson(@Path("pairId") pairid: String, @Body data: JSONObject): JSONObject

    /**
     * This call fetches the home function entries as HomeItemBean items. /we/adFuncs, reached
     * through getIndexRecommendItem and getWeAdFuncs, is a separate POST that takes a body map.
     */
    @GET("/we/funcs")
    suspend fun getHomeFun(): BaseBean<List<HomeItemBean>>?

    @GET("/talk/cover_add")
    suspend fun addAnnounceBgImg(@Query("imgurl") url: String): BaseBean<Any?>

    /**
     * A cover is applied by its cid, sent as a String query value. addAnnounceBgImg above sends an
     * image URL instead and returns BaseBean<Any?>.
     */
    @GET("/talk/cover_apply")
    suspend fun useAnnounceBgImg(@Query("cid") cid: String): BaseBean<Boolean>

    // 小猪相关接口
    @GET("/home/pig/info")
    suspend fun getCoinPigInfo(): BaseBean<JSONObject>
    /**
     * getPigAdInfo near the end issues the same GET. Likewise, getCoinPigSpeedAdInfo and
     * getPigSpeedAd share the /home/pig/spped_ad path exactly as spelled, and receiveCoinPigCoin
     * matches recCoin.
     */
    @GET("/home/pig/getAdInfo")
    suspend fun getCoinPigAdInfo(): BaseBean<CoinPigBean>?
    @GET("/home/pig/spped_ad")
    suspend fun getCoinPigSpeedAdInfo(): BaseBean<CoinPigBean>?
    @POST("/home/pig/rec_coin")
    suspend fun receiveCoinPigCoin(@Body map: Map<String, Any?>): JSONObject

    /**
     * count defaults to 20. Kotlin supplies the default before the call reaches the Retrofit
     * proxy, so omitting the argument sends count=20, and the data is a nullable list of
     * CpddListBean.
     */
    @GET("/cpdd/list")
    suspend fun getCpddList(@Query("count") count: Int = 20): BaseBean<List<CpddListBean>>?

    @GET("/multiple_star/event_trigger")
    suspend fun redPocket(@Query("event_type") eventType: Int): BaseBean<JSONObject>


    /**
     * This method shares /member/transactions with payOrderV2, but it sends the item as productid
     * instead of itemid and has no another or from_scene parameter. pairidrecovery defaults to 0
     * and is then sent as 0, while an explicit null drops it from the query.
     */
    @GET("/member/transactions")
    suspend fun getPayOrder(@Query("paytype") payType: Int,
                            @Query("productid") productId: String,
                            @Query("channel") channel: String,
                            @Query("pairidrecovery") pairidRecovery: Int? = 0) : BaseBean<PayOrderBean>

    /**
     * The pay type goes out under the key type, not paytype, and money is an Int. pairidrecovery
     * here is a nullable String with no default, so every caller passes a value or null, and null
     * omits the key. from_scene defaults to 0.
     */
    @GET("/pay/transactions")
    suspend fun launchPayOrder(@Query("type") payType: Int,
                              @Query("productid") productId: String,
                              @Query("money") money: Int,
                              @Query("channel") channel: String,
                              @Query("pairidrecovery") payidRecovery: String?,
                              @Query("from_scene") fromScene: Int? = 0
    ) : BaseBean<PayOrderBean>

    /**
     * The code is sent as code, and the Boolean data is the server's verdict. makeCp further down
     * sends cpid instead and returns MainBean.
     */
    @GET("/cpdd/send")
    suspend fun checkCpdd(@Query("code") cpCode: String): BaseBean<Boolean>?

    @GET("/cpdd/delete")
    suspend fun deleteCpdd(): BaseBean<Boolean>?

    @GET("/tools/getMatchInfo")
    suspend fun getMatchInfo(): BaseBean<MainBean>?

    @GET("/mondo/setting")
    suspend fun getAllPermission(): BaseBean<QaSettingsBean>?

    @GET("/sysario/tips_template")
    suspend fun getSysarioTipsTemplate() : BaseBean<ArrayList<SysarioChatCareTipsBean>>

    /**
     * This call queries the retrieve path by device_id. The phone, love and device retrieval POSTs
     * below carry their data in body maps, and only the device variant adds a
     * DeviceRetrieveAccountVerify header.
     */
    @GET("/user/retrieve/validState")
    suspend fun getRetrieveValidState(@Query("device_id") deviceId :String) : BaseBean<JSONObject>?

    //手机号找回
    @POST("/user/retrieve/phone")
    suspend fun postRetrievePhone(@Body map: Map<String, Any>) : BaseBean<ArrayList<AccountFindBean>>?

    //绑定账号找回
    @POST("/user/retrieve/love")
    suspend fun postRetrieveLove(@Body map: Map<String, Any>) : BaseBean<ArrayList<AccountFindBean>>?

    //设备号找回
    @POST("/user/retrieve/device")
    suspend fun postRetrieveDevice(@Body map: Map<String, Any>, @Header("DeviceRetrieveAccountVerify") encryptStr: String) : BaseBean<ArrayList<AccountFindBean>>?

    //发送验证码
    @GET("/message/sendCode")
    suspend fun sendVerifyCode(@Header("MsgVerify") msgVerify: String,@Query("tel") tel: String, @Query("region") region: String) : BaseBean<Boolean>?

    @GET("/sysario/record")
    suspend fun getSysarioMonthRecord(@Query("year") year: Int, @Query("month") month: Int, @Query("uid") uid: String): BaseBean<SysarioMonthRecordBean>


    /**
     * This call mixes a body map with a skip query flag, and Retrofit sends the Boolean as the
     * text true or false. The wrapped data is declared Boolean?, so callers check it for null.
     */
    @POST("/sysario/setting")
    suspend fun postSysarioSettings(@Body map: Map<String, Any>, @Query("skip") skip: Boolean): BaseBean<Boolean?>

    /**
     * The map is posted and the reply is decoded into MainBean, the same type that login, sendBind
     * and getMatchInfo return.
     */
    @POST("/user/valid/device")
    suspend fun validDevice(@Body map: Map<String, Any?>): BaseBean<MainBean>?

    @POST("/user/valid/findCode")
    suspend fun validFindCode(@Body map: Map<String, Any?>): JSONObject?

    @POST("/user/send/findCode")
    suspend fun sendFindCode(@Body map: Map<String, Any?>): BaseBean<JSONObject>?

    @GET
    suspend fun fetchJson(@Url url: String): Unit

    //经期月度记录上报
    @POST("/sysario/report")
    suspend fun postSysarioReport(@Body map: Map<String, Any>): BaseBean<SysarioMonthRecordBean>?

    @POST("/sysario/period")
    suspend fun menstruationReport(@Body map: Map<String, Any>): BaseBean<SysarioMonthRecordBean>

    /**
     * This GET carries content as a URL-encoded query value. Nothing goes in a body, so long text
     * lengthens the URL.
     */
    @GET("/sysario/care_report")
    suspend fun menseCareReport(@Query("content") content: String): BaseBean<Boolean>

    /**
     * The symptom map is posted and the month record is read back as SysarioMonthRecordBean, as
     * postSysarioReport, menstruationReport and menseLoveReport also do.
     */
    @POST("/sysario/symptom_report")
    suspend fun menseSymptomReport(@Body map: Map<String, Any>): BaseBean<SysarioMonthRecordBean>



    /**
     * address and a Long timestamp are sent as query values to the login-track upload path. A null
     * address drops that key, while the timestamp is always sent.
     */
    @GET("/vip/uploadLoginTrack")
    suspend fun getMapTrackPli(
        @Query("address") address: String?,
        @Query("timestamp") timestamp: Long
    ): BaseBean<Boolean>

    //获取情侣地图数据
    @GET("/vip/getTrack")
    suspend fun getCoupleTrack(
        @Query("checktype") checktype: Int,
        @Query("date") date: String
    ): BaseBean<MapTrackBean>

    /**
     * This call reads /user/getActivityStatus into NewYearPlanStatusBean; getNewYearCoinBean reads
     * the neighbouring getActivityInfo path.
     */
    @GET("/user/getActivityStatus")
    suspend fun getNewYearPlanStatus(): BaseBean<NewYearPlanStatusBean>

    /**
     * The declared return is a non-null BaseBean<NewYearCoinBean>, so a failing HTTP status
     * surfaces as an exception from the suspend call rather than null.
     */
    @GET("/user/getActivityInfo")
    suspend fun getNewYearCoinBean(): BaseBean<NewYearCoinBean>

    /**
     * This POST to /user/getActivityButton is identical to getActivityButtons near the end.
     * getActivityButtonInfo above hits the same path with GET and no body, and it returns a
     * JSONObject instead of this JSONArray.
     */
    @POST("/user/getActivityButton")
    suspend fun getNewYearPlanButton(@Body map: Map<String, Any>): BaseBean<JSONArray>

    /**
     * This parameterless GET of /heatplan/index is decoded as Plan365IndexBean.
     */
    @GET("/heatplan/index")
    suspend fun getHeadPlanIndex(): BaseBean<Plan365IndexBean>

    /**
     * month goes out unchanged as a String query value, so its format is whatever the caller
     * builds. The reply is decoded into Plan365CalendarData.
     */
    @GET("/heatplan/calendar")
    suspend fun getHeadPlanCalendar(@Query("month") month: String): BaseBean<Plan365CalendarData>

    /**
     * poptype is sent as an Int query value to /vip/reportPopInfo, and the Boolean data is the
     * reply flag.
     */
    @GET("/vip/reportPopInfo")
    suspend fun reportPopInfo(@Query("poptype") poptype: Int): BaseBean<Boolean>

    @POST("/heatplan/authentication/enable")
    suspend fun postHeatPlanAuthEnable(@Query("stage_level") stageLevel: Int): BaseBean<Boolean?>

    /**
     * afresh is a required Int. getClockInGoods later reads the same path without it and decodes
     * into ClockInGoodsList instead of Plan365PayBeanList.
     */
    @GET("/heatplan/goods")
    suspend fun getHeatPlanGoods(@Query("afresh") afresh: Int): BaseBean<Plan365PayBeanList>

    /**
     * This parameterless GET returns its details as an untyped JSONObject inside a non-null
     * wrapper.
     */
    @GET("/vip/receiveGold")
    suspend fun getLoveGold() : BaseBean<JSONObject>

    /**
     * Each query-map entry becomes a parameter via toString(), and a null value makes Retrofit
     * throw even though the map type permits it. getChatBackup further down reads
     * /vip/getChatBackup instead.
     */
    @GET("/vip/chatBackup")
    suspend fun getBackUpFile(@QueryMap map: Map<String, Any?>): BaseBean<Boolean>

    /**
     * This call reads /vip/getLoginTrack for one date string; getMapTrackPli writes to the
     * matching /vip/uploadLoginTrack path.
     */
    @GET("/vip/getLoginTrack")
    suspend fun getLoginTrackDate(@Query("date") date: String): BaseBean<JSONObject>

    /**
     * This call reads /vip/getScreenUrl into a JSONObject, and reportMijuanUrl sends a URL to the
     * matching /vip/uploadScreenUrl path.
     */
    @GET("/vip/getScreenUrl")
    suspend fun getYpfpInfo(): BaseBean<JSONObject>

    /**
     * The body map type is Map<String, Any>, so it holds only non-null values, and it is posted to
     * /button/report with a Boolean reply.
     */
    @POST("/button/report")
    suspend fun buttonReport(@Body map: Map<String, Any>) : BaseBean<Boolean>

    /**
     * This posts to /screen/report and, unlike buttonReport, gets its data back as a JSONObject.
     */
    @POST("/screen/report")
    suspend fun reportYpfp(@Body map: Map<String, Any>): BaseBean<JSONObject>

    @GET("/vip/uploadScreenUrl")
    suspend fun reportMijuanUrl(@Query("url") url: String) : BaseBean<Boolean>

    /**
     * This is a POST with no parameters at all, so Retrofit sends an empty body. The list is
     * decoded into the same AdvertiseBean type getAdvertise returns.
     */
    @POST("/we/personCenterFuncs")
    suspend fun getPersonCenterFuncs(): BaseBean<List<AdvertiseBean>>

    /**
     * This is the same GET as getPocketConfig near the end; both decode /tools/pocket into
     * HomeAndBoxConfigBean.
     */
    @GET("/tools/pocket")
    suspend fun getHomeBoxConfig(): BaseBean<HomeAndBoxConfigBean>?

    @GET("/user/getBubbleWords")
    suspend fun getBubbleWords(): BaseBean<List<String>>

    /**
     * This call reads banner data for the /cpdd routes, and its return is nullable like
     * getCpddList and checkCpdd.
     */
    @GET("/cpdd/banner")
    suspend fun getCpddBanner(): BaseBean<CpddBannerBean>?

    @GET("/vip/bindRecovery")
    suspend fun getVipBindRecovery(@Query("orderid") orderId: String?): BaseBean<MainBean>

    /**
     * This call reads /talk/phone_state into a non-null PhoneRecordBean wrapper; the date-based
     * history is the separate getPhoneUseRecord call.
     */
    @GET("/talk/phone_state")
    suspend fun getPhoneState(): BaseBean<PhoneRecordBean>

    /**
     * cpid is a String query value. The data inside the wrapper is declared MainBean?, so callers
     * null-check it before use.
     */
    @GET("/cpdd/makeCP")
    suspend fun makeCp(@Query("cpid") cpId: String): BaseBean<MainBean?>

    /**
     * The body is an ArrayMap of String to String, so every log field must be converted to text
     * before the call.
     */
    @POST("/tools/uploadLog")
    suspend fun uploadLog(@Body map : ArrayMap<String, String>): BaseBean<Boolean?>

    /**
     * This is a GET of /we/background. getNewCutPic and patchWeBackground send PATCH to the same
     * path, so reads and updates share one route and differ only in HTTP method.
     */
    @GET("/we/background")
    suspend fun getNewBackGroudList(): BaseBean<MainBriefUserBgResponseBean>

    /**
     * This PATCH sends a body map of non-null values, and the reply is an unwrapped, nullable
     * JSONObject. patchWeBackground further down is the same request.
     */
    @PATCH("/we/background")
    suspend fun getNewCutPic(@Body map: Map<String, Any>): JSONObject?

    //主页简洁模式毛玻璃背景图的列表
    @GET("/we/background/default")
    suspend fun getMainBriefBgPicList(): BaseBean<List<MainBriefBgPicBean>>

    // 获取热搜列表
    @GET("/moment/hot/topic")
    suspend fun getHotTopList(): BaseBean<HotTopData>

    /**
     * topicId is inserted into the path via toString(), so the Int appears as a plain decimal
     * segment, and the reply is decoded as TopicDetailBean.
     */
    @GET("/moment/topic/{topicId}")
    suspend fun getStickyTopicTemplate(@Path("topicId") topicId: Int): BaseBean<TopicDetailBean>

    /**
     * page_size defaults to 10 when omitted, against the default of 20 in getCommunityNoticeList
     * and getGifList.
     */
    @GET("/moment/topic/list")
    suspend fun getMomentTopicList(@Query("page")page: Int, @Query("page_size")page_size: Int = 10): BaseBean<TopicListResponse>

    /**
     * A full URL in the annotation sends this request to a separate host instead of the base URL.
     * It still travels through the same Retrofit client, so client-wide interceptors apply, and
     * the reply is expected in BaseBean shape.
     */
    @POST("https://saas.placelog.example/userLog/placeLogReport")
    suspend fun postPlaceLogReport(@Body map: Map<String, Any?>): BaseBean<Any>

    /**
     * This call reads /mission/list into TaskBeanV2, while getMission above reads
     * /mission/{pairId} into TaskNewBean.
     */
    @GET("/mission/list")
    suspend fun getNewMissionList(): BaseBean<TaskBeanV2>

    /**
     * The list is paged with page and limit and decoded into QARewardGoldResponse.
     */
    @GET("/mondo/my_reward")
    suspend fun getMyRewardList(
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): BaseBean<QARewardGoldResponse>

    /**
     * This call reads /heatplan/user_mission. reportHeatPlanMission later reports one mission by
     * mission_code and returns HeatPlanReportResponse.
     */
    @GET("/heatplan/user_mission")
    suspend fun getHeatPlanUserMission(): BaseBean<HeatPlanMissionResponse>?

    @GET("/talk/account_list")
    suspend fun getTalkAccountList(): BaseBean<List<ChatMoreReportBean>>?

    @GET("/user/checkImage")
    suspend fun checkImage(@Query("image") image: String): BaseBean<Boolean>?

    @GET("/heat/transactions")
    suspend fun getHeatTransactions(
        @Query("paytype") payType: Int,
        @Query("itemid") itemId: String,
        @Query("channel") channel: String,
        @Query("from_scene") fromScene: Int?
    ): BaseBean<PayOrderBean>?

    @POST("/mondo/setting")
    suspend fun postQaSetting(@Body map: Map<String, Any?>): BaseBean<Any>?

    @GET("/api/qiniu")
    fun getQiniuConfig(): Call<BaseBean<JSONObject>>

    /**
     * This is the suspend form of the VIP lookup. getVipInfoCall right after builds a Call for the
     * same GET, for callers that execute it directly or enqueue a callback instead of suspending.
     */
    @GET("/vip/getInfo")
    suspend fun getVipInfo(): BaseBean<VipInfoBean>?

    @GET("/vip/getInfo")
    fun getVipInfoCall(): Call<BaseBean<VipInfoBean>>

    /**
     * This call reads /mondo/notice_total as a JSONObject; markQaRead below is the parameterless
     * GET on /mondo/mark_read.
     */
    @GET("/mondo/notice_total")
    suspend fun getQaNoticeTotal(): BaseBean<JSONObject>?

    @POST("/mondo/answer/{answerId}/reply")
    suspend fun replyAnswer(@Path("answerId") answerId: Int, @Body map: Map<String, Any?>): BaseBean<QAReplayBean>?

    @POST("/sleep/setting")
    suspend fun setSleepSetting(@Query("option_type") type: Int, @Body map: Map<String, Any?>): BaseBean<Boolean>?

    @GET("/phone_use/record")
    suspend fun getPhoneUseRecord(@Query("date") date: String): BaseBean<JSONObject>?

    @GET("/diary/delete/{diaryId}")
    suspend fun deleteDiaryById(@Path("diaryId") diaryId: Int): BaseBean<Boolean>?

    @GET("/mondo/mark_read")
    suspend fun markQaRead(): BaseBean<Any>?

    @GET("/mondo/accept_answer/{answerId}")
    suspend fun acceptAnswer(@Path("answerId") answerId: Int): BaseBean<Any>?

    @GET("/user/changeSex")
    suspend fun changeSex(): BaseBean<Boolean>?

    @GET("/reddot/func")
    suspend fun getRedDotFunc(@Query("red_name") name: String): BaseBean<JSONObject>?

    @POST("/sysario/love_report")
    suspend fun menseLoveReport(@Body map: Map<String, Any>): BaseBean<SysarioMonthRecordBean>?

    @GET("/mondo/my_answer")
    suspend fun getAnswerList(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
        @Query("query_uid") queryUid: String
    ): BaseBean<PersonAnswerListBean>?

    @GET("/mondo/my_answer")
    suspend fun getQaMyAnswerList(
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("uid") userId: String
    ): BaseBean<QAPersonAnswerBean>?

    @GET("/user/checkIn")
    suspend fun checkIn(@Query("sid") sid: Int): BaseBean<Boolean>?

    @POST("/diary/edit")
    suspend fun editDiary(@Body map: Map<String, Any?>): BaseBean<JSONObject>?

    @GET("/mondo/speed_verify/{questionId}")
    suspend fun verifyQuestion(@Path("questionId") questionId: Int): BaseBean<Any>?

    @GET("/heatplan/qualification/order")
    suspend fun getHeatPlanQualificationOrder(@QueryMap map: Map<String, Any?>): BaseBean<PayOrderBean>?

    @GET("/heatplan/mission/report")
    suspend fun reportHeatPlanMission(@Query("mission_code") missionCode: String): BaseBean<HeatPlanReportResponse>?

    @GET("/sleep/record")
    suspend fun getSleepRecord(@Query("beg_date") date: String): BaseBean<SleepBean>?

    @GET("/talk/reportTalkDisapear")
    suspend fun reportTalkDisappear(): BaseBean<Boolean>?

    @GET("/heatplan/robat/order")
    suspend fun getHeatPlanRobotOrder(@QueryMap map: Map<String, Any?>): BaseBean<PayOrderBean>?

    @GET("/user/skipGuide")
    suspend fun skipGuide(): BaseBean<JSONObject>?

    @GET("/user/bindConfirm")
    suspend fun bindConfirmJson(@Query("code") code: String): BaseBean<JSONObject>?

    @GET("/diary/emotion")
    suspend fun getDiaryEmotion(): BaseBean<List<EmotionsBean>>?

    @GET("/mondo/thumbed/question")
    suspend fun getThumbedQuestionList(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
        @Query("query_uid") queryUid: String
    ): BaseBean<QuestionListBean>?

    @GET("/user/reportPush")
    suspend fun reportPush(@Query("pushType") pushType: String): BaseBean<Boolean>?

    @GET("/user/uploadActivityShare")
    suspend fun uploadActivityShare(): BaseBean<Boolean>?

    @GET("user/getCartoonImgStatus")
    suspend fun getCartoonImgStatus(): BaseBean<WallImgStatusBean>?

    @GET("/petAction/v1/opLimit")
    suspend fun getPetOpLimit(): JSONObject?

    @POST("/achievements_reward/{id}")
    suspend fun getAchievementReward(@Path("id") id: Int): BaseBean<AchievementRewardResponseBean>?

    @GET("/vip/bindRecovery")
    suspend fun getVipBindRecovery(
        @Query("orderid") orderId: String?,
        @Query("pairidrecovery") pairidrecovery: Int
    ): BaseBean<MainBean>?

    @GET("/heatplan/tomorrow_ad")
    suspend fun getHeatPlanTomorrowAd(): BaseBean<HeatPlanAdConfig>?

    @POST("user/settle/{pairId}")
    suspend fun settleUser(@Path("pairId") pairId: String, @Body data: JSONObject): JSONObject?

    @POST("/album/desktop")
    suspend fun setDesktopAlbum(@Body map: Map<String, Any?>): BaseBean<DesktopAlbumBean>?

    @GET("/user/house/plans")
    suspend fun getHousePlanList(): BaseBean<List<ShopDesignListBean>>?

    @GET("/heatplan/goods")
    suspend fun getClockInGoods(): BaseBean<ClockInGoodsList>?

    @POST("/heatplan/sign/order")
    suspend fun getHeatPlanSignOrder(
        @Body map: Map<String, Any?>,
        @Query("from_scene") fromScene: Int?
    ): BaseBean<PayOrderBean>?

    @GET("/user/bindPhone")
    suspend fun bindPhone(@Query("token") token: String, @Query("gyuid") gyuid: String): BaseBean<String>?

    @GET("/pay/getBindRecoveryOrderInfo")
    suspend fun getBindRecoveryOrderInfo(
        @Query("type") type: Int,
        @Query("channel") channel: String
    ): BaseBean<PayOrderBean>?

    @GET("/user/reportUnbindAlert")
    suspend fun reportUnbindAlert(): BaseBean<Boolean>?

    @GET("/vip/getChatBackup")
    suspend fun getChatBackup(): BaseBean<JSONObject>?

    @POST("/mondo/accuse")
    suspend fun postQaReport(@Body map: Map<String, Any?>): BaseBean<Any>?

    @GET("/heat/present")
    suspend fun sendHeatPresent(
        @Query("gift_id") giftId: Int,
        @Query("message") msg: String
    ): BaseBean<GiftPayResponseBean>?

    @POST("/diary/uploadNew")
    suspend fun uploadDiaryWithImages(
        @QueryMap map: Map<String, Any?>,
        @Body images: Map<String, Any?>
    ): BaseBean<Boolean>?

    @GET("/user/updateLocationPermission")
    suspend fun updateLocationPermission(@QueryMap map: Map<String, Any?>): BaseBean<Boolean>?

    @GET("/petAction/v1/ad")
    suspend fun getPetAd(): JSONObject?

    @POST("/heatplan/authentication")
    suspend fun postHeatPlanAuthentication(
        @Query("stage_level") level: Int,
        @Body map: Map<String, Any?>
    ): BaseBean<JSONObject>?

    @GET("/api/agora")
    suspend fun getAgoraConfig(): BaseBean<JSONObject>?

    // 首页（home）调用处使用的名称

    @POST("/ad/reward")
    suspend fun postAdReward(@Body map: Map<String, Any?>): BaseBean<Boolean>

    /**
     * This is the identical request to applyAvatar above: a GET of /avatar_frame/apply with fid,
     * returning BaseBean<Boolean>?.
     */
    @GET("/avatar_frame/apply")
    suspend fun applyAvatarFrame(@Query("fid") fid: Int): BaseBean<Boolean>?

    @POST("/home/person/{pairId}")
    suspend fun postHomePerson(@Path("pairId") pairid: String, @Body data: JSONObject): JSONObject

    /**
     * This is the same GET as getCoinPigInfo, returning a non-null BaseBean<JSONObject>.
     */
    @GET("/home/pig/info")
    suspend fun getPigInfo(): BaseBean<JSONObject>

    /**
     * This is the same GET as getCoinPigAdInfo. getPigSpeedAd and recCoin right after likewise
     * repeat getCoinPigSpeedAdInfo and receiveCoinPigCoin.
     */
    @GET("/home/pig/getAdInfo")
    suspend fun getPigAdInfo(): BaseBean<CoinPigBean>?

    @GET("/home/pig/spped_ad")
    suspend fun getPigSpeedAd(): BaseBean<CoinPigBean>?

    @POST("/home/pig/rec_coin")
    suspend fun recCoin(@Body map: Map<String, Any?>): JSONObject

    /**
     * This is the same request as getLottery. The methods after it repeat getPopInfo,
     * getReportAdvertise, adIncome, getHomeBoxConfig and getNewYearPlanButton under other names,
     * and postPosterAdx takes a read-only Map where getReportAdvertise takes MutableMap.
     */
    @GET("/member/lottery")
    suspend fun getMemberLottery(): BaseBean<JSONObject>?

    @POST("/pop/up")
    suspend fun getPopUps(@Query("page") page: String, @Body map: Map<String, Any?>): BaseBean<List<HomePopBean>>?

    @POST("/poster/adx")
    suspend fun postPosterAdx(@Body map: Map<String, Any?>): BaseBean<AdvertiseGameBean>?

    @GET("/poster/income")
    suspend fun getAdvertiseGame(@Query("source") source: Int): BaseBean<AdvertiseGameBean>?

    @GET("/tools/pocket")
    suspend fun getPocketConfig(): BaseBean<HomeAndBoxConfigBean>?

    @POST("/user/getActivityButton")
    suspend fun getActivityButtons(@Body map: Map<String, Any>): BaseBean<JSONArray>

    /**
     * This is the same PUT as changeHousePlansGoods, and the Int data is what the server returns
     * for the goods change.
     */
    @PUT("/user/house/plans/goods")
    suspend fun putHousePlansGoods(@Body request: Map<String, Any?>): BaseBean<Int>?

    @GET("/vip/layoutRecovery")
    suspend fun getLayoutRecovery(): JSONObject

    /**
     * This is the same POST as getIndexRecommendItem, returning each entry as an untyped
     * JSONObject.
     */
    @POST("/we/adFuncs")
    suspend fun getWeAdFuncs(@Body map: Map<String, Any?>): BaseBean<List<JSONObject>>?

    @PATCH("/we/background")
    suspend fun patchWeBackground(@Body map: Map<String, Any>): JSONObject?

    @GET("/we/background/default")
    suspend fun getDefaultWeBackgrounds(): BaseBean<List<MainBriefBgPicBean>>

    /**
     * This is the same relative POST as settleUser. The path has no leading slash, so it resolves
     * under the base URL's path, and pairId is a String path segment sent with a JSONObject body.
     */
    @POST("user/settle/{pairId}")
    suspend fun settlePair(@Path("pairId") pairId: String, @Body data: JSONObject): JSONObject?

}
