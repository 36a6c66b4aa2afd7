package phone

import app.http.ApiManager
import app.http.HttpResponseUtil
import com.lansavik.belroto.bean.PhoneRecordBean
import com.lansavik.belroto.util.launchIO
import kotlinx.coroutines.GlobalScope

/** Fetches the pair's phone records (/talk/phone_state) for the chat's phone status bar. */
class PhoneRecordUtils private constructor() {

    companion object {
        private val instance by lazy { PhoneRecordUtils() }

        fun get() = instance
    }

    /** onRecord runs on the main thread with the reply's data; a failed request calls nothing. */
    fun requestRecord(onRecord: (PhoneRecordBean) -> Unit) {
        GlobalScope.launchIO {
            HttpResponseUtil.executeResponse(ApiManager.getApi().getPhoneState(), { onRecord(it) })
        }
    }
}
