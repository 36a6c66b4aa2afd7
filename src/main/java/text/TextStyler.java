package text;

import androidx.core.text.HtmlCompat;

/**
 * Turns a message into styled text: markup such as &lt;b&gt; or &lt;font color&gt; becomes spans.
 */
public final class TextStyler {
    public static CharSequence style(String text) {
        return HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }
}
