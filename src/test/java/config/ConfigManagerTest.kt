package config

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.orhanobut.hawk.Hawk
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.InetSocketAddress
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConfigManagerTest {
    private val builtInTabs = "[{\"name\":\"我们\"}]"
    private var server: HttpServer? = null
    private var query: String? = null

    @Before
    fun setUp() {
        Hawk.init(ApplicationProvider.getApplicationContext()).build()
        ConfigStore.instance.value = ""
    }

    @After
    fun tearDown() {
        server?.stop(0)
    }

    private fun serve(body: String): String {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/api/getallconfig.ashx") { exchange ->
            query = exchange.requestURI.query
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        http.start()
        server = http
        return "http://127.0.0.1:${http.address.port}/api/getallconfig.ashx"
    }

    private fun closedUrl(): String {
        val port = ServerSocket(0).use { it.localPort }
        return "http://127.0.0.1:$port/api/getallconfig.ashx"
    }

    @Test
    fun remoteEntriesWinAndEverythingElseFallsBackToTheBuiltInDefaults() {
        val manager = ConfigManager.create("android-dailykiss", "1020040")

        // No config server: the built-in defaults apply.
        Hawk.put(ConfigManager.CONFIG_URL, closedUrl())
        manager.refresh().get()
        assertEquals(builtInTabs, manager.getStringOr("Tab_Cfg", builtInTabs))
        assertNull(manager.getJsonObject("Parameter_Map"))

        Hawk.put(ConfigManager.CONFIG_URL, serve(
            "{\"status\":200,\"msg\":\"ok\",\"data\":{\"Tab_Cfg\":\"[{\\\"name\\\":\\\"小屋\\\"}]\"," +
                "\"Parameter_Map\":{\"showPet\":false},\"VIP_Alert_Cfg\":\"{\\\"alertType\\\":1}\"}}"))
        manager.refresh().get()
        assertEquals("name=android-dailykiss&version=1020040", query)
        assertEquals("[{\"name\":\"小屋\"}]", manager.getStringOr("Tab_Cfg", builtInTabs))
        assertFalse(manager.getJsonObject("Parameter_Map")!!.getBooleanValue("showPet"))
        assertEquals(1, manager.getJsonObject("VIP_Alert_Cfg")!!.getIntValue("alertType"))
        // Entries the server does not send keep the caller's default.
        assertEquals("{}", manager.getStringOr("HeatPlanFAQ", "{}"))
        assertNull(manager.getJsonObjectOr("Vip_Privilege_Ids", ""))

        // A failed fetch keeps the config fetched last.
        server?.stop(0)
        server = null
        Hawk.put(ConfigManager.CONFIG_URL, closedUrl())
        manager.refresh().get()
        assertEquals("[{\"name\":\"小屋\"}]", manager.getStringOr("Tab_Cfg", builtInTabs))
    }
}
