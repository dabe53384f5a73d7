/*
 * Immutable event carrying a type code that MainActivity's subscriber switches on; that subscriber
 * ignores codes other than 0 and 2.
 */
package com.data.pink.Model;

/**
 * 首页事件：0 回到首页，2 打开领券中心
 */
public class MainBus {
    private final int type;

    public MainBus(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
