// Stand-in for the social sign-in service SDK (not rebuilt): the app's choice of which device data the SDK may read.
package com.mob;

/** Every piece of data is allowed by default; the app overrides what it withholds. */
public abstract class MobCustomController {

    public boolean isLocationDataEnable() {
        return true;
    }

    public boolean isAppListDataEnable() {
        return true;
    }

    public boolean isAndroidIdEnable() {
        return true;
    }

    public String getAndroidId() {
        return null;
    }

    public boolean isOaidEnable() {
        return true;
    }

    public String getOaid() {
        return null;
    }

    public boolean isAdvertisingIdEnable() {
        return true;
    }

    public String getAdvertisingId() {
        return null;
    }
}
