package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.QuestionAddPhotoBinding
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.DiaryListItemContentBean.ImageBean
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.util.visible

/**
 * Grid of picked photos for a diary, question or moment. An entry with no url is the "add" tile,
 * shown without a delete button.
 */
class PhotoGridAdapter(val images: ArrayList<ImageBean>) : RecyclerView.Adapter<PhotoGridAdapter.PhotoViewHolder>() {

    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun getItemCount() = images.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PhotoViewHolder(QuestionAddPhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        val url = images[position].url
        if (url.isNullOrEmpty()) {
            holder.binding.ivItemQuestionPhoto.setImageResource(R.drawable.icon_photo_add)
            holder.binding.ivPhotoDelete.gone()
        } else {
            holder.binding.ivItemQuestionPhoto.loadImage(url, radius = DimenUtil.dpToPxInt(3))
            holder.binding.ivPhotoDelete.visible()
        }
        holder.binding.ivItemQuestionPhoto.setOnClickListener { listener?.onItemClick(holder.adapterPosition, it) }
        holder.binding.ivPhotoDelete.setOnClickListener { listener?.delete(holder.adapterPosition) }
    }

    class PhotoViewHolder(val binding: QuestionAddPhotoBinding) : RecyclerView.ViewHolder(binding.root)

    interface OnItemClickListener {
        fun onItemClick(position: Int, view: View)
        fun delete(position: Int)
    }
}
