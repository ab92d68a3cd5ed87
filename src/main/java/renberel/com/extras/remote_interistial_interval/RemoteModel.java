/*
 * Gson model for remote settings: a list of blacklisted strings, an interval and a list of Version
 * entries. Each field is bound through @SerializedName to its snake_case or lowercase key.
 */
package renberel.com.extras.remote_interistial_interval;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RemoteModel {

    @SerializedName("black_list")
    private List<String> BlackList;

    @SerializedName("interval")
    private String Interval;

    @SerializedName("version")
    private List<Version> Version;

    public List<String> getBlackList() {
        return BlackList;
    }

    public void setBlackList(List<String> blackList) {
        BlackList = blackList;
    }

    public String getInterval() {
        return Interval;
    }

    public void setInterval(String interval) {
        Interval = interval;
    }

    public List<Version> getVersion() {
        return Version;
    }

    public void setVersion(List<Version> version) {
        Version = version;
    }
}
