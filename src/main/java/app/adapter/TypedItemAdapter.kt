package app.adapter

import quickadapter.TreeNodeAdapter
import app.tree.TreeNode

abstract class TypedItemAdapter : BaseItemAdapter<TreeNode>() {

    /**
     * Null when the owner is not a TreeNodeAdapter or has been collected.
     */
    override val adapter: TreeNodeAdapter?
        get() = super.adapter as? TreeNodeAdapter
}
