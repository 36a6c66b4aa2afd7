package http2

import java.io.IOException
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Header
import okio.BufferedSource

/**
 * 功能：HTTP/2 事件回调接口。
 *
 * 主要作用：
 *
 * - 对应 HTTP/2 连接层的关键事件，如收到对端流的复位、接收请求头、接收响应头、接收数据。
 * - 默认提供了“空实现”以简化调用方使用。
 */
interface Listener {
    /**
     * 功能：收到 RST_STREAM 通知时触发。
     * @param streamId 服务端/对端重置的流
     * @param errorCode 复位原因
     */
    fun onRstStream(streamId: Int, errorCode: ErrorCode)

    /**
     * 功能：收到请求头时触发。
     * @param streamId 对端提交请求头的流
     * @param requestHeaders 请求头块
     * @return 处理结果
     */
    fun onRequestHeaders(streamId: Int, requestHeaders: List<Header>): Boolean
    /**
     * 功能：收到响应头时触发。
     * @param streamId 对端提交响应头的流
     * @param responseHeaders 响应头块
     * @param last  是否为“最后一块头部”
     * @return 处理结果
     */
    fun onResponseHeaders(streamId: Int, responseHeaders: List<Header>, last: Boolean): Boolean
    /**
     * 功能：收到 DATA 数据帧时触发。
     * 说明：`source` 提供逐步读取的能力。
     * @param streamId 对端发送数据的流
     * @param source 数据源（需自行读取/跳过）
     * @param byteCount 数据长度
     * @param last 是否是该流最后一段数据
     * @return 处理结果
     */
    @Throws(IOException::class)
    fun onData(streamId: Int, source: BufferedSource, byteCount: Int, last: Boolean): Boolean

    /**
     * Accepts every event: resets are ignored, and the header and data callbacks always return
     * true.
     */
    class NoOpListener : Listener {
        /**
         * 作用：重设流空实现，不做任何操作
         */
        override fun onRstStream(streamId: Int, errorCode: ErrorCode) {    }
        /**
         * 作用：请求头空实现，直接返回 true
         */
        override fun onRequestHeaders(streamId: Int, requestHeaders: List<Header>): Boolean {
            return true
        }
        /**
         * 作用：响应头空实现，直接返回 true
         */
        override fun onResponseHeaders(streamId: Int, responseHeaders: List<Header>, last: Boolean): Boolean {
            return true
        }
        /**
         * 作用：数据帧空实现
         * 说明：直接跳过 `source` 中的 byteCount 字节数据
         */
        @Throws(IOException::class)
        override fun onData(streamId: Int, source: BufferedSource, byteCount: Int, last: Boolean): Boolean {
            // The payload must be consumed even when ignored, or its byteCount bytes stay in
            // source ahead of whatever is read next.
            source.skip(byteCount.toLong())    // consume data

            return true
        }
    }


    companion object {
        /**
         * 功能：默认空实现，便于调用方在不关心某些场景时减少样板代码。
         */
        @JvmField
        val NO_OP: Listener = NoOpListener()
    }
}
