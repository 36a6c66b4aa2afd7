package com.lansavik.belroto.menstruation.ui.calendar

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The period home's calendar area: the month calendar with the day's content stacked below it. */
class CalendarCordingLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }
}
