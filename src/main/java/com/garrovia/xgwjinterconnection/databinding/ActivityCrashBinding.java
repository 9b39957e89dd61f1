/*
 * Binds the crash screen layout: inflate builds the view tree, and bind locates a restart button
 * and an error text view inside it. It returns a binding only if both exist and otherwise throws
 * with the missing ID.
 */
package com.garrovia.xgwjinterconnection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrovia.xgwjinterconnection.R;

public final class ActivityCrashBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Both view fields are final, non-null and fixed once bind succeeds.
     */
    @NonNull
    public final AppCompatButton btnRestart;

    @NonNull
    public final TextView txtError;

    private ActivityCrashBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatButton btnRestart, @NonNull TextView txtError) {
        this.rootView = rootView;
        this.btnRestart = btnRestart;
        this.txtError = txtError;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCrashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCrashBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout parameters. Attaching is done separately so bind
        // gets the layout root, and it needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_crash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCrashBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId:
        {
            // btn_restart is checked before txt_error, so if both are missing the exception names
            // btn_restart.
            id = R.id.btn_restart;
            AppCompatButton btnRestart = ViewBindings.findChildViewById(rootView, id);
            if (btnRestart == null) {
                break missingId;
            }

            id = R.id.txt_error;
            TextView txtError = ViewBindings.findChildViewById(rootView, id);
            if (txtError == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a LinearLayout.
            return new ActivityCrashBinding((LinearLayout) rootView, btnRestart, txtError);
        }
        // Reached only through a break, with id holding the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
