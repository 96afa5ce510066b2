/*
 * Activity names listed for interception: one simple class name and one fully qualified name.
 */
package unnamed

object InterceptConfig {
    val interceptActivities = listOf("DebugURLActivity", "com.king.zxing.CaptureActivity")
}
