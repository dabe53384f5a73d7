/*
 * Hosts FirstFragment in flMain and reacts to MainBus events: type 0 brings this activity back to
 * the top, and type 2 opens GetCouponActivity.
 */
package com.data.pink;

import android.content.Intent;

import com.data.pink.Activity.GetCouponActivity;
import com.data.pink.Fragmnet.FirstFragment;
import com.data.pink.Model.MainBus;
import com.data.pink.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页，承载 FirstFragment
 */
public class MainActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        // After recreation the fragment manager restores the fragment itself, so adding one
        // unconditionally would stack a second FirstFragment.
        if (getSupportFragmentManager().findFragmentById(R.id.flMain) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.flMain, new FirstFragment()).commit();
        }
    }

    /**
     * 0：回到首页（关闭其上的页面）；2：打开领券中心
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainBus(MainBus bus) {
        // Any type other than 0 or 2 is ignored.
        if (bus.getType() == 0) {
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP finishes the activities above an existing MainActivity, and SINGLE_TOP
            // reuses that instance through onNewIntent instead of recreating it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (bus.getType() == 2) {
            startActivity(GetCouponActivity.class);
        }
    }
}
