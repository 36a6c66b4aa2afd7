/*
 * Renders rows that compare a user's own usage value with another value as two horizontal bars.
 * Callers put UsageStat entries in items. onBindViewHolder sets the texts and bar colours, then
 * posts to the row's background view so its width is measured before sizing. The larger value's
 * bar gets a fixed fraction of that width taken from barRatios by position. The smaller bar gets a
 * proportional width, capped by its text view's width, in a second post. Each sized bar grows in
 * through animateBar.
 */
package com.lansavik.belroto.usePhone

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.lansavik.belroto.R
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.ViewHelper
import app.binding.ItemHealthUseBinding
import app.healthtime.ui.UsageStat

class HealthUseAdapter(ctx: Context) : RecyclerView.Adapter<HealthUseAdapter.HealthUseViewHolder>() {
    val context: Context
    /**
     * getItemCount reads this list directly, so changes only show after the usual adapter notify
     * call.
     */
    val items: ArrayList<UsageStat>
    /**
     * The fraction of background width for the longer bar in each row, indexed by adapter
     * position; only four entries exist, so sizing assumes positions 0 to 3.
     */
    private val barRatios = ArrayList<Float>()

    init {
        this.context = ctx
        items = ArrayList()
        barRatios.add(0.9f)
        barRatios.add(0.6f)
        barRatios.add(0.71f)
        barRatios.add(0.57f)
    }

    class HealthUseViewHolder(binding: ItemHealthUseBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val selfBarView: ImageView
        val titleView: TextView
        val otherUseView: TextView
        val otherBarView: ImageView
        val selfUseView: TextView

        val selfBgView: ImageView

        init {
            titleView = binding.tvTitle
            selfBarView = binding.ivSelfBar
            otherBarView = binding.ivOtherBar
            selfUseView = binding.tvSelfUse
            otherUseView = binding.tvOtherUse
            selfBgView = binding.ivSelfBg
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Text and colours are set at once; widths wait for layout because a view's width is 0 before
     * it is measured.
     */
    override fun onBindViewHolder(holder: HealthUseViewHolder, position: Int) {
        val usage = items.get(position)

        holder.titleView.setText(usage.title)
        holder.selfUseView.setText(usage.selfText.build())
        holder.otherUseView.setText(usage.otherText.build())

        // The other bar is always blue, while the self bar is purple or pink depending on
        // UserSession.isSameSex.
        holder.otherBarView.setImageResource(R.drawable.shape_health_bar_blue)
        if (UserSession.isSameSex()) {
            holder.selfBarView.setImageResource(R.drawable.shape_health_bar_purple)
        } else {
            holder.selfBarView.setImageResource(R.drawable.shape_health_bar_pink)
        }

        // Posting to selfBgView runs the sizing after layout, so selfBgView.width holds its
        // measured value.
        holder.selfBgView.post(Runnable {
            if (usage.otherValue > usage.selfValue) {
                if (usage.otherValue == 0) {
                    ViewHelper.setInvisible(holder.otherBarView)
                    ViewHelper.setInvisible(holder.selfBarView)
                } else {
                    animateBar(holder.otherBarView)
                    val width = holder.selfBgView.width
                    // Example: background width 500 at position 1 (ratio 0.6) gives otherWidth
                    // 300.
                    val otherWidth = (width * barRatios.get(position)).toInt()

                    val otherBarParam =
                        holder.otherBarView.layoutParams as ConstraintLayout.LayoutParams

                    otherBarParam.width = otherWidth
                    holder.otherBarView.layoutParams = otherBarParam

                    if (usage.selfValue == 0) {
                        ViewHelper.setInvisible(holder.selfBarView)
                    } else {
                        // Posted again so selfUseView has a measured width before it goes to
                        // coerceAtMost.
                        holder.selfUseView.post(Runnable {
                            val selfBarParam =
                                holder.selfBarView.layoutParams as ConstraintLayout.LayoutParams
                            // Multiplying before the integer division keeps precision. With
                            // otherWidth 300, self 60 and other 120, this gives 300*60/120 = 150
                            // before the cap.
                            val selfWidth = otherWidth * usage.selfValue / usage.otherValue
                            val w = selfWidth.coerceAtMost(holder.selfUseView.width)
                            animateBar(holder.selfBarView)
                            selfBarParam.width = w
                            holder.selfBarView.layoutParams = selfBarParam
                        })
                    }
                }
            } else {
                // This branch also takes equal values, where both bars get the same width unless
                // the cap below cuts the other bar.
                if (usage.selfValue == 0) {
                    ViewHelper.setInvisible(holder.selfBarView)
                    ViewHelper.setInvisible(holder.otherBarView)
                } else {
                    animateBar(holder.selfBarView)
                    val width = holder.selfBgView.width
                    val selfWidth = (width * barRatios.get(position)).toInt()

                    val selfBarParam =
                        holder.selfBarView.layoutParams as ConstraintLayout.LayoutParams

                    selfBarParam.width = selfWidth
                    holder.selfBarView.layoutParams = selfBarParam

                    if (usage.otherValue == 0) {
                        ViewHelper.setInvisible(holder.otherBarView)
                    } else {
                        holder.otherUseView.post(Runnable {
                            val otherBarParam =
                                holder.otherBarView.layoutParams as ConstraintLayout.LayoutParams
                            // Example: selfWidth 355 at position 2 (ratio 0.71 of 500), self 100
                            // and other 40 give 355*40/100 = 142.
                            val otherWith = selfWidth * usage.otherValue / usage.selfValue
                            val w = otherWith.coerceAtMost(holder.otherUseView.width)
                            animateBar(holder.otherBarView)
                            otherBarParam.width = w
                            holder.otherBarView.layoutParams = otherBarParam
                        })
                    }
                }
            }
        })
        // These run synchronously, before the posted Runnable, so a zero-valued bar is hidden at
        // once instead of on a later frame.
        if (usage.otherValue == 0) {
            ViewHelper.setInvisible(holder.otherBarView)
        }
        if (usage.selfValue == 0) {
            ViewHelper.setInvisible(holder.selfBarView)
        }
    }

    /**
     * Inflated with attachToRoot false, because RecyclerView itself attaches item views.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HealthUseViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding = ItemHealthUseBinding.inflate(inflater, parent, false)
        return HealthUseViewHolder(binding)
    }

    /**
     * Scales X from 0 to full over 1000 ms with Y unchanged. The default pivot is the left edge,
     * so the bar grows rightward. The view stays invisible until the animation starts, so it never
     * flashes at full width first.
     */
    private fun animateBar(view: View) {
        ViewHelper.setInvisible(view)
        val anim = ScaleAnimation(0f, 1f, 1f, 1f)
        anim.setDuration(1000)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                ViewHelper.setVisible(view)
            }

            override fun onAnimationEnd(animation: Animation?) {
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        view.startAnimation(anim)
    }
}
