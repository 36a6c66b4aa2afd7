/*
 * Shows nothing, one large image, or a grid of images, depending on how many URLs were last
 * supplied through setImageExtraList or setImageList. Each setter empties both backing lists,
 * fills one, then calls refreshImages. That method switches between the single ImageView and the
 * RecyclerView in the inflated layout. The grid's inner adapter reads the outer lists directly.
 * Tapping an image opens PhotoPreviewScaleActivity with the URL list and the tapped index.
 */
package com.lansavik.belroto.view.view.diary

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.AdaptiveImageBinding
import app.binding.ItemAdaptiveImageBinding
import com.lansavik.belroto.activity.PhotoPreviewScaleActivity
import com.lansavik.belroto.bean.ImageExtra
import com.lansavik.belroto.util.dpToPxInt
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.visible
import decoration.GridSpacingDecoration
import kotlin.math.max

class AdaptiveImageRecyclerView(ctx: Context, attributeSet: AttributeSet) : FrameLayout(ctx, attributeSet) {
    /**
     * Inflated with attachToRoot true, so the layout's views become children of this FrameLayout
     * when it is constructed.
     */
    var binding: AdaptiveImageBinding? = AdaptiveImageBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Both decorations are built once and kept as fields so refreshImages can remove the exact
     * instances it added earlier.
     */
    val twoColumnDecoration: GridSpacingDecoration =
        GridSpacingDecoration(2, dpToPxInt(11), dpToPxInt(11))
    val threeColumnDecoration: GridSpacingDecoration =
        GridSpacingDecoration(3, dpToPxInt(11), dpToPxInt(11))

    //显示的项
    val imageExtraList: ArrayList<ImageExtra> = arrayListOf()
    /**
     * The setters fill only one of these two lists at a time and leave the other empty.
     */
    val imageList: ArrayList<String> = arrayListOf()

    fun refreshImages() {
        if (imageList.isEmpty() && imageExtraList.isEmpty()) {
            binding?.imageList?.gone()
            binding?.singleImage?.gone()
        } else if (imageExtraList.size == 1 || imageList.size == 1) {
            binding?.imageList?.gone()
            binding?.singleImage?.visible()

            if (imageExtraList.size == 1) {
                val url = imageExtraList[0].image
                binding?.singleImage?.loadImage(url, vBg = dpToPxInt(6))
                val list = arrayListOf<String>()
                list.add(url)
                binding?.singleImage?.apply {
                    setOnClickListener(
                        SingleImageClickListener(
                            this, list
                        )
                    )
                }
            } else {
                binding?.singleImage?.loadImage(imageList[0], vBg = dpToPxInt(6))
                binding?.singleImage?.apply {
                    setOnClickListener(
                        ImageListClickListener(this, this@AdaptiveImageRecyclerView)
                    )
                }
            }

        } else {
            binding?.imageList?.visible()
            binding?.singleImage?.gone()
            binding?.imageList?.apply {
                // Removing both decorations first keeps the spacing from stacking up when
                // refreshImages runs again.
                removeItemDecoration(threeColumnDecoration)
                removeItemDecoration(twoColumnDecoration)
                // Two images get two columns, and three or more get three, so five images fill one
                // row and two cells of the next.
                layoutManager = if (max(imageExtraList.size, imageList.size) == 2) {
                    addItemDecoration(twoColumnDecoration)
                    GridLayoutManager(context, 2)
                } else {
                    addItemDecoration(threeColumnDecoration)
                    GridLayoutManager(context, 3)
                }
                // A new adapter is created each time, and it reads the outer lists live rather
                // than copying them.
                adapter = ImageAdapter(context)
            }
        }
    }

    inner class ImageAdapter(ctx: Context) :
        RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {
        inner class ImageViewHolder(binding: ItemAdaptiveImageBinding) :
            RecyclerView.ViewHolder(binding.root) {
            val imageView: ImageView = binding.ivPic
            val clickArea: View = binding.clickAir
        }

        override fun getItemCount(): Int {
            return max(imageExtraList.size, imageList.size)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
            val binding = ItemAdaptiveImageBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
            return ImageViewHolder(
                binding
            )
        }

        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            // When ImageExtra items are present their URLs are pulled out, so the preview gets
            // plain strings whose positions match the grid order.
            val list = if (imageExtraList.isNotEmpty()) {
                val locList = arrayListOf<String>()
                imageExtraList.forEach {
                    locList.add(it.image)
                }
                locList
            } else {
                imageList
            }
            holder.imageView.loadImage(list[position], vBg = dpToPxInt(6))
            holder.clickArea.setOnClickListener {
                PhotoPreviewScaleActivity.launch(
                    context,
                    list,
                    position,
                    holder.itemView
                )
            }
        }
    }

    /**
     * Replaces the content, and refreshImages then picks the layout from the size of the new list.
     */
    fun setImageExtraList(list: List<ImageExtra>) {
        imageList.clear()
        imageExtraList.clear()
        imageExtraList.addAll(list)
        refreshImages()
    }

    fun setImageList(list: List<String>) {
        imageList.clear()
        imageExtraList.clear()
        imageList.addAll(list)
        refreshImages()
    }
}
