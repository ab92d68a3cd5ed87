/*
 * Retrofit GET to a URL given on each call, with the body parsed as an untyped Object.
 */
package com.zentelix.internetgratis.module.interfaces;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface Ivideos {

    @GET
    Call<Object> getVideos(@Url String url);

}
