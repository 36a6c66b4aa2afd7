/*
 * Abstract tree node that adds a mutable enabled flag, true by default.
 */
package app.tree

abstract class LeafNode() : TreeNode() {
    var enabled = true
}
