/*
 * Refreshes the answer-detail screen of QAAnswerDetailActivity each time a detail request
 * finishes, and receives the success flag, the loaded bean and two paging flags. On success it
 * fills in the topic banner, the question images, the questioner header, the answer list, the
 * adopt section and the audit state, and attaches click and input listeners that are built around
 * the same bean. On failure it shows one of two error views. It reads and writes static flags on
 * QAAnswerDetailActivity (isQuestionMode, sourceType, isKeyboardShown) and the activity fields
 * auditing and showKeyboard, so its result depends on how those were set before the call.
 */
package com.lansavik.belroto.qa.ui

import com.blankj.utilcode.util.TimeUtils
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.ImageExtra
import com.lansavik.belroto.bean.QADetailBean
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.dpToPxInt
import com.lansavik.belroto.util.loadCircle
import com.lansavik.belroto.util.loadImageDefaults
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.setQaImage
import com.lansavik.belroto.util.visible

import kotlin.jvm.functions.Function4

import qa.QAManager
import qa.QaType

/**
 * 问答详情数据
 */
class DetailResultCallback(val activity: QAAnswerDetailActivity) :
    Function4<Boolean, QADetailBean?, Boolean?, Boolean?, Unit> {

    /**
     * The refresh and isLoadMore arguments are nullable, and every check on them treats null as
     * false.
     */
    override fun invoke(success: Boolean, detail: QADetailBean?, refresh: Boolean?, isLoadMore: Boolean?) {
        // Returns before touching any view when the activity is finishing or already destroyed.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        // These three steps run on both success and failure, so the loading dialog and the
        // pull-to-refresh spinner always end. Load-more is turned off when refresh is true and
        // stays on when it is false or null.
        activity.dismissLoadingDialog()
        activity.binding.viewRefresh.finishRefresh()
        activity.binding.viewRefresh.setEnableLoadMore(!(refresh ?: false))

        if (success) {
            activity.binding.llExtra.gone()
            activity.binding.llNoNet.gone()
            // The topic banner only appears in moment mode, and only when the topic content is not
            // blank. Its title comes from the same topic_detail.
            if (QAAnswerDetailActivity.isQuestionMode) {
                activity.binding.rlTopicTips.gone()
            } else {
                val detailInfo = detail?.question_detail?.topic_detail?.content
                if (detailInfo.isNullOrBlank()) {
                    activity.binding.rlTopicTips.gone()
                } else {
                    activity.binding.rlTopicTips.visible()
                    activity.binding.rlTopicTips.setOnClickListener(
                        TopicDetailClickListener(this, detail)
                    )
                    activity.binding.tvTopicTitle.text = detail?.question_detail?.topic_detail?.title
                }
            }

            // The five questioner views each get their own listener instance, all built from the
            // same detail.
            activity.binding.ivAvatarQuestioner.setOnClickListener(QuestionerAvatarClickListener(this, detail))
            activity.binding.headQuestioner.setOnClickListener(QuestionerAvatarClickListener(this, detail))
            activity.binding.tvNameQuestioner.setOnClickListener(QuestionerAvatarClickListener(this, detail))
            activity.binding.tvTimeQuestioner.setOnClickListener(QuestionerAvatarClickListener(this, detail))
            activity.binding.ivAchiveQuestioner.setOnClickListener(QuestionerAvatarClickListener(this, detail))

            // Nothing in this block runs when detail is null, so the views keep whatever state the
            // previous load left.
            detail?.let { beans ->
                QAAnswerDetailActivity.isKeyboardShown = beans.question_detail?.anonymous ?: false

                // The adapter's auditing flag is true only when audit_level is exactly 3.
                activity.answerAdapter.auditing = beans.question_detail?.audit_level == 3

                // Missing thumb or count values fall back to false or 0. The menu type follows
                // isQuestionMode.
                activity.binding.answerMenu.setData(
                    beans.question_detail?.is_thumbed ?: false,
                    beans.question_detail?.thumb_num ?: 0,
                    beans.question_detail?.answer_num ?: 0,
                    showAdopt = false,
                    showReply = true,
                    showShare = true,
                    if (QAAnswerDetailActivity.isQuestionMode) QaType.QUESTION else QaType.MOMENT,
                    listener = DetailMenuListener(beans, this, refresh, detail)
                )

                activity.binding.viewInput.setListener(
                    DetailInputListener(beans, this, refresh, detail)
                )

                activity.binding.ivMore.setOnClickListener(
                    DetailReportClickListener(beans, this, refresh, detail)
                )

                val question = beans.question_detail
                val imageArray = question?.images
                val imageObjArray = question?.image_objects

                // The image frame is hidden only when question is present and both lists are
                // non-null and empty. If either list is null, the frame is shown: for example,
                // images null and image_objects empty leads to the multi-image branch.
                if (question != null && imageArray?.isEmpty() == true && imageObjArray?.isEmpty() == true) {
                    activity.binding.frameImg.gone()
                } else {
                    activity.binding.frameImg.visible()
                    // The single-image layout is used when either list has exactly one entry.
                    // image_objects is checked first because its entries carry their own width and
                    // height.
                    if (imageArray?.size == 1 || imageObjArray?.size == 1) {
                        activity.binding.ivSingleImg.visible()
                        activity.binding.rvQuestion.gone()

                        if (imageObjArray != null && imageObjArray.size == 1) {
                            val imageObjTwo: ArrayList<ImageExtra> = imageObjArray
                            setQaImage(
                                activity.binding.ivSingleImg,
                                imageObjTwo[0].image,
                                imageObjTwo[0].width,
                                imageObjTwo[0].height
                            )
                            activity.binding.ivSingleImg.setOnClickListener(
                                DetailImageListClickListener(imageObjTwo, this, refresh, detail!!)
                            )
                        } else {
                            // This path is reached only when images has one entry. Plain URLs have
                            // no size, so a fixed 316 x 314 dp box is used.
                            val imagesSingle = imageArray
                            imagesSingle?.let {
                                setQaImage(
                                    activity.binding.ivSingleImg,
                                    it[0],
                                    316.dpToPxInt(),
                                    314.dpToPxInt()
                                )
                                activity.binding.ivSingleImg.setOnClickListener(
                                    DetailSingleImageClickListener(ArrayList(it), this, refresh, detail!!)
                                )
                            }
                        }
                    } else {
                        // Two or more images are drawn by rvQuestion, which is fed by picAdapter
                        // below.
                        activity.binding.rvQuestion.visible()
                        activity.binding.ivSingleImg.gone()
                    }
                }

                // picAdapter gets the whole bean and redraws everything, not a single range.
                activity.picAdapter.detail = beans

                activity.picAdapter.notifyDataSetChanged()

                detail?.let { detailBean ->

                    detailBean.question_detail?.let { beans ->
                        beans.user_info?.let { user ->

                            activity.answerAdapter.setQuestionerInfo(user)
                            // The avatar frame and the achievement icon are each shown only when a
                            // value exists and are hidden otherwise, which clears what an earlier
                            // load may have shown.
                            activity.binding.ivAvatarQuestioner.loadCircle(user.avatar)

                            if (!user.avatar_frame.isNullOrBlank()) {
                                activity.binding.headQuestioner.visible()
                                activity.binding.headQuestioner.loadImageDefaults(user.avatar_frame)
                            } else {
                                activity.binding.headQuestioner.gone()
                            }

                            if (user.achievement?.icon != null) {
                                user.achievement?.icon?.let {
                                    activity.binding.ivAchiveQuestioner.visible()
                                    activity.binding.ivAchiveQuestioner.loadImageDefaults(it)
                                }
                            } else {
                                activity.binding.ivAchiveQuestioner.gone()
                            }
                            activity.binding.tvNameQuestioner.text =
                                user.nick_name
                            // create_time is compared against a millisecond value divided by 1000,
                            // so it is handled here as seconds. The time label is the relative
                            // time followed by a location part.
                            beans.create_time?.let { time ->
                                val timeAgoString: String =
                                    DateUtil.formatTimeAgo(time.toLong())

                                // The QAManager origin is used when the address is blank or the
                                // post is older than a fixed cutoff day parsed by TimeUtils.
                                // Otherwise the address follows the "来自" prefix.
                                val ipServer: String = if (beans.address.isNullOrBlank()) {
                                    QAManager.getInstance().origin
                                } else if (time.toLong() < TimeUtils.string2Millis("2022-07-22", "yyyy-MM-dd") / 1000) {
                                    QAManager.getInstance().origin
                                } else {
                                    "来自${beans.address}"
                                }
                                activity.binding.tvTimeQuestioner.text = "${timeAgoString} ${ipServer}"
                            }
                            activity.binding.tvBadge.text =
                                (beans.question ?: "")

                            // When sourceType is 1 and an accepted answer exists, the accepted one
                            // is left out of the count: answer_num 5 shows 4. In every other case
                            // answer_num is shown as it is and can be null.
                            val commentCount: Int? = if (QAAnswerDetailActivity.sourceType == 1) {
                                if (detailBean.accept_answer_detail != null && detailBean.accept_answer_detail?.is_accepted == true) {
                                    (beans.answer_num ?: 0) - 1
                                } else {
                                    beans.answer_num ?: 0
                                }
                            } else {
                                beans.answer_num
                            }

                            if (QAAnswerDetailActivity.isQuestionMode) {
                                activity.binding.tvAnswerNum.text =
                                    "全部回答 · ${commentCount}"
                            } else {
                                activity.binding.tvAnswerNum.text =
                                    "全部评论 · ${commentCount}"
                            }

                            // The reply badge on the menu uses the raw answer_num, not the
                            // adjusted count above.
                            activity.binding.answerMenu.setReplyNum(detailBean.question_detail?.answer_num ?: 0)
                        }

                        beans.reward?.let { rewardX ->
                            val rewardAnswer = rewardX.toInt()
                            // Shows 80% of the reward, cut down to a whole number: 25 gives 20.0,
                            // shown as "20", and 7 gives 5.6, shown as "5".
                            activity.binding.tvQuestionGold.text = (rewardAnswer * 0.80).toInt().toString()
                        }
                    }

                    // Replaces the whole list instead of appending to it. The footer is shown only
                    // when refresh is true.
                    detailBean.answer_detail?.let { answerData ->
                        answerData.list?.let { beans ->
                            activity.answerAdapter.footerVisible = refresh ?: false
                            activity.answerAdapter.replaceData(beans)
                            activity.answerAdapter.notifyDataSetChanged()
                            activity.answerAdapter.setOnAnswerActionListener(
                                AnswerActionListener(
                                    detail,
                                    this,
                                    refresh,
                                    detail
                                )
                            )
                        }
                    }
                }
            }

            // The adopt section is hidden when there is no accepted answer and the viewer is not
            // the author. It is also hidden when the viewer is the author but there are no answers
            // and none is accepted. Otherwise it appears only in question mode with a non-null
            // user id.
            if (detail?.accept_answer_detail == null && detail?.question_detail?.user_id != UserSession.userId) {
                activity.binding.clAdopt.gone()
            } else if (detail?.question_detail?.user_id == UserSession.userId && detail?.answer_detail?.list?.isEmpty() == true && detail?.accept_answer_detail == null) {
                activity.binding.clAdopt.gone()
            } else {
                if (QAAnswerDetailActivity.isQuestionMode) {
                    detail?.let { bean ->
                        bean.question_detail?.let { beans ->
                            beans.user_id?.let { userId ->
                                activity.binding.clAdopt.visible()
                                activity.showAcceptedAnswer(bean, userId)
                            }
                        }
                    }
                } else {
                    activity.binding.clAdopt.gone()
                }
            }
            // 审核中
            if ((detail?.question_detail?.audit_level
                    ?: 0) == 3 && detail?.question_detail?.user_id == UserSession.userId
            ) {
                // Reached only when audit_level is 3 and the viewer is the author. speed_verify
                // chooses the icon and sets activity.auditing, which then decides whether the rule
                // text shows.
                val isSpeed = detail?.question_detail?.speed_verify == true
                if (isSpeed) {
                    activity.binding.ivAuditSpeed.setImageResource(R.drawable.icon_qa_auditing)
                    activity.auditing = true
                } else {
                    activity.binding.ivAuditSpeed.setImageResource(R.drawable.icon_qa_audit_speed)
                    activity.auditing = false
                }
                if (activity.auditing) {
                    activity.binding.tvUserRule.visible()
                } else {
                    activity.binding.tvUserRule.gone()
                }
                // The speed-audit icon and the rule text get their listeners only in this state.
                activity.binding.ivAuditSpeed.setOnClickListener(AnswerMenuClickListener(this, detail!!))
                activity.binding.tvUserRule.setOnClickListener(AuditRuleClickListener(this, detail))

                // While under audit, the answer menu and input bar are replaced by the error
                // panel.
                activity.binding.answerMenu.gone()
                activity.binding.viewInput.gone()
                activity.binding.clError.visible()

                activity.binding.clAnswerMenu.gone()
                activity.binding.clSpace.gone()
            } else {
                // The else branch shows these views again, which is needed because the same views
                // are reused across reloads.
                activity.binding.clAnswerMenu.visible()
                activity.binding.clError.gone()

                activity.binding.answerMenu.visible()
                activity.binding.viewInput.visible()

                activity.binding.clSpace.visible()
            }

            // The runnable is posted to viewInput instead of being run at once.
            if (activity.showKeyboard) {
                activity.binding.viewInput.post(
                    ReloadRunnable(this)
                )
            }

            // The flag is cleared after each successful load, so the keyboard request applies to
            // one load only.
            activity.showKeyboard = false
        } else {
            // On failure, a failed load-more shows llExtra, while any other failure shows llNoNet.
            // Each branch hides the other view.
            if (isLoadMore == true) {
                activity.binding.llNoNet.gone()
                activity.binding.llExtra.visible()
            } else {
                activity.binding.llExtra.gone()
                activity.binding.llNoNet.visible()
            }
        }
    }
}
