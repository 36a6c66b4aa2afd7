package com.lansavik.belroto.menstruation.model

enum class SysarioStateEnum {
    NONE,
    BEGIN,
    CONTINUE,
    END,
    PRE,
    OVULATION,
    PREGNANCY,
    SAFETY
}
