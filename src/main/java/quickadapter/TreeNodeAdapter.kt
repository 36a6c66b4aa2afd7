package quickadapter

import app.tree.TreeNode
import com.chad.library.adapter.base.BaseProviderMultiAdapter

/**
 * The list adapter of tree nodes that TypedItemAdapter's item adapters belong to.
 */
abstract class TreeNodeAdapter : BaseProviderMultiAdapter<TreeNode>()
