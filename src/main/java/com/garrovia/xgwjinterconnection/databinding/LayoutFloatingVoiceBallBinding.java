/*
 * Wraps the layout_floating_voice_ball layout, whose only bound view is its RelativeLayout root.
 * The inflate overloads build the tree and bind wraps the root, which getRoot returns.
 */
package com.garrovia.xgwjinterconnection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrovia.xgwjinterconnection.R;

public final class LayoutFloatingVoiceBallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private LayoutFloatingVoiceBallBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatingVoiceBallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloatingVoiceBallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes the inflater return the layout root itself; attaching below requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.layout_floating_voice_ball, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatingVoiceBallBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds in Java, so without this check a binding with a null
    // root could be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutFloatingVoiceBallBinding((RelativeLayout) rootView);
  }
}
