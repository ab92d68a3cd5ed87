/*
 * Shows a fixed, locally built list in a RecyclerView. onCreateView inflates the layout, then
 * onViewCreated builds nine Recipe entries, hides the progress bar and attaches a Countryadapter
 * over the list. Nothing is fetched, so the same list appears each time the view is created.
 */
package com.zentelix.internetgratis.module

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.budiyev.android.circularprogressbar.CircularProgressBar
import com.zentelix.internetgratis.R
import com.zentelix.internetgratis.adapter.Countryadapter
import com.zentelix.internetgratis.model.classic2.Recipe

class EnglishFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_fragment_home2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only categoryName carries text here; cid and categoryImage are empty strings, not null.
        val list1:ArrayList<Recipe> = ArrayList()
        list1.add(Recipe("","Free Internet VPN Method",""))
        list1.add(Recipe("","Free Internet App Method",""))
        list1.add(Recipe("","Free Internet Proxy Method",""))
        list1.add(Recipe("","Airtel Free Internet Trick",""))
        list1.add(Recipe("","BSNL Free Internet Trick",""))
        list1.add(Recipe("","IDEA Free Internet Trick",""))
        list1.add(Recipe("","RELIANCE Free Internet Trick",""))
        list1.add(Recipe("","TATA DOCOMO Free Internet Trick",""))
        list1.add(Recipe("","VODAFONE Free Internet Trick",""))



        // this.view is the view onCreateView returned, already set on the fragment by the time
        // this callback runs.
        val progress1 = this.view!!.findViewById<CircularProgressBar>(R.id.progressBar2)
        // Hidden because the list is already complete; INVISIBLE still keeps the bar's layout
        // space.
        progress1.visibility = View.INVISIBLE
        val recview1 = this.view!!.findViewById<RecyclerView>(R.id.rv)
        recview1.adapter = Countryadapter(list1)

    }
}
