/*
 * Binds the person-protection screen layout. bind looks up two RelativeLayout rows by ID inside
 * the LinearLayout root and returns a binding holding all three, or throws naming the first
 * missing ID.
 */
package com.garrovia.xgwjinterconnection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrovia.xgwjinterconnection.R;

public final class ActivityPersonProtectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout rlPerson;

    @NonNull
    public final RelativeLayout rlShared;

    private ActivityPersonProtectionBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout rlPerson, @NonNull RelativeLayout rlShared) {
        this.rootView = rootView;
        this.rlPerson = rlPerson;
        this.rlShared = rlShared;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPersonProtectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPersonProtectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the layout root comes back; when attachToParent is true it is added
        // afterwards, and parent must then be non-null or addView throws.
        View root = inflater.inflate(R.layout.activity_person_protection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPersonProtectionBinding bind(@NonNull View rootView) {
        int id;
        // rl_person is looked up before rl_shared, and id keeps the ID of the failed lookup, so if
        // both are absent the message names rl_person.
        missingId:
        {
            id = R.id.rl_person;
            RelativeLayout rlPerson = ViewBindings.findChildViewById(rootView, id);
            if (rlPerson == null) {
                break missingId;
            }

            id = R.id.rl_shared;
            RelativeLayout rlShared = ViewBindings.findChildViewById(rootView, id);
            if (rlShared == null) {
                break missingId;
            }

            // The root cast throws ClassCastException when the layout's top view is not a
            // LinearLayout.
            return new ActivityPersonProtectionBinding((LinearLayout) rootView, rlPerson, rlShared);
        }
        // getResourceName gives the full resource name of the missing ID for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
