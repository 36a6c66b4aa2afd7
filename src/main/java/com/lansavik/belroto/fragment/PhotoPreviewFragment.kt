/*
 * Shows one image, named by the "photo" argument string, as a page inside a HackyViewPager. Glide
 * fetches the image as a file, and only its bounds are decoded. A picture whose height at screen
 * width reaches 1.5 times the screen height goes to the tiled LargeImageView; any other goes to
 * the zoomable PhotoView. While the PhotoView is zoomed, a matrix listener locks the pager so
 * panning does not change pages, and taps on either view reach the host through
 * OnPhotoClickListener.
 */
package com.lansavik.belroto.fragment

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.github.chrisbanes.photoview.OnMatrixChangedListener
import com.github.chrisbanes.photoview.PhotoView
import com.hyphenate.easeui.widget.HackyViewPager
import com.lansavik.belroto.R
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.RollTextUtil
import com.shizhefei.view.largeimage.LargeImageView
import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory
import java.io.File
import kotlin.math.abs

class PhotoPreviewFragment : Fragment() {

    private var pager: HackyViewPager? = null

    private var clickListener: OnPhotoClickListener? = null

    /**
     * Needs a live view, because requireView throws before the view exists and after it is
     * destroyed; when the PhotoView is hidden for a large image, a fixed value is returned instead
     * of a zoom level.
     */
    fun getScale(): Float {
        if (requireView().findViewById<PhotoView>(R.id.img_preview).visibility == View.VISIBLE) {
            return requireView().findViewById<PhotoView>(R.id.img_preview).scale
        }
        return 1.02f
    }

    /**
     * Runs from onViewCreated, so the matrix listener is attached before any image is shown.
     */
    fun initView() {
        if (isAdded) {
            if (requireView().findViewById<PhotoView>(R.id.img_preview) != null) {

                context?.run {
                    requireView().findViewById<PhotoView>(R.id.img_preview)
                        ?.setOnMatrixChangeListener(MatrixChangeListener(this, this@PhotoPreviewFragment))
                }
            }
        }
    }

    /**
     * Receives the displayed image bounds in view coordinates each time the PhotoView matrix
     * changes, and decides whether the pager may swipe.
     */
    class MatrixChangeListener(private val context: Context, private val fragment: PhotoPreviewFragment) : OnMatrixChangedListener {
        override fun onMatrixChanged(rect: RectF) {
            if (!fragment.isAdded) {
                return
            }
            if (fragment.view?.findViewById<PhotoView>(R.id.img_preview) == null) {
                return
            }
            if (fragment.isDetached) {
                return
            }
            val screenWidth = AppUtil.getScreenWidth(context)
            // Half the system touch slop is the tolerance for treating an image edge as touching
            // the screen edge.
            val touchSlop = ViewConfiguration.get(context).scaledTouchSlop / 2
            // When the image is narrower than the screen it cannot pan sideways, so the pager is
            // locked only if the scale is outside 0.99 to 1.01; scale 0.8 locks it and scale 1.0
            // unlocks it.
            if (rect.width() < screenWidth) fragment.pager?.setLocked(
                fragment.requireView().findViewById<PhotoView>(R.id.img_preview)?.scale!! < 0.99 || fragment.requireView()
                    .findViewById<PhotoView>(
                        R.id.img_preview
                    )?.scale!! > 1.01
            ) else {
                // A wider image unlocks the pager only when one edge sits at the screen edge; with
                // a slop of 8, width 1080 and rect.right at 1085, right_allow is true and a
                // further swipe turns the page.
                val horizontalMinBoundary = rect.left
                val horizontalMaxBoundary = rect.right
                val left_allow = abs(horizontalMinBoundary - 0) <= touchSlop.toFloat()
                val right_allow = abs(horizontalMaxBoundary - screenWidth) <= touchSlop.toFloat()
                fragment.pager?.setLocked(!(left_allow || right_allow))
            }
        }
    }

    /**
     * Until this is called pager stays null, and the listener never locks or unlocks anything.
     */
    fun setPager(pager: HackyViewPager) {
        this.pager = pager
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host is used as the tap listener only when it implements the interface; otherwise
        // taps do nothing.
        if (context is OnPhotoClickListener) {
            clickListener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_photo_preview, container, false)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the listener drops the fragment's reference to the detached host.
        clickListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()

        // Both tap handlers are installed only when arguments exist, even if "photo" is absent.
        if (arguments != null) {
            if (arguments?.containsKey("photo") == true) {
                val photo = arguments!!.getString("photo")
                if (!isAdded) {
                    return
                }
                val screenHeight: Int = AppUtil.getScreenHeight(requireContext())
                val screenWidth: Int = AppUtil.getScreenWidth(requireContext())
                // The image is loaded as a File so its pixel size can be read from disk before
                // choosing which view shows it.
                Glide.with(requireContext())
                    .asFile()
                    .load(photo)
                    .into(ImageTarget(screenWidth, screenHeight, requireView().findViewById<PhotoView>(R.id.img_preview), this@PhotoPreviewFragment))
            }
            requireView().findViewById<PhotoView?>(R.id.img_preview)?.setOnClickListener {
                clickListener?.onClick()
            }
            requireView().findViewById<LargeImageView?>(R.id.img_large)?.setOnClickListener {
                clickListener?.onClick()
            }
        }
    }

