/*
 * Posted by AutoPageRunnable to return the menu pager to its first page.
 */
package com.fenvetia.blurbackgroundimage;

class ResetPageRunnable implements Runnable {

    final StartScreen screen;

    ResetPageRunnable(StartScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.viewPager.setCurrentItem(0);
    }
}
