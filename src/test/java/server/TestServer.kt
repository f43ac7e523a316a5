package server

import android.content.Context
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.nio.file.Files

/** Starts the stub server on a free port over a fresh copy of stubs/server/data and points the app at it. */
fun startStubServer(): StubServer {
    val data = Files.createTempDirectory("stub-data")
    File("stubs/server/data").copyRecursively(data.toFile())
    val server = StubServer(0, data).start()
    RuntimeEnvironment.getApplication()
        .getSharedPreferences("app_config", Context.MODE_PRIVATE).edit()
        .putString("base_url", "http://127.0.0.1:${server.port()}/").commit()
    return server
}

/** The stub server around each test. */
class StubServerRule : org.junit.rules.ExternalResource() {
    lateinit var server: StubServer
    override fun before() {
        server = startStubServer()
    }

    override fun after() = server.stop()
}
