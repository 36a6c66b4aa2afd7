package com.lansavik.belroto.dlna.center

/** A background engine that can be started, stopped and restarted. */
interface IBaseEngine {
    fun startEngine(): Boolean

    fun stopEngine(): Boolean

    fun restartEngine(): Boolean
}
