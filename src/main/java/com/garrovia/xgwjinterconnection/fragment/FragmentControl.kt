/*
 * A fragment whose view only wires two buttons, each starting a different activity from the
 * fragment's context; initData does nothing.
 */
package com.garrovia.xgwjinterconnection.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.garrovia.basics.base.BaseFragment
import com.garrovia.xgwjinterconnection.activity.aircondition.WJAirConditionActivity
import com.garrovia.xgwjinterconnection.activity.radio.RadioActivity
import com.garrovia.xgwjinterconnection.databinding.FragmentControlBinding

class FragmentControl : BaseFragment<FragmentControlBinding>() {
    override fun initView(view: View, savedInstanceState: Bundle?) {
        // The null-safe calls mean a null binding leaves the button without a listener, and a null
        // context on click starts nothing.
        mBinding?.btnOpenRadio?.setOnClickListener {
            val intent = Intent(context, RadioActivity::class.java)
            context?.startActivity(intent)

        }

        mBinding?.btnOpenAir?.setOnClickListener {
            val intent = Intent(context, WJAirConditionActivity::class.java)
            context?.startActivity(intent)
        }

    }


    override fun initData() {
    }

}
