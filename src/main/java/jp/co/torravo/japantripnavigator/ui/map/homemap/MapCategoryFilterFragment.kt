/*
 * Shows a full-screen dialog where the user toggles map categories and then closes it to search.
 * When the view is built, it either fills the list from categories already in CategoryStore or
 * asks MapCategoryFilterPresenter to load them. The presenter answers through the
 * MapCategoryFilterMvpView methods with the list, progress or a connection error. Each tap flips
 * that category's flag in the shared MapFilterCondition object, and the search button ignores taps
 * while nothing is selected. Closing and going back are reported to HomeMapActivity through
 * OnFragmentInteractionListener.
 */
package jp.co.torravo.japantripnavigator.ui.map.homemap

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import javax.inject.Inject
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.constants.LargeCategory
import jp.co.torravo.japantripnavigator.data.model.Category
import jp.co.torravo.japantripnavigator.data.store.CategoryStore
import jp.co.torravo.japantripnavigator.databinding.FragmentMapGenreFilterBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseDialogFragment
import jp.co.torravo.japantripnavigator.util.RxEventBus
import jp.co.torravo.japantripnavigator.util.ext.setVisible

class MapCategoryFilterFragment : BaseDialogFragment(), MapCategoryFilterMvpView {

    @Inject
    lateinit var presenter: MapCategoryFilterPresenter

    @Inject
    lateinit var eventBus: RxEventBus

    private lateinit var binding: FragmentMapGenreFilterBinding
    private lateinit var adapter: MapCategoryFilterAdapter

    /**
     * Set only when the host is HomeMapActivity; otherwise it stays null and close or back events
     * reach no one.
     */
    private var listener: OnFragmentInteractionListener? = null
    /**
     * Holds the inverse of MapFilterCondition.isNoneSelected(), refreshed by updateBackground();
     * the search button does nothing while it is false.
     */
    private var isSearchEnabled: Boolean = true

    /**
     * Receives a copy of MapFilterCondition's entries each time the list is set up.
     */
    private val selectedCategories: MutableMap<String, Boolean> = mutableMapOf()

