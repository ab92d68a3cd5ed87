/*
 * Retrofit interface whose calls each return an RxJava Observable and take the full endpoint
 * through @Url, which overrides any base URL. The POST calls send a form-encoded Action field
 * naming the operation, plus a fixed sha1 header. The GET calls take only the URL.
 */
package com.zentelix.internetgratis.di

import com.zentelix.internetgratis.model.classic.IndonesioResponse
import com.zentelix.internetgratis.model.classic.IndonesioResponseDetail
import com.zentelix.internetgratis.model.classic.PaisesResponseClassic
import com.zentelix.internetgratis.model.classic.TutorialPaisesResponseClassic

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface Api {

    /**
     * Sends Action with its default value and the fixed sha1 header.
     */
    @POST
    @FormUrlEncoded
    @Headers("sha1: LTEzNTA4NjM2ODk=")
    fun getClasicPaises(@Url url: String, @Field("Action") listado: String = "listadoPaises"): Observable<PaisesResponseClassic>

    @GET
    fun getIndonesio(@Url url: String): Observable<IndonesioResponse>

    /**
     * idPais has no default and follows the defaulted listado, so Kotlin callers must pass it by
     * name or pass listado too.
     */
    @POST
    @FormUrlEncoded
    @Headers("sha1: LTEzNTA4NjM2ODk=")
    fun getClassicTutorialPais(@Url url: String,
                               @Field("Action") listado: String = "listadoTutorialsXPais",
                               @Field("idPais") idPais: String): Observable<TutorialPaisesResponseClassic>

    @GET
    fun getIndonesioDetail(@Url url: String): Observable<IndonesioResponseDetail>

    /**
     * Returns the raw body unparsed, leaving decoding to the caller; the URL has a fixed default.
     */
    @GET
    fun getApp(@Url url: String = "http://appwall.example/apps/appwall/newappwall1.json"): Observable<ResponseBody>
}
