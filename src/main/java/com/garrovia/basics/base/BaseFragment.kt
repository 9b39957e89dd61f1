/*
 * A base fragment that inflates its ViewBinding by reflection in onCreateView, then calls initView
 * and initData from onViewCreated. The onFragmentVisible callback fires from setUserVisibleHint
 * once the view exists, and from onResume and onStop while the hint is true. Loading and toast
 * helpers work the same way as in BaseActivity.
 */
package com.garrovia.basics.base

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.garrovia.basics.dialog.LoadingDialog
import com.garrovia.basics.ext.saveAsUnChecked
import com.garrovia.basics.widget.TipsToast
import java.lang.reflect.ParameterizedType

abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    lateinit var mBinding: VB
    /**
     * Set in onViewCreated, so hint changes that arrive before the view exists trigger no
     * callback.
     */
    private var mIsViewCreate = false

    private var TAG = this.javaClass.simpleName
    /**
     * requireContext throws when the fragment is detached, so the dialog must first be used while
     * it is attached.
     */
    private val loadingDialog by lazy { LoadingDialog.Builder(requireContext()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return getContentView(inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mIsViewCreate = true
        initView(view, savedInstanceState)
        initData()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (mIsViewCreate) {
            this.onFragmentVisible(isVisibleToUser)
        }
    }

    override fun onResume() {
        super.onResume()
        // Resuming counts as becoming visible only when the hint is true; onStop reports hidden
        // under the same test.
        if (userVisibleHint) {
            this.onFragmentVisible(true)
        }
    }

    override fun onStop() {
        super.onStop()
        if (userVisibleHint) {
            this.onFragmentVisible(false)
        }
    }

    /**
     * The default only logs. Overrides receive true on resume or a true hint, and false on stop or
     * a false hint.
     */
    open fun onFragmentVisible(isVisibleToUser: Boolean) {
        Log.w(TAG, "onFragmentVisible-$TAG-isVisibleToUser:$isVisibleToUser")
    }

    abstract fun initData()

    abstract fun initView(view: View, savedInstanceState: Bundle?)

    // 通过泛型参数反射调用 ViewBinding 的 inflate 方法
    private fun getContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        // As in BaseActivity, the concrete fragment must directly extend
        // BaseFragment<SomeBinding>. The root is returned without being attached to container.
        mBinding =
            (this.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0].saveAsUnChecked<Class<VB>>()
                .getDeclaredMethod("inflate", LayoutInflater::class.java)
                .invoke(this, layoutInflater).saveAsUnChecked<VB>()
        return mBinding.root
    }

    fun showLoading(msg: String) {
        loadingDialog.showLoading(msg)
    }

    fun dismissLoading() {
        loadingDialog.dismissLoading()
    }

    fun showToast(msg: String) {
        TipsToast.showTips(msg)
    }

    fun showSuccessToast(msg: String) {
        TipsToast.showSuccessTips(msg)
    }

    fun showFailToast(msg: String) {
        TipsToast.showFailedTips(msg)
    }

    fun showWarningToast(msg: String) {
        TipsToast.showWarningTips(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
