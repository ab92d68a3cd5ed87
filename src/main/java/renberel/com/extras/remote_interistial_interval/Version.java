/*
 * One element of RemoteModel's "version" list, pairing the "version" string with the "package"
 * name read from the same JSON object.
 */
package renberel.com.extras.remote_interistial_interval;

import com.google.gson.annotations.SerializedName;

public class Version {

    @SerializedName("version")
    private String Version;

    @SerializedName("package")
    private String packageName;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }
}
