package message

import app.tree.TreeNode

class ImageMessage(val messageId: String, val userName: String, val imageUrl: String?,
                   val type: Int, val length: Int?) : TreeNode() {
    /**
     * No children, so this node is always a leaf in the tree.
     */
    override fun getChildren(): MutableList<TreeNode>? = null

    override fun toString(): String {
        return "ImageMessage(messageId='$messageId', userName='$userName', imageUrl=$imageUrl," +
                " type=$type, length=$length)"
    }
}
