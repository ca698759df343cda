package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of a story row: a RelativeLayout root, an image and a name TextView.
 */
public abstract class ItemOtherStoriesBinding extends ViewDataBinding {
  public final RelativeLayout root;

  public final ImageView storyImage;

  public final TextView storyName;

  protected ItemOtherStoriesBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout root, ImageView storyImage, TextView storyName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.storyImage = storyImage;
    this.storyName = storyName;
  }
}
