/*
 * Preview screen for an image about to be sent. It reads a file path from the launching intent and
 * shows the image fitted to the view, or an error icon if loading fails. Send finishes with
 * RESULT_OK. dismiss finishes without setting a result, so the caller sees a cancel.
 */
package jp.co.torravo.japantripnavigator.ui.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.databinding.DataBindingUtil

import com.evernote.android.state.State

import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.databinding.ActivitySendImageBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.util.glide.CustomGlideApp

class SendImageActivity : BaseActivity() {

    companion object {

        /**
         * Use this so the extra key matches the one onCreate reads.
         */
        fun createIntent(context: Context, path: String): Intent {
            val intent = Intent(context, SendImageActivity::class.java)
            intent.putExtra("IMAGE_PATH", path)
            return intent
        }
    }

    private lateinit var binding: ActivitySendImageBinding

    /**
     * Written to and read from saved state by SendImageActivity$$StateSaver.
     */
    @State
    var imagePath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_send_image)
        // On recreation the intent is still the launching one, so its path replaces the restored
        // value.
        if (intent != null) {
            imagePath = intent.getStringExtra("IMAGE_PATH")
        }
        CustomGlideApp.with(this)
                .load(imagePath)
                .error(R.drawable.ic_error_outline)
                .fitCenter()
                .into(binding.image)
        binding.sendButton.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Takes the View parameter that layout onClick handlers require; the parameter itself is not
     * used.
     */
    fun dismiss(@Suppress("UNUSED_PARAMETER") view: View) {
        finish()
    }
}
