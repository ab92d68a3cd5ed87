/*
 * Shows a list of countries fetched from a remote service, with a progress bar and an error label.
 * onCreateView inflates the layout. onViewCreated sets the error label's font, then starts one
 * request on an IO thread and handles its result on the main thread, either filling the list or
 * showing the error. The subscription lives in a CompositeDisposable that is cleared when the view
 * goes and disposed when the fragment goes.
 */
package com.zentelix.internetgratis.fragment.classic2

import android.graphics.Typeface
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zentelix.internetgratis.R
import com.zentelix.internetgratis.adapter.Countryadapter
import com.zentelix.internetgratis.model.classic2.Country
import com.zentelix.internetgratis.module.ServiceGenerator
import com.zentelix.internetgratis.module.interfaces.IApps
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_fragment_home2.*

class FragmentHome2 : Fragment() {


    // Holds the country request so onDestroyView and onDestroy can cancel it.
    var disposable: CompositeDisposable = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater?, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater!!.inflate(R.layout.fragment_fragment_home2, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The font is read from the app's assets each time a view is created, and activity must
        // already be attached here.
        error.typeface = Typeface.createFromAsset(activity.assets, "t.ttf")

        // subscribeOn moves the network call onto the IO pool. observeOn is needed because both
        // callbacks change views, which may only be touched on the main thread.
        disposable.add(
            ServiceGenerator.createService(IApps::class.java)
                .getCoutry("http://www.countries-api.example/web_4ginternet/api.php")
                .subscribeOn(Schedulers.io())
                .observeOn(
                    AndroidSchedulers.mainThread()
                ).subscribe(
                    Consumer<Country>
                    {

                        rv.addItemDecoration(
                            HorizontalDividerItemDecoration.Builder(activity!!)
                                .color(resources.getColor(R.color.divider_color)).build()
                        )
                        rv.adapter = Countryadapter(it!!.recipe)

                        progressBar2.visibility = View.INVISIBLE

                    },
                    Consumer<Throwable> {
                        // On any failure the spinner is hidden and the error label shown, and the
                        // list stays without an adapter.
                        it!!.printStackTrace()
                        progressBar2.visibility = View.INVISIBLE
                        error.visibility = View.VISIBLE
                    })
        )


    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The callbacks touch this view; a new view asks again in onViewCreated.
        disposable.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Once disposed, the container disposes anything added to it at once, so no later request
        // can outlive the fragment.
        if (!disposable.isDisposed)
            disposable.dispose()
    }
}
