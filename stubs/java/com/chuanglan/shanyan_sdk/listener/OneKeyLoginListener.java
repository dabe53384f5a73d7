// Stand-in for the one-key sign-in service SDK (not rebuilt): the sign-in result (1000 with {"token":..}).
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
