/*
 * Supplies the home screen's pager with its fragments by position: position 0 gets the hot page, 1
 * to 3 share one fragment class with different categories, and every other position falls to the
 * tools page.
 */
package com.telnedor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telnedor.tv.bean.Category;
import com.telnedor.views.HomeCommonFragment;
import com.telnedor.views.HomeHotFragment;
import com.telnedor.views.RemoteInstallFragment;

/**
 * The five home pages in tab order: hot, game, other, video and the tools page.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return HomeHotFragment.newInstance(Category.hot);
            case 1:
                return HomeCommonFragment.newInstance(Category.game);
            case 2:
                return HomeCommonFragment.newInstance(Category.other);
            case 3:
                return HomeCommonFragment.newInstance(Category.video);
            default:
                return RemoteInstallFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        // Must stay one past the last case; with 5, positions 0 to 3 hit the cases and 4 takes the
        // default branch.
        return 5;
    }
}
