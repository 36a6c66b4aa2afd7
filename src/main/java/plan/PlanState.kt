/*
 * Mutable holder for a plan entry's title, subtitle and completion flag.
 */
package plan

class PlanState {
    var title: String? = null
    var subtitle: String? = null
    var done: Boolean = false //是否完成
}
