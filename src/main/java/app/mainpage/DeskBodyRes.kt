/*
 * Immutable record of a string identifier and an integer desk type, compared by value.
 */
package app.mainpage

data class DeskBodyRes (
    /**
     * 台桌ID
     */
    val userid: String,
    /**
     * 台桌类型
     */
    val desk_type: Int
)
