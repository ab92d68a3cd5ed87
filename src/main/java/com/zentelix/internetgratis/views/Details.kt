/*
 * Shows one tutorial's HTML in a WebView and lets the user print it or add it to or remove it from
 * stored favorites. onCreate picks the content source from MApp.locale and the FROM_FAV extra. In
 * the non-English case the HTML comes from a TutorialsClassic parcelable. In the English case it
 * comes from an asset folder. A favorite opened from the list is read back from Realm by FAV_ID.
 * The favorite field built or loaded there is what onOptionsItemSelected later prints, saves or
 * deletes, so the menu does nothing until onCreate has set it.
 */
package com.zentelix.internetgratis.views

import android.app.ProgressDialog
import android.content.Context
import android.content.res.AssetManager
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintManager
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.webkit.WebView
import android.widget.Toast
import com.zentelix.internetgratis.R
import com.zentelix.internetgratis.application.MApp
import com.zentelix.internetgratis.database.FavoriteTutorial
import com.zentelix.internetgratis.model.classic.TutorialsClassic
import io.realm.Realm
import kotlinx.android.synthetic.main.activity_details.*
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import kotlin.text.Charsets

/**
 * Intent extra keys read by this screen, plus the section tags written into
 * FavoriteTutorial.section.
 */
const val FROM_FAV = "fav"
const val FAV_ID = "fav_id"
const val ENGLISH_POSITION = "pos"
const val ENGLISH_NAME = "name"
const val SECTION_TYPE_CLASSIC = "classic"
const val SECTION_TYPE_CLASSIC2 = "classic2"
const val SECTION_TYPE_ENGLISH = "en"
const val SECTION_TYPE_INDONESIO = "in"

