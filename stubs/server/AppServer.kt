// Stand-in for the app's server: an HTTP server on this machine's host setting that answers a path
// with the JSON body its caller gives it (the start gives it stubs/server/tabs.json).
package server

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URI
import java.util.concurrent.atomic.AtomicInteger

class AppServer(host: String) {
    private val uri = URI(host)
    private val server = HttpServer.create(InetSocketAddress(uri.host, uri.port), 0)
    val requestCount = AtomicInteger()

    fun serve(path: String, json: String) = apply {
        server.createContext(path) { exchange ->
            requestCount.incrementAndGet()
            val body = json.toByteArray()
            exchange.responseHeaders.add("Connection", "close")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)
}
