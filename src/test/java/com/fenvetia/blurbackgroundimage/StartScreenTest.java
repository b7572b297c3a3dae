/*
 * Robolectric tests for StartScreen, the launcher activity. They cover its three-page ViewPager
 * with arrows and an auto preview, the promo WebView, the start, album, store and social buttons,
 * the exit dialog on Back, and the rate prompt from PreferenceSaver. Each test starts the screen
 * through a launcher intent, drives it with clicks, activity results, permission answers and
 * looper time, and checks the intents it starts and the dialogs it shows. Store and social buttons
 * are tested both with nothing to handle the app intents and after resolve infos or packages are
 * added to the shadow package manager.
 */
package com.fenvetia.blurbackgroundimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private StartScreen start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Checks that the manifest makes StartScreen the package's launch activity before building
        // it.
        Intent resolved = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartScreen.class.getName(), resolved.getComponent().getClassName());
        return Robolectric.buildActivity(StartScreen.class, launcher).setup().get();
    }

    private static Uri nextUri(Activity activity) {
        // Reads the data Uri of the next started intent and removes that intent, so successive
        // calls see successive intents.
        return shadowOf(activity).getNextStartedActivity().getData();
    }

    private static Bitmap arrowOf(ImageView arrow) {
        return ((BitmapDrawable) arrow.getDrawable()).getBitmap();
    }

    private static void click(StartScreen screen, int page, int id) {
        // Jumps to the page without animation, then idles the main looper so posted paging work
        // finishes before the click.
        screen.viewPager.setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
    }

    private static ResolveInfo handler() {
        // A minimal ResolveInfo naming a handler, enough for the shadow package manager to report
        // that an intent resolves.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "some.handler";
        info.activityInfo.name = "Handler";
        return info;
    }

    /** Starts StartScreen and returns the dialog this launch showed, or null. */
    private AlertDialog launchForRatePrompt() {
        // Dialogs are compared by identity: a launch that shows no dialog leaves the latest one
        // unchanged, so this returns null.
        Dialog before = ShadowDialog.getLatestDialog();
        start();
        Dialog after = ShadowDialog.getLatestDialog();
        return after == before ? null : (AlertDialog) after;
    }

    /** The user's answer to the system's permission dialog, delivered as the platform does. */
    private static void answerStoragePermission(Activity activity, int result) {
        // Under Robolectric the permission request is itself a started intent; answering it with
        // permission names and grant codes delivers the result to the activity as the platform
        // does.
        Intent request = shadowOf(activity).getNextStartedActivity();
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result});
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void passDays(int days) {
        SharedPreferences prefs = app.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // Moves the stored first-launch time back by the given days; 24L keeps the product in
        // long, so 2 days is 172,800,000 ms.
        prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis() - days * 24L * 60 * 60 * 1000).commit();
    }

    @Test
    public void startOpensTheThreeMenuPages() {
        StartScreen screen = start();
        // The start screen runs with its action bar hidden.
        assertFalse(screen.getSupportActionBar().isShowing());
        ViewGroup pager = screen.viewPager;
        assertEquals(3, screen.viewPager.getAdapter().getCount());

        // the auto preview moves to page 1, where all three pages stand side by side, in order
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(1, screen.viewPager.getCurrentItem());
        assertEquals(3, pager.getChildCount());
        int[] firstButtons = {R.id.start, R.id.main_more, R.id.start_facebook};
        for (int i = 0; i < 3; i++) {
            View page = pager.getChildAt(i);
            // page.getLeft() divided by the pager width gives each child's page index, for example
            // left 0 for page 0 and left equal to the width for page 1; each page must contain its
            // own first button.
            assertNotNull(page.findViewById(firstButtons[page.getLeft() / pager.getWidth()]));
        }
        // Another 1500 ms brings the preview back to page 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(0, screen.viewPager.getCurrentItem());

        // Each arrow moves one page: nextArrow 0 to 1, pageTwoNextArrow 1 to 2, pageThreeArrow 2
        // to 1, prevArrow 1 to 0.
        screen.nextArrow.performClick();
        assertEquals(1, screen.viewPager.getCurrentItem());
        screen.pageTwoNextArrow.performClick();
        assertEquals(2, screen.viewPager.getCurrentItem());
        screen.pageThreeArrow.performClick();
        assertEquals(1, screen.viewPager.getCurrentItem());
        screen.prevArrow.performClick();
        assertEquals(0, screen.viewPager.getCurrentItem());
    }

    @Test
    public void dragClearsTheArrowsAndIdleBringsBackThoseOfThePage() {
        StartScreen screen = start();
        screen.viewPager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Starting a drag clears the images of all four arrows.
        screen.viewPager.beginFakeDrag();
        for (ImageView arrow : new ImageView[]{screen.nextArrow, screen.prevArrow,
                screen.pageTwoNextArrow, screen.pageThreeArrow}) {
            assertNull(arrowOf(arrow));
        }
        // A zero-distance drag ends on page 1 again; that page's prev and next arrows come back,
        // while page 0's next arrow stays empty.
        screen.viewPager.fakeDragBy(0);
        screen.viewPager.endFakeDrag();
        assertNotNull(arrowOf(screen.prevArrow));
        assertNotNull(arrowOf(screen.pageTwoNextArrow));
        assertNull(arrowOf(screen.nextArrow));
    }

    @Test
    public void promoWebViewLoadsOnlyWhenConnected() {
        WebView webView = start().findViewById(R.id.ad_webView);
        // With the default connected network the promo page is loaded and shown.
        assertEquals("http://apps.promo.example/apppromo.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, webView.getVisibility());

        // A null active network stands for no connection: the next launch loads nothing and hides
        // the view while keeping its space.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        webView = start().findViewById(R.id.ad_webView);
        assertNull(shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.INVISIBLE, webView.getVisibility());
    }

    @Test
    public void startButtonPicksAnImageForTheEditorAfterTheAd() {
        // Granting storage up front avoids the permission request, so the first intent started is
        // the picker.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StartScreen screen = start();
        screen.findViewById(R.id.start).performClick();
        // Nothing starts on the click itself; the chooser opens only once the main looper has been
        // idled.
        assertNull(shadowOf(screen).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        // A cancelled pick starts nothing; an OK result with data stores the Uri in
        // MainActivity.imageUri and opens the editor.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(screen).getNextStartedActivity());
        Uri picked = Uri.parse("file:///sdcard/photo.jpg");
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, MainActivity.imageUri);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void albumOpensOnlyOnceStorageIsGranted() {
        StartScreen screen = start();
        // The launch itself asks for storage. Denying that request leaves the album button to ask
        // again, with request code 57.
        answerStoragePermission(screen, PackageManager.PERMISSION_DENIED);
        screen.findViewById(R.id.album).performClick();
        assertEquals(57, shadowOf(screen).getLastRequestedPermission().requestCode);
        answerStoragePermission(screen, PackageManager.PERMISSION_DENIED);
        // Denied a second time, the album does not open.
        assertNull(shadowOf(screen).getNextStartedActivity());

        screen.findViewById(R.id.album).performClick();
        // Granting on the next click opens MultiPhotoSelectActivity.
        answerStoragePermission(screen, PackageManager.PERMISSION_GRANTED);
        assertEquals(MultiPhotoSelectActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storeButtonsOpenMarketListings() {
        StartScreen screen = start();
        // Rate uses this app's own package id; More uses the publisher search, and the two app
        // buttons use their own package ids.
        click(screen, 0, R.id.rateus);
        assertEquals("market://details?id=com.fenvetia.blurbackgroundimage", nextUri(screen).toString());
        click(screen, 1, R.id.main_more);
        assertEquals("market://search?q=pub:ExampleStudio", nextUri(screen).toString());
        click(screen, 1, R.id.app_one);
        assertEquals("market://details?id=com.example.funnyphotofx", nextUri(screen).toString());
        click(screen, 1, R.id.app_two);
        assertEquals("market://details?id=com.example.picjoincollage", nextUri(screen).toString());
    }

    @Test
    public void storeButtonsFallBackToTheWebWithoutAStoreApp() {
        StartScreen screen = start();
        // checkActivities(true) makes startActivity fail for intents nothing resolves. The market
        // Uris therefore find no handler, and the buttons fall back to the web Uris registered
        // here.
        shadowOf(app).checkActivities(true);
        String web = "http://play.google.com/store/apps/details?id=";
        for (String id : new String[]{"com.fenvetia.blurbackgroundimage", "com.example.funnyphotofx"}) {
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(web + id)), handler());
        }
        click(screen, 0, R.id.rateus);
        assertEquals(web + "com.fenvetia.blurbackgroundimage", nextUri(screen).toString());
        click(screen, 1, R.id.app_one);
        assertEquals(web + "com.example.funnyphotofx", nextUri(screen).toString());

        String search = "http://play.google.com/store/search?q=pub:ExampleStudio";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(search)), handler());
        // The exit dialog's positive button applies the same web fallback to the publisher search.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(search, nextUri(screen).toString());
    }

    @Test
    public void socialButtonsOpenTheAppsOrTheWebProfiles() {
        StartScreen screen = start();
        click(screen, 2, R.id.start_instagram);
        assertEquals("http://instagram.com/examplestudio", nextUri(screen).toString());
        click(screen, 2, R.id.start_twitter);
        assertEquals("https://twitter.com/examplestudio", nextUri(screen).toString());

        Intent instagramApp = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/examplestudio"))
                .setPackage("com.instagram.android");
        // Once Instagram resolves its _u profile Uri and the Twitter package is installed, both
        // buttons open the apps instead of the web profiles.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(instagramApp, handler());
        PackageInfo twitter = new PackageInfo();
        twitter.packageName = "com.twitter.android";
        shadowOf(app.getPackageManager()).installPackage(twitter);
        click(screen, 2, R.id.start_instagram);
        assertTrue(instagramApp.filterEquals(shadowOf(screen).getNextStartedActivity()));
        click(screen, 2, R.id.start_twitter);
        // The Twitter app is opened by a numeric user id rather than by the handle.
        assertEquals("twitter://user?user_id=1000000001", nextUri(screen).toString());

        click(screen, 2, R.id.start_facebook);
        // The Facebook button starts FacebookActivity; built from that intent, its only content
        // child is the WebView, which loads the profile with a FacebookWebViewClient.
        FacebookActivity facebook = Robolectric.buildActivity(FacebookActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        WebView page = (WebView) ((ViewGroup) facebook.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.facebook.com/examplestudio", shadowOf(page).getLastLoadedUrl());
        assertTrue(shadowOf(page).getWebViewClient() instanceof FacebookWebViewClient);
    }

    @Test
    public void backKeyAsksBeforeExit() {
        StartScreen screen = start();
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button opens the publisher search and keeps the screen open; the negative
        // button finishes it.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://search?q=pub:ExampleStudio", nextUri(screen).toString());
        assertFalse(screen.isFinishing());
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void ratePromptShowsFromTheThirdLaunchAfterTwoDaysUntilRatedOrDeclined() {
        // Launches 1 to 3 fall within the first two days, so no prompt appears. After passDays(2),
        // the fourth launch meets both limits.
        assertNull(launchForRatePrompt());
        assertNull(launchForRatePrompt());
        assertNull(launchForRatePrompt());
        passDays(2);
        AlertDialog dialog = launchForRatePrompt();
        // Later stores the current time as the first launch, so the next launch, now inside the
        // two days, shows nothing.
        press(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(dialog.isShowing());
        assertNull(launchForRatePrompt());

        // Three days later the prompt shows again. Rate opens the market listing and sets the stop
        // flag, so even after more days no prompt appears.
        passDays(3);
        dialog = launchForRatePrompt();
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.fenvetia.blurbackgroundimage",
                shadowOf(app).getNextStartedActivity().getData().toString());
        passDays(3);
        assertNull(launchForRatePrompt());

        // Clearing the preferences restarts the count: launches 1 and 2 show nothing, and launch 3
        // after two days shows the prompt, whose No, thanks sets the stop flag for good.
        app.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit().clear().commit();
        launchForRatePrompt();
        launchForRatePrompt();
        passDays(2);
        press(launchForRatePrompt(), DialogInterface.BUTTON_NEGATIVE);
        passDays(3);
        assertNull(launchForRatePrompt());
    }
}
