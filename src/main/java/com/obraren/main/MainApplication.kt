/*
 * At process start, stores the application context in AppContextHolder, which SpUtils,
 * BucketManager and AppConfig read. It then initializes the utilcode and ARouter libraries.
 */
package com.obraren.main

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.obraren.toolutil.AppContextHolder

class MainApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        AppContextHolder.init(this)
        Utils.init(this)
        ARouter.init(this)
    }
}
