/*
 * Binds the nineteen views of R.layout.fragment_home under its LinearLayout root. These are three
 * WikaTopImageBottomTextButton views, an image button, a MaterialCardView, eight image views, one
 * plain TextView and five AppCompatTextViews. Callers inflate through either overload, both ending
 * in bind, or pass an existing root to bind directly. bind checks the children one at a time in
 * declaration order and throws on the first absent id. As a result, the private constructor only
 * receives non-null views and the fields never change afterwards.
 */
package com.garrovia.xgwjinterconnection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.garrovia.basics.widget.WikaTopImageBottomTextButton;
import com.garrovia.xgwjinterconnection.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WikaTopImageBottomTextButton btnFaultAlarm;

  @NonNull
  public final AppCompatImageButton btnHorn;

  @NonNull
  public final WikaTopImageBottomTextButton btnSetConfig;

  @NonNull
  public final WikaTopImageBottomTextButton btnVehicleInfo;

  /**
   * Typed as MaterialCardView, so card calls such as setStrokeColor are available on it without a
   * cast.
   */
  @NonNull
  public final MaterialCardView cvConnect;

  @NonNull
  public final AppCompatImageView ivBluetooth;

  @NonNull
  public final AppCompatImageView ivOil;

  @NonNull
  public final AppCompatImageView ivScan;

  @NonNull
  public final AppCompatImageView ivTemperature;

  @NonNull
  public final AppCompatImageView ivUrea;

  @NonNull
  public final AppCompatImageView ivWarning;

  @NonNull
  public final AppCompatImageView ivWifi;

  @NonNull
  public final AppCompatImageView ivWj;

  /**
   * Declared as a plain TextView, unlike the five AppCompatTextView fields, so only TextView
   * methods are available on it without a cast.
   */
  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final AppCompatTextView tvGearPosition;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvOil;

  @NonNull
  public final AppCompatTextView tvTemperature;

  @NonNull
  public final AppCompatTextView tvUrea;

  /**
   * Private and called only from bind. The nineteen view arguments follow field order, and several
   * share a type, so swapping two arguments of the same type would still compile but would wire
   * the wrong views.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView,
      @NonNull WikaTopImageBottomTextButton btnFaultAlarm, @NonNull AppCompatImageButton btnHorn,
      @NonNull WikaTopImageBottomTextButton btnSetConfig,
      @NonNull WikaTopImageBottomTextButton btnVehicleInfo, @NonNull MaterialCardView cvConnect,
      @NonNull AppCompatImageView ivBluetooth, @NonNull AppCompatImageView ivOil,
      @NonNull AppCompatImageView ivScan, @NonNull AppCompatImageView ivTemperature,
      @NonNull AppCompatImageView ivUrea, @NonNull AppCompatImageView ivWarning,
      @NonNull AppCompatImageView ivWifi, @NonNull AppCompatImageView ivWj,
      @NonNull TextView tvConnect, @NonNull AppCompatTextView tvGearPosition,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvOil,
      @NonNull AppCompatTextView tvTemperature, @NonNull AppCompatTextView tvUrea) {
    this.rootView = rootView;
    this.btnFaultAlarm = btnFaultAlarm;
    this.btnHorn = btnHorn;
    this.btnSetConfig = btnSetConfig;
    this.btnVehicleInfo = btnVehicleInfo;
    this.cvConnect = cvConnect;
    this.ivBluetooth = ivBluetooth;
    this.ivOil = ivOil;
    this.ivScan = ivScan;
    this.ivTemperature = ivTemperature;
    this.ivUrea = ivUrea;
    this.ivWarning = ivWarning;
    this.ivWifi = ivWifi;
    this.ivWj = ivWj;
    this.tvConnect = tvConnect;
    this.tvGearPosition = tvGearPosition;
    this.tvName = tvName;
    this.tvOil = tvOil;
    this.tvTemperature = tvTemperature;
    this.tvUrea = tvUrea;
  }

  /**
   * Returns the LinearLayout type rather than View, so callers can use LinearLayout methods
   * directly.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are generated for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the inflater returns the layout root and not the parent.
    // Attaching, when asked for, is a separate addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order of these lookups decides which id the exception reports. For example, with
      // btn_horn and tv_urea both missing, btn_fault_alarm is found first, then the block is left
      // at btn_horn. The message names btn_horn, and tv_urea is never looked up.
      id = R.id.btn_fault_alarm;
      WikaTopImageBottomTextButton btnFaultAlarm = ViewBindings.findChildViewById(rootView, id);
      if (btnFaultAlarm == null) {
        break missingId;
      }

      id = R.id.btn_horn;
      AppCompatImageButton btnHorn = ViewBindings.findChildViewById(rootView, id);
      if (btnHorn == null) {
        break missingId;
      }

      id = R.id.btn_set_config;
      WikaTopImageBottomTextButton btnSetConfig = ViewBindings.findChildViewById(rootView, id);
      if (btnSetConfig == null) {
        break missingId;
      }

      id = R.id.btn_vehicle_info;
      WikaTopImageBottomTextButton btnVehicleInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnVehicleInfo == null) {
        break missingId;
      }

      id = R.id.cv_connect;
      MaterialCardView cvConnect = ViewBindings.findChildViewById(rootView, id);
      if (cvConnect == null) {
        break missingId;
      }

      // The eight image views share one type. A layout that swapped two of their ids would still
      // bind without error, only to the wrong fields.
      id = R.id.iv_bluetooth;
      AppCompatImageView ivBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (ivBluetooth == null) {
        break missingId;
      }

      id = R.id.iv_oil;
      AppCompatImageView ivOil = ViewBindings.findChildViewById(rootView, id);
      if (ivOil == null) {
        break missingId;
      }

      id = R.id.iv_scan;
      AppCompatImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.iv_temperature;
      AppCompatImageView ivTemperature = ViewBindings.findChildViewById(rootView, id);
      if (ivTemperature == null) {
        break missingId;
      }

      id = R.id.iv_urea;
      AppCompatImageView ivUrea = ViewBindings.findChildViewById(rootView, id);
      if (ivUrea == null) {
        break missingId;
      }

      id = R.id.iv_warning;
      AppCompatImageView ivWarning = ViewBindings.findChildViewById(rootView, id);
      if (ivWarning == null) {
        break missingId;
      }

      id = R.id.iv_wifi;
      AppCompatImageView ivWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivWifi == null) {
        break missingId;
      }

      id = R.id.iv_wj;
      AppCompatImageView ivWj = ViewBindings.findChildViewById(rootView, id);
      if (ivWj == null) {
        break missingId;
      }

      // tv_connect is taken as a TextView, so a layout that declares it as any TextView subclass
      // still binds.
      id = R.id.tv_connect;
      TextView tvConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvConnect == null) {
        break missingId;
      }

      id = R.id.tv_gear_position;
      AppCompatTextView tvGearPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvGearPosition == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_oil;
      AppCompatTextView tvOil = ViewBindings.findChildViewById(rootView, id);
      if (tvOil == null) {
        break missingId;
      }

      id = R.id.tv_temperature;
      AppCompatTextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tv_urea;
      AppCompatTextView tvUrea = ViewBindings.findChildViewById(rootView, id);
      if (tvUrea == null) {
        break missingId;
      }

      // Every lookup succeeded. The cast requires the layout root to be a LinearLayout and throws
      // ClassCastException otherwise, even though all nineteen children were already found.
      return new FragmentHomeBinding((LinearLayout) rootView, btnFaultAlarm, btnHorn, btnSetConfig,
          btnVehicleInfo, cvConnect, ivBluetooth, ivOil, ivScan, ivTemperature, ivUrea, ivWarning,
          ivWifi, ivWj, tvConnect, tvGearPosition, tvName, tvOil, tvTemperature, tvUrea);
    }
    // The resource name has the form package:type/entry, for example
    // com.garrovia.xgwjinterconnection:id/tv_urea when the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, not Resources.NotFoundException, so
    // handlers written for the latter will not catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
