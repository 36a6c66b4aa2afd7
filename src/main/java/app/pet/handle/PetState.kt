/*
 * Holds process-wide pet state in one lazily created singleton: scores, a current motion code and
 * two LiveData streams. publishMotion posts a motion to both streams and stores it in motion
 * unless setMotionSafely skips it. resolveAnimation turns motion codes into SVGA animation file
 * names.
 */
package app.pet.handle

import androidx.lifecycle.MutableLiveData

class PetState private constructor() {

    companion object {
        /**
         * Synchronized lazy init creates one instance on first access; the private constructor
         * keeps others from being made.
         */
        val instance: PetState by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            PetState()
        }
    }

    var feedScore = 0
    var playScore = 0
    var coinReward: Int = 0

    var ready = false

    val motionLiveData: MutableLiveData<Int> = MutableLiveData()
    val motionRealLiveData: MutableLiveData<Int> = MutableLiveData()

    /**
     * Starts at 7, which resolveAnimation maps to home_cat_img.svga.
     */
    var motion = 7

    fun resolveAnimation(petMotion: Int): String {
        return when (petMotion) {
            9 -> "home_cat_eat_food.svga"
            10 -> "home_cat_play_toy.svga"

            7 -> "home_cat_img.svga"

            11 -> "home_cat_eat_medicine.svga"

            6 -> "home_cat_sleep.svga"

            8 -> "home_cat_lie_down.svga"

            92 -> "home_cat_pick_up.svga"

            1 -> "home_cat_die.svga"
            2 -> "home_cat_sick.svga"

            4 -> "home_cat_sad.svga"
            5 -> "home_cat_happy.svga"

            3 -> "home_cat_hungry.svga"

            else -> ""
        }

    }

    fun getMotionName(): String {
        return resolveAnimation(motion)
    }

    fun getTiredAnimation(): String {
        return "cat_play_with_tired.svga"
    }

    var limit = 99



    fun reset() {
        motion = 0
        limit = 0
    }


    fun setMotionSafely(motion: Int) {
        // For example 95 or 10 are skipped and motion keeps its old value, while 5 is stored.
        if (motion in 92..98 || motion in 9..11) {
            // 92..98 与 9..11 的动作不更新 motion
            return
        }
        this.motion = motion
    }

    fun publishMotion(petMotion: Int, petMotionReal: Int? = null) {
        // postValue hands values to the main thread later, so motion is already updated before
        // observers see them, and quick repeated posts may deliver only the last value.
        motionLiveData.postValue(petMotion)
        // Without a separate real value, both streams get petMotion.
        if (petMotionReal == null) {
            motionRealLiveData.postValue(petMotion)
        } else {
            motionRealLiveData.postValue(petMotionReal)
        }
        setMotionSafely(petMotion)
    }


}