class Details : Base() {
    lateinit var tuto: TutorialsClassic
    lateinit var pDialog : ProgressDialog
    lateinit var save : File
    /**
     * Stays null if the Realm lookup finds no match or the asset read fails; the print and
     * favorite menu actions check it before acting.
     */
    var favorite : FavoriteTutorial? = null
    var share:String = ""
    var show:Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_details)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = ""
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        ivBack.setOnClickListener{onBackPressed()}
        tvTitle.typeface = Typeface.createFromAsset(assets,"isan.ttf")
        web.setBackgroundColor(Color.WHITE)
        web.isFocusableInTouchMode = false
        web.isFocusable = false
        web.settings.defaultTextEncodingName = "UTF-8"
        // Any locale other than "en" takes its HTML from the tutorial's description, and "en"
        // reads it from the bundled assets.
        if(MApp.locale != "en"){
            if(! intent.getBooleanExtra(FROM_FAV, false)){
                tuto = intent.getParcelableExtra("TUTORIAL")
                // Wraps the stored fragment in a minimal page with black body text; the null base
                // URL means relative links in it have nothing to resolve against.
                val data = "<html><head><style type=\"text/css\">body{color: #000000;}</style></head><body>" + tuto.descripcion + "</body></html>"
                web.loadDataWithBaseURL(null, data, "text/html", "utf-8", null)

                favorite = FavoriteTutorial()
                favorite?.description = tuto.descripcion!!
                favorite?.imagen = tuto.imagen!!
                favorite?.name = tuto.nombre!!
                favorite?.section = SECTION_TYPE_CLASSIC
                // The id is the current time in whole seconds, cast to Int, so 1,500,000,000,000
                // ms becomes 1,500,000,000.
                favorite?.id = (System.currentTimeMillis()/1000).toInt()


            }else{
                // A missing FAV_ID extra queries id 0, and findFirst gives null when nothing
                // matches.
                favorite = Realm.getDefaultInstance().where(FavoriteTutorial::class.java).equalTo("id", intent.getIntExtra(FAV_ID, 0)).findFirst()

                val data = "<html><head><style type=\"text/css\">body{color: #000000;}</style></head><body>" + favorite?.description + "</body></html>"
                web.loadDataWithBaseURL(null, data, "text/html", "utf-8", null)
            }
        }else {
            val assetManager = baseContext.assets
            try {
                if (!intent.getBooleanExtra(FROM_FAV, false)) {
                    val position = intent.getStringExtra(ENGLISH_POSITION)
                    // The position string picks the asset folder, so position "3" opens
                    // tutorial3/index.html.
                    val stream = assetManager.open("tutorial$position" + "/index.html", AssetManager.ACCESS_BUFFER)
                    val data = StreamToString(stream)
                    stream.close()
                    // Using the asset folder as base URL lets relative image and link paths in
                    // index.html load from that same folder.
                    web.loadDataWithBaseURL("file:///android_asset/tutorial$position" + "/", data, "text/html", "utf-8", null)


                    
                    favorite = FavoriteTutorial()
                    favorite?.description = data
                    favorite?.name = intent.getStringExtra(ENGLISH_NAME)
                    favorite?.section = SECTION_TYPE_ENGLISH
                    // For English favorites the imagen field holds the folder position, which the
                    // favorites branch reuses to rebuild the same base URL.
                    favorite?.imagen = position
                    favorite?.id = (System.currentTimeMillis()/1000).toInt()


                } else {
                    favorite = Realm.getDefaultInstance().where(FavoriteTutorial::class.java).equalTo("id", intent.getIntExtra(FAV_ID, 0)).findFirst()
                    // The stored description is the full index.html text saved when the favorite
                    // was created, so no asset read is needed here.
                    web.loadDataWithBaseURL("file:///android_asset/tutorial${favorite?.imagen}" + "/", favorite?.description, "text/html", "utf-8", null)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }


    }
    override fun onCreateOptionsMenu(menu:Menu) : Boolean{
        menuInflater.inflate(R.menu.details, menu)
        return true
    }
    /**
     * Hands the WebView's rendered page to the system print service; on Lollipop and later the
     * document is named after the favorite's name, and the job is titled with the app name plus "
     * Print".
     */
    fun createWebPrintJob(webView:WebView){
        val printManager = this.getSystemService(Context.PRINT_SERVICE) as PrintManager
        val printAdapter:PrintDocumentAdapter
        printAdapter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.createPrintDocumentAdapter(favorite?.name)
        } else {
            webView.createPrintDocumentAdapter()
        }
        printManager.print(getString(R.string.app_name) + " Print", printAdapter, PrintAttributes.Builder().build())


    }
    override fun onOptionsItemSelected(item:MenuItem):Boolean{
        return when (item.itemId) {
            // The share item starts a print job of the current page and does nothing if no
            // favorite was set up.
            R.id.share -> {
                if(favorite != null){
                    val wv = findViewById<WebView>(R.id.web)
                    createWebPrintJob(wv)
                }
                true
            }
            R.id.fav -> {

                if(favorite != null){
                    // A new favorite is copied in asynchronously, and a toast tells whether it was
                    // added. A favorite opened from the list is the stored object and is deleted in
                    // a transaction.
                    if (! intent.getBooleanExtra(FROM_FAV, false)){
                        // The first lambda runs the copy inside a background transaction, and the
                        // second and third report success or failure on completion.
                        Realm.getDefaultInstance().executeTransactionAsync({ t -> t.copyToRealm(favorite!!) }, {
                            Toast.makeText(this@Details, "Tutorial añadido a favoritos", Toast.LENGTH_SHORT).show()
                        }, {
                            Toast.makeText(this@Details, "No se pudo añadir a favoritos", Toast.LENGTH_SHORT).show()
                        })
                    }else{
                        Realm.getDefaultInstance().executeTransaction { favorite?.deleteFromRealm() }
                        Toast.makeText(this@Details, "Tutorial eliminado de favoritos", Toast.LENGTH_SHORT).show()
                    }
                }
                true
            }
            android.R.id.home -> {
                onBackPressed()
                true
            }else -> super.onOptionsItemSelected(item)
        }
    }
    /**
     * Reads the whole stream as UTF-8 text; a null input throws through the !! and use closes the
     * reader, which also closes the wrapped stream.
     */
    fun StreamToString(input : InputStream?) : String {

        BufferedReader(InputStreamReader(input!!, Charsets.UTF_8)).use { reader -> return reader.readText() }

    }

}
