/*
 * Start screen with a full-screen, three-page menu pager, plus an interstitial ad, a native ad and
 * a promo web page. onCreate builds the pages and attaches MenuPagerAdapter and
 * MenuPageChangeListener before the ads load. It then starts a 1.5 second auto-page demo, which
 * AutoPageRunnable and ResetPageRunnable complete through the shared handler and viewPager fields.
 * On API 23 and later, photo picks pass the storage permission name to the inherited a/b calls;
 * older versions use a chooser whose result, under code 200, sends the URI to MainActivity. The
 * store, Instagram and Twitter helpers fall back to web pages when no app handles the intent.
 */
package com.fenvetia.blurbackgroundimage;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;
import java.util.List;

public class StartScreen extends a.a.a.a.a_2 {

    /**
     * Package names that the app_one and app_two buttons pass to openListingFor.
     */
    String funnyPhotoPackage = "com.example.funnyphotofx";
    String picJoinPackage = "com.example.picjoincollage";
    /**
     * Shared with the listener and runnable classes, which move the pager by setting page indexes
     * 0 to 2.
     */
    ViewPager viewPager;
    /**
     * Holds the three inflated menu views in page order; MenuPagerAdapter keeps a reference to
     * this same list.
     */
    private List pageViews;
    /**
     * nextArrow is on page one, prevArrow and pageTwoNextArrow are on page two, and pageThreeArrow
     * is on page three; MenuPageChangeListener blanks and restores their images.
     */
    ImageView nextArrow;
    ImageView prevArrow;
    ImageView pageTwoNextArrow;
    ImageView pageThreeArrow;
    private WebView adWebView;
    /**
     * Loaded into the WebView only when a network is available.
     */
    private String promoUrl ="http://apps.promo.example/apppromo.html";
    /**
     * Assigned in startAutoPageTimer; AutoPageRunnable posts resetPageRunnable through it, so it
     * must be set before that runnable runs.
     */
    Handler handler;
    /**
     * Written by MenuPageChangeListener.onPageScrolled and read when scrolling stops, to choose
     * which arrows to show.
     */
    int currentPage =0;
    private InterstitialAd interstitialAd;
    /**
     * One shared instance, posted 1500 ms after each auto-page step.
     */
    final Runnable resetPageRunnable = new ResetPageRunnable(this);
    /**
     * Arrow clicks go to menuClickListener; every other menu button goes to mainClickListener.
     */
    private View.OnClickListener menuClickListener = new MenuNavigationListener(this);
    private View.OnClickListener mainClickListener = new MainClickListener(this);

