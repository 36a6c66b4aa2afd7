/*
 * Shows a photo dress item: an image from the bean, a tilt taken from the bean's extra data, and
 * an inner photo slot. That slot is filled from the cut image URL through Glide, or else from a
 * drawable chosen by the two sex fields of the session's main bean. A click updates the photo
 * guide, logs an event, opens the photo wall with the cut image, may play a click sound, and
 * removes the temporary dress.
 */
package com.lansavik.belroto.view.dress

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.PhotoWallActivity
import com.lansavik.belroto.bean.DressBean
import com.lansavik.belroto.util.AdHelper
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.UserSession
import app.mainpage.HomeViewModel

class DressPhotoView(val ctx: Context, val atts: AttributeSet?) : DressItemViewHolder(ctx, atts) {

    override fun onInit() {
        super.onInit()
        // Turned off so the item view, which bind may rotate, is not cut off at the bounds of this
        // holder.
        clipChildren = false
        clipToPadding = false
    }

    override fun createItemView(): View {
        // Inflated with no parent, so the layout root gets no layout params from a parent here.
        return LayoutInflater.from(context).inflate(R.layout.view_dress_photo, null, false)
    }

    override fun bind(goodsBean: DressBean) {
        val itemView = itemView ?: return
        val imgView: ImageView = itemView.findViewById(R.id.iv_photo_xk)
        // A null img falls back to this bundled file name.
        loadImage(imgView, goodsBean.img ?: "home_zp_03_img.png")
        goodsBean.extra?.also {
            // rate is read as degrees of clockwise tilt; for example rate 5 gives 5 degrees, and a
            // null rate gives 0, which is upright.
            itemView.rotation = (it.rate ?: 0).toFloat()
            // Without a cut image, both sex fields equal to 1 pick the g drawable and both equal
            // to 2 pick the l drawable. Any other pair picks the default. With no main bean the
            // slot keeps whatever image it already shows.
            if (it.imgCartoonCut.isNullOrEmpty()) {
                UserSession.mainBean?.let {
                    if (it.sexSelf == 1 && it.sexOther == 1) {
                        itemView.findViewById<ImageView>(R.id.iv_photo).setImageResource(R.drawable.home_zp_g_img)
                    } else if (it.sexSelf == 2 && it.sexOther == 2) {
                        itemView.findViewById<ImageView>(R.id.iv_photo).setImageResource(R.drawable.home_zp_l_img)
                    } else {
                        itemView.findViewById<ImageView>(R.id.iv_photo).setImageResource(R.drawable.home_zp_ql_img_default)
                    }
                }
            } else {
                Glide.with(itemView).load(it.imgCartoonCut).into(itemView.findViewById<ImageView>(R.id.iv_photo))
            }
        }

        itemView.setOnClickListener {
            UserSession.updatePhotoGuide()
            Analytics.trackEvent("Home.Photo.CK")
            // This cast requires the view's context to be a FragmentActivity.
            PhotoWallActivity.start(
                context as FragmentActivity,
                goodsBean.extra?.imgCartoonCut
            )
            if (UserSession.isBtnMusic()) {
                AdHelper.getInstance().playClickSound(ctx);
            }

            HomeViewModel.instance.removeTempDress()
        }
        // A long press on the item view is passed on as a long click of this holder view.
        itemView.setOnLongClickListener { performLongClick() }
    }
}
