/*
 * Fetches bubble words from the repository, returning null if the call throws.
 */
package app.mainpage

import api.Repository

internal suspend fun loadBubbleWords(): List<String>? {
    var list: List<String>? = null
    try {
        list = Repository.getBubbleWords()
    } catch (e: Throwable) {
    }
    return list
}
