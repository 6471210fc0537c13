/*
 * Robolectric tests that drive the shared widgets as a page would. Each test first builds an
 * activity through create, start and resume with setup(), so dialogs and views have a live window.
 * The tests cover the LoadingDialog and ProgressDialog1 open and close calls, MyJazzyViewPager's
 * scaling during a fake drag, FragmentChangeManager's hide and show of tab fragments, and the
 * NumberPicker columns PickValueView builds from its data.
 */
package com.Brirovo.DaMiYinApp.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.Brirovo.DaMiYinApp.view.PagerSlidingTabStrip.MyJazzyViewPager;
import com.Brirovo.DaMiYinApp.view.common.datepicker.PickValueView;
import com.Brirovo.DaMiYinApp.view.flycoTabLayout.utils.FragmentChangeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The shared loading dialogs, pagers, tabs and pickers, used as a page uses them.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @Test
    public void loadingDialogClosesWhenItsPageGoes() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // getInstance is called with the page, and dismissFor(page) must close the dialog made for
        // it.
        LoadingDialog dialog = LoadingDialog.getInstance(page);
        dialog.show();
        LoadingDialog.dismissFor(page); // as BaseActivity.onDestroy does
        assertFalse(dialog.isShowing());
    }

    @Test
    public void progressDialogOpenedTwiceClosesOnFinish() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressDialog1.initDialog(page);
        Dialog first = ShadowDialog.getLatestDialog();
        // A second initDialog on the same page shows another dialog, which becomes ShadowDialog's
        // latest, and the first is held to check that a single onFinish closes both.
        ProgressDialog1.initDialog(page);
        ProgressDialog1.onFinish();
        assertFalse(first.isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void jazzyPagerGrowsTheNextPageWhileSwiping() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        final MyJazzyViewPager pager = new MyJazzyViewPager(page, null);
        final View[] pages = {new View(page), new View(page), new View(page)};
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages[position]);
                // Each page view is registered with the pager under its position, so it has a view
                // to scale for that position.
                pager.setViewForPosition(pages[position], position);
                return pages[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        page.setContentView(pager);
        // Idling the main looper runs the queued layout, so the pager has a real width before the
        // drag.
        shadowOf(Looper.getMainLooper()).idle();

        pager.beginFakeDrag();
        // A negative drag moves the content left, so half a width puts the pager halfway onto page
        // 1, and 0.75 is the scale expected there.
        pager.fakeDragBy(-pager.getWidth() / 2f); // half way to the second page
        assertEquals(0.75f, pages[1].getScaleX(), 0.01f);
    }

    @Test
    public void tabManagerShowsOnlyTheChosenTab() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fragmentManager = page.getSupportFragmentManager();
        ArrayList<Fragment> tabs = new ArrayList<>(Arrays.asList(new Fragment(), new Fragment()));
        // Both fragments are added to the content container and committed at once, so they are
        // attached before the manager switches them.
        fragmentManager.beginTransaction().add(android.R.id.content, tabs.get(0))
                .add(android.R.id.content, tabs.get(1)).commitNow();

        new FragmentChangeManager(fragmentManager, tabs).setCurrentTab(1);
        // This flushes any transaction that setCurrentTab committed asynchronously, so isHidden
        // reflects the switch.
        fragmentManager.executePendingTransactions();
        assertTrue(tabs.get(0).isHidden());
        assertFalse(tabs.get(1).isHidden());
    }

    @Test
    public void valuePickerShowsTheGivenColumns() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        PickValueView view = new PickValueView(page, null);
        view.setUnitLeft("分");
        view.setUnitMiddle(null);
        // Twelve values with 30 selected go to the left column and two strings to the middle one,
        // and the null data leaves the remaining column empty.
        view.setValueData(new Integer[]{0, 5, 10, 15, 20, 25, 30, 35, 40, 45, 50, 55}, 30,
                new String[]{"上午", "下午"}, null, null, null);

        // The row of pickers is child 1 of the view, and the test reads pickers at indexes 0, 2
        // and 4 of that row.
        LinearLayout pickers = (LinearLayout) view.getChildAt(1);
        NumberPicker left = (NumberPicker) pickers.getChildAt(0);
        NumberPicker middle = (NumberPicker) pickers.getChildAt(2);
        // Only the selected 30 and its two neighbours are expected among the displayed values.
        assertArrayEquals(new String[]{"25", "30", "35"}, left.getDisplayedValues());
        assertEquals(View.VISIBLE, middle.getVisibility());
        // With two items and the selector wrapping, "下午" shows on both sides of "上午".
        assertArrayEquals(new String[]{"下午", "上午", "下午"}, middle.getDisplayedValues());
        // The column with null data is hidden, not left empty on screen.
        assertEquals(View.GONE, pickers.getChildAt(4).getVisibility());
    }
}
