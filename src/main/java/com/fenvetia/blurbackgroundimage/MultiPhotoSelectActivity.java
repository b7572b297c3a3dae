/*
 * Shows every file in the external-storage folder that MainActivity saves into as a grid of
 * thumbnails. onCreate sets up the inherited imageLoader and a banner ad. onResume rebuilds the
 * path list and adapter on each return, so newly saved images appear. onStop stops the loader.
 */
package com.fenvetia.blurbackgroundimage;

import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;

public class MultiPhotoSelectActivity extends BaseActivity {

	ArrayList imagePaths;
	DisplayImageOptions displayOptions;
	ImageAdapter imageAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.ac_image_grid);
		imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

		AdView mAdView = (AdView) findViewById(R.id.adview);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

	}

	@Override
	protected void onResume() {
		super.onResume();

		imagePaths = new ArrayList();


		try {
			String sdCard = Environment.getExternalStorageDirectory().toString();
			File mydir = new File(sdCard + "/velanblurbknd");

			// listFiles returns null if the folder is missing, and the loop then throws. The catch
			// shows a toast and leaves the list empty.
			File[] files = mydir.listFiles();
			for (File f : files) {
				imagePaths.add(f.getAbsolutePath());
			}

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "There is no file", Toast.LENGTH_SHORT).show();
		}

		displayOptions = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading().showStubImage(R.drawable.stub_image).showImageForEmptyUri(R.drawable.image_for_empty_url)
				.cacheInMemory().cacheOnDisc().build();

		imageAdapter = new ImageAdapter(this, this, imagePaths);
		GridView gridView = (GridView) findViewById(R.id.gridview);
		gridView.setAdapter(imageAdapter);
		gridView.setOnItemClickListener(new ImageItemClickListener(this));
	}

	@Override
	protected void onStop() {
		// Stops pending loads before the activity stops.
		imageLoader.stop();
		super.onStop();
	}


}
