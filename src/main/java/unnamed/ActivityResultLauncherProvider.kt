/*
 * Supplies a launcher for intents whose activity result the implementer receives, so
 * ActivityService can start activities without owning one.
 */
package unnamed

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

interface ActivityResultLauncherProvider {
    fun getActivityResultLauncher(): ActivityResultLauncher<Intent>
}
