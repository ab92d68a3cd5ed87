/*
 * Checks each service interface built by ServiceGenerator against a MockWebServer set as the JVM's
 * HTTP proxy, so requests for any http host reach it. Each call queues one canned reply, makes the
 * request, then compares the recorded request line and form body and reads one field of the parsed
 * reply. Through a proxy the request line carries the full URL, host included, so the test sees
 * the exact address each method built.
 */
package com.zentelix.internetgratis

import com.zentelix.internetgratis.activity.classic.home.BASE_CLASSIC_PAISES
import com.zentelix.internetgratis.activity.classic.home.BASE_INDONESIO
import com.zentelix.internetgratis.di.Api
import com.zentelix.internetgratis.module.ServiceGenerator
import com.zentelix.internetgratis.module.interfaces.IApps
import com.zentelix.internetgratis.module.interfaces.Ivideos
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import renberel.com.extras.moreapss.More

/** Each service call, made through ServiceGenerator, against a server that records what reaches it. */
@RunWith(RobolectricTestRunner::class)
class ServicesTest {
    /**
     * Set up while JUnit builds the test instance, which it does anew for each test method, so the
     * proxy is in place before any service is called.
     */
    private val server = MockWebServer().apply {
        start()
        System.setProperty("http.proxyHost", hostName)
        System.setProperty("http.proxyPort", port.toString())
    }

    @After
    fun stop() {
        // Cleared before shutdown so later tests in the same JVM do not send their requests to a
        // server that is gone.
        System.clearProperty("http.proxyHost")
        System.clearProperty("http.proxyPort")
        server.shutdown()
    }

    /**
     * Replies go out in queued order, one per call, so calls run one at a time; takeRequest waits
     * for the request that make sent, and would wait without end if none was sent.
     */
    private fun <T> call(reply: String, request: String, body: String = "", make: () -> T): T {
        server.enqueue(MockResponse().setBody(reply))
        val result = make()
        val recorded = server.takeRequest()
        assertEquals(request, recorded.requestLine)
        assertEquals(body, recorded.body.readUtf8())
        return result
    }

    @Test
    fun eachCallReachesItsUrlWithItsFieldsAndParsesTheReply() {
        val api = ServiceGenerator.createService(Api::class.java)
        val paises = call("""{"status":"ok","wildercs_app":[{"idpais":"4","nombrepais":"Perú"}]}""",
            "POST http://api.example/InternetGratis/Controller HTTP/1.1", "Action=listadoPaises") {
            api.getClasicPaises(BASE_CLASSIC_PAISES).blockingFirst()
        }
        assertEquals("Perú", paises.wildercsApp!![0].nombrepais)
        // Form fields are compared as one string, so their order, Action then idPais, matters.
        val tutorials = call("""{"status":"ok","wildercs_app":[{"idtuto":9,"pais":{"idpais":4}}]}""",
            "POST http://api.example/InternetGratis/Controller HTTP/1.1", "Action=listadoTutorialsXPais&idPais=4") {
            api.getClassicTutorialPais(BASE_CLASSIC_PAISES, idPais = "4").blockingFirst()
        }
        assertEquals(4, tutorials.wildercsApp[0].pais.idpais)
        // The doubled slash in the path reaches the server as written.
        assertEquals("5", call("""{"NewsApp":[{"nid":"5"}]}""", "GET http://news.example/android_news_app//api.php?latest_news=70 HTTP/1.1") {
            api.getIndonesio(BASE_INDONESIO).blockingFirst()
        }.newsApp[0].nid)
        assertEquals("d", call("""{"NewsApp":[{"news_description":"d"}]}""", "GET http://news.example/a?nid=5 HTTP/1.1") {
            api.getIndonesioDetail("http://news.example/a?nid=5").blockingFirst()
        }.newsApp[0].newsDescription)
        assertEquals("[]", call("[]", "GET http://appwall.example/apps/appwall/newappwall1.json HTTP/1.1") {
            api.getApp().blockingFirst().string()
        })

        val apps = ServiceGenerator.createService(IApps::class.java)
        assertEquals("Chile", call("""{"recipe":[{"cid":"3","category_name":"Chile"}]}""", "GET http://c.example/api.php HTTP/1.1") {
            apps.getCoutry("http://c.example/api.php").blockingFirst()
        }.recipe[0].categoryName)
        // The ids chain 3, 31, 311, each answer's id becoming the next call's get_sub_cat,
        // get_recipe or get_recipe_desc parameter on the same URL.
        assertEquals("31", call("""{"recipe":[{"sub_cat_id":"31"}]}""", "GET http://c.example/api.php?get_sub_cat=3 HTTP/1.1") {
            apps.getCoutryData("http://c.example/api.php", "3").blockingFirst()
        }.recipe!![0].subCatId)
        assertEquals("311", call("""{"recipe":[{"recipe_id":"311"}]}""", "GET http://c.example/api.php?get_recipe=31 HTTP/1.1") {
            apps.getOperData("http://c.example/api.php", "31").blockingFirst()
        }.recipe[0].recipeId)
        assertEquals("i", call("""{"recipe":[{"recipe_ingredients":"i"}]}""", "GET http://c.example/api.php?get_recipe_desc=311 HTTP/1.1") {
            apps.getOperDet("http://c.example/api.php", "311").blockingFirst()
        }.recipe[0].ingred)
        // getApps returns a call run at once with execute, not an observable, and its body is read
        // as raw text.
        assertEquals("a", call("a", "GET http://c.example/apps HTTP/1.1") { apps.getApps("http://c.example/apps").execute().body()!!.string() })

        assertEquals(listOf("v"), call("""["v"]""", "GET http://v.example/videos HTTP/1.1") {
            ServiceGenerator.createService(Ivideos::class.java).getVideos("http://v.example/videos").execute().body()
        })
        assertEquals("[]", call("[]", "GET ${More.JSON_URL} HTTP/1.1") {
            ServiceGenerator.createService(renberel.com.extras.moreapss.Api::class.java).getApp(More.JSON_URL).execute().body()!!.string()
        })
    }
}
