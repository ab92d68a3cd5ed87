/*
 * Robolectric tests of favourites stored in Realm. The first test adds one tutorial from each
 * section (English, classic, classic2 and Indonesian), each from its own detail screen. It then
 * initialises Realm again and checks the favourites list. Finally it opens each entry from that
 * list and removes it there, checking what remains after each step. The second test stores one
 * favourite and opens three detail screens with an id that does not match it. PrintableWebView
 * applies to every test in the class through @Config.
 */
package com.zentelix.internetgratis

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.support.v7.widget.RecyclerView
import android.view.View
import android.webkit.WebView
import com.zentelix.internetgratis.activity.classic.home.Home
import com.zentelix.internetgratis.activity.indonesio.IndonesioDetailActivity
import com.zentelix.internetgratis.database.FavoriteTutorial
import com.zentelix.internetgratis.model.classic.Pais
import com.zentelix.internetgratis.model.classic.TutorialsClassic
import com.zentelix.internetgratis.module.EnglishFragment
import com.zentelix.internetgratis.views.Detail2
import com.zentelix.internetgratis.views.Details
import com.zentelix.internetgratis.views.Favorities
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView
import stubs.backend.StubBackend
import java.util.Locale

/** Robolectric's WebView makes no print adapter; this one makes a blank one, as a device's does. */
@Implements(WebView::class)
class PrintableWebView : ShadowWebView() {
    @Implementation
    fun createPrintDocumentAdapter(name: String?): PrintDocumentAdapter = object : PrintDocumentAdapter() {
        // Neither callback is ever answered, so a job given this adapter gets no layout and no
        // output.
        override fun onLayout(old: PrintAttributes?, new: PrintAttributes?, cancel: CancellationSignal?, callback: LayoutResultCallback?, extras: Bundle?) {}
        override fun onWrite(pages: Array<out PageRange>?, file: ParcelFileDescriptor?, cancel: CancellationSignal?, callback: WriteResultCallback?) {}
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PrintableWebView::class])
class FavouritesTest {
    /**
     * JUnit builds a new instance per test, so each test starts its own backend and stop ends it.
     */
    private val backend = StubBackend().start()

    @After
    fun stop() = backend.stop()

    /**
     * The assertions compare lists in the order this query returns them.
     */
    private fun stored() = Realm.getDefaultInstance().where(FavoriteTutorial::class.java).findAll()


    /** Presses fav once the screen has its content, and waits for the toast that answers. */
    private fun fav(screen: Activity, toast: String) {
        screen.page()
        // Counting first lets the wait tell the new toast from older ones: a count of 3 before the
        // click means waiting for 4.
        val toasts = ShadowToast.shownToastCount()
        shadowOf(screen).clickMenuItem(R.id.fav)
        waitFor(toast) { ShadowToast.shownToastCount() > toasts }
        assertEquals(toast, ShadowToast.getTextOfLatestToast())
    }

    private fun add(screen: Activity) {
        shadowOf(screen).clickMenuItem(R.id.share)
        fav(screen, "Tutorial añadido a favoritos")
        Thread.sleep(1100) // a favourite's id is the second it was made in
    }

    @Test
    fun aFavouriteFromEachSectionIsListedAfterARestartOpensItsScreenAndIsRemovedThere() {
        Locale.setDefault(Locale("en"))
        val english = open(Home::class.java).supportFragmentManager.fragments.filterIsInstance<EnglishFragment>().single()
        // The third row of the English list opens Details, loaded from the tutorial3 asset folder.
        english.view!!.findViewById<RecyclerView>(R.id.rv).rows()[2].performClick()
        val proxy = open(Details::class.java, nextStarted())
        assertEquals("file:///android_asset/tutorial3/", shadowOf(proxy.findViewById<WebView>(R.id.web)).lastLoadDataWithBaseURL.baseUrl)
        assertTrue(proxy.page().contains("<h1>Free Internet Proxy Method</h1>"))
        add(proxy)

        Locale.setDefault(Locale("es"))
        // Built in the test rather than fetched, and handed over as the TUTORIAL parcelable.
        val claro = TutorialsClassic("<p>APN de Claro</p>", 11, 3, "claro.png", "Internet gratis con Claro", Pais(1))
        add(open(Details::class.java, Intent().putExtra("TUTORIAL", claro)))
        add(open(Detail2::class.java, Intent().putExtra("x", "111")))
        add(open(IndonesioDetailActivity::class.java, Intent().putExtra("url", "http://s3.newsapp.example/android_news_app//api.php?nid=102")))
        // Each screen records its own section, and the rows are stored in the order the four adds
        // ran.
        assertEquals(listOf("en", "classic", "classic2", "in"), stored().map { it.section })

        // Realm is initialised again, as after a restart, and the favourites must still be listed.
        Realm.init(RuntimeEnvironment.getApplication())
        val list = open(Favorities::class.java).findViewById<RecyclerView>(R.id.rvFav)
        val names = listOf("Free Internet Proxy Method", "Internet gratis con Claro", "Airtel VPN trick", "Internet gratis Indosat")
        assertEquals(names, list.texts())
        val texts = listOf("Free Internet Proxy Method", "APN de Claro", "A VPN app<br></br>Set the Airtel APN", "Cara internet gratis Indosat")
        val screens = listOf(Details::class.java, Details::class.java, Detail2::class.java, IndonesioDetailActivity::class.java)
        for (i in 0..3) {
            // The English favourite is reopened under English; the others are reopened under
            // Spanish.
            Locale.setDefault(Locale(if (i == 0) "en" else "es"))
            list.rows()[i].findViewById<View>(R.id.lyTut).performClick()
            val intent = nextStarted()
            assertEquals(screens[i].name, intent.component!!.className)
            // Entries opened from the favourites list carry "fav" set to true.
            assertTrue(intent.getBooleanExtra("fav", false))
            val screen = open(screens[i], intent)
            assertTrue(screen.page().contains(texts[i]))
            fav(screen, "Tutorial eliminado de favoritos")
            // After entry i is removed, only the later names remain: at i = 1 these are "Airtel
            // VPN trick" and "Internet gratis Indosat".
            assertEquals(names.drop(i + 1), stored().map { it.name })
        }
        // A freshly opened list shows no rows once all four favourites are removed.
        assertEquals(0, open(Favorities::class.java).findViewById<RecyclerView>(R.id.rvFav).adapter!!.itemCount)
    }

    @Test
    fun anUnknownFavouriteIdOpensTheScreenAndDeletesNothing() {
        Locale.setDefault(Locale("es"))
        // The only stored favourite has id 7, so fav_id 8 matches nothing.
        Realm.getDefaultInstance().executeTransaction { it.copyToRealm(FavoriteTutorial(7, "Guardado", "<p>guardado</p>", "g.png", "classic")) }
        for (screen in listOf(Details::class.java, Detail2::class.java, IndonesioDetailActivity::class.java)) {
            val opened = open(screen, Intent().putExtra("fav", true).putExtra("fav_id", 8))
            // With no match, the page body is the text null, and pressing fav leaves "Guardado"
            // stored.
            assertTrue(opened.page().contains("<body>null</body>"))
            shadowOf(opened).clickMenuItem(R.id.fav)
            assertEquals(listOf("Guardado"), stored().map { it.name })
        }
    }
}
