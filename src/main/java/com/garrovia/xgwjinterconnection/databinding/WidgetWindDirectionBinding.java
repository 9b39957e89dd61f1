/*
 * Holds typed references to the four SelectButton children of the widget_wind_direction layout,
 * whose root is a LinearLayout. Either inflate overload inflates that layout and passes its root
 * to bind, which finds every button by ID before building the binding, so a binding object only
 * exists when all four were found.
 */
package com.garrovia.xgwjinterconnection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrovia.xgwjinterconnection.R;
import com.garrovia.xgwjinterconnection.widget.SelectButton;

public final class WidgetWindDirectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SelectButton btnWindFh;

  @NonNull
  public final SelectButton btnWindFhb;

  @NonNull
  public final SelectButton btnWindFoot;

  @NonNull
  public final SelectButton btnWindHb;

  private WidgetWindDirectionBinding(@NonNull LinearLayout rootView,
      @NonNull SelectButton btnWindFh, @NonNull SelectButton btnWindFhb,
      @NonNull SelectButton btnWindFoot, @NonNull SelectButton btnWindHb) {
    this.rootView = rootView;
    this.btnWindFh = btnWindFh;
    this.btnWindFhb = btnWindFhb;
    this.btnWindFoot = btnWindFoot;
    this.btnWindHb = btnWindHb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetWindDirectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetWindDirectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root rather than the parent; when
    // attaching is requested it is done by addView afterwards.
    View root = inflater.inflate(R.layout.widget_wind_direction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetWindDirectionBinding bind(@NonNull View rootView) {
    int id;
    // Buttons are looked up in field order and the first null result breaks out with id still
    // naming it, so for a layout missing btn_wind_foot and btn_wind_hb the exception reports
    // btn_wind_foot.
    missingId: {
      id = R.id.btn_wind_fh;
      SelectButton btnWindFh = ViewBindings.findChildViewById(rootView, id);
      if (btnWindFh == null) {
        break missingId;
      }

      id = R.id.btn_wind_fhb;
      SelectButton btnWindFhb = ViewBindings.findChildViewById(rootView, id);
      if (btnWindFhb == null) {
        break missingId;
      }

      id = R.id.btn_wind_foot;
      SelectButton btnWindFoot = ViewBindings.findChildViewById(rootView, id);
      if (btnWindFoot == null) {
        break missingId;
      }

      id = R.id.btn_wind_hb;
      SelectButton btnWindHb = ViewBindings.findChildViewById(rootView, id);
      if (btnWindHb == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root that is not a LinearLayout
      // gives ClassCastException rather than the missing-view exception.
      return new WidgetWindDirectionBinding((LinearLayout) rootView, btnWindFh, btnWindFhb,
          btnWindFoot, btnWindHb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
