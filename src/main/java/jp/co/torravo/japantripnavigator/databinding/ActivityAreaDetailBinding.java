/*
 * Holds typed references to the views of the area detail screen, assigned once by the subclass
 * constructor. content and miko are bindings of included layouts. Registering them with
 * setContainedBinding makes them children of this binding, so the subclass can invalidate, check
 * and execute them together with its own state.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class ActivityAreaDetailBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final ImageView back;

  public final ContentAreaDetailBinding content;

  public final ContentMikoMessageBarBinding miko;

  public final ProgressBar progressBar;

  public final LinearLayout toolbar;

  public final CollapsingToolbarLayout toolbarLayout;

  public final TextView toolbarTitle;

  protected ActivityAreaDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ImageView back, ContentAreaDetailBinding content,
      ContentMikoMessageBarBinding miko, ProgressBar progressBar,
      LinearLayout toolbar, CollapsingToolbarLayout toolbarLayout, TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.back = back;
    this.content = content;
    // Runs after the field is assigned, so the included binding that gets registered is the one
    // just stored.
    setContainedBinding(this.content);
    this.miko = miko;
    setContainedBinding(this.miko);
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.toolbarTitle = toolbarTitle;
  }
}
