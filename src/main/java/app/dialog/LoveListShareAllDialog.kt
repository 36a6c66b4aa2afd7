/*
 * Shows a dialog that lays out up to 150 love-list entries as a three-column grid of square cells
 * inside a scroll view. It then renders the whole scroll content to a bitmap and hands it to
 * ShareHelper. onCreate fills the grid, and onStart sizes the window and passes the container
 * width to the item binder, which it needs before binding. When the last item is bound, the
 * binder's callback captures the view, compresses it on an IO coroutine and shares it from the
 * main thread. An empty list takes the same capture path through InitDataRunnable, using the
 * no-data view.
 */
package app.dialog

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.LoveListShareBinding
import app.dialog2.BaseDialog
import app.pager.BaseItemAdapter
import app.pager.CommonAdapter
import app.pager.ViewHolder
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.LoveListBean
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.ImageUtil
import com.lansavik.belroto.util.RollTextUtil
import com.lansavik.belroto.util.ShareHelper
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.dpToPxInt
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.util.loadWithCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.math.roundToInt

class LoveListShareAllDialog(
    val ctx: Context,
    var loveList: List<LoveListBean>?
) : BaseDialog(ctx) {

    private lateinit var binding: LoveListShareBinding

    private lateinit var mAdapter: CommonAdapter
    private lateinit var mHolder: LoveListItemBinder

    /**
     * Pixel width of the scroll view, set to 88% of the display width in onStart; it stays 0 until
     * then.
     */
    private var dialogWidth = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoveListShareBinding.inflate(LayoutInflater.from(ctx))
        setContentView(binding.root)

        initView()
        updateLoveList()
    }

    override fun onStart() {
        super.onStart()
        val dialogWindow = window
        if (dialogWindow != null) {
            dialogWindow.decorView.setPadding(0, 0, 0, 0)
            val lp = dialogWindow.attributes

            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // For a 1080 px wide display, 1080 × 0.88 = 950.4, which rounds to 950.
            dialogWidth = (wm.defaultDisplay.width * 0.88f).roundToInt()
            // This must be set before items are bound, because the binder computes and caches the
            // cell width from it on the first bind.
            mHolder.containerWidth = dialogWidth

            val containerLp = binding.svBagScroll.layoutParams
            containerLp.width = dialogWidth
            containerLp.height = (wm.defaultDisplay.height * 0.78f).roundToInt()
            binding.svBagScroll.layoutParams = containerLp

            // The window fills the screen with a transparent background, so the visible card is
            // the scroll view sized 88% × 78% of the display.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            lp.gravity = Gravity.CENTER
            lp.dimAmount = 0.6f
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            dialogWindow.attributes = lp
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent)

            binding.svgaImgPlay.loadAsset("login_loading.svga")
            // Stops the loading animation however the dialog is closed.
            setOnDismissListener {
                binding.svgaImgPlay.stopAnimation()
            }
        }
    }

    private fun initView() {
        val mainBean = AppSettings.mainBean
        if (mainBean != null) {
            binding.imgHeadboyLovelistShare.loadWithCache(mainBean.avatarSelf,
                if (mainBean.sexSelf == 1) R.drawable.default_boy else R.drawable.default_girl)
            binding.imgHeadgirlLovelistShare.loadWithCache(mainBean.avatarOther,
                if (mainBean.sexOther == 1) R.drawable.default_boy else R.drawable.default_girl)
        }

        // Consumes clicks so the loading overlay blocks the content below it
        binding.flLoading.setOnClickListener(EmptyClickListener)

        initDecoration()
        // Once the last item is bound, capture the list and share it
        mHolder = LoveListItemBinder {
            // Capture is posted 500 ms later instead of running inside convert, which runs while
            // the last item is still being bound and before it is laid out. If the dialog was
            // dismissed in the meantime, the capture is dropped.
            binding.svBagScroll.postDelayed({
                if (!isShowing) return@postDelayed
                val bitmap = captureLoveList()
                GlobalScope.launchIO {
                    val file = File(ctx.cacheDir, "shareTemp.jpg")
                    val length = compressBitmap(bitmap, file)
                    withContext(Dispatchers.Main) {
                        // Checked again because the dialog may have closed while compression ran
                        // on the IO thread.
                        if (isShowing) {
                            binding.svgaImgPlay.stopAnimation()
                            RollTextUtil.setGone(binding.flLoading)
                            ShareHelper.shareBitmapWithPermission(ctx, bitmap, file, length, this@LoveListShareAllDialog,
                                onClickSaveImg = DelayedShareCallback, type = 11)
                        }
                    }
                }
            }, 500)
        }

        mAdapter = CommonAdapter()
            .register(mHolder)

        // Three columns matches the divide-by-three in updateItemLayout.
        val gridLayoutManager = GridLayoutManager(ctx, 3)
        binding.rvLoveListShare.layoutManager = gridLayoutManager
        binding.rvLoveListShare.setHasFixedSize(true)
        binding.rvLoveListShare.adapter = mAdapter
    }

    private fun initDecoration() {
        binding.rvLoveListShare.addItemDecoration(GridSpacingDecoration())
    }

    private fun updateLoveList() {
        // Capping at 150 also keeps the count within the three digit views.
        if ((loveList?.size ?: 0) > 150) {
             loveList = loveList?.subList(0, 150)
        }
        if ((loveList?.size ?: 0) > 0) {
            // Split the item count into its decimal digits
            val millCount = loveList!!.size % 10
            var numberCount = loveList!!.size / 10
            var hundredCount = 0
            if (numberCount >= 10) {
                hundredCount = numberCount / 10
                numberCount %= 10
            }
            binding.tvLovelistShareCount3.text = millCount.toString()
            binding.tvLovelistShareCount2.text = numberCount.toString()
            binding.tvLovelistShareCount5.text = hundredCount.toString()

            mAdapter.setData(loveList)
            mAdapter.notifyDataSetChanged()

            RollTextUtil.setGone(binding.llNoData)
        } else {
            RollTextUtil.setInvisible(binding.rvLoveListShare)
            RollTextUtil.setVisible(binding.llNoData)
            // No item gets bound in this branch, so the binder's completion callback never fires;
            // this runnable captures and shares the no-data view instead.
            binding.svBagScroll.postDelayed(InitDataRunnable(), 500)
        }
    }

    private fun captureLoveList(): Bitmap {
        return binding.svBagScroll.drawScrollView()
    }

    private inner class InitDataRunnable : Runnable {
        override fun run() {
            if (!isShowing) return

            val bitmap = captureLoveList()
            GlobalScope.launchIO {
                val file = File(ctx.cacheDir, "shareTemp.jpg")
                val length = compressBitmap(bitmap, file)
                // Here isShowing is checked on the IO thread before switching back, while the
                // binder path checks it on the main thread.
                if (!isShowing) return@launchIO

                withContext(Dispatchers.Main) {
                    binding.svgaImgPlay.stopAnimation()
                    RollTextUtil.setGone(binding.flLoading)
                    ShareHelper.shareBitmapWithPermission(ctx, bitmap, file, length, this@LoveListShareAllDialog,
                        onClickSaveImg = SaveBitmapCallback, type = 11)
                }
            }
        }
    }

    // Returns the image compressed to at most ~1.2 MB and writes a copy of at most ~300 KB to file
    private fun compressBitmap(image: Bitmap, file:File): ByteArray {
        val baos = ByteArrayOutputStream()
        var options = 100
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        // Quality drops by 5 per pass while the output exceeds 1200 × 1.024 = 1228.8 KB and
        // options is above 1. For example, an oversized result gives passes at 100, 95, 90 and so
        // on, and options ends 5 below the last quality used.
        while (baos.toByteArray().size / 1024f > 1200f * 1.024f && options > 1) {
            baos.reset()
            if (options <= 0) {
                options = 1
            }
            image.compress(Bitmap.CompressFormat.JPEG, options, baos)
            options -= 5
        }
        try {
            val fileBaos = ByteArrayOutputStream()
            // Starts from options as the first loop left it, so the file copy is encoded at no
            // higher quality than the returned bytes. It then keeps stepping down until it is
            // under 300 KB or options reaches 1 or less.
            image.compress(Bitmap.CompressFormat.JPEG, options, fileBaos)
            while (fileBaos.toByteArray().size / 1024f >= 300f && options > 1) {
                fileBaos.reset()
                if (options <= 0) {
                    options = 1
                }
                image.compress(Bitmap.CompressFormat.JPEG, options, fileBaos)
                options -= 5
            }
            FileOutputStream(file).use { fos ->
                fos.write(fileBaos.toByteArray())
                fos.flush()
            }
        } catch (e1: Exception) {
            e1.printStackTrace()
        }
        return baos.toByteArray()
    }

    private fun NestedScrollView.drawScrollView(): Bitmap {
        // Height is summed over the children rather than taken from the scroll view, so the bitmap
        // covers the full scrollable content and not just the visible part.
        val childWidth = this.width
        var childHeight = 0
        val childCount = this.childCount
        for (i in 0 until childCount) {
            childHeight += getChildAt(i).height
        }
        // createBitmap rejects zero sizes, hence the fallback to 1 before layout. RGB_565 has no
        // alpha channel, and the JPEG output has none either.
        val bitmap = Bitmap.createBitmap(
            if (childWidth == 0) 1 else childWidth,
            if (childHeight == 0) 1 else childHeight,
            Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        draw(canvas)
        return bitmap
    }
    /**
     * Binds each entry as a square cell with its image and title, and calls onComplete whenever
     * the item at the last data position is bound.
     */
    class LoveListItemBinder(val onComplete: () -> Unit): BaseItemAdapter<LoveListBean>() {
        override fun getItemLayout(viewType: Int): Int {
            return R.layout.item_lovelist_share
        }
        private var itemWidth = 0
        var containerWidth = 0

        override fun convert(holder: ViewHolder, data: LoveListBean) {
            val itemView = holder.view
            val shareLayout: FrameLayout = itemView.findViewById(R.id.fl_love_list_share)
            updateItemLayout(shareLayout)

            val shareImg : ImageView = itemView.findViewById(R.id.img_love_list_share)
            shareImg.loadImage(data.complete_img)

            val shareTitle : TextView = itemView.findViewById(R.id.tv_love_list_title)
            shareTitle.text = data.title

            // This runs on every bind of the last position, so rebinding it can start another
            // capture.
            if (holder.absoluteAdapterPosition == commonAdapter.listData.size - 1) {
                onComplete.invoke()
            }
        }

        private fun updateItemLayout(view: View) {
            val lp = view.layoutParams
            // The width is computed once and cached, so later changes to containerWidth do not
            // resize cells. Example: a 950 px container with 80 dp = 240 px at density 3 gives
            // (950 − 240) / 3 = 236 px.
            if (itemWidth == 0) {
                itemWidth = (containerWidth - dpToPxInt(80)) / 3
            }
            lp.width = itemWidth
            lp.height = itemWidth
            view.layoutParams = lp
        }
    }

    /**
     * Gives each cell 5 dp on both sides and 10 dp below. With three columns that is 30 dp of
     * horizontal offsets per row, which fits within the 80 dp updateItemLayout reserves.
     */
    private class GridSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.set(dpToPxInt(5), 0, dpToPxInt(5),
                dpToPxInt(10)
            )
        }
    }

    private val EmptyClickListener = View.OnClickListener {}

    /**
     * Used on the empty-list path. It saves the bitmap when one is passed and shows the toast even
     * when it is null.
     */
    private val SaveBitmapCallback: (Bitmap?) -> Unit = {
        it?.let { bitmap -> ImageUtil.saveBitmap(bitmap) }
        ToastUtil.showToast("图片已下载到相册")
    }

    /**
     * Same behaviour as SaveBitmapCallback, used when sharing the populated grid.
     */
    private val DelayedShareCallback: (Bitmap?) -> Unit = {
        it?.let { bitmap -> ImageUtil.saveBitmap(bitmap) }
        ToastUtil.showToast("图片已下载到相册")
    }
}
