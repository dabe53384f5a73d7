// Stand-in for the analytics service SDK (not rebuilt): initialisation accepts its arguments and reports nothing anywhere.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }
}
