/*
 * Fetches the pair's pet info from the API using the main bean's user id and pair id, then hands
 * the response to PetStatusAction.
 */
package com.lansavik.belroto.activity

import com.lansavik.belroto.bean.MainBean
import app.http.ApiManager
import app.http.HttpResponseUtil

suspend fun getPetStatusCoroutine(mainBean: MainBean) {
    val map = mutableMapOf<String, String>().apply {
        put("userid", mainBean.userId)
        // The pair id is converted because the request map holds only strings.
        put("pairid", mainBean.pairId.toString())
    }
    val response = ApiManager.getApi().getPetInfo(map)
    HttpResponseUtil.executeResponse(
        response,
        PetStatusAction
    )
}
