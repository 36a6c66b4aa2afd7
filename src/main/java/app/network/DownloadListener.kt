/*
 * Callbacks for a download's start, its progress value and the resulting File.
 */
package app.network

import java.io.File

interface DownloadListener {
    fun onStart()
    fun onProgress(progress: Float)
    fun onDownloaded(file: File)
}
