/*
 * Activity base class that gives every subclass a field holding the shared Universal Image Loader
 * instance.
 */
package com.fenvetia.blurbackgroundimage;

import android.support.v7.app.AppCompatActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

public class BaseActivity extends AppCompatActivity {

    protected ImageLoader imageLoader = ImageLoader.getInstance();
}
