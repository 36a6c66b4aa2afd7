/*
 * Exposes four suspend calls, each forwarding to one ApiManager.getApi() endpoint and returning
 * its BaseBean response, so callers must run them inside a coroutine.
 */
package advertise.state

import app.http.ApiManager
import com.lansavik.belroto.bean.AdvertiseBean
import com.lansavik.belroto.bean.AdvertisePage
import com.lansavik.belroto.bean.AdvertisePosition
import com.lansavik.belroto.bean.BaseBean
import com.lansavik.belroto.bean.VipInfoBean

/**
 * These are thin suspend wrappers over ApiManager.getApi() with no caching or error handling, so
 * request failures reach the caller.
 */
class AdvertiseRepository {
    /**
     * Sends the caller's map to the changeLoveTime endpoint as is.
     */
    suspend fun postMap(map: Map<String, Any>): BaseBean<Boolean>? {
        return ApiManager.getApi().changeLoveTime(map)
    }
    suspend fun fetchAdvertises(): BaseBean<List<AdvertiseBean>> =
        ApiManager.getApi().getPersonCenterFuncs()

    /**
     * Fixes the page and position to the person-center constants and passes a HashMap copy of map.
     */
    suspend fun fetchPersonCenterAdvertises(map: Map<String, Any>): BaseBean<List<AdvertiseBean>>? {
        return ApiManager.getApi().getAdvertise(
            AdvertisePage.PERSON_CENTER.page,
            AdvertisePosition.PERSON_CENTER.pos,
            HashMap<String, Any?>(map))
    }

    suspend fun fetchVipInfo(): BaseBean<VipInfoBean>? {
        return ApiManager.getApi().getVipInfo()
    }
}
