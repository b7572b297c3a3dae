package com.fenvetia.blurbackgroundimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Test
    public void startOpensTheThreeMenuPages() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.fenvetia.blurbackgroundimage");
        ActivityController<StartScreen> controller = Robolectric.buildActivity(StartScreen.class, launcher).setup();
        StartScreen screen = controller.get();
        assertFalse(screen.getSupportActionBar().isShowing());
        assertEquals(3, screen.viewPager.getAdapter().getCount());
    }
}
