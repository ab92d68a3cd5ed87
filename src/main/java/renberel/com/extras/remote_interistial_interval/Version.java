package renberel.com.extras.remote_interistial_interval;

import com.google.gson.annotations.SerializedName;

public class Version {

    @SerializedName("version")
    private String Version;

    @SerializedName("package")
    private String ackag;

    public String getPacka() {
        return ackag;
    }

    public void setPacka(String ackag) {
        this.ackag = ackag;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }
}
