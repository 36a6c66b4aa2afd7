/*
 * Uploads the push id and, only when the result is exactly true rather than false or null, saves
 * it as selfClientId in the persisted main data.
 */
package app.login

import api.Repository
import com.lansavik.belroto.bean.MainBean
import com.lansavik.belroto.util.UserSession

suspend fun judgePushWay(pushId: String, mainBean: MainBean) {
    val ok = Repository.uploadPushToken(pushId)
    if (ok == true) {
        mainBean.selfClientId = pushId
        UserSession.saveMainData(mainBean)
    }
}
