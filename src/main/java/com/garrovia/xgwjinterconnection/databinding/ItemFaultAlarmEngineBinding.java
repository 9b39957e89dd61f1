/*
 * Binds the item_fault_alarm_engine layout, a LinearLayout root with a single required text view.
 * Inflate builds the tree and hands the root to bind, which looks up that one view. Bind then
 * either wraps the root and the view together or throws.
 */
package com.garrovia.xgwjinterconnection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrovia.xgwjinterconnection.R;

public final class ItemFaultAlarmEngineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvFaultTime;

  private ItemFaultAlarmEngineBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvFaultTime) {
    this.rootView = rootView;
    this.tvFaultTime = tvFaultTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaultAlarmEngineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaultAlarmEngineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False returns the layout root itself; attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_fault_alarm_engine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaultAlarmEngineBinding bind(@NonNull View rootView) {
    // With only one lookup there is nothing to skip, so the check and the error report sit inline
    // without a labelled block.
    int id = R.id.tv_fault_time;
    AppCompatTextView tvFaultTime = ViewBindings.findChildViewById(rootView, id);
    if (tvFaultTime == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Reached only when tv_fault_time was found. The cast requires the root to be a LinearLayout.
    return new ItemFaultAlarmEngineBinding((LinearLayout) rootView, tvFaultTime);
  }
}
