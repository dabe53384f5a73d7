/*
 * Reuses HonListAdapter's title-and-picture binding with another row layout, which must hold
 * tvTitle and ivPic.
 */
package com.data.pink.HomeAdapter;

import com.data.pink.R;

/**
 * 首页水平列表（图片填满行高，行高由 HomeAdapter 设定），绑定同 HonListAdapter。
 */
public class HonListAdapter2 extends HonListAdapter {

    public HonListAdapter2() {
        super(R.layout.adapter_honlistadapter2);
    }
}
