/*
 * Exposes the general info layout as public final fields set once in the constructor. The fields
 * are an included app bar binding, which is attached as a child, and three text views.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityGeneralInfoBinding extends ViewDataBinding {

    public final AppbarBinding appbar;
    public final TextView gdprText;
    public final TextView policyText;
    public final TextView termsText;

    protected ActivityGeneralInfoBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppbarBinding appbar
        , TextView gdprText
        , TextView policyText
        , TextView termsText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.appbar = appbar;
        // Attaches the included app bar to this binding so it is bound together with it.
        setContainedBinding(this.appbar);
        this.gdprText = gdprText;
        this.policyText = policyText;
        this.termsText = termsText;
    }


}
