/*
 * Hosts the main screen by putting exactly one fragment into the container: the tab host built
 * from the view model's tab list when online, or a routed offline fragment when the network is
 * down. An empty tab list shows an error view instead, and its retry button re-runs the same
 * request. Activity results are registered in onCreate and forwarded to the ActivityService bound
 * in initData. Lifecycle callbacks drive the view model's interstitial ad, and each incoming
 * intent is checked for free-wifi connect or disconnect flags.
 */
package com.obraren.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.NetworkUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tools.base.activity.BaseBindActivity
import com.obraren.app.StringDecoder
import com.obraren.business.module.freewifi.FreeWifiManager
import com.obraren.business.service.newuser.NewUserProcess
import com.obraren.business.view.CommonErrorView
import com.obraren.main.databinding.MainLayoutActivityBinding
import com.obraren.main.fragment.MainTabFragment
import com.obraren.tool.utils.AppConfig
import com.obraren.tool.base.fragment.AbstractFragment
import com.obraren.toolutil.log.LogUtil
import java.lang.ref.WeakReference
import unnamed.ActivityResultLauncherProvider
import unnamed.ActivityService
import unnamed.AppInitializer
import unnamed.ServiceManager

@Route(path = "/main/main/MainActivity")
class MainActivity : BaseBindActivity<MainLayoutActivityBinding>(), ActivityResultCallback<ActivityResult>,
    ActivityResultLauncherProvider {
    /**
     * Assigned in onCreate after super.onCreate, so getActivityResultLauncher must not be called
     * before onCreate or it throws UninitializedPropertyAccessException.
     */
    private lateinit var mActivityResultLauncher: ActivityResultLauncher<Intent>
    private val mainViewModel: MainViewModel by viewModels<MainViewModel>()
    private var mErrorView: CommonErrorView? = null

    @JvmField
    @Autowired(name = "tabID")
    var tabID = -1 // 指定tab展示

    private var mFragmentList: List<AbstractFragment<*>>? = null
    private var mCurrentIndex = 0
    private var mainTabFragment: MainTabFragment? = null

    private var service: ActivityService? = null
    override fun initView() {

    }


    /**
     * 添加content
     *
     * @param fragment
     */
    private fun addFragment(fragment: Fragment?) {
        if (fragment == null) {
            return
        }
        // replace removes whatever fragment sits in the container, so the tab host and the offline
        // fragment never coexist; commitAllowingStateLoss lets this run even after state is saved,
        // at the cost of losing the transaction on restore.
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment)
            .setMaxLifecycle(fragment, Lifecycle.State.RESUMED).commitAllowingStateLoss()
    }

    private fun getCurrentFragment(): AbstractFragment<*>? {
        return getFragment(this.mCurrentIndex)
    }

    private fun getFragment(index: Int): AbstractFragment<*>? {
        // Any out-of-range index yields null rather than throwing, e.g. with three fragments index
        // 3 or -1 returns null.
        return if (mFragmentList == null || mFragmentList!!.isEmpty() || index < 0
            || index > mFragmentList!!.size - 1
        ) {
            null
        } else mFragmentList!![index]
    }

    override fun initData() {
        // Each non-empty emission builds a fresh MainTabFragment, replacing the previous one; an
        // empty list, which the view model posts on request failure, takes the error branch.
        mainViewModel.mainTabLiveData.observe(this) { mainTabEntities ->
            if (!mainTabEntities.isEmpty()) {
                // 创建tab
                mainTabFragment = MainTabFragment()
                val bundle = Bundle()
                bundle.putParcelableArrayList(MainTabFragment.tabListKey(), mainTabEntities)
                bundle.putInt(MainTabFragment.tabIdKey(), tabID)
                mainTabFragment?.setArguments(bundle)
                addFragment(mainTabFragment)
                // The loading view is hidden in both branches, so it stays up only until the first
                // result arrives.
                binding.loading.commonLoadingView.visibility = View.GONE
                hideErrorView()
            } else {
                inflateErrorView()
                binding.loading.commonLoadingView.visibility = View.GONE
                mErrorView?.showError()
            }
        }

        requestPage()

        checkFreeWiFi(getIntent())

        service = ServiceManager.getService(ActivityService::class.java)
        service?.bind(this)
    }

    private fun hideErrorView() {
        // Inflating first guarantees mErrorView exists before hide is called.
        inflateErrorView()
        binding.loading.commonLoadingView.visibility = View.GONE
        mErrorView?.hide()
    }

    private fun inflateErrorView() {
        // The null check matters because a ViewStub can only be inflated once; a second inflate
        // throws since the stub has left its parent.
        if (mErrorView == null) {
            mErrorView = binding.viewStubError.inflate() as CommonErrorView
            mErrorView?.setRefrshBtClickListner { v: View? ->
                mErrorView?.showLoading()
                requestPage()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }

    private fun requestPage() {
        if (NetworkUtils.isConnected()) {
            mainViewModel.reqModuleTab()
        } else {
            // The offline path skips the view model, so mainTabLiveData is not updated and the
            // fragment is put in the container directly.
            val offLineFragment =
                ARouter.getInstance().build(StringDecoder.decode(""))
                    .withString(StringDecoder.decode(""), StringDecoder.decode(""))
                    .navigation()
            addFragment(offLineFragment as Fragment)
            hideErrorView()
        }
    }

    public override fun onBackPressed() {
        // The first press, or one more than 1500 ms after the last, is consumed; only a quick
        // second press reaches super and closes the activity.
        if (mainViewModel.onBackPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration has to happen before the activity reaches STARTED, which is why it is done
        // here rather than lazily.
        mActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this)
        AppInitializer.init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called after super.onDestroy, so the ad manager is torn down once the activity itself is
        // destroyed.
        mainViewModel.destroyInnerPlaque()
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Uses the current tabID value to select a tab in the existing tab fragment rather than
        // rebuilding it.
        mainTabFragment?.switchTabByValue(tabID)
        checkFreeWiFi(intent)
    }

    override fun onActivityResult(result: ActivityResult?) {
        service?.onActivityResult(result)
    }

    override fun onResume() {
        super.onResume()
        mainViewModel.startInnerPlaque(this)
    }

    override fun onPause() {
        super.onPause()
        mainViewModel.pauseInnerPlaque()
    }


    private fun checkFreeWiFi(intent: Intent?) {
        // With free wifi disabled the flags are never read and the new-user popup is always
        // requested.
        if (!AppConfig.freeWifiEnabled) {
            NewUserProcess.getNewUserService().onShowNewUserPop(getIntent())
            return
        }
        // A null intent ends here with neither a wifi action nor the popup.
        if (intent == null) return
        val isToConnect = intent.getBooleanExtra(StringDecoder.decode(""), false)
        val isToDisconnect = intent.getBooleanExtra(StringDecoder.decode(""), false)
        LogUtil.i(StringDecoder.decode(""), StringDecoder.decode("") + isToConnect)
        // The manager gets a weak reference, so holding it does not keep a destroyed activity in
        // memory.
        val mainActivityWeakReference = WeakReference(this)
        // Connect wins if both flags are set; the popup is only requested when neither is.
        if (isToConnect) {
            FreeWifiManager.getInstance().connect(mainActivityWeakReference)
        } else if (isToDisconnect) {
            FreeWifiManager.getInstance().disconnect(mainActivityWeakReference)
        } else {
            NewUserProcess.getNewUserService().onShowNewUserPop(getIntent())
        }
    }

    override fun getBinding(inflater: LayoutInflater): MainLayoutActivityBinding {
        return MainLayoutActivityBinding.inflate(inflater)
    }

    override fun getActivityResultLauncher(): ActivityResultLauncher<Intent> {
        return mActivityResultLauncher
    }
}
