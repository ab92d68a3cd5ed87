/*
 * Lists every saved favorite tutorial under a toolbar styled like the detail screen, with a banner
 * ad that becomes visible only once an ad has loaded. onCreate sets up the toolbar and ad, then
 * init queries Realm for all FavoriteTutorial rows and hands them to FavoriAdapter.
 */
package com.zentelix.internetgratis.views

import android.graphics.Typeface
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.zentelix.internetgratis.R
import com.zentelix.internetgratis.adapter.FavoriAdapter
import com.zentelix.internetgratis.database.FavoriteTutorial
import io.realm.Realm
import kotlinx.android.synthetic.main.activity_favorities.*

class Favorities : Base() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favorities)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = ""
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        tvTitle.typeface = Typeface.createFromAsset(assets,"isan.ttf")
        adView.loadAd(AdRequest.Builder().build())
        // The listener only reveals the ad view after a successful load, so a failed request never
        // changes its visibility here.
        adView.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                adView.visibility  = View.VISIBLE
            }
        });
        init()

    }

    override fun onBackPressed() {
        super.onBackPressed()

    }
    fun init(){
        try{

                // findAll applies no filter or sort, so the adapter receives every stored favorite
                // in Realm's own order.
                rvFav.adapter = FavoriAdapter(Realm.getDefaultInstance().where(FavoriteTutorial::class.java).findAll())

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



}
