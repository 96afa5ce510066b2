/*
 * Thin wrappers over Toast. makeText only builds a toast, while showMessage builds and shows a
 * short one. A null message is passed through to Toast.
 */
package unnamed

import android.content.Context
import android.widget.Toast

object ToastUtils {
    fun makeText(context: Context, text: CharSequence?, duration: Int): Toast = Toast.makeText(context, text, duration)

    fun showMessage(context: Context, msg: String?) = makeText(context, msg, Toast.LENGTH_SHORT).show()
}
