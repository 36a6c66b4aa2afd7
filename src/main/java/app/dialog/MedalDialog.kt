/*
 * Presents a medal award with the medal image, its name and level, up to three filled stars and a
 * horizontal row of rewards, over a rotating light and a flower animation. onCreate sets the
 * lazily inflated binding as content. setupListeners then starts the animations and wires the
 * buttons, and bindData fills the views from the bean. RewardAdapter is inner so it can inflate
 * rows with the dialog's layoutInflater, and SpacingDecoration spaces those rows.
 */
package app.dialog

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.DialogMedalBinding
import app.binding.MedalDialogItemBinding
import app.dialog2.BaseDialog
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.MedalMqttBean
import com.lansavik.belroto.bean.MedalReward
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.util.replaceParam
import com.lansavik.belroto.util.gone

class MedalDialog(val ctx: Context, val bean: MedalMqttBean) :
    BaseDialog(ctx) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupListeners()
        bindData()
    }

    /**
     * Inflated on first access, which is the setContentView call in onCreate, so setupListeners
     * and bindData work on the same views.
     */
    private val binding: DialogMedalBinding by lazy {
        DialogMedalBinding.inflate(layoutInflater)
    }

    override fun onStart() {
        super.onStart()
        // Darkens the content behind the dialog with a dim amount of 0.7.
        window?.let { it.attributes.dimAmount = 0.7f }
    }

    private fun bindData() {
        binding.apply {
            rvReward.layoutManager = LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false)
            rvReward.adapter = RewardAdapter(bean.rewards)
            rvReward.addItemDecoration(SpacingDecoration())
            ivMedal.loadImage(bean.avatar)
            // A level of 2 with the name Star shows "Star LV.2". A level of 0 or below shows the
            // bare name.
            if (bean.level > 0) {
                tvName.text = bean.name + " LV." + bean.level
            } else {
                tvName.text = bean.name
            }
            showStars(bean.level)
        }
    }

    private fun showStars(level: Int) {
        binding.apply {
            // Levels 1 to 3 switch that many star images to the selected drawable. A level of 0 or
            // below hides the whole star row instead.
            when {
                level <= 0 -> llStart.gone()

                level == 1 -> ivStar1.setImageResource(R.drawable.xz_star_sel_img)

                level == 2 -> {
                    ivStar1.setImageResource(R.drawable.xz_star_sel_img)
                    ivStar2.setImageResource(R.drawable.xz_star_sel_img)
                }

                level == 3 -> {
                    ivStar1.setImageResource(R.drawable.xz_star_sel_img)
                    ivStar2.setImageResource(R.drawable.xz_star_sel_img)
                    ivStar3.setImageResource(R.drawable.xz_star_sel_img)
                }
            }
        }

    }

    private fun startRotateAnimation() {
        val anim = AnimationUtils.loadAnimation(context, R.anim.anim_rote)
        anim.interpolator = LinearInterpolator()
        binding.ivLight.startAnimation(anim)
    }

    private fun setupListeners() {
        binding.apply {
            // The SVGA asset is loaded from a posted runnable, so it runs after the current
            // main-thread message rather than inside onCreate.
            svgaView.post {
                binding.svgaView.loadAsset("scatter_flowers.svga")
            }
            startRotateAnimation()
            btnDetail.setOnClickListener {
                // The link is passed through replaceParam before navigation, and the dialog closes
                // after navigating. The close and confirm buttons only dismiss.
                val link = bean.detail_link.replaceParam()
                VipNavigator.navigate(ctx, link)
                dismiss()
            }
            btnClose.setOnClickListener {
                dismiss()
            }
            btnConfirm.setOnClickListener {
                dismiss()
            }
        }
    }


    inner class RewardAdapter(val data: List<MedalReward>) :
        RecyclerView.Adapter<RewardAdapter.RewardViewHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RewardViewHolder {
            val binding = MedalDialogItemBinding.inflate(layoutInflater, parent, false)
            return RewardViewHolder(binding)
        }

        override fun onBindViewHolder(
            holder: RewardViewHolder,
            position: Int
        ) {
            val item = data[position]
            holder.iconView.loadImage(item.icon)
            // A reward named Gold with value 10 is shown as Gold+10.
            holder.valueView.text = item.name + "+" + item.value
        }

        override fun getItemCount(): Int {
            return data.size
        }

        inner class RewardViewHolder(binding: MedalDialogItemBinding) :
            RecyclerView.ViewHolder(binding.root) {
            val iconView: ImageView = binding.ivReward
            val valueView: TextView = binding.tvReward
        }
    }

    /**
     * Offsets every item except position 0, so three rewards get two 29 dp gaps and none before
     * the first.
     */
    class SpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            itemPosition: Int,
            parent: RecyclerView
        ) {
            // 仅对非首项设置左边距
            if (itemPosition != 0) {
                    // 通过DimenUtil将dp转换为px
                    val dp = 29
                    val px = DimenUtil.dpToPxInt(dp)
                    outRect.left = px
            }
        }
    }
}
