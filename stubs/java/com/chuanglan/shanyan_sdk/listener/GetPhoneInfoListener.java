// Stand-in for the one-key sign-in service SDK (not rebuilt): the result of the number pre-fetch.
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
