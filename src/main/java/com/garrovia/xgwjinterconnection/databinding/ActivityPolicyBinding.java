/*
 * Binds the policy screen's layout to typed fields. inflate builds activity_policy and hands the
 * root to bind. bind looks up the one WebView by id and stores it with the root in an immutable
 * instance. Callers set getRoot as the content view and load pages through policyView. A layout
 * without that WebView fails inside bind with a NullPointerException that names the missing
 * resource.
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

public final class ActivityPolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView policyView;

  private ActivityPolicyBinding(@NonNull LinearLayout rootView, @NonNull WebView policyView) {
    this.rootView = rootView;
    this.policyView = policyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, but a non-null parent still
    // supplies the layout params that the root is given; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_policy, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPolicyBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set for the error message.
    int id;
    missingId: {
      id = R.id.policy_view;
      WebView policyView = ViewBindings.findChildViewById(rootView, id);
      if (policyView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new ActivityPolicyBinding((LinearLayout) rootView, policyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
