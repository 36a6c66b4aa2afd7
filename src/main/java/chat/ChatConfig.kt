package chat

/** The chat's settings (remark, names, couple kind, notice intent) are the ones ShareConfig holds. */
typealias ChatConfig = app.config.ShareConfig
