/*
 * Shows question photos in a RecyclerView from a list of image paths. An empty path is drawn as an
 * add-photo tile with no delete button. Clicks on the delete icon and on the image are passed,
 * with the item position, to the single listener set through setPhotoListener; the adapter itself
 * never changes the list.
 */
package app.photo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lansavik.belroto.R
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.ImageLoadUtil
import com.lansavik.belroto.util.ViewHelper

class QuestionPhotoAdapter (val list:ArrayList<String>) : RecyclerView.Adapter<QuestionPhotoAdapter.PhotoViewHolder>() {
    inner class PhotoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val deleteButton: ImageView = itemView.findViewById<ImageView>(R.id.iv_photo_delete)
        val photoImage: ImageView = itemView.findViewById<ImageView>(R.id.iv_item_question_photo)
    }
    /**
     * Null until setPhotoListener is called, and clicks made before then are ignored.
     */
    private var listener:PhotoListener? = null
    override fun getItemCount(): Int {
        return list.size
    }
    interface PhotoListener{
        fun delete(pos:Int)
        fun onPhotoClick(pos:Int,view: View)
    }

    fun setPhotoListener(listener: PhotoListener) {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        val path = list[position]

        // 空路径表示“添加图片”占位项
        if (path.isNullOrEmpty()) {

            ViewHelper.setGone(holder.deleteButton)
            ImageLoadUtil.loadImage(holder.photoImage, R.drawable.icon_photo_add)
        } else {
            ViewHelper.setVisible(holder.deleteButton)
            // Real photos are loaded with 8dp rounded corners, converted to pixels for the screen
            // density.
            ImageLoadUtil.loadImage(holder.photoImage, list[position], isRound = true, radius = DimenUtil.dpToPxInt(8))
        }

        // Both click listeners are replaced on every bind, so a recycled holder reports only the
        // position it was last bound to.
        holder.deleteButton.setOnClickListener {

            listener?.delete(position)
        }

        holder.photoImage.setOnClickListener {
            listener?.onPhotoClick(position,it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val inflater = LayoutInflater.from(parent.context).inflate(R.layout.item_question_add_photo, parent, false)
        return PhotoViewHolder(inflater)
    }
}
