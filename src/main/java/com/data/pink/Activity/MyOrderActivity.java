/*
 * Builds a five-tab order screen with one TabOrderFragment per status name. A MagicIndicator strip
 * holds titles that switch the ViewPager, and a pager adapter runs over the same fragments and
 * titles lists. The index given to newInstance is the position in names, so 0 is 全部 and 4 is 待评价.
 * ViewPagerHelper.bind keeps the strip's selection in step with the pager's page.
 */
package com.data.pink.Activity;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.data.pink.Adapter.LifeViewPagerStateAdapter;
import com.data.pink.Fragmnet.TabOrderFragment;
import com.data.pink.R;
import com.data.pink.View.NewSimplePagerTitleView;
import com.data.pink.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 我的订单: five tabs of TabOrderFragment (全部, 待付款, 待发货, 待收货, 待评价).
 */
public class MyOrderActivity extends BaseActivity {
    @BindView(R.id.tb_layout)
    MagicIndicator tbLayout;
    @BindView(R.id.vp_order)
    ViewPager vpOrder;
    /**
     * titles and fragments are filled in parallel in init, so index i in one matches index i in
     * the other. The navigator adapter counts titles and the pager adapter gets both lists.
     */
    List<String> titles = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_myorder;
    }

    @Override
    protected void init() {
        String[] names = {"全部", "待付款", "待发货", "待收货", "待评价"};
        for (int i = 0; i < names.length; i++) {
            // Each fragment gets its label and its index i, which runs from 0 to 4.
            fragments.add(TabOrderFragment.newInstance(names[i], i));
            titles.add(names[i]);
        }
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                NewSimplePagerTitleView simplePagerTitleView = new NewSimplePagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                // Unselected titles use a fixed opaque grey, and the selected title uses the app's
                // main colour.
                simplePagerTitleView.setNormalColor(0xFF333333);
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.maincolor));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                simplePagerTitleView.setTypeface(Typeface.DEFAULT);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vpOrder.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed width set next, not at the width
                // of the title text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(getResources().getDimension(R.dimen.px40));
                indicator.setColors(context.getResources().getColor(R.color.maincolor));
                return indicator;
            }
        });
        // Adjust mode spreads the five titles evenly across the strip's width instead of letting
        // them scroll.
        commonNavigator.setAdjustMode(true);
        tbLayout.setNavigator(commonNavigator);
        ViewPagerHelper.bind(tbLayout, vpOrder);
        vpOrder.setAdapter(new LifeViewPagerStateAdapter(getSupportFragmentManager(), fragments, titles));
        // A limit equal to the page count (5) keeps all five pages attached side by side.
        // Switching tabs therefore does not tear down and rebuild a fragment.
        vpOrder.setOffscreenPageLimit(fragments.size());
        vpOrder.setCurrentItem(0);
    }
}
