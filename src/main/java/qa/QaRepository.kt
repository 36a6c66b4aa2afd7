package qa

import app.http.ApiManager
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.bean.BaseBean
import com.lansavik.belroto.bean.QADetailBean

class QaRepository {

    /**
     * Both calls pass id and the query map straight to ApiManager.getApi().
     */
    suspend fun getMomentDetail(id: Int, map: Map<String, Any>): BaseBean<JSONObject>? {
        return ApiManager.getApi().getMomentDetail(id, map)
    }

    suspend fun getQaDetail(id: Int, map: Map<String, Any?>): BaseBean<QADetailBean>? {
        return ApiManager.getApi().getQuestionDetail(id, map)
    }
}
