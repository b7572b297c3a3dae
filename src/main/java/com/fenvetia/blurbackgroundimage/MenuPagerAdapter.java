/*
 * Pager adapter over a list of views that are already inflated. Each page is the list element at
 * its position; it is added to the container when shown and removed when destroyed. The adapter
 * stores the caller's list reference, so the list's size sets the page count.
 */
package com.fenvetia.blurbackgroundimage;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

class MenuPagerAdapter extends PagerAdapter{

    final StartScreen screen;
    private List pages;

    public MenuPagerAdapter(StartScreen screen,List pages) {
        this.screen = screen;
        this.pages = pages;
    }


    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the view itself.
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Elements must be Views, because the raw list is cast on each use.
        View pageView  = (View) pages.get(position);

        container.addView(pageView);
        return pageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) pages.get(position);
        container.removeView(view);
    }
}
