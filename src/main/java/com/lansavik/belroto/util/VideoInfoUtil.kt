package com.lansavik.belroto.util

import android.media.MediaMetadataRetriever
import android.util.Size

object VideoInfoUtil {
    /** The frame size of a video file, turned when the video is stored rotated; null if unreadable. */
    @JvmStatic fun getVideoSize(path: String?): Size? {
        if (path.isNullOrEmpty()) return null
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull() ?: return null
            val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull() ?: return null
            val rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)?.toIntOrNull() ?: 0
            if (rotation % 180 == 0) Size(width, height) else Size(height, width)
        } catch (e: Exception) {
            null
        } finally {
            retriever.release()
        }
    }
}
