/*
 * Shows a screen with two rows that each open ProtectionInfoActivity. Each row passes an int extra
 * that picks which collected-information page is displayed: the person row sends TYPE_PERSON and
 * the shared row sends TYPE_SHARED.
 */
package com.garrovia.xgwjinterconnection.activity.person

import android.content.Intent
import android.os.Bundle

import com.garrovia.xgwjinterconnection.R
import com.garrovia.xgwjinterconnection.base.WKBaseActivity
import com.garrovia.xgwjinterconnection.databinding.ActivityPersonProtectionBinding

class PersonProtectionActivity : WKBaseActivity<ActivityPersonProtectionBinding>() {
    override fun initViewAndData(savedInstanceState: Bundle?) {
        setActionBar(
            R.drawable.icon_arrow_back,
            this.getString(R.string.person_protection),
            R.color.white,
            R.drawable.bg_actionbar,
            -1,
            true,
            false,
            R.color.transparent
        )

        mBinding.rlPerson.setOnClickListener {
            val intent = Intent(this, ProtectionInfoActivity::class.java)
            // The key and value come from ProtectionInfoActivity's companion object, so both
            // screens agree on them; that screen shows the shared page for any value other than
            // TYPE_PERSON.
            intent.putExtra(ProtectionInfoActivity.EXTRA_PROTECTION_TYPE, ProtectionInfoActivity.TYPE_PERSON)
            startActivity(intent)
        }

        mBinding.rlShared.setOnClickListener {
            val intent = Intent(this, ProtectionInfoActivity::class.java)
            intent.putExtra(ProtectionInfoActivity.EXTRA_PROTECTION_TYPE, ProtectionInfoActivity.TYPE_SHARED)
            startActivity(intent)
        }
    }

    override fun actionBarRightClick() {
    }

    override fun needFullScreen(): Boolean {
        return false
    }
}
