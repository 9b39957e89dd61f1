/*
 * Binds the vehicle-info layout, a LinearLayout root holding one RecyclerView. inflate builds
 * activity_vehicle_info and always routes the result through bind. bind finds rv_vehicle_info or
 * throws a NullPointerException naming that resource. Callers reach the list through
 * rvVehicleInfo, for example to attach an adapter, and use getRoot as the screen content.
 */
package com.garrovia.xgwjinterconnection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrovia.xgwjinterconnection.R;

public final class ActivityVehicleInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvVehicleInfo;

  private ActivityVehicleInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvVehicleInfo) {
    this.rootView = rootView;
    this.rvVehicleInfo = rvVehicleInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVehicleInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVehicleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag defers attaching; the parent, when present, still decides the root's layout
    // params.
    View root = inflater.inflate(R.layout.activity_vehicle_info, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here, so callers must pass both or neither.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVehicleInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set for the error message.
    int id;
    missingId: {
      // This is the only lookup, so it is the only id the error message can ever report.
      id = R.id.rv_vehicle_info;
      RecyclerView rvVehicleInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvVehicleInfo == null) {
        break missingId;
      }

      // Requires a LinearLayout root element; any other root type throws ClassCastException here.
      return new ActivityVehicleInfoBinding((LinearLayout) rootView, rvVehicleInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
