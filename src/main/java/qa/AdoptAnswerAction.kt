/*
 * Sends an accept request for answerId, runs onSuccess on success, and toasts failure text through
 * AdoptAnswerToast.
 */
package qa

import app.http.ApiManager
import app.http.HttpResponseUtil

internal suspend fun adoptAnswerAction(answerId: Int, onSuccess: ()  -> Unit) {
    HttpResponseUtil.executeResponse(ApiManager.getApi().acceptAnswer(answerId),
        {
            onSuccess.invoke()
        }, AdoptAnswerToast)
}
