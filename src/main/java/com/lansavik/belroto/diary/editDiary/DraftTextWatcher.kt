/*
 * Watches the diary text field and saves the draft after every edit. Text longer than 2000
 * characters is cut back first. When the field ends up empty, the data stored for this date is
 * deleted on the main thread. Each raw change is also passed to the emoji view.
 */
package com.lansavik.belroto.diary.editDiary

import android.text.Editable
import android.text.TextWatcher
import com.lansavik.belroto.util.ToastUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class DraftTextWatcher(
    private val activity: AddOrEditDiaryNewActivity
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        s?.let { editable ->
            val text = editable.toString()
            // Shows a toast, keeps the first 2000 characters and puts the cursor at the end, so
            // pasting 2010 characters leaves 2000. The setText call runs this watcher again, and
            // that second pass sees exactly 2000 and skips the cut.
            if (text.length > 2000) {
                ToastUtil.showToast("输入字数已达到2000字上限")
                val result = activity.binding.etContent.text.subSequence(0, 2000)
                activity.binding.etContent.setText(result)
                activity.binding.etContent.setSelection(2000)
            }
            activity.saveToDataBase()
            // Reads the field after any cut, so the emptiness check sees the text that was saved.
            val textNow = activity.binding.etContent.text.toString()
            if (textNow.isEmpty()) {
                GlobalScope.launch(Dispatchers.Main) {
                    DelayedTextCheck(activity).run()
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        s?.let {
            // Passes the same start, before and count offsets to the emoji view, so it gets each
            // change as it happens.
            activity.binding.emojiView.dispatchTextChange(it, start, before, count)
        }
    }
}
