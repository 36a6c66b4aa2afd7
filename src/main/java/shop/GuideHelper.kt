/*
 * Runs a two-step first-launch guide over the main screen, shown only while the stored flag
 * first_guide_enable is true. The overlay is inflated from a ViewStub. A pulsing hint is placed at
 * the third icon of the first menu row. The first tap moves the hint to the photo location found
 * by the background view. The second tap hides the overlay and stores false, so later checks skip
 * it.
 */
package shop

import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.MainActivity
import com.lansavik.belroto.util.dpToPxInt
import com.lansavik.belroto.view.MainDressView
import com.lansavik.belroto.view.main.MainMenuView
import com.orhanobut.hawk.Hawk

class GuideHelper(val activity: MainActivity) {

    fun showGuideOverlay() {
        // Posting to bg_view runs the block after layout, when widths, heights and screen
        // locations have been measured.
        activity.findViewById<View>(R.id.bg_view).post {
            if (activity.isFinishing) return@post
            // Skips everything when no ViewStub with this id is in the hierarchy, as after it has
            // been inflated, because an inflated stub removes itself.
            if (activity.findViewById<ViewStub>(R.id.guide_group) != null) {
                val guideView = activity.findViewById<ViewStub>(R.id.guide_group).inflate()
                guideView.visibility = View.VISIBLE
                val menuLoc = IntArray(2)
                val inbox = activity.findViewById<MainMenuView>(R.id.menu_view)
                val inboxItem = inbox.findViewById<LinearLayout>(R.id.menu_first)
                var inboxChild = inboxItem.getChildAt(2)
                val inboxChildIcon = inboxChild.findViewById<ImageView>(R.id.item_icon)
                inboxChildIcon.getLocationOnScreen(menuLoc)
                guideView.findViewById<FrameLayout>(R.id.bottom_guide).visibility = View.VISIBLE
                var params =
                    guideView.findViewById<FrameLayout>(R.id.bottom_guide).layoutParams as ViewGroup.MarginLayoutParams
                // Example: with a menu width of 1080 and the icon's left edge at x 900, the right
                // margin is 180.
                params.rightMargin = inbox.width - menuLoc[0]
                // Example: with bg height 1920, the icon top at y 1700 and 10dp at density 3
                // (30px), the bottom margin is 190.
                params.bottomMargin =
                    activity.findViewById<MainDressView>(R.id.bg_view).height - menuLoc[1] - dpToPxInt(
                        10
                    )
                guideView.findViewById<FrameLayout>(R.id.bottom_guide).setLayoutParams(params)
                val anim = AnimationUtils.loadAnimation(activity, R.anim.anim_guide)
                anim.repeatCount = Animation.INFINITE
                // INFINITE with REVERSE makes the hint play forward and back until clearAnimation.
                anim.repeatMode = Animation.REVERSE
                guideView.findViewById<FrameLayout>(R.id.bottom_guide)
                    .findViewById<ImageView>(R.id.bottom_guide_anim).startAnimation(anim)
                // 第一次点击从底部菜单引导切到照片引导，再次点击关闭引导
                guideView.findViewById<FrameLayout>(R.id.guide_group_parent)
                    .setOnClickListener {
                        // The bottom hint's visibility records which step the guide is on, so
                        // there is no separate step field.
                        if (guideView.findViewById<FrameLayout>(R.id.bottom_guide).visibility
                            == View.VISIBLE
                        ) {
                            guideView.findViewById<FrameLayout>(R.id.bottom_guide).visibility =
                                View.GONE
                            guideView.findViewById<FrameLayout>(R.id.bottom_guide)
                                .findViewById<ImageView>(R.id.bottom_guide_anim).clearAnimation()
                            guideView.findViewById<FrameLayout>(R.id.photo_guide).visibility =
                                View.VISIBLE
                            val photoLocation = IntArray(2)
                            activity.findViewById<MainDressView>(R.id.bg_view)
                                .findPhotoLocation(photoLocation)
                            // When the background reports (-1, -1), the whole overlay is hidden,
                            // and first_guide_enable stays true on this path.
                            if (photoLocation[0] == -1 && photoLocation[1] == -1) {
                                guideView.setVisibility(View.GONE)
                                return@setOnClickListener
                            }
                            params = guideView.findViewById<FrameLayout>(R.id.photo_guide)
                                .layoutParams as ViewGroup.MarginLayoutParams
                            params.rightMargin =
                                activity.findViewById<MainMenuView>(R.id.menu_view).width - photoLocation[0]
                            // Unlike the menu hint, this margin has no 10dp offset.
                            params.bottomMargin = activity.findViewById<MainDressView>(
                                R.id.bg_view
                            )
                                .height - photoLocation[1]
                            guideView.findViewById<FrameLayout>(R.id.photo_guide)
                                .setLayoutParams(params)
                            val animation = AnimationUtils.loadAnimation(activity, R.anim.anim_guide)
                            animation.repeatCount = Animation.INFINITE
                            animation.repeatMode = Animation.REVERSE
                            guideView.findViewById<ImageView>(R.id.photo_guide_anim)
                                .startAnimation(animation)
                        } else {
                            guideView.findViewById<ImageView>(R.id.photo_guide_anim).clearAnimation()
                            guideView.visibility = View.GONE
                            // Only this branch stores the flag that stops checkFirstGuide from
                            // showing the guide.
                            Hawk.put("first_guide_enable", false)
                        }
                    }
            }
        }

    }

    fun checkFirstGuide() {
        // An unset key reads as true, so a fresh install shows the guide.
        val enable = Hawk.get("first_guide_enable", true)
        if (enable)
            showGuideOverlay()
    }

}
