/*
 * Holds typed references to the views of the widget_select_button layout: the RelativeLayout root
 * and its AppCompatImageView child. Both inflate overloads end in bind, which looks the child up
 * by ID once and fails fast when the layout lacks it.
 */
package com.garrovia.xgwjinterconnection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrovia.xgwjinterconnection.R;

public final class WidgetSelectButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivSelectButton;

  @NonNull
  public final RelativeLayout rlSelectButtonBg;

  private WidgetSelectButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivSelectButton, @NonNull RelativeLayout rlSelectButtonBg) {
    this.rootView = rootView;
    this.ivSelectButton = ivSelectButton;
    this.rlSelectButtonBg = rlSelectButtonBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSelectButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSelectButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; attachToRoot stays false and the view is added
    // below, so bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.widget_select_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSelectButtonBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block leaves id set to the lookup that failed, and the exception
    // message then names that ID.
    missingId: {
      id = R.id.iv_select_button;
      AppCompatImageView ivSelectButton = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectButton == null) {
        break missingId;
      }

      // The background view is the root itself, so rootView must be a RelativeLayout or this cast
      // throws ClassCastException.
      RelativeLayout rlSelectButtonBg = (RelativeLayout) rootView;

      return new WidgetSelectButtonBinding((RelativeLayout) rootView, ivSelectButton,
          rlSelectButtonBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
