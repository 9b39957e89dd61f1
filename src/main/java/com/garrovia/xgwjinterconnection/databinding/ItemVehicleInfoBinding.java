/*
 * Binds the item_vehicle_info layout, a RelativeLayout root with two text views. Inflate builds
 * the tree and passes its root to bind. Bind looks up both views by id in order. It then either
 * wraps them with the root or throws a NullPointerException naming the first absent id.
 */
package com.garrovia.xgwjinterconnection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrovia.xgwjinterconnection.R;

public final class ItemVehicleInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView tvVehicle;

  @NonNull
  public final AppCompatTextView tvVehicleValue;

  private ItemVehicleInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView tvVehicle, @NonNull AppCompatTextView tvVehicleValue) {
    this.rootView = rootView;
    this.tvVehicle = tvVehicle;
    this.tvVehicleValue = tvVehicleValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVehicleInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVehicleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the layout root; attaching is done below and fails if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.item_vehicle_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVehicleInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Label and value are checked in that order. If tv_vehicle exists but tv_vehicle_value does
    // not, id holds R.id.tv_vehicle_value when the block is left.
    missingId: {
      id = R.id.tv_vehicle;
      AppCompatTextView tvVehicle = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicle == null) {
        break missingId;
      }

      id = R.id.tv_vehicle_value;
      AppCompatTextView tvVehicleValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleValue == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The cast requires the layout's top element to be
      // a RelativeLayout.
      return new ItemVehicleInfoBinding((RelativeLayout) rootView, tvVehicle, tvVehicleValue);
    }
    // getResourceName turns the failing numeric id into its full resource name, which the message
    // appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
