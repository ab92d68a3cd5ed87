/*
 * Binds an ArrayList of Tutorials to category_list rows that show recipeName and an image from a
 * fixed base URL plus recipeImage. The error drawable is used if that image fails to load.
 * Holder.bind sets the text and the image request, and adds a click listener that opens Detail2
 * with the tutorial's recipeId as extra "x".
 */
package com.zentelix.internetgratis.adapter

import android.content.Intent
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zentelix.internetgratis.R
import com.zentelix.internetgratis.model.classic2.Tutorials
import com.zentelix.internetgratis.views.Detail2
import com.squareup.picasso.Picasso

class OperTutorialA(val items: ArrayList<Tutorials>) : RecyclerView.Adapter<OperTutorialA.Holder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): Holder {
        // parent!! throws on a null parent; the row is inflated unattached so the RecyclerView can
        // add it.
        val view = LayoutInflater.from(parent!!.context).inflate(R.layout.category_list, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder?, position: Int) {
        holder!!.bind(items[position])
    }

    class Holder(item: View) : RecyclerView.ViewHolder(item){
        fun bind(item: Tutorials) {
            // The listener captures the Tutorials passed to this bind; rebinding a recycled holder
            // replaces both the listener and the item it opens.
            itemView.setOnClickListener {
               val i = Intent(itemView.context, Detail2 ::class.java)
                i.putExtra("x",item.recipeId)
                itemView.context.startActivity(i)
            }
            val country_name : TextView = itemView.findViewById(R.id.tvItemCountry)
            country_name.text = item.recipeName
            // Loading into the same ImageView on rebind cancels Picasso's earlier request for that
            // view, so a recycled row does not end up with the previous item's image.
            Picasso
                    .with(itemView.context)
                    .load(Uri.parse("http://media-two.example/web_4ginternet/images/" + item.recipeImage))
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.drawable.error)
                    .into(itemView.findViewById<ImageView>(R.id.ivCatFlag))
        }
    }

}
