package com.elreto.appfactory.radioone

import com.sun.net.httpserver.HttpServer
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.ServerSocket
import java.net.URL
import java.util.concurrent.Executors
import org.junit.Assert.assertTrue

// Changes the way between the app and the stub server, not the app: its HTTP calls go through a proxy that is
// either not there (the server is down) or passes them on with their URL or X-Parse-Application-Id changed.
object Network {
    /**
     * Takes a free port and closes it at once, so the proxy points where nothing listens and every
     * call fails to connect.
     */
    fun <T> down(block: () -> T): T = via(ServerSocket(0).use { it.localPort }, block)

    fun <T> changed(url: (String) -> String = { it }, appId: (String) -> String = { it }, block: () -> T): T {
        val proxy = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        proxy.executor = Executors.newCachedThreadPool()
        proxy.createContext("/") { exchange ->
            val call = URL(url(exchange.requestURI.toString())).openConnection(Proxy.NO_PROXY) as HttpURLConnection
            // A missing header is passed to appId as an empty string.
            call.setRequestProperty("X-Parse-Application-Id", appId(exchange.requestHeaders.getFirst("X-Parse-Application-Id") ?: ""))
            // HttpURLConnection throws from inputStream on 400 and above, so error bodies come
            // from errorStream.
            val body = (if (call.responseCode >= 400) call.errorStream else call.inputStream).readBytes()
            // Only status and body are passed back; the server's response headers are dropped.
            exchange.sendResponseHeaders(call.responseCode, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        proxy.start()
        try {
            return via(proxy.address.port, block)
        } finally {
            proxy.stop(0)
        }
    }

    private fun <T> via(port: Int, block: () -> T): T {
        val direct = ProxySelector.getDefault()
        ProxySelector.setDefault(ProxySelector.of(InetSocketAddress("127.0.0.1", port)))
        try {
            return block()
        } finally {
            // Restored even when block throws, so later tests connect directly.
            ProxySelector.setDefault(direct)
        }
    }

    // Runs the main looper while the app's calls come back, until check holds (at most 30 s)
    fun await(check: () -> Boolean) {
        repeat(300) {
            if (check()) return
            Thread.sleep(100)
            Phone.idle()
        }
        assertTrue(check())
    }
}
