/*
 * Retrofit GET endpoints where the full request URL is given on each call through @Url. The first
 * four add at most one query parameter and return RxJava Observables whose bodies are parsed into
 * the country, tutorial and detail model types. getApps returns the raw ResponseBody as a Call, so
 * the caller reads and parses it.
 */
package com.zentelix.internetgratis.module.interfaces;

import com.zentelix.internetgratis.model.classic2.Country;
import com.zentelix.internetgratis.model.classic2.CountryData;
import com.zentelix.internetgratis.model.classic2.CountryDataTutorials;
import com.zentelix.internetgratis.model.classic2.Details;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface IApps {

    @GET
    Observable<Country> getCoutry(@Url String url);

    @GET
    Observable<CountryData> getCoutryData(@Url String url, @Query("get_sub_cat") String getSubCat);

    @GET
    Observable<CountryDataTutorials> getOperData(@Url String url, @Query("get_recipe") String getRecipe);

    @GET
    Observable<Details> getOperDet(@Url String url, @Query("get_recipe_desc") String getRecipeDesc);


    @GET
    Call<ResponseBody> getApps(@Url String url);
}
