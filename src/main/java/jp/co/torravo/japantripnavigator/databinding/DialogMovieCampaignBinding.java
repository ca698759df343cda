/*
 * Exposes the one view of a movie campaign dialog layout, a WebView that
 * DialogMovieCampaignBindingImpl also uses as the root; nothing is included or registered as
 * contained.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class DialogMovieCampaignBinding extends ViewDataBinding {
    @NonNull
    public final WebView campaignMovie;

    protected DialogMovieCampaignBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, WebView campaignMovie) {
        super(_bindingComponent, _root, _localFieldCount);
        this.campaignMovie = campaignMovie;
    }
}
