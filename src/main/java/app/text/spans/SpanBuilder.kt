package app.text.spans

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.MetricAffectingSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView

/**
 * Builds styled text piece by piece. Each piece may get a colour (color, foregroundColor or
 * textColor), a size in dp (textSize, fontSize or sizeTag), a typeface (typeface or font), bold,
 * underline, strike-through and a click action; text and source both name the piece itself.
 */
class SpanBuilder {
    private val builder = SpannableStringBuilder()

    fun append(
        text: CharSequence? = null,
        color: Int? = null,
        textSize: Int? = null,
        typeface: Typeface? = null,
        isBold: Boolean = false,
        isUnderline: Boolean? = null,
        strike: Boolean = false,
        clickSpan: ClickableSpan? = null,
        source: CharSequence? = null,
        foregroundColor: Int? = null,
        textColor: Int? = null,
        fontSize: Int? = null,
        sizeTag: Int? = null,
        font: Typeface? = null
    ): SpanBuilder {
        val piece = text ?: source ?: return this
        val start = builder.length
        builder.append(piece)
        val end = builder.length
        fun span(what: Any) = builder.setSpan(what, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        (color ?: foregroundColor ?: textColor)?.let { span(ForegroundColorSpan(it)) }
        (textSize ?: fontSize ?: sizeTag)?.let { span(AbsoluteSizeSpan(it, true)) }
        (typeface ?: font)?.let { face ->
            span(object : MetricAffectingSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.typeface = face
                }

                override fun updateMeasureState(paint: TextPaint) {
                    paint.typeface = face
                }
            })
        }
        if (isBold) span(StyleSpan(Typeface.BOLD))
        if (strike) span(StrikethroughSpan())
        if (clickSpan != null) {
            // A clickable piece keeps its own colour and is underlined only when asked.
            span(object : ClickableSpan() {
                override fun onClick(widget: View) = clickSpan.onClick(widget)
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = isUnderline == true
                }
            })
        } else if (isUnderline == true) {
            span(UnderlineSpan())
        }
        return this
    }

    /** Lets the text view run the click actions of the pieces. */
    fun bind(textView: TextView): SpanBuilder {
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.highlightColor = 0
        return this
    }

    fun build(): SpannableStringBuilder = builder

    override fun toString(): String = builder.toString()
}
