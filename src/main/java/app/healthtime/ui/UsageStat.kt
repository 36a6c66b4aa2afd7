/*
 * Holds one comparison row: its title, both values and their formatted text.
 */
package app.healthtime.ui

import app.text.spans.SpanBuilder

class UsageStat {
    var selfValue = 0
    var otherValue = 0
    var selfText = SpanBuilder()
    var otherText = SpanBuilder()
    var title  = ""
}
