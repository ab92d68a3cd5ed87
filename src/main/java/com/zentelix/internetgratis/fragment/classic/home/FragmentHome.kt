/*
 * Shows the activity-scoped HomeViewModel's paises_data in a RecyclerView through a
 * CategoryAdapter, and switches a progress bar and error text from status_paises. onViewCreated
 * asks the model to load only when no list is held yet, so a recreated fragment reuses loaded
 * data. Both observers are tied to this fragment's lifecycle.
 */
package com.zentelix.internetgratis.fragment.classic.home

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelStores
import android.graphics.Typeface
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.budiyev.android.circularprogressbar.CircularProgressBar
import com.zentelix.internetgratis.R
import com.zentelix.internetgratis.activity.classic.home.HomeViewModel
import com.zentelix.internetgratis.adapter.CategoryAdapter

import renberel.com.macarfi.ui.viewmodel.ViewModelState

import org.koin.android.architecture.ext.KoinFactory

class FragmentHome :  Fragment()  {

    // view model scoped to the host activity
    val model: HomeViewModel by lazy {
        // Because the store comes from the activity, the activity and its other fragments share
        // one HomeViewModel; KoinFactory builds it on first request. The fragment must be attached
        // when this is first read, or activity!! throws.
        ViewModelProvider(ViewModelStores.of(activity!!), KoinFactory).get(HomeViewModel::class.java)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    /**
     * Runs on the UI thread, so any thread may call it; the view must still exist when the
     * runnable executes.
     */
    fun setErrorVisible(){
        activity!!.runOnUiThread {
            getView()!!.findViewById<CircularProgressBar>(R.id.progressBar).visibility = View.INVISIBLE
            getView()!!.findViewById<TextView>(R.id.error).visibility = View.VISIBLE
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the font from the assets again every time the view is created.
        getView()!!.findViewById<TextView>(R.id.error).typeface = Typeface.createFromAsset(activity!!.assets, "t.ttf")
        // A null or empty list calls getClassicPaises; a non-empty list skips the request.
        if(model.paises_data.value != null &&  model.paises_data.value!!.isNotEmpty()){

        }else{
            model.getClassicPaises()
        }

        // Loading shows the spinner, Success hides it, Error hides it and shows the error text;
        // other states change nothing.
        model.status_paises.observe(this, Observer {state ->

            if(state is ViewModelState.ViewModelStateSuccess){

                getView()!!.findViewById<CircularProgressBar>(R.id.progressBar).visibility = View.INVISIBLE
            }else if(state is ViewModelState.ViewModelStateLoading){
                getView()!!.findViewById<CircularProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            }else  if(state is ViewModelState.ViewModelStateError){
                setErrorVisible()
            }
        })

        // Each emitted list replaces the adapter with a new one; a null emission throws at data!!.
        model.paises_data.observe(this, Observer {data ->
            getView()!!.findViewById<RecyclerView>(R.id.rvCategories).adapter = CategoryAdapter(data!!)
        })
    }

}
