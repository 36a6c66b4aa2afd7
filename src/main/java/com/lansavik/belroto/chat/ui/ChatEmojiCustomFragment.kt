/*
 * Shows one named emoji package in a seven-column grid and forwards taps and the delete button to
 * a ChatEmojiClickListener. initView reads packageName from the arguments and fetches that
 * package's EmojiBean list from EmojiUtil. It stores the beans in a new list as EmojiUtil's
 * myEmojiList and converts each one into a NORMAL EaseEmojicon tagged with the package name.
 * EmojiAdapter then loads each icon from the package folder path joined to the icon's relative
 * path. Taps are ignored until setChatEmojiClickListener has supplied a listener.
 */
package com.lansavik.belroto.chat.ui

import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.hyphenate.easeui.domain.EaseEmojicon
import com.hyphenate.easeui.model.EmojiBean
import com.hyphenate.easeui.utils.EmojiUtil
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseFragment
import com.lansavik.belroto.util.DensityUtil2
import com.lansavik.belroto.util.RollTextUtil
import com.lansavik.belroto.util.dpToPxInt
import com.lansavik.belroto.util.loadImage
import decoration.GridSpacingDecoration
import kotlinx.android.synthetic.main.fragment_emoji_custom.*
import kotlinx.android.synthetic.main.item_chat_emoji.view.*
import listener.ChatEmojiClickListener
import app.pager.BaseItemAdapter
import app.pager.CommonAdapter
import app.pager.ItemClickListener
import app.pager.ViewHolder

/**
 * 功能模块:
 *
 * 微聊的自定义表情的Fragment
 *
 */
class ChatEmojiCustomFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_emoji_custom


    private val adapter = CommonAdapter().register(EmojiAdapter())
    /**
     * Read from the fragment arguments; when it is null or empty, the grid gets no data at all.
     */
    private var packageName: String? = null

    private var clickListener: ChatEmojiClickListener? = null

    //文字变化时切换删除按钮的显示
    fun onSearchTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
        // The synthetic iv_delete lookup yields null when the view is not present, so a text
        // change at that moment is ignored.
        if (iv_delete != null) {
            if (s.isEmpty()) {
                RollTextUtil.setGone(iv_delete)
            } else {
                RollTextUtil.setVisible(iv_delete)
            }
        }
    }

    override fun initView() {
        arguments?.let {

            packageName = it.getString("packageName")

        }

        rv_list.layoutManager = GridLayoutManager(context, 7)
        rv_list.addItemDecoration(
            GridSpacingDecoration(
                7,
                dpToPxInt(16),
                dpToPxInt(18),
                dpToPxInt(15),
                true
            )
        )
        rv_list.adapter = adapter

        packageName?.let { it ->
            if (it.isNotEmpty()) {
                val emojiUtil: EmojiUtil = EmojiUtil.instance

                val allEmojiBeanList = emojiUtil.getPackageByName(it)

                val emojiList = mutableListOf<EmojiBean>()

                if (!allEmojiBeanList.isNullOrEmpty()) {
                    emojiList.addAll(allEmojiBeanList)
                }

                // Set even when the package is missing or empty, in which case myEmojiList becomes
                // an empty list rather than keeping the previous package's beans.
                EmojiUtil.instance.myEmojiList = emojiList

                val easeEmojis = mutableListOf<EaseEmojicon>()
                allEmojiBeanList?.let { beans ->
                    for (emojiBean in beans) {

                        val easeEmojicon = EaseEmojicon()
                        easeEmojicon.setEmojiText(emojiBean.getEmojiText())
                        easeEmojicon.setIconPath(emojiBean.getIconPath())
                        easeEmojicon.setBigIconPath(emojiBean.getBigIconPath())
                        easeEmojicon.setType(EaseEmojicon.Type.NORMAL)
                        // Stored so EmojiAdapter can rebuild the icon file path; these use the
                        // NORMAL type, unlike the BIG_EXPRESSION type used in the collect grid.
                        easeEmojicon.setPackageName(packageName)

                        easeEmojis.add(easeEmojicon)
                    }
                }

                adapter.setData(easeEmojis)
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun initData() {
        adapter.setOnItemClickListener(object : ItemClickListener<Any> {
            override fun onItemClick(item: Any?, position: Int) {
                // Every item is an EaseEmojicon built in initView, so the cast holds; unlike in
                // the collect grid, position plays no role here.
                val emojicon = item as EaseEmojicon
                clickListener?.onEmojiClick(emojicon)
            }
        })

        iv_delete.setOnClickListener {
            // The fragment deletes nothing itself; the listener decides what the delete button
            // does.
            clickListener?.onDeleteClick()
        }
    }

    fun setChatEmojiClickListener(mChatEmojiClickListener: ChatEmojiClickListener) {
        clickListener = mChatEmojiClickListener
    }

    class EmojiAdapter : BaseItemAdapter<EaseEmojicon>() {
        override fun getItemLayout(viewType: Int): Int {
            return R.layout.item_chat_emoji
        }

        override fun convertItem(vh: ViewHolder, data: EaseEmojicon) {

            vh.apply {
                val view = itemView
                //动态计算大小
                val rowCount = 7
                val screenWidth = DensityUtil2.getScreenWidth(mContext)

                // Worked example: on a 1080 px screen where dp2px(144) gives 432, each icon is
                // (1080 - 432) / 7 = 92 px, with integer division dropping the remainder.
                val itemWidth = (screenWidth - DensityUtil2.dp2px(mContext, 144f)) / rowCount

                val lp = FrameLayout.LayoutParams(itemWidth, itemWidth)


                view.iv_emoji.layoutParams = lp
                // FIT_XY stretches the image to fill the square cell without keeping its aspect
                // ratio.
                view.iv_emoji.scaleType = ImageView.ScaleType.FIT_XY

                // The path is the package folder, then "/", then the relative icon path, so it
                // relies on the package name set in initView.
                view.iv_emoji.loadImage(
                    EmojiUtil.instance.getEmojiPackagePath(data.getPackageName()) + "/" + data.getIconPath()
                )


            }
        }
    }
}
