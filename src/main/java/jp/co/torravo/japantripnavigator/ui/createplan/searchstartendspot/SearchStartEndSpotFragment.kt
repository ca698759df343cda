/*
 * Shows a list of spot items passed in through its arguments and reports the item the user taps to
 * the hosting context. newInstance stores the list in the argument bundle and onCreateView reads
 * it back, showing either a no-data message or a Groupie list of StartSpotItem rows. The host must
 * implement OnFragmentInteractionListener: onAttach stores it and onDetach clears it, and each row
 * calls it when tapped.
 */
package jp.co.torravo.japantripnavigator.ui.createplan.searchstartendspot

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.databinding.BindableItem
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.SpotItem
import jp.co.torravo.japantripnavigator.databinding.FragmentStartSpotListBinding
import jp.co.torravo.japantripnavigator.databinding.ItemStartSpotListBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseFragment

class SearchStartEndSpotFragment : BaseFragment() {

    /**
     * Set in onCreateView; every later use goes through safe calls, so a null binding skips the
     * update instead of failing.
     */
    private var binding: FragmentStartSpotListBinding? = null
    private var listener: OnFragmentInteractionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any host that doesn't implement the listener makes attaching fail with a
        // RuntimeException, so rows always start with a listener.
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_start_spot_list,
                container, false)
        // The safe cast yields null when the key is absent or holds another type, and that case
        // falls into the no-data branch below.
        val spotList = arguments?.getSerializable(KEY_SPOT_LIST) as? List<SpotItem>

        // A null or empty list shows only the no-data text; the no-data buttons and image are
        // hidden.
        if (spotList.isNullOrEmpty()) {
            binding?.noData?.noDataLayout?.visibility = View.VISIBLE
            binding?.noData?.noDataText?.visibility = View.VISIBLE
            binding?.noData?.noDataText?.text = getString(R.string.search_spot_result_error_no_data)
            binding?.noData?.noDataButton?.visibility = View.GONE
            binding?.noData?.noDataButtonFloating?.visibility = View.GONE
            binding?.noData?.noDataImage?.visibility = View.GONE
        } else {
            binding?.noData?.noDataLayout?.visibility = View.GONE
            val groupAdapter = GroupAdapter<GroupieViewHolder>()
            binding?.recycler?.adapter = groupAdapter
            // Each row captures the listener held when the view is created.
            groupAdapter.update(spotList.map { StartSpotItem(it, listener) })
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface OnFragmentInteractionListener {

        fun onSpotSelected(spotItem: SpotItem)
    }

    inner class StartSpotItem(
            val spotItem: SpotItem,
            val listener: OnFragmentInteractionListener?
    ) : BindableItem<ItemStartSpotListBinding>() {

        override fun bind(viewBinding: ItemStartSpotListBinding, position: Int) {
            // A SpotItem without a spot shows an empty name.
            viewBinding.spotName.text = spotItem.spot?.name ?: ""

            // Uses the name of the first area whose level is 2; if the spot, its area list or such
            // an area is missing, the text is set to null.
            viewBinding.placeName.text = spotItem.spot?.area
                    ?.filter { it.level == 2 }
                    ?.map { it.name }
                    ?.firstOrNull()


            // Tapping anywhere on the row passes this row's SpotItem to the listener; with a null
            // listener the tap does nothing.
            viewBinding.rootLayout.setOnClickListener{
                listener?.onSpotSelected(spotItem)
            }
        }

        override fun getLayout(): Int {
            return R.layout.item_start_spot_list
        }
    }

    companion object {
        private const val KEY_SPOT_LIST = "KEY_SPOT_LIST"

        fun newInstance(spotList: List<SpotItem>): SearchStartEndSpotFragment {
            val fragment = SearchStartEndSpotFragment()
            val args = Bundle().apply {
                // Copied into an ArrayList because putSerializable needs a Serializable, which the
                // List interface type is not.
                putSerializable(KEY_SPOT_LIST, ArrayList(spotList))
            }

            fragment.arguments = args
            return fragment
        }
    }
}
