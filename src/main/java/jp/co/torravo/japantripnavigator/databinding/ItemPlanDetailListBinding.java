/*
 * Declares the 35 view fields of one plan detail entry, covering text views, images, layouts,
 * plain line views, a card, a floating action button and a custom aspect-ratio image. All fields
 * are public final and assigned once by the single constructor, which takes them in alphabetical
 * order. The implementing class supplies each one from the slot that mapBindings fills for its id.
 * Callers work with the views through these fields.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import jp.co.torravo.japantripnavigator.ui.widget.AspectRatioImageView;

public abstract class ItemPlanDetailListBinding extends ViewDataBinding {
  public final TextView aboutTitle;

  /**
   * closeButton and moreButton are typed as TextView despite their names, so only the TextView API
   * is available without a cast.
   */
  public final TextView closeButton;

  public final FrameLayout favoriteContainer;

  public final TextView favoriteCount;

  public final ImageView finishFlag;

  public final LinearLayout finishLayout;

  /**
   * finishLineStub, finishLineUpper, lineUnder, lineUpper and spotLineMove are plain Views, so
   * only View methods such as visibility and background apply without a cast.
   */
  public final View finishLineStub;

  public final View finishLineUpper;

  public final TextView finishText;

  public final ImageView jalAd;

  public final TextView linePoint;

  public final View lineUnder;

  public final View lineUpper;

  public final TextView moreButton;

  public final LinearLayout moveLayout;

  /**
   * The FloatingActionButton type comes from the Material components library, which must be on the
   * classpath.
   */
  public final FloatingActionButton planSpotFab;

  public final ImageView routeIcon;

  public final TextView spotAreaText;

  public final TextView spotCategoryText;

  public final TextView spotCopy;

  public final LinearLayout spotDetailLayout;

  /**
   * spotDirectionGetButton is a CardView, not a Button; its text is held in the separate
   * spotDirectionGetText field.
   */
  public final CardView spotDirectionGetButton;

  public final TextView spotDirectionGetText;

  public final ConstraintLayout spotDirectionLayout;

  public final ImageView spotDirectionMethodImage;

  public final LinearLayout spotDirectionMethodLayout;

  public final TextView spotDirectionTimeText;

  /**
   * spotImage uses the app's AspectRatioImageView rather than a plain ImageView.
   */
  public final AspectRatioImageView spotImage;

  public final TextView spotImageCredit;

  public final View spotLineMove;

  public final FrameLayout spotLineSpaceMove;

  public final TextView spotNameText;

  public final TextView spotSummaryText;

  public final TextView spotTimeText;

  public final LinearLayout timeScheduleTitle;

  /**
   * Parameters are alphabetical by field name, not in layout order. Adding a view means adding a
   * parameter here in that order and a matching cast at the same position in the implementing
   * constructor; otherwise the casts shift onto the wrong views.
   */
  protected ItemPlanDetailListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView aboutTitle, TextView closeButton, FrameLayout favoriteContainer,
      TextView favoriteCount, ImageView finishFlag, LinearLayout finishLayout,
      View finishLineStub, View finishLineUpper, TextView finishText, ImageView jalAd,
      TextView linePoint, View lineUnder, View lineUpper, TextView moreButton,
      LinearLayout moveLayout, FloatingActionButton planSpotFab, ImageView routeIcon,
      TextView spotAreaText, TextView spotCategoryText, TextView spotCopy,
      LinearLayout spotDetailLayout, CardView spotDirectionGetButton,
      TextView spotDirectionGetText, ConstraintLayout spotDirectionLayout,
      ImageView spotDirectionMethodImage, LinearLayout spotDirectionMethodLayout,
      TextView spotDirectionTimeText, AspectRatioImageView spotImage, TextView spotImageCredit,
      View spotLineMove, FrameLayout spotLineSpaceMove, TextView spotNameText, TextView spotSummaryText,
      TextView spotTimeText, LinearLayout timeScheduleTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutTitle = aboutTitle;
    this.closeButton = closeButton;
    this.favoriteContainer = favoriteContainer;
    this.favoriteCount = favoriteCount;
    this.finishFlag = finishFlag;
    this.finishLayout = finishLayout;
    this.finishLineStub = finishLineStub;
    this.finishLineUpper = finishLineUpper;
    this.finishText = finishText;
    this.jalAd = jalAd;
    this.linePoint = linePoint;
    this.lineUnder = lineUnder;
    this.lineUpper = lineUpper;
    this.moreButton = moreButton;
    this.moveLayout = moveLayout;
    this.planSpotFab = planSpotFab;
    this.routeIcon = routeIcon;
    this.spotAreaText = spotAreaText;
    this.spotCategoryText = spotCategoryText;
    this.spotCopy = spotCopy;
    this.spotDetailLayout = spotDetailLayout;
    this.spotDirectionGetButton = spotDirectionGetButton;
    this.spotDirectionGetText = spotDirectionGetText;
    this.spotDirectionLayout = spotDirectionLayout;
    this.spotDirectionMethodImage = spotDirectionMethodImage;
    this.spotDirectionMethodLayout = spotDirectionMethodLayout;
    this.spotDirectionTimeText = spotDirectionTimeText;
    this.spotImage = spotImage;
    this.spotImageCredit = spotImageCredit;
    this.spotLineMove = spotLineMove;
    this.spotLineSpaceMove = spotLineSpaceMove;
    this.spotNameText = spotNameText;
    this.spotSummaryText = spotSummaryText;
    this.spotTimeText = spotTimeText;
    this.timeScheduleTitle = timeScheduleTitle;
  }
}
