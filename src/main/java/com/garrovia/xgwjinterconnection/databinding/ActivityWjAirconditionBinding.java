/*
 * Binds the views of the activity_wj_aircondition layout to typed fields, so callers reach them
 * without repeated id lookups. Either inflate overload builds the view tree from that layout and
 * passes it to bind, or a caller hands an already inflated tree straight to bind. bind looks up
 * all twenty-four child ids in a fixed order and builds the object only when every one is found.
 * The first missing id aborts the whole binding with a NullPointerException that names that
 * resource. The resulting instance holds the root ConstraintLayout, returned by getRoot, and the
 * child views in public final fields.
 */
package com.garrovia.xgwjinterconnection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrovia.xgwjinterconnection.R;
import com.garrovia.xgwjinterconnection.widget.SignalIntensityView;
import com.garrovia.xgwjinterconnection.widget.SwitchOnOffView;
import com.garrovia.xgwjinterconnection.widget.WidgetWindDirection;

/**
 * Instances come only from bind, because the constructor is private, so every field is set from a
 * successful lookup and none is null.
 */
public final class ActivityWjAirconditionBinding implements ViewBinding {
  /**
   * Must be a ConstraintLayout, because bind casts the root to that type before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnAuto;

  @NonNull
  public final AppCompatImageView btnCirculate;

  @NonNull
  public final AppCompatImageView btnOpen;

  @NonNull
  public final AppCompatImageView btnRefrigeration;

  @NonNull
  public final AppCompatImageView btnTempMinus;

  @NonNull
  public final AppCompatImageView btnTempPlus;

  @NonNull
  public final AppCompatImageView btnWindMinus;

  /**
   * Unlike its neighbours, btn_wind_mode is bound as a WidgetWindDirection, so the view under that
   * id must be of that type or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final WidgetWindDirection btnWindMode;

  @NonNull
  public final AppCompatImageView btnWindPlus;

  @NonNull
  public final AppCompatImageView ivIndoor;

  @NonNull
  public final AppCompatImageView ivOutdoor;

  @NonNull
  public final RelativeLayout rlAutoMore;

  @NonNull
  public final RelativeLayout rlOutInTemp;

  /**
   * Bound as a ConstraintLayout rather than a RelativeLayout like the other rl_ containers, and
   * bind's assignment casts to this type.
   */
  @NonNull
  public final ConstraintLayout rlSwitch;

  @NonNull
  public final RelativeLayout rlTemp;

  @NonNull
  public final RelativeLayout rlWind;

  @NonNull
  public final SignalIntensityView svWind;

  @NonNull
  public final SwitchOnOffView switchUnit;

  @NonNull
  public final AppCompatTextView tvAirConditionTemperature;

  @NonNull
  public final AppCompatTextView tvAirUnit;

  @NonNull
  public final AppCompatTextView tvIndoorTemp;

  @NonNull
  public final AppCompatTextView tvIndoorUnit;

  @NonNull
  public final AppCompatTextView tvOutdoorTemp;

  @NonNull
  public final AppCompatTextView tvOutdoorUnit;

