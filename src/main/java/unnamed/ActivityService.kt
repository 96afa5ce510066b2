/*
 * Passes launches to a bound provider and hands the next result to the callback given with that
 * launch. Only one callback is held: a second launch before a result replaces the first. Each
 * result clears the callback, so a later result reaches nothing. Without a bound provider, launch
 * stores the callback but starts nothing.
 */
package unnamed

import android.content.Intent
import androidx.activity.result.ActivityResult

class ActivityService {
    private var provider: ActivityResultLauncherProvider? = null
    private var callback: ((ActivityResult?) -> Unit)? = null

    fun bind(provider: ActivityResultLauncherProvider) {
        this.provider = provider
    }

    fun launch(intent: Intent, callback: (ActivityResult?) -> Unit) {
        this.callback = callback
        provider?.getActivityResultLauncher()?.launch(intent)
    }

    fun onActivityResult(result: ActivityResult?) {
        callback?.invoke(result)
        callback = null
    }
}
