/*
 * Shows news items held by a HomeViewModel shared with the host activity, and opens a detail
 * screen when one is tapped. onViewCreated asks the model to load only when it has no items yet.
 * It then observes one LiveData for status, which drives the spinner and error label, and one for
 * data, which rebuilds the adapter. The nested adapter stores each row's detail address in the
 * row's tag, and the click handler passes that on as the "url" extra.
 */
package com.zentelix.internetgratis.fragment.indonesio

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelStores
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zentelix.internetgratis.R
import com.zentelix.internetgratis.activity.classic.home.HomeViewModel
import com.zentelix.internetgratis.activity.indonesio.IndonesioDetailActivity
import com.zentelix.internetgratis.model.classic.NewsApp
import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.fragment_indonesio.*
import kotlinx.android.synthetic.main.tutorial_list.view.*

import renberel.com.macarfi.ui.viewmodel.ViewModelState
import renberel.com.myapplication.extention.inflate

import org.jetbrains.anko.startActivity
import org.koin.android.architecture.ext.KoinFactory

class IndonesioFragment : Fragment() {


    /**
     * Built on first access from the activity's ViewModelStore and the Koin factory, so fragments
     * of the same activity get the same instance and its data survives this view. activity must be
     * attached before first use.
     */
    val model: HomeViewModel by lazy {
        ViewModelProvider(
            ViewModelStores.of(
                activity
            ), KoinFactory
        ).get(HomeViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_indonesio, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        error.typeface = Typeface.createFromAsset(activity.assets, "t.ttf")


        // Fetch only when indonesio_data is null or empty. Otherwise the model already holds data and
        // the observers below get its last value.
        if (model.indonesio_data.value != null) {
            if (model.indonesio_data.value!!.size == 0)
                model.getIndonesio()
        } else {
            model.getIndonesio()
        }

        // Success and Loading only toggle the spinner, while Error also shows the label.
        model.status_paises.observe(this, Observer<ViewModelState> { status ->
            when (status) {

                is ViewModelState.ViewModelStateSuccess -> {
                    progressBar.visibility = View.INVISIBLE
                }
                is ViewModelState.ViewModelStateLoading -> {
                    progressBar.visibility = View.VISIBLE
                }
                is ViewModelState.ViewModelStateError -> {
                    error.visibility = View.VISIBLE
                    progressBar.visibility = View.INVISIBLE
                }
            }
        })

        // Each emitted list replaces the adapter outright rather than updating the old one, and a
        // null emission throws at !!.
        model.indonesio_data.observe(this, Observer<ArrayList<NewsApp>> {
            rvCategories.adapter = IndonesioAdapter(it!!)
        })

    }


    class IndonesioAdapter(var list: ArrayList<NewsApp>) : RecyclerView.Adapter<IndonesioAdapter.ViewHolder>() {
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(list[position])
        }


        override fun getItemCount(): Int {
            return list.size
        }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(parent.inflate(R.layout.tutorial_list))
        }

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            fun bind(news: NewsApp) {
                itemView.apply {

                    tvItemCountry.text = news.newsHeading
                    // The address is built from the item's nid and kept in the view's tag, so the
                    // click listener can read it without holding the item.
                    tag = "http://s3.newsapp.example/android_news_app//api.php?nid=${news.nid}"
                    // The launcher icon shows while the image named by newsImage loads, and stays
                    // if loading fails.
                    Picasso.with(context)
                        .load(Uri.parse("http://s3.newsapp.example/android_news_app/upload/${news.newsImage}"))
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(ivCatFlag)

                    // Here it is the clicked view, so it.tag is the address set above.
                    setOnClickListener {
                        context.startActivity<IndonesioDetailActivity>("url" to it.tag.toString())
                    }
                }
            }
        }

    }
}
