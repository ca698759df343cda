/*
 * Abstract holder for the terms screen's four buttons. A subclass finds the views and passes them
 * to the protected constructor, which hands the root and local field count to ViewDataBinding and
 * then stores each button in a final field. It keeps no other state and binds no values.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityTermsAndPolicyBinding extends ViewDataBinding {
    @NonNull
    public final Button accept;
    @NonNull
    public final Button gdprPolicy;
    @NonNull
    public final Button policy;
    @NonNull
    public final Button terms;
    protected ActivityTermsAndPolicyBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , Button accept, Button gdprPolicy, Button policy, Button terms) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accept = accept;
        this.gdprPolicy = gdprPolicy;
        this.policy = policy;
        this.terms = terms;
    }
}
