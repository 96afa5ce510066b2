/*
 * Robolectric tests for the other screens: NetManager's response check, the QR scan screen's
 * bitmap and back button, the debug overlay on MainActivity, and the debug URL screen. That screen
 * opens a typed or scanned URL in the web page activity and saves the typed one. assertOpensPage
 * follows the started intent into CommonWebViewActivity and checks that its WebView loaded the
 * expected URL.
 */
package com.obraren.main

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import com.king.zxing.CaptureActivity
import com.obraren.app.StringDecoder
import com.obraren.business.net.NetManager
import com.obraren.business.tools.qrcode.QrCodeScanActivity
import com.obraren.business.view.scan.CustomQrCodeScanView
import com.obraren.sceneadsdk.adcore.web.CommonWebViewActivity
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.tooldebug.debug.activity.DebugURLActivity
import com.obraren.tool.tooldebug.debug.view.DebugView
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ScreensTest : AppTest() {
    /**
     * Nothing has to listen at this URL, since Robolectric's WebView only records the URL it was
     * asked to load.
     */
    private val url = "http://127.0.0.1:18601/page"
    private var failures = 0
    /**
     * Counts onFailure calls, so the test can check which checks failed.
     */
    private val response = object : IResponse<Any>() {
        override fun onSuccess(entities: Any?) = Unit
        override fun onFailure(code: String?, msg: String?) { failures++ }
    }

    /**
     * A null intent lets Robolectric build a default one.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null) = Robolectric.buildActivity(type, intent).setup()

    private fun Activity.nextStarted() = shadowOf(this).nextStartedActivity

    private fun Activity.overlays() = window.decorView.tree().filterIsInstance<DebugView>().toList()

    private fun Activity.viewfinder() = findViewById<CustomQrCodeScanView>(R.id.zxing_viewfinder_view)

    private fun assertOpensPage(activity: Activity) {
        val started = activity.nextStarted()
        assertEquals(CommonWebViewActivity::class.java.name, started.component!!.className)
        val page = open(CommonWebViewActivity::class.java, started).get().window.decorView
        assertEquals(url, shadowOf(page.tree().filterIsInstance<WebView>().single()).lastLoadedUrl)
    }

    @Test
    fun validateResponseFailsOnlyEmptyListOrObject() {
        // An empty list and an empty map both fail and each calls onFailure once. A one-item list
        // passes, so the count ends at 2.
        assertFalse(NetManager.instance.validateResponse(mutableListOf<Any>(), response, "t"))
        assertFalse(NetManager.instance.validateResponse(emptyMap<String, Any>(), response, "t"))
        assertTrue(NetManager.instance.validateResponse(mutableListOf<Any>(1), response, "t"))
        assertEquals(2, failures)
    }

    @Test
    fun scanScreenShowsExtraBitmapAndBackCloses() {
        // Without the extra, the viewfinder has no bitmap.
        assertNull(open(QrCodeScanActivity::class.java).get().viewfinder().bitmap)
        // The extra carries a platform drawable id for the viewfinder to draw.
        val intent = Intent(app, QrCodeScanActivity::class.java).putExtra(StringDecoder.decode(""), android.R.drawable.ic_menu_camera)
        val controller = open(QrCodeScanActivity::class.java, intent)
        assertNotNull(controller.get().viewfinder().bitmap)
        // The screen goes through pause and resume before back is tapped, and the tap must finish
        // it.
        controller.pause().resume().get().findViewById<View>(R.id.ll_back).performClick()
        assertTrue(controller.get().isFinishing)
        controller.pause().stop().destroy()
    }

    @Test
    fun overlayOnResumedScreenOpensDebugToolsAndGoesOnPause() {
        // Startup providers run first, as in a fresh process, and then the resumed screen must
        // show exactly one overlay.
        startProviders()
        val controller = open(MainActivity::class.java)
        controller.get().overlays().single().performClick()
        assertEquals(DebugURLActivity::class.java.name, controller.get().nextStarted().component!!.className)
        // Once the screen is paused, the overlay must be gone.
        assertTrue(controller.pause().get().overlays().isEmpty())
    }

    @Test
    fun noOverlayWhenNotDebuggable() {
        // Clearing the debuggable bit before the providers run means they see a non-debuggable
        // app, so no overlay is expected.
        app.applicationInfo.flags = app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
        startProviders()
        assertTrue(open(MainActivity::class.java).get().overlays().isEmpty())
    }

    @Test
    fun confirmedUrlIsSavedShownAgainAndOpened() {
        val activity = open(DebugURLActivity::class.java).get()
        // The URL is padded with spaces. Reopening the screen must show it trimmed, so the screen
        // trims it and saves it.
        activity.findViewById<EditText>(R.id.edit_url).setText("  $url ")
        activity.findViewById<View>(R.id.btn_confirm).performClick()
        assertOpensPage(activity)
        assertEquals(url, open(DebugURLActivity::class.java).get().findViewById<EditText>(R.id.edit_url).text.toString())
    }

    @Test
    fun scannedUrlIsOpenedAndEmptyResultIgnored() {
        val activity = open(DebugURLActivity::class.java).get()
        // An empty scan result must start nothing. The real URL, scanned next, must open the page.
        for (scanned in listOf("", url)) {
            activity.findViewById<View>(R.id.btn_qrcode).performClick()
            val scan = activity.nextStarted()
            assertEquals(CaptureActivity::class.java.name, scan.component!!.className)
            shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, Intent().putExtra(StringDecoder.decode(""), scanned))
            if (scanned.isEmpty()) assertNull(activity.nextStarted())
        }
        assertOpensPage(activity)
    }
}
