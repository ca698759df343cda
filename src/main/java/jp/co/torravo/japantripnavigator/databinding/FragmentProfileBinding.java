/*
 * Gives typed access to three profile rows, each a LinearLayout container holding a title TextView
 * and a value TextView, nine views in all. A caller that already has the inflated view gets the
 * binding through bind. The one-argument form fills in the default binding component, and both
 * forms end in the base lookup for the fragment_profile layout.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the profile rows (gender, age, country), each a tappable row with its title and value.
 */
public abstract class FragmentProfileBinding extends ViewDataBinding {
    public final LinearLayout age;
    public final TextView ageTitle;
    public final TextView ageValue;
    public final LinearLayout country;
    public final TextView countryTitle;
    public final TextView countryValue;
    public final LinearLayout gender;
    public final TextView genderTitle;
    public final TextView genderValue;

    public static FragmentProfileBinding bind(View view) {
        // The default component is whatever DataBindingUtil.setDefaultComponent last stored, and
        // null when nothing was set.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentProfileBinding bind(View view, DataBindingComponent bindingComponent) {
        // The cast holds only when view is the root of a fragment_profile layout, because the base
        // lookup builds the binding for that layout id.
        return (FragmentProfileBinding) bind(bindingComponent, view, jp.co.torravo.japantripnavigator.R.layout.fragment_profile);
    }

    protected FragmentProfileBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout age
        , TextView ageTitle
        , TextView ageValue
        , LinearLayout country
        , TextView countryTitle
        , TextView countryValue
        , LinearLayout gender
        , TextView genderTitle
        , TextView genderValue
    ) {
        super(bindingComponent, root, localFieldCount);
        this.age = age;
        this.ageTitle = ageTitle;
        this.ageValue = ageValue;
        this.country = country;
        this.countryTitle = countryTitle;
        this.countryValue = countryValue;
        this.gender = gender;
        this.genderTitle = genderTitle;
        this.genderValue = genderValue;
    }
}
