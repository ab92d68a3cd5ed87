/*
 * Displays saved FavoriteTutorial records from a Realm query in tutorial_list rows, each with its
 * name and an image whose URL depends on the record's section. onBindViewHolder and getItemCount
 * both read the RealmResults directly. A click shows an interstitial through MApp and then opens
 * the detail screen that matches the section. That screen receives "fav" set to true and the
 * record's id as "fav_id".
 */
package com.zentelix.internetgratis.adapter

import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zentelix.internetgratis.R
import com.zentelix.internetgratis.activity.indonesio.IndonesioDetailActivity
import com.zentelix.internetgratis.application.MApp
import com.zentelix.internetgratis.database.FavoriteTutorial
import com.zentelix.internetgratis.views.Detail2
import com.zentelix.internetgratis.views.Details
import com.squareup.picasso.Picasso
import io.realm.RealmResults
import org.jetbrains.anko.intentFor

class FavoriAdapter(var list: RealmResults<FavoriteTutorial>) : RecyclerView.Adapter<FavoriAdapter.TutorialViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TutorialViewHolder {
        var view : View = LayoutInflater.from(parent.context).inflate(R.layout.tutorial_list, parent,false)
        return TutorialViewHolder(view)
    }

    override fun onBindViewHolder(holder: TutorialViewHolder, position: Int) {
        holder.bindTutorial(list[position])
    }

    override fun getItemCount(): Int = list.size

    class TutorialViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The parameter is nullable, but the !! below requires tutorial to be non-null. A null
         * throws when the row binds.
         */
        fun bindTutorial(tutorial: FavoriteTutorial?){
            with(itemView){
                itemView.findViewById<TextView>(R.id.tvItemCountry).setText(tutorial?.name)

                // Builds the image URL for non-"in" sections. If imagen already contains the
                // tutorial image path anywhere, it is used as is. Otherwise "x.png" becomes the
                // base path with "/x.png" appended.
                val urli = if(tutorial!!.imagen.contains("http://media-one.example/InternetGratis/imagenes/tutoriales")) tutorial.imagen else "http://media-one.example/InternetGratis/imagenes/tutoriales/" + tutorial.imagen
                // "in" entries already hold a complete image URL
                val imagen = if (tutorial.section == "in" )  tutorial.imagen else urli
                Picasso.with(context).load(Uri.parse(imagen)).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(itemView.findViewById<ImageView>(R.id.ivCatFlag))

                // The listener is set on the lyTut layout inside the row rather than on itemView.
                // The when has no else branch, so a section other than "in", "en", "classic" or
                // "classic2" still shows the interstitial but opens no screen. "en" and "classic"
                // both lead to Details.
                itemView.findViewById<RelativeLayout>(R.id.lyTut).setOnClickListener {
                    view->
                    MApp.showInterstitial(view.context)
                    when (tutorial.section) {
                        "in" -> view.context.startActivity(context.intentFor<IndonesioDetailActivity>("fav" to true, "fav_id" to tutorial.id))
                        "en","classic" -> view.context.startActivity(context.intentFor<Details>("fav" to true, "fav_id" to tutorial.id))
                        "classic2" -> view.context.startActivity(context.intentFor<Detail2>("fav" to true, "fav_id" to tutorial.id))

                    }
                }
            }
        }
    }
}
