/*
 * Negative button of the start screen's exit dialog: cancels the dialog, then finishes the
 * StartScreen activity.
 */
package com.fenvetia.blurbackgroundimage;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {

    final StartScreen screen;

    ExitDialogListener(StartScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
        screen.finish();
    }
}
