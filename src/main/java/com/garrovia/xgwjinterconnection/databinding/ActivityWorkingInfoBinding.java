/*
 * Binds the seven text views of the activity_working_info layout, whose root is a LinearLayout, to
 * typed fields. inflate builds the tree from the layout and hands it to bind, which looks the ids
 * up in order. bind throws a NullPointerException naming the first id that is absent; otherwise it
 * returns an instance exposing every view, with the root available through getRoot.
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

public final class ActivityWorkingInfoBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts it to LinearLayout, so a tree whose top view is another
   * type cannot be bound.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * All seven fields are AppCompatTextView and are never null once an instance exists, because
   * bind constructs it only after each lookup succeeds.
   */
  @NonNull
  public final AppCompatTextView tvEngineSpeed;

  @NonNull
  public final AppCompatTextView tvEngineTemp;

  @NonNull
  public final AppCompatTextView tvFuelLevel;

  @NonNull
  public final AppCompatTextView tvGear;

  @NonNull
  public final AppCompatTextView tvOilPressure;

  @NonNull
  public final AppCompatTextView tvSystemVoltage;

  @NonNull
  public final AppCompatTextView tvUreaLevel;

  private ActivityWorkingInfoBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvEngineSpeed, @NonNull AppCompatTextView tvEngineTemp,
      @NonNull AppCompatTextView tvFuelLevel, @NonNull AppCompatTextView tvGear,
      @NonNull AppCompatTextView tvOilPressure, @NonNull AppCompatTextView tvSystemVoltage,
      @NonNull AppCompatTextView tvUreaLevel) {
    this.rootView = rootView;
    this.tvEngineSpeed = tvEngineSpeed;
    this.tvEngineTemp = tvEngineTemp;
    this.tvFuelLevel = tvFuelLevel;
    this.tvGear = tvGear;
    this.tvOilPressure = tvOilPressure;
    this.tvSystemVoltage = tvSystemVoltage;
    this.tvUreaLevel = tvUreaLevel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters only, and attachment is left to the explicit
    // addView below.
    View root = inflater.inflate(R.layout.activity_working_info, parent, false);
    // Requires a non-null parent when true, because addView is invoked on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkingInfoBinding bind(@NonNull View rootView) {
    // id tracks the last lookup, so the error path reports the id that failed, for example tv_gear
    // if the first three views were found and the fourth was not.
    int id;
    missingId: {
      id = R.id.tv_engine_speed;
      AppCompatTextView tvEngineSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvEngineSpeed == null) {
        break missingId;
      }

      id = R.id.tv_engine_temp;
      AppCompatTextView tvEngineTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvEngineTemp == null) {
        break missingId;
      }

      id = R.id.tv_fuel_level;
      AppCompatTextView tvFuelLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvFuelLevel == null) {
        break missingId;
      }

      id = R.id.tv_gear;
      AppCompatTextView tvGear = ViewBindings.findChildViewById(rootView, id);
      if (tvGear == null) {
        break missingId;
      }

      id = R.id.tv_oil_pressure;
      AppCompatTextView tvOilPressure = ViewBindings.findChildViewById(rootView, id);
      if (tvOilPressure == null) {
        break missingId;
      }

      id = R.id.tv_system_voltage;
      AppCompatTextView tvSystemVoltage = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemVoltage == null) {
        break missingId;
      }

      id = R.id.tv_urea_level;
      AppCompatTextView tvUreaLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvUreaLevel == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views, and the cast requires a LinearLayout
      // root.
      return new ActivityWorkingInfoBinding((LinearLayout) rootView, tvEngineSpeed, tvEngineTemp,
          tvFuelLevel, tvGear, tvOilPressure, tvSystemVoltage, tvUreaLevel);
    }
    // Converts the numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
