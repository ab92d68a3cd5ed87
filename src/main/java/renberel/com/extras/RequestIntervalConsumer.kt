/*
 * Handles a fetched RemoteModel: if a remote version entry for this package carries a higher
 * version code, an update dialog is shown; otherwise the listener receives the remote interval and
 * the black-list flag.
 */
package renberel.com.extras

import android.content.Context
import io.reactivex.functions.Consumer
import renberel.com.extras.remote_interistial_interval.RemoteModel
import renberel.com.extras.remote_interistial_interval.RequestListener
import renberel.com.extras.remote_interistial_interval.Version

internal class RequestIntervalConsumer(private val packageName: String,
                                       private val version: Int, private val context: Context,
                                       private val listener: RequestListener) : Consumer<RemoteModel> {

    override fun accept(data: RemoteModel) {
        // Remote entries for this package that announce a newer version code
        val update = data.version.filter { it.packageName == packageName && version < it.version.toInt() }
        // Only exact package-name matches count, and only whether any exist is used, so duplicate
        // entries change nothing.
        val blackList = data.blackList.filter { it == packageName }
        // When the dialog is shown, the listener is never called.
        if (update.isNotEmpty())
            ExtrasUtil.showUpdateDialog(context)
        else listener.success(data.interval.toInt(), update.isNotEmpty(), blackList.isNotEmpty())
    }
}
