/*
 * Mutable holder for a day count, checked flag, maximum day and title.
 */
package app.pelsator

class ClockInState {
    var day: Int = 0
    var checked: Boolean = false
    var maxDay : Int = 0
    var title : String = ""
}
