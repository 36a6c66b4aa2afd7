/*
 * Edits one album passed in under the "data" extra: the user can rename it, change its cover or
 * delete it, and the outcome goes back to the caller through setResult. The name field, the rename
 * dialog and the cover picker result all change currentAlbum in place, and each of them sets
 * modified when the value really changes. finish is overridden to ask for confirmation while
 * modified is true. For that reason, every intended exit clears modified before calling finish.
 * Network calls run through launchIOWithErrorText and switch to Main before they touch the UI.
 */
package com.lansavik.belroto.album.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.BaseBean
import com.lansavik.belroto.bean.PhotoAlbumBean
import com.lansavik.belroto.util.CoroutineScopeKtx
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.ImageLoadUtil
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.view.anniversary.NiceImageView

import shadow.ShadowDrawableUtil

import app.dialog.AlbumRenameDialog
import app.dialog.AlbumUpdateAlertDialog

import app.http.ApiManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PhotoAlbumEditActivity : BaseActivity(), View.OnClickListener{
    /**
     * True once any edit differs from the stored value. It is cleared only just before a
     * deliberate finish, so undoing an edit by hand does not reset it.
     */
    private var modified = false
    /**
     * Stays null when the intent has no "data" extra; delete, save and rename then return without
     * doing anything.
     */
    private var currentAlbum : PhotoAlbumBean.AlbumListBean?= null
    /**
     * The three dialogs are built lazily on first use and reused afterwards, so the callbacks
     * written at creation time are the ones that run on every later show.
     */
    private var albumNameDialog : AlbumRenameDialog?= null
    private var exitDialog: AlbumUpdateAlertDialog? = null
    private var deleteDialog: AlbumUpdateAlertDialog? = null


    /**
     * A status of 200 with data true counts as success and returns isDelete=true. A status of
     * 20003 shows the server message but still closes the same way. Any other reply shows the
     * message, or an empty toast if there is none, and keeps the screen open.
     */
    private fun  deleteAlbum() {
        val album = currentAlbum ?: return
        showDefaultLoading()
        CoroutineScopeKtx.launchIOWithErrorText(lifecycleScope,onError ={
            dismissLoadingDialog()
            ToastUtil.showToast("删除相册失败")
        }){
            val u: BaseBean<Boolean>? = ApiManager.getApi().deleteAlbum(album.id!!)
            // Dismissing the loading dialog, showing toasts, setResult and finish all touch the
            // UI, so this block must run on Main rather than on the IO dispatcher.
            withContext(Dispatchers.Main) {
                dismissLoadingDialog()
                if (u?.status== 200 && u.data == true) {
                    Reporter.trackShuShuEvent("album_op","action","删除")
                    // Without this reset, the overridden finish would show the exit dialog instead
                    // of closing after a successful delete.
                    modified = false
                    val intent = Intent().apply {
                        putExtra("isDelete",true)
                    }
                    setResult(RESULT_OK,intent)
                    finish()
                } else {
                    ToastUtil.showToast(u?.msg ?: "")
                    if (u?.status == 20003){
                        modified = false
                        val intent = Intent().apply {
                            putExtra("isDelete", true)
                        }
                        setResult(RESULT_OK,intent)
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Saves even when nothing changed, because modified is not checked here. On success it returns
     * the edited album under "data"; a 20003 reply is reported to the caller as a deletion.
     */
    private fun editAlbum() {
        val album = currentAlbum ?: return
        showDefaultLoading()
        CoroutineScopeKtx.launchIOWithErrorText(lifecycleScope,onError = {
            dismissLoadingDialog()
            ToastUtil.showToast("保存失败")
        }){
            // The id, cover and name come from currentAlbum, which the name field, the rename
            // dialog and the cover picker all change in place. An album with no cover sends 0.
            val u: BaseBean<Boolean>? = ApiManager.getApi().editAlbum(album.id!!,album.cover_id ?: 0,album.album_name!!)
            withContext(Dispatchers.Main) {
                dismissLoadingDialog()
                if (u?.status== 200 && u.data == true) {
                    Reporter.trackShuShuEvent("album_op","action","编辑")
                    modified = false
                    val intent = Intent().apply {
                        putExtra("data",currentAlbum)
                    }
                    setResult(RESULT_OK,intent)
                    finish()
                } else {
                    ToastUtil.showToast(u?.msg ?: "")
                    if (u?.status == 20003){
                        modified = false
                        val intent = Intent().apply {
                            putExtra("isDelete", true)
                        }
                        setResult(RESULT_OK,intent)
                        finish()
                    }
                }
            }
        }
    }


    /**
     * Confirming the dialog runs deleteAlbum. The isShowing check stops repeated taps from showing
     * it twice.
     */
    private fun showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = AlbumUpdateAlertDialog(this,"确认要删除该相册吗","删除后，相册中的图片将被一起删除") {
                deleteAlbum()
            }
        }

        if (deleteDialog!= null && !deleteDialog!!.isShowing) {
            deleteDialog?.show()
        }
    }

    private fun showExitDialog() {
        if (exitDialog == null) {
            // The callback clears modified first, so the finish call below goes straight through
            // the override to super.finish instead of reopening this dialog.
            exitDialog = AlbumUpdateAlertDialog(this,"确认要退出吗","退出后，内容将不会被保存") {
                modified = false
                finish()
            }
        }

        if (exitDialog!= null && !exitDialog!!.isShowing) {
            exitDialog?.show()
        }
    }

    /**
     * The dialog is created with the name at first open. Because the name field may change the
     * name afterwards, updateName refreshes it before every show.
     */
    private fun showAlbumNameDialog() {
        if (currentAlbum == null) {
            return
        }
        if (albumNameDialog == null) {
            albumNameDialog = AlbumRenameDialog(this, currentAlbum?.album_name!!){
                // Comparing before assigning means that confirming the unchanged name leaves
                // modified as it was.
                if (currentAlbum?.album_name != it) {
                    modified = true
                }
                currentAlbum?.album_name = it
            }
        }
        if (albumNameDialog != null && !albumNameDialog!!.isShowing) {
            albumNameDialog?.updateName(currentAlbum?.album_name?:"")
            albumNameDialog?.show()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_photo_edit_layout
    }

    /**
     * While there are unsaved edits, any call to finish, including the back button, shows the
     * confirmation dialog instead of closing.
     */
    override fun finish() {
        if (modified){
            showExitDialog()
            return
        }
        super.finish()
    }

    /**
     * If the text watcher is already attached, setText runs it with the same name, so modified
     * stays false.
     */
    override fun initData() {
        intent.extras?.let {
            if (it.containsKey("data")) {
                currentAlbum = it.getParcelable("data")
            }
        }
        currentAlbum?.let {
            currentAlbum?.let { album ->
                findViewById<EditText>(R.id.et_photo_name).setText(album.album_name)
                val img :NiceImageView= findViewById(R.id.img_photo_album_edit_cover)
                ImageLoadUtil.loadImage(img,album.cover)
            }
        }
    }

    /**
     * Wires the back, cover, save and delete views to onClick and adds a shadow background to the
     * cover frame.
     */
    override fun initView() {
        Reporter.trackEventOnce("Album.Edit.IM")
        findViewById<ImageView>(R.id.photo_edit_back).setOnClickListener(this)
        ShadowDrawableUtil.applyShadowBackground(findViewById<RelativeLayout>(R.id.fl_album_edit_cover),Color.parseColor("#FFFFFF"),
            DimenUtil.dpToPxInt(14),Color.parseColor("#12000000"),
            DimenUtil.dpToPxInt(1),0,0)
        findViewById<RelativeLayout>(R.id.fl_album_edit_cover).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_photo_album_edit_save).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_photo_album_edit_delete).setOnClickListener(this)

        findViewById<EditText>(R.id.et_photo_name).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Writing the text into currentAlbum lets editAlbum send the typed name. Example: the
            // name "Trip" is changed to "Trip2", so modified becomes true; deleting the "2"
            // restores "Trip" but modified stays true.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                   if (currentAlbum?.album_name!= s.toString()) {
                       modified = true
                   }
                    currentAlbum?.album_name = s.toString()
                }
            }
        })
    }

    /**
     * Request code 1001 is the one onClick uses to start the cover picker; other codes and
     * cancelled results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode== RESULT_OK) {
            when(requestCode) {
                1001-> {
                    data?.let {
                        if (it.hasExtra("selectId")) {
                            val id = it.getIntExtra("selectId",-1)
                            // Example: with cover_id 5 and selectId 8, modified becomes true. With
                            // no cover yet, any selection counts as a change.
                            if (currentAlbum?.cover_id==null || currentAlbum!!.cover_id!= id) {
                                modified = true
                            }
                            currentAlbum?.cover_id = id
                            // The cover URL is updated together with the id, so the returned album
                            // and the preview below both show the new cover.
                            currentAlbum?.cover = it.getStringExtra("selectUrl")
                            val img :NiceImageView= findViewById<NiceImageView>(R.id.img_photo_album_edit_cover)
                            ImageLoadUtil.loadImage(img,currentAlbum?.cover)
                        }
                    }
                }
            }
        }
    }

    /**
     * A tap on the cover sends the current album to AlbumCoverSelectActivity. Save and delete
     * record a click event before acting, and back goes through the overridden finish.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.fl_album_edit_cover->{
                val bundle = Bundle()
                //存放数据
                bundle.putParcelable("data",currentAlbum)
                val intent = Intent(this, AlbumCoverSelectActivity::class.java)
                intent.putExtras(bundle)
                startActivityForResult(intent, 1001)
            }
            R.id.photo_edit_back->{
                finish()
            }
            R.id.tv_photo_album_edit_save->{
                Reporter.trackEvent("Album.Edit.CK","pt","保存")
                editAlbum()
            }
            R.id.tv_photo_album_edit_delete->{
                Reporter.trackEvent("Album.Edit.CK","pt","删除")
                showDeleteDialog()
            }
        }
    }
}
