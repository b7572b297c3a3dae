/*
 * Keeps the menu pager's arrow hints in step with scrolling. onPageScrolled records the reported
 * page in StartScreen.currentPage. onPageScrollStateChanged hides every arrow while the user drags
 * and, once the pager is idle, shows only that page's arrows with the fading animation.
 * onPageSelected does nothing.
 */
package com.fenvetia.blurbackgroundimage;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class MenuPageChangeListener implements ViewPager.OnPageChangeListener {

    final StartScreen screen;

    MenuPageChangeListener(StartScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The first argument becomes currentPage, which onPageScrollStateChanged reads to choose the arrows to
        // restore.
        screen.currentPage = position;
    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(final int state) {
        // Dragging clears all four arrow images; idle restores and fades in only the arrows of
        // currentPage. Settling changes nothing.
        switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING:
                // A null bitmap only blanks the image; the view and its click listener stay in
                // place, so a blank arrow can still receive taps.
                screen.nextArrow.setImageBitmap(null);
                screen.prevArrow.setImageBitmap(null);
                screen.pageTwoNextArrow.setImageBitmap(null);
                screen.pageThreeArrow.setImageBitmap(null);
                break;
            case ViewPager.SCROLL_STATE_IDLE:
                // Page 0 has only a right arrow and page 1 has both. Any other value, which with
                // three pages is page 2, gets only the left arrow.
                if (screen.currentPage == 0) {
                    screen.nextArrow.setImageResource(R.drawable.ic_keyboard_arrow_right_white_24dp);
                    final Animation showArrowAnimation = AnimationUtils.loadAnimation(screen, R.anim.fading);
                    screen.nextArrow.setAnimation(showArrowAnimation);
                    showArrowAnimation.start();
                } else if(screen.currentPage==1){
                    screen.prevArrow.setImageResource(R.drawable.ic_keyboard_arrow_left_white_24dp);
                    screen.pageTwoNextArrow.setImageResource(R.drawable.ic_keyboard_arrow_right_white_24dp);
                    // Both page-two arrows share one animation instance, so a single start call
                    // fades them in together.
                    final Animation showArrowAnimation = AnimationUtils.loadAnimation(screen, R.anim.fading);
                    screen.prevArrow.setAnimation(showArrowAnimation);
                    screen.pageTwoNextArrow.setAnimation(showArrowAnimation);
                    showArrowAnimation.start();
                }else{
                    screen.pageThreeArrow.setImageResource(R.drawable.ic_keyboard_arrow_left_white_24dp);
                    final Animation showArrowAnimation = AnimationUtils.loadAnimation(screen, R.anim.fading);
                    screen.pageThreeArrow.setAnimation(showArrowAnimation);
                    showArrowAnimation.start();
                }

                break;
        }
    }
}
