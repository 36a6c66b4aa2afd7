package com.lansavik.belroto.cat

import android.content.Context
import android.content.Intent
import app.binding.PetDetailBinding
import app.dialog.PetNickEditDialog
import app.http.ApiManager
import app.http.HttpResponseUtil
import app.pet.handle.PetHandleHelper
import app.pet.handle.PetState
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.PetInfoBean
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIO
import kotlinx.coroutines.GlobalScope

/**
 * The pet's detail: satiety, health, mood and each partner's friendliness from
 * /petAction/v1/detail; feeding, toys and medicine open the goods dialog of their category, the
 * friendliness card opens the petting game, the name is changed with /petAction/v1/setname.
 * Opened from the explore guide (isGuide) the cat leads on to the petting guide.
 */
class PetInfoActivity : BaseActivity() {

    companion object {
        private const val MAX_VALUE = 1000

        fun start(context: Context, isGuide: Boolean = false, guideType: Int = 0) {
            context.startActivity(
                Intent(context, PetInfoActivity::class.java)
                    .putExtra("isGuide", isGuide)
                    .putExtra("guideType", guideType)
            )
        }
    }

    private lateinit var binding: PetDetailBinding
    private var petName = ""

    override fun provideTopView() = PetDetailBinding.inflate(layoutInflater).also { binding = it }.root

    override fun initView() {
        val isGuide = intent.getBooleanExtra("isGuide", false)
        val guideType = intent.getIntExtra("guideType", 0)
        binding.catAnimation.loadAsset(PetState.instance.getMotionName())
        binding.foodLayout.setOnClickListener { PetHandleHelper.instance.getPetGoods(this, 2) }
        binding.motionLayout.setOnClickListener { PetHandleHelper.instance.getPetGoods(this, 3) }
        binding.healthLayout.setOnClickListener { PetHandleHelper.instance.getPetGoods(this, 4) }
        binding.friendlinessLayout.setOnClickListener {
            PlayWithPetActivity.start(this, PetState.instance.motion)
        }
        binding.catAnimation.setOnClickListener {
            if (isGuide) {
                Reporter.trackEvent("CatnestExplore.CK", "type", "下一步", "page", "猫窝探索2")
                PlayWithPetActivity.start(this, PetState.instance.motion, true, guideType)
                finish()
            }
        }
        binding.nickIcon.setOnClickListener {
            PetNickEditDialog(this, "给猫咪起个名字", "请输入名字", petName, { name -> rename(name) }, 8).show()
        }
        // The goods dialog closing means the pet may have changed.
        HiDataBus.with<Boolean>("handle_dialog_show").observe(this) { shown ->
            if (shown == false) initData()
        }
    }

    override fun initData() {
        val mainBean = AppSettings.mainBean ?: return
        GlobalScope.launchIO({ ToastUtil.showToast(it.toString()) }) {
            HttpResponseUtil.executeResponse(ApiManager.getApi().getPetInfo(mapOf("userid" to mainBean.userId, "pairid" to mainBean.pairId)), {
                it.petDetail?.let { detail -> showDetail(detail, mainBean.avatarSelf, mainBean.avatarOther, mainBean.sexOther) }
            }, { ToastUtil.showToast(it) })
        }
    }

    private fun showDetail(detail: PetInfoBean.PetDetail, selfHead: String, otherHead: String, sex: Int) {
        detail.petstatus?.toIntOrNull()?.let {
            PetState.instance.limit = it
            PetState.instance.publishMotion(it)
            binding.catAnimation.loadAsset(PetState.instance.getMotionName())
        }
        petName = detail.petname ?: ""
        binding.foodValueText.text = "${detail.satiety}/$MAX_VALUE"
        binding.healthValueText.text = "${detail.health}/$MAX_VALUE"
        binding.motionValueText.text = "${detail.mood}/$MAX_VALUE"
        binding.motionHintText.text = petName
        binding.firstProgressBar.animateTo(detail.satiety, MAX_VALUE)
        binding.secondProgressBar.animateTo(detail.health, MAX_VALUE)
        binding.thirdProgressBar.animateTo(detail.mood, MAX_VALUE)
        binding.friendlinessView.loadAvatars(selfHead, otherHead, sex)
        binding.friendlinessView.updateScores(detail.friendlinessSelf, detail.friendlinessOther)
    }

    private fun rename(name: String) {
        if (name.isBlank()) {
            ToastUtil.showToast("名字不能为空")
            return
        }
        val mainBean = AppSettings.mainBean ?: return
        GlobalScope.launchIO({ ToastUtil.showToast(it.toString()) }) {
            HttpResponseUtil.executeResponse(ApiManager.getApi().updatePetName(mapOf("userid" to mainBean.userId, "pairid" to mainBean.pairId, "petname" to name)), {
                petName = name
                binding.motionHintText.text = name
            }, { ToastUtil.showToast(it) })
        }
    }
}
