package com.garrovia.xgwjinterconnection.activity.control

import android.os.Bundle
import com.garrovia.xgwjinterconnection.R
import com.garrovia.xgwjinterconnection.base.WKBaseActivity
import com.garrovia.xgwjinterconnection.databinding.ActivityControlBinding

/**
 * The remote control panel: two rockers, two levers and six buttons, as its layout draws them.
 */
class ControlActivity : WKBaseActivity<ActivityControlBinding>() {

    override fun initViewAndData(savedInstanceState: Bundle?) {
        setActionBar(
            R.drawable.icon_arrow_back,
            getString(R.string.control_title),
            R.color.white,
            R.drawable.bg_actionbar,
            -1,
            true,
            false,
            R.color.transparent
        )
    }

    override fun needFullScreen(): Boolean = false

    override fun actionBarRightClick() {
    }
}
