/*
 * Holds typed references to the views of the widget_switch_on_off layout: an image button, two
 * text views and the RelativeLayout root, which doubles as rlSwitchLayout. Views are resolved once
 * in bind, either directly or after one of the inflate overloads, and construction fails with an
 * exception naming the first missing ID.
 */
package com.garrovia.xgwjinterconnection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrovia.xgwjinterconnection.R;

public final class WidgetSwitchOnOffBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageButton ibSwitch;

  @NonNull
  public final RelativeLayout rlSwitchLayout;

  @NonNull
  public final AppCompatTextView tvSwitchLeft;

  @NonNull
  public final AppCompatTextView tvSwitchRight;

  private WidgetSwitchOnOffBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton ibSwitch, @NonNull RelativeLayout rlSwitchLayout,
      @NonNull AppCompatTextView tvSwitchLeft, @NonNull AppCompatTextView tvSwitchRight) {
    this.rootView = rootView;
    this.ibSwitch = ibSwitch;
    this.rlSwitchLayout = rlSwitchLayout;
    this.tvSwitchLeft = tvSwitchLeft;
    this.tvSwitchRight = tvSwitchRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSwitchOnOffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSwitchOnOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below, so bind
    // gets the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.widget_switch_on_off, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSwitchOnOffBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order ib_switch, tv_switch_left, tv_switch_right, and each failure breaks
    // out with id still set, so if both text views are missing the message names tv_switch_left
    // only.
    missingId: {
      id = R.id.ib_switch;
      AppCompatImageButton ibSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ibSwitch == null) {
        break missingId;
      }

      // rlSwitchLayout and rootView are the same object, so a root that is not a RelativeLayout
      // throws ClassCastException here, before the text views are looked up.
      RelativeLayout rlSwitchLayout = (RelativeLayout) rootView;

      id = R.id.tv_switch_left;
      AppCompatTextView tvSwitchLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchLeft == null) {
        break missingId;
      }

      id = R.id.tv_switch_right;
      AppCompatTextView tvSwitchRight = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchRight == null) {
        break missingId;
      }

      return new WidgetSwitchOnOffBinding((RelativeLayout) rootView, ibSwitch, rlSwitchLayout,
          tvSwitchLeft, tvSwitchRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
