/*
 * Shows a user's gender, age group and country, and lets the user change each one through a
 * single-choice dialog. Starting values come from the fragment arguments when the view is built,
 * and updateProfile can replace them later. Pressing OK in a dialog stores the chosen enum,
 * refreshes its label and passes all three values to the host's listener. The host must implement
 * OnFragmentInteractionListener, and the binding exists only once onCreateView has run.
 */
package jp.co.torravo.japantripnavigator.ui.profile

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.evernote.android.state.State

import jp.co.torravo.japantripnavigator.R
import jp.co.torravo.japantripnavigator.constants.Age
import jp.co.torravo.japantripnavigator.constants.Country
import jp.co.torravo.japantripnavigator.constants.Gender
import jp.co.torravo.japantripnavigator.databinding.FragmentProfileBinding
import jp.co.torravo.japantripnavigator.ui.base.BaseFragment

class ProfileFragment : BaseFragment() {
    
    @State
    var gender: Gender? = null
    @State
    var age: Age? = null
    @State
    var country: Country? = null
    
    /**
     * Set in onAttach and cleared in onDetach, so change notifications made after detach go
     * nowhere.
     */
    private var listener: OnFragmentInteractionListener? = null

    private lateinit var binding: FragmentProfileBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        
        // A host that lacks the interface fails here, at attach time.
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() +
                    " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_profile, container, false)
        binding = FragmentProfileBinding.bind(rootView)

        // Arguments are read each time the view is created, so they overwrite any values the
        // fields already held. A missing SEX key falls back to the UNSELECTED value.
        gender = Gender.fromValue(arguments?.getString("SEX", Gender.UNSELECTED.value) ?: Gender.UNSELECTED.value)
        // Bundle.getInt returns 0 for an absent key, so the UNSELECTED code is used only when
        // there are no arguments at all; with arguments but no AGE or COUNTRY key, fromCode
        // receives 0.
        age = Age.fromCode(arguments?.getInt("AGE") ?: Age.UNSELECTED.code)
        country = Country.fromCode(arguments?.getInt("COUNTRY") ?: Country.UNSELECTED.code)
        context?.let {
            binding.genderValue.setText(it.getString((gender ?: Gender.UNSELECTED).nameResId))
            binding.ageValue.setText(it.getString((age ?: Age.UNSELECTED).generationRes))
            // The country label comes straight from display, so a null country leaves the field
            // empty.
            binding.countryValue.setText((country)?.display)
        }

        binding.gender.setOnClickListener { selectGender() }
        binding.age.setOnClickListener { selectAge() }
        binding.country.setOnClickListener { selectCountry() }
        
        return rootView
    }
    
    /**
     * A null argument leaves its field and label unchanged, and unlike the dialogs this path never
     * calls the listener. The lateinit binding throws if this runs before onCreateView.
     */
    fun updateProfile(sex: String?, ageCode: Int?, countryCode: Int?) {
        sex?.let {
            gender = Gender.fromValue(sex)
            binding.genderValue.setText(context!!.getString(gender!!.nameResId))
        }

        ageCode?.let {
            age = Age.fromCode(ageCode)
            binding.ageValue.setText(context!!.getString(age!!.generationRes))
        }
        
        countryCode?.let {
            country = Country.fromCode(countryCode)
            binding.countryValue.setText(country?.display)
        }
    }

    interface OnFragmentInteractionListener {
        fun onProfileChanged(gender: Gender?, age: Age?, country: Country?)
    }

    private fun selectGender() {
        // The dialog preselects the current gender's position, or the first entry when none is
        // set. Taps only move this local index, so Cancel stores nothing.
        var selected = gender?.ordinal ?: 0
        val items: Array<CharSequence> = Gender.values().map { context!!.getString(it.nameResId) }.toTypedArray()
        AlertDialog.Builder(context)
                .setTitle(R.string.select_gender)
                .setSingleChoiceItems(items, selected) { _, i -> selected = i }
                .setPositiveButton(R.string.dialog_ok) { _, _ ->
                    gender = Gender.values()[selected]
                    binding.genderValue.setText(context!!.getString(gender!!.nameResId))
                    // All three values are sent, not only the changed one, so the host always
                    // receives the full profile.
                    listener?.onProfileChanged(gender, age, country)
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
    }
    
    private fun selectAge() {
        var selected = age?.ordinal ?: 0
        val items: Array<CharSequence> = Age.values().map { context!!.getString(it.generationRes) }.toTypedArray()
        AlertDialog.Builder(context)
                .setTitle(R.string.select_age)
                .setSingleChoiceItems(items, selected) { _, i -> selected = i }
                .setPositiveButton(R.string.dialog_ok) { _, _ ->
                    age = Age.values()[selected]
                    binding.ageValue.setText(context!!.getText(age!!.generationRes))
                    listener?.onProfileChanged(gender, age, country)
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
    }
    
    private fun selectCountry() {
        var selected = country?.ordinal ?: 0
        // The items follow Country.values() order, so on OK the checked position i maps back to
        // Country.values()[i].
        val items: Array<CharSequence> = Country.values().map { it.display }.toTypedArray()
        AlertDialog.Builder(context)
                .setTitle(R.string.select_country)
                .setSingleChoiceItems(items, selected) { _, i -> selected = i }
                .setPositiveButton(R.string.dialog_ok) { _, _ ->
                    country = Country.values()[selected]
                    binding.countryValue.setText(country?.display)
                    listener?.onProfileChanged(gender, age, country)
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        fun newInstance() = ProfileFragment()
    }

}
