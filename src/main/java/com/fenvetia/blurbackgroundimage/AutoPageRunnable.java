/*
 * One step of the menu pager demo: shows the second page, then uses StartScreen's handler to post
 * the return to page one 1500 ms later.
 */
package com.fenvetia.blurbackgroundimage;

class AutoPageRunnable implements Runnable {

    final StartScreen screen;

    AutoPageRunnable(StartScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.viewPager.setCurrentItem(1);
        screen.handler.postDelayed(screen.resetPageRunnable,1500);
    }
}
