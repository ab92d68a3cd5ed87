/*
 * Lists Recipe entries in category_list rows, showing categoryName and an image from a fixed base
 * URL plus categoryImage. The launcher icon serves as both the placeholder and the error image. A
 * row click first calls MApp.showInterstitial and then picks the next screen from MApp.locale. Any
 * value other than "en" opens CountryData with the recipe's cid as extra "x". "en" opens Details
 * with a 1-based position string and the category name.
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
import com.zentelix.internetgratis.activity.classic2.CountryData
import com.zentelix.internetgratis.application.MApp
import com.zentelix.internetgratis.model.classic2.Recipe
import com.zentelix.internetgratis.views.Details
import com.squareup.picasso.Picasso

class Countryadapter(val items: ArrayList<Recipe>) : RecyclerView.Adapter<Countryadapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent!!.context).inflate(R.layout.category_list, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        holder!!.bind(items[position])
    }

    override fun getItemCount(): Int {
        return  items.size
    }

    class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: Recipe){
            itemView.setOnClickListener {
                MApp.showInterstitial(itemView.context)

                // The comparison is on the whole string, so only exactly "en" reaches Details;
                // "es" or "en-US" go to CountryData.
                if(MApp.locale != "en"){
                    val i = Intent(itemView.context, CountryData ::class.java)
                    i.putExtra("x", item.cid)
                    itemView.context.startActivity(i)
                }else{

                    val i = Intent(itemView.context, Details ::class.java)
                    // adapterPosition is read at click time and is 0-based, so the third row
                    // (position 2) sends the String "3", not an Int. A holder with no position
                    // (NO_POSITION, -1) sends "0".
                    i.putExtra("pos", (adapterPosition+1).toString())
                    i.putExtra("name", item.categoryName)
                    itemView.context.startActivity(i)

                }

            }
            val country_name: TextView = itemView.findViewById(R.id.tvItemCountry)
            country_name.text = item.categoryName
            Picasso
                    .with(itemView.context)
                    .load(Uri.parse("http://media-two.example/web_4ginternet/images/" + item.categoryImage))
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(itemView.findViewById<ImageView>(R.id.ivCatFlag))
        }
    }

}
