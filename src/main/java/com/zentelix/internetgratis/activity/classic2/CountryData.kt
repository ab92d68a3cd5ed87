/*
 * Fetches a list of entries from the backend for the id in the "x" intent extra and shows it in
 * rvCategories, with a banner ad. onCreate sets up the layout, back button and ad, then calls
 * load. load shows a blocking progress dialog and subscribes to the request. On the main thread,
 * either the adapter is set or the error view is shown, and the dialog closes in both cases.
 */
package com.zentelix.internetgratis.activity.classic2

import android.app.ProgressDialog
import android.os.Bundle
import android.view.View

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.zentelix.internetgratis.R
import com.zentelix.internetgratis.adapter.CountryDataAdapter
import com.zentelix.internetgratis.module.ServiceGenerator
import com.zentelix.internetgratis.module.interfaces.IApps
import com.zentelix.internetgratis.views.Base
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_country_data.*

class CountryData : Base() {
    private lateinit var pDialog: ProgressDialog
    var disposable = CompositeDisposable()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_country_data)
        setSupportActionBar(findViewById(R.id.toolbar))
        ivBack.setOnClickListener{finish()}
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        // The banner becomes visible only after an ad has actually loaded.
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                adView.visibility = View.VISIBLE
            }
        }
        // load runs after setContentView because its callbacks touch rvCategories and error, and
        // it sets pDialog before onDestroy can dismiss it.
        load()

    }

    // Loads the entries for the id passed in the "x" extra
    private fun load() {
        pDialog = ProgressDialog(this)
        pDialog.setTitle("Cargando datos...")
        // The dialog cannot be cancelled by the user, so it stays until one of the subscribe
        // callbacks dismisses it.
        pDialog.setCancelable(false)
        pDialog.show()
        // The request runs on the io scheduler, and results come back on the main thread so both
        // callbacks can update views.
        disposable.add(ServiceGenerator.createService(IApps::class.java)
                .getCoutryData("http://www.backend.example/web_4ginternet/api.php", intent.getStringExtra("x"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ t ->
                    rvCategories.addItemDecoration(
                            HorizontalDividerItemDecoration.Builder(this)
                                    .color(resources.getColor(R.color.divider_color))
                                    .build())
                    // Both the response and its recipe list are asserted non-null here.
                    rvCategories.adapter = CountryDataAdapter(t!!.recipe!!)
                    pDialog.dismiss()
                },{ t ->
                    t!!.printStackTrace()
                    // On failure no adapter is set, so the error view replaces the empty list.
                    error.visibility = View.VISIBLE
                    pDialog.dismiss()
                }))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops a late response from touching the views or the dialog after the activity
        // is gone, so the dialog is dismissed here.
        if (!disposable.isDisposed)
            disposable.dispose()
        pDialog.dismiss()
    }
}
