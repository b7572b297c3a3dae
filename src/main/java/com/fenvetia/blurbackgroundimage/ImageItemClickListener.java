/*
 * Opens a tapped picker image full screen. The path at the clicked position is shown in a toast,
 * logged, and passed to ImageShow under the "galaryImage" extra.
 */
package com.fenvetia.blurbackgroundimage;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class ImageItemClickListener implements AdapterView.OnItemClickListener {

    final MultiPhotoSelectActivity activity;

    ImageItemClickListener(MultiPhotoSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int position, long id) {
        // paths is a raw ArrayList, so the entry is cast, and any entry that is not a String
        // throws ClassCastException.
        String path = (String) activity.imageAdapter.paths.get(position);
        Toast.makeText(activity.getApplicationContext(), path, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(activity.getApplicationContext(), ImageShow.class);
        Log.d("MultiPhoto", path);
        intent.putExtra("galaryImage", path);
        activity.startActivity(intent);
    }
}
