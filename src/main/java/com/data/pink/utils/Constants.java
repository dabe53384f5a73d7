/*
 * Holds the server base address and the app code as public static fields.
 */
package com.data.pink.utils;

/**
 * 接口地址与应用编码
 */
public class Constants {
    /** 服务端接口地址（测试时指向本机启动的服务） */
    public static String BASE_URL = "http://127.0.0.1:8088/app";
    public static String appcode = "PINK";
}
