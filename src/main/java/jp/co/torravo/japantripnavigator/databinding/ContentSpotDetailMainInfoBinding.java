package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Eleven includes of the same info-text layout, plus the map views. Each include's binding is
 * owned by this one.
 */
public abstract class ContentSpotDetailMainInfoBinding extends ViewDataBinding {
    @NonNull
    public final ItemSpotDetailInfoTextBinding infoText6;
    @NonNull
    public final ItemSpotDetailInfoTextBinding infoText5;
    @NonNull
    public final ItemSpotDetailInfoTextBinding infoText10;
    @NonNull
    public final ItemSpotDetailInfoTextBinding infoText2;
    @NonNull
    public final ItemSpotDetailInfoTextBinding infoText11;
    @NonNull
    public final ItemSpotDetailInfoTextBinding infoText3;
    @NonNull
    public final ItemSpotDetailInfoTextBinding infoText8;
    @NonNull
    public final ItemSpotDetailInfoTextBinding infoText9;
    @NonNull
    public final ImageView mapImage;
    @NonNull
    public final FrameLayout mapLayout;
    @NonNull
    public final ImageView mapPinImage;
    @NonNull
    public final ItemSpotDetailInfoTextBinding infoText1;
    @NonNull
    public final ItemSpotDetailInfoTextBinding infoText4;
    @NonNull
    public final ItemSpotDetailInfoTextBinding infoText7;
    /**
     * Parameters are not in numeric order: infoText6, 5, 10, 2, 11, 3, 8, 9, then the map views,
     * then 1, 4, 7. The Impl passes its casts in this order, so both sides must change together.
     */
    protected ContentSpotDetailMainInfoBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount, ItemSpotDetailInfoTextBinding infoText6,
        ItemSpotDetailInfoTextBinding infoText5, ItemSpotDetailInfoTextBinding infoText10,
        ItemSpotDetailInfoTextBinding infoText2, ItemSpotDetailInfoTextBinding infoText11,
        ItemSpotDetailInfoTextBinding infoText3, ItemSpotDetailInfoTextBinding infoText8,
        ItemSpotDetailInfoTextBinding infoText9, ImageView mapImage, FrameLayout mapLayout,
        ImageView mapPinImage, ItemSpotDetailInfoTextBinding infoText1,
        ItemSpotDetailInfoTextBinding infoText4, ItemSpotDetailInfoTextBinding infoText7) {
      // The superclass must be set up before setContainedBinding links the includes.
      super(_bindingComponent, _root, _localFieldCount);
      this.infoText6 = infoText6;
      // Every infoText include is linked right after assignment. The map views are plain views and
      // are not linked.
      setContainedBinding(this.infoText6);
      this.infoText5 = infoText5;
      setContainedBinding(this.infoText5);
      this.infoText10 = infoText10;
      setContainedBinding(this.infoText10);
      this.infoText2 = infoText2;
      setContainedBinding(this.infoText2);
      this.infoText11 = infoText11;
      setContainedBinding(this.infoText11);
      this.infoText3 = infoText3;
      setContainedBinding(this.infoText3);
      this.infoText8 = infoText8;
      setContainedBinding(this.infoText8);
      this.infoText9 = infoText9;
      setContainedBinding(this.infoText9);
      this.mapImage = mapImage;
      this.mapLayout = mapLayout;
      this.mapPinImage = mapPinImage;
      this.infoText1 = infoText1;
      setContainedBinding(this.infoText1);
      this.infoText4 = infoText4;
      setContainedBinding(this.infoText4);
      this.infoText7 = infoText7;
      setContainedBinding(this.infoText7);
    }
}
