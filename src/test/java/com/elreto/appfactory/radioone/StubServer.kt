package com.elreto.appfactory.radioone

import java.io.File
import java.net.Socket

// Starts the server stand-in of stubs/server on 127.0.0.1:8090 (the -Pstubs build points the app at it)
object StubServer {
    private var process: Process? = null

    fun start() {
        // A server already listening is reused, and process is left unchanged.
        if (isUp()) return
        process = ProcessBuilder("node", "server.js")
            .directory(File("stubs/server"))
            .redirectOutput(File("target/stub-server.log"))
            .redirectErrorStream(true)
            .start()
        // Polls up to 100 times at 100 ms, about 10 s, before failing.
        repeat(100) {
            if (isUp()) return
            Thread.sleep(100)
        }
        error("stub server did not start, see target/stub-server.log")
    }

    /**
     * Only a process started by this object is ended, and waitFor blocks until it has exited.
     */
    fun stop() {
        process?.destroy()
        process?.waitFor()
        process = null
    }

    private fun isUp() = try {
        Socket("127.0.0.1", 8090).close()
        true
    } catch (e: Exception) {
        false
    }
}
