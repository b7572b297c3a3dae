/*
 * Dialog button handler that passes its owner, the preferences editor and the clicked dialog to
 * PreferenceSaver.savePreference, whichever button was pressed.
 */
package com.fenvetia.blurbackgroundimage;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class EditorSaveListener implements DialogInterface.OnClickListener {
    final PreferenceSaver owner;
    final SharedPreferences.Editor editor;

     EditorSaveListener(PreferenceSaver owner, SharedPreferences.Editor editor) {
        this.owner = owner;
        this.editor = editor;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        PreferenceSaver.savePreference(owner,editor,dialog);
    }
}
