/*
 * Shows the tutorial list for one category, passed in the launching intent under "CATEGORY", with
 * a toolbar, a custom title font and a banner ad. onCreate connects the view model's status and
 * data LiveData to the progress bar and the RecyclerView. It then calls getTutorials, and the
 * results come back only through those observers. The view model comes from the activity's
 * ViewModelStore through the Koin factory.
 */
package com.zentelix.internetgratis.activity.classic

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelStores
import android.graphics.Typeface
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.zentelix.internetgratis.R
import com.zentelix.internetgratis.adapter.TutorialAdapter
import com.zentelix.internetgratis.viewmodel.classic.TutorialListViewModel
import com.zentelix.internetgratis.views.Base

import kotlinx.android.synthetic.main.activity_tutorial.*

import org.koin.android.architecture.ext.KoinFactory

import renberel.com.macarfi.ui.viewmodel.ViewModelState

class Tutorial : Base() {

    /**
     * Lazy, so the view model is first created when onCreate subscribes to model.status.
     */
    val model: TutorialListViewModel by lazy { ViewModelProvider(ViewModelStores.of(this), KoinFactory).get(TutorialListViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tutorial)

        val toolbar = findViewById(R.id.toolbar) as Toolbar
        toolbar.title = ""
        setSupportActionBar(toolbar)
        // Enabling home-as-up makes the toolbar's up arrow reach onOptionsItemSelected as
        // android.R.id.home.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        findViewById<View>(R.id.ivBack).setOnClickListener { onBackPressed() }
        val typeFace = Typeface.createFromAsset(assets, "isan.ttf")
        (findViewById(R.id.tvTitle) as TextView).typeface = typeFace

        adView.loadAd(AdRequest.Builder().build())
        // The listener shows the banner only after an ad has loaded; if loading fails, the banner
        // keeps its layout visibility.
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                adView.visibility = View.VISIBLE
            }
        }

        // Loading and error both show the progress bar, and only success hides it.
        model.status.observe(this, Observer {
            when (it) {
                is ViewModelState.ViewModelStateLoading -> {
                    progressBar.visibility = View.VISIBLE
                }
                is ViewModelState.ViewModelStateError -> {
                    progressBar.visibility = View.VISIBLE
                }
                is ViewModelState.ViewModelStateSuccess -> {
                    progressBar.visibility = View.INVISIBLE
                }
            }

        })
        model.data.observe(this, Observer {
            // Each emission replaces the adapter with a new one; a null list posted to data throws
            // at the !! assertion.
            rvTutorials.adapter = TutorialAdapter(it!!)
        })

        // If the intent has no "CATEGORY" extra, category is null and is passed on unchanged.
        val category = intent.getStringExtra("CATEGORY")
        model.getTutorials(category)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow acts like the back button and consumes the event; every other item goes
            // to the superclass.
            android.R.id.home -> {
                onBackPressed()
                return true
            }

        }
        return super.onOptionsItemSelected(item)
    }

}
