/*
 * Robolectric tests for the screens that show a saved picture: the share screen, the album grid,
 * ImageShow, ImageShowOne and the settings screen. Before each test a 200-pixel-wide JPEG is
 * written into the velanblurbknd folder on external storage. Each test opens a screen with that
 * path in the "galaryImage" extra, clicks its buttons, and checks the intents, toasts, files and
 * static fields left behind. After each test the universal image loader singleton is destroyed, so
 * the next album starts from a fresh loader.
 */
package com.fenvetia.blurbackgroundimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ImageScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private File saved;

    @Before
    public void saveAPicture() throws IOException {
        // The file goes into velanblurbknd, the folder the album lists, so the album test finds it
        // next to b.jpg.
        saved = MainActivityTest.writeJpeg(new File(Environment.getExternalStorageDirectory(), "velanblurbknd/a.jpg"));
    }

    @After
    public void stopImageLoader() {
        // destroy is guarded by isInited, so tests that never start the loader skip it.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }

    /**
     * Opens the screen on the saved file and first checks that show_image holds a bitmap 200
     * pixels wide, the width writeJpeg produces.
     */
    private <T extends Activity> T open(Class<T> screen) {
        Intent intent = new Intent(app, screen).putExtra("galaryImage", saved.getPath());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ImageView image = activity.findViewById(R.id.show_image);
        assertEquals(200, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        return activity;
    }

    private static Intent next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // started intent, or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Checks that the screen shared the saved file through a chooser. */
    private void assertSharedThroughChooser(Activity activity) {
        Intent chooser = next(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareScreenSendsTheSavedPictureAndDeletesIt() {
        ShareActivity share = open(ShareActivity.class);
        // Only Instagram is installed, so its button sends directly while the Twitter and WhatsApp
        // buttons show a toast.
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        shadowOf(app.getPackageManager()).installPackage(instagram);
        share.findViewById(R.id.share_btn_instagram).performClick();
        Intent send = next(share);
        // The direct share has its package pinned; share_btn_more instead goes through the
        // chooser.
        assertEquals("com.instagram.android", send.getPackage());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
        share.findViewById(R.id.share_btn_twitter).performClick();
        assertEquals("Twitter is not installed", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.share_btn_whatsapp).performClick();
        assertEquals("WhatsApp is not installed", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.share_btn_more).performClick();
        assertSharedThroughChooser(share);

        // The app_btn_ buttons open the studio's profiles, Instagram and Twitter as web URLs and
        // Facebook as FacebookActivity, rather than sharing the picture.
        share.findViewById(R.id.app_btn_instagram).performClick();
        assertEquals("http://instagram.com/examplestudio", next(share).getDataString());
        share.findViewById(R.id.app_btn_twitter).performClick();
        assertEquals("https://twitter.com/examplestudio", next(share).getDataString());
        share.findViewById(R.id.app_btn_facebook).performClick();
        assertEquals(FacebookActivity.class.getName(), next(share).getComponent().getClassName());

        // Delete comes last because it removes the file and finishes the activity.
        share.findViewById(R.id.share_btn_delete).performClick();
        assertFalse(saved.exists());
        assertTrue(share.isFinishing());
    }

    @Test
    public void shareScreenStaysOpenWhenTheDeleteFails() {
        ShareActivity share = open(ShareActivity.class);
        // Deleting the file beforehand makes the screen's own delete fail; in that case the
        // activity must stay open.
        saved.delete();
        share.findViewById(R.id.share_btn_delete).performClick();
        assertFalse(share.isFinishing());
    }

    @Test
    public void albumShowsTheSavedPicturesAndOpensOne() throws Exception {
        // A second JPEG makes the album show two cells.
        MainActivityTest.writeJpeg(new File(saved.getParentFile(), "b.jpg"));
        MultiPhotoSelectActivity album = Robolectric.buildActivity(MultiPhotoSelectActivity.class).setup().get();
        GridView grid = album.findViewById(R.id.gridview);
        assertEquals(2, grid.getChildCount());
        // the grid binds its cells anew; the loader decodes on its own threads and hands each
        // image to the main looper, where it fades in
        ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
        // Measuring and laying out at the grid's current size makes it rebuild its children after
        // notifyDataSetChanged, so the cells checked below are the rebound ones.
        grid.measure(View.MeasureSpec.makeMeasureSpec(grid.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(grid.getHeight(), View.MeasureSpec.EXACTLY));
        grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        boolean[] faded = new boolean[2];
        // Polls for at most 1000 rounds. When the main looper is idle it sleeps 5 ms to give the
        // loader threads time; otherwise it runs one posted task. It stops once both cells have
        // faded in, which bounds the sleeping to about 5 seconds.
        for (int i = 0; i < 1000 && !(faded[0] && faded[1]); i++) {
            if (main.isIdle()) {
                Thread.sleep(5);
            } else {
                main.runOneTask();
            }
            // The |= keeps a cell counted once it has been seen fading, even if its animation is
            // gone on a later round.
            faded[0] |= fadingIn(grid, 0);
            faded[1] |= fadingIn(grid, 1);
        }
        assertTrue(faded[0] && faded[1]);

        // imagePaths holds the listed paths in grid order; position 1 is the cell clicked next.
        String second = (String) album.imagePaths.get(1);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // The item click toasts the path and starts ImageShow with the same path in the
        // galaryImage extra.
        assertEquals(second, ShadowToast.getTextOfLatestToast());
        Intent show = next(album);
        assertEquals(ImageShow.class.getName(), show.getComponent().getClassName());
        assertEquals(second, show.getStringExtra("galaryImage"));
    }

    private static boolean fadingIn(GridView grid, int position) {
        // A cell counts as fading in when it has an AlphaAnimation and already shows the
        // 200-pixel-wide picture.
        ImageView cell = (ImageView) grid.getChildAt(position);
        return cell.getAnimation() instanceof AlphaAnimation
                && ((BitmapDrawable) cell.getDrawable()).getBitmap().getWidth() == 200;
    }

    @Test
    public void albumWithoutTheFolderSaysThereIsNoFile() {
        // The file is removed first so that the now empty folder can be deleted, leaving the album
        // nothing to list.
        saved.delete();
        saved.getParentFile().delete();
        MultiPhotoSelectActivity album = Robolectric.buildActivity(MultiPhotoSelectActivity.class).setup().get();
        assertEquals("There is no file", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((GridView) album.findViewById(R.id.gridview)).getAdapter().getCount());
    }

    @Test
    public void imageShowSharesSetsTheWallpaperEditsAndDeletes() {
        ImageShow show = open(ImageShow.class);
        show.findViewById(R.id.show_share).performClick();
        assertSharedThroughChooser(show);
        show.findViewById(R.id.show_wallpaper).performClick();
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        // The shadow keeps the bitmap given to setBitmap, and FLAG_SYSTEM reads it back at the
        // JPEG's width.
        ShadowWallpaperManager wallpaper = Shadow.extract(WallpaperManager.getInstance(app));
        assertEquals(200, wallpaper.getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
        show.findViewById(R.id.show_edit).performClick();
        assertEquals(MainActivity.class.getName(), next(show).getComponent().getClassName());
        // Edit hands the file to the editor through the static MainActivity.imageUri, not through
        // the intent.
        assertEquals(Uri.fromFile(saved), MainActivity.imageUri);
        show.findViewById(R.id.show_delete).performClick();
        assertFalse(saved.exists());
        assertTrue(show.isFinishing());
    }

    @Test
    public void imageShowOneSharesAndDeletes() {
        ImageShowOne show = open(ImageShowOne.class);
        show.findViewById(R.id.show_share).performClick();
        assertSharedThroughChooser(show);
        show.findViewById(R.id.show_delete).performClick();
        assertFalse(saved.exists());
        assertTrue(show.isFinishing());
        // The deletion is confirmed by a toast as well.
        assertEquals("file deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsTurnTheEditorsMagnifierOff() {
        // Resolves ACTION_APPLICATION_PREFERENCES within this package, so the test fails if the
        // manifest routes the system's app-settings entry nowhere.
        Intent settings = new Intent(Intent.ACTION_APPLICATION_PREFERENCES).setPackage(app.getPackageName());
        settings.setComponent(app.getPackageManager().resolveActivity(settings, 0).getComponentInfo().getComponentName());
        Activity host = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) host.getFragmentManager().findFragmentById(android.R.id.content);
        CheckBoxPreference magnifier = (CheckBoxPreference) fragment.findPreference("magnifier_enable");
        // Defaults: the magnifier box is checked and bgchange is not.
        assertTrue(magnifier.isChecked());
        assertFalse(((CheckBoxPreference) fragment.findPreference("bgchange")).isChecked());
        // Unchecking the box stores magnifier_enable=false in the default preferences, which
        // MainActivity reads when it is created below.
        magnifier.setChecked(false);

        // MainActivity needs a picture to open, so the static Uri is set before it is built.
        MainActivity.imageUri = Uri.fromFile(saved);
        MainActivity editor = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(MainActivity.magnifierEnabled);
        assertEquals("Off", ((TextView) editor.findViewById(R.id.mag_text)).getText().toString());
    }
}
