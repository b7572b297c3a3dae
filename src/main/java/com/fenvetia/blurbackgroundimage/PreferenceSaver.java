/*
 * start() runs on each StartScreen launch: it counts launches in the "apprater" preferences and
 * may open a three-button dialog. The button listeners call the static helpers below with the same
 * Editor that start() created, so their writes go through that editor and are committed again on
 * their own. Rate and decline both set the stop flag. Later instead restarts the two-day wait by
 * rewriting the first-launch time.
 */
package com.fenvetia.blurbackgroundimage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

/**
 * Rate-this-app prompt kept in SharedPreferences: from the third launch, once two days have passed
 * since the first, it asks until the user rates the app or declines.
 */
class PreferenceSaver {

    /**
     * Compared with >=, so the third launch and every later one qualify.
     */
    private static final int LAUNCHES_UNTIL_PROMPT = 3;
    /**
     * Turned into milliseconds in start(): 2 * 24 * 60 * 60 * 1000 = 172,800,000 ms. Because this
     * constant is long, the whole product is computed in long.
     */
    private static final long DAYS_UNTIL_PROMPT = 2;

    final StartScreen screen;

    PreferenceSaver(StartScreen screen) {
        this.screen = screen;
    }

    /**
     * Counts this launch and keeps the first-launch time, then shows the dialog when both limits
     * are reached.
     */
    void start() {
        SharedPreferences prefs = screen.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // Once the flag is set, nothing is counted or written any more.
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        long launchCount = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launchCount);
        long firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // Zero means no first-launch time is stored yet, so the first counted launch records the
        // current time.
        if (firstLaunch == 0) {
            firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", firstLaunch);
        }
        if (launchCount >= LAUNCHES_UNTIL_PROMPT
                && System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000) {
            // Example: on a third launch with firstLaunch three days back, launchCount is 3 and
            // now is past firstLaunch + 172,800,000, so the dialog opens. The editor is handed on
            // so that the buttons can write to it later.
            showRateDialog(editor);
        }
        // Commits the counter, and any new first-launch time, whether or not the dialog was shown.
        editor.commit();
    }

    private void showRateDialog(SharedPreferences.Editor editor) {
        new AlertDialog.Builder(screen)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate", new ContextSaveListener(this, editor, screen))
                .setNeutralButton("Later", new TimestampSaveListener(this, editor, System.currentTimeMillis()))
                .setNegativeButton("No, thanks", new EditorSaveListener(this, editor))
                .create().show();
    }

    static void saveWithContext(PreferenceSaver owner, SharedPreferences.Editor editor, DialogInterface dialog, Context context) {
        savePreference(owner, editor, dialog);
        // The stop flag is committed first; then the market listing for this app's own package is
        // opened.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
    }

    static void saveTimestamp(PreferenceSaver owner, SharedPreferences.Editor editor, DialogInterface dialog, long timestamp) {
        // Stores the time the dialog was built as the new first launch, so two more days must
        // pass. The launch count stays at 3 or more, so only the time limit still holds the prompt
        // back.
        editor.putLong("date_firstlaunch", timestamp);
        editor.commit();
        dialog.dismiss();
    }

    static void savePreference(PreferenceSaver owner, SharedPreferences.Editor editor, DialogInterface dialog) {
        editor.putBoolean("dontshowagain", true);
        editor.commit();
        dialog.dismiss();
    }
}
