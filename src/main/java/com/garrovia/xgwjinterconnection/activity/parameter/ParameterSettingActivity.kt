/*
 * Parameter settings screen that sets a back-arrow action bar and then fills a spinner with six
 * fixed numbered entries. Each selection only shows a toast naming the chosen item. No value is
 * stored or sent anywhere.
 */
package com.garrovia.xgwjinterconnection.activity.parameter

import android.os.Bundle

import com.garrovia.xgwjinterconnection.R
import com.garrovia.xgwjinterconnection.base.WKBaseActivity
import com.garrovia.xgwjinterconnection.databinding.ActivityParameterSettingBinding

class ParameterSettingActivity : WKBaseActivity<ActivityParameterSettingBinding>() {
    override fun initViewAndData(savedInstanceState: Bundle?) {
        setActionBar(
            R.drawable.icon_arrow_back,
            "参数设置",
            R.color.white,
            R.drawable.bg_actionbar,
            -1,
            true,
            false,
            R.color.transparent
        )

        // Runs after setActionBar, so the spinner is filled only once the action bar has been set
        // up.
        initParam()
    }

    override fun needFullScreen(): Boolean {
        return false
    }

    override fun actionBarRightClick() {
        TODO("Not yet implemented")
    }

    private fun initParam() {
        val dataSet = mutableListOf<String>("编号1", "编号2", "编号3", "编号4", "编号5", "编号6")
        // The spinner's items come straight from this list, so a selection's position matches the
        // list index. For example, position 2 gives "编号3".
        mBinding?.spinnerParam?.attachDataSource(dataSet)
        mBinding?.spinnerParam?.setBackgroundResource(R.drawable.corners_bg_gray_e6e8e8)
        mBinding?.spinnerParam?.setOnSpinnerItemSelectedListener { parent, view, position, id ->
            val item = parent.getItemAtPosition(position) as String
            showToast("选中项: $item")
        }
    }

}
