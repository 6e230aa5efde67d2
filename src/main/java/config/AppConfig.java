/*
 * Plain data with no behaviour; message and url start empty rather than null, and status and
 * version start at 0.
 */
package config;

/**
 * The update / notification info read from the remote config, held by MyApplication.adHelper.
 * status: 0 none yet, 1 notification, 2 notification for a newer version, 3 update prompt.
 */
public class AppConfig {
    public String message = "";
    public int status;
    public String url = "";
    public int version;
}
