/*
 * Holds the spot-detail main-info section: eleven nested bindings of the same info-text row type,
 * plus a map image, its FrameLayout and a pin image. The constructor stores each reference and
 * registers every nested binding with setContainedBinding, so a rebind request from any row goes
 * through this parent. Because eleven fields share one type, nothing at compile time catches a row
 * wired to the wrong field.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ContentSpotDetailMainInfoBinding extends ViewDataBinding {
    /**
     * Binding for one included row, not a view.
     */
    @NonNull
    public final ItemSpotDetailInfoTextBinding accessItem;
    @NonNull
    public final ItemSpotDetailInfoTextBinding addressItem;
    @NonNull
    public final ItemSpotDetailInfoTextBinding availableItem;
    @NonNull
    public final ItemSpotDetailInfoTextBinding budgetItem;
    @NonNull
    public final ItemSpotDetailInfoTextBinding closedItem;
    @NonNull
    public final ItemSpotDetailInfoTextBinding culturalPropertyItem;
    @NonNull
    public final ItemSpotDetailInfoTextBinding feeItem;
    @NonNull
    public final ItemSpotDetailInfoTextBinding openItem;
    @NonNull
    public final ImageView mapImage;
    @NonNull
    public final FrameLayout mapLayout;
    @NonNull
    public final ImageView mapPinImage;
    @NonNull
    public final ItemSpotDetailInfoTextBinding sceneItem;
    @NonNull
    public final ItemSpotDetailInfoTextBinding secondaryBudgetItem;
    @NonNull
    public final ItemSpotDetailInfoTextBinding telItem;
    /**
     * Parameters follow the field names in alphabetical order, not slot order. The Impl passes its
     * casts in this order, so both sides must change together.
     */
    protected ContentSpotDetailMainInfoBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount, ItemSpotDetailInfoTextBinding accessItem,
        ItemSpotDetailInfoTextBinding addressItem, ItemSpotDetailInfoTextBinding availableItem,
        ItemSpotDetailInfoTextBinding budgetItem, ItemSpotDetailInfoTextBinding closedItem,
        ItemSpotDetailInfoTextBinding culturalPropertyItem, ItemSpotDetailInfoTextBinding feeItem,
        ItemSpotDetailInfoTextBinding openItem, ImageView mapImage, FrameLayout mapLayout,
        ImageView mapPinImage, ItemSpotDetailInfoTextBinding sceneItem,
        ItemSpotDetailInfoTextBinding secondaryBudgetItem, ItemSpotDetailInfoTextBinding telItem) {
      // Must run before the assignments; each field is final and is set exactly once below.
      super(_bindingComponent, _root, _localFieldCount);
      this.accessItem = accessItem;
      // Each row is linked right after its field is set, so the call receives the non-null
      // reference.
      setContainedBinding(this.accessItem);
      this.addressItem = addressItem;
      setContainedBinding(this.addressItem);
      this.availableItem = availableItem;
      setContainedBinding(this.availableItem);
      this.budgetItem = budgetItem;
      setContainedBinding(this.budgetItem);
      this.closedItem = closedItem;
      setContainedBinding(this.closedItem);
      this.culturalPropertyItem = culturalPropertyItem;
      setContainedBinding(this.culturalPropertyItem);
      this.feeItem = feeItem;
      setContainedBinding(this.feeItem);
      this.openItem = openItem;
      setContainedBinding(this.openItem);
      // mapImage, mapLayout and mapPinImage get no setContainedBinding call, because they are
      // views, not bindings.
      this.mapImage = mapImage;
      this.mapLayout = mapLayout;
      this.mapPinImage = mapPinImage;
      this.sceneItem = sceneItem;
      setContainedBinding(this.sceneItem);
      this.secondaryBudgetItem = secondaryBudgetItem;
      setContainedBinding(this.secondaryBudgetItem);
      this.telItem = telItem;
      setContainedBinding(this.telItem);
    }
}
