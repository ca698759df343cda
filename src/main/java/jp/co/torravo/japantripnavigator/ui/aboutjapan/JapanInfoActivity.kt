/*
 * Shows a header image and a list of area columns read through the presenter, plus a tappable
 * character view that opens the chat screen. onCreate must inflate the binding, then inject, then
 * attach the view, all before setupAdapter, because the presenter is a lateinit field filled by
 * injection. The list is built once, synchronously, in onCreate, and the adapter reads the same
 * mutable list this activity fills.
 */
package jp.co.torravo.japantripnavigator.ui.aboutjapan

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.databinding.DataBindingUtil

import javax.inject.Inject

import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.databinding.ActivityJapanInfoBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.chat.ChatActivity
import jp.co.torravo.japantripnavigator.util.UriUtil
import jp.co.torravo.japantripnavigator.util.glide.CustomGlideApp

class JapanInfoActivity() : BaseActivity(), JapanInfoMvpView {
    lateinit var binding: ActivityJapanInfoBinding

    lateinit var adapter: JapanInfoAdapter

    @Inject
    lateinit var presenter: JapanInfoPresenter

    /**
     * Filled once in setupAdapter and handed to the adapter by reference, so the adapter reads
     * this list directly.
     */
    private val areaColumns = mutableListOf<AreaColumn>()


    companion object {
        fun newIntent(context: Context) = Intent(context, JapanInfoActivity::class.java)
    }

    data class AreaColumn(val id: String, val display: String, val order: String,
                          val areaName: String, val areaSummary: String, val imageName: String?, val lang: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_japan_info)
        /**
         * Injection must come before any use of presenter; reading the lateinit field earlier
         * throws.
         */
        activityComponent.inject(this)
        presenter.attachView(this)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.menu_japan_info)

        /**
         * The header image URL is the area image base URL plus a fixed file name.
         */
        val imageUrl = UriUtil.getAreaImageBaseUrl() + "AR_Colmn_31.jpg"
        CustomGlideApp.with(this)
                .load(imageUrl)
                .placeholder(R.drawable.ic_image_place_holder)
                .centerCrop()
                .into(binding.japanInfoSummaryImage)

        setupAdapter()

        /**
         * Records the access in preferences, changes the character's speech text, then opens the
         * chat screen.
         */
        binding.miko.root.setOnClickListener({
            presenter.markMikoAccessed()
            binding.miko.mikoMessageText.text = getString(R.string.speech_qr)
            startActivity(ChatActivity.createIntent(this))
        })
    }

    override fun onResume() {
        super.onResume()
        analyticsHelper?.trackAboutJapanTop()
    }

    private fun setupAdapter() {
        areaColumns.addAll(presenter.getAreaColumns(this))
        adapter = JapanInfoAdapter()
        adapter.areaColumns = areaColumns
        binding.areaColumnList.adapter = adapter
        binding.areaColumnList.isNestedScrollingEnabled = false
        binding.areaColumnList.setHasFixedSize(true)
        adapter.notifyDataSetChanged()
    }
}
