/*
 * Starts the app under Robolectric with StubBackend answering its requests, then follows Splash
 * into Home and checks the tutorial list Home shows.
 */
package com.zentelix.internetgratis

import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import com.onesignal.OneSignal
import com.zentelix.internetgratis.activity.Splash
import com.zentelix.internetgratis.activity.classic.home.Home
import com.zentelix.internetgratis.application.MApp
import com.zentelix.internetgratis.module.EnglishFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.StubBackend
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val backend = StubBackend().start()

    @After
    fun stop() = backend.stop()


    @Test
    fun appStartsAndSplashOpensHomeWithTheEnglishTutorials() {
        // Set before any screen opens; Home's only page is then expected to be an EnglishFragment.
        Locale.setDefault(Locale("en"))
        assertTrue(RuntimeEnvironment.getApplication() is MApp)
        assertNotNull(OneSignal.notificationOpenedHandler)
        // The stub InterstitialAd reports loaded only after loadAd, so this shows the app
        // requested one at start.
        assertTrue(MApp.interstitialAd.isLoaded)

        val splash = open(Splash::class.java)
        val intent = nextStarted()
        assertEquals(Home::class.java.name, intent.component!!.className)
        assertTrue(splash.isFinishing)

        // Home is opened with the intent Splash started, so it receives whatever extras Splash put
        // there.
        val home = open(Home::class.java, intent)
        val pager = home.findViewById<ViewPager>(R.id.container)
        assertEquals(1, pager.adapter!!.count)
        val page = home.supportFragmentManager.fragments.single()
        assertTrue(page is EnglishFragment)
        // texts lays the list out at 1080 by 4000 pixels first, so only rows fitting that height
        // count.
        val rows = page.view!!.findViewById<RecyclerView>(R.id.rv).texts()
        assertEquals(9, rows.size)
        assertEquals("Free Internet VPN Method", rows[0])
        println("Home shows: " + rows)
    }
}
