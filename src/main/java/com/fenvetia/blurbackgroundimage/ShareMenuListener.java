/*
 * Dispatches taps on the share screen's app buttons: Instagram and Twitter go to ShareActivity's
 * openInstagram and openTwitter, and Facebook starts FacebookActivity from the share activity.
 * Other view ids are ignored.
 */
package com.fenvetia.blurbackgroundimage;

import android.content.Intent;
import android.view.View;

class ShareMenuListener implements View.OnClickListener {


    final ShareActivity activity;

    ShareMenuListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()){
            case R.id.app_btn_instagram:
                activity.openInstagram();
                break;
            case R.id.app_btn_twitter:
                activity.openTwitter();
                break;
            case R.id.app_btn_facebook:
                Intent intent = new Intent(activity,FacebookActivity.class);
                activity.startActivity(intent);
                break;
        }
    }
}
