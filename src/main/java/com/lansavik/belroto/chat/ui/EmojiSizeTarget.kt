/*
 * A Glide target that displays nothing and instead records the loaded drawable's intrinsic width,
 * height and alpha on the ChatEmojiCollectBean, which dispatchCollectEmoji needs before it will
 * send that emoji.
 */
package com.lansavik.belroto.chat.ui

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import com.lansavik.belroto.bean.ChatEmojiCollectBean
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.SimpleTarget
import app.pager.ViewHolder
import com.bumptech.glide.request.transition.Transition

class EmojiSizeTarget(val vh: ViewHolder, val data: ChatEmojiCollectBean) :
    SimpleTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        data.width = resource.intrinsicWidth
        data.height = resource.intrinsicHeight
        if (resource is GifDrawable) {
            // For a GIF, the alpha comes from a bitmap produced from the drawable rather than from
            // a bitmap the drawable holds.
            data.hasAlpha = resource.toBitmap().hasAlpha()
        } else {
            // Any drawable other than a GIF is cast to BitmapDrawable. Another type would throw
            // ClassCastException.
            data.hasAlpha = (resource as BitmapDrawable).bitmap.hasAlpha()
        }
    }
}
