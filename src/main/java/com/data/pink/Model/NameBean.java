/*
 * Immutable event that pairs a value with a type code naming which profile field it updates.
 */
package com.data.pink.Model;

/**
 * 修改资料事件：type 1 为昵称，type 3 为头像地址
 */
public class NameBean {
    private final String value;
    private final int type;

    public NameBean(String value, int type) {
        this.value = value;
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public int getType() {
        return type;
    }
}
