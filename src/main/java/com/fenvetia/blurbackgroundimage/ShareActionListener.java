/*
 * Dispatches taps on the share screen's buttons to ShareActivity: three named share targets,
 * sharing with other apps, and deleting the image file at imagePath.
 */
package com.fenvetia.blurbackgroundimage;

import android.view.View;

import java.io.File;

class ShareActionListener implements View.OnClickListener {


    final ShareActivity activity;

    ShareActionListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()){
            case R.id.share_btn_instagram:
                activity.shareToInstagram();
                break;
            case R.id.share_btn_twitter:
                activity.shareToTwitter();
                break;
            case R.id.share_btn_whatsapp:
                activity.shareToWhatsApp();
                break;
            case R.id.share_btn_more:
                activity.shareWithOtherApps();
                break;
            case R.id.share_btn_delete:
                final File fileToDelete = new File(activity.imagePath);
                // The activity finishes only if the file was actually removed; when delete returns
                // false, the screen stays open with no message.
                final boolean deleted = fileToDelete.delete();
                if(deleted)
                    activity.finish();
                break;
        }
    }
}
