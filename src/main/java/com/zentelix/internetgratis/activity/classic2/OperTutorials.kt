/*
 * Fetches tutorials for the id in the "x" intent extra and lists them in rvCategories, reusing the
 * activity_country_data layout. onCreate sets up the toolbar, back button and banner ad, then load
 * shows a non-cancelable progress dialog while getOperData runs on the io scheduler. The result is
 * handled on the main thread: success sets an OperTutorialA adapter and failure reveals the error
 * view. Both paths dismiss the dialog, and onDestroy disposes the pending request.
 */
package com.zentelix.internetgratis.activity.classic2

import android.app.ProgressDialog
import android.os.Bundle
import android.view.View

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.zentelix.internetgratis.R
import com.zentelix.internetgratis.adapter.OperTutorialA
import com.zentelix.internetgratis.module.ServiceGenerator
import com.zentelix.internetgratis.module.interfaces.IApps
import com.zentelix.internetgratis.views.Base

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_country_data.*

class OperTutorials : Base() {
    private lateinit var pDialog: ProgressDialog
    var disposable = CompositeDisposable()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_country_data)
        setSupportActionBar(findViewById(R.id.toolbar))
        ivBack.setOnClickListener{finish()}
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        // The banner stays in its layout state until onAdLoaded fires.
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                adView.visibility = View.VISIBLE
            }
        }
        // Calling load from onCreate ensures pDialog is initialised before onDestroy dismisses it.
        load()

    }

    // Loads the tutorials for the id passed in the "x" extra
    private fun load() {
        pDialog = ProgressDialog(this)
        pDialog.setTitle("Cargando datos...")
        pDialog.setCancelable(false)
        pDialog.show()
        disposable.add(ServiceGenerator.createService(IApps::class.java)
                .getOperData("http://www.backend.example/web_4ginternet/api.php", intent.getStringExtra("x"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ t ->
                    rvCategories.adapter = OperTutorialA(t!!.recipe)
                    pDialog.dismiss()
                },{ t ->
                    t!!.printStackTrace()
                    // The list keeps no adapter on failure, and the error view is shown instead.
                    error.visibility = View.VISIBLE
                    pDialog.dismiss()
                }))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops a late response from updating a destroyed activity, so the dialog is
        // dismissed here.
        if (!disposable.isDisposed)
            disposable.dispose()
        pDialog.dismiss()
    }
}
