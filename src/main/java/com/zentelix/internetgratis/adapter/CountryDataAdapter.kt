/*
 * Binds an ArrayList of Items to category_list rows. Each row shows categoryName and an image that
 * Picasso fetches from a fixed base URL joined with subCatImage. onCreateViewHolder inflates the
 * row, and onBindViewHolder passes the item at that position to Holder.bind. A click on a row
 * starts OperTutorials with the item's subCatId under the extra key "x".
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
import com.zentelix.internetgratis.activity.classic2.OperTutorials
import com.zentelix.internetgratis.model.classic2.Items
import com.squareup.picasso.Picasso

class CountryDataAdapter(val items: ArrayList<Items>) : RecyclerView.Adapter<CountryDataAdapter.Holder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): CountryDataAdapter.Holder {
        // parent!! throws if a null parent arrives. Passing false for attachToRoot leaves the
        // RecyclerView to add the row itself.
        val view = LayoutInflater.from(parent!!.context).inflate(R.layout.category_list, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: CountryDataAdapter.Holder?, position: Int) {
        holder!!.bind(items[position])
    }

    class Holder(item: View) : RecyclerView.ViewHolder(item) {
        fun bind(item: Items) {
            // The listener captures the item from this bind. Each rebind of a recycled holder sets
            // a new listener, so a click opens the item that was bound last.
            itemView.setOnClickListener {
                val i = Intent(itemView.context, OperTutorials::class.java)
                i.putExtra("x", item.subCatId)
                itemView.context.startActivity(i)
            }
            // The holder keeps no view references, so both views are looked up again on every
            // bind.
            val country_name: TextView = itemView.findViewById(R.id.tvItemCountry)
            country_name.text = item.categoryName
            Picasso
                    .with(itemView.context)
                    .load(Uri.parse("http://media-two.example/web_4ginternet/images/" + item.subCatImage))
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.drawable.error)
                    .into(itemView.findViewById<ImageView>(R.id.ivCatFlag))

        }

    }
}
