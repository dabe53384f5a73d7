/*
 * Takes the trimmed keyword and opens GoodsListActivity with it as "word" and "type" 1; the back
 * icon closes the screen.
 */
package com.data.pink.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.data.pink.R;
import com.data.pink.base.BaseActivity;
import com.data.pink.utils.StringUtils;

/**
 * 搜索：输入关键词后打开商品列表（"word"，"type" 1 为搜索头部样式）。
 */
public class SearchActivity extends BaseActivity {
    @BindView(R.id.etSearch)
    EditText etSearch;

    @Override
    protected int getLayout() {
        return R.layout.activity_search;
    }

    /**
     * Nothing to set up, because all behaviour sits in the click handler.
     */
    @Override
    protected void init() {
    }

    @OnClick({R.id.ivBack, R.id.tvSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvSearch:
                String word = etSearch.getText().toString().trim();
                // Whitespace-only input trims to empty and is refused with a prompt, so an empty
                // word is never sent on.
                if (StringUtils.isEmpty(word)) {
                    show("请输入搜索内容");
                    return;
                }
                Intent intent = new Intent(this, GoodsListActivity.class);
                intent.putExtra("word", word);
                // Type 1 selects the search header style in the goods list.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
        }
    }
}
