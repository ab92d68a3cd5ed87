/*
 * Rating and update prompts, a JSON check, and the store link the prompts share. rathisApp asks at
 * most once per "PF" preferences file, because it records "rate_asked" before it shows its dialog.
 * showUpdateDialog asks on every call. Both positive buttons go through openStore.
 */
package renberel.com.extras

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ExtrasUtil {
    companion object {

        /**
         * Asks once to rate the app; the answer opens the app's store page.
         */
        fun rathisApp(context: Context) {
            val pref = context.getSharedPreferences("PF", Context.MODE_PRIVATE)
            // Any earlier call, whether answered or dismissed, has already set the flag, so this
            // returns before a dialog is built.
            if (pref.getBoolean("rate_asked", false))
                return
            pref.edit().putBoolean("rate_asked", true).apply()
            AlertDialog.Builder(context)
                    .setTitle("¿Te gusta la app?")
                    .setMessage("Valórala en la tienda")
                    .setPositiveButton("Valorar") { _, _ -> openStore(context) }
                    .setNegativeButton("Ahora no", null)
                    .show()
        }

        /**
         * Offers the store page, where the newer version is.
         */
        fun showUpdateDialog(context: Context) {
            AlertDialog.Builder(context)
                    .setTitle("Nueva versión")
                    .setMessage("Hay una nueva versión disponible")
                    .setPositiveButton("Actualizar") { _, _ -> openStore(context) }
                    .setNegativeButton("Ahora no", null)
                    .show()
        }

        /**
         * Tries an object first, then an array. "[]" fails as an object but parses as an array, so
         * it gives true; "<html>" text fails both and gives false.
         */
        fun isValidJson(json: String): Boolean {
            try {
                JSONObject(json)
            } catch (e: JSONException) {
                try {
                    JSONArray(json)
                } catch (e: JSONException) {
                    return false
                }
            }
            return true
        }

        /**
         * The link ends in the running package name, e.g. id=com.internetfree.gratis, which is the
         * value HomeTest expects.
         */
        private fun openStore(context: Context) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}")))
        }
    }
}
