/*
 * Gson model for one entry of the more-apps list, holding id, icon URL, link and names and
 * descriptions in Spanish and English. getName and getDescription choose between the Spanish and
 * English fields from the device's default locale. The plain name and description fields are
 * filled by the four-argument constructor and the setters, but neither getter reads them.
 */
package renberel.com.extras.moreapss;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class App {

    @SerializedName("id")
    private String id;
    private String name, description;
    @SerializedName("icon")
    private String imgUrl;
    @SerializedName("url")
    private String url;

    /**
     * Filled from the "appname_es" key; getName returns it only for Spanish locales.
     */
    @SerializedName("appname_es")
    private String AppnameEs;
    @SerializedName("appname_en")
    private String AppnameEn;

    @SerializedName("description_es")
    private String DescriptionEs;
    @SerializedName("description_en")
    private String DescriptionEn;

    public String getAppnameEn() {
        return AppnameEn;
    }

    public void setAppnameEn(String appnameEn) {
        AppnameEn = appnameEn;
    }

    public String getAppnameEs() {
        return AppnameEs;
    }

    public void setAppnameEs(String appnameEs) {
        AppnameEs = appnameEs;
    }

    public String getDescriptionEn() {
        return DescriptionEn;
    }

    public void setDescriptionEn(String descriptionEn) {
        DescriptionEn = descriptionEn;
    }

    public String getDescriptionEs() {
        return DescriptionEs;
    }

    public void setDescriptionEs(String descriptionEs) {
        DescriptionEs = descriptionEs;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * No-argument constructor, used when an App is built without data.
     */
    public App() {

    }

    public App(String id, String url, String name, String description) {
        this.id = id;
        this.url = url;
        this.name = name;
        this.description = description;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Picks by language code: a default locale with language "es" returns AppnameEs, while any
     * other, such as "en" or "fr", returns AppnameEn, which may be null if the JSON lacked
     * "appname_en".
     */
    public String getName() {
        return Locale.getDefault().getLanguage().equals("es") ? getAppnameEs(): getAppnameEn();
    }

    /**
     * Stores into name, which getName does not read.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Same rule as getName: "es" selects DescriptionEs and every other language selects
     * DescriptionEn.
     */
    public String getDescription() {
        return Locale.getDefault().getLanguage().equals("es") ? DescriptionEs :DescriptionEn;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
