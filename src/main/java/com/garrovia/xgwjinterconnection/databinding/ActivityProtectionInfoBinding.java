/*
 * Inflates activity_protection_info and binds its single WebView, protectionView, together with
 * the LinearLayout root. Both inflate overloads end in bind, so every instance comes from a
 * successful lookup. Code holding only an existing view tree can call bind directly. If the id is
 * absent, bind throws a NullPointerException whose message carries the resource name instead of
 * returning a partly filled object.
 */
package com.garrovia.xgwjinterconnection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrovia.xgwjinterconnection.R;

public final class ActivityProtectionInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView protectionView;

  private ActivityProtectionInfoBinding(@NonNull LinearLayout rootView,
      @NonNull WebView protectionView) {
    this.rootView = rootView;
    this.protectionView = protectionView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProtectionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProtectionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag defers attaching; a non-null parent here only shapes the root's layout
    // params.
    View root = inflater.inflate(R.layout.activity_protection_info, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProtectionInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set for the error message.
    int id;
    missingId: {
      id = R.id.protection_view;
      WebView protectionView = ViewBindings.findChildViewById(rootView, id);
      if (protectionView == null) {
        break missingId;
      }

      // Succeeds only if the layout root really is a LinearLayout, otherwise the cast throws
      // ClassCastException.
      return new ActivityProtectionInfoBinding((LinearLayout) rootView, protectionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
