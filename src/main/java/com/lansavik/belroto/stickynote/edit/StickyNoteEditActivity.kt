/*
 * Edits a single sticky note. It either creates a new note or changes one passed in as JSON, using
 * a 60-character text box, a horizontal strip of selectable templates and a pin toggle. initData
 * picks the mode and records a saved baseline of content, template and pin flag. The text watcher,
 * template clicks and pin clicks compare the screen against that baseline to dim or enable the
 * save button. Saving sends the fields through Repository.operatorMemo, then notifies the chat
 * channel, missions and a shared LiveData before finishing. Back navigation uses the same baseline
 * to choose between leaving at once and asking about unsaved changes.
 */
package com.lansavik.belroto.stickynote.edit

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.collection.ArrayMap
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.Repository
import binder.TemplateItem
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.StickyInfo
import com.lansavik.belroto.bean.StickyTemplateInfo
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.BooleanLiveDataHolder
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.DensityUtil2
import com.lansavik.belroto.util.DialogManager
import com.lansavik.belroto.util.NinePatchFactory
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.launchExt
import app.dialog.ExploreRewardDialog
import kotlinx.android.synthetic.main.activity_sticky_note_edit.*
import app.log.Logger
import app.pager.CommonAdapter
import app.pager.ItemClickListener
import app.pay.ChatMessageHelper
import app.pay.TaskManager
import plan365.ActionCode
import plan365.MissionManager
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import java.util.Date

class StickyNoteEditActivity : BaseActivity() {

    /**
     * Caret position to restore after the text is cut back to 60 characters. beforeTextChanged
     * writes it while cursorTrackingEnabled is true and caps it at 60.
     */
    private var cursorPosition: Int = 0

    /**
     * Set by isTouchOutsideEditText to the focused field, so a tap elsewhere can clear that
     * field's focus.
     */
    var focusedEditText: EditText? = null

    private var fromExplore = false

