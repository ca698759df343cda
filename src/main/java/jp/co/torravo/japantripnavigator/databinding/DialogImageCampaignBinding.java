/*
 * Exposes the one view of an image campaign dialog layout, an ImageView that
 * DialogImageCampaignBindingImpl also uses as the root; nothing is included or registered as
 * contained.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class DialogImageCampaignBinding extends ViewDataBinding {
    @NonNull
    public final ImageView campaignImage;

    protected DialogImageCampaignBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, ImageView campaignImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.campaignImage = campaignImage;
    }
}
