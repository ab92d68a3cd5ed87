/*
 * Robolectric tests of how screens and view models react to failed or unusable backend answers.
 * The first test points the JVM's HTTP and HTTPS proxy properties at a port with nothing
 * listening, then checks each screen's error view and spinner. The second makes the list requests
 * ask for another action and checks that the view models report an error without data. The third
 * serves an empty news list and non-JSON app-wall data.
 */
package com.zentelix.internetgratis

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import com.zentelix.internetgratis.activity.classic.home.Home
import com.zentelix.internetgratis.activity.classic.home.HomeViewModel
import com.zentelix.internetgratis.activity.classic2.CountryData
import com.zentelix.internetgratis.activity.classic2.OperTutorials
import com.zentelix.internetgratis.activity.indonesio.IndonesioDetailActivity
import com.zentelix.internetgratis.activity.indonesio.IndonesioDetailViewModel
import com.zentelix.internetgratis.di.Api
import com.zentelix.internetgratis.fragment.classic.home.FragmentHome
import com.zentelix.internetgratis.fragment.classic2.FragmentHome2
import com.zentelix.internetgratis.fragment.indonesio.IndonesioFragment
import com.zentelix.internetgratis.module.ServiceGenerator
import com.zentelix.internetgratis.viewmodel.classic.TutorialListViewModel
import com.zentelix.internetgratis.views.Detail2
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import renberel.com.extras.moreapss.MoreApps
import renberel.com.macarfi.ui.viewmodel.ViewModelState
import stubs.backend.StubBackend
import java.nio.file.Files
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ErrorPathsTest {

    /**
     * Passes waitFor a check that the view with id error in this tree has become VISIBLE.
     */
    private fun errorShown(root: View) = waitFor("the error view") { root.findViewById<View>(R.id.error).visibility == View.VISIBLE }

    /**
     * decorView is the window's root, so lookups from it reach the whole activity layout.
     */
    private fun root(activity: Activity) = activity.window.decorView

    @Test
    fun aFailedRequestShowsTheErrorAndDropsTheSpinner() {
        // Starting and then shutting down the server leaves a host and port that refuse
        // connections, so every proxied request fails.
        val closed = MockWebServer().apply { start(); shutdown() }
        listOf("http", "https").forEach {
            System.setProperty("$it.proxyHost", closed.hostName)
            System.setProperty("$it.proxyPort", closed.port.toString())
        }
        Locale.setDefault(Locale("es"))
        // With a Spanish default locale, Home hosts exactly one FragmentHome2, which single()
        // insists on.
        val page = open(Home::class.java).supportFragmentManager.fragments.filterIsInstance<FragmentHome2>().single()
        errorShown(page.view!!)
        // After the failure, the spinner must be INVISIBLE, not GONE and not still VISIBLE.
        assertEquals(View.INVISIBLE, page.view!!.findViewById<View>(R.id.progressBar2).visibility)

        for (screen in listOf(CountryData::class.java, OperTutorials::class.java, Detail2::class.java)) {
            errorShown(root(open(screen, Intent().putExtra("x", "1"))))
            // The screen's latest dialog must be closed once the error shows.
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
        }

        val news = open(IndonesioDetailActivity::class.java, Intent().putExtra("url", "http://s3.newsapp.example/android_news_app//api.php?nid=101"))
        // For the news detail, only the spinner going away is checked.
        waitFor("the spinner to go") { news.findViewById<View>(R.id.progressBar).visibility == View.INVISIBLE }

        val classic = hosted(FragmentHome())
        errorShown(classic.view!!)
        assertEquals(View.INVISIBLE, classic.view!!.findViewById<View>(R.id.progressBar).visibility)
        // Clears the proxy properties so later tests in the same JVM connect directly.
        listOf("http", "https").forEach { System.clearProperty("$it.proxyHost"); System.clearProperty("$it.proxyPort") }
    }

    @Test
    fun aStatusOtherThanOkIsAnError() {
        val backend = StubBackend().start()
        val real = ServiceGenerator.createService(Api::class.java)
        // Delegates to the real Api except for the two list calls, which keep their URL but send
        // "otraAccion" in place of the listing action.
        val otherAction = object : Api by real {
            override fun getClasicPaises(url: String, listado: String) = real.getClasicPaises(url, "otraAccion")
            override fun getClassicTutorialPais(url: String, listado: String, idPais: String) =
                real.getClassicTutorialPais(url, "otraAccion", idPais)
        }
        val home = HomeViewModel(otherAction)
        home.getClassicPaises()
        waitFor("the error") { home.status_paises.value is ViewModelState.ViewModelStateError }
        // The error leaves paises_data unset, so no partial list is published.
        assertNull(home.paises_data.value)

        val tutorials = TutorialListViewModel(otherAction)
        tutorials.getTutorials("1")
        waitFor("the error") { tutorials.status.value is ViewModelState.ViewModelStateError }
        assertNull(tutorials.data.value)
        backend.stop()
    }

    @Test
    fun anEmptyNewsListOrAnInvalidAppWallShowNothing() {
        val data = Files.createTempDirectory("backend").toFile()
        // StubBackend(data) is given this directory, which holds an empty news array and HTML
        // where the app-wall JSON belongs.
        data.resolve("news.json").writeText("[]")
        data.resolve("appwall.json").writeText("<html>no es JSON</html>")
        val backend = StubBackend(data).start()

        Locale.setDefault(Locale("in"))
        val page = open(Home::class.java).supportFragmentManager.fragments.filterIsInstance<IndonesioFragment>().single()
        errorShown(page.view!!)
        // An empty news list counts as an error: the error view shows and no adapter is set.
        assertNull(page.view!!.findViewById<RecyclerView>(R.id.rvCategories).adapter)

        val detail = IndonesioDetailViewModel(ServiceGenerator.createService(Api::class.java))
        detail.load("http://s3.newsapp.example/android_news_app//api.php?nid=101")
        waitFor("the error") { detail.status.value is ViewModelState.ViewModelStateError }

        val wall = open(MoreApps::class.java)
        // settle lets the app-wall fetch finish before the missing adapter is checked.
        settle()
        assertNull(wall.findViewById<RecyclerView>(R.id.rvApps).adapter)
        backend.stop()
    }
}
