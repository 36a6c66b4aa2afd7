/*
 * Gives QUESTION, MOMENT and REPLY the fixed integers 1, 2 and 3.
 */
package qa

enum class QaType(val status: Int) {
    QUESTION(1),
    MOMENT(2),
    REPLY(3),
}
