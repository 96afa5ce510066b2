/*
 * Loads the main tab list into mainTabLiveData, turning failures into a toast plus an empty list,
 * tracks the timing for press-back-twice-to-exit, and wraps the interstitial ad manager's
 * lifecycle. Because it lives as long as the activity's view model store, the last back-press time
 * and the ad init flag survive configuration changes.
 */
package com.obraren.main

import android.app.Activity
import android.widget.Toast
import com.blankj.utilcode.util.Utils
import com.obraren.app.StringDecoder
import com.obraren.business.module.innerplaque.PlaqueAdManager
import com.obraren.main.tab.bean.MainTabBean
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils
import com.obraren.tool.base.live.Live
import com.obraren.tool.base.viewmodel.AbstractViewModel
import com.obraren.tool.network.response.IResponse
import unnamed.ContextHolder
import unnamed.TabApi
import unnamed.ToastUtils

class MainViewModel : AbstractViewModel() {
    private var mLastBackPressTime: Long = 0

    /**
     * Milliseconds; a second back press at most this long after the first lets the activity exit.
     */
    private val QUIT_CLICK_DURATION = 1500 // 连点间隔

    var mainTabLiveData = Live<ArrayList<MainTabBean>>()

    fun reqModuleTab() {
        TabApi.requestModuleTab(object : IResponse<ArrayList<MainTabBean>>() {
            public override fun onSuccess(
                entities: ArrayList<MainTabBean>?
            ) {
                // Posting from the UI thread keeps delivery to observers on the main thread.
                ThreadUtils.runInUIThread {
                    mainTabLiveData.postValue(
                        entities
                    )
                }
            }

            public override fun onFailure(code: String?, msg: String?) {
                ToastUtils.showMessage(Utils.getApp(), msg)
                // An empty list is the failure signal the activity's observer turns into the error
                // view.
                mainTabLiveData.postValue(ArrayList())
            }
        })
    }

    /**
     * 是否退出
     *
     * @return true 消费事件
     */
    fun onBackPress(): Boolean {
        // Example: a press at 10000 ms records the time and is consumed; one at 11000 ms (gap 1000
        // ≤ 1500) returns false; one at 12000 ms (gap 2000) restarts the window with another
        // toast.
        if (mLastBackPressTime == 0L || (System.currentTimeMillis() - mLastBackPressTime) > QUIT_CLICK_DURATION) {
            mLastBackPressTime = System.currentTimeMillis()
            ToastUtils.makeText(ContextHolder.get(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
            return true
        }
        return false
    }

    /**
     * Guards against re-initialising the ad manager on each resume.
     */
    private var isInitPlaque = false

    /**
     * 插屏预加载
     */
    fun startInnerPlaque(activity: Activity) {
        // The first call initialises and preloads the interstitial; later calls only resume it.
        if (!isInitPlaque) {
            isInitPlaque = true
            PlaqueAdManager.instance.initPlaque()
            PlaqueAdManager.instance.loadPlaque()
        } else {
            PlaqueAdManager.instance.resume()
        }
        // Show is requested on every resume, not just the first.
        PlaqueAdManager.instance.show(activity)
    }

    fun pauseInnerPlaque() {
        PlaqueAdManager.instance.pause()
    }

    fun destroyInnerPlaque() {
        PlaqueAdManager.instance.destroy()
    }
}
