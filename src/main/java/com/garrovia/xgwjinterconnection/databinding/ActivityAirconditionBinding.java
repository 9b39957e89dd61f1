/*
 * View binding for layout activity_aircondition, holding a ConstraintLayout root and typed
 * references to twelve required children: buttons, a wind-direction widget, a circular control, a
 * unit switch, two text views and their containers. Both inflate overloads end in bind, which
 * looks up every child by id in declaration order. bind builds the binding only when all twelve
 * views are found and otherwise throws NullPointerException naming the first missing id. The
 * binding stores only these final references and has no other state.
 */
package com.garrovia.xgwjinterconnection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrovia.basics.widget.ClickButton;
import com.garrovia.xgwjinterconnection.R;
import com.garrovia.xgwjinterconnection.widget.CircleControlView;
import com.garrovia.xgwjinterconnection.widget.SwitchOnOffView;
import com.garrovia.xgwjinterconnection.widget.WidgetWindDirection;

/** Binding class for layout {@link R.layout#activity_aircondition}. */
public final class ActivityAirconditionBinding implements ViewBinding {
  /** Root view of the generated binding; not guaranteed to be the same instance as the inflated layout. */
  private final ConstraintLayout rootView;

  /** Wrapped binding for {@code R.id.btn_auto}. */
  public final ClickButton btnAuto;

  /** Wrapped binding for {@code R.id.btn_circulate}. */
  public final ClickButton btnCirculate;

  /** Wrapped binding for {@code R.id.btn_open}. */
  public final ClickButton btnOpen;

  /** Wrapped binding for {@code R.id.btn_refrigeration}. */
  public final ClickButton btnRefrigeration;

  /** Wrapped binding for {@code R.id.btn_wind_mode}. */
  public final WidgetWindDirection btnWindMode;

  /** Wrapped binding for {@code R.id.ccv_progress}. */
  public final CircleControlView ccvProgress;

  /** Wrapped binding for {@code R.id.ll_mode}. */
  public final LinearLayout llMode;

  /** Wrapped binding for {@code R.id.ll_temperature}. */
  public final LinearLayout llTemperature;

  /** Wrapped binding for {@code R.id.rl_temp_progress}. */
  public final RelativeLayout rlTempProgress;

  /** Wrapped binding for {@code R.id.switch_unit}. */
  public final SwitchOnOffView switchUnit;

  /** Wrapped binding for {@code R.id.tv_air_condition_temperature}. */
  public final AppCompatTextView tvAirConditionTemperature;

  /** Wrapped binding for {@code R.id.tv_air_unit}. */
  public final AppCompatTextView tvAirUnit;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityAirconditionBinding(ConstraintLayout rootView, ClickButton btnAuto,
      ClickButton btnCirculate, ClickButton btnOpen, ClickButton btnRefrigeration,
      WidgetWindDirection btnWindMode, CircleControlView ccvProgress, LinearLayout llMode,
      LinearLayout llTemperature, RelativeLayout rlTempProgress, SwitchOnOffView switchUnit,
      AppCompatTextView tvAirConditionTemperature, AppCompatTextView tvAirUnit) {
    this.rootView = rootView;
    this.btnAuto = btnAuto;
    this.btnCirculate = btnCirculate;
    this.btnOpen = btnOpen;
    this.btnRefrigeration = btnRefrigeration;
    this.btnWindMode = btnWindMode;
    this.ccvProgress = ccvProgress;
    this.llMode = llMode;
    this.llTemperature = llTemperature;
    this.rlTempProgress = rlTempProgress;
    this.switchUnit = switchUnit;
    this.tvAirConditionTemperature = tvAirConditionTemperature;
    this.tvAirUnit = tvAirUnit;
  }

  @Override
  public ConstraintLayout getRoot() {
    // The same root view that was passed to bind, cast to ConstraintLayout.
    return rootView;
  }

  /** Inflates the layout for this binding. */
  public static ActivityAirconditionBinding inflate(LayoutInflater inflater) {
    // With no parent, the inflated view receives no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  /** Inflates the layout for this binding. */
  public static ActivityAirconditionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so the parent only supplies layout params, then adds the view
    // explicitly; parent must be non-null whenever attachToParent is true.
    View view = inflater.inflate(R.layout.activity_aircondition, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /** Binds the given layout. */
  public static ActivityAirconditionBinding bind(View rootView) {
    int id;
    // id is assigned before each lookup, so after a break out of this labeled block it still holds
    // the id of the first view that was not found.
    missingId: {
      id = R.id.btn_auto;
      // findChildViewById searches within rootView, and its result type comes from the variable,
      // so a view with this id but another class fails with ClassCastException rather than
      // returning null.
      ClickButton btnAuto = ViewBindings.findChildViewById(rootView, id);
      if (btnAuto == null) {
        break missingId;
      }

      id = R.id.btn_circulate;
      ClickButton btnCirculate = ViewBindings.findChildViewById(rootView, id);
      if (btnCirculate == null) {
        break missingId;
      }

      id = R.id.btn_open;
      ClickButton btnOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnOpen == null) {
        break missingId;
      }

      id = R.id.btn_refrigeration;
      ClickButton btnRefrigeration = ViewBindings.findChildViewById(rootView, id);
      if (btnRefrigeration == null) {
        break missingId;
      }

      id = R.id.btn_wind_mode;
      WidgetWindDirection btnWindMode = ViewBindings.findChildViewById(rootView, id);
      if (btnWindMode == null) {
        break missingId;
      }

      id = R.id.ccv_progress;
      CircleControlView ccvProgress = ViewBindings.findChildViewById(rootView, id);
      if (ccvProgress == null) {
        break missingId;
      }

      id = R.id.ll_mode;
      LinearLayout llMode = ViewBindings.findChildViewById(rootView, id);
      if (llMode == null) {
        break missingId;
      }

      id = R.id.ll_temperature;
      LinearLayout llTemperature = ViewBindings.findChildViewById(rootView, id);
      if (llTemperature == null) {
        break missingId;
      }

      id = R.id.rl_temp_progress;
      RelativeLayout rlTempProgress = ViewBindings.findChildViewById(rootView, id);
      if (rlTempProgress == null) {
        break missingId;
      }

      id = R.id.switch_unit;
      SwitchOnOffView switchUnit = ViewBindings.findChildViewById(rootView, id);
      if (switchUnit == null) {
        break missingId;
      }

      id = R.id.tv_air_condition_temperature;
      AppCompatTextView tvAirConditionTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvAirConditionTemperature == null) {
        break missingId;
      }

      id = R.id.tv_air_unit;
      AppCompatTextView tvAirUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvAirUnit == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; rootView itself must be a ConstraintLayout
      // or this cast throws.
      return new ActivityAirconditionBinding((ConstraintLayout) rootView, btnAuto, btnCirculate,
          btnOpen, btnRefrigeration, btnWindMode, ccvProgress, llMode, llTemperature,
          rlTempProgress, switchUnit, tvAirConditionTemperature, tvAirUnit);
    }
    // Turns the numeric id into its package:id/name form so the exception message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
