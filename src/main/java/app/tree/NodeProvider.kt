/*
 * Contract for any object that exposes a tree node, which may be null.
 */
package app.tree

interface NodeProvider {
    val node: TreeNode?
}
