/*
 * Lists other apps as tappable rows. onCreate sets up the toolbar, stores this activity in
 * More.ACT and only then calls More.getApps. updateRecycler installs an AppsAdapter over the given
 * apps, and its Holder fills each row's name, description and icon.
 */
package renberel.com.extras.moreapss

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.squareup.picasso.Picasso
import com.zentelix.internetgratis.R

import kotlinx.android.synthetic.main.activity_more_apps.*
import kotlinx.android.synthetic.main.more_app_item.view.*

import renberel.com.myapplication.extention.inflate

/**
 * The app wall: More fetches its JSON and hands the apps back through updateRecycler.
 */
class MoreApps : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more_apps)
        toolbar.title = ""
        setSupportActionBar(toolbar)
        More.ACT = this
        More.getApps()
    }

    fun updateRecycler(apps: ArrayList<App>) {
        // Until this first runs, the list has no adapter, which is the state ErrorPathsTest
        // expects when the wall's data is not JSON.
        rvApps.adapter = AppsAdapter(apps)
    }

    class AppsAdapter(val apps: List<App>) : RecyclerView.Adapter<AppsAdapter.Holder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(parent.inflate(R.layout.more_app_item))

        override fun onBindViewHolder(holder: Holder, position: Int) = holder.bind(apps[position])

        override fun getItemCount() = apps.size

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            fun bind(app: App) {
                itemView.apply {
                    tvName.text = app.name
                    tvDescription.text = app.description
                    // Picasso shows the launcher icon while loading, and keeps it if imgUrl cannot
                    // be loaded.
                    Picasso.with(context).load(Uri.parse(app.imgUrl)).placeholder(R.mipmap.ic_launcher)
                            .error(R.mipmap.ic_launcher).into(ivIcon)
                    // The row opens app.url with ACTION_VIEW; ScreensTest expects a store link
                    // here.
                    setOnClickListener { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(app.url))) }
                }
            }
        }
    }
}
