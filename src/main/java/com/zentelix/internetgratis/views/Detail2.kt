/*
 * Shows one tutorial's HTML in a WebView, either fetched from the network or read from a saved
 * Realm record, and lets the user save, remove or print it. The "fav" intent extra picks the path:
 * without it, load() fetches by the "x" extra and builds a FavoriteTutorial in memory; with it,
 * the record matching "fav_id" is looked up. The favorite field is the state the menu actions
 * share, so saving and printing have something to work on only after a fetch succeeds or the
 * lookup finds a record. The disposable holds the request so onDestroy can cancel it.
 */
package com.zentelix.internetgratis.views

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.Toast

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.zentelix.internetgratis.R
import com.zentelix.internetgratis.database.FavoriteTutorial
import com.zentelix.internetgratis.module.ServiceGenerator
import com.zentelix.internetgratis.module.interfaces.IApps

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

import kotlinx.android.synthetic.main.activity_details.*

class Detail2: Base(){

    // Null until a fetch succeeds or the lookup matches; on the fetch path it is an unmanaged
    // object that the fav action copies into Realm, on the saved path it is the stored record that
    // the fav action deletes.
    var favorite: FavoriteTutorial? = null
    private lateinit var pDialog: ProgressDialog
    var disposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_details)
        setSupportActionBar(toolbar)
        ivBack.visibility = View.VISIBLE
        ivBack.setOnClickListener { finish() }
        adView.loadAd(AdRequest.Builder().build())
        // The banner is made visible only once an ad has actually loaded.
        adView.adListener = object: AdListener(){
            override fun onAdLoaded() {
                super.onAdLoaded()
                adView.visibility = View.VISIBLE
            }
        }
        // A missing extra defaults to false, so any intent without it takes the network path.
        if(!intent.getBooleanExtra("fav", false)) {
            load()
        }
        else{
            // A missing fav_id defaults to 0; findFirst gives null when no record has the id,
            // which leaves printing disabled.
            favorite = Realm.getDefaultInstance().where(FavoriteTutorial::class.java).equalTo("id", intent.getIntExtra("fav_id", 0)).findFirst()
            web.settings.defaultTextEncodingName = "UTF-8"
            // Text colour comes from a resource here, while the fetched page is fixed to black.
            val data = "<html><head><style type=\"text/css\">body{color: " + getString(R.string.text_color_detail) + ";}</style></head><body>" + favorite?.description + "</body></html>"

            web.loadDataWithBaseURL(null, data, "text/html; charset=utf-8", "UTF-8", null)
        }
    }

    private fun load(){
        // Not cancelable, so it blocks the screen until one of the two callbacks dismisses it.
        pDialog = ProgressDialog(this@Detail2)
        pDialog.setTitle("Cargando datos...")
        pDialog.setCancelable(false)
        pDialog.show()
        // The request runs on the io scheduler and its callbacks come back on the main thread,
        // which they need because they touch views.
        disposable.add(
            ServiceGenerator.createService(IApps::class.java)
                .getOperDet("https://api.example/web_4ginternet/api.php", intent.getStringExtra("x"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        web.setBackgroundColor(Color.WHITE)
                        web.setFocusableInTouchMode(false)
                        web.setFocusable(false)
                        // Only the first entry of recipe is used; its two HTML parts are joined
                        // with a line break.
                        var data = it!!.recipe[0].ingred!! + "<br></br>" + it.recipe[0].direct!!
                        // Every occurrence of that literal in the fetched HTML becomes this app's
                        // package name.
                        data = data.replace("xpertec.app.internetgratis4g", packageName)
                        web.settings.defaultTextEncodingName = "UTF-8"
                        val text = "<html><head><style type=\"text/css\">body{color: #000000;}</style></head><body>" + data + "</body></html>"
                        web.loadDataWithBaseURL(null, text, "text/html; charset=utf-8", "UTF-8", null)
                        // Kept in memory only; it reaches Realm when the user taps the fav item.
                        favorite = FavoriteTutorial()
                        favorite?.description = data
                        favorite?.imagen = it.recipe[0].recipeImage!!
                        favorite?.name = it.recipe[0].recipeName!!
                        favorite?.section = "classic2"
                        // Seconds since the epoch, e.g. 1700000000123 ms gives 1700000000, which
                        // fits in an Int up to 2147483647.
                        favorite?.id = (System.currentTimeMillis()/1000).toInt()
                        pDialog.dismiss()
                    },
                    {
                        // The WebView stays empty and favorite stays null, so printing does
                        // nothing.
                        it!!.printStackTrace()
                        error.visibility = View.VISIBLE
                        pDialog.dismiss()
                    }
                )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing drops a pending request, so its callbacks never touch views of a destroyed
        // activity; the dialog that they would have dismissed goes with it.
        if(!disposable.isDisposed){
            disposable.dispose()
        }
        // Only load() creates the dialog, so the saved-record path reaches here with it
        // uninitialized.
        if (::pDialog.isInitialized) pDialog.dismiss()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.details, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when(item!!.itemId){
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            R.id.share -> {
                // Printing waits for loaded content; the tutorial name also titles the document.
                if(favorite != null){
                    createWebPrintJob(web)
                }
                return true
            }
            R.id.fav ->{
                // The same item saves on the fetch path and deletes on the saved-record path.
                if(!intent.getBooleanExtra("fav", false)){
                    // The write runs off the main thread. A toast tells whether it worked; it fails
                    // while nothing has loaded.
                    Realm.getDefaultInstance().executeTransactionAsync ({
                        it.copyToRealm(favorite)
                    }, {
                        Toast.makeText(this, "Tutorial añadido a favoritos", Toast.LENGTH_SHORT).show()
                    }, {
                        Toast.makeText(this, "No se pudo añadir a favoritos", Toast.LENGTH_SHORT).show()
                    })
                }
                else{
                    // Runs synchronously on the main thread; the toast shows even when favorite is
                    // null and nothing was deleted.
                    Realm.getDefaultInstance().executeTransaction { favorite?.deleteFromRealm() }
                    Toast.makeText(this, "Tutorial eliminado de favoritos", Toast.LENGTH_SHORT).show()
                }
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    fun createWebPrintJob(webView: WebView) {
        val printManager = getSystemService(Context.PRINT_SERVICE) as PrintManager
        // The overload taking a document name exists only from Lollipop on; older devices use the
        // untitled one.
        val printAdapter: PrintDocumentAdapter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.createPrintDocumentAdapter(favorite?.name)
        } else {
            webView.createPrintDocumentAdapter()
        }
        // For an app name "X" the job is called "X Print".
        val jobName = getString(R.string.app_name) + " Print"
        // Create a print job with name and adapter instance
        printManager.print(jobName, printAdapter, PrintAttributes.Builder().build())

    }
}
