/*
 * Lets the user pick a quantity from 1 up to a configurable maximum, with the plus and minus
 * buttons or by typing into the count field. Button clicks change amount and then write it into
 * the field. That means every change, clicked or typed, passes through the field's text watcher.
 * The watcher clamps the value, sets the enabled state and dimming of both buttons, and notifies
 * the listener. The buttonDriven flag is set by button clicks and cleared by a click on the field,
 * and it decides which analytics type is reported.
 */
package com.lansavik.belroto.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.lansavik.belroto.R
import com.lansavik.belroto.util.Analytics
import kotlinx.android.synthetic.main.view_layout_amount.view.*

/**
 * 商品数量选择控件
 */
class AmountView(ctx: Context, attributeSet: AttributeSet)
    : LinearLayout(ctx, attributeSet) {

    // Starts at 1 but drops to 0 while the field is empty, so readers must handle 0 as well as 1
    // to maxAmount.
    var amount = 1 //当前数量
        private set

    // Changing this through setMaxAmount does not re-clamp amount or refresh the buttons; the new
    // limit applies from the next edit or click.
    private var maxAmount = 999 //最大数量
    private var listener: AmountChangeListener? = null

    // 数量变化是否由加减按钮触发，输入框手动输入时为false
    private var buttonDriven = true

    init {
        LayoutInflater.from(context).inflate(R.layout.view_layout_amount, this, true)

        iv_reduce.setOnClickListener {
            if (amount > 1) {
                buttonDriven = true
                --amount
                when {
                    amount == 1 -> {
                        iv_reduce.alpha = 0.3f
                        iv_reduce.isEnabled = false
                    }
                    // Re-enabling add matters after stepping down from the limit, e.g. 999 to 998
                    // with the default maximum.
                    amount < maxAmount -> {
                        iv_add.alpha = 1f
                        iv_add.isEnabled = true
                    }
                }
                // Writing the text fires onTextChanged, which repeats the bounds checks and calls
                // the listener, so the listener is not called directly here.
                et_count.setText(amount.toString())
                et_count.setSelection(et_count.text.length)
                Analytics.trackEvent("PetMall.PayPopup.Quantity.CK", "type", "1")
            }
        }

        iv_add.setOnClickListener {
            if (amount < maxAmount) {
                buttonDriven = true
                ++amount
                when {
                    // Reaching the limit dims and disables add; any other step up leaves amount
                    // above 1, so reduce is re-enabled.
                    amount == maxAmount -> {
                        iv_add.alpha = 0.3f
                        iv_add.isEnabled = false
                    }
                    amount > 1 -> {
                        iv_reduce.alpha = 1f
                        iv_reduce.isEnabled = true
                    }
                }
                et_count.setText(amount.toString())
                et_count.setSelection(et_count.text.length)
                Analytics.trackEvent("PetMall.PayPopup.Quantity.CK", "type", "1")
            }
        }

        et_count.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // An empty field gives amount 0 and disables both buttons until a digit is typed.
                if (s.isNullOrEmpty()) {
                    iv_add.alpha = 0.3f
                    iv_reduce.alpha = 0.3f
                    iv_reduce.isEnabled = false
                    iv_add.isEnabled = false
                    amount = 0
                } else {
                    if (s.startsWith("0")) {
                        // setText re-enters this method with "1", so the nested call runs the
                        // bounds checks and notifies the listener before this outer call
                        // continues.
                        et_count.setText("1")
                        et_count.setSelection(et_count.text.length)
                        amount = 1
                    } else {
                        amount = s.toString().toInt()
                    }
                    when {
                        // Input above the limit is cut back, e.g. typing 1500 with a limit of 999
                        // stores 999 and rewrites the field, which re-enters this watcher, so the
                        // listener can hear the same value twice.
                        amount > maxAmount -> {
                            amount = maxAmount
                            et_count.setText(maxAmount.toString())
                            et_count.setSelection(et_count.text.length)
                            iv_add.alpha = 0.3f
                            iv_add.isEnabled = false
                            iv_reduce.alpha = 1f
                            iv_reduce.isEnabled = true
                        }
                        amount < maxAmount -> {
                            iv_add.alpha = 1f
                            iv_add.isEnabled = true
                            when {
                                amount > 1 -> {
                                    iv_reduce.alpha = 1f
                                    iv_reduce.isEnabled = true
                                }
                                amount == 1 -> {
                                    iv_reduce.alpha = 0.3f
                                    iv_reduce.isEnabled = false
                                }
                            }
                        }
                        else -> {
                            iv_add.alpha = 0.3f
                            iv_add.isEnabled = false
                            iv_reduce.alpha = 1f
                            iv_reduce.isEnabled = true
                        }
                    }
                }
                listener?.onAmountChanged(amount)
            }

            override fun afterTextChanged(s: Editable?) {
                // Reports type 2 for manual edits; buttonDriven stays false after a field click
                // until a button is pressed.
                if (buttonDriven.not()) Analytics.trackEvent("PetMall.PayPopup.Quantity.CK", "type", "2")
            }
        })

        // Marks later changes as manual input and puts the cursor after the last digit.
        et_count.setOnClickListener {
            buttonDriven = false
            et_count.selectAll()
            et_count.setSelection(et_count.text.length)
        }
    }

    /**
     * 设置控件是否可点击
     */
    fun setControlsEnabled(enable: Boolean) {
        // Only the enabled flags change, not the dimming; enabling turns both buttons on even when
        // amount sits at a bound.
        iv_add.isEnabled = enable
        iv_reduce.isEnabled = enable
        et_count.isEnabled = enable
    }

    /**
     * 重设数量为初始值
     */
    fun reset() {
        amount = 1
        // This fires the watcher, so the listener receives 1.
        et_count.setText("1")
        et_count.clearFocus()
        iv_reduce.isEnabled = false
        iv_reduce.alpha = 0.3f
        iv_add.alpha = 1f
        iv_add.isEnabled = true
    }

    /**
     * 设置可配置的最大值，传入0时按1处理
     */
    fun setMaxAmount(maxValue: Int) {
        // Only 0 is mapped to 1; other values are stored as given.
        maxAmount = if (maxValue == 0) 1 else maxValue
    }

    /**
     * 设置数量变化监听器
     */
    fun setOnAmountChangeListener(listener: AmountChangeListener) {
        this.listener = listener
    }

    /**
     * 数量变化监听器
     */
    interface AmountChangeListener {
        fun onAmountChanged(amount: Int)
    }

}
