/*
 * A single callback taking an interval plus update and blacklist flags.
 */
package renberel.com.extras.remote_interistial_interval;

public interface RequestListener {

    void success(int interval, boolean update, boolean blackList);
}
