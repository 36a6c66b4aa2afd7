package com.lansavik.belroto.menstruation.model

enum class SelectDateStateEnum {
    BEGIN,
    END,
    EXCLUDE_BEGIN,
    IN_FOUR_DAYS,
    LATER_FOUR_DAYS,
    FUTURE
}
