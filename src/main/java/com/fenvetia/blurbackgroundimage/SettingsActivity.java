/*
 * Puts an AppPreferenceFragment into android.R.id.content, the activity's root content view,
 * without any layout of its own; the tests find the fragment by that id.
 */
package com.fenvetia.blurbackgroundimage;

import android.app.Activity;
import android.os.Bundle;

/**
 * Hosts AppPreferenceFragment; the system's app-settings entry opens it.
 */
public class SettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new AppPreferenceFragment()).commit();
    }
}
