/*
 * Shows a bottom-sheet dialog where the user picks one product plan and one payment method, then
 * confirms. Two inner RecyclerView adapters render the caller's product list and a fixed list of
 * two payment methods. Each adapter keeps a single-selection flag on its items (isSelected on
 * products, checked on pay ways) and rebinds its list when the selection changes. The confirm
 * button reads both flags and passes the chosen payment type and product to onConfirm. The style
 * value picks the title, tips and button text in onCreate and the sheet height in onStart.
 */
package app.pelsator

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.DialogBuyQualificationBinding
import app.binding.ItemPelsaTorGoodBinding
import app.binding.ItemPelsaTorPayBinding
import app.dialog2.BaseDialog
import app.text.spans.SpanBuilder
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.Plan365PayBean
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.SpannableStringUtils
import com.lansavik.belroto.util.UrlConfig
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.loadImageDefaults
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.invisible
import com.lansavik.belroto.util.visible
import java.text.DecimalFormat

/**
 * The productList beans are modified in place: their isSelected flags are written on open and on
 * every product click. style is expected to be STYLE_RESTART or STYLE_JOIN; any value other than
 * STYLE_JOIN gets the restart layout, and any value other than STYLE_RESTART gets the join height.
 */
class PelsaTorDialog(
    val ctx: Context,
    val productList: List<Plan365PayBean>?,
    var style: Int,
    val onConfirm: (Int, Plan365PayBean) -> Unit,
) : BaseDialog(ctx, cancelable = false) {

    /**
     * Lazy, so the first read (setContentView in onCreate) inflates the layout and every later
     * read reuses the same views.
     */
    val binding: DialogBuyQualificationBinding by lazy {
        DialogBuyQualificationBinding.inflate(layoutInflater)
    }
    /**
     * The second entry starts checked, so payType 2 is the default selection. payType is the
     * number passed to onConfirm.
     */
    private val payWays = arrayListOf(
        Pay().apply {
            icon = R.drawable.cz_wxzf_clockin_icon
            title = "微信支付"
            checked = false
            payType = 1
        },
        Pay().apply {
            icon = R.drawable.cz_zfbzf_clockin_icon
            title = "支付宝支付"
            checked = true
            payType = 2
        }
    )

    val productAdapter: ProductAdapter by lazy {
        ProductAdapter()
    }

    val payWayAdapter: PayWayAdapter by lazy {
        PayWayAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        updateStyleViews()
        // Marks the first product as selected before the adapter is attached, so the first bind
        // already shows it highlighted. Flags the caller set on other beans are left as they are,
        // so more than one item can look selected until the user taps one.
        productList?.let {
            it.firstOrNull()?.apply {
                isSelected = true
            }
        }

        // Each list gets a vertical layout manager, its adapter and a decoration that adds a top
        // gap above every row.
        binding.rvProduct.layoutManager = LinearLayoutManager(ctx)
        binding.rvProduct.adapter = productAdapter
        binding.rvProduct.addItemDecoration(ProductSpacingDecoration())
        binding.rvPayWay.layoutManager = LinearLayoutManager(ctx)
        binding.rvPayWay.adapter = payWayAdapter
        binding.rvPayWay.addItemDecoration(PayWaySpacingDecoration())
        binding.tvBtn.setOnClickListener { view ->
            if (style == STYLE_RESTART) {
                Reporter.trackEvent("HeartPlan.Popup.CK", "pt", "重新开始打卡")
            }
            // Takes the first selected product; with a null list or no selected bean the click
            // does nothing and onConfirm is not called.
            val productBean = productList?.firstOrNull { p -> p.isSelected } ?: return@setOnClickListener
            Reporter.trackUiClick("365打卡-未参与-点击参与-立即参与（${productBean.product_name}）")
            val selectedPayWay = payWays.firstOrNull { p -> p.checked }
            // Falls back to payment type 1 if no pay way is checked, although the click handler
            // keeps exactly one checked once the user has picked one.
            val payWay = selectedPayWay?.payType ?: 1
            onConfirm.invoke(payWay, productBean)
        }

        // The ranges 9–15 and 15–21 are character offsets into this literal string, one per
        // bracketed title; the whole string is 21 characters long. Editing the text means
        // recomputing these offsets.
        val privacyText = SpannableStringUtils(ctx, "参与成功即视为同意《用户协议》《挑战规则》")
        privacyText.setTextColor(R.color.color365Privacy, 9, 15)
        privacyText.setTextColor(R.color.color365Privacy, 15, 21)

        // The first span opens the agreement page through AppUtil.openAgreement with argument 1.
        privacyText.setClickSpan(9, 15, R.color.color365Privacy, 1, object : SpannableStringUtils.SpanClickListener {
            override fun onClick(position: Int) {
                AppUtil.openAgreement(ctx, 1)
            }
        })

        // The second span opens the page at UrlConfig.getVipUrl() instead of a separate agreement.
        privacyText.setClickSpan(15, 21, R.color.color365Privacy, 1, object : SpannableStringUtils.SpanClickListener {
            override fun onClick(position: Int) {
                VipNavigator.openVipPage(ctx, UrlConfig.getVipUrl())
            }
        })

        binding.tvPrivacy.text = privacyText.spannable
        // Without LinkMovementMethod the click spans would be drawn but taps on them would not be
        // delivered.
        binding.tvPrivacy.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Window setup is done here rather than in onCreate so it runs each time the dialog starts,
     * after the window exists.
     */
    override fun onStart() {
        super.onStart()
        window?.let { window ->
            window.setBackgroundDrawableResource(com.solnevik.im.R.color.transparent)
            window.setWindowAnimations(R.style.AnimationBottomDialog)
            val layoutParams = window.attributes
            val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = manager.defaultDisplay
            val height = display.height
            val navigationHeight = AppUtil.getNavigationBarHeight(ctx)

            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            // The restart style shows the title image and the attention text, so it gets the
            // taller sheet: 520dp against 464dp.
            layoutParams.height = if (style == STYLE_RESTART) {
                DimenUtil.dpToPxInt(520)
            } else {
                DimenUtil.dpToPxInt(464)
            }
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.dimAmount = 0.6f

            // This re-enables back-press and outside-touch cancelling, overriding the cancelable =
            // false passed to BaseDialog, every time the dialog starts.
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
    }

    /**
     * Reads binding, so it must only run after the binding is available; onCreate calls it right
     * after setContentView.
     */
    fun updateStyleViews() {
        if (style == STYLE_JOIN) {
            binding.ivTitle.gone()
            binding.tvAttention.gone()
            binding.tvTips.visible()
            binding.tvBtn.text = "立即参与"
        } else {
            binding.ivTitle.visible()
            binding.tvAttention.visible()
            binding.tvTips.gone()
            binding.tvBtn.text = "重新开始"
        }
    }

    /**
     * Binds the fixed payWays list; row order matches the list order, and position indexes
     * directly into payWays.
     */
    inner class PayWayAdapter : RecyclerView.Adapter<PayWayAdapter.PayWayViewHolder>() {

        override fun getItemCount(): Int {
            return payWays.size
        }

        override fun onBindViewHolder(holder: PayWayViewHolder, position: Int) {
            val payWay = payWays[position]
            holder.icon.setImageResource(payWay.icon)
            holder.name.text = payWay.title
            if (payWay.checked) {
                holder.stateIcon.setImageResource(R.drawable.cz_sel_icon)
            } else {
                holder.stateIcon.setImageResource(R.drawable.cz_unsel_icon)
            }
            // A new listener is made on every bind, so after notifyDataSetChanged each row's
            // listener has its current position.
            holder.itemView.setOnClickListener(PayWayClickListener(payWay, this, holder, position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayWayViewHolder {
            val inflater = LayoutInflater.from(ctx)
            val binding = ItemPelsaTorPayBinding.inflate(inflater, parent, false)
            return PayWayViewHolder(binding)
        }

        inner class PayWayClickListener(
            private val state: Pay,
            private val adapter: PayWayAdapter,
            private val holder: PayWayViewHolder,
            private val position: Int
        ) : View.OnClickListener {
            override fun onClick(v: View?) {
                // Tapping the row that is already checked changes nothing and skips the rebind.
                if (state.checked) {
                    return
                }
                // Sets checked only on the tapped index and clears it everywhere else, so exactly
                // one pay way stays checked.
                payWays.forEachIndexed { index, pay ->
                    pay.checked = index == position
                }
                adapter.notifyDataSetChanged()
            }
        }

        inner class PayWayViewHolder(binding: ItemPelsaTorPayBinding) : RecyclerView.ViewHolder(binding.root) {
            val icon = binding.ivIcon
            val name = binding.tvName
            val stateIcon = binding.ivState
        }
    }


    /**
     * Reads productList directly, so a null list shows zero rows.
     */
    inner class ProductAdapter : RecyclerView.Adapter<ProductAdapter.ProductViewHolder>() {
        override fun getItemCount(): Int {
            return productList?.size ?: 0
        }

        override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
            // The guard returns without binding if the list is null at bind time.
            val product = productList?.get(position) ?: return
            holder.name.text = product.product_name

            // Prices are divided by 100 and shown with two decimals; for example 1990 becomes
            // "19.90".
            val priceText = DecimalFormat("0.00").format(product.product_price / 100.0f)
            val span = SpanBuilder().append("￥", fontSize = 17, color = Color.parseColor("#F67B65"))
                .append(priceText, fontSize = 21, color = Color.parseColor("#F67B65")).build()
            holder.price.text = span

            // A missing or blank label image hides the badge with invisible rather than gone, so
            // the row keeps its space for it.
            if (product.label_image == null || product.label_image.isBlank()) {
                holder.saleIcon.invisible()
            } else {
                holder.saleIcon.visible()
                holder.saleIcon.loadImageDefaults(product.label_image)
            }

            // The selected state on the background view drives its selected-state drawable.
            holder.background.isSelected = product.isSelected

            // An original price of 0 means no crossed-out price is shown; otherwise it is
            // formatted like the price, for example 2990 as "￥29.90" with a strike-through.
            if (product.product_origin_price == 0) {
                holder.oldPrice.gone()
            } else {
                holder.oldPrice.visible()
                val oldPriceText = DecimalFormat("0.00").format(product.product_origin_price / 100f)
                val spanBuilder = SpanBuilder()
                    .append("￥$oldPriceText", fontSize = 13, color = Color.parseColor("#FFAEA0"), strike = true)
                    .build()
                holder.oldPrice.text = spanBuilder
            }

            if (product.product_desc == null || product.product_desc.isBlank()) {
                holder.desc.gone()
            } else {
                holder.desc.visible()
                // Highlight the price inside the description text
                val startIndex = product.product_desc.indexOf(priceText)
                val descText = SpannableStringUtils(ctx, product.product_desc)
                // Only the first occurrence of the formatted price is colored; if the description
                // does not contain that exact text, such as "19.9" instead of "19.90", nothing is
                // highlighted.
                if (startIndex >= 0) {
                    descText.setTextColor(R.color.color365PriceDesc, startIndex, startIndex + priceText.length)
                }
                holder.desc.text = descText.spannable
                holder.desc.movementMethod = LinkMovementMethod.getInstance()
            }

            holder.itemView.setOnClickListener(ProductClickListener(product, this, holder, position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
            val inflater = LayoutInflater.from(ctx)
            val binding = ItemPelsaTorGoodBinding.inflate(inflater, parent, false)
            return ProductViewHolder(binding)
        }

        /**
         * Does the same single-selection switch as PayWayClickListener, but over productList. Its
         * position is the one captured at bind time.
         */
        inner class ProductClickListener(
            private val bean: Plan365PayBean,
            private val adapter: ProductAdapter,
            private val holder: ProductViewHolder,
            private val position: Int
        ) : View.OnClickListener {
            override fun onClick(v: View?) {
                if (bean.isSelected) {
                    return
                }
                // After this loop only the tapped product has isSelected set, and the confirm
                // button reads that flag.
                productList?.forEachIndexed { index, plan365PayBean ->
                    plan365PayBean.isSelected = index == position
                }
                adapter.notifyDataSetChanged()
            }
        }

        inner class ProductViewHolder(
            binding: ItemPelsaTorGoodBinding
        ) : RecyclerView.ViewHolder(binding.root) {
            val background = binding.picImage
            val oldPrice = binding.oldPriceText
            val price = binding.priceText
            val name = binding.nameText
            val saleIcon = binding.saleImage
            val desc = binding.descText
        }

    }

    /**
     * Values for style: STYLE_RESTART is the taller layout with a restart button, STYLE_JOIN is
     * the join layout with tips.
     */
    companion object {

        const val STYLE_RESTART = 1
        const val STYLE_JOIN = 2

    }

    /**
     * Puts 22dp above every item, including the first, so the list also starts 22dp below its top
     * edge.
     */
    class ProductSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            itemPosition: Int,
            parent: RecyclerView
        ) {
            outRect.top = DimenUtil.dpToPxInt(22)
        }
    }

    /**
     * Gives the same 22dp top gap as the product list, applied here to each payment row.
     */
    class PayWaySpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            itemPosition: Int,
            parent: RecyclerView
        ) {
            outRect.top = DimenUtil.dpToPxInt(22)
        }
    }
}
