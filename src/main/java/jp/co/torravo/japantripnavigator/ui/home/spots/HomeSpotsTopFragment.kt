/*
 * Shows the home spots screen: region buttons, a vertical list of top-level areas, an ad banner
 * and a three-column menu grid. Taps on region buttons or list rows look up an Area and pass it to
 * the host activity, which must implement OnFragmentInteractionListener. onCreateView attaches the
 * presenter and sets its language, then asks it to load areas and an advertising ID. The presenter
 * answers through setAreaList and onIdLoaded, and onIdLoaded builds the ad request. The menu grid
 * is rebuilt on each resume, and the presenter is detached when the view is destroyed.
 */
package jp.co.torravo.japantripnavigator.ui.home.spots

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import javax.inject.Inject
import jp.co.torravo.japantripnavigator.JtbApplication
import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.data.model.Area
import jp.co.torravo.japantripnavigator.data.store.AreaStore
import jp.co.torravo.japantripnavigator.databinding.FragmentHomeSpotsTopBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseFragment
import jp.co.torravo.japantripnavigator.ui.home.homemenu.HomeMenu
import jp.co.torravo.japantripnavigator.ui.home.spots.homemenu.HomeMenuGridItem
import jp.co.torravo.japantripnavigator.ui.home.spots.homemenu.HomeMenuItemTapListener

class HomeSpotsTopFragment : BaseFragment(), HomeSpotsTopMvpView {

  /**
   * Callback for area selection that the host activity must implement; onAttach throws for any
   * context that does not.
   */
  interface OnFragmentInteractionListener {
    fun onAreaSelected(area: Area)
  }

  @Inject lateinit var presenter: HomeSpotsTopPresenter

  private var listener: OnFragmentInteractionListener? = null
  /**
   * Set only when the parent fragment implements HomeMenuItemTapListener; while it is null,
   * onResume adds no menu items.
   */
  private var menuListener: HomeMenuItemTapListener? = null

