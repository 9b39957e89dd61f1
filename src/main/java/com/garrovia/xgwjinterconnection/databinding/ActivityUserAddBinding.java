/*
 * Binds the user-add layout, a RelativeLayout root with eighteen named child views. These are five
 * RoundButtons, two edit fields, a LinearLayout and a RelativeLayout container, a RadioGroup with
 * three RadioButtons, three text views and two plain Views. inflate builds activity_user_add and
 * delegates to bind. bind resolves the eighteen ids in a fixed order and throws on the first one
 * missing. The private constructor then stores all of them, so every public field of a returned
 * instance is non-null. Callers switch between or fill the screen's parts through these fields,
 * with getRoot as the content view.
 */
package com.garrovia.xgwjinterconnection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrovia.basics.widget.RoundButton;
import com.garrovia.xgwjinterconnection.R;

public final class ActivityUserAddBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundButton btnAddCancel;

  @NonNull
  public final RoundButton btnAddLimitCancel;

  @NonNull
  public final RoundButton btnAddNext;

  @NonNull
  public final RoundButton btnAddPre;

  @NonNull
  public final RoundButton btnAddSave;

  @NonNull
  public final AppCompatEditText etAddAccount;

  @NonNull
  public final AppCompatEditText etAddPwd;

  @NonNull
  public final LinearLayout firstPage;

  @NonNull
  public final RadioButton rbtnAuthDistributor;

  @NonNull
  public final RadioButton rbtnAuthOwner;

  @NonNull
  public final RadioButton rbtnAuthTourist;

  @NonNull
  public final RadioGroup rgAuth;

  @NonNull
  public final RelativeLayout secondPage;

  @NonNull
  public final AppCompatTextView tvPointOne;

  @NonNull
  public final AppCompatTextView tvPointThree;

  @NonNull
  public final AppCompatTextView tvPointTwo;

  /**
   * Declared as plain View, so whatever widget the layout uses for this id passes the lookup
   * without a cast failure; the same holds for viewLineTwo.
   */
  @NonNull
  public final View viewLineOne;

  @NonNull
  public final View viewLineTwo;

  /**
   * Takes nineteen positional arguments, many sharing a type, for example five RoundButtons and
   * three AppCompatTextViews. The compiler cannot catch a swapped pair, so the argument order must
   * match the parameter order exactly.
   */
  private ActivityUserAddBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundButton btnAddCancel, @NonNull RoundButton btnAddLimitCancel,
      @NonNull RoundButton btnAddNext, @NonNull RoundButton btnAddPre,
      @NonNull RoundButton btnAddSave, @NonNull AppCompatEditText etAddAccount,
      @NonNull AppCompatEditText etAddPwd, @NonNull LinearLayout firstPage,
      @NonNull RadioButton rbtnAuthDistributor, @NonNull RadioButton rbtnAuthOwner,
      @NonNull RadioButton rbtnAuthTourist, @NonNull RadioGroup rgAuth,
      @NonNull RelativeLayout secondPage, @NonNull AppCompatTextView tvPointOne,
      @NonNull AppCompatTextView tvPointThree, @NonNull AppCompatTextView tvPointTwo,
      @NonNull View viewLineOne, @NonNull View viewLineTwo) {
    this.rootView = rootView;
    this.btnAddCancel = btnAddCancel;
    this.btnAddLimitCancel = btnAddLimitCancel;
    this.btnAddNext = btnAddNext;
    this.btnAddPre = btnAddPre;
    this.btnAddSave = btnAddSave;
    this.etAddAccount = etAddAccount;
    this.etAddPwd = etAddPwd;
    this.firstPage = firstPage;
    this.rbtnAuthDistributor = rbtnAuthDistributor;
    this.rbtnAuthOwner = rbtnAuthOwner;
    this.rbtnAuthTourist = rbtnAuthTourist;
    this.rgAuth = rgAuth;
    this.secondPage = secondPage;
    this.tvPointOne = tvPointOne;
    this.tvPointThree = tvPointThree;
    this.tvPointTwo = tvPointTwo;
    this.viewLineOne = viewLineOne;
    this.viewLineTwo = viewLineTwo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; when parent is non-null it still supplies the layout params, and
    // attaching is a separate step.
    View root = inflater.inflate(R.layout.activity_user_add, parent, false);
    if (attachToParent) {
      // Valid only with a non-null parent; a null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserAddBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set for the error message.
    int id;
    missingId: {
      id = R.id.btn_add_cancel;
      // The RoundButton type comes from the shared basics widget package. A layout declaring a
      // different class under this id throws ClassCastException at this assignment, not the
      // missing-view error.
      RoundButton btnAddCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCancel == null) {
        break missingId;
      }

      id = R.id.btn_add_limit_cancel;
      RoundButton btnAddLimitCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnAddLimitCancel == null) {
        break missingId;
      }

      id = R.id.btn_add_next;
      RoundButton btnAddNext = ViewBindings.findChildViewById(rootView, id);
      if (btnAddNext == null) {
        break missingId;
      }

      id = R.id.btn_add_pre;
      RoundButton btnAddPre = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPre == null) {
        break missingId;
      }

      id = R.id.btn_add_save;
      RoundButton btnAddSave = ViewBindings.findChildViewById(rootView, id);
      if (btnAddSave == null) {
        break missingId;
      }

      id = R.id.et_add_account;
      AppCompatEditText etAddAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAddAccount == null) {
        break missingId;
      }

      id = R.id.et_add_pwd;
      AppCompatEditText etAddPwd = ViewBindings.findChildViewById(rootView, id);
      if (etAddPwd == null) {
        break missingId;
      }

      id = R.id.first_page;
      LinearLayout firstPage = ViewBindings.findChildViewById(rootView, id);
      if (firstPage == null) {
        break missingId;
      }

      // Each radio button is looked up from the root on its own, not through rg_auth, so a button
      // absent from the layout fails here even if the group is present.
      id = R.id.rbtn_auth_distributor;
      RadioButton rbtnAuthDistributor = ViewBindings.findChildViewById(rootView, id);
      if (rbtnAuthDistributor == null) {
        break missingId;
      }

      id = R.id.rbtn_auth_owner;
      RadioButton rbtnAuthOwner = ViewBindings.findChildViewById(rootView, id);
      if (rbtnAuthOwner == null) {
        break missingId;
      }

      id = R.id.rbtn_auth_tourist;
      RadioButton rbtnAuthTourist = ViewBindings.findChildViewById(rootView, id);
      if (rbtnAuthTourist == null) {
        break missingId;
      }

      // The group is checked after its three buttons. When the group and a button are both
      // missing, the reported id is the button's.
      id = R.id.rg_auth;
      RadioGroup rgAuth = ViewBindings.findChildViewById(rootView, id);
      if (rgAuth == null) {
        break missingId;
      }

      id = R.id.second_page;
      RelativeLayout secondPage = ViewBindings.findChildViewById(rootView, id);
      if (secondPage == null) {
        break missingId;
      }

      // Lookups run in the same order as the fields and constructor parameters, which puts
      // tv_point_three before tv_point_two. If both are missing, the error therefore names
      // tv_point_three.
      id = R.id.tv_point_one;
      AppCompatTextView tvPointOne = ViewBindings.findChildViewById(rootView, id);
      if (tvPointOne == null) {
        break missingId;
      }

      id = R.id.tv_point_three;
      AppCompatTextView tvPointThree = ViewBindings.findChildViewById(rootView, id);
      if (tvPointThree == null) {
        break missingId;
      }

      id = R.id.tv_point_two;
      AppCompatTextView tvPointTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvPointTwo == null) {
        break missingId;
      }

      // With no type cast to fail, this step can stop only on an absent id.
      id = R.id.view_line_one;
      View viewLineOne = ViewBindings.findChildViewById(rootView, id);
      if (viewLineOne == null) {
        break missingId;
      }

      id = R.id.view_line_two;
      View viewLineTwo = ViewBindings.findChildViewById(rootView, id);
      if (viewLineTwo == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. Swapping the three text views
      // or the two line Views would compile and silently bind the wrong widgets.
      return new ActivityUserAddBinding((RelativeLayout) rootView, btnAddCancel, btnAddLimitCancel,
          btnAddNext, btnAddPre, btnAddSave, etAddAccount, etAddPwd, firstPage, rbtnAuthDistributor,
          rbtnAuthOwner, rbtnAuthTourist, rgAuth, secondPage, tvPointOne, tvPointThree, tvPointTwo,
          viewLineOne, viewLineTwo);
    }
    // The id still names the first failed lookup. If only second_page is absent, the message reads
    // "Missing required view with ID: " followed by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
