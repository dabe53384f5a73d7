// Stand-in for the social sign-in service SDK (not rebuilt): the signed-in user's data of a platform, as JSON.
package cn.sharesdk.framework;

public class PlatformDb {

    String data = "{}";

    /** The user's data as a JSON object ("{}" before a sign-in). */
    public String exportData() {
        return data;
    }
}
