/*
 * Shows a four-button action menu next to a cat whose bounds are passed in, and removes itself
 * from its parent after any button tap or a tap on its own background. The constructor inflates
 * the menu as the single child and picks which buttons show from PetState.instance.motion.
 * onMeasure fixes that child at 120 by 38 dp, and onLayout positions it relative to the cat
 * rectangle. Button taps call PetHandleHelper or open PlayWithPetActivity, then report analytics
 * through Reporter with a status key derived from the same motion value.
 */
package com.lansavik.belroto.view.pet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.lansavik.belroto.R
import com.lansavik.belroto.cat.PlayWithPetActivity
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.dpToPxInt
import app.pet.handle.PetHandleHelper
import app.pet.handle.PetState

class CatHandleView : ViewGroup, View.OnClickListener {

    /** 当前小猫的位置 */
    private val catLeft: Int
    private val catTop: Int
    private val catWidth: Int
    private val catHeight: Int

    /**
     * Only true places the menu above the cat; false and null both take the below-or-above check
     * in onLayout.
     */
    private val isFromPetInfo: Boolean?

    constructor(
        context: Context,
        attributeSet: AttributeSet?,
        catLeft: Int,
        catTop: Int,
        catWidth: Int,
        catHeight: Int,
        isFromPetInfo: Boolean? = false
    ) : super(context, attributeSet) {
        this.catLeft = catLeft
        this.catTop = catTop
        this.catWidth = catWidth
        this.catHeight = catHeight
        this.isFromPetInfo = isFromPetInfo
        LayoutInflater.from(context).inflate(
            R.layout.cat_menu_layout,
            this,
            true
        )
        // Tapping anywhere on the overlay outside the buttons dismisses it; the parent must be a
        // ViewGroup at that moment.
        setOnClickListener {
            (parent as ViewGroup).removeView(this)
        }
        findViewById<ImageView>(R.id.play).setOnClickListener(this)
        findViewById<ImageView>(R.id.eat).setOnClickListener(this)
        findViewById<ImageView>(R.id.game).setOnClickListener(this)
        findViewById<ImageView>(R.id.sick).setOnClickListener(this)
        // Motion 1 or 2 shows only the sick button, with game and eat INVISIBLE so they keep their
        // layout space and play GONE; any other motion hides sick with GONE and shows the other
        // three.
        if (PetState.instance.motion == 1 || PetState.instance.motion == 2) {
            findViewById<ImageView>(R.id.sick).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.game).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.play).visibility = View.GONE
            findViewById<ImageView>(R.id.eat).visibility = View.INVISIBLE
        } else {
            findViewById<ImageView>(R.id.sick).visibility = View.GONE
            findViewById<ImageView>(R.id.game).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.play).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.eat).visibility = View.VISIBLE
        }
    }

    /**
     * Reports only for motion 3, 4 or 5, which map to the status keys below; any other motion maps
     * to an empty key and no event is sent.
     */
    fun reportStatus(eventId: String) {
        val key = when (PetState.instance.motion) {
            3 -> {
                "hunger"
            }
            4 -> {
                "sad"
            }
            5 -> {
                "happy"
            }
            else -> {
                ""
            }
        }
        if (key.isNotEmpty()) {
            Reporter.trackEvent(eventId, "status", key)
        }
    }

    /**
     * Every tap ends by removing this view from its parent, including taps on ids not handled
     * below.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.sick -> {
                PetHandleHelper.instance.getPetGoods(context, 4)
                reportStatus("Home.Pet.Drug.CK")
            }
            R.id.play -> {
                PetHandleHelper.instance.getPetGoods(context, 3)
                reportStatus("Home.Pet.Plaything.CK")
                Reporter.trackEvent("Pet.Operation.CK", "pt", "玩具")
            }
            R.id.eat -> {
                PetHandleHelper.instance.getPetGoods(
                    context,
                    2
                )
                reportStatus("Home.Pet.Feed.CK")
                Reporter.trackEvent("Pet.Operation.CK", "pt", "喂猫")
            }
            // The cast requires the view to have been created with a FragmentActivity context.
            R.id.game -> {
                PlayWithPetActivity.start(
                    context as FragmentActivity,
                    PetState.instance.motion
                )
                reportStatus("Home.Pet.PettingCat.CK")
                Reporter.trackEvent("Pet.Operation.CK", "pt", "撸猫")
            }
        }
        (parent as ViewGroup).removeView(this)
    }

    override fun onLayout(
        p0: Boolean,
        p1: Int,
        p2: Int,
        p3: Int,
        p4: Int
    ) {
        val menu =
            if (childCount > 0) getChildAt(0) else null
        menu?.run {
            // Inside run, measuredWidth and measuredHeight are the menu child's, so this centers
            // the menu on the cat: catLeft 100, catWidth 200 and a 240 px menu give 100 + 100 -
            // 120 = 80.
            val viewLeft = catLeft + catWidth / 2 - measuredWidth / 2
            // Pet-info placement puts the menu's bottom edge on the cat's top edge.
            if (isFromPetInfo == true) {
                getChildAt(0).layout(
                    viewLeft, catTop - measuredHeight,
                    measuredWidth + viewLeft, catTop
                )
            } else {
                // 下方空间不够时，菜单显示在小猫上方
                val viewTop = if (catTop + catHeight + dpToPxInt(
                        40
                    ) > (this@CatHandleView.parent as ViewGroup).bottom - dpToPxInt(
                        120
                    )
                ) catTop - dpToPxInt(40) else catTop + catHeight
                // Example with 1 dp = 1 px: catTop 500, catHeight 200 and parent bottom 800 give
                // 740 > 680, so the top becomes 460; otherwise the menu starts right under the cat
                // at catTop + catHeight.
                getChildAt(0).layout(
                    viewLeft, viewTop,
                    viewLeft + measuredWidth, viewTop + measuredHeight
                )
            }

        }
    }

    override fun onMeasure(p0: Int, p1: Int) {
        super.onMeasure(p0, p1)
        // Only a single inflated child is measured; the overlay itself keeps the size
        // super.onMeasure gives it.
        if (childCount == 1) {
            getChildAt(0).measure(
                MeasureSpec.makeMeasureSpec(
                    dpToPxInt(120), MeasureSpec.EXACTLY
                ),
                MeasureSpec.makeMeasureSpec(
                    dpToPxInt(38), MeasureSpec.EXACTLY
                )
            )
        }
    }
}
