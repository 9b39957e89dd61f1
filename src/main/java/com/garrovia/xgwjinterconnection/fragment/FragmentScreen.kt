/*
 * A fragment that only shows its bound layout; both setup hooks are empty, so it has no behaviour.
 */
package com.garrovia.xgwjinterconnection.fragment

import android.os.Bundle
import android.view.View
import com.garrovia.basics.base.BaseFragment
import com.garrovia.xgwjinterconnection.databinding.FragmentScreenBinding

class FragmentScreen : BaseFragment<FragmentScreenBinding>() {
    override fun initData() {
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {

    }
}
