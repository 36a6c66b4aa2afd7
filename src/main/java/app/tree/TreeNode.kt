/*
 * Base tree node whose children list, and each child in it, may be null.
 */
package app.tree

abstract class TreeNode {
    abstract fun getChildren(): List<TreeNode?>?
}
