/*
 * Shorthand that returns the application context stored in AppContextHolder.
 */
package unnamed

import android.content.Context
import com.obraren.toolutil.AppContextHolder

object ContextHolder {
    fun get(): Context = AppContextHolder.getContext()
}
