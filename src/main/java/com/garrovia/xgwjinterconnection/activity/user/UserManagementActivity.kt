/*
 * Shows the user management screen, whose action bar has an add icon that opens UserAddActivity.
 */
package com.garrovia.xgwjinterconnection.activity.user

import android.content.Intent
import android.os.Bundle
import com.garrovia.xgwjinterconnection.R
import com.garrovia.xgwjinterconnection.base.WKBaseActivity
import com.garrovia.xgwjinterconnection.databinding.ActivityUserManagementBinding

class UserManagementActivity : WKBaseActivity<ActivityUserManagementBinding>() {

    override fun initViewAndData(savedInstanceState: Bundle?) {
        setActionBar(R.drawable.icon_arrow_back,
            getString(R.string.user_manager_title),
            R.color.white,
            R.drawable.bg_actionbar,
            R.drawable.icon_add,
            true,
            false,
            R.color.transparent)
    }

    override fun needFullScreen(): Boolean {
        return false
    }

    /**
     * Tapping the right-hand add icon opens the add-user form; nothing is read back when it
     * closes.
     */
    override fun actionBarRightClick() {
        var intent = Intent(this, UserAddActivity::class.java)
        startActivity(intent)
    }
}
