/*
 * Shows every TopicConditionType as a divided list and, when the user taps one, returns it to the
 * caller as an activity result and closes. The result intent carries the type's typeparam under
 * TYPE_PARAM and a display label under TYPE_LABEL, which callers read on RESULT_OK after starting
 * the screen from createIntent. Leaving through the back button sets no result.
 */
package jp.co.torravo.japantripnavigator.ui.topics

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.databinding.ActivityTopicsConditionBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity

class TopicsConditionActivity : BaseActivity() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, TopicsConditionActivity::class.java)
        }
    }
    private lateinit var binding: ActivityTopicsConditionBinding
    private lateinit var adapter: TopicConditionAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_topics_condition)
        activityComponent.inject(this)

        binding.back.setOnClickListener { onBackPressed() }
        val list = TopicConditionType.values()
        adapter = TopicConditionAdapter(this, { type ->
            val intent = Intent()
            intent.putExtra("TYPE_PARAM", type.typeparam)
            // NONE has its label wrapped in the topics_label_fu format string, while every other
            // type sends its plain label text.
            val label = when(type) {
                TopicConditionType.NONE -> {
                    getString(R.string.topics_label_fu, getString(type.labelResId))
                }
                else -> {
                    getString(type.labelResId)
                }
            }
            intent.putExtra("TYPE_LABEL", label)
            // The result is set before finish so that the caller receives both extras when this
            // activity closes.
            setResult(Activity.RESULT_OK, intent)
            finish()
        }, object : DiffUtil.ItemCallback<TopicConditionType>() {
            override fun areItemsTheSame(oldItem: TopicConditionType, newItem: TopicConditionType): Boolean {
                // Two rows count as the same item when their typeparam matches, and their content
                // is compared by enum identity.
                return oldItem.typeparam == newItem.typeparam
            }

            override fun areContentsTheSame(oldItem: TopicConditionType, newItem: TopicConditionType): Boolean {
                return oldItem == newItem
            }
        })
        // The rows follow the declaration order of the enum and are submitted once.
        adapter.submitList(list.toList())
        binding.hometourConditionList.adapter = adapter
        binding.hometourConditionList.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
    }

    override fun onResume() {
        super.onResume()
        // Logs a filter screen view each time the activity comes to the foreground, not only when
        // it is first created.
        analyticsHelper?.trackTopicsFilter()
    }
}
