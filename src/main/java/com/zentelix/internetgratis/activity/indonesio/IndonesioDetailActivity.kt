/*
 * Shows one news-style item as HTML in a WebView, taken either from IndonesioDetailViewModel or
 * from a stored Realm FavoriteTutorial, as chosen by the "fav" intent extra. In the fetch path,
 * the activity observes the model's status to show or hide the progress bar. It observes the
 * model's value to render the item and to build an unsaved FavoriteTutorial in the favorite field.
 * The options menu then works from that shared field: the fav item copies it into Realm or deletes
 * it, and share prints the WebView through the print service. Menu actions that use favorite
 * therefore depend on the fetch or the Realm lookup having filled it first.
 */
package com.zentelix.internetgratis.activity.indonesio

import android.app.ProgressDialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelStores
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
import android.widget.ImageView
import android.widget.Toast

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.zentelix.internetgratis.R
import com.zentelix.internetgratis.database.FavoriteTutorial
import com.zentelix.internetgratis.model.classic.NewsDet
import com.zentelix.internetgratis.views.Base

import io.reactivex.disposables.CompositeDisposable
import io.realm.Realm

import kotlinx.android.synthetic.main.activity_details.*

import renberel.com.macarfi.ui.viewmodel.ViewModelState

import org.koin.android.architecture.ext.KoinFactory

/**
 * Intent extra key under which the caller passes the URL given to model.load.
 */
const val URL_DETAIL = "url"

class IndonesioDetailActivity : Base() {

    /**
     * Item currently shown, read by the share and fav menu items; it is null until the fetch
     * delivers a value, or when the Realm lookup finds no matching id.
     */
    var favorite: FavoriteTutorial? = null
    /**
     * Obtained on first access from this activity's ViewModelStore through KoinFactory, so a
     * rotation reuses the same view model and its pending request.
     */
    val model : IndonesioDetailViewModel by lazy {
        ViewModelProvider(ViewModelStores.of(this), KoinFactory)
                .get(IndonesioDetailViewModel::class.java)
    }

    private lateinit var pDialog: ProgressDialog
    var disposable: CompositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_details)
        setSupportActionBar(findViewById(R.id.toolbar))

        findViewById<ImageView>(R.id.ivBack).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        //search ad
        findViewById<AdView>(R.id.adView).loadAd(AdRequest.Builder().build())
        // The ad view is made visible only from onAdLoaded, so a failed ad load leaves it as the
        // layout declares it.
        findViewById<AdView>(R.id.adView).adListener = object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                findViewById<AdView>(R.id.adView).visibility = View.VISIBLE
            }
        }

        // Absent or false "fav" means the item is fetched from the URL extra; true means it is
        // read from Realm by "fav_id".
        if (!intent.getBooleanExtra("fav",false)) {
            // Only Loading shows the progress bar; Success and Error both hide it.
            model.status.observe(this, Observer<ViewModelState> {
                when(it) {
                    is ViewModelState.ViewModelStateSuccess -> progressBar.setVisibility(View.INVISIBLE)
                    is ViewModelState.ViewModelStateLoading -> progressBar.setVisibility(View.VISIBLE)
                    is ViewModelState.ViewModelStateError -> progressBar.setVisibility(View.INVISIBLE)
                }
            })
            model.value.observe(this, Observer<NewsDet> {
                web.setBackgroundColor(Color.WHITE)
                web.isFocusableInTouchMode = false
                web.isFocusable = false
                web.settings.defaultTextEncodingName = "UTF-8"

                val mimeType = "text/html; charset=utf-8"
                val encoding = "UTF-8"
                // Wraps the description in a minimal page whose body text color comes from the
                // text_color_detail string resource.
                val html = "<html><head>" +
                        "<style type=\"text/css\">body{color: " + getString(R.string.text_color_detail) + ";}" + "</style>" + "</head><body>" + it!!.newsDescription + "</body></html>"

                // With a null base URL, relative references inside the description are not
                // resolved against any site.
                web.loadDataWithBaseURL(null, html, mimeType, encoding, null)

                // Built as an unmanaged object; it is written to Realm only when the user taps the
                // fav menu item.
                favorite = FavoriteTutorial().apply {
                    description = it.newsDescription!!
                    imagen = "http://s3.newsimages.example/android_news_app/upload/" + it.newsImage
                    name = it.newsHeading!!
                    section = "in"
                    // Id is the current time in whole seconds, for example 1700000000123 ms gives
                    // 1700000000.
                    id = (System.currentTimeMillis() / 1000).toInt()
                }
                // the progress dialog is never created here, so only dismiss it when it exists
                if (::pDialog.isInitialized) pDialog.dismiss()
            })

            model.load(intent.getStringExtra(URL_DETAIL))
        } else {
            // When no row matches, favorite stays null, so share returns early and the delete in
            // the fav branch does nothing.
            favorite = Realm.getDefaultInstance().where(FavoriteTutorial::class.java)
                    .equalTo("id", intent.getIntExtra("fav_id", 0)).findFirst()
            progressBar.visibility = View.INVISIBLE
            web.settings.defaultTextEncodingName = "UTF-8"

            val mimeType = "text/html; charset=utf-8"
            val encoding = "UTF-8"
            // Stored favorites are rendered with a fixed black body color instead of the string
            // resource.
            val html = "<html><head>" +
                    "<style type=\"text/css\">body{color: " + "#000000" + ";}" + "</style>" + "</head><body>" + favorite?.description + "</body></html>"

            web.loadDataWithBaseURL(null, html, mimeType, encoding, null)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.details, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {


        when (item!!.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            // Prints the WebView rather than sending it elsewhere, and only once favorite has been
            // set.
            R.id.share -> {
                if (favorite == null)
                    return true

                createWebPrintJob(web)
                return true
            }
            R.id.fav -> {
                // Fetch mode copies favorite in a background transaction with a toast on success
                // or failure; favorites mode deletes the managed row synchronously and then always
                // shows the removal toast.
                if (!intent.getBooleanExtra("fav", false)) {
                    Realm.getDefaultInstance().executeTransactionAsync( Realm.Transaction {
                        it.copyToRealm(favorite!!)
                    }, Realm.Transaction.OnSuccess {
                        Toast.makeText(this@IndonesioDetailActivity, "Tutorial añadido a favoritos", Toast.LENGTH_SHORT).show()
                    }, Realm.Transaction.OnError {
                        Toast.makeText(this@IndonesioDetailActivity, "No se pudo añadir a favoritos", Toast.LENGTH_SHORT).show()
                    })
                }else {
                    Realm.getDefaultInstance().executeTransaction { favorite?.deleteFromRealm() }
                    Toast.makeText(this@IndonesioDetailActivity, "Tutorial eliminado de favoritos", Toast.LENGTH_SHORT).show()
                }
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    fun createWebPrintJob(webView: WebView) {

        val printManager = getSystemService(Context.PRINT_SERVICE) as PrintManager

        val printAdapter: PrintDocumentAdapter
        // The createPrintDocumentAdapter overload that takes a document name exists from API 21;
        // older devices use the no-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            printAdapter = webView.createPrintDocumentAdapter(favorite?.name)
        } else {
            printAdapter = webView.createPrintDocumentAdapter()
        }

        // Create a print job with name and adapter instance
        printManager.print(getString(R.string.app_name) + " Print", printAdapter,
                PrintAttributes.Builder().build())
    }
}
