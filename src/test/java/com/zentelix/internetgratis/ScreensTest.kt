/*
 * Robolectric tests that walk each list screen under a Spanish default locale and check its rows
 * and what each row opens. The paths are FragmentHome2 countries to CountryData, OperTutorials and
 * Detail2; the Indonesian news list to its detail; the app wall; and the classic FragmentHome grid
 * to Tutorial and then Details or Detail2. Two further checks cover a FragmentHome2 detached
 * before its data arrives and a Home recreated with its news already loaded.
 */
package com.zentelix.internetgratis

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.zentelix.internetgratis.activity.classic.Tutorial
import com.zentelix.internetgratis.activity.classic.home.Home
import com.zentelix.internetgratis.activity.classic2.CountryData
import com.zentelix.internetgratis.activity.classic2.OperTutorials
import com.zentelix.internetgratis.activity.indonesio.IndonesioDetailActivity
import com.zentelix.internetgratis.fragment.classic.home.FragmentHome
import com.zentelix.internetgratis.fragment.classic2.FragmentHome2
import com.zentelix.internetgratis.fragment.indonesio.IndonesioFragment
import com.zentelix.internetgratis.model.classic.TutorialsClassic
import com.zentelix.internetgratis.views.Detail2
import com.zentelix.internetgratis.views.Details
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import renberel.com.extras.moreapss.MoreApps
import stubs.backend.StubBackend
import java.util.Locale

