/*
 * Lists top-level categories as tiles and records the chosen one in the shared SpotSearchCondition
 * before handing off to SelectCategoryDetailActivity for a result. When the detail screen returns
 * OK, this screen also returns OK and finishes, passing the result back to its caller. The "all
 * categories" button resets the condition and returns OK at once. Categories come from
 * CategoryStore when it is filled; otherwise the presenter loads them and calls showCategories,
 * which stores them first. A back press from the "FROM_SPOT_RESULT_UNSELECTED" caller clears the
 * primary selection.
 */
package jp.co.torravo.japantripnavigator.ui.selectcategory

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import javax.inject.Inject
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.Category
import jp.co.torravo.japantripnavigator.data.model.SearchCategory
import jp.co.torravo.japantripnavigator.data.store.CategoryStore
import jp.co.torravo.japantripnavigator.databinding.ActivitySelectCategoryBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseActivity
import jp.co.torravo.japantripnavigator.ui.search.SpotSearchCondition
import onactivityresult.ActivityResult
import onactivityresult.OnActivityResult

class SelectCategoryActivity : BaseActivity(), SelectCategoryMvpView
{
  @Inject
  lateinit var presenter: SelectCategoryPresenter

  private lateinit var binding: ActivitySelectCategoryBinding
  private lateinit var adapter: SearchCategoryAdapter
  // Caller marker read from KEY_FROM in onCreate and compared in onBackPressed.
  private lateinit var from: String

  companion object
  {
    // Routes the detail screen's result to reloadSearchResult through the annotation.
    private const val REQUEST_CODE_RELOAD_SEARCH_RESULT = 202

    const val KEY_FROM = "FROM"

    fun createIntent(context: Context, from: String): Intent
    {
      val intent = Intent(context, SelectCategoryActivity::class.java)
      intent.putExtra(SelectCategoryActivity.KEY_FROM, from)
      return intent
    }
  }

  override fun onCreate(savedInstanceState: Bundle?)
  {
    super.onCreate(savedInstanceState)
    binding = DataBindingUtil.setContentView(this, R.layout.activity_select_category)
    // Injection must happen before attachView, since presenter is an injected lateinit.
    activityComponent.inject(this)
    presenter.attachView(this)
    setSupportActionBar(binding.toolbar)
    setTitle(R.string.common_label_select_category)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)


    adapter = SearchCategoryAdapter(this, object : DiffUtil.ItemCallback<SearchCategory>()
    {
      override fun areItemsTheSame(oldItem: SearchCategory, newItem: SearchCategory): Boolean
      {
        // Tiles are identified by category code; the contents check uses the model's equals.
        return oldItem.categoryCode == newItem.categoryCode
      }

      override fun areContentsTheSame(oldItem: SearchCategory, newItem: SearchCategory): Boolean
      {
        return oldItem == newItem
      }
    })

    adapter.onClickListener = View.OnClickListener { view ->
      val category = view.tag as SearchCategory
      val code = category.categoryCode
      SpotSearchCondition.primaryId = code!!
      SpotSearchCondition.primaryLabel = category.name
      // Empties primaryIds so the detail list opens with only its "all" row switched on.
      SpotSearchCondition.primaryIds.clear()
      val intent = SelectCategoryDetailActivity.createIntent(this, "FROM_ALL_CATEGORY")
      startActivityForResult(intent, REQUEST_CODE_RELOAD_SEARCH_RESULT)

    }
    binding.allCategoriesButton.setOnClickListener {
      SpotSearchCondition.primaryIds.clear()
      SpotSearchCondition.primaryLabel = getString(R.string.common_label_all_genre)
      // An empty primaryId stands for no genre restriction.
      SpotSearchCondition.primaryId = ""
      setResult(Activity.RESULT_OK)
      finish()
    }
    var intent = getIntent()
    if (intent != null)
    {
      from = intent.getStringExtra(SelectCategoryActivity.KEY_FROM)
    }

    val categoryList = CategoryStore.getCategories()
    // An empty cache triggers a presenter load, which later arrives through showCategories.
    if (categoryList.isNullOrEmpty())
    {
      presenter.loadCategories()
    } else
    {
      loadCategories()
    }
  }

  override fun onDestroy()
  {
    presenter.detachView()
    super.onDestroy()
  }

  override fun onResume()
  {
    super.onResume()
    analyticsHelper?.trackLargeGenre()
  }

  override fun showCategories(categoryList: List<Category>)
  {
    // Fills the store first, because loadCategories reads top categories back from it.
    CategoryStore.initCategories(this, categoryList)
    loadCategories()
  }


  private fun loadCategories()
  {
    val filteredCategories = CategoryStore.getTopCategories()
    var searchCategoryList: MutableList<SearchCategory> = mutableListOf()
    filteredCategories.forEach {
      // The code is turned into a string so it matches SearchCategory's categoryCode.
      searchCategoryList.add(SearchCategory(it.name, 0, it.code.toString()))

    }
    adapter.submitList(searchCategoryList)
    // Reattaches the adapter after each submit.
    binding.spotSearchPopularCategories.adapter = adapter
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
  {
    super.onActivityResult(requestCode, resultCode, data)
    // Passes the result to the library, which calls the method annotated with the matching request
    // code.
    ActivityResult.onResult(requestCode, resultCode, data).into(this)
  }

  @OnActivityResult(requestCode = REQUEST_CODE_RELOAD_SEARCH_RESULT)
  fun reloadSearchResult(resultCode: Int)
  {
    // Any other result, such as backing out of the detail screen, leaves this screen open for
    // another choice.
    if(resultCode == Activity.RESULT_OK) {
      setResult(Activity.RESULT_OK)
      finish()
    }
  }

  override fun onBackPressed()
  {
    // Only this caller has its primary selection cleared on back; other callers keep what was set.
    if(from == "FROM_SPOT_RESULT_UNSELECTED") {
      SpotSearchCondition.primaryId = ""
      SpotSearchCondition.primaryLabel = ""
      SpotSearchCondition.clearSavedPrimaryState()
    }
    super.onBackPressed()
  }
}
