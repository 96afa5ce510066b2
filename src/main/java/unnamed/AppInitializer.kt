/*
 * Initializes the ad SDK with the stored application context once per process. Later calls return
 * at the flag.
 */
package unnamed

import com.obraren.sceneadsdk.core.SceneAdSdk
import com.obraren.toolutil.AppContextHolder

object AppInitializer {
    private var initialized = false

    fun init() {
        if (initialized) return
        // The flag is set before the SDK call, so if init throws it is not retried.
        initialized = true
        SceneAdSdk.init(AppContextHolder.getContext())
    }
}
