/*
 * Main screen with a toolbar title in a custom font, a banner ad and a tabbed ViewPager fed by
 * SectionsPagerAdapter. The adapter picks the first page's fragment and tab title from
 * MApp.locale: "en" gives EnglishFragment, "in" gives IndonesioFragment, and any other value gives
 * FragmentHome2. getCount returns 1 in every branch, so the pager only ever asks for position 0
 * and the position-1 cases are not reached. An interstitial is requested through
 * MApp.showInterstitial on every resume and after each back press. The options menu opens this
 * app's store page, a more-apps screen or favourites.
 */
package com.zentelix.internetgratis.activity.classic.home

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.zentelix.internetgratis.R
import com.zentelix.internetgratis.application.MApp
import com.zentelix.internetgratis.fragment.classic2.FragmentHome2
import com.zentelix.internetgratis.fragment.indonesio.IndonesioFragment
import com.zentelix.internetgratis.module.EnglishFragment
import com.zentelix.internetgratis.views.Favorities

import renberel.com.extras.ExtrasUtil
import renberel.com.extras.moreapss.MoreApps

class Home : AppCompatActivity() {


    /**
     * Created in onCreate and then attached to mViewPager; it is null before that.
     */
    private var mSectionsPagerAdapter: SectionsPagerAdapter? = null

    private var mViewPager: ViewPager? = null
    lateinit var adView: AdView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        val toolbar = findViewById(R.id.toolbar) as Toolbar
        toolbar.title = ""
        setSupportActionBar(toolbar)

        // Must be assigned here before any other use, because reading a lateinit property first
        // throws UninitializedPropertyAccessException.
        adView = findViewById(R.id.adView) as AdView
        adView.loadAd(AdRequest.Builder().build())
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                adView.visibility = View.VISIBLE
            }
        }

        val typeFace = Typeface.createFromAsset(assets, "isan.ttf")
        (findViewById(R.id.tvTitle) as TextView).typeface = typeFace

        // Create the adapter that will return a fragment for each
        // section of the activity.
        mSectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager)

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.container) as ViewPager
        mViewPager!!.adapter = mSectionsPagerAdapter
        // Keeps up to three pages on each side alive; with a count of 1 there is only one page to
        // keep.
        mViewPager!!.offscreenPageLimit = 3

        val tabLayout = findViewById(R.id.tabs) as TabLayout
        tabLayout.setSelectedTabIndicatorColor(Color.WHITE)
        // The tabs are built from the adapter's getCount and getPageTitle, so there is one tab,
        // titled by getPageTitle(0).
        tabLayout.setupWithViewPager(mViewPager)

        ExtrasUtil.rathisApp(this)


    }

    override fun onResume() {
        super.onResume()
        // Also runs on first launch right after onCreate, and again when returning from any
        // activity started from the menu.
        MApp.showInterstitial(this)
    }

    override fun onBackPressed() {
        // The interstitial request runs after the default back handling.
        super.onBackPressed()
        MApp.showInterstitial(this)

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.home, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            // Opens the Play Store listing for this app's own package name.
            R.id.like -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
            R.id.more -> startActivity(Intent(this, MoreApps::class.java))
            R.id.fav -> startActivity(Intent(this, Favorities::class.java))
        }
        // Returns true for every item, including unrecognised ones, and never calls the
        // superclass.
        return true
    }

    inner class SectionsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            // getItem is called to instantiate the fragment for the given page.
            when (position) {
                // Kotlin == compares string contents, so the locale value decides the fragment.
                0 -> {
                    if (MApp.locale == "en")
                        return EnglishFragment()
                    else if (MApp.locale == "in")
                        return IndonesioFragment()
                    else
                        return FragmentHome2()
                }
                // FragmentHome2 at position 1 is unreachable while getCount returns 1.
                1 -> return FragmentHome2()
            }
            // Positions other than 0 and 1 get an empty Fragment.
            return Fragment()
        }

        override fun getCount(): Int {
            // All three branches return 1, so the locale does not change the page count.
            if (MApp.locale == "en")
                return 1
            else if (MApp.locale == "in")
                return 1
            else
                return 1
        }

        override fun getPageTitle(position: Int): CharSequence? {
            when (position) {
                0 -> {
                    // With locale "en" or "in" the first tab reads R.string.tutorials; any other
                    // locale shows R.string.most_see.
                    if (MApp.locale != "en" && MApp.locale != "in")
                        return getString(R.string.most_see)
                    else return getString(R.string.tutorials)
                }
                1 -> {
                    if (MApp.locale == "en")
                        return "APPS"
                    else return getString(R.string.manu)

                }
            }
            // Positions other than 0 and 1 have no title.
            return null
        }


    }
}
