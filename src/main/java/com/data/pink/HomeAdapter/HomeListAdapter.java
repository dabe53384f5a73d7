package com.data.pink.HomeAdapter;

/**
 * 首页 block 列表；HomeAdapter 只把它用作字段类型，显示同 HonListAdapter。
 */
public class HomeListAdapter extends HonListAdapter {
}
