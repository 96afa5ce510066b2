/*
 * Lazily creates and caches one instance per class through its no-argument constructor. The lock
 * on the map makes concurrent callers share that single instance.
 */
package unnamed

object ServiceManager {
    private val services = HashMap<Class<*>, Any>()

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getService(type: Class<T>): T = synchronized(services) {
        services.getOrPut(type) { type.getDeclaredConstructor().newInstance() } as T
    }
}
