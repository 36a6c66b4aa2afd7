/*
 * Hosts a three-step guide in one container. It swaps in one of three fragment instances, created
 * once in initGuideFragments, and records the shown step in currentStep. The next and previous
 * buttons read currentStep and DeviceBrand to pick the target step. vivo and Xiaomi walk through
 * all three steps, while Huawei, Oppo and any other brand skip the second step in both directions.
 * Each show method sets currentStep, toggles the previous and next button groups, and replaces the
 * container with a slide animation whose direction depends on moving forward or back.
 */
package com.lansavik.belroto.activity.map

import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.DeviceBrand
import com.lansavik.belroto.util.ViewHelper
import kotlinx.android.synthetic.main.activity_map_location_guide.*

class MapLocationGuideActivity : BaseActivity() {
    private lateinit var firstGuideFragment: MapLocationFirstGuideFragment
    private lateinit var secondGuideFragment: MapLocationSecondGuideFragment
    private lateinit var thirdGuideFragment: MapLocationThirdGuideFragment
    // Starts at STEP_FIRST to match the fragment that initGuideFragments places in the container.
    // Each show method updates it before committing its transaction.
    private var currentStep: Int = STEP_FIRST

    companion object {
        const val STEP_FIRST = 0
        const val STEP_SECOND = 1
        const val STEP_THIRD = 2
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_map_location_guide
    }

    override fun initData() {

    }

    // The fragments must exist before any listener fires, because the show methods read the
    // lateinit fields.
    override fun initView() {
        initGuideFragments()

        tv_close.setOnClickListener {
            finish()
        }

        // Back from the first step has no branch, and group_last is hidden there. From the third
        // step the target mirrors the forward path: vivo and Xiaomi came through the second step
        // and return to it, while other brands return to the first.
        tv_last.setOnClickListener {
            when (currentStep) {
                STEP_SECOND -> {
                    showFirstGuide(false)
                }
                STEP_THIRD -> {
                    when {
                        DeviceBrand.isHuawei() -> {
                            showFirstGuide(false)
                        }

                        DeviceBrand.isOppo() -> {
                            showFirstGuide(false)
                        }

                        DeviceBrand.isVivo() -> {
                            showSecondGuide(false)
                        }

                        DeviceBrand.isXiaomi() -> {
                            showSecondGuide(false)
                        }

                        else -> {
                            showFirstGuide(false)
                        }
                    }
                }
            }
        }

        // Forward from the third step has no branch, which matches group_next being hidden there.
        // Example: on Xiaomi, next moves step 0 to 1 to 2; on Huawei it moves 0 straight to 2.
        tv_next.setOnClickListener {
            when (currentStep) {
                STEP_FIRST -> {
                    when {
                        DeviceBrand.isHuawei() -> {
                            showThirdGuide()
                        }

                        DeviceBrand.isOppo() -> {
                            showThirdGuide()
                        }

                        DeviceBrand.isVivo() -> {
                            showSecondGuide(true)
                        }

                        DeviceBrand.isXiaomi() -> {
                            showSecondGuide(true)
                        }

                        else -> {
                            showThirdGuide()
                        }
                    }
                }

                STEP_SECOND -> {
                    showThirdGuide()
                }
            }
        }
    }

    // The first step is shown with no animation, and only the next group is visible.
    // commitAllowingStateLoss lets the commit run even after state is saved, though that change
    // may then be lost on restore.
    private fun initGuideFragments() {
        firstGuideFragment = MapLocationFirstGuideFragment()
        secondGuideFragment = MapLocationSecondGuideFragment()
        thirdGuideFragment = MapLocationThirdGuideFragment()

        ViewHelper.setVisible(group_next)
        ViewHelper.setInvisible(group_last)

        supportFragmentManager.beginTransaction().replace(
            R.id.fl_map_guide, firstGuideFragment, "firstGuideFragment"
        ).commitAllowingStateLoss()
    }

    // isNextAction picks the slide pair: forward uses slide_right_in/slide_left_out and backward
    // uses slide_left_in/slide_right_out. The activity only calls this with false.
    private fun showFirstGuide(isNextAction: Boolean) {
        currentStep = STEP_FIRST
        ViewHelper.setInvisible(group_last)
        ViewHelper.setVisible(group_next)

        val transaction = supportFragmentManager.beginTransaction()
        if (isNextAction) {
            transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out)
        } else {
            transaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_right_out)
        }

        transaction.replace(
            R.id.fl_map_guide, firstGuideFragment, "firstGuideFragment"
        ).commitAllowingStateLoss()
    }

    // The middle step shows both button groups. isNextAction is true when arriving from the first
    // step and false when returning from the third.
    private fun showSecondGuide(isNextAction: Boolean) {
        currentStep = STEP_SECOND
        ViewHelper.setVisible(group_last)
        ViewHelper.setVisible(group_next)

        val transaction = supportFragmentManager.beginTransaction()

        if (isNextAction) {
            transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out)
        } else {
            transaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_right_out)
        }

        transaction.replace(
            R.id.fl_map_guide, secondGuideFragment, "secondGuideFragment"
        ).commitAllowingStateLoss()
    }

    // The last step is reached only by moving forward, so it always uses the forward slide pair
    // and hides the next group.
    private fun showThirdGuide() {
        currentStep = STEP_THIRD
        ViewHelper.setVisible(group_last)
        ViewHelper.setInvisible(group_next)

        val transaction = supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out)
        transaction.replace(
            R.id.fl_map_guide, thirdGuideFragment, "thirdGuideFragment"
        ).commitAllowingStateLoss()
    }
}
