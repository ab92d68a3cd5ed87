/*
 * Downloads the more-apps JSON list, turns each entry into an App and passes the list to the
 * MoreApps activity held in the static ACT field. ACT has to point to a MoreApps instance before
 * the response arrives, because the callback casts it to that type. getApps clears the shared list
 * and index, then starts the download, which runs asynchronously through Retrofit's enqueue.
 */
package renberel.com.extras.moreapss;

import android.app.Activity;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import com.zentelix.internetgratis.module.ServiceGenerator;

import renberel.com.extras.ExtrasUtil;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class More {

    /**
     * Receiver of the parsed list; it is cast to MoreApps inside the response callback.
     */
    public static Activity ACT;

    public static final String JSON_URL = "http://appwall.example/apps/appwall/newappwall1.json";
    /**
     * Folder named more_apps directly under the external storage root, computed once when the
     * class loads.
     */
    public static final String JSON_DIR = Environment.getExternalStorageDirectory() + "/more_apps";
    public static final String JSON_FILE = JSON_DIR + File.separator + "moreapps.json";
    public static final String WEB = JSON_DIR + File.separator + "web.html";

    static ArrayList<App> apps = new ArrayList<>();
    static int index = 0;

    /**
     * Creates the folder together with any missing parents, and only if it does not already exist.
     */
    public static void initDir() {
        File file = new File(JSON_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public static void getApps() {
        // Resets the shared state so that each fetch starts from an empty list at index 0.
        index = 0;
        apps.clear();
        More.download(More.JSON_URL);
    }


    public static void download(String url) {

        // The request URL is JSON_URL, sent through the Api service that ServiceGenerator builds.
        Call<ResponseBody> call = ServiceGenerator.createService(Api.class).getApp(JSON_URL);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Non-success HTTP responses are dropped without any callback to ACT.
                if (response.isSuccessful()) {
                    try {
                        String jsonData = response.body().string();
                        // Bodies that fail the JSON check are also dropped, so updateRecycler is
                        // not called.
                        if (ExtrasUtil.Companion.isValidJson(jsonData)) {

                            // With the raw ArrayList.class, Gson turns each JSON object in the
                            // top-level array into a LinkedTreeMap rather than an App.
                            ArrayList<LinkedTreeMap> dd = new Gson().fromJson(jsonData, ArrayList.class);
                            ArrayList<App> appArray = new ArrayList<App>();
                            for (LinkedTreeMap i : dd) {
                                // Each map is written back to JSON and parsed again as App, so the
                                // @SerializedName mappings such as "icon" to imgUrl apply.
                                String t = new Gson().toJson(i);
                                App ss = new Gson().fromJson(t, App.class);
                                appArray.add(ss);
                            }

                            ((MoreApps) ACT).updateRecycler(appArray);

                        }
                    } catch (IOException e) {
                        // Thrown if reading the response body as a string fails.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network or conversion failures are only printed and are not reported to ACT.
                t.printStackTrace();
            }
        });
    }
}
