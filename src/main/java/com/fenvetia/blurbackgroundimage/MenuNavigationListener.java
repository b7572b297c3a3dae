/*
 * Arrow-button handler for the three-page menu pager. Each arrow id maps to a fixed page index:
 * right arrows move forward (0 to 1, 1 to 2) and left arrows move back (1 to 0, 2 to 1).
 */
package com.fenvetia.blurbackgroundimage;

import android.view.View;

class MenuNavigationListener implements View.OnClickListener {

    final StartScreen screen;

    MenuNavigationListener(StartScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.next) {
            screen.viewPager.setCurrentItem(1);
        } else if(view.getId()==R.id.prev){
            screen.viewPager.setCurrentItem(0);
        }else if(view.getId()==R.id.page_two_next){
            screen.viewPager.setCurrentItem(2);
        }else if(view.getId()==R.id.page_three_prev){
            screen.viewPager.setCurrentItem(1);
        }
    }
}
