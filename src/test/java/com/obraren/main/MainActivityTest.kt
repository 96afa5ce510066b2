/*
 * Robolectric tests of the main activity. They cover tab loading from the served list, the error
 * view and refresh, switching tabs by a new intent, pressing back twice to leave, the free-wifi
 * extra and the new-user pop, the interstitial ad's lifecycle, and forwarding of activity results.
 * Each launch builds MainActivity from the launcher intent and can set tabID before setup. The tab
 * helpers read the text views of the single MainTabFragment.
 */
package com.obraren.main

import android.app.Activity
import android.content.Intent
import android.net.wifi.WifiManager
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.ActivityResult
import com.obraren.app.StringDecoder
import com.obraren.business.module.innerplaque.PlaqueAdManager
import com.obraren.business.view.CommonErrorView
import com.obraren.main.fragment.MainTabFragment
import com.obraren.tool.utils.AppConfig
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.ActivityService
import unnamed.ServiceManager

class MainActivityTest : AppTest() {
    /**
     * Three tabs with values 1, 2 and 3, so tabID 2 means WiFi and 3 means Me.
     */
    private val tabs = """[{"value":1,"title":"Home"},{"value":2,"title":"WiFi"},{"value":3,"title":"Me"}]"""

    /**
     * tabID is set on the instance before setup, so onCreate already sees it. The extras block
     * edits the launcher intent.
     */
    private fun launch(tabID: Int = -1, extras: Intent.() -> Unit = {}) =
        Robolectric.buildActivity(MainActivity::class.java, launchIntent().apply(extras))
            .apply { get().tabID = tabID }.setup()

    /**
     * Null while there is no single tab fragment or while it has no view yet; selectedTab waits on
     * this.
     */
    private fun MainActivity.tabs() = supportFragmentManager.fragments.filterIsInstance<MainTabFragment>().singleOrNull()
        ?.view?.tree()?.filterIsInstance<TextView>()?.toList()

    private fun MainActivity.selectedTab(): CharSequence {
        waitUntil { tabs() != null }
        // single throws unless exactly one tab is selected.
        return tabs()!!.single { it.isSelected }.text
    }

    @Test
    fun launcherShowsServerTabsWithAskedOneSelected() {
        serve(tabs)
        // tabID 2 matches the tab with value 2, titled WiFi. Once loading finishes, the loading
        // view must be gone.
        val activity = launch(tabID = 2).get()
        assertEquals("WiFi", activity.selectedTab())
        assertEquals(listOf("Home", "WiFi", "Me"), activity.tabs()!!.map { it.text })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.common_loading_view).visibility)
    }

    @Test
    fun emptyTabListToastsAndShowsNoTabs() {
        // An empty list must produce a toast and add no tab fragment.
        serve("[]")
        val activity = launch().get()
        waitUntil { ShadowToast.shownToastCount() > 0 }
        assertTrue(ShadowToast.shownToastCount() > 0 && activity.supportFragmentManager.fragments.isEmpty())
    }

    @Test
    fun unreachableServerOffersRefresh() {
        // Nothing is served, so the connection fails. The test waits until a refresh button shows,
        // and the toast must name the connection exception.
        val decor = launch().get().window.decorView
        waitUntil { decor.tree().any { it is Button && it.isShown } }
        assertTrue(ShadowToast.getTextOfLatestToast().contains("ConnectException"))
        assertFalse(decor.findViewById<View>(R.id.common_loading_view).isShown)
    }

    @Test
    fun refreshShowsLoadingAndAsksAgain() {
        serve(tabs)
        // The first load must finish before refresh is clicked.
        val activity = launch().get()
        activity.selectedTab()
        val errorView = activity.window.decorView.tree().filterIsInstance<CommonErrorView>().single()
        errorView.tree().filterIsInstance<Button>().single().performClick()
        // Right after the click the error view shows loading with no button. Once it hides, the
        // server must have counted exactly two requests.
        assertTrue(errorView.isShown && errorView.tree().none { it is Button && it.isShown })
        waitUntil { !errorView.isShown }
        assertEquals(2, server!!.requestCount.get())
    }

    @Test
    fun newIntentSwitchesTab() {
        serve(tabs)
        val controller = launch()
        // With tabID left at -1 the first tab, Home, is selected. Setting tabID 3 before the new
        // intent moves the selection to Me.
        assertEquals("Home", controller.get().selectedTab())
        controller.get().tabID = 3
        assertEquals("Me", controller.newIntent(Intent()).get().selectedTab())
    }

    @Test
    fun secondBackWithinIntervalLeaves() {
        val activity = launch().get()
        val toasts = ShadowToast.shownToastCount()
        // The first back press only shows a toast; the second, right after, finishes the activity.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun freeWifiExtraConnectsElseNewUserPopShowsOnce() {
        val wifi = app.getSystemService(WifiManager::class.java)
        wifi.isWifiEnabled = false
        // With the switch on, the extra turns Wi-Fi on and no dialog appears. The key comes from
        // StringDecoder, as in the app.
        launch { putExtra(StringDecoder.decode(""), true) }
        assertTrue(wifi.isWifiEnabled && ShadowDialog.getShownDialogs().isEmpty())
        // With the switch off, two launches together show only one dialog, because the stored flag
        // suppresses the second. The finally block restores the global switch for other tests.
        AppConfig.freeWifiEnabled = false
        try {
            launch { putExtra(StringDecoder.decode(""), true) }
            launch()
        } finally {
            AppConfig.freeWifiEnabled = true
        }
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun interstitialShowsOnResumePausesAndGoesWithScreen() {
        val controller = launch()
        // Launching shows the ad. Pausing and resuming the screen toggle the manager's pause flag,
        // and destroying the screen destroys the ad and clears it.
        val ad = PlaqueAdManager.instance.ad!!
        assertTrue(ad.isShown)
        assertTrue(PlaqueAdManager.instance.run { controller.pause(); isPaused })
        assertFalse(PlaqueAdManager.instance.run { controller.resume(); isPaused })
        controller.pause().stop().destroy()
        assertTrue(ad.isDestroyed && PlaqueAdManager.instance.ad == null)
    }

    @Test
    fun activityResultReachesService() {
        val activity = launch().get()
        var result: ActivityResult? = null
        // The launch goes through the shared ActivityService from ServiceManager. The activity
        // receives the result and passes it on, so the callback sees the extra n=7.
        ServiceManager.getService(ActivityService::class.java).launch(Intent(Intent.ACTION_PICK)) { result = it }
        val started = shadowOf(activity).nextStartedActivity
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, Intent().putExtra("n", 7))
        assertEquals(7, result!!.data!!.getIntExtra("n", 0))
    }
}
