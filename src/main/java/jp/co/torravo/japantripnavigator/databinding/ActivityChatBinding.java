/*
 * Holds typed references to the chat screen's views: app bar and toolbar, the message list, an
 * error text, an input area with its one-line input and a list of input buttons, and a progress
 * overlay. The layout includes no other layouts, so the constructor only stores each view.
 */
package jp.co.torravo.japantripnavigator.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.stfalcon.chatkit.messages.MessagesList;

import jp.co.torravo.japantripnavigator.ui.chat.MessageInputOneLine;

public abstract class ActivityChatBinding extends ViewDataBinding {
  public final AppBarLayout appbar;

  public final TextView errorMessage;

  /**
   * A custom view from the app's chat package, not a platform widget.
   */
  public final MessageInputOneLine input;

  public final RecyclerView inputButtonList;

  public final LinearLayout inputContainer;

  public final MessagesList messages;

  public final FrameLayout progressBar;

  public final Toolbar toolbar;

  protected ActivityChatBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, TextView errorMessage, MessageInputOneLine input,
      RecyclerView inputButtonList, LinearLayout inputContainer, MessagesList messages,
      FrameLayout progressBar, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.errorMessage = errorMessage;
    this.input = input;
    this.inputButtonList = inputButtonList;
    this.inputContainer = inputContainer;
    this.messages = messages;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }
}