    /**
     * onLoadFailed and onResourceCleared do nothing, so a failed download leaves both views as the
     * layout defines them.
     */
    class ImageTarget(
        private val screenWidth: Int,
        private val screenHeight: Int,
        view: ImageView,
        private val fragment: PhotoPreviewFragment
    ) : CustomViewTarget<ImageView, File>(view) {
        override fun onLoadFailed(errorDrawable: Drawable?) {
        }
        override fun onResourceReady(resource: File, transition: Transition<in File>?) {
            if (!fragment.isAdded) {
                return
            }
            //精准获取图片实际宽高
            //此时不会返回Bitmap对象 不会申请内存
            val options = BitmapFactory.Options()
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixel
            // memory is allocated.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(resource.absolutePath, options)
            val imageWidth = options.outWidth
            val imageHeight = options.outHeight

            // Bounds that cannot be decoded come back non-positive and fall to the placeholder
            // branch; a 1000x3000 image on a 1080x1920 screen scales to a height of 3240, which is
            // at least 2880, so it goes to the large view.
            if (imageHeight > 0 && imageWidth > 0) {

                //计算等比缩放后高度
                val imgVisibleHeight = screenWidth / imageWidth.toFloat() * imageHeight.toFloat()

                //如果缩放后的高度超过屏幕高度的1.5倍 则为长宽比很大的图片 使用LargeImageView 分块加载 否则使用普通PhotoView 加载
                if (imgVisibleHeight >= 1.5 * screenHeight) {
                    //大图加载
                    fragment.run {
                      view?.findViewById<PhotoView?>(R.id.img_preview)?.let {
                          RollTextUtil.setGone(it)
                      }
                      view?.findViewById<LargeImageView?>(R.id.img_large)?.let {
                          RollTextUtil.setVisible(it)
                          it.setImage(FileBitmapDecoderFactory(resource))
                      }
                    }
                } else {
                    //普通模式
                    fragment.run {
                      view?.findViewById<PhotoView?>(R.id.img_preview)?.let {
                          RollTextUtil.setVisible(it)

                              // 将图片整个加载，并解码为Bitmap对象
                              it.post(Runnable {
                                  // The posted runnable runs after a delay, so the fragment may be
                                  // gone by then and is checked again before requireContext.
                                  if (!fragment.isAdded) {
                                      return@Runnable
                                  }
                                  // skipMemoryCache keeps the fully decoded bitmap out of Glide's
                                  // memory cache.
                                  Glide.with(fragment.requireContext())
                                      .load(resource)
                                      .skipMemoryCache(true)
                                      .into(fragment.requireView().findViewById<PhotoView>(R.id.img_preview))
                              })


                      }
                      view?.findViewById<LargeImageView?>(R.id.img_large)?.let {
                          RollTextUtil.setGone(it)
                      }
                    }
                }
            } else {
                //解码失败
                fragment.run {
                    // Shows the loading drawable in the PhotoView when the file's size cannot be
                    // read.
                    requireView().findViewById<PhotoView>(R.id.img_preview).let {
                        RollTextUtil.setVisible(it)
                        it.setImageResource(R.drawable.xdq_loading_img)
                    }
                }
            }
        }
        override fun onResourceCleared(placeholder: Drawable?) {}
    }

    interface OnPhotoClickListener {
        fun onClick()
    }


    companion object {

        /**
         * Bytes in one mebibyte, 1024 × 1024.
         */
        const val MEGABYTE = 1048576

        /**
         * Stores the image string under "photo", the key that onViewCreated reads back.
         */
        fun newInstance(photoString: String): PhotoPreviewFragment {
            val fragment = PhotoPreviewFragment()
            val extras = Bundle()
            extras.putString("photo", photoString)
            fragment.arguments = extras
            return fragment
        }
    }

    /**
     * The sample size is the file size in whole megabytes divided by targetSize and truncated: a 6
     * MB file with target 2 gives 3, and a file under 1 MB gives 0.
     */
    fun decodeSampledBitmap(resource: File, targetSize: Float): Bitmap {
        //按文件大小（MB）与目标大小计算采样率
        val options = BitmapFactory.Options()
        options.inSampleSize = (resource.length() / MEGABYTE / targetSize).toInt()
        return BitmapFactory.decodeFile(resource.absolutePath, options)
    }
}
