/*
 * Builds the app's settings screen from the preference entries declared in the app_preference XML
 * resource.
 */
package com.fenvetia.blurbackgroundimage;

import android.os.Bundle;
import android.preference.PreferenceFragment;

public class AppPreferenceFragment extends PreferenceFragment{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.app_preference);
    }
}
