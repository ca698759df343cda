/*
 * Holds the three views of a story row, its root layout, an image and the name text, as public
 * final fields set once when the binding is built.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemOtherStoriesBinding extends ViewDataBinding {
  public final RelativeLayout storyLayout;

  public final ImageView interestStoryImage;

  public final TextView interestStoryName;

  /**
   * The implementing class passes slot 0, the root view, as storyLayout.
   */
  protected ItemOtherStoriesBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout storyLayout, ImageView interestStoryImage, TextView interestStoryName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.storyLayout = storyLayout;
    this.interestStoryImage = interestStoryImage;
    this.interestStoryName = interestStoryName;
  }
}
