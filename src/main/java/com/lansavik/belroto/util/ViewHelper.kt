/*
 * Provides view helpers built on Handler posting: visibility shortcuts, a shared click debounce,
 * text truncation and a counting animation for numeric TextViews. setRollText works out how far
 * the number has to move and starts a chain of runnables. Each runnable posts the next one 10 ms
 * later and records it in rollRunnables, so setRollText or onDestroy can cancel whichever step is
 * pending. The ViewHelper object and its RollTextUtil alias expose the same functions as static
 * calls.
 */
package com.lansavik.belroto.util

import android.view.View
import android.widget.TextView

//防抖动
var isClicking = false

/**
 * One flag and one reset task are shared by every view using singleClick, so a click on any of
 * them blocks the others until the reset runs.
 */
var clickResetTask: Runnable = Runnable { isClicking = false }

/**
 * 每个View上一个runnable，用于对上一次运行的runnable进行处理
 */
val rollRunnables = HashMap<View, Runnable>()

/**
 * @param mStep 当前循环次数
 * @param mSum 当前累加值
 */
fun createRollRunnable(textView: TextView, textNum: Int, sum: Int, remainder: Int, temNum1: Int, mStep: Int, mSum: Int): Runnable {
    // The step number and running total are captured per runnable rather than stored, so each step
    // builds a fresh runnable for the next one.
    val runnable = object : Runnable {
        override fun run() {
            // The chain runs steps 1 to sum and then deletes its map entry, so a finished
            // animation leaves nothing to cancel.
            if (mStep > sum) {
                rollRunnables.remove(textView)
                return
            }
            // Each step adds textNum / sum, and the last step also adds the remainder, so the
            // total ends at exactly textNum.
            val newSum = mSum + if (mStep != sum) textNum / sum else textNum / sum + remainder
            textView.text = (temNum1 + newSum).toString()
            postRoll(textView, textNum, sum, remainder, temNum1, mStep + 1, newSum)
        }
    }
    // Overwrites the previous step's entry, so the map always holds only the pending runnable for
    // this view.
    rollRunnables[textView] = runnable
    return runnable
}

/**
 * 延迟10ms执行下一次滚动
 */
private fun postRoll(
    textView: TextView,
    textNum: Int,
    sum: Int,
    remainder: Int,
    temNum1: Int,
    mStep: Int,
    mSum: Int
)  {
    val runnable = createRollRunnable(textView, textNum, sum, remainder, temNum1, mStep, mSum)
    textView.postDelayed(runnable, 10)
}

/**
 * 设置VISIBILITY
 */
fun View.gone() {
    this.visibility = View.GONE
}

fun View.visible() {
    this.visibility = View.VISIBLE
}

fun View.invisible() {
    this.visibility = View.INVISIBLE
}

/**
 * 将runnable从布局中移除掉，避免出现runnable叠加造成的数字加速现象
 */
fun View.onDestroy() {
    // Removes the pending step from both the map and the view's queue, which stops the chain
    // before the next step.
    rollRunnables.remove(this)?.let { removeCallbacks(it) }
}

/**
 * 传入一个new新TextNum数字，使TextView动态滚动显示
 */
fun TextView.setRollText(textNum: Int) {
    // Cancels any running animation first, so two chains never update the same view at once.
    rollRunnables.remove(this)?.let { removeCallbacks(it) }
    //如果为空或不大于0，证明是第一次设置，故不用将之前的text取出
    //如果大于0的话，此处代表已经不是第一次设置，故此处需要拿出text的temNum
    val (tempText, tempNum) = when {
        // An empty or non-positive current value animates from 0 to textNum. Otherwise only the
        // difference is animated, starting from the current value.
        text.isNullOrEmpty() || (!text.isNullOrEmpty() && text.toString().toInt() <= 0) -> Pair(
            textNum.toString(),
            0
        )
        else -> Pair(
            (textNum - text.toString().toInt()).toString(),
            text.toString().toInt()
        )
    }
    // Differences under 10, including decreases, are set directly without animation.
    if (tempText.toInt() < 10) {
        text = textNum.toString()
        return
    }
    //将增加的数除以20，看看能不能除尽，用于后续的累加显示
    val remainder = tempText.toInt().rem(20)
    //展示新的text数字，循环次数从1、累加值从0开始
    postRoll(this, tempText.toInt(), 20, remainder, tempNum, 1, 0)
}

/**
 * setText截取字符串
 */
fun TextView.setTextOfMaxNum(textStr: String, maxNum: Int) {
    // Text longer than maxNum is cut to its first maxNum characters and followed by "...", so
    // "abcdef" with 3 becomes "abc...".
    text =
        if (textStr.isNotEmpty() && textStr.length > maxNum) textStr.substring(0, maxNum) + "..." else textStr
}

/**
 * 单击事件防抖动
 */
fun View.singleClick(action: (view: View) -> Unit) {
    // Only the first click runs the action. Each click on this view, including ignored ones, moves
    // the reset 500 ms later, so the action runs again only after a pause in clicking.
    setOnClickListener { view ->
        if (!isClicking) {
            isClicking = true
            action.invoke(view)
        }
        removeCallbacks(clickResetTask)
        postDelayed(clickResetTask, 500)
    }
}

/**
 * The same helpers in the static form that callers use as ViewHelper.x(view) / RollTextUtil.x(view).
 */
object ViewHelper {
    @JvmStatic fun setVisible(view: View) = view.visible()
    @JvmStatic fun setGone(view: View) = view.gone()
    @JvmStatic fun setInvisible(view: View) = view.invisible()
    @JvmStatic fun setSingleClickListener(view: View, action: (view: View) -> Unit) = view.singleClick(action)
    @JvmStatic fun setNumber(view: TextView, number: Int) = view.setRollText(number)
    @JvmStatic fun cancelAnim(view: View) = view.onDestroy()
    @JvmStatic fun setTruncatedText(view: TextView, text: String, maxNum: Int) = view.setTextOfMaxNum(text, maxNum)
}

/**
 * Gives the same object a second name, so calls through either name reach the same functions.
 */
typealias RollTextUtil = ViewHelper