  override fun onAttach(context: Context) {
    super.onAttach(context)
    if (context is OnFragmentInteractionListener) {
      listener = context
    } else {
      // Failing at attach time makes a missing interface visible at once, instead of area taps
      // quietly doing nothing.
      throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
    }
    // Unlike the host activity, the parent fragment is optional; without a matching parent the
    // menu grid stays empty.
    parentFragment?.run {
      if (this is HomeMenuItemTapListener) menuListener = this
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

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?): View? {
    val view = inflater.inflate(R.layout.fragment_home_spots_top, container, false)!!
    binding = FragmentHomeSpotsTopBinding.bind(view)
    // Attach before loadAreas and loadAdvertisingId, which both call checkViewAttached.
    presenter.attachView(this)

    // set language
    // This must be set before loadAdvertisingId, because the ad request reads this lateinit value.
    // It falls back to "en" when there is no context or no stored language.
    presenter.language = context?.let { JtbApplication.getInstance(it).appComponent.preferencesHelper().appLanguage.code } ?: "en"

    // Each region button looks up a fixed area code in AreaStore. If the store holds no area for
    // that code, for example before loadAreas has filled it, the tap does nothing. Some buttons
    // share a code and so open the same area.
    binding.contentPopularCities.hokkaidoButton.setOnClickListener {
      AreaStore.findAreaByCode("01")?.let { area ->
        listener?.onAreaSelected(area)
      }
    }

    binding.contentPopularCities.tohokuButton.setOnClickListener {
      AreaStore.findAreaByCode("52")?.let { area ->
        listener?.onAreaSelected(area)
      }
    }

    binding.contentPopularCities.kanto1Button.setOnClickListener {
      AreaStore.findAreaByCode("53")?.let { area ->
        listener?.onAreaSelected(area)
      }
    }

    binding.contentPopularCities.kanto2Button.setOnClickListener {
      AreaStore.findAreaByCode("53")?.let { area ->
        listener?.onAreaSelected(area)
      }
    }

    binding.contentPopularCities.tokyoButton.setOnClickListener {
      AreaStore.findAreaByCode("13")?.let { area ->
        listener?.onAreaSelected(area)
      }
    }

    binding.contentPopularCities.chubu1Button.setOnClickListener {
      AreaStore.findAreaByCode("55")?.let { area ->
        listener?.onAreaSelected(area)
      }
    }

    binding.contentPopularCities.chubu2Button.setOnClickListener {
      AreaStore.findAreaByCode("55")?.let { area ->
        listener?.onAreaSelected(area)
      }
    }

    binding.contentPopularCities.kansai1Button.setOnClickListener {
      AreaStore.findAreaByCode("56")?.let { area ->
        listener?.onAreaSelected(area)
      }
    }

    binding.contentPopularCities.kansai2Button.setOnClickListener {
      AreaStore.findAreaByCode("56")?.let { area ->
        listener?.onAreaSelected(area)
      }
    }

    binding.contentPopularCities.chugokuButton.setOnClickListener {
      AreaStore.findAreaByCode("57")?.let { area ->
        listener?.onAreaSelected(area)
      }
    }

    binding.contentPopularCities.shikokuButton.setOnClickListener {
      AreaStore.findAreaByCode("58")?.let { area ->
        listener?.onAreaSelected(area)
      }
    }

    binding.contentPopularCities.kyushuButton.setOnClickListener {
      AreaStore.findAreaByCode("59")?.let { area ->
        listener?.onAreaSelected(area)
      }
    }

    binding.contentPopularCities.okinawaButton.setOnClickListener {
      AreaStore.findAreaByCode("47")?.let { area ->
        listener?.onAreaSelected(area)
      }
    }

    // This may call setAreaList right away when AreaStore is already filled, so binding must be
    // assigned before this line.
    presenter.loadAreas()

    // The ad container keeps the visibility set in the layout until a load either succeeds or
    // fails.
    binding.adView.adListener = object : AdListener() {
      override fun onAdLoaded() {
        super.onAdLoaded()
        binding.layoutAdView.visibility = View.VISIBLE
      }

      override fun onAdFailedToLoad(errorCode: Int) {
        super.onAdFailedToLoad(errorCode)
        binding.layoutAdView.visibility = View.GONE
      }

      override fun onAdOpened() {
        super.onAdOpened()
      }
    }
    // The ad is requested only after the presenter delivers an advertising ID through onIdLoaded.
    presenter.loadAdvertisingId()

    binding.homeMenuRecycler.layoutManager = GridLayoutManager(activity, 3, RecyclerView.VERTICAL, false)
    binding.homeMenuRecycler.adapter = adapter
    binding.homeMenuRecycler.itemAnimator = null

    return view
  }

  override fun onResume() {
    super.onResume()
    // The grid is rebuilt on every resume from all HomeMenu values. With no activity or no
    // menuListener the list stays empty, and update then clears the grid.
    val menus = ArrayList<HomeMenuGridItem>()
    HomeMenu.values().forEach {
      activity?.let { context -> menuListener?.let { listener -> menus.add(HomeMenuGridItem(context, it, listener)) } }
    }
    adapter.update(menus)
  }

  override fun onDestroyView() {
    // Detaching first lets the presenter dispose pending loads, so late results do not reach a
    // view that is being torn down.
    presenter.detachView()
    super.onDestroyView()
  }

  /**
   * Created once per fragment instance and kept across view recreation; onCreateView attaches it
   * to each new RecyclerView.
   */
  private val adapter: GroupAdapter<GroupieViewHolder> = GroupAdapter()

  override fun setAreaList() {
    // Skips the update when the fragment is no longer attached to a context.
    if (context != null) {
      val list = AreaStore.getTopLevelAreas()
      // set vertical list
      binding.destinationAreaList.adapter = AreaVerticalRecyclerAdapter(requireContext(), list, { area -> listener?.onAreaSelected(area) }, null)
    }
  }

  /**
   * The id value is not used; its arrival only triggers the ad request.
   */
  override fun onIdLoaded(id: String) {
    loadAdRequest()
  }

  private fun loadAdRequest() {
    val builder = PublisherAdRequest.Builder()
    // When there is no context, no ad is requested.
    if (context != null) {
      builder.addCustomTargeting("lng", presenter.language)
      binding.adView.loadAd(builder.build())
    }
  }

  /**
   * Assigned in onCreateView; reading it before then throws because it is lateinit.
   */
  private lateinit var binding: FragmentHomeSpotsTopBinding
  companion object {

    fun newInstance(): HomeSpotsTopFragment {
      return HomeSpotsTopFragment()
    }
  }
}
