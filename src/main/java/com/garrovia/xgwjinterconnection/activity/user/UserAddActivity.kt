/*
 * Runs a two-page form for adding a user account. The next and previous buttons slide the pages in
 * and out with view animations, and listeners on the incoming slides decide which page stays
 * visible. Each move also fades the step indicators between gray and blue through
 * setAnimationColor. A radio group updates the shared authInfo field, which the save button reads
 * when it joins the typed account, password and role and sends them over UDPUtils.
 */
package com.garrovia.xgwjinterconnection.activity.user

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.vectordrawable.graphics.drawable.ArgbEvaluator
import com.garrovia.basics.utils.ViewUtils
import com.garrovia.xgwjinterconnection.R
import com.garrovia.xgwjinterconnection.base.WKBaseActivity
import com.garrovia.xgwjinterconnection.databinding.ActivityUserAddBinding
import com.garrovia.xgwjinterconnection.utils.ParamConstant
import com.garrovia.xgwjinterconnection.utils.UDPUtils

class UserAddActivity:WKBaseActivity<ActivityUserAddBinding>() {

    /**
     * The four slides are loaded once in initViewAndData and reused on every button press; only
     * the incoming slides (leftIn, rightIn) get listeners, so page visibility is settled when the
     * incoming page finishes.
     */
    private var rightOut: Animation? = null
    private var leftIn: Animation? = null
    private var rightIn: Animation? = null
    private var leftOut: Animation? = null

    private val TAG = this::class.simpleName
    /**
     * Role sent with the new account; it starts as the distributor value, so saving without
     * touching the radio group still sends a role.
     */
    private var authInfo = ParamConstant.AUTH_DISTRIBUTOR

    override fun initViewAndData(savedInstanceState: Bundle?) {
        setActionBar(R.drawable.icon_arrow_back,
            getString(R.string.user_title),
            R.color.white,
            R.drawable.bg_actionbar,
            -1,
            true,
            false,
            R.color.transparent)

        rightOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_right)
        leftIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_left)
        rightIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_right)
        leftOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_left)

        // When the first page finishes sliding back in, it becomes the visible page and the second
        // page is hidden, which ends the "previous" move.
        leftIn?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                mBinding.firstPage.visibility = View.VISIBLE
                mBinding.secondPage.visibility = View.INVISIBLE
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }

        })
        // This mirrors the listener above: after the second page slides in, it stays visible and
        // the first page is hidden.
        rightIn?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                mBinding.secondPage.visibility = View.VISIBLE
                mBinding.firstPage.visibility = View.INVISIBLE
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }

        })


        mBinding?.let {
            it.btnAddNext?.setOnClickListener {
                // The first page slides out to the left as the second comes in from the right, and
                // line one and point two fade from gray to blue.
                mBinding.firstPage.startAnimation(leftOut)
                mBinding.secondPage.startAnimation(rightIn)
                var viewIndicateOne = mBinding.viewLineOne
                setAnimationColor(viewIndicateOne, R.color.gray_b8b6b6, R.color.blue_257ad1)
                var viewIndicateTwo = mBinding.tvPointTwo
                setAnimationColor(viewIndicateTwo, R.color.gray_b8b6b6, R.color.blue_257ad1)

            }
        }
        mBinding.btnAddPre.setOnClickListener {
            // This reverses the next button: the pages slide back and the same two indicators fade
            // from blue back to gray.
            mBinding.firstPage.startAnimation(leftIn)
            mBinding.secondPage.startAnimation(rightOut)
            var viewIndicateOne = mBinding.viewLineOne
            setAnimationColor(viewIndicateOne, R.color.blue_257ad1, R.color.gray_b8b6b6)
            var viewIndicateTwo = mBinding.tvPointTwo
            setAnimationColor(viewIndicateTwo, R.color.blue_257ad1, R.color.gray_b8b6b6)
        }
        // The save button calls this listener directly rather than a view; it fades line two and
        // point three to blue to mark step three.
        val showSaved = View.OnClickListener {

            var viewIndicateOne = mBinding.viewLineTwo
            setAnimationColor(viewIndicateOne, R.color.gray_b8b6b6, R.color.blue_257ad1)
            var viewIndicateTwo = mBinding.tvPointThree
            setAnimationColor(viewIndicateTwo, R.color.gray_b8b6b6, R.color.blue_257ad1)
        }
        ViewUtils.setViewRound(mBinding.tvPointOne)
        ViewUtils.setViewRound(mBinding.tvPointTwo)
        ViewUtils.setViewRound(mBinding.tvPointThree)

        // Maps the checked button to a role constant; any other id leaves authInfo as it was.
        mBinding.rgAuth.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.rbtn_auth_distributor) {
                authInfo = ParamConstant.AUTH_DISTRIBUTOR
            } else if (checkedId == R.id.rbtn_auth_owner) {
                authInfo = ParamConstant.AUTH_OWNER
            } else if (checkedId == R.id.rbtn_auth_tourist) {
                authInfo = ParamConstant.AUTH_TOURIST
            }

        }
        
        // Sends "account,password,auth" as a control message
        mBinding.btnAddSave.setOnClickListener { 
            // Step three is marked before the fields are read and the message is sent.
            showSaved.onClick(it)
            var account = mBinding.etAddAccount.text.toString()
            var pwd = mBinding.etAddPwd.text.toString()
            // For example, account "admin" and password "123" give "admin,123," followed by
            // authInfo.
            var sendMsg = account + "," + pwd + "," + authInfo
            UDPUtils.sendControlMsg(UDPUtils.SEND_MSG_ACCOUNT,sendMsg)
        }
    }

    /**
     * Resolves both color resources, then interpolates between them as ARGB over 500 ms, setting
     * the view background on each frame so it ends on endColor. Each call starts a new animator.
     */
    private fun setAnimationColor(view: View, startColor: Int, endColor: Int) {
        val colorAnimator = ValueAnimator.ofObject(ArgbEvaluator.getInstance(), getColor(startColor), getColor(endColor))
        colorAnimator.duration = 500L
        colorAnimator.addUpdateListener { animator ->
            val color = animator.animatedValue as Int
            view.setBackgroundColor(color)
        }

        colorAnimator.start()
    }

    override fun needFullScreen(): Boolean {
        return false
    }

    override fun actionBarRightClick() {
    }
}
