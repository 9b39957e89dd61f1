/*
 * Support hotline screen with a back-arrow action bar and two rows. One row opens the dialer with
 * a fixed number and the other opens a fixed web address in whatever app handles ACTION_VIEW.
 */
package com.garrovia.xgwjinterconnection.activity.hotline

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import com.garrovia.xgwjinterconnection.R
import com.garrovia.xgwjinterconnection.base.WKBaseActivity
import com.garrovia.xgwjinterconnection.databinding.ActivityHotlineBinding

class HotlineActivity : WKBaseActivity<ActivityHotlineBinding>() {
    override fun initViewAndData(savedInstanceState: Bundle?) {
        setActionBar(
            R.drawable.icon_arrow_back,
            getString(R.string.hotline_title),
            R.color.white,
            R.drawable.bg_actionbar,
            -1,
            true,
            false,
            R.color.transparent
        )

        mBinding?.rlCall?.setOnClickListener(View.OnClickListener {
            // ACTION_DIAL only fills in the number in the dialer, so the user still has to place
            // the call and no call permission is needed.
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000"))
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        })
        mBinding?.rlWeb?.setOnClickListener(View.OnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.company.example")))
        })
    }

    override fun actionBarRightClick() {
        TODO("Not yet implemented")
    }

    override fun needFullScreen(): Boolean {
        return false
    }
}
