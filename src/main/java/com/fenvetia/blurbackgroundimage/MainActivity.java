/*
 * Loads the image at the static imageUri, scales it to fit a square of screen width, and shows it
 * in a DrawingView placed in a layout sized to that bitmap. The bottom buttons switch between the
 * blur-radius and brush-size seek bars, move paths between the undo and redo lists, toggle a
 * magnifier setting kept in shared preferences, and rebuild the sharp and blurred bitmap pair. The
 * bitmaps and flags sit in public static fields, so their values persist across instances in the
 * same process. The Done menu item shows an interstitial ad if one has loaded and otherwise saves
 * at once. Saving captures the layout as a JPEG on external storage, tells the media scanner about
 * it and opens ShareActivity with its path.
 */
package com.fenvetia.blurbackgroundimage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private final String blurTag = "blur";
    public static DrawingView drawingView;
    /**
     * Must be set before this activity starts, because onCreate decodes the image from it.
     */
    public static Uri imageUri;// uri of the image selected by the user
    /**
     * While bgChanged is false, displayBitmap is the sharp copy and blurredBitmap the blurred one;
     * toggleBackground swaps the roles.
     */
    public static Bitmap originalBitmap, blurredBitmap, displayBitmap, paintBitmap;
    /**
     * Mirrors the "magnifier_enable" preference, which defaults to true the first time it is read.
     */
    public static boolean magnifierEnabled = false;
    /**
     * Restored from the "bgchange" preference in onCreate and flipped by toggleBackground.
     */
    public static boolean bgChanged = false;
    /**
     * Holds the last layout capture; saveBitmap recycles it before the next capture and clears it
     * after a successful write.
     */
    static Bitmap savedBitmap = null;
    public static boolean doneRequested = false;
    public Paint brushPaint;
    int imageHeight = 0, imageWidth = 0, brushSize = 50, blurRadius=20, actionId = 0;
    int screenWidth = 0, screenHeight = 0;
    Canvas paintCanvas;
    Bitmap sourceBitmap;

    Canvas tempCanvas;
    RelativeLayout editImageLayout;
    private LinearLayout blurButton, brushButton, undoButton, redoButton, magButton, changeBgButton;
    private ImageView magImage, changeBgImage;
    private TextView magText, blurIntensityText, brushSizeText, undoText, redoText, changeBgText;
    private InterstitialAd interstitialAd;
    /**
     * Holds paths in LIFO order: undo moves the last one to redoStack and redo moves it back;
     * toggleBackground empties both lists.
     */
    ArrayList<Path> undoStack = new ArrayList<Path>();
    ArrayList<Path> redoStack = new ArrayList<Path>();
    public SharedPreferences prefs;

    int selectedBrushSize = 6, selectedBlurRadius = 10;

    int viewWidth;
    int viewHeight;
    float rotationDegrees;

    private MagnifierView magnifierView;

    private SeekBar sbradius, sbpensize;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Fullscreen is set after setContentView, through the window flags.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        try {
            //Image selected by the user from the gallery, scaled to the screen width
            originalBitmap = scaleBitmap(BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri)), screenWidth, false);
        } catch (IOException | NullPointerException e) {
            // Unreadable, or not an image (decodeStream returns null): there is nothing to edit.
            Toast.makeText(getApplicationContext(), "Error in Image Load", Toast.LENGTH_SHORT).show();
            // finish() does not end onCreate, so the return stops the code below from reading a
            // null originalBitmap.
            finish();
            return;
        }

        editImageLayout = (RelativeLayout) findViewById(R.id.edit_imageview);
        RelativeLayout.LayoutParams mainLayoutParams
                = (RelativeLayout.LayoutParams) editImageLayout.getLayoutParams();
        // The container takes the bitmap's size, so captureLayout later yields an image of exactly
        // that size.
        mainLayoutParams.width = originalBitmap.getWidth();
        mainLayoutParams.height = originalBitmap.getHeight();

        drawingView = new DrawingView(this, this, originalBitmap);
        RelativeLayout.LayoutParams viewParams
                = new RelativeLayout.LayoutParams(originalBitmap.getWidth(), originalBitmap.getHeight());
        drawingView.setLayoutParams(viewParams);
        editImageLayout.addView(drawingView);


        magnifierView = new MagnifierView(this);
        magnifierView.setTarget(editImageLayout);

        magText = (TextView) findViewById(R.id.mag_text);
        magImage  = (ImageView) findViewById(R.id.btnmag_img);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        magnifierEnabled = prefs.getBoolean("magnifier_enable", true);
        if (magnifierEnabled) {
            magText.setText("On");
            magImage.setImageResource(R.drawable.ic_magnify_white_36dp);
        } else{
            magText.setText("Off");
            magImage.setImageResource(R.drawable.ic_magnify_off_36dp);
        }
        // When the key is missing, false is written synchronously with commit, and bgChanged keeps
        // whatever static value it already had.
        if (prefs.contains("bgchange")) {
            bgChanged = prefs.getBoolean("bgchange", false);
        } else {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("bgchange", false);
            editor.commit();
        }

        blurButton = (LinearLayout) findViewById(R.id.btnblur);
        brushButton = (LinearLayout) findViewById(R.id.btnbrush);
        undoButton = (LinearLayout) findViewById(R.id.btnundo);
        redoButton = (LinearLayout) findViewById(R.id.btnredo);
        changeBgButton = (LinearLayout) findViewById(R.id.changebg);
        magButton = (LinearLayout) findViewById(R.id.btnmag);
        changeBgImage = (ImageView) findViewById(R.id.change_bg_imageview);
        blurButton.setOnClickListener(this);
        brushButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        changeBgButton.setOnClickListener(this);
        magButton.setOnClickListener(this);

        sbradius = (SeekBar) findViewById(R.id.sbblurlevel);
        sbpensize = (SeekBar) findViewById(R.id.sbpensize);
        sbradius.setVisibility(View.VISIBLE);
        sbpensize.setVisibility(View.GONE);
        // Loading starts early; showAdThenSave shows the ad only if isLoaded reports true by then.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        sbradius.setOnSeekBarChangeListener(new RadiusSeekListener(this));

        sbpensize.setOnSeekBarChangeListener(new SizeSeekListener(this));
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest1);

        blurIntensityText = (TextView) findViewById(R.id.blur_intensitiy_text);
        brushSizeText = (TextView) findViewById(R.id.brush_size_text);
        undoText = (TextView) findViewById(R.id.undo_text);
        redoText = (TextView) findViewById(R.id.redo_text);
        changeBgText = (TextView) findViewById(R.id.change_bg_text);
    }//end oncreate

    /**
     * The single bound applies to both sides, and the smaller ratio keeps the aspect. Images
     * smaller than the bound are scaled up. The recycle argument is passed as createScaledBitmap's
     * filter flag.
     */
    public static Bitmap scaleBitmap(Bitmap bm, float maxHeight, boolean recycle) {
        float ratio = Math.min(
                maxHeight / bm.getWidth(),
                maxHeight / bm.getHeight());
        int width = Math.round(ratio * bm.getWidth());
        int height = Math.round(ratio * bm.getHeight());
        Bitmap newBitmap = Bitmap.createScaledBitmap(bm, width, height, recycle);
        return newBitmap;
    }

    void saveBitmap(Boolean shareAfterSave) {
        // The previous capture is released before a new full-size one is allocated.
        if (savedBitmap != null && !savedBitmap.isRecycled()) {
            savedBitmap.recycle();
            savedBitmap = null;
            System.gc();
        }
        try {

            savedBitmap = captureLayout();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (savedBitmap != null) {
            boolean success = false;
            String sdCard = Environment.getExternalStorageDirectory().toString();
            File mydir = new File(sdCard + "/velanblurbknd");
            mydir.mkdirs();
            // The name has one-second resolution, so two saves within the same second map to the
            // same file, which is then deleted and rewritten.
            String fileName = "velanblurbknd" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
            File file = new File(mydir, fileName);
            if (file.exists()) {
                file.delete();
            }
            // The stream is closed by try-with-resources even if compress throws; quality 90 JPEG
            // drops any transparency.
            try (FileOutputStream out = new FileOutputStream(file)) {
                savedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
                out.close();
                savedBitmap = null;
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Error in Image Save", Toast.LENGTH_SHORT).show();
            }
            // The media scan and the share screen run only after the JPEG has been written without
            // an exception.
            if (success) {
                String path = file.getPath();
                notifyMediaScanner(path);
                Intent intent = new Intent(this, ShareActivity.class);
                intent.putExtra("galaryImage", path);
                startActivity(intent);
            }
        } else {
            Log.v("TAG", "saveCurrentBitmap returns null");
        }
    }

    private void notifyMediaScanner(String path) {
        // Broadcasts a scan request for the new file, so media providers can index it.
        Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(path);
        Uri contentUri = Uri.fromFile(f);
        i.setData(contentUri);
        sendBroadcast(i);
    }

    /**
     * Flips the flag, writes it to the preference with commit, and updates the label and icon to
     * match.
     */
    private void toggleMagnifier() {
        if (magnifierEnabled) {
            magnifierEnabled = false;
            SharedPreferences.Editor e = prefs.edit();
            e.putBoolean("magnifier_enable", magnifierEnabled);
            e.commit();
            magText.setText("Off");
            magImage.setImageResource(R.drawable.ic_magnify_off_36dp);
        } else{
            magnifierEnabled = true;
            SharedPreferences.Editor e = prefs.edit();
            e.putBoolean("magnifier_enable", magnifierEnabled);
            e.commit();
            magText.setText("On");
            magImage.setImageResource(R.drawable.ic_magnify_white_36dp);
        }

    }

    /**
     * From the false state this makes displayBitmap the fitted sharp copy and blurredBitmap its
     * blur, then sets bgChanged to true. From the true state the two roles swap and the flag
     * returns to false. sourceBitmap must be non-null before the first call.
     */
    private void toggleBackground() {
        if (!bgChanged) {
            displayBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            displayBitmap = fitToScreen(displayBitmap);
            imageHeight = displayBitmap.getHeight();
            imageWidth = displayBitmap.getWidth();
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
            screenHeight = size.y;


            // The longer side goes to BlurHelper; a 1081x1322 result, for example, passes 1322.
            int maxSide = displayBitmap.getWidth();
            if (displayBitmap.getHeight() > displayBitmap.getWidth()) {
                maxSide = displayBitmap.getHeight();
            }

            BlurHelper bh = new BlurHelper(this);
            bh.setMaxSize(maxSide);
            bh.setRadius(blurRadius);
            blurredBitmap = bh.blur(displayBitmap, true);
            // A fresh transparent paint layer of the new size replaces the old one, and both path
            // lists are emptied, so undo cannot reach strokes made before the toggle.
            paintBitmap = Bitmap.createBitmap(displayBitmap.getWidth(), displayBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            paintCanvas = new Canvas(paintBitmap);
            bgChanged = true;
            changeBgImage.setBackgroundResource(R.drawable.ic_blur_on_white_36dp);
            undoStack.clear();
            redoStack.clear();
            changeBgText.setText("Blur on");
            changeBgText.setTextColor(getResources().getColor(R.color.white));
        } else {
            // Same steps as the branch above with the roles swapped: here blurredBitmap keeps the
            // sharp copy and displayBitmap receives the blur.
            blurredBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            blurredBitmap = fitToScreen(blurredBitmap);
            imageHeight = blurredBitmap.getHeight();
            imageWidth = blurredBitmap.getWidth();
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
            screenHeight = size.y;
            int maxSide = blurredBitmap.getWidth();
            if (blurredBitmap.getHeight() > blurredBitmap.getWidth()) {
                maxSide = blurredBitmap.getHeight();
            }
            BlurHelper bh = new BlurHelper(this);
            bh.setMaxSize(maxSide);
            bh.setRadius(blurRadius);
            displayBitmap = bh.blur(blurredBitmap, true);
            paintBitmap = Bitmap.createBitmap(blurredBitmap.getWidth(), blurredBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            paintCanvas = new Canvas(paintBitmap);
            bgChanged = false;
            changeBgImage.setBackgroundResource(R.drawable.ic_blur_off_white_36dp);
            undoStack.clear();
            redoStack.clear();
            changeBgText.setText("Blur off");
            changeBgText.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Each side is rounded up to a multiple of 100 and reduced by the gcd, which is always at
     * least 100, into a small ratio. The ratio is then scaled in steps of 0.2 until one side
     * passes the screen. For example, 810x1080 gives 900x1100, gcd 100, ratio 9:11. On a 1080x1920
     * screen the loop stops near multiplier 120.2, giving about 1081x1322. The rounding can shift
     * the aspect ratio slightly.
     */
    Bitmap fitToScreen(Bitmap bitmap) {
        // Ceil rounding only enlarges sides: 810 becomes 900 and 1080 becomes 1100, while 800
        // stays 800.
        int canvasHeight = (int) (Math.ceil((double) bitmap.getHeight() / 100) * 100);
        int canvasWidth = (int) (Math.ceil((double) bitmap.getWidth() / 100) * 100);
        int gcd = BigInteger.valueOf(canvasHeight).gcd(BigInteger.valueOf(canvasWidth)).intValue();
        int ratioHeight = canvasHeight / gcd;
        int ratioWidth = canvasWidth / gcd;
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        float multiplier = 0.0f;
        // grow the aspect-ratio multiplier until one side passes the screen size
        while ((ratioWidth * multiplier) <= screenWidth && (ratioHeight * multiplier) <= screenHeight) {
            multiplier += 0.2f;
        }
        // The loop exits one step past the screen, so the result can exceed the screen by up to
        // one step per side (0.2 times the ratio term, e.g. 1.8 and 2.2 px for 9:11). The int
        // casts then truncate.
        int heightNew = (int) (ratioHeight * multiplier);
        int widthNew = (int) (ratioWidth * multiplier);
        bitmap = Bitmap.createScaledBitmap(bitmap, widthNew, heightNew, true);
        // Drawing the scaled image onto a new ARGB_8888 bitmap returns a mutable copy in that
        // config, whatever the input was.
        Bitmap backBitmap = Bitmap.createBitmap(widthNew, heightNew, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(backBitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return backBitmap;
    }

    /**
     * brushPaint must be assigned before this is called; the width is in pixels.
     */
    public void setBrushSize(int size) {
        brushSize = size;
        brushPaint.setStrokeWidth(brushSize);
    }

    /**
     * The Handler is bound to the calling thread, so BlurTask runs on that thread 300 ms later.
     * The dialog is shown first and cannot be cancelled, and BlurTask receives it together with
     * the radius.
     */
    public void blurWithProgress(int r) {
        Handler handler = new Handler();
        ProgressDialog progress = new ProgressDialog(this);
        progress.setMessage("Blurring");
        progress.setCancelable(false);
        progress.show();
        handler.postDelayed(new BlurTask(this, r, progress), 300);
    }


    /**
     * If the ad is loaded it is shown and AdLoadedListener is attached. Otherwise the bitmap is
     * saved right away.
     */
    public void showAdThenSave() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdLoadedListener(this));
        } else {
            saveBitmap(true);
        }
    }

    public Bitmap captureLayout() {
        // Disabling the drawing cache afterwards destroys it, so createBitmap makes a copy that
        // outlives that step.
        editImageLayout.setDrawingCacheEnabled(true);
        editImageLayout.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(editImageLayout.getDrawingCache());
        editImageLayout.setDrawingCacheEnabled(false);
        return bitmap;
    }
    /////////////////////////undo,redo tasks/////////////////////////////////
    public void undo() {
        // An empty list makes undo do nothing; the same holds for redo below.
        if (undoStack.size() > 0) {
            Path removedPath = undoStack.remove(undoStack.size() - 1);
            redoStack.add(removedPath);
        }
    }

    public void redo() {
        if (redoStack.size() > 0) {
            Path addPath = redoStack.remove(redoStack.size() - 1);
            undoStack.add(addPath);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {

            // The blur tab shows only the radius seek bar and highlights its label, leaving the
            // other labels white.
            case R.id.btnblur: {
                sbradius.setVisibility(View.VISIBLE);
                sbpensize.setVisibility(View.GONE);
                brushSizeText.setTextColor(getResources().getColor(R.color.white));
                blurIntensityText.setTextColor(getResources().getColor(R.color.cpb_blue));
                undoText.setTextColor(getResources().getColor(R.color.white));
                redoText.setTextColor(getResources().getColor(R.color.white));

                break;

            }


            case R.id.btnbrush: {
                sbradius.setVisibility(View.GONE);
                sbpensize.setVisibility(View.VISIBLE);
                brushSizeText.setTextColor(getResources().getColor(R.color.cpb_blue));
                blurIntensityText.setTextColor(getResources().getColor(R.color.white));
                undoText.setTextColor(getResources().getColor(R.color.white));
                redoText.setTextColor(getResources().getColor(R.color.white));

                break;
            }


            // Undo and redo hide both seek bars and highlight only their own label.
            case R.id.btnundo: {
                undo();
                undoText.setTextColor(getResources().getColor(R.color.cpb_blue));
                redoText.setTextColor(getResources().getColor(R.color.white));
                sbradius.setVisibility(View.GONE);
                sbpensize.setVisibility(View.GONE);
                brushSizeText.setTextColor(getResources().getColor(R.color.white));
                blurIntensityText.setTextColor(getResources().getColor(R.color.white));
                break;

            }

            case R.id.btnredo: {
                redo();
                undoText.setTextColor(getResources().getColor(R.color.white));
                redoText.setTextColor(getResources().getColor(R.color.cpb_blue));
                brushSizeText.setTextColor(getResources().getColor(R.color.white));
                blurIntensityText.setTextColor(getResources().getColor(R.color.white));
                sbradius.setVisibility(View.GONE);
                sbpensize.setVisibility(View.GONE);
                break;

            }

            case R.id.btnmag: {
                toggleMagnifier();
                break;

            }

            // All labels are reset and both seek bars hidden before the background is rebuilt.
            case R.id.changebg: {
                brushSizeText.setTextColor(getResources().getColor(R.color.white));
                blurIntensityText.setTextColor(getResources().getColor(R.color.white));
                undoText.setTextColor(getResources().getColor(R.color.white));
                redoText.setTextColor(getResources().getColor(R.color.white));
                sbradius.setVisibility(View.GONE);
                sbpensize.setVisibility(View.GONE);
                toggleBackground();
                break;

            }

            default:
                break;
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.done) {

            // The flag is set before the ad or the save starts.
            doneRequested = true;
            showAdThenSave();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
