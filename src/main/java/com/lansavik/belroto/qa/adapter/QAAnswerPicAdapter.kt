/*
 * Shows the pictures of a question detail as a RecyclerView list and opens a full-screen preview
 * when one is tapped. The items come from the images URL list when it is non-null; otherwise they
 * come from image_objects, using each object's image field. Item count, binding and the click all
 * follow this same precedence. The adapter never notifies itself, so detail should be set before
 * the list is laid out.
 */
package com.lansavik.belroto.qa.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemQaDetailAnswerPictureBinding
import com.lansavik.belroto.activity.PhotoPreviewScaleActivity
import com.lansavik.belroto.bean.QADetailBean
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DensityUtil2
import com.lansavik.belroto.util.loadImageDefaults

class QAAnswerPicAdapter(val ctx: Context) :RecyclerView.Adapter<QAAnswerPicAdapter.PicViewHolder>() {
    var detail:QADetailBean? = null
    /**
     * The images size wins whenever that list exists, even if it is empty; for example, images
     * null and three image_objects give 3, and a null detail or question_detail gives 0.
     */
    override fun getItemCount(): Int = detail?.question_detail?.images?.size?:detail?.question_detail?.image_objects?.size?:0

    override fun onBindViewHolder(holder: PicViewHolder, pos: Int) {
        detail?.question_detail?.let { questionDetail ->
            questionDetail.images?.let { images -> holder.image.loadImageDefaults(images[pos], radius = DensityUtil2.dpToPxInt(8)) }
            // The fallback runs only when images is null, so a row never loads two pictures.
            if(questionDetail.images == null) questionDetail.image_objects?.let{ pics->
                holder.image.loadImageDefaults(pics[pos].image, radius = DensityUtil2.dpToPxInt(8))
            }
            holder.itemView.setOnClickListener {
                // When AppUtil.isRapidRepeat reports a repeated tap, the click does nothing.
                if(AppUtil.isRapidRepeat()) return@setOnClickListener
                questionDetail.images?.let { imageUrls ->
                    PhotoPreviewScaleActivity.launch(ctx, ArrayList(imageUrls), pos, holder.image)
                    // Returning here keeps the image_objects branch from launching a second
                    // preview.
                    return@setOnClickListener
                }
                questionDetail.image_objects?.let { imageUrls ->
                    val pics = imageUrls.mapTo(ArrayList()) { p-> p.image }
                    PhotoPreviewScaleActivity.launch(ctx, pics, pos, holder.image)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PicViewHolder {
        val binding = ItemQaDetailAnswerPictureBinding.inflate(LayoutInflater.from(ctx), parent, false)
        return PicViewHolder(binding)
    }

    inner class PicViewHolder(binding: ItemQaDetailAnswerPictureBinding) : RecyclerView.ViewHolder(binding.root) {
        val image = binding.ivPic

    }


}
