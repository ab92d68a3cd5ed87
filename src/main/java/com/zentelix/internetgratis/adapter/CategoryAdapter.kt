/*
 * Shows a list of WildercsApp entries as rows built from the category_list layout. Each row shows
 * the entry's nombrepais and a flag image that Picasso loads from a fixed base URL joined with
 * imagen. onBindViewHolder passes the entry at that position to CategoryViewHolder.bindCategory.
 * That method stores the entry as the row's tag and sets a click listener that reads the tag back
 * to open Tutorial, with idpais as the CATEGORY extra.
 */
package com.zentelix.internetgratis.adapter

import android.content.Intent
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.zentelix.internetgratis.R
import com.zentelix.internetgratis.activity.classic.Tutorial
import com.zentelix.internetgratis.model.classic.WildercsApp
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.category_list.view.*
import renberel.com.myapplication.extention.inflate

/**
 * list is a var, but nothing here notifies the adapter, so the caller who assigns a new list must
 * also notify it.
 */
class CategoryAdapter(var list: List<WildercsApp>) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder
            = CategoryViewHolder(parent.inflate(R.layout.category_list))

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) = holder.bindCategory(list[position])

    override fun getItemCount(): Int = list.size

    class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindCategory(category: WildercsApp) {
            with(itemView) {
                // The click listener reads the entry from this tag when the row is clicked, not at
                // bind time. Each rebind of a recycled row replaces the tag, so the click opens
                // the entry the row currently shows.
                tag = category

                tvItemCountry.text = category.nombrepais

                Picasso
                        .with(context)
                        .load(Uri.parse("http://media-one.example/InternetGratis/imagenes/paises/" + category.imagen))
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.drawable.error)
                        .into(ivCatFlag)

                setOnClickListener({
                    val itemTutorial = it.tag as WildercsApp

                    it.context.startActivity(Intent(it.context, Tutorial::class.java).putExtra("CATEGORY", itemTutorial.idpais))
                })
            }
        }
    }
}
