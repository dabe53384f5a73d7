/*
 * Tests the first-start consent flow on the launch screen. Accepting the consent dialog stores the
 * isFirst flag, finishes the launch screen and starts the home screen, whose home page hosts its
 * own tab pages. A later start shows no dialog and goes straight home, while refusing finishes the
 * launch screen without starting anything.
 */
package com.data.pink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.data.pink.Activity.FirstActivity;
import com.data.pink.Dialog.FirstDialog;
import com.data.pink.Fragmnet.FirstFragment;
import com.data.pink.Fragmnet.TabQuanragment;
import com.data.pink.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class FirstRunTest extends AppTest {

    @Test
    public void firstStartAsksConsentThenOpensTheHomeAndLaterStartsSkipIt() {
        FirstActivity first = start(FirstActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FirstDialog && dialog.isShowing());
        click(findText(dialog.getWindow().getDecorView(), "同意"));

        // The flag is read with a default of false, so true here proves the tap wrote it.
        assertTrue((boolean) SPUtils.get(RuntimeEnvironment.getApplication(), "isFirst", false));
        assertTrue(first.isFinishing());
        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        MainActivity main = start(MainActivity.class, home);
        // flMain holds the home page fragment, and its tab fragments must sit in that fragment's
        // child manager rather than the activity's.
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.flMain);
        assertTrue(page instanceof FirstFragment);
        List<Fragment> tabs = page.getChildFragmentManager().getFragments();
        assertTrue("the pager's pages are the home fragment's own", tabs.stream().anyMatch(f -> f instanceof TabQuanragment));

        // The stored preferences persist within the test, so this second start sees the flag
        // written above.
        FirstActivity again = start(FirstActivity.class);
        assertFalse(ShadowDialog.getLatestDialog() instanceof FirstDialog);
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void refusingConsentClosesTheApp() {
        FirstActivity first = start(FirstActivity.class);
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不同意"));
        assertTrue(first.isFinishing());
        assertEquals(null, nextStarted());
    }
}
