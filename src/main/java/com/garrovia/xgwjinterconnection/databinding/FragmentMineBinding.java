/*
 * Holds direct references to the fourteen required views of the fragment_mine layout under a
 * LinearLayout root, so callers reach them through fields instead of repeated id lookups. Either
 * inflate overload builds the view tree and hands its root to bind. Bind finds each view by id,
 * throws if any is absent, and otherwise passes them all to the private constructor. The binding
 * keeps no state beyond these references, which point into the inflated tree.
 */
package com.garrovia.xgwjinterconnection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrovia.xgwjinterconnection.R;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. Bind casts the root to LinearLayout, so a
   * layout whose top element is another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivAgreement;

  @NonNull
  public final AppCompatImageView ivCheckUpgrade;

  @NonNull
  public final AppCompatImageView ivHead;

  @NonNull
  public final AppCompatImageView ivInfoProtection;

  @NonNull
  public final AppCompatImageView ivPrivatePolicy;

  @NonNull
  public final AppCompatImageView ivServiceHotline;

  @NonNull
  public final AppCompatImageView ivVoice;

  @NonNull
  public final RelativeLayout rlHotlineLayout;

  @NonNull
  public final RelativeLayout rlPersonProtection;

  @NonNull
  public final RelativeLayout rlPrivatePolicy;

  @NonNull
  public final RelativeLayout rlUpgradeLayout;

  @NonNull
  public final RelativeLayout rlUserAgreement;

  @NonNull
  public final SwitchCompat switchCompat;

  @NonNull
  public final AppCompatTextView tvAppVersion;

  private FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivAgreement,
      @NonNull AppCompatImageView ivCheckUpgrade, @NonNull AppCompatImageView ivHead,
      @NonNull AppCompatImageView ivInfoProtection, @NonNull AppCompatImageView ivPrivatePolicy,
      @NonNull AppCompatImageView ivServiceHotline, @NonNull AppCompatImageView ivVoice,
      @NonNull RelativeLayout rlHotlineLayout, @NonNull RelativeLayout rlPersonProtection,
      @NonNull RelativeLayout rlPrivatePolicy, @NonNull RelativeLayout rlUpgradeLayout,
      @NonNull RelativeLayout rlUserAgreement, @NonNull SwitchCompat switchCompat,
      @NonNull AppCompatTextView tvAppVersion) {
    this.rootView = rootView;
    this.ivAgreement = ivAgreement;
    this.ivCheckUpgrade = ivCheckUpgrade;
    this.ivHead = ivHead;
    this.ivInfoProtection = ivInfoProtection;
    this.ivPrivatePolicy = ivPrivatePolicy;
    this.ivServiceHotline = ivServiceHotline;
    this.ivVoice = ivVoice;
    this.rlHotlineLayout = rlHotlineLayout;
    this.rlPersonProtection = rlPersonProtection;
    this.rlPrivatePolicy = rlPrivatePolicy;
    this.rlUpgradeLayout = rlUpgradeLayout;
    this.rlUserAgreement = rlUserAgreement;
    this.switchCompat = switchCompat;
    this.tvAppVersion = tvAppVersion;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container until it is added to one.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, the inflater uses it to build the root's layout params. If
   * attachToParent is true, parent must be non-null, because parent.addView is then called on it
   * directly.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent. Attaching
    // is done by hand below, so bind always receives the layout root.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Bind runs after any attach, so if it throws, the tree has already been added to parent when
    // attachToParent was true.
    return bind(root);
  }

  /**
   * Resolves the views in the fixed order shown below. The first id that
   * ViewBindings.findChildViewById cannot find under rootView ends the search, and later ids are
   * not checked.
   */
  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each failed lookup breaks out with id still set to the id just tried, so the code after the
    // block reports exactly that one. For example, if iv_agreement is found but iv_check_upgrade
    // is not, id holds R.id.iv_check_upgrade and the exception names it.
    missingId: {
      id = R.id.iv_agreement;
      AppCompatImageView ivAgreement = ViewBindings.findChildViewById(rootView, id);
      if (ivAgreement == null) {
        break missingId;
      }

      id = R.id.iv_check_upgrade;
      AppCompatImageView ivCheckUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckUpgrade == null) {
        break missingId;
      }

      id = R.id.iv_head;
      AppCompatImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_info_protection;
      AppCompatImageView ivInfoProtection = ViewBindings.findChildViewById(rootView, id);
      if (ivInfoProtection == null) {
        break missingId;
      }

      id = R.id.iv_private_policy;
      AppCompatImageView ivPrivatePolicy = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivatePolicy == null) {
        break missingId;
      }

      id = R.id.iv_service_hotline;
      AppCompatImageView ivServiceHotline = ViewBindings.findChildViewById(rootView, id);
      if (ivServiceHotline == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      AppCompatImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.rl_hotline_layout;
      RelativeLayout rlHotlineLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlHotlineLayout == null) {
        break missingId;
      }

      id = R.id.rl_person_protection;
      RelativeLayout rlPersonProtection = ViewBindings.findChildViewById(rootView, id);
      if (rlPersonProtection == null) {
        break missingId;
      }

      id = R.id.rl_private_policy;
      RelativeLayout rlPrivatePolicy = ViewBindings.findChildViewById(rootView, id);
      if (rlPrivatePolicy == null) {
        break missingId;
      }

      id = R.id.rl_upgrade_layout;
      RelativeLayout rlUpgradeLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlUpgradeLayout == null) {
        break missingId;
      }

      id = R.id.rl_user_agreement;
      RelativeLayout rlUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (rlUserAgreement == null) {
        break missingId;
      }

      id = R.id.switch_compat;
      SwitchCompat switchCompat = ViewBindings.findChildViewById(rootView, id);
      if (switchCompat == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      AppCompatTextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The cast requires the layout root to be
      // a LinearLayout.
      return new FragmentMineBinding((LinearLayout) rootView, ivAgreement, ivCheckUpgrade, ivHead,
          ivInfoProtection, ivPrivatePolicy, ivServiceHotline, ivVoice, rlHotlineLayout,
          rlPersonProtection, rlPrivatePolicy, rlUpgradeLayout, rlUserAgreement, switchCompat,
          tvAppVersion);
    }
    // Runs only after a failed lookup and turns the numeric id into its resource name so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
