package http2

class Settings {
    /**
     * 记录哪些设置项被设置过（掩码由 `1 shl id` 组成）。
     */
    private var flags: Int = 0
    /**
     * 各设置项的值，索引对应设置项 id。
     */
    private val values = IntArray(SETTINGS_COUNT)





    /**
     * 功能：清空所有设置项及其有效性标记。
     */
    fun clear() {
        flags = 0
        // Values are zeroed as well as flags, so get() after clear returns 0, not an older value.
        values.fill(0)
    }

    /**
     * 功能：判断指定设置项是否已设置。
     * 说明：`id` 为设置项的静态常量（如 HEADER_TABLE_SIZE）。
     */
    fun isSet(id: Int): Boolean {
        // Unlike set, this does no range check; pass ids below SETTINGS_COUNT. Kotlin's shl uses
        // only the low five bits of id.
        return flags and (1 shl id) != 0
    }

    /**
     * 功能：根据设置项取得对应值；调用前应先确认 `isSet` 返回 true。
     */
    fun get(id: Int): Int {
        // An id that was never set returns 0, which looks the same as a stored 0. An id outside 0
        // until SETTINGS_COUNT throws.
        return values[id]
    }

    /**
     * 功能：设置某一项的值并标记为已设置。
     * 说明：若 id 非法（负数或超出数组范围），无操作并返回自身。
     * @return 返回自身以便链式调用。
     */
    operator fun set(id: Int, value: Int): Settings {
        // Rejecting these ids keeps every flag bit below SETTINGS_COUNT, so size() counts only
        // stored items.
        if (id < 0 || id >= values.size) {
            return this // 忽略非法 id。
        }
        flags = flags or (1 shl id)
        values[id] = value
        return this
    }

    /**
     * 功能：返回已设置项的数量。
     */
    fun size(): Int {
        // Example: after set(1, a) and set(7, b), flags is 0b10000010 and size() is 2.
        return Integer.bitCount(flags)
    }

    /**
     * 功能：获取 HEADER_TABLE_SIZE 设置值。
     * 说明：若未设置则返回 -1（表示未配置）。
     */
    fun getHeaderTableSize(): Int {
        // There is no default parameter here; an unset value yields -1.
        return if (flags and (1 shl HEADER_TABLE_SIZE) != 0) values[HEADER_TABLE_SIZE] else -1
    }

    /**
     * 功能：获取 ENABLE_PUSH 设置值。
     * 说明：当未设置时返回 defaultValue。
     */
    fun getEnablePush(defaultValue: Boolean): Boolean {
        // Only a stored 1 means enabled. Any other stored value reads as false.
        return if (flags and (1 shl ENABLE_PUSH) != 0) values[ENABLE_PUSH] == 1 else defaultValue
    }

    /**
     * 功能：获取 MAX_CONCURRENT_STREAMS 设置值。
     * 说明：未设置时返回 defaultValue。
     */
    fun getMaxConcurrentStreams(defaultValue: Int): Int {
        return if (flags and (1 shl MAX_CONCURRENT_STREAMS) != 0)
            values[MAX_CONCURRENT_STREAMS]
        else
            defaultValue
    }

    /**
     * 功能：获取 MAX_FRAME_SIZE 设置值。
     * 说明：未设置时返回 defaultValue。
     */
    fun getMaxFrameSize(defaultValue: Int): Int {
        return if (flags and (1 shl MAX_FRAME_SIZE) != 0)
            values[MAX_FRAME_SIZE]
        else
            defaultValue
    }

    /**
     * 功能：获取 MAX_HEADER_LIST_SIZE 设置值。
     * 说明：未设置时返回 defaultValue。
     */
    fun getMaxHeaderListSize(defaultValue: Int): Int {
        return if (flags and (1 shl MAX_HEADER_LIST_SIZE) != 0)
            values[MAX_HEADER_LIST_SIZE]
        else
            defaultValue
    }

    /**
     * 功能：获取 INITIAL_WINDOW_SIZE 设置值。
     * 说明：未设置时回退到默认窗口大小 65535。
     */
    fun getInitialWindowSize(): Int {
        return if (flags and (1 shl INITIAL_WINDOW_SIZE) != 0)
            values[INITIAL_WINDOW_SIZE]
        else
            DEFAULT_INITIAL_WINDOW_SIZE
    }

    /**
     * 功能：合并另一个 Settings 的配置。
     * 说明：`other` 中已设置的项会覆盖当前对应项值。
     */
    fun merge(other: Settings) {
        for (i in 0 until SETTINGS_COUNT) {
            // Going through set keeps flags and values in step. Items unset in other leave this
            // object's value untouched.
            if (other.isSet(i)) set(i, other.get(i))
        }
    }

    companion object {

        /** HPACK 动态表最大长度。 */
        const val HEADER_TABLE_SIZE = 1
        /** 服务器推送能力开关。 */
        const val ENABLE_PUSH = 2
        /** 对端最多可并发打开的流数量。 */
        const val MAX_CONCURRENT_STREAMS = 4
        /** 单帧最大载荷大小。 */
        const val MAX_FRAME_SIZE = 5
        /** 头部块的最大允许大小（字节） */
        const val MAX_HEADER_LIST_SIZE = 6
        /** 初始流窗口大小。 */
        const val INITIAL_WINDOW_SIZE = 7
        /**
         * 功能：协议默认的初始流窗口大小（65535），当未设置 INITIAL_WINDOW_SIZE 时回退到该值。
         */
        const val DEFAULT_INITIAL_WINDOW_SIZE = 65535
        /**
         * Sizes values and bounds valid ids to 0..9, whether or not an id has a named constant.
         */
        const val SETTINGS_COUNT = 10

    }
}
