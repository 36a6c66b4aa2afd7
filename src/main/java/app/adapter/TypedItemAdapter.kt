package app.adapter

import quickadapter.BaseAdapter2
import app.tree.TreeNode

abstract class TypedItemAdapter : BaseItemAdapter<TreeNode>() {

    /**
     * Null when the owner is not a BaseAdapter2 or has been collected.
     */
    override val adapter: BaseAdapter2?
        get() = super.adapter as? BaseAdapter2
}
