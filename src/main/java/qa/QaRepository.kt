package qa

import app.http.ApiManager
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.bean.BaseBean
import com.lansavik.belroto.bean.QADetailBean

class QaRepository {

    /**
     * Both calls pass id and the query map straight to ApiManager.api.
     */
    suspend fun getQaList(id: Int, map: Map<String, Any?>): BaseBean<JSONObject> {
        return ApiManager.api.getQaList(id, map)
    }

    suspend fun getQaDetail(id: Int, map: Map<String, Any?>): BaseBean<QADetailBean> {
        return ApiManager.api.getQaDetail(id, map)
    }
}
