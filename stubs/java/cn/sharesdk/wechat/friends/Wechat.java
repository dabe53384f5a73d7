// Stand-in for the social sign-in service SDK (not rebuilt): the name of the WeChat platform.
package cn.sharesdk.wechat.friends;

public final class Wechat {

    public static final String NAME = "Wechat";
}
