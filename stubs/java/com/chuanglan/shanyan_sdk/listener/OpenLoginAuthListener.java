// Stand-in for the one-key sign-in service SDK (not rebuilt): the result of opening the sign-in page (1000 opened).
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