    /**
     * Like openMarketListing, the web store search opens when nothing handles the market scheme.
     */
    public void openMoreApps(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://search?q=pub:ExampleStudio"));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/search?q=pub:ExampleStudio")));
        }
    }


    /**
     * Looks up each button in the page view that holds it and wires it to mainClickListener; an id
     * absent from its layout would make findViewById return null and throw here.
     */
    private void bindMenuClickListeners(View menuOne,View menuTwo,View menuThree){
        //menuOne
        menuOne.findViewById(R.id.start).setOnClickListener(mainClickListener);
        menuOne.findViewById(R.id.album).setOnClickListener(mainClickListener);
        menuOne.findViewById(R.id.rateus).setOnClickListener(mainClickListener);
        //menuTwo
        menuTwo.findViewById(R.id.main_more).setOnClickListener(mainClickListener);
        menuTwo.findViewById(R.id.app_one).setOnClickListener(mainClickListener);
        menuTwo.findViewById(R.id.app_two).setOnClickListener(mainClickListener);
        //menuThree
        menuThree.findViewById(R.id.start_facebook).setOnClickListener(mainClickListener);
        menuThree.findViewById(R.id.start_instagram).setOnClickListener(mainClickListener);
        menuThree.findViewById(R.id.start_twitter).setOnClickListener(mainClickListener);
    }

    /**
     * True when at least one activity can handle the intent; a null or empty query result gives
     * false.
     */
    private static boolean isIntentResolvable(Intent intent, Context context){
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> infoList = packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        return infoList != null && infoList.size() > 0;

    }


    /**
     * Opens the store app's page for packageName; if no activity handles market: URIs, the same
     * listing opens as a web page. The flags start it as a separate document task that is not kept
     * in history.
     */
    private void openMarketListing(String packageName){
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }

    }

    // lets the menu listener reach the private market helper
    static void openListingFor(StartScreen screen, String packageName){
        screen.openMarketListing(packageName);
    }

    /**
     * On API 23 and later, the storage permission name goes to the inherited a/b calls with a
     * GalleryPermissionCallback and the number 57. Older versions open an image chooser directly,
     * and its result returns to onActivityResult under request code 200.
     */
    final void pickPhotoFromGallery(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            a("android.permission.WRITE_EXTERNAL_STORAGE")
            .a(new GalleryPermissionCallback(this)).b(57);
        }else{
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            /* We open a chooser, to let the user pick the image. */
            startActivityForResult(Intent.createChooser(intent, "Choose a Picture "), 200);

        }
    }

    /**
     * The dialog cannot be cancelled, so Back or an outside tap does not dismiss it; the user must
     * choose the store search or exit.
     */
    private void showExitDialog(){
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Thank you for using our App");
        dialog.setMessage("Do you want to view more of our apps?")
                .setCancelable(false)
                .setPositiveButton("Yes", new MoreAppsDialogListener(this))
                .setNegativeButton("No,Exit",new ExitDialogListener(this));

        dialog.create().show();
    }

    /**
     * The handler field is replaced on each call, but the demo step is posted on a separate new
     * Handler; only the later reset step goes through the field. It runs from both onCreate and
     * onResume, and each call posts its own demo step.
     */
    private void startAutoPageTimer(){
        handler = new Handler();
        new Handler().postDelayed(new AutoPageRunnable(this), 1500);
    }

    /**
     * Inflates the three menu layouts without a parent so the pager adapter can add them itself;
     * list order sets page order. The arrow fields are assigned here, before onCreate attaches the
     * adapter and page-change listener that use them.
     */
    private void setupMenuPages(){
        pageViews = new ArrayList<View>();
        LayoutInflater inflater = LayoutInflater.from(this);
        View menuOne = inflater.inflate(R.layout.layout_menu_one, null, false);
        View menuTwo = inflater.inflate(R.layout.layout_menu_two,null,false);
        View menuThree = inflater.inflate(R.layout.layout_menu_three,null,false);
        pageViews.add(menuOne);
        pageViews.add(menuTwo);
        pageViews.add(menuThree);

        nextArrow = (ImageView) menuOne.findViewById(R.id.next);
        prevArrow = (ImageView) menuTwo.findViewById(R.id.prev);
        pageTwoNextArrow = (ImageView) menuTwo.findViewById(R.id.page_two_next);
        pageThreeArrow = (ImageView) menuThree.findViewById(R.id.page_three_prev);

        nextArrow.setOnClickListener(menuClickListener);
        prevArrow.setOnClickListener(menuClickListener);
        pageTwoNextArrow.setOnClickListener(menuClickListener);
        pageThreeArrow.setOnClickListener(menuClickListener);

        bindMenuClickListeners(menuOne,menuTwo,menuThree);
    }


    /**
     * The _u path with the Instagram package targets the app; without it installed, the plain web
     * profile opens. ShareActivity opens it from its own context.
     */
    static void openInstagram(Context context){
        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://instagram.com/_u/examplestudio"));
        intent.setPackage("com.instagram.android");
        // Resolving first avoids ActivityNotFoundException when Instagram is not installed,
        // because setPackage limits matching to that one app.
        if(isIntentResolvable(intent,context)){
            context.startActivity(intent);
        }else{
            Intent webIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://instagram.com/examplestudio"));
            context.startActivity(webIntent);
        }
    }

    /**
     * Instance form used by MainClickListener, with this activity as the context.
     */
    final void openInstagram(){
        openInstagram(this);
    }


    /**
     * Same market-then-web pattern as openMarketListing, applied to this app's own package.
     */
    final void rateApp(){
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Same API split as pickPhotoFromGallery, but with PhotoPermissionCallback; before API 23 the
     * multi-photo selector starts with no permission step.
     */
    final void openPhotoSelector(){
        //checks if the OS is Marshmallow or newer
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            a("android.permission.WRITE_EXTERNAL_STORAGE")
                    .a(new PhotoPermissionCallback(this)).b(57);
        }else{
            startActivity(new Intent(StartScreen.this, MultiPhotoSelectActivity.class));
        }
    }

    /**
     * When interstitialAd.isLoaded() is false the gallery opens at once; otherwise it opens from
     * InterstitialAdListener.
     */
    public void showAdThenPick() {
        if(interstitialAd.isLoaded()){
            interstitialAd.show();
            interstitialAd.setAdListener(new InterstitialAdListener(this));
        }else{
            pickPhotoFromGallery();
        }
    }

    /**
     * With no network, the WebView is hidden and nothing loads. Otherwise JavaScript, overview
     * mode and a wide viewport are enabled before promoUrl loads, so the page is scaled to fit the
     * view's width.
     */
    void loadAdWebView(){
        adWebView = (WebView) findViewById(R.id.ad_webView);
        if(!NetworkUtils.isNetworkAvailable(this)){
            adWebView.setVisibility(View.INVISIBLE);    //if not connected to data hide the webview
            return;
        }
        adWebView.getSettings().setJavaScriptEnabled(true);
        adWebView.getSettings().setLoadWithOverviewMode(true);
        adWebView.getSettings().setUseWideViewPort(true);
        adWebView.loadUrl(promoUrl);
        adWebView.setBackgroundColor(Color.WHITE);
        adWebView.setVisibility(View.VISIBLE);
    }

    /**
     * getPackageInfo throws when the Twitter app is not installed; that exception, or any failure
     * starting the app intent, falls through to the web profile.
     */
    static void openTwitter(Context context){
        try{
            context.getPackageManager().getPackageInfo("com.twitter.android", 0);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=1000000001"));
            // FLAG_ACTIVITY_NEW_TASK allows the start from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }catch(Exception e){
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/examplestudio")));
        }
    }

    public void openTwitter(){
        openTwitter(this);
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        //intercept the pick image action
        if (resultCode != RESULT_OK) {
            // Non-OK results, such as a cancelled chooser, end here.
            return;
        }
        // Code 200 comes only from pickPhotoFromGallery's chooser. The picked URI reaches
        // MainActivity through its static imageUri field, which is set before MainActivity starts.
        if (requestCode == 200 ) {

            /* Get the URI of the selected file */
            final Uri uri = data.getData();
            MainActivity.imageUri = uri;

            startActivity(new Intent(StartScreen.this, MainActivity.class));

        }
    }

    /**
     * setupMenuPages must fill pageViews and the arrow fields before the adapter and listener are
     * attached. Two ads load here: the interstitial that showAdThenPick checks and the native ad
     * in the layout. On API 23 and later, the storage permission name is passed early with a
     * callback whose methods do nothing; a PreferenceSaver is then started.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_screen);
        getSupportActionBar().hide();
        // Hides the status bar so the start page fills the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //viewPager
        viewPager = (ViewPager) findViewById(R.id.menu_pager);


        setupMenuPages();
        MenuPagerAdapter myPagerAdapter = new MenuPagerAdapter(this,pageViews);
        viewPager.setAdapter(myPagerAdapter);
        viewPager.addOnPageChangeListener(new MenuPageChangeListener(this));

         /* Interstitial ad */
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
        AdRequest plainAdRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(plainAdRequest);


        NativeExpressAdView adView = (NativeExpressAdView) findViewById(R.id.adView);
        AdRequest.Builder adRequest = new AdRequest.Builder();
        adView.loadAd(adRequest.build());

        loadAdWebView();
        startAutoPageTimer();
        //request the permission early
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            a("android.permission.WRITE_EXTERNAL_STORAGE")
                    .a(new EmptyPermissionCallback(this)).b(57);
        }
        new PreferenceSaver(this).start();

    }

    /**
     * Back opens the exit dialog. The method returns false for every key and never calls
     * super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode ){
            case KeyEvent.KEYCODE_BACK:
                showExitDialog();
                break;
        }

        return false;
    }

    /**
     * Posts another auto-page demo step each time the activity returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startAutoPageTimer();
    }
}