    interface OnFragmentInteractionListener {
        fun onBackFromFilter()
        fun onFilterClosed()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is HomeMapActivity) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run here, before onCreateView uses presenter.
        fragmentComponent.inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Clears the window's default background and stretches it to MATCH_PARENT both ways so the
        // dialog fills the screen.
        if (dialog != null && dialog!!.window != null) {
            dialog!!.window!!.setBackgroundDrawableResource(R.color.transparent)
        }
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_map_genre_filter, container, false)
        binding = FragmentMapGenreFilterBinding.bind(view)
        // Paired with detachView in onDestroyView, which also cancels a pending load.
        presenter.attachView(this)
        binding.connectionError.retryButton.setOnClickListener {
            presenter.loadCategories()
        }
        binding.searchButton.setOnClickListener {
            // Stays false while no category is flagged, so the dialog cannot be closed into a
            // search with nothing selected.
            if (isSearchEnabled) {
                this.dismiss()
                listener?.onFilterClosed()
            }
        }
        // Defaults to true when the fragment was created without arguments rather than through
        // newInstance.
        val isBackAffinity = arguments?.getBoolean("IS_BACK_AFFINITY") ?: true
        binding.upButton.setOnClickListener {
            // With back affinity the host decides what back means; otherwise the dialog just
            // closes itself.
            if (isBackAffinity) {
                listener?.onBackFromFilter()
            } else {
                this.dismiss()
            }
        }
        // Cached categories skip the load; otherwise the list is built later, when the presenter
        // calls showCategories.
        if (CategoryStore.getCategories().isEmpty()) {
            presenter.loadCategories()
        } else {
            setupCategoryList()
        }

        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses go to the listener instead of dismissing; with no activity attached, the
        // default dialog is used.
        activity?.let {
            return object : Dialog(it, theme) {
                override fun onBackPressed() {
                    listener?.onBackFromFilter()
                }
            }
        }
        return super.onCreateDialog(savedInstanceState)
    }

    override fun showCategories(list: List<Category>) {
        activity?.let { activity ->
            CategoryStore.initCategories(activity, list)

            // The store decides between list and error layout, because the received list first
            // passes through CategoryStore.initCategories.
            if (CategoryStore.getCategories().isEmpty()) {
                binding.container.setVisible(false)
                binding.connectionError.errorLayout.setVisible(true)
            } else {
                binding.container.setVisible(true)
                setupCategoryList()
            }
        }
    }

    override fun hideConnectionError() {
        binding.connectionError.errorLayout.setVisible(false)
    }

    override fun showConnectionError() {
        binding.connectionError.errorLayout.setVisible(true)
    }

    override fun showProgress() {
        binding.progressBar.setVisible(true)
    }

    override fun hideProgress() {
        binding.progressBar.setVisible(false)
    }

    private fun setupCategoryList() {
        context?.let {
            val diff = object : DiffUtil.ItemCallback<Category>() {
                override fun areItemsTheSame(oldItem: Category, newItem: Category): Boolean {
                    // Rows match by category code and are redrawn when any other field differs.
                    return oldItem.code == newItem.code
                }

                override fun areContentsTheSame(oldItem: Category, newItem: Category): Boolean {
                    return oldItem == newItem
                }
            }
            adapter = MapCategoryFilterAdapter(it, diff)
            // Flips the tapped category, updating the row's icon and checkbox in place before
            // writing the new flag. For example, a selected code 3 gets its off icon, an unchecked
            // box and setCategorySelected("3", false). A null code uses code 0 for the icon
            // lookup.
            adapter.onClickListener = View.OnClickListener { view ->
                val category = view.tag as Category
                var isSelect = false
                if (MapFilterCondition.isCategorySelected(category.code.toString())) {
                    val categoryImage = view.findViewById<ImageView>(R.id.icon)
                    categoryImage.setImageResource(LargeCategory.findByCode(category.code ?: 0).offIconResId)
                    val checkBox = view.findViewById<CheckBox>(R.id.category_check)
                    checkBox.isChecked = false

                } else {
                    val categoryImage = view.findViewById<ImageView>(R.id.icon)
                    categoryImage.setImageResource(LargeCategory.findByCode(category.code ?: 0).onIconResId)
                    val checkBox = view.findViewById<CheckBox>(R.id.category_check)
                    checkBox.isChecked = true
                    isSelect = true
                }
                MapFilterCondition.setCategorySelected(category.code.toString(), isSelect)
                // Rebinds every row, then refreshes the search button state.
                adapter.notifyDataSetChanged()
                updateBackground()
            }

            // Only the store's top-level categories are listed.
            adapter.submitList(CategoryStore.getTopCategories())
            binding.categoryList.adapter = adapter
            updateBackground()

            // The updateBackground call just before this ran isNoneSelected, which creates the
            // states map when it is missing, so the map is non-null here.
            selectedCategories.putAll(MapFilterCondition.getSelectedStates()!!)
        }
    }

    /**
     * An empty states map also counts as none selected and disables searching.
     */
    private fun updateBackground() {
        if (MapFilterCondition.isNoneSelected()) {
            isSearchEnabled = false
            binding.searchButton.setBackgroundResource(R.drawable.btn_disable)

        } else {
            isSearchEnabled = true
            binding.searchButton.setBackgroundResource(R.drawable.btn_enable)
        }
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores the flag under IS_BACK_AFFINITY, which onCreateView reads to choose what the up
         * button does.
         */
        fun newInstance(backAffinity: Boolean = true): MapCategoryFilterFragment {

            val frag = MapCategoryFilterFragment()
            val args = Bundle()
            args.putBoolean("IS_BACK_AFFINITY", backAffinity)
            frag.arguments = args
            return frag
        }
    }
}
