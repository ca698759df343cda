/*
 * Hosts the spot-selection fragment while a plan is being built, and passes its events on to other
 * screens. The plan and the mode arrive as intent extras from createIntent and are kept in @State
 * fields. Tapping a spot opens the detail screen for a result with request code 100. A spot that
 * comes back is appended to the plan, and CreatePlanActivity is then started with that plan.
 * Search requests open SearchPlanSpotActivity with the current plan and mode.
 */
package jp.co.torravo.japantripnavigator.ui.createplan.selectspots

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.evernote.android.state.State
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.CreatedPlan
import jp.co.torravo.japantripnavigator.data.model.Spot
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.databinding.ActivityCreatePlanSelectSpotsBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.createplan.CreatePlanActivity
import jp.co.torravo.japantripnavigator.ui.createplan.searchplanspot.SearchPlanSpotActivity
import jp.co.torravo.japantripnavigator.ui.spotdetail.SpotDetailActivity
import onactivityresult.ActivityResult
import onactivityresult.OnActivityResult

class CreatePlanSelectSpotsActivity : BaseActivity()
        ,CreatePlanSelectSpotsFragment.OnFragmentInteractionListener {


    private lateinit var binding: ActivityCreatePlanSelectSpotsBinding

    @State lateinit var createdPlan: CreatedPlan

    @State var mode = CreatePlanActivity.MODE_CREATE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_create_plan_select_spots)
        setSupportActionBar(binding.toolbar)
        setTitle(R.string.create_plan_search_spot)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)


        // Extras are read on every onCreate, including after recreation; mode falls back to
        // MODE_CREATE when the extra is absent.
        intent?.let { intent ->
            createdPlan = intent.getParcelableExtra<CreatedPlan>("CREATE_PLAN")
            mode = intent.getIntExtra("MODE", CreatePlanActivity.MODE_CREATE)
        }

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing fragment, and adding it again would put a second copy in the
        // container.
        if (savedInstanceState == null){
            var transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.container,CreatePlanSelectSpotsFragment.newInstance(), CreatePlanSelectSpotsFragment::class.java.simpleName)
            transaction.commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands the result to the onactivityresult library, which calls the @OnActivityResult
        // method with the matching requestCode, here moveToCreatePlan for 100.
        ActivityResult
                .onResult(requestCode, resultCode, data)
                .into(this)
    }

    @OnActivityResult(requestCode = 100)
    fun moveToCreatePlan(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            val spot = data?.getParcelableExtra<Spot>("SPOT")
            // This is false when data is null or has no SPOT extra, and in that case the plan is
            // left unchanged.
            if (spot is Spot) {
                // Mutates the held plan in place, so a second returned spot is appended after the
                // first.
                createdPlan.spots.add(spot)
                startActivity(CreatePlanActivity.createIntent(this,mode,createdPlan))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including when the user comes back from the detail or search
        // screen.
        analyticsHelper?.trackPlanAddSpot()
    }

    override fun onSpotClick(spotItem: SpotItem) {
        startActivityForResult(SpotDetailActivity.createSpotIntent(this,spotItem, SpotDetailActivity.PLAN_MODE), 100)
    }

    override fun onSearchSpotRequested() {
        startActivity(SearchPlanSpotActivity.createIntent(this,createdPlan,mode,true))
    }

    companion object {
        /**
         * These keys must match the ones read in onCreate.
         */
        fun createIntent(context: Context, plan: CreatedPlan, mode: Int): Intent {
            val intent = Intent(context, CreatePlanSelectSpotsActivity::class.java)
            intent.putExtra("CREATE_PLAN", plan)
            intent.putExtra("MODE", mode)
            return intent
        }
    }

}
