package com.lansavik.belroto.qa.view

import android.content.Context
import android.os.Bundle
import app.binding.GetMoreGoldDialogBinding
import app.dialog2.BaseDialog

/**
 * Tells how bounty gold is earned: an answer the asker adopts gets 80% of the bounty.
 */
class QAGetMoreGoldDialog(ctx: Context) : BaseDialog(ctx) {
    private val binding by lazy { GetMoreGoldDialogBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.tvTitle.text = "如何获得更多金币"
        binding.tvContent.text = "认真回答问题，回答被题主采纳后即可获得80%的悬赏金币"
        binding.text1.text = "知道了"
        binding.text1.setOnClickListener { dismiss() }
        binding.v1.setOnClickListener { dismiss() }
    }
}
