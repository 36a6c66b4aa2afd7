/*
 * Holds one image chat message as a leaf node, since childNode is null. imageUrl and length may be
 * null, and toString lists every field.
 */
package message

import com.chad.library.adapter.base.entity.node.BaseNode

class ImageMessage(val messageId: String, val userName: String, val imageUrl: String?,
                   val type: Int, val length: Int?) : BaseNode() {
    override val childNode: MutableList<BaseNode>? = null

    override fun toString(): String {
        return "ImageMessage(messageId='$messageId', userName='$userName', imageUrl=$imageUrl," +
                " type=$type, length=$length)"
    }
}