  /**
   * Only stores the views that bind has already found and does no checks itself, so no code
   * outside this class can build a partly bound instance.
   */
  private ActivityWjAirconditionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnAuto, @NonNull AppCompatImageView btnCirculate,
      @NonNull AppCompatImageView btnOpen, @NonNull AppCompatImageView btnRefrigeration,
      @NonNull AppCompatImageView btnTempMinus, @NonNull AppCompatImageView btnTempPlus,
      @NonNull AppCompatImageView btnWindMinus, @NonNull WidgetWindDirection btnWindMode,
      @NonNull AppCompatImageView btnWindPlus, @NonNull AppCompatImageView ivIndoor,
      @NonNull AppCompatImageView ivOutdoor, @NonNull RelativeLayout rlAutoMore,
      @NonNull RelativeLayout rlOutInTemp, @NonNull ConstraintLayout rlSwitch,
      @NonNull RelativeLayout rlTemp, @NonNull RelativeLayout rlWind,
      @NonNull SignalIntensityView svWind, @NonNull SwitchOnOffView switchUnit,
      @NonNull AppCompatTextView tvAirConditionTemperature, @NonNull AppCompatTextView tvAirUnit,
      @NonNull AppCompatTextView tvIndoorTemp, @NonNull AppCompatTextView tvIndoorUnit,
      @NonNull AppCompatTextView tvOutdoorTemp, @NonNull AppCompatTextView tvOutdoorUnit) {
    this.rootView = rootView;
    this.btnAuto = btnAuto;
    this.btnCirculate = btnCirculate;
    this.btnOpen = btnOpen;
    this.btnRefrigeration = btnRefrigeration;
    this.btnTempMinus = btnTempMinus;
    this.btnTempPlus = btnTempPlus;
    this.btnWindMinus = btnWindMinus;
    this.btnWindMode = btnWindMode;
    this.btnWindPlus = btnWindPlus;
    this.ivIndoor = ivIndoor;
    this.ivOutdoor = ivOutdoor;
    this.rlAutoMore = rlAutoMore;
    this.rlOutInTemp = rlOutInTemp;
    this.rlSwitch = rlSwitch;
    this.rlTemp = rlTemp;
    this.rlWind = rlWind;
    this.svWind = svWind;
    this.switchUnit = switchUnit;
    this.tvAirConditionTemperature = tvAirConditionTemperature;
    this.tvAirUnit = tvAirUnit;
    this.tvIndoorTemp = tvIndoorTemp;
    this.tvIndoorUnit = tvIndoorUnit;
    this.tvOutdoorTemp = tvOutdoorTemp;
    this.tvOutdoorUnit = tvOutdoorUnit;
  }

  /**
   * Overrides ViewBinding with the narrower ConstraintLayout return type, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so LayoutInflater has no parent to build the root's
   * layout parameters from, and the caller must add the returned root to a hierarchy itself.
   */
  @NonNull
  public static ActivityWjAirconditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * LayoutInflater is never allowed to attach here, so parent only supplies layout parameters for
   * the root; when attachment is requested, it happens afterwards through addView.
   */
  @NonNull
  public static ActivityWjAirconditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wj_aircondition, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly; with false the new root stays detached for the caller to place.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs the same lookups as a direct bind call, so a layout missing any required id fails here
    // with the exception from bind.
    return bind(root);
  }

  /**
   * Accepts a tree inflated elsewhere; its root must be a ConstraintLayout because of the cast at
   * construction, or a ClassCastException follows.
   */
  @NonNull
  public static ActivityWjAirconditionBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so that after a break it names exactly the view that
    // was not found.
    int id;
    // Labelled block: every failed lookup breaks out to the error path below, and reaching the
    // return inside means all views were found.
    missingId: {
      id = R.id.btn_auto;
      // findChildViewById returns null when the id is absent under rootView; the target type comes
      // from the variable, so a view of another class under this id fails with a
      // ClassCastException instead.
      AppCompatImageView btnAuto = ViewBindings.findChildViewById(rootView, id);
      if (btnAuto == null) {
        break missingId;
      }

      id = R.id.btn_circulate;
      AppCompatImageView btnCirculate = ViewBindings.findChildViewById(rootView, id);
      if (btnCirculate == null) {
        break missingId;
      }

      id = R.id.btn_open;
      AppCompatImageView btnOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnOpen == null) {
        break missingId;
      }

      id = R.id.btn_refrigeration;
      AppCompatImageView btnRefrigeration = ViewBindings.findChildViewById(rootView, id);
      if (btnRefrigeration == null) {
        break missingId;
      }

      id = R.id.btn_temp_minus;
      AppCompatImageView btnTempMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnTempMinus == null) {
        break missingId;
      }

      id = R.id.btn_temp_plus;
      AppCompatImageView btnTempPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnTempPlus == null) {
        break missingId;
      }

      id = R.id.btn_wind_minus;
      AppCompatImageView btnWindMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnWindMinus == null) {
        break missingId;
      }

      id = R.id.btn_wind_mode;
      WidgetWindDirection btnWindMode = ViewBindings.findChildViewById(rootView, id);
      if (btnWindMode == null) {
        break missingId;
      }

      id = R.id.btn_wind_plus;
      AppCompatImageView btnWindPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnWindPlus == null) {
        break missingId;
      }

      id = R.id.iv_indoor;
      AppCompatImageView ivIndoor = ViewBindings.findChildViewById(rootView, id);
      if (ivIndoor == null) {
        break missingId;
      }

      id = R.id.iv_outdoor;
      AppCompatImageView ivOutdoor = ViewBindings.findChildViewById(rootView, id);
      if (ivOutdoor == null) {
        break missingId;
      }

      id = R.id.rl_auto_more;
      RelativeLayout rlAutoMore = ViewBindings.findChildViewById(rootView, id);
      if (rlAutoMore == null) {
        break missingId;
      }

      id = R.id.rl_out_in_temp;
      RelativeLayout rlOutInTemp = ViewBindings.findChildViewById(rootView, id);
      if (rlOutInTemp == null) {
        break missingId;
      }

      id = R.id.rl_switch;
      ConstraintLayout rlSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rlSwitch == null) {
        break missingId;
      }

      id = R.id.rl_temp;
      RelativeLayout rlTemp = ViewBindings.findChildViewById(rootView, id);
      if (rlTemp == null) {
        break missingId;
      }

      id = R.id.rl_wind;
      RelativeLayout rlWind = ViewBindings.findChildViewById(rootView, id);
      if (rlWind == null) {
        break missingId;
      }

      id = R.id.sv_wind;
      SignalIntensityView svWind = ViewBindings.findChildViewById(rootView, id);
      if (svWind == null) {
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

      id = R.id.tv_indoor_temp;
      AppCompatTextView tvIndoorTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvIndoorTemp == null) {
        break missingId;
      }

      id = R.id.tv_indoor_unit;
      AppCompatTextView tvIndoorUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvIndoorUnit == null) {
        break missingId;
      }

      id = R.id.tv_outdoor_temp;
      AppCompatTextView tvOutdoorTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvOutdoorTemp == null) {
        break missingId;
      }

      id = R.id.tv_outdoor_unit;
      AppCompatTextView tvOutdoorUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvOutdoorUnit == null) {
        break missingId;
      }

      // Reached only after all twenty-four lookups succeed, and the cast requires the root to be a
      // ConstraintLayout.
      return new ActivityWjAirconditionBinding((ConstraintLayout) rootView, btnAuto, btnCirculate,
          btnOpen, btnRefrigeration, btnTempMinus, btnTempPlus, btnWindMinus, btnWindMode,
          btnWindPlus, ivIndoor, ivOutdoor, rlAutoMore, rlOutInTemp, rlSwitch, rlTemp, rlWind,
          svWind, switchUnit, tvAirConditionTemperature, tvAirUnit, tvIndoorTemp, tvIndoorUnit,
          tvOutdoorTemp, tvOutdoorUnit);
    }
    // getResourceName turns the numeric id into its package:type/entry name, for example one
    // ending in id/btn_auto when the very first lookup failed, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers never receive a
    // partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
