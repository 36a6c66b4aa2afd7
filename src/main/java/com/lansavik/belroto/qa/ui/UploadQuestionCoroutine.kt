/*
 * Sends a question built from the fragment's text, anonymity flag and reward to the fragment's
 * uploadQuestion, along with a JSON array of images. When fromWeb is set, the photo beans that
 * already have a url go into the array unchanged. Otherwise the photos are uploaded by path first,
 * and the returned keys become image, width and height objects. If the upload fails, the add-photo
 * entry is restored and a toast is shown.
 */
package com.lansavik.belroto.qa.ui

import android.text.TextUtils
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.bean.DiaryListItemContentBean
import com.lansavik.belroto.bean.MainBean
import com.lansavik.belroto.util.ToastUtil
import app.pay.FileUploadHelper

class UploadQuestionCoroutine (private val bean: MainBean,
                               private val fragment: QAQuestionCommitFragment){
    fun upload() {
        val params: MutableMap<String, Any?> = mutableMapOf()
        params["user_id"] = bean.userId
        params["question"] = fragment.content
        params["anonymous"] = fragment.anonymous
        params["reward_gold"] = fragment.rewardAmount
        if (fragment.fromWeb) {
            // Images already carry a URL: submit the ones that have one as they are
            var imgArr = JSONArray()
            for (i in  0 until fragment.photoList.size) {
                if (!TextUtils.isEmpty(fragment.photoList[i].url)) {
                    // The bean itself is added, not an image/width/height object as in the upload
                    // path.
                    imgArr.add(fragment.photoList[i])
                }
            }
            fragment.uploadQuestion(imgArr, params)
        } else {
            // Drop entries without a path (such as the add-photo placeholder) before uploading
            val it: MutableIterator<DiaryListItemContentBean.ImageBean> = fragment.photoList.iterator()
            while (it.hasNext()) {
                if (TextUtils.isEmpty(it.next().url)) {
                    // This removes entries from the fragment's own list, which is why the failure
                    // branch may add a placeholder back.
                    it.remove()
                }
            }
            val imgArr = JSONArray()
            FileUploadHelper.instance.uploadImagesByPath(fragment.photoList){ success, objectKey ->
                if(success){
                    for (i in 0 until fragment.photoList.size) {
                        // If objectKey is null, nothing is added and the question is still
                        // submitted with an empty image array.
                        if (objectKey != null) {
                            // Each key is paired with the photo at the same index, so keys must
                            // come back in photoList order.
                            val url = objectKey[i]
                            val obj = JSONObject()
                            obj["image"] = url
                            obj["width"] = fragment.photoList[i].width
                            obj["height"] = fragment.photoList[i].height
                            imgArr.add(obj)
                        }
                    }
                    fragment.uploadQuestion(imgArr, params)

                }else{
                    // This puts back the add-photo entry that was removed before the upload.
                    if (fragment.hasAddPlaceholder) fragment.photoList.add(DiaryListItemContentBean.ImageBean())
                    ToastUtil.showToast("图片上传失败")
                    fragment.dispatchIfActivityAlive()
                }
            }
        }
    }
}
