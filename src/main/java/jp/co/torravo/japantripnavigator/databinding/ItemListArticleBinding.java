/*
 * Holds the four views of an article list row, a card layout with image, title and description, as
 * public final fields set once by the constructor for callers to fill in directly.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.torravo.japantripnavigator.ui.widget.AspectRatioImageView;

public abstract class ItemListArticleBinding extends ViewDataBinding {
  public final TextView articleDescription;

  public final AspectRatioImageView articleImage;

  public final TextView articleTitle;

  public final LinearLayout articleCard;

  /**
   * Parameter order differs from field declaration order, so subclasses must match casts to
   * parameters by name.
   */
  protected ItemListArticleBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayout articleCard, TextView articleDescription, AspectRatioImageView articleImage,
      TextView articleTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.articleCard = articleCard;
    this.articleDescription = articleDescription;
    this.articleImage = articleImage;
    this.articleTitle = articleTitle;
  }
}
