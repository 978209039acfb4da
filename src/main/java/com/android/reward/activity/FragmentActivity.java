/*
 * Builds a two-page ViewPager from the launching Intent. One page is the registry's fragment for
 * the uid and the other is a TipsFragment, in an order chosen by the "scene" extra. A scene of "1"
 * puts the tips first. Any other value, including a missing extra, puts the registry fragment
 * first.
 */
package com.android.reward.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.device.DownloadRegistry;
import app.update.ui.TipsFragment;

import com.point.android.de.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        ViewPager viewPager = findViewById(R.id.view_pager);
        List<Fragment> list = new ArrayList<>();
        // A missing extra gives uid 0.
        int uid = getIntent().getIntExtra("uid", 0);
        String scene = getIntent().getStringExtra("scene");
        if ("1".equals(scene)) {
            list.add(new TipsFragment("1"));
            list.add(DownloadRegistry.getInstance().createFragment(uid));
        } else {
            list.add(DownloadRegistry.getInstance().createFragment(uid));
            list.add(new TipsFragment("2"));
        }
        viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), list));
        // The limit equals the page count of 2, so neither page is destroyed when the user swipes
        // away from it.
        viewPager.setOffscreenPageLimit(list.size());
        // Page 0 is shown first: the tips for scene "1", and the registry fragment otherwise.
        viewPager.setCurrentItem(0);
    }


    /**
     * Serves the fixed list built in onCreate. getItem returns the same instances each time, and
     * the pager asks for one only when that page's fragment is not already in the manager.
     */
    public class FragmentListAdapter extends FragmentPagerAdapter {

        public final List<Fragment> fragments;

        public FragmentListAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
