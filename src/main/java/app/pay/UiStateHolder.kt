/*
 * Shares three LiveData values through a lazily created singleton. Enabled starts false and index
 * starts 0, both posted asynchronously. readyLiveData gets no initial value.
 */
package app.pay

import androidx.lifecycle.MutableLiveData

class UiStateHolder {
    val enabledLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val indexLiveData: MutableLiveData<Int> = MutableLiveData()
    val readyLiveData: MutableLiveData<Boolean> = MutableLiveData()

    init {
        enabledLiveData.postValue(false)
        indexLiveData.postValue(0)
    }


    fun setEnabled(state: Boolean) {
        enabledLiveData.postValue(state)
    }

    fun setIndex(index: Int) {
        indexLiveData.postValue(index)
    }

    companion object {
        val instance by lazy { UiStateHolder() }
    }
}
