// Stand-in for the social sign-in service SDK (not rebuilt): the app's choice of which device data the SDK may read.
package com.mob;

public abstract class MobCustomController {

    public abstract boolean isLocationDataEnable();

    public abstract boolean isAppListDataEnable();

    public abstract boolean isAndroidIdEnable();

    public abstract String getAndroidId();

    public abstract boolean isOaidEnable();

    public abstract String getOaid();

    public abstract boolean isAdvertisingIdEnable();

    public abstract String getAdvertisingId();
}
