/*
 * Dialog button handler that passes its owner, the preferences editor, the clicked dialog and a
 * timestamp fixed at construction to PreferenceSaver.saveTimestamp, whichever button was pressed.
 */
package com.fenvetia.blurbackgroundimage;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class TimestampSaveListener implements DialogInterface.OnClickListener {

    final PreferenceSaver owner;
    final SharedPreferences.Editor editor;
    final long timestamp;

    TimestampSaveListener(PreferenceSaver owner,SharedPreferences.Editor editor, long timestamp) {
        this.owner = owner;
        this.editor = editor;
        this.timestamp = timestamp;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        PreferenceSaver.saveTimestamp(owner,editor,dialog,timestamp);
    }


}
