/*
 * Shows a purchase dialog for one pet shop item, filled from a PetGoodsBean and the user's coin
 * balance, with an AmountView for picking a quantity. onCreate sets the layout, then runs
 * bindListeners and bindViews. updateGoods reruns bindViews later with a new item and balance.
 * Whenever the amount changes, price times quantity is checked against coinCount to enable or dim
 * the buy button. The buy button hands id, quantity and a category flag to buyGoods.
 */
package app.pet.handle

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import app.dialog2.BaseDialog
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.PetGoodsBean
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.ImageLoader
import com.lansavik.belroto.view.AmountView
import kotlinx.android.synthetic.main.dialog_pet_goods.*
import kotlin.math.roundToInt

class PetBuyDialog(
        val ctx: Context,
        private var petGoodsBean: PetGoodsBean,
        private var coinCount: Int,
        val buyGoods: (Int, Int, Boolean) -> Unit//id、num、category_id 是否为 1
) : BaseDialog(ctx) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pet_goods)
        bindListeners()
        bindViews()
    }

    override fun onStart() {
        super.onStart()
        val window = window
        if (window != null) {
            val lp = window.attributes
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // 设置宽度
            val display = wm.defaultDisplay
            // Width is 84.8% of the display width, rounded; e.g. 1080 px gives 915.84, so 916.
            lp.width = (display.width * 0.848f).roundToInt()
            // 设置高度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            //设置位置
            lp.gravity = Gravity.CENTER
            lp.dimAmount = 0.6f
        }
    }

    private fun bindViews() {
        petGoodsBean.img?.let { ImageLoader.loadDefaultImage(context, it, iv_goods_image) }
        tv_goods_name.text = petGoodsBean.name
        petGoodsBean.endecode_effect?.let {
            it.effects?.let { effects ->
                val sb = StringBuilder()
                for (attr in effects) {
                    // Each effect becomes "+" and its value plus the name looked up by its column,
                    // then four tabs as spacing, so all effects run along one text line.
                    val effect = "+${attr.value}${PetHandleHelper.instance.attrNames[attr.column]}\t\t\t\t"
                    sb.append(effect)
                }
                tv_effects.text = sb
            }

        }

        val price = petGoodsBean.price
        if (price != null) {
            val sum = price
            tv_coin.text = sum.toString()
            // The zero check guards the division below; the maximum is integer division, e.g. 250
            // coins at price 60 allows 4.
            if(price.toInt() != 0){
                val maxAmount = coinCount / price
                am_view.setMaxAmount(maxAmount)
            }
            // This compares the price of one unit, so a balance below a single unit shows the
            // shortfall (price minus coins) and disables buying.
            if (sum > coinCount) {
                tv_notice.visibility = TextView.VISIBLE
                tv_notice.text = "还差${sum - coinCount}金币，快和另一半去赚金币吧"
                btn_buy.isEnabled = false
                tv_coin.alpha = 0.6f
                btn_buy.alpha = 0.6f
            } else {
                // INVISIBLE rather than GONE keeps the notice's space in the layout.
                tv_notice.visibility = TextView.INVISIBLE
            }
        }
        val category_id = petGoodsBean.category_id
        if (category_id != null) {
            // Items with category_id 1 get their quantity controls locked.
            am_view.setControlsEnabled(category_id.toInt() != 1)
        }

    }

    private fun bindListeners() {
        btn_buy.setOnClickListener {
            Analytics.trackEvent("PetMall.PayPopup.CK")
            purchase()
        }
        iv_close.setOnClickListener {
            // Reports "2" when the current quantity costs more than the balance, else "1"; e.g. 3
            // × 50 − 120 = 30 > 0 gives "2". A null price counts as 0.
            val isNotEnough = if(am_view.amount * (petGoodsBean.price?.toInt()?:0) - coinCount > 0) "2" else "1"
            Analytics.trackEvent("PetMall.PayPopup.OFF", "type", isNotEnough)
            this@PetBuyDialog.dismiss()
        }
        am_view.setOnAmountChangeListener(object : AmountView.AmountChangeListener {
            override fun onAmountChanged(amount: Int) {
                // Reads the amount from the view, not the parameter; price must be non-null here,
                // since !! throws otherwise.
                val num = am_view.amount
                val sum = petGoodsBean.price!! * num
                tv_coin.text = sum.toString()
                // A positive quantity first re-enables the button, then disables it again if the
                // total exceeds the balance; a zero quantity always disables it.
                if (num > 0) {
                    btn_buy.alpha = 1f
                    tv_coin.alpha = 1f
                    btn_buy.isEnabled = true
                    if (sum > coinCount) {
                        btn_buy.isEnabled = false
                        btn_buy.alpha = 0.6f
                        tv_coin.alpha = 0.6f
                    }
                } else {
                    btn_buy.alpha = 0.6f
                    tv_coin.alpha = 0.6f
                    btn_buy.isEnabled = false
                }
            }
        })
    }

    private fun purchase() {
        val id = petGoodsBean.id
        if (id != null) {
            val iId = id.toInt()
            val num = am_view.amount
            // Nothing is sent without an id or with a zero quantity; the dialog stays open after
            // the callback.
            if (num > 0) {
                val category_id = petGoodsBean.category_id
                buyGoods.invoke(iId, num, category_id != null && category_id.toInt() == 1)
            }
        }
    }

    fun updateGoods(petGoodsBean: PetGoodsBean, coin: Int) {
        this.petGoodsBean = petGoodsBean
        this.coinCount = coin
        // Views must already exist, so this works only after onCreate; the amount view is reset
        // before the views are rebound from the new item.
        am_view.reset()
        bindViews()
    }

    override fun show() {
        super.show()
        // The impression event is tracked after super.show, on every show.
        Analytics.trackEvent("PetMall.PayPopup.IM")
    }
}
