/*
 * Each sort mode carries a fixed integer state, NEW 2 and HOT 1.
 */
package qa

enum class SortMode(val state: Int) {
    NEW(2), HOT(1)
}
