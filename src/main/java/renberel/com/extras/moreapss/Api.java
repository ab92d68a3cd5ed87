/*
 * Retrofit GET to a full address the caller passes; returns the unparsed body.
 */
package renberel.com.extras.moreapss;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface Api {

    @GET
    Call<ResponseBody> getApp(@Url String url);
}
