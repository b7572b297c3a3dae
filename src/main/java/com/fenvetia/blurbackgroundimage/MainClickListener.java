/*
 * Routes clicks from the buttons on the three start-screen menu pages to StartScreen actions,
 * chosen by view id. The actions are: picking a photo (after the interstitial if it has loaded),
 * multi-photo selection, rating the app, the Instagram and Twitter profiles, the Facebook
 * activity, the store search and two store listings. Ids with no case are ignored.
 */
package com.fenvetia.blurbackgroundimage;

import android.content.Intent;
import android.view.View;

class MainClickListener implements View.OnClickListener {

    final StartScreen screen;

    MainClickListener(StartScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View mainView) {
        switch (mainView.getId()) {
            //menuOne
            case R.id.start:
                screen.showAdThenPick();
                break;
            case R.id.album:
                screen.openPhotoSelector();

                break;
            case R.id.rateus:
                screen.rateApp();

                break;
            //menuThree
            case R.id.start_instagram:
                screen.openInstagram();
                break;
            case R.id.start_facebook:
                Intent intent = new Intent(screen,FacebookActivity.class);
                screen.startActivity(intent);
                break;
            case R.id.start_twitter:
                screen.openTwitter();
                break;

            //menuTwo
            case R.id.main_more:
                screen.openMoreApps();
                break;

            case R.id.app_one:
                // openListingFor is the static route into the private openMarketListing; it opens
                // the store page for the package name stored on the screen.
                StartScreen.openListingFor(screen, screen.funnyPhotoPackage);
                break;
            case R.id.app_two:
                StartScreen.openListingFor(screen, screen.picJoinPackage);
                break;

        }
    }
}
