// Stand-in for the one-key sign-in service SDK (not rebuilt): the look of the sign-in page, which the stand-in never shows.
package com.chuanglan.shanyan_sdk.tool;

public class ShanYanUIConfig {

    public static class Builder {
        public ShanYanUIConfig build() {
            return new ShanYanUIConfig();
        }
    }
}
