/*
 * Shared Robolectric base for the app tests. It starts a local HTTP server that answers the tab
 * path with the given JSON on the host the app itself computes. It resets and runs the androidx
 * startup provider the way a fresh process would, and it pumps the main looper until a condition
 * holds. AppStart reuses these helpers to launch the launcher activity and print the visible
 * screen.
 */
package com.obraren.main

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.startup.InitializationProvider
import com.obraren.tool.network.NetworkUtils2
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import server.AppServer
import unnamed.TabApi
import java.io.File

@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    /**
     * A getter, so each access returns the current test's application.
     */
    protected val app get() = RuntimeEnvironment.getApplication()
    protected var server: AppServer? = null

    protected fun serve(json: String) {
        // The server binds the host that NetworkUtils2 picks for this app, so the app's requests
        // reach it. The tab path is the one TabApi uses.
        server = AppServer(NetworkUtils2.getDefaultHost(app)).serve(TabApi.MODULE_TAB_PATH, json).start()
    }

    @After
    fun stopServer() {
        // Stopping after every test frees the address so the next test can bind it again.
        server?.stop()
    }

    /**
     * The !! fails the test when the manifest declares no launcher activity.
     */
    protected fun launchIntent() = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /** The host's part for the manifest's startup provider; a new process has nothing initialized. */
    protected fun startProviders() {
        // Clears the static AppInitializer singleton so the manifest's initializers run again,
        // even though an earlier test in the same JVM already ran them.
        androidx.startup.AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // Creating the provider runs its onCreate, which starts the initializers declared in the
        // manifest. The authority must match the one the manifest declares.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.obraren.main.androidx-startup")
    }

    protected fun waitUntil(done: () -> Boolean) {
        // Caps the wait at 10 seconds. On timeout it returns quietly, and the caller's assertions
        // then report the failure.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // Runs main-thread tasks posted from network callbacks so their effects become
            // visible.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Walks the view and all of its descendants, parents before children.
     */
    protected fun View.tree(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.tree() } ?: emptySequence())
}

/** The app's start, not a test: `mvn -q test -Dtest=AppStart` prints what the main screen shows. */
class AppStart : AppTest() {
    @Test
    fun start() {
        // The path is relative to the working directory the test runs in.
        serve(File("stubs/server/tabs.json").readText())
        startProviders()
        // Resolves the launcher activity named in the manifest and requires it to be a
        // MainActivity subclass.
        val launcher = Class.forName(launchIntent().component!!.className).asSubclass(MainActivity::class.java)
        val activity = Robolectric.buildActivity(launcher, launchIntent()).setup().get()
        // Stops waiting once a fragment has a view, which is the success path, or once a toast
        // appears, which is the error path.
        waitUntil { activity.supportFragmentManager.fragments.any { it.view != null } || ShadowToast.getLatestToast() != null }
        println("Screen: ${activity.localClassName}")
        // Only views that are actually shown are printed, with their text and selection state.
        for (view in activity.window.decorView.tree().filter { it.isShown }) {
            println("  ${view.javaClass.simpleName} ${(view as? TextView)?.text ?: ""}${if (view.isSelected) " (selected)" else ""}")
        }
        ShadowAlertDialog.getLatestAlertDialog()?.let { println("Dialog: ${shadowOf(it).message}") }
        ShadowToast.getLatestToast()?.let { println("Toast: ${ShadowToast.getTextOfLatestToast()}") }
    }
}
