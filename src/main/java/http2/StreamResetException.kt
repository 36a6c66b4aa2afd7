package http2

import java.io.IOException
import okhttp3.internal.http2.ErrorCode

/**
 * 功能：流重置异常，封装导致流被终止的错误码，用于报告具体失败原因。
 * 主要作用：
 * - 保存流被重置的原因（对应 HTTP/2 RST_STREAM 帧中的错误码）；
 * - 让调用方捕获到明确的错误码并决定重试或上报逻辑。
 */
class StreamResetException(
    /** 功能：导致流终止的错误码（协议层含义）。 */
    @JvmField val errorCode: ErrorCode
) : IOException("stream was reset: $errorCode")
