// Stand-in for the app's backend servers (every *.example host, which can't be had here), for the
// tests and the start. A plain HTTP server that the JVM's http proxy settings point at, and a TLS
// CONNECT tunnel for the https URL, both on this machine. Every answer is computed from the request
// and the JSON data files in its data folder (this folder by default).
package stubs.backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import java.io.File
import java.io.FileInputStream
import java.net.URLDecoder
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

class StubBackend(private val data: File = File("stubs/backend")) : Dispatcher() {
    private val http = MockWebServer()
    private val https = MockWebServer()

    fun start(): StubBackend {
        http.setDispatcher(this)
        http.start()
        https.useHttps(tlsContext().socketFactory, true)
        https.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = this@StubBackend.dispatch(request)
            override fun peek(): MockResponse = MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END)
        })
        https.start()
        System.setProperty("http.proxyHost", http.hostName)
        System.setProperty("http.proxyPort", http.port.toString())
        System.setProperty("https.proxyHost", https.hostName)
        System.setProperty("https.proxyPort", https.port.toString())
        return this
    }

    fun stop() {
        listOf("http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort").forEach { System.clearProperty(it) }
        http.shutdown()
        https.shutdown()
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        if (request.method == "CONNECT") return MockResponse()
        val target = request.path
        val url = HttpUrl.parse(if (target.startsWith("/")) "https://tunnel$target" else target)!!
        val path = url.encodedPath()
        return when {
            path.endsWith("/InternetGratis/Controller") -> controller(form(request.body.readUtf8()))
            path.endsWith("/android_news_app//api.php") -> news(url)
            path.endsWith("/web_4ginternet/api.php") -> recipes(url)
            path.endsWith("/apps/appwall/newappwall1.json") -> MockResponse().setBody(File(data, "appwall.json").readText())
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun controller(form: Map<String, String>): MockResponse {
        val reply = JsonObject()
        when (form["Action"]) {
            "listadoPaises" -> {
                reply.addProperty("status", "ok")
                reply.add("wildercs_app", read("paises.json"))
            }
            "listadoTutorialsXPais" -> {
                reply.addProperty("status", "ok")
                reply.add("wildercs_app", filter(read("tutoriales.json").asJsonArray, form["idPais"]) {
                    it.getAsJsonObject("pais").get("idpais").asString
                })
            }
            else -> reply.addProperty("status", "unknown action")
        }
        return json(reply)
    }

    private fun news(url: HttpUrl): MockResponse {
        val all = read("news.json").asJsonArray
        val selected = JsonArray()
        val nid = url.queryParameter("nid")
        if (nid != null) {
            selected.addAll(filter(all, nid) { it.get("nid").asString })
        } else {
            all.take(url.queryParameter("latest_news")!!.toInt()).forEach { selected.add(it) }
        }
        return json(JsonObject().apply { add("NewsApp", selected) })
    }

    private fun recipes(url: HttpUrl): MockResponse {
        val all = read("web_4ginternet.json").asJsonObject
        val subCategory = url.queryParameter("get_sub_cat")
        val recipe = url.queryParameter("get_recipe")
        val description = url.queryParameter("get_recipe_desc")
        val selected = when {
            subCategory != null -> filter(all.getAsJsonArray("sub_categories"), subCategory) { it.get("cid").asString }
            recipe != null -> filter(all.getAsJsonArray("recipes"), recipe) { it.get("sub_cat_id").asString }
            description != null -> filter(all.getAsJsonArray("recipes"), description) { it.get("recipe_id").asString }
            else -> all.getAsJsonArray("categories")
        }
        return json(JsonObject().apply { add("recipe", selected) })
    }

    private fun filter(rows: JsonArray, value: String?, key: (JsonObject) -> String) =
        JsonArray().apply { rows.filter { key(it.asJsonObject) == value }.forEach { add(it) } }

    private fun form(body: String): Map<String, String> = body.split("&").filter { it.contains("=") }.associate {
        val (name, value) = it.split("=", limit = 2)
        URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(value, "UTF-8")
    }

    private fun read(name: String): JsonElement = JsonParser().parse(File(data, name).readText())

    private fun json(body: JsonElement) = MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString())

    private fun tlsContext(): SSLContext {
        val keys = KeyStore.getInstance("JKS")
        FileInputStream(File("stubs/backend/stub.jks")).use { keys.load(it, "stubpass".toCharArray()) }
        val managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        managers.init(keys, "stubpass".toCharArray())
        return SSLContext.getInstance("TLS").apply { init(managers.keyManagers, null, null) }
    }
}
