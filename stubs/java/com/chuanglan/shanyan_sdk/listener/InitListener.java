// Stand-in for the one-key sign-in service SDK (not rebuilt): the result of initialisation.
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
    void getInitStatus(int code, String result);
}
