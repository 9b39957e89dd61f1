/*
 * Binds the user-management layout, whose only bound view is its RelativeLayout root. bind looks
 * up no child ids, so any view tree passes as long as its root is a RelativeLayout. inflate builds
 * activity_user_management and hands the result to bind, the same path the other bindings use.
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

public final class ActivityUserManagementBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivityUserManagementBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; a non-null parent here supplies only the layout params.
    View root = inflater.inflate(R.layout.activity_user_management, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserManagementBinding bind(@NonNull View rootView) {
    // The annotation does not stop a Java caller from passing null, so this check gives a
    // NullPointerException with the message "rootView" instead of a bare failure at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RelativeLayout.
    return new ActivityUserManagementBinding((RelativeLayout) rootView);
  }
}
