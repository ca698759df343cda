/*
 * Shows a full-screen maintenance message passed in through the intent that createIntent builds.
 */
package jp.co.torravo.japantripnavigator.ui.maintenance

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.databinding.DataBindingUtil

import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.databinding.ActivityMaintenanceBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity

class MaintenanceActivity : BaseActivity() {

    private lateinit var binding: ActivityMaintenanceBinding
    private lateinit var maintenanceWord: String

    companion object {

        private const val EXTRA_WORD = "WORD"

        fun createIntent(context: Context, word: String): Intent {
            val intent = Intent(context, MaintenanceActivity::class.java)
            intent.putExtra(EXTRA_WORD, word)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<ActivityMaintenanceBinding>(this, R.layout.activity_maintenance)

        // The word is read back under the same extra key that createIntent used.
        maintenanceWord = intent.getStringExtra(EXTRA_WORD)
        // Turns each two-character backslash-n sequence into a real line break. For example, the
        // text A\nB with a literal backslash shows A and B on separate lines.
        binding.maintenanceWord.text = maintenanceWord.replace("\\n", "\n")
    }
}
