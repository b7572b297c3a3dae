/*
 * Positive button of the exit dialog: opens the store search through StartScreen.openMoreApps.
 */
package com.fenvetia.blurbackgroundimage;

import android.content.DialogInterface;

class MoreAppsDialogListener implements DialogInterface.OnClickListener {

    final StartScreen screen;

    MoreAppsDialogListener(StartScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        screen.openMoreApps();
    }
}
