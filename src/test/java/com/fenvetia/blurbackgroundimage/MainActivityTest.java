/*
 * Robolectric tests for MainActivity, the blur editor. Before each test the static flags bgChanged
 * and doneRequested are reset, a 200x100 JPEG is written to the cache and passed in through the
 * static imageUri, the activity is built, and the main looper is drained. Tests drive the editor
 * with synthetic touches, button clicks, seek-bar releases and the done menu item, and read most
 * of its state back from static fields.
 */
package com.fenvetia.blurbackgroundimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    /** Writes a 200x100 JPEG, black on the left half and white on the right. */
    static File writeJpeg(File file) throws IOException {
        // The hard black-to-white edge at x = 100 gives the first test a place where blurring
        // shows.
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                bitmap.setPixel(x, y, x < 100 ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        file.getParentFile().mkdirs();
        // try-with-resources closes the stream, so the file is complete before anything decodes
        // it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    @Before
    public void openPicture() throws IOException {
        // Resets the static flags so every test starts with the background unchanged and no done
        // request pending.
        MainActivity.bgChanged = false;
        MainActivity.doneRequested = false;
        File picture = writeJpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg"));
        MainActivity.imageUri = Uri.fromFile(picture);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs whatever setup posted to the main looper, so the editor has finished loading before
        // each test begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Touches go straight to editImageLayout, in its own coordinates, with equal down and
        // event times.
        activity.editImageLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * One stroke: down at (20,20), move to (60,40), up there; the tests expect it to add exactly
     * one entry to undoStack.
     */
    private void stroke() {
        touch(MotionEvent.ACTION_DOWN, 20, 20);
        touch(MotionEvent.ACTION_MOVE, 60, 40);
        touch(MotionEvent.ACTION_UP, 60, 40);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void opensThePictureScaledToTheScreenWidthWithASharpAndABlurredLayer() {
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // The 200x100 picture is scaled to the screen width at its 2:1 ratio, so the height is
        // half the width; for example, a 320-pixel screen gives 320x160.
        assertEquals(screenWidth, MainActivity.originalBitmap.getWidth());
        assertEquals(screenWidth / 2, MainActivity.originalBitmap.getHeight());
        // drawingView sits inside editImageLayout and is sized exactly to the scaled bitmap.
        assertSame(activity.editImageLayout, MainActivity.drawingView.getParent());
        assertEquals(MainActivity.originalBitmap.getWidth(), MainActivity.drawingView.getLayoutParams().width);
        assertEquals(MainActivity.originalBitmap.getHeight(), MainActivity.drawingView.getLayoutParams().height);

        // The assertions below treat blurredBitmap as the sharp layer and displayBitmap as the
        // blurred one.
        Bitmap sharp = MainActivity.blurredBitmap;
        Bitmap blurred = MainActivity.displayBitmap;
        assertEquals(sharp.getWidth(), blurred.getWidth());
        assertEquals(sharp.getHeight(), blurred.getHeight());
        int edge = sharp.getWidth() / 2;
        int y = sharp.getHeight() / 2;
        // & 0xFF takes the blue channel, which for grey pixels equals brightness. Three pixels
        // left of the edge the sharp layer stays near black (under 40), while the blurred layer
        // has mixed in white (between 60 and 200).
        assertTrue((sharp.getPixel(edge - 3, y) & 0xFF) < 40);
        int spread = blurred.getPixel(edge - 3, y) & 0xFF;
        assertTrue(spread > 60 && spread < 200);
        // Two blur radii left of the edge the blurred layer is back below 20, which bounds how far
        // the blur spreads.
        assertTrue((blurred.getPixel(edge - 2 * activity.blurRadius, y) & 0xFF) < 20);
    }

    @Test
    public void aPictureThatCannotBeReadOrDecodedClosesTheEditor() throws IOException {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        File notAnImage = new File(cache, "notes.txt");
        try (FileOutputStream out = new FileOutputStream(notAnImage)) {
            out.write("not an image".getBytes());
        }
        // As on a device, data that is no image decodes to null.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // Two failure cases, a file that does not exist and one holding text; both must finish the
        // editor with the load-error toast.
        for (File picked : new File[]{new File(cache, "missing.jpg"), notAnImage}) {
            MainActivity.imageUri = Uri.fromFile(picked);
            MainActivity editor = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertTrue(editor.isFinishing());
            assertEquals("Error in Image Load", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void strokesGoToTheUndoListAndMoveBetweenUndoAndRedo() {
        // Undo and redo on empty stacks must leave both stacks empty and not fail.
        activity.findViewById(R.id.btnundo).performClick();
        activity.findViewById(R.id.btnredo).performClick();
        assertEquals(0, activity.undoStack.size() + activity.redoStack.size());

        stroke();
        assertEquals(1, activity.undoStack.size());
        activity.findViewById(R.id.btnundo).performClick();
        assertEquals(0, activity.undoStack.size());
        assertEquals(1, activity.redoStack.size());
        activity.findViewById(R.id.btnredo).performClick();
        assertEquals(1, activity.undoStack.size());
        assertEquals(0, activity.redoStack.size());

        // A new stroke after an undo empties redoStack, so the undone stroke cannot come back.
        activity.findViewById(R.id.btnundo).performClick();
        stroke();
        assertEquals(1, activity.undoStack.size());
        assertEquals(0, activity.redoStack.size());
    }

    @Test
    public void releasingTheBlurBarReblursBehindAProgressDialog() {
        SeekBar bar = activity.findViewById(R.id.sbblurlevel);
        Bitmap before = MainActivity.displayBitmap;
        // Example: progress 3 yields blurRadius 5 once the bar is released.
        bar.setProgress(3);
        // Setting the progress alone triggers nothing; the reblur starts only when
        // onStopTrackingTouch is called, as on a finger release.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // 300 ms of looper time is enough here for the reblur to finish and the progress dialog to
        // close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(dialog.isShowing());
        assertEquals(5, activity.blurRadius);
        // Reblurring puts a new bitmap in displayBitmap instead of drawing into the old one.
        assertNotSame(before, MainActivity.displayBitmap);
    }

    @Test
    public void releasingTheBrushBarSetsTheStrokeWidth() {
        SeekBar bar = activity.findViewById(R.id.sbpensize);
        // The brush width follows the bar's progress: 30 gives a 30-pixel stroke.
        bar.setProgress(30);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(30f, activity.brushPaint.getStrokeWidth(), 0);
    }

    @Test
    public void magnifierButtonTogglesTheLensAndItsSetting() {
        assertEquals("On", text(R.id.mag_text));
        // With the magnifier on, a touch down sets the static MagnifierView.active and lifting the
        // finger clears it.
        touch(MotionEvent.ACTION_DOWN, 20, 20);
        assertTrue(MagnifierView.active);
        touch(MotionEvent.ACTION_UP, 20, 20);
        assertFalse(MagnifierView.active);

        activity.findViewById(R.id.btnmag).performClick();
        assertFalse(MainActivity.magnifierEnabled);
        assertEquals("Off", text(R.id.mag_text));
        // The toggle also persists magnifier_enable in the default preferences, the same key the
        // settings screen edits.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("magnifier_enable", true));
        // While the magnifier is off, a touch down no longer activates the lens.
        touch(MotionEvent.ACTION_DOWN, 20, 20);
        assertFalse(MagnifierView.active);
        touch(MotionEvent.ACTION_UP, 20, 20);

        activity.findViewById(R.id.btnmag).performClick();
        assertTrue(MainActivity.magnifierEnabled);
        assertEquals("On", text(R.id.mag_text));
    }

    @Test
    public void changeBackgroundSwapsTheBlurredLayer() {
        // Changing the background discards what was drawn: the stroke's undo entry is gone.
        stroke();
        activity.findViewById(R.id.changebg).performClick();
        assertTrue(MainActivity.bgChanged);
        assertEquals(0, activity.undoStack.size());
        // The label alternates between "Blur on" and "Blur off" together with bgChanged.
        assertEquals("Blur on", text(R.id.change_bg_text));
        activity.findViewById(R.id.changebg).performClick();
        assertFalse(MainActivity.bgChanged);
        assertEquals("Blur off", text(R.id.change_bg_text));
    }

    @Test
    public void doneSavesAJpegAfterTheAdAndOpensTheShareScreen() {
        // Clicking done sets doneRequested at once; the save and the start of ShareActivity happen
        // only after the main looper is idled.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.done));
        assertTrue(MainActivity.doneRequested);
        shadowOf(Looper.getMainLooper()).idle();

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("galaryImage"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "velanblurbknd"), saved.getParentFile());
        // The name is velanblurbknd followed by an 8-digit block, an underscore, a 6-digit block
        // and .jpg.
        assertTrue(saved.getName().matches("velanblurbknd\\d{8}_\\d{6}\\.jpg"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        // The JPEG has the size of editImageLayout, so it is a capture of the editing area, not
        // the 200x100 source.
        assertEquals(activity.editImageLayout.getWidth(), jpeg.getWidth());
        assertEquals(activity.editImageLayout.getHeight(), jpeg.getHeight());
        // The first broadcast sent carries the saved file's Uri as its data.
        assertEquals(Uri.fromFile(saved), shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getData());
    }
}
