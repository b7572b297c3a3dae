/*
 * Dialog button handler that forwards the click to PreferenceSaver.saveWithContext. It passes its
 * owner, the preferences editor, the clicked dialog and the context it was built with, and ignores
 * which button was pressed.
 */
package com.fenvetia.blurbackgroundimage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class ContextSaveListener implements DialogInterface.OnClickListener {

    final PreferenceSaver owner;
    final SharedPreferences.Editor editor;
    final Context context;

     ContextSaveListener(PreferenceSaver owner,SharedPreferences.Editor editor, Context context) {
        this.owner = owner;
        this.editor = editor;
        this.context = context;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        PreferenceSaver.saveWithContext(owner,editor,dialog,context);
    }
}
