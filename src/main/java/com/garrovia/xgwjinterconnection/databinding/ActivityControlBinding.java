/*
 * Ties the control screen's layout to typed view references. inflate turns the layout resource
 * into a view tree and hands it to bind. bind looks up six buttons, two vertical seek bars and two
 * rocker views by ID and passes them, with the LinearLayout root, to a private constructor. The
 * result is either a binding with every field filled or an exception naming the first ID it could
 * not find.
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

import com.garrovia.basics.widget.ClickButton;
import com.garrovia.xgwjinterconnection.R;
import com.garrovia.xgwjinterconnection.widget.RemoteControlView;
import com.garrovia.xgwjinterconnection.widget.VerticalSeekBar;

public final class ActivityControlBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public field below is final and set once in the constructor, so a binding never points
     * at a different view after bind returns. They are non-null because bind refuses to build the
     * object when any lookup fails.
     */
    @NonNull
    public final ClickButton btnLeftOne;

    @NonNull
    public final ClickButton btnLeftThree;

    @NonNull
    public final ClickButton btnLeftTwo;

    @NonNull
    public final ClickButton btnRightOne;

    @NonNull
    public final ClickButton btnRightThree;

    @NonNull
    public final ClickButton btnRightTwo;

    @NonNull
    public final VerticalSeekBar leftControlProgress;

    @NonNull
    public final RemoteControlView leftRockerView;

    @NonNull
    public final VerticalSeekBar rightControlProgress;

    @NonNull
    public final RemoteControlView rightRockerView;

    private ActivityControlBinding(@NonNull LinearLayout rootView, @NonNull ClickButton btnLeftOne,
            @NonNull ClickButton btnLeftThree, @NonNull ClickButton btnLeftTwo,
            @NonNull ClickButton btnRightOne, @NonNull ClickButton btnRightThree,
            @NonNull ClickButton btnRightTwo, @NonNull VerticalSeekBar leftControlProgress,
            @NonNull RemoteControlView leftRockerView,
            @NonNull VerticalSeekBar rightControlProgress,
            @NonNull RemoteControlView rightRockerView) {
        this.rootView = rootView;
        this.btnLeftOne = btnLeftOne;
        this.btnLeftThree = btnLeftThree;
        this.btnLeftTwo = btnLeftTwo;
        this.btnRightOne = btnRightOne;
        this.btnRightThree = btnRightThree;
        this.btnRightTwo = btnRightTwo;
        this.leftControlProgress = leftControlProgress;
        this.leftRockerView = leftRockerView;
        this.rightControlProgress = rightControlProgress;
        this.rightRockerView = rightRockerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityControlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityControlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching is requested, so the inflater
        // returns the layout's own root rather than the parent, while parent still supplies layout
        // parameters. Adding the view afterwards keeps that root as bind's input. When
        // attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.activity_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityControlBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the one error path below. id
        // is reassigned before each lookup, so on exit it holds the ID that was not found. Lookups
        // run in a fixed order, so only the first missing view is reported: if btn_left_two and
        // both rockers are absent, the message names btn_left_two.
        missingId:
        {
            id = R.id.btn_left_one;
            // findChildViewById searches inside rootView, and the result is cast to the declared
            // type. A view with the right ID but a different class therefore fails with
            // ClassCastException, not with a missing-view error.
            ClickButton btnLeftOne = ViewBindings.findChildViewById(rootView, id);
            if (btnLeftOne == null) {
                break missingId;
            }

            id = R.id.btn_left_three;
            ClickButton btnLeftThree = ViewBindings.findChildViewById(rootView, id);
            if (btnLeftThree == null) {
                break missingId;
            }

            id = R.id.btn_left_two;
            ClickButton btnLeftTwo = ViewBindings.findChildViewById(rootView, id);
            if (btnLeftTwo == null) {
                break missingId;
            }

            id = R.id.btn_right_one;
            ClickButton btnRightOne = ViewBindings.findChildViewById(rootView, id);
            if (btnRightOne == null) {
                break missingId;
            }

            id = R.id.btn_right_three;
            ClickButton btnRightThree = ViewBindings.findChildViewById(rootView, id);
            if (btnRightThree == null) {
                break missingId;
            }

            id = R.id.btn_right_two;
            ClickButton btnRightTwo = ViewBindings.findChildViewById(rootView, id);
            if (btnRightTwo == null) {
                break missingId;
            }

            id = R.id.left_control_progress;
            VerticalSeekBar leftControlProgress = ViewBindings.findChildViewById(rootView, id);
            if (leftControlProgress == null) {
                break missingId;
            }

            id = R.id.left_rocker_view;
            RemoteControlView leftRockerView = ViewBindings.findChildViewById(rootView, id);
            if (leftRockerView == null) {
                break missingId;
            }

            id = R.id.right_control_progress;
            VerticalSeekBar rightControlProgress = ViewBindings.findChildViewById(rootView, id);
            if (rightControlProgress == null) {
                break missingId;
            }

            id = R.id.right_rocker_view;
            RemoteControlView rightRockerView = ViewBindings.findChildViewById(rootView, id);
            if (rightRockerView == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new ActivityControlBinding((LinearLayout) rootView, btnLeftOne, btnLeftThree,
                    btnLeftTwo, btnRightOne, btnRightThree, btnRightTwo, leftControlProgress,
                    leftRockerView, rightControlProgress, rightRockerView);
        }
        // getResourceName turns the numeric ID into its full resource name so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