    private var guideId = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_sticky_note_edit
    }

    /**
     * Server id of the note being edited. It stays -1 in add mode, and it is sent as "id" only
     * when it is not -1.
     */
    private var noteId = -1

    /**
     * The adapter below wraps this same list, so setting select on its items and then calling
     * notifyDataSetChanged redraws the strip.
     */
    private var templateList = UserSession.getStickyNoteTemplates()

    private var templateAdapter = CommonAdapter(templateList).register(TemplateItem::class.java)

    /**
     * Template currently chosen on screen, sent as "templateid". It stays -1 only when neither the
     * template list nor a passed-in note sets it.
     */
    private var templateId = -1

    /**
     * The mode values 1 and 2 are sent to the server as "operatorflag". They also steer the
     * analytics event names and the save behavior.
     */
    private val addMode = 1

    private val editMode = 2

    private var currentMode = addMode

    /**
     * Cleared while the watcher truncates the text itself, so the nested text change neither moves
     * cursorPosition nor shows the limit toast again.
     */
    private var cursorTrackingEnabled = true

    private var updatedBy = ""

    private var updatedAt = ""

    /**
     * Baseline of the last saved state. onBackPressed and updateSaveButton treat any difference
     * from these three values as unsaved changes.
     */
    private var savedContent = ""
    private var savedTemplateId = -1
    private var savedTopFlag = 1

    /**
     * Acts only in edit mode. The button gets full opacity and is clickable when content, template
     * or pin differ from the baseline; otherwise it gets 0.6 alpha and is not clickable. In add
     * mode only the text watcher sets the alpha. Example: with "abc", template 3 and pinned saved,
     * unpinning gives currentTopFlag 0 against 1, so the button turns active.
     */
    private fun updateSaveButton() {
        if (currentMode == editMode) {
            val currentTopFlag = if (sticky_note_edit_istop.isChecked) 1 else 0
            val text: String = sticky_note_edit_text.text.toString()
            if (savedContent != text || templateId != savedTemplateId || savedTopFlag != currentTopFlag) {
                sticky_note_edit_sure.alpha = 1f
                sticky_note_edit_sure.isClickable = true

            } else {
                sticky_note_edit_sure.alpha = 0.6f
                sticky_note_edit_sure.isClickable = false

            }

        }
    }


    /**
     * Raised while initData loads an existing note's text, so the limit toast is suppressed during
     * that programmatic setText. Both the watcher and initData lower it again.
     */
    private var hasExistingNote = false

    /**
     * Deselects every template, so the caller can then mark exactly one.
     */
    private fun clearTemplateSelection() {
        templateList.forEach { it.select = false }
    }
    /**
     * Wires the focus, save, back, text and pin listeners; initView calls it.
     */
    private fun bindEditorListeners() {
        sticky_note_edit_text.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (currentMode == addMode) {
                    Analytics.trackEvent("Memo.Add.InputBox.CK")

                } else {
                    Analytics.trackEvent("Memo.Edit.InputBox.CK")

                }
            }
        }

        sticky_note_edit_sure.setOnClickListener {
            if (currentMode == addMode) {
                Analytics.trackEvent("Memo.ADD.Save.CK")

            } else {
                Analytics.trackEvent("Memo.Edit.Save.CK")

            }
            saveContent()
        }
        sticky_note_edit_back.setOnClickListener {
            if (currentMode == addMode) {
                Analytics.trackEvent("Memo.ADD.Return.CK")
            } else {
                Analytics.trackEvent("Memo.Edit.Return.CK")
            }
            onBackPressed()
        }

        sticky_note_edit_text.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    if (s.toString().isNotEmpty()) {
                        sticky_note_edit_sure.alpha = 1f
                    } else {
                        sticky_note_edit_sure.alpha = 0.6f
                    }

                    // Example: pasting into 58 characters to reach 65 shows the toast, then keeps
                    // the first 60. The nested afterTextChanged from setText sees 60 with tracking
                    // off, so it neither toasts nor truncates again.
                    val current = s.toString().length
                    if (current >= 60) {
                        if (!hasExistingNote && cursorTrackingEnabled) {
                            val word = Toast.makeText(
                                this@StickyNoteEditActivity,
                                "输入字数已达上限",
                                Toast.LENGTH_SHORT
                            )
                            word.setGravity(Gravity.CENTER, 0, 0)
                            word.show()
                            if (currentMode == addMode) {
                                Analytics.trackEvent("Memo.Add.WordCountlimit.IM")
                            } else {
                                Analytics.trackEvent("Memo.Edit.WordCountlimit.IM")
                            }
                        }
                        // Lowered on every call that reaches the limit, as well as in initData.
                        hasExistingNote = false

                        if (current > 60) {
                            cursorTrackingEnabled = false
                            sticky_note_edit_text.setText(
                                s.toString().toCharArray(),
                                0,
                                60
                            )
                            // Restores the caret recorded before the change, since setText would
                            // otherwise move it.
                            sticky_note_edit_text.setSelection(cursorPosition)
                            cursorTrackingEnabled = true
                        }
                    }
                    updateSaveButton()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if (cursorTrackingEnabled) {
                    // start + after is where the caret sits after the insertion. For example,
                    // start 59 with 3 characters inserted gives 62, which is capped to 60 to stay
                    // inside the truncated text.
                    cursorPosition = start + after
                    if (cursorPosition > 60) {
                        cursorPosition = 60
                    }
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        // isChecked is read here as the new state and reported as isOn; the save button is then
        // rechecked against the saved pin flag.
        sticky_note_edit_istop.setOnClickListener {

            if (!sticky_note_edit_istop.isChecked) {
                if (currentMode == addMode) {
                    Analytics.trackEvent("Memo.Add.Topping.CK", "isOn", "false")
                } else {
                    Analytics.trackEvent("Memo.Edit.Topping.CK", "isOn", "false")
                }
            } else {
                if (currentMode == addMode) {
                    Analytics.trackEvent("Memo.Add.Topping.CK", "isOn", "true")
                } else {
                    Analytics.trackEvent("Memo.Edit.Topping.CK", "isOn", "true")
                }
            }
            updateSaveButton()
        }

    }

    /**
     * Returns true only for an EditText and a touch on or beyond its edges in window coordinates.
     * Any other focused view, or none, gives false. Points exactly on an edge count as outside
     * because of the <= and >= tests.
     */
    private fun isTouchOutsideEditText(view: View?, event: MotionEvent): Boolean {
        if (view != null && view is EditText) {
            focusedEditText = view
            val location = intArrayOf(0, 0)
            view.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            val bottom = top + view.height
            val right = left + view.width
            return event.x <= left || event.x >= right || event.y <= top || event.y >= bottom
        }
        return false
    }

    /**
     * On ACTION_DOWN outside the focused EditText, clears that field's focus before normal
     * dispatch. Every other event goes straight to the window, and then to onTouchEvent if the
     * window does not handle it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null || ev.action != MotionEvent.ACTION_DOWN) {
            return window.superDispatchTouchEvent(ev) || onTouchEvent(ev)
        }
        if (isTouchOutsideEditText(currentFocus, ev)) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            focusedEditText?.clearFocus()
        }

        return super.dispatchTouchEvent(ev)
    }

    /**
     * 加载便签模版
     */
    private fun loadTemplateImages(templateInfo: StickyTemplateInfo) {
        // Loads the template's detail image as a bitmap and wraps it in a nine-patch with the
        // template's top, left, bottom and right insets, so the header background stretches. The
        // icon loads separately into its own view. Both loads are asynchronous and complete after
        // this method returns.
        Glide.with(this).asBitmap()
            .load(templateInfo.imgDetail)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap, transition: Transition<in Bitmap>?
                ) {
                    val nP = NinePatchFactory.createNinePatchDrawable(
                        null,
                        resource,
                        templateInfo.detailTop,
                        templateInfo.detailLeft,
                        templateInfo.detailBottom,
                        templateInfo.detailRight,
                        null
                    )
                    sticky_note_edit_top_bg.setImageDrawable(nP)
                }
            })
        Glide.with(this).load(templateInfo.icon).into(sticky_note_edit_top_img)
    }

    /**
     * 保存便签内容
     */
    private fun saveContent() {
        // Empty text returns before any loading dialog or request, so an empty note is not sent.
        val content: String = sticky_note_edit_text.text.toString()
        if (content.isEmpty()) {
            return
        }

        showDefaultLoading()

        // The request body holds the content, a pin flag of 1 or 0, the template id, the mode as
        // operatorflag and the session's pair id. It also holds the id, but only when editing an
        // existing note.
        val params = ArrayMap<String, Any?>()
        params["content"] = content
        params["topflag"] = if (sticky_note_edit_istop.isChecked) 1 else 0
        params["templateid"] = templateId
        params["operatorflag"] = currentMode
        params["pairid"] = UserSession.getPairId()
        if (noteId != -1) {
            params["id"] = noteId
        }

        lifecycleScope.launchExt({
            Repository.operatorMemo(params)
        }, {
            if (currentMode == addMode || currentMode == editMode) {
                ChatMessageHelper.instance
                    .sendCmdWithData("memoAdd", true, "")
            }

            Logger.info("Mission365","complete mission add_memo---isAdd:"+(currentMode == addMode).toString())
            // Only a new note counts toward the sticky-note mission.
            if (currentMode == addMode) {
                MissionManager.instance.reportMission(this@StickyNoteEditActivity, ActionCode.STICKY_NOTE.code)
            }

            // A new note saved from the explore flow waits for the task result before anything
            // closes. The reward dialog joins dialogQueue only while the activity is alive, and
            // finishing waits until that dialog is dismissed.
            if (currentMode == addMode && fromExplore) {
                val taskManager = TaskManager.instance
                taskManager.requestTaskResult(guideId) { explainStr ->
                    dismissLoadingDialog()
                    setResult(Activity.RESULT_OK)
                    // Moving the baseline to the saved values keeps onBackPressed from treating
                    // the just-saved note as unsaved.
                    savedTemplateId = templateId
                    savedContent = sticky_note_edit_text.text.toString()
                    BooleanLiveDataHolder.liveData.postValue(true)
                    val dialog = ExploreRewardDialog(
                        this,
                        this,
                        guideId,
                        explainStr,
                        onClose = {},
                        onDismiss = {
                            fromExplore = false
                            finish()
                        }
                    )
                    if(!this.isFinishing && !this.isDestroyed){
                        dialogQueue.addDialog(dialog)
                    }

                }
            } else {
                setResult(Activity.RESULT_OK)
                savedTemplateId = templateId
                savedContent = sticky_note_edit_text.text.toString()
                BooleanLiveDataHolder.liveData.postValue(true)
                dismissLoadingDialog()
                finish()
            }
        }, { e ->
            if (e.message.toString().contains("Internal")) {
                BooleanLiveDataHolder.liveData.postValue(true)
                ToastUtil.showToast("该便利贴已被对方删除!")
            } else {
                ToastUtil.showToast(e.message.toString())
            }
            dismissLoadingDialog()
        })
    }

    /**
     * 展示弹窗，编辑完成但没有保存
     */
    private fun showUnsavedDialog() {
        // Confirm calls saveContent, which still returns early on empty text. Leave finishes the
        // activity; in the explore flow it first asks again with a continue/quit dialog, and only
        // quit finishes.
        if (currentMode == addMode) {
            Analytics.trackEvent("Memo.ADD.Unsaved.IM")
        } else {
            Analytics.trackEvent("Memo.Edit.Unsaved.IM")
        }

        DialogManager.showBaseDialog(
            this, "提示", "还未保存便签", "保存", "离开", null, false, {
                if (currentMode == addMode) {
                    Analytics.trackEvent("Memo.ADD.Unsaved.CK", "action", "confirm")
                } else {
                    Analytics.trackEvent("Memo.Edit.Unsaved.CK", "action", "confirm")
                }
                saveContent()
            }, {
                if (currentMode == addMode) {
                    Analytics.trackEvent("Memo.ADD.Unsaved.CK", "action", "cancel")
                } else {
                    Analytics.trackEvent("Memo.Edit.Unsaved.CK", "action", "cancel")
                }

                if (fromExplore) {
                    DialogManager.createDialog(
                        this@StickyNoteEditActivity,
                        "提示",
                        resources.getString(R.string.string_next_guide_tips),
                        "继续", "退出", null, false, null, null, null, null, {
                            Analytics.trackEvent("MemoExplore.Quit.CK", "type", "继续", "page", "返回")
                        }, {
                            Analytics.trackEvent("MemoExplore.Quit.CK", "type", "退出", "page", "返回")
                            finish()
                        }).show()
                } else {
                    finish()
                }

            })
    }

    override fun initView() {
        // The save button starts dimmed. The spacing decoration, the template click handler and
        // the editor listeners are installed after it.
        sticky_note_edit_sure.alpha = 0.6f

        sticky_note_edit_recycler.addItemDecoration(ItemOffsetDecoration())
        templateAdapter.setOnItemClickListener(object : ItemClickListener<Any> {
            // A click marks only the tapped template, reloads the header images, records its id as
            // templateId and rechecks the save button. In edit mode, picking the saved template
            // again dims the button.
            override fun onItemClick(t: Any?, position: Int) {
                if (currentMode == addMode) {
                    Analytics.trackEvent("Memo.Add.Template.CK", "templateName", templateList[position].id.toString())
                } else {
                    Analytics.trackEvent("Memo.Edit.Template.CK", "templateName", templateList[position].id.toString())
                }
                clearTemplateSelection()
                templateList[position].select = true
                val templateInfo = templateList[position]
                loadTemplateImages(templateInfo)
                templateId = templateInfo.id
                templateAdapter.notifyDataSetChanged()
                updateSaveButton()
            }

        })
        bindEditorListeners()
    }

    /**
     * Add mode is the default, and an "exitList" JSON extra switches to edit mode. The first
     * template is preselected and taken as the saved template; in edit mode the note's own
     * template replaces it.
     */
    override fun initData() {
        fromExplore = intent.getBooleanExtra("isFromExplore", false)
        guideId = intent.getIntExtra("guideId", 0)

        if (templateList.isNotEmpty()) {
            clearTemplateSelection()
            templateList[0].select = true
            savedTemplateId = templateList[0].id
            templateId = templateList[0].id
            loadTemplateImages(templateList[0])
        }
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        sticky_note_edit_recycler.layoutManager = layoutManager
        sticky_note_edit_recycler.adapter = templateAdapter

        //编辑模式下
        val stickyString = intent.getStringExtra("exitList")
        if (stickyString != null) {
            hasExistingNote = true
            val stickyInfo: StickyInfo = Gson().fromJson(stickyString, StickyInfo::class.java)
            currentMode = editMode
            noteId = stickyInfo.id
            templateId = stickyInfo.templateId
            // hasExistingNote is raised around this setText, so the watcher shows no limit toast
            // for a loaded note of 60 or more characters. Longer content is still cut to 60.
            sticky_note_edit_text.setText(stickyInfo.content.toCharArray(), 0, stickyInfo.content.length)
            hasExistingNote = false
            clearTemplateSelection()
            // If the note's template is not in the list, none is selected and the header keeps the
            // first template's images. templateId still holds the note's value.
            for (i in templateList.indices) {
                if (templateId == templateList[i].id) {
                    templateList[i].select = true
                    loadTemplateImages(templateList[i])
                    break
                }
            }
            // This only unchecks the box; a top value of 1 leaves the checkbox as it already was.
            if (stickyInfo.top != 1) {
                sticky_note_edit_istop.isChecked = false
            }

            // The baseline is taken from the note, so an untouched edit screen compares equal and
            // its save button starts dimmed.
            savedTopFlag = stickyInfo.top
            savedContent = stickyInfo.content
            savedTemplateId = stickyInfo.templateId
            updatedBy = stickyInfo.updateBy ?: UserSession.mainBean?.nickName ?: ""
            updatedAt = stickyInfo.updateAt
        }
        // In add mode the author comes from the session and the time from the current clock. Edit
        // mode keeps the note's own values.
        if (currentMode == addMode) {
            updatedBy = UserSession.mainBean?.nickNameSelf ?: ""
            updatedAt = DateUtil.formatDateWith(Date(), DateUtil.dateTimeMinuteFormat)
            Analytics.trackEventOnce("Memo.Add.IM")
        } else {
            Analytics.trackEventOnce("Memo.Edit.IM")
        }
        templateAdapter.notifyDataSetChanged()
        updateSaveButton()
    }


    /**
     * Gives each template 16dp of spacing on the left and top. The last one also gets 16dp on the
     * right, so the strip ends with a margin.
     */
    class ItemOffsetDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View,
            parent: RecyclerView, state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val layoutManager: RecyclerView.LayoutManager? = parent.layoutManager
            layoutManager?.let {
                val position = parent.getChildAdapterPosition(view)
                // Last item has a right margin
                if (position == it.itemCount - 1) {
                    outRect.set(
                        DensityUtil2.dpToPxInt(16),
                        DensityUtil2.dpToPxInt(16),
                        DensityUtil2.dpToPxInt(16), 0
                    )
                } else {
                    outRect.set(
                        DensityUtil2.dpToPxInt(16),
                        DensityUtil2.dpToPxInt(16),
                        0, 0
                    )
                }
            }
        }
    }

    /**
     * RESULT_OK is set first, so the caller receives it however the screen closes. If both the
     * saved and the current content are empty, the screen leaves directly, after a quit
     * confirmation in the explore flow. Otherwise any difference in content, template or pin opens
     * showUnsavedDialog.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        sticky_note_edit_text.clearFocus()

        val currentTopFlag = if (sticky_note_edit_istop.isChecked) 1 else 0
        // In add mode savedContent stays empty until a save. An empty box therefore leaves without
        // a prompt even if the template or pin changed.
        if (savedContent.isEmpty() && sticky_note_edit_text.text.toString().isEmpty()) {
            //为空
            if (fromExplore) {
                DialogManager.createDialog(
                    this@StickyNoteEditActivity,
                    "提示",
                    resources.getString(R.string.string_next_guide_tips),
                    "继续", "退出", null, false, null, null, null, null, {
                        Analytics.trackEvent("MemoExplore.Quit.CK", "type", "继续", "page", "返回")
                    }, {
                        Analytics.trackEvent("MemoExplore.Quit.CK", "type", "退出", "page", "返回")
                        super.onBackPressed()
                    }).show()
                return
            } else {
                super.onBackPressed()
                return
            }
        }
        if (savedContent != sticky_note_edit_text.text.toString()) {
            showUnsavedDialog()
        } else {
            // Example: in edit mode with unchanged text, switching from template 3 to template 5
            // fails this test and asks about saving.
            if (templateId == savedTemplateId && savedTopFlag == currentTopFlag) {
                super.onBackPressed()
            } else {
                showUnsavedDialog()
            }
        }
    }


    /**
     * RESULT_OK is set here too, matching onBackPressed and a successful save.
     */
    override fun onDestroy() {
        setResult(Activity.RESULT_OK)
        super.onDestroy()
    }
}