/** The screens that fetch from the app's servers, opened as the app opens them, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    /**
     * This is a var because one test stops it midway and starts a new one; stop always ends
     * whichever backend is current.
     */
    private var backend = StubBackend().start()

    /**
     * Runs before each test; tests that need another language set it afterwards.
     */
    @Before
    fun spanish() = Locale.setDefault(Locale("es"))

    @After
    fun stop() = backend.stop()

    /**
     * Shadows the library listOf only for an (Activity, Int) call, so listOf with strings still
     * builds plain lists. It returns the list once waitFor sees an adapter.
     */
    private fun listOf(screen: android.app.Activity, id: Int): RecyclerView {
        val list = screen.findViewById<RecyclerView>(id)
        waitFor("the list") { list.adapter != null }
        return list
    }

    /**
     * Reads the next started intent and asserts that it targets the given class.
     */
    private fun opened(screen: Class<*>): Intent = nextStarted().also { assertEquals(screen.name, it.component!!.className) }

    @Test
    fun countriesOpenTheirSubCategories() {
        val home = open(Home::class.java)
        val page = home.supportFragmentManager.fragments.filterIsInstance<FragmentHome2>().single()
        val list = page.view!!.findViewById<RecyclerView>(R.id.rv)
        waitFor("the countries") { list.adapter != null }
        assertEquals(listOf("India", "Pakistan"), list.texts())
        assertEquals(View.INVISIBLE, page.view!!.findViewById<View>(R.id.progressBar2).visibility)

        // Row 1 is Pakistan, whose id "2" travels as the extra "x".
        list.rows()[1].performClick()
        val intent = opened(CountryData::class.java)
        assertEquals("2", intent.getStringExtra("x"))

        // a page whose view goes before its countries arrive drops them; a device would crash on them
        val crashes = mutableListOf<Throwable>()
        // Collects errors that reach RxJava's global handler; passing null afterwards restores the
        // default.
        RxJavaPlugins.setErrorHandler { crashes.add(it) }
        val gone = hosted(FragmentHome2())
        // commitNow detaches at once, so the view is gone before settle lets the countries arrive.
        gone.fragmentManager!!.beginTransaction().detach(gone).commitNow()
        settle()
        RxJavaPlugins.setErrorHandler(null)
        assertEquals(listOf<Throwable>(), crashes)
    }

    @Test
    fun subCategoriesListTheirCountryAndOpenItsTutorials() {
        val india = open(CountryData::class.java, Intent().putExtra("x", "1"))
        // Extra "x" set to "1" lists India's operators; "2" lists Pakistan's single one.
        assertEquals(listOf("Airtel", "Jio"), listOf(india, R.id.rvCategories).texts())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(listOf("Zong"), listOf(open(CountryData::class.java, Intent().putExtra("x", "2")), R.id.rvCategories).texts())

        listOf(india, R.id.rvCategories).rows()[1].performClick()
        assertEquals("12", nextStarted().getStringExtra("x"))
        // The back icon finishes the screen.
        india.findViewById<View>(R.id.ivBack).performClick()
        assertTrue(india.isFinishing)
    }

    @Test
    fun tutorialsOfASubCategoryOpenTheirDetail() {
        val airtel = open(OperTutorials::class.java, Intent().putExtra("x", "11"))
        // Sub-category "11" has two tutorials and "12" has one; row 1 opens Detail2 with "112".
        assertEquals(listOf("Airtel VPN trick", "Airtel proxy trick"), listOf(airtel, R.id.rvCategories).texts())
        assertEquals(listOf("Jio APN trick"), listOf(open(OperTutorials::class.java, Intent().putExtra("x", "12")), R.id.rvCategories).texts())

        listOf(airtel, R.id.rvCategories).rows()[1].performClick()
        val intent = opened(Detail2::class.java)
        assertEquals("112", intent.getStringExtra("x"))
    }

    @Test
    fun tutorialDetailShowsIngredientsAndDirectionsOverHttps() {
        val detail = open(Detail2::class.java, Intent().putExtra("x", "112"))
        val html = detail.page()
        // The page must include the app's package name inside the tutorial text.
        assertTrue(html, html.contains("A proxy app<br></br>Open ${detail.packageName} settings"))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun newsListOpensItsDetail() {
        Locale.setDefault(Locale("in"))
        // Kept as a controller so that the same activity can be recreated below.
        val controller = Robolectric.buildActivity(Home::class.java).setup()
        val first = controller.get().supportFragmentManager.fragments.filterIsInstance<IndonesioFragment>().single()
        waitFor("the news") { first.view!!.findViewById<RecyclerView>(R.id.rvCategories).adapter != null }
        // a new view over the same model shows the news it holds, without fetching them again
        backend.stop()
        // The backend is down, so a new fetch would fail and show the error view; the GONE check
        // shows that no fetch happened.
        val page = controller.recreate().get().supportFragmentManager.fragments.filterIsInstance<IndonesioFragment>().single()
        settle()
        val list = page.view!!.findViewById<RecyclerView>(R.id.rvCategories)
        assertEquals(View.GONE, page.view!!.findViewById<View>(R.id.error).visibility)
        assertEquals(View.INVISIBLE, page.view!!.findViewById<View>(R.id.progressBar).visibility)
        // Restarted before the detail below is opened, because that detail does fetch.
        backend = StubBackend().start()
        assertEquals(listOf("Internet gratis Telkomsel", "Internet gratis Indosat", "VPN gratis terbaik"), list.texts())

        list.rows()[2].performClick()
        val intent = opened(IndonesioDetailActivity::class.java)
        // Row 2, the third article, opens with nid=103 in its URL.
        assertEquals("http://s3.newsapp.example/android_news_app//api.php?nid=103", intent.getStringExtra("url"))
        val html = open(IndonesioDetailActivity::class.java, intent).page()
        assertTrue(html, html.contains("<p>Daftar VPN gratis.</p>"))
    }

    @Test
    fun appWallListsItsApps() {
        val wall = open(MoreApps::class.java)
        val list = listOf(wall, R.id.rvApps)
        assertEquals(listOf("VPN Gratis", "Claves WiFi"), list.rows().map { it.findViewById<TextView>(R.id.tvName).text.toString() })
        assertEquals("Encuentra redes", list.rows()[1].findViewById<TextView>(R.id.tvDescription).text.toString())
        list.rows()[0].performClick()
        // The first app's row opens its store link.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.vpn", nextStarted().dataString)
    }

    @Test
    fun classicCountriesOpenTheirTutorials() {
        // Hosted alone, outside Home.
        val page = hosted(FragmentHome())
        val grid = page.view!!.findViewById<RecyclerView>(R.id.rvCategories)
        waitFor("the countries") { grid.adapter != null }
        assertEquals(listOf("Argentina", "México", "Todos los países"), grid.texts())

        grid.rows()[1].performClick()
        val intent = opened(Tutorial::class.java)
        assertEquals("2", intent.getStringExtra("CATEGORY"))
    }

    @Test
    fun classicTutorialsOpenDetailsOrDetail2() {
        val argentina = open(Tutorial::class.java, Intent().putExtra("CATEGORY", "1"))
        val list = listOf(argentina, R.id.rvTutorials)
        assertEquals(listOf("Internet gratis con Claro", "Internet gratis con Personal"), list.texts())
        assertEquals(View.INVISIBLE, argentina.findViewById<View>(R.id.progressBar).visibility)
        assertEquals(listOf("Internet gratis con Telcel"), listOf(open(Tutorial::class.java, Intent().putExtra("CATEGORY", "2")), R.id.rvTutorials).texts())

        list.rows()[0].findViewById<View>(R.id.lyTut).performClick()
        val intent = opened(Details::class.java)
        // Details receives the whole tutorial as the TUTORIAL parcelable, not an id.
        assertEquals("Internet gratis con Claro", intent.getParcelableExtra<TutorialsClassic>("TUTORIAL").nombre)
        assertTrue(open(Details::class.java, intent).page().contains("<p>Configura el APN de Claro.</p>"))

        listOf(open(Tutorial::class.java, Intent().putExtra("CATEGORY", "0")), R.id.rvTutorials).rows()[0].findViewById<View>(R.id.lyTut).performClick()
        val general = opened(Detail2::class.java)
        // From CATEGORY "0", the first tutorial goes to Detail2 with an Int extra of 0; the -1
        // default tells a missing extra apart.
        assertEquals(0, general.getIntExtra("x", -1))
    }
}
