package message

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

/** One day of the chat's pictures and videos: the date header and its items. */
class DateGroupNode(children: List<BaseNode>, val date: String) : BaseExpandNode() {
    override val childNode: MutableList<BaseNode> = children.toMutableList()
}
