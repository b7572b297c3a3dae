/*
 * Supplies grid cells for the photo picker. Each cell is a row_multiphoto_item view whose image
 * the activity's imageLoader loads from a local file path. A cell view is reused when the list
 * passes one back.
 */
package com.fenvetia.blurbackgroundimage;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {

	final MultiPhotoSelectActivity activity;
	Context context;
	LayoutInflater inflater;
	SparseBooleanArray selections;
	ArrayList paths;

	public ImageAdapter(MultiPhotoSelectActivity activity, Context context, ArrayList paths) {
		this.activity = activity;
		this.context = context;
		inflater = LayoutInflater.from(context);
		selections = new SparseBooleanArray();
		// Keeps the caller's list itself.
		this.paths = paths;
	}

	@Override
	public int getCount() {
		// The row count and the image lookup in getView both use the activity's imagePaths list.
		return activity.imagePaths.size();
	}

	@Override
	public Object getItem(int position) {
		return null;

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Inflates only when there is no view to reuse, since a recycled view already holds
		// imageView1.
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.row_multiphoto_item, null);

		}
		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.imageView1);

		activity.imageLoader.displayImage("file://" + activity.imagePaths.get(position),
				imageView, activity.displayOptions, new ImageFadeListener(this, imageView));

		return convertView;
	}

}
