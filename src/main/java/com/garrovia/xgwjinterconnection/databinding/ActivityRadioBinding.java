/*
 * Binds the radio screen's layout: a LinearLayout root holding image buttons, a scan button, a
 * volume seek bar, a RecyclerView, a SwitchOnOffView and two text views. inflate builds
 * activity_radio and passes the root to bind. bind resolves the twelve ids one by one in
 * declaration order, stopping at the first that is absent. Only when all twelve are found does it
 * call the private constructor, so a live instance never holds a null view. Callers use getRoot
 * for the content view and the public final fields to attach listeners and update text.
 */
package com.garrovia.xgwjinterconnection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrovia.xgwjinterconnection.R;
import com.garrovia.xgwjinterconnection.widget.SwitchOnOffView;

public final class ActivityRadioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnOpen;

  @NonNull
  public final AppCompatImageView btnRadioAdjustmentNext;

  @NonNull
  public final AppCompatImageView btnRadioAdjustmentPre;

  @NonNull
  public final AppCompatImageView btnRadioNext;

  @NonNull
  public final AppCompatImageView btnRadioPre;

  @NonNull
  public final AppCompatButton btnRadioScan;

  @NonNull
  public final AppCompatImageView btnVolume;

  @NonNull
  public final AppCompatSeekBar radioVolumeSeekbar;

  @NonNull
  public final RecyclerView rvCollect;

  @NonNull
  public final SwitchOnOffView switchFmAm;

  @NonNull
  public final AppCompatTextView tvRadioName;

  @NonNull
  public final AppCompatTextView tvRadioUnit;

  /**
   * Private, so instances come only from bind. Arguments are positional, and several share the
   * AppCompatImageView type, so an order mix-up would compile but wire the wrong buttons.
   */
  private ActivityRadioBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView btnOpen,
      @NonNull AppCompatImageView btnRadioAdjustmentNext,
      @NonNull AppCompatImageView btnRadioAdjustmentPre,
      @NonNull AppCompatImageView btnRadioNext, @NonNull AppCompatImageView btnRadioPre,
      @NonNull AppCompatButton btnRadioScan, @NonNull AppCompatImageView btnVolume,
      @NonNull AppCompatSeekBar radioVolumeSeekbar, @NonNull RecyclerView rvCollect,
      @NonNull SwitchOnOffView switchFmAm, @NonNull AppCompatTextView tvRadioName,
      @NonNull AppCompatTextView tvRadioUnit) {
    this.rootView = rootView;
    this.btnOpen = btnOpen;
    this.btnRadioAdjustmentNext = btnRadioAdjustmentNext;
    this.btnRadioAdjustmentPre = btnRadioAdjustmentPre;
    this.btnRadioNext = btnRadioNext;
    this.btnRadioPre = btnRadioPre;
    this.btnRadioScan = btnRadioScan;
    this.btnVolume = btnVolume;
    this.radioVolumeSeekbar = radioVolumeSeekbar;
    this.rvCollect = rvCollect;
    this.switchFmAm = switchFmAm;
    this.tvRadioName = tvRadioName;
    this.tvRadioUnit = tvRadioUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the root is returned detached, but its layout params still come
    // from parent when parent is non-null.
    View root = inflater.inflate(R.layout.activity_radio, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws here, so that pairing is not allowed.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRadioBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set for the error message.
    int id;
    missingId: {
      // Each step overwrites id before its lookup, so at a break id holds the first missing view.
      // For example, if btn_open and the two adjustment buttons exist but btn_radio_next does not,
      // the message names btn_radio_next.
      id = R.id.btn_open;
      AppCompatImageView btnOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnOpen == null) {
        break missingId;
      }

      id = R.id.btn_radio_adjustment_next;
      AppCompatImageView btnRadioAdjustmentNext = ViewBindings.findChildViewById(rootView, id);
      if (btnRadioAdjustmentNext == null) {
        break missingId;
      }

      id = R.id.btn_radio_adjustment_pre;
      AppCompatImageView btnRadioAdjustmentPre = ViewBindings.findChildViewById(rootView, id);
      if (btnRadioAdjustmentPre == null) {
        break missingId;
      }

      id = R.id.btn_radio_next;
      AppCompatImageView btnRadioNext = ViewBindings.findChildViewById(rootView, id);
      if (btnRadioNext == null) {
        break missingId;
      }

      id = R.id.btn_radio_pre;
      AppCompatImageView btnRadioPre = ViewBindings.findChildViewById(rootView, id);
      if (btnRadioPre == null) {
        break missingId;
      }

      id = R.id.btn_radio_scan;
      // This lookup is typed AppCompatButton, unlike the image-view buttons around it. If the
      // layout uses a different widget under this id, the implicit cast throws ClassCastException
      // instead of the missing-view error.
      AppCompatButton btnRadioScan = ViewBindings.findChildViewById(rootView, id);
      if (btnRadioScan == null) {
        break missingId;
      }

      id = R.id.btn_volume;
      AppCompatImageView btnVolume = ViewBindings.findChildViewById(rootView, id);
      if (btnVolume == null) {
        break missingId;
      }

      id = R.id.radio_volume_seekbar;
      // The result is cast to AppCompatSeekBar on assignment, so the layout must use that class or
      // a subclass for this id.
      AppCompatSeekBar radioVolumeSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (radioVolumeSeekbar == null) {
        break missingId;
      }

      id = R.id.rv_collect;
      RecyclerView rvCollect = ViewBindings.findChildViewById(rootView, id);
      if (rvCollect == null) {
        break missingId;
      }

      id = R.id.switch_fm_am;
      // The layout must declare the app's SwitchOnOffView, or a subclass of it, under this id for
      // the assignment cast to pass.
      SwitchOnOffView switchFmAm = ViewBindings.findChildViewById(rootView, id);
      if (switchFmAm == null) {
        break missingId;
      }

      id = R.id.tv_radio_name;
      AppCompatTextView tvRadioName = ViewBindings.findChildViewById(rootView, id);
      if (tvRadioName == null) {
        break missingId;
      }

      id = R.id.tv_radio_unit;
      AppCompatTextView tvRadioUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvRadioUnit == null) {
        break missingId;
      }

      // Reached only after all twelve checks pass. The root cast additionally requires a
      // LinearLayout root element.
      return new ActivityRadioBinding((LinearLayout) rootView, btnOpen, btnRadioAdjustmentNext,
          btnRadioAdjustmentPre, btnRadioNext, btnRadioPre, btnRadioScan, btnVolume,
          radioVolumeSeekbar, rvCollect, switchFmAm, tvRadioName, tvRadioUnit);
    }
    // Turns the int id into its full resource name, in the form package:id/btn_volume when the
    // volume button is missing. The message then identifies the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
