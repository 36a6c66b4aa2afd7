/*
 * Shows a full-width bottom sheet that lists VIP purchase options in a RecyclerView, with two text
 * lines holding tappable links that open agreement and FAQ pages through VipNavigator. The
 * constructor's data list goes to a CommonAdapter holding one BuyVipAdapter. That adapter's buy
 * button passes the tapped bean to the onClick callback given to the dialog. onCreate inflates the
 * binding and must run before setupViews, which reads mBinding. onStart then sizes and places the
 * window.
 */
package app.dialog

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.BuyVipDialogBinding
import app.dialog2.BaseDialog
import app.pager.BaseItemAdapter
import app.pager.CommonAdapter
import app.pager.ViewHolder
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.VipGoodsBean
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.SpannableStringUtils
import com.lansavik.belroto.util.UrlConfig
import com.lansavik.belroto.util.VipNavigator
import kotlinx.android.synthetic.main.item_buy_vip.view.*

class BuyVipDialog(
    val ctx: Context,
    val data: List<VipGoodsBean>,
    val onClick: (VipGoodsBean) -> Unit
) : BaseDialog(ctx, R.style.BottomDialogTheme, false) {

    // Assigned in onCreate; reading it any earlier throws UninitializedPropertyAccessException.
    private lateinit var mBinding: BuyVipDialogBinding
    private var adapter: CommonAdapter? = null

    // Gives every row, the first one included, a 16dp top gap and no side or bottom offset.
    class VipItemDecoration() : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.set(0, DimenUtil.dpToPxInt(16), 0, 0)
        }
    }

    class BuyVipAdapter : BaseItemAdapter<VipGoodsBean>() {

        var onItemClick: ((VipGoodsBean) -> Unit)? = null

        override fun getLayoutId(viewType: Int): Int = R.layout.item_buy_vip

        /**
         * Binds one bean per row; the button listener captures this row's bean, so a tap reports
         * exactly the item bound here.
         */
        override fun onBindItem(vh: ViewHolder, data: VipGoodsBean) {
            val itemView = vh.itemView

            // The strike-through flag is OR-ed into the existing flags so other paint flags are
            // kept, and setting it again on a recycled row changes nothing.
            itemView.tv_price2_buy_vip.apply {
                // 设置价格中间线
                paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            }

            itemView.tv_buy_vip_name.text = data.text
            // Prices arrive in cents: sale_price 1990 shows as "19.9" and origin_price 3000 as
            // "¥30.0", since Float.toString keeps at least one decimal.
            itemView.tv_price_buy_vip.text = (data.sale_price / 100f).toString()
            itemView.tv_price2_buy_vip.text = ("¥" + data.origin_price / 100f)

            itemView.btn_buy_vip.setOnClickListener {
                onItemClick?.invoke(data)
            }
        }
    }

    private fun setupViews() {
        mBinding.rvBuyVipDialog.addItemDecoration(VipItemDecoration())
        // The adapter's onItemClick is wired to the dialog's onClick before registration, so item
        // taps go straight to the caller.
        adapter = CommonAdapter().register(
            BuyVipAdapter().apply {
                onItemClick = this@BuyVipDialog.onClick
            }
        )
        mBinding.rvBuyVipDialog.layoutManager =
            LinearLayoutManager(ctx)
        mBinding.rvBuyVipDialog.adapter = adapter
        // The constructor's list is shown as given; an empty list leaves the RecyclerView without
        // rows.
        adapter?.setData(data)

        /*会员服务协议链接*/
        SpannableStringUtils(
            ctx,
            "会员服务开通后暂不支持退款，更多详细条款，请查看《心动日常会员服务协议》"
        ).setClickSpan(24, 36, R.color.colorFF6E66D4, 1,
            object : SpannableStringUtils.SpanClickListener {
                // The span range 24 to 36 is a set of hardcoded character positions covering the
                // bracketed agreement title at the end of the sentence, so rewording the text
                // means recounting them.
                override fun onClick(i: Int) {
                    VipNavigator.navigate(
                        ctx,
                        UrlConfig.vipAgreementUrl
                    )
                }
            }).getSpannable().let {
            mBinding.tvBuyVipWarn1.text = it
            // LinkMovementMethod is what lets the clickable span receive taps; without it the link
            // text would only be coloured.
            mBinding.tvBuyVipWarn1.movementMethod = LinkMovementMethod.getInstance()
        }

        /*常见问题链接*/
        SpannableStringUtils(
            ctx,
            "如果你有问题可查看《常见问题》了解解决方法"
        ).setClickSpan(9, 15, R.color.colorFF6E66D4, 1,
            object : SpannableStringUtils.SpanClickListener {
                // Offsets 9 to 15 likewise mark the bracketed FAQ title, and both links use the
                // same colour.
                override fun onClick(i: Int) {
                    VipNavigator.navigate(
                        ctx,
                        UrlConfig.faqUrl
                    )
                }
            }).getSpannable().let {
            mBinding.tvBuyVipWarn2.text = it
            mBinding.tvBuyVipWarn2.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = BuyVipDialogBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setupViews()
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart, once the content exists: full width, content height, pinned to the
        // bottom, with a 0.6 dim behind the sheet.
        window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.BOTTOM
            // 文本框外部其它区域的透明度
            dimAmount = 0.6f
        }
    }
}
