/*
 * Callback contract reporting labelled progress for one item among several.
 */
package app.listener

interface ProgressListener {
    fun onProgress(msg: String, progress: Int, max: Int, index: Int, count: Int)
}
