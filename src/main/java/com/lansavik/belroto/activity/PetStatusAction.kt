/*
 * Copies the pet status from a pet info response into both limit and motion of the shared
 * PetState. A missing detail or status leaves the state unchanged.
 */
package com.lansavik.belroto.activity

import com.lansavik.belroto.bean.PetInfoBean
import app.pet.handle.PetState

object PetStatusAction : (PetInfoBean) -> Unit {
    override fun invoke(it: PetInfoBean) {
        it.petDetail?.petstatus?.let { status ->
            PetState.instance.limit = status.toInt()
            PetState.instance.motion = status.toInt()
        }
    }
}
