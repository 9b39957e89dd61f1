/*
 * Gives typed access to the two ClickButton children of R.layout.fragment_control, whose root is a
 * LinearLayout. Both inflate overloads end in bind. bind looks up btn_open_air, then
 * btn_open_radio, and builds the holder only if both exist. Otherwise it throws
 * NullPointerException carrying the missing id's resource name.
 */
package com.garrovia.xgwjinterconnection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrovia.basics.widget.ClickButton;
import com.garrovia.xgwjinterconnection.R;

public final class FragmentControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClickButton btnOpenAir;

  @NonNull
  public final ClickButton btnOpenRadio;

  private FragmentControlBinding(@NonNull LinearLayout rootView, @NonNull ClickButton btnOpenAir,
      @NonNull ClickButton btnOpenRadio) {
    this.rootView = rootView;
    this.btnOpenAir = btnOpenAir;
    this.btnOpenRadio = btnOpenRadio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the inflated root rather than the parent.
    // attachToParent true needs a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentControlBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_open_air;
      ClickButton btnOpenAir = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenAir == null) {
        break missingId;
      }

      id = R.id.btn_open_radio;
      ClickButton btnOpenRadio = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenRadio == null) {
        break missingId;
      }

      // Both lookups succeeded; the cast throws ClassCastException if the layout root is not a
      // LinearLayout.
      return new FragmentControlBinding((LinearLayout) rootView, btnOpenAir, btnOpenRadio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
