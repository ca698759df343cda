/*
 * Screen that lists every TourConditionType so the user can pick a tour filter. Picking one writes
 * it into the shared HomeTourCondition object, sets RESULT_OK and finishes. The calling screen
 * must read the choice from HomeTourCondition, because the result carries no Intent data. Leaving
 * through the image view calls onBackPressed, which finishes without RESULT_OK, and
 * HomeTourCondition stays as it was.
 */
package jp.co.torravo.japantripnavigator.ui.home.book.tourandactivities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.databinding.ActivityHomeTourConditionBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity

class HomeTourConditionActivity : BaseActivity() {
    companion object {
        fun createIntent(context: Context) = Intent(context, HomeTourConditionActivity::class.java)
    }

    private lateinit var binding: ActivityHomeTourConditionBinding
    private lateinit var adapter: HomeTourConditionAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_tour_condition)
        activityComponent.inject(this)
        with(binding) {
            imageView.setOnClickListener {
                onBackPressed()
            }

            adapter = HomeTourConditionAdapter(
                this@HomeTourConditionActivity,
                {
                    // Only conditionType changes here; keyword and subKeyword keep their earlier
                    // values.
                    HomeTourCondition.conditionType = it
                    setResult(Activity.RESULT_OK)
                    finish()
                },
                object : DiffUtil.ItemCallback<TourConditionType>() {
                    // Items count as the same when their type property matches. For contents,
                    // identity is enough, because an enum constant equals only itself.
                    override fun areItemsTheSame(
                        oldItem: TourConditionType,
                        newItem: TourConditionType
                    ): Boolean = oldItem.type == newItem.type

                    override fun areContentsTheSame(
                        oldItem: TourConditionType,
                        newItem: TourConditionType
                    ): Boolean = oldItem === newItem

                }
            )
            // The list is submitted once, in declaration order, and is never replaced afterwards.
            adapter.submitList(TourConditionType.values().toList())
            hometourConditionList.adapter = adapter
            hometourConditionList.addItemDecoration(
                DividerItemDecoration(
                    this@HomeTourConditionActivity,
                    DividerItemDecoration.VERTICAL
                )
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Tracking is skipped when analyticsHelper is null. Otherwise it fires on every resume,
        // including each return to this screen from another one.
        analyticsHelper?.trackBookTourAndActivitiesFilter()

    }
}
