package app.pet.handle

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.http.ApiManager
import app.http.HttpResponseUtil
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.PetHandleEffectsBean
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIO
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.GlobalScope

/**
 * The pet's operations against the server (/petAction/v1/getprop, /petAction/v1/operate): the
 * goods dialog of a category, using a good, petting; and the guide flags of the petting game.
 * One instance per process.
 */
class PetHandleHelper private constructor() {

    companion object {
        val instance: PetHandleHelper by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { PetHandleHelper() }
        private const val KEY_GUIDE_BUBBLE = "pet_guide_bubble"
        private const val KEY_GUIDE_RANK = "pet_guide_rank"
        private const val KEY_RANK_DIALOG = "pet_rank_dialog"
    }

    /** Any value closes the handle panel on the home cat. */
    val dialogLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /** The stat names that effects carry in their column. */
    val attrNames: Map<String, String> = mapOf("satiety" to "饱食度", "mood" to "心情值", "health" to "健康值", "friendliness" to "亲密度")

    private fun pairParams(): MutableMap<String, Any?> {
        val mainBean = AppSettings.mainBean
        return mutableMapOf("userid" to (mainBean?.userId ?: ""), "pairid" to (mainBean?.pairId ?: 0))
    }

    /** Opens the goods dialog at [type] (2 food, 3 toys, 4 medicine) with what the couple holds. */
    fun getPetGoods(context: Context, type: Int) {
        GlobalScope.launchIO({ ToastUtil.showToast(it.toString()) }) {
            HttpResponseUtil.executeResponse(ApiManager.getApi().getPetProp(pairParams()), { bean ->
                val dialog = PetHandleDialog(context, bean.props, type, bean.mood, bean.satiety)
                HiDataBus.with<Boolean>("handle_dialog_show").postValue(true)
                if (context is BaseActivity) context.dialogQueue.addDialog(dialog) else dialog.show()
            }, { ToastUtil.showToast(it) })
        }
    }

    /** Uses one good [propId] of [propType]; [action] gets the effects and the pet's new state. */
    fun operate(propType: Int, propId: Int, action: (PetHandleEffectsBean) -> Unit, errCallback: (String) -> Unit) {
        val params = pairParams().apply {
            put("type", propType)
            put("propid", propId)
        }
        GlobalScope.launchIO({ errCallback(it.toString()) }) {
            HttpResponseUtil.executeResponse(ApiManager.getApi().getPetFeeding(params), action, {
                ToastUtil.showToast(it)
                errCallback(it)
            })
        }
    }

    /**
     * Petting: [result] is the touch's grade (96 poor, 97 good, 98 no feeling), [duration] how long
     * it took. A petting from the explore guide ends with [onExplore] instead of [callback].
     */
    fun feed(
        type: Int,
        result: Int,
        duration: Long,
        callback: (PetHandleEffectsBean) -> Unit,
        fromExplore: Boolean,
        failureCallback: (String) -> Unit,
        onExplore: () -> Unit
    ) {
        val params = pairParams().apply {
            put("type", type)
            put("result", result)
            put("duration", duration)
            put("explore", if (fromExplore) 1 else 0)
        }
        GlobalScope.launchIO({ failureCallback(it.toString()) }) {
            HttpResponseUtil.executeResponse(ApiManager.getApi().getPetFeeding(params), {
                if (fromExplore) onExplore() else callback(it)
            }, failureCallback)
        }
    }

    fun isShowGuideBubble(): Boolean = Hawk.get(KEY_GUIDE_BUBBLE, true)

    fun setShowGuideBubble(show: Boolean) {
        Hawk.put(KEY_GUIDE_BUBBLE, show)
    }

    fun isShowRankTip(): Boolean = Hawk.get(KEY_GUIDE_RANK, true)

    fun setShowGuideRank(show: Boolean) {
        Hawk.put(KEY_GUIDE_RANK, show)
    }

    fun isShowGuideRank(): Boolean = Hawk.get(KEY_RANK_DIALOG, true)

    fun setPetRankDialog(show: Boolean) {
        Hawk.put(KEY_RANK_DIALOG, show)
    }
}
