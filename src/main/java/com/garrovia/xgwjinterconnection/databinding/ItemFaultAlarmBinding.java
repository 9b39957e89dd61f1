/*
 * Binds the item_fault_alarm layout, a LinearLayout root with five text views, so callers set
 * their text through fields. Inflate creates the tree and forwards its root to bind. Bind finds
 * the five views by id in a fixed order. It either constructs the binding or throws a
 * NullPointerException naming the first absent id.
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

public final class ItemFaultAlarmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvFaultCode;

  @NonNull
  public final AppCompatTextView tvFaultComponent;

  @NonNull
  public final AppCompatTextView tvFaultMode;

  @NonNull
  public final AppCompatTextView tvFaultNum;

  @NonNull
  public final AppCompatTextView tvFaultTime;

  /**
   * Called only from bind once all five views are non-null, so each public field is assigned once
   * and is never null.
   */
  private ItemFaultAlarmBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvFaultCode, @NonNull AppCompatTextView tvFaultComponent,
      @NonNull AppCompatTextView tvFaultMode, @NonNull AppCompatTextView tvFaultNum,
      @NonNull AppCompatTextView tvFaultTime) {
    this.rootView = rootView;
    this.tvFaultCode = tvFaultCode;
    this.tvFaultComponent = tvFaultComponent;
    this.tvFaultMode = tvFaultMode;
    this.tvFaultNum = tvFaultNum;
    this.tvFaultTime = tvFaultTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaultAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaultAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False returns the layout root rather than parent; the root is added by hand below, which
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_fault_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaultAlarmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Checks run code, component, mode, num, then time. If tv_fault_code and tv_fault_component
    // are present but tv_fault_mode is absent, the block exits on the third check with id holding
    // R.id.tv_fault_mode.
    missingId: {
      id = R.id.tv_fault_code;
      AppCompatTextView tvFaultCode = ViewBindings.findChildViewById(rootView, id);
      if (tvFaultCode == null) {
        break missingId;
      }

      id = R.id.tv_fault_component;
      AppCompatTextView tvFaultComponent = ViewBindings.findChildViewById(rootView, id);
      if (tvFaultComponent == null) {
        break missingId;
      }

      id = R.id.tv_fault_mode;
      AppCompatTextView tvFaultMode = ViewBindings.findChildViewById(rootView, id);
      if (tvFaultMode == null) {
        break missingId;
      }

      id = R.id.tv_fault_num;
      AppCompatTextView tvFaultNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFaultNum == null) {
        break missingId;
      }

      id = R.id.tv_fault_time;
      AppCompatTextView tvFaultTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFaultTime == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout.
      return new ItemFaultAlarmBinding((LinearLayout) rootView, tvFaultCode, tvFaultComponent,
          tvFaultMode, tvFaultNum, tvFaultTime);
    }
    // getResourceName gives the full package:type/entry name of the id that failed, and the
    // message appends it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
