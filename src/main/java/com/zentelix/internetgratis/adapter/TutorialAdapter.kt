/*
 * Fills a RecyclerView with tutorials, each row showing a name and an image loaded through
 * Picasso. bindTutorial also sets the row's tap action, which first asks MApp for an interstitial
 * and then opens a detail screen chosen by country id and device language.
 */
package com.zentelix.internetgratis.adapter

import android.content.Intent
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zentelix.internetgratis.R
import com.zentelix.internetgratis.application.MApp
import com.zentelix.internetgratis.model.classic.TutorialsClassic
import com.zentelix.internetgratis.views.Detail2
import com.zentelix.internetgratis.views.Details
import com.squareup.picasso.Picasso

/**
 * Assigning a new list alone does not redraw rows; RecyclerView only rebinds after a notify call.
 */
class TutorialAdapter(var list: List<TutorialsClassic>) : RecyclerView.Adapter<TutorialAdapter.TutorialViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TutorialViewHolder {
        var view = LayoutInflater.from(parent.context).inflate(R.layout.tutorial_list, parent, false)
        return TutorialViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size;
    }

    override fun onBindViewHolder(holder: TutorialViewHolder, position: Int) {
        holder.bindTutorial(list[position]);
    }

    class TutorialViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindTutorial(tutorial: TutorialsClassic) {
            val textView = itemView.findViewById<TextView>(R.id.tvItemCountry)
            textView!!.setText(tutorial.nombre)
            // Relative image names are resolved against the tutorials image folder
            val url: String? = if (tutorial.imagen!!.contains("http://images.example/imagenes/tutoriales")) tutorial.imagen else "http://images.example/imagenes/tutoriales/" + tutorial.imagen
            // A null image name throws at the imagen!! above. The launcher icon fills the image
            // view until the image loads and stays there if loading fails.
            Picasso.with(itemView.context)
                    .load(Uri.parse(url))
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into((itemView.findViewById(R.id.ivCatFlag) as ImageView))
            // The listener is reset on every bind, so a recycled row replaces the previous
            // tutorial's handler.
            itemView.findViewById<RelativeLayout>(R.id.lyTut).setOnClickListener {
                MApp.showInterstitial(it.context)
                // Country id 0 opens Detail2 and passes that 0 under "x"; a null id throws here.
                // Otherwise "TUTORIAL" carries the whole tutorial on non-English devices but only
                // the country id on English ones, with the name added under "name".
                if (tutorial.pais.idpais!! == 0) {
                    it.context.startActivity(Intent(it.context, Detail2::class.java).putExtra("x", tutorial.pais.idpais))

                } else if (MApp.locale != "en") {
                    it.context.startActivity(Intent(it.context, Details::class.java).putExtra("TUTORIAL", tutorial))

                } else {
                    it.context.startActivity(Intent(it.context, Details::class.java).putExtra("TUTORIAL", tutorial.pais.idpais).putExtra("name", tutorial.nombre))

                }
            }
        }
    }
}
