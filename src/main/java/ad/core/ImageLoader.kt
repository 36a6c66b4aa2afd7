/*
 * Wraps Glide in static helpers that load a URL, a path or a resource id into an ImageView, return
 * an unstarted request, or preload into the cache. The GIF helpers attach an optional
 * GifDrawableTransformation, which applies only when the result is a GifDrawable, so static images
 * load unchanged. loadResourceWithCallback also adds a listener that plays a GIF once and then
 * runs the given action.
 */
package ad.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.resource.gif.GifDrawableTransformation
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.security.MessageDigest

class ImageLoader {

    /**
     * 当前图片加载帮助类
     */
    companion object ImageLoaderHelper {

        /**
         * 加载网络图片
         * @param view  ImageView控件
         * @param url   网络图片地址
         */
        fun loadUrl(view: ImageView, url: String) {
            // Glide.with(view) ties the request to the lifecycle of the view's host, and
            // into(view) replaces any request already running on this view.
            Glide.with(view).load(url).into(view)
        }

        /**
         * 加载gif
         * @param res      图片地址
         * @param context
         * @return 加载gif图片的请求对象
         */
        fun getRequestBuilder(res: String, context: Context): RequestBuilder<Drawable?> {
            // Nothing loads until the caller adds a target such as into(). Non-GIF results skip
            // the transformation because it is optional.
            return Glide.with(context).load(res)
                .optionalTransform(GifDrawable::class.java, GifDrawableTransformation(PassThroughTransform()))
        }

        /**
         * 加载gif，要求res资源路径
         * @param resId   资源文件，R.mipmap.img
         * @param target  ImageView控件
         */
        fun loadResource(resId: Int, target: ImageView) {
            // Unlike loadUrl, this request is bound to the view's Context rather than to the view
            // itself.
            Glide.with(target.context).load(resId)
                .optionalTransform(GifDrawable::class.java, GifDrawableTransformation(PassThroughTransform()))
                .into(target)
        }

        /**
         * 加载广告图片资源，gif只播放一次
         * @param resId                   资源文件，R.mipmap.img
         * @param target                  ImageView控件
         * @param adGgLoadCompletedAction gif播放结束回调
         */
        fun loadResourceWithCallback(
            resId: Int,
            target: ImageView,
            adGgLoadCompletedAction: (() -> Unit)? = null
        ) {
            Glide.with(target).load(resId)
                .optionalTransform(GifDrawable::class.java, GifDrawableTransformation(NoOpBitmapTransform()))
                .listener(object : RequestListener<Drawable?> {
                    override fun onLoadFailed(
                        e: GlideException?, model: Any?,
                        target: Target<Drawable?>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide handle the failure as usual, so the action is
                        // never called when loading fails.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable?>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Only a GIF result gets the single loop and the end callback. A static
                        // resource never runs adGgLoadCompletedAction.
                        if (resource is GifDrawable) {
                            val gifDrawable = resource
                            // A loop count of 1 stops the animation after one pass, which is what
                            // lets onAnimationEnd fire.
                            gifDrawable.setLoopCount(1)
                            gifDrawable.registerAnimationCallback(object :
                                Animatable2Compat.AnimationCallback() {
                                override fun onAnimationEnd(drawable: Drawable?) {
                                    super.onAnimationEnd(drawable)
                                    //开始跳转或其他逻辑
                                    if (adGgLoadCompletedAction != null) {
                                        adGgLoadCompletedAction()
                                    }
                                }
                            })
                        }
                        // Returning false leaves Glide to put the drawable into the target and
                        // start it.
                        return false
                    }
                })
                .into(target)
        }


        /**
         * 预加载图片
         * @param path     图片地址
         * @param context
         */
        fun preloadImage(path: String, context: Context) {
            // preload() decodes into Glide's caches with no view. It uses the same GIF
            // transformation as getRequestBuilder for the same path.
            Glide.with(context).load(path)
                .optionalTransform(GifDrawable::class.java, GifDrawableTransformation(PassThroughTransform()))
                .preload()
        }

        private class PassThroughTransform : BitmapTransformation() {
            override fun transform(
                pool: BitmapPool,
                toTransform: Bitmap,
                outWidth: Int,
                outHeight: Int
            ): Bitmap {
                // Returns the input bitmap itself, so no bitmap is taken from the pool.
                return toTransform
            }

            /**
             * Adds nothing to the disk cache key, so this transformation does not change cache
             * keys.
             */
            override fun updateDiskCacheKey(messageDigest: MessageDigest) {
                // Do nothing.
            }
        }

    }
}
