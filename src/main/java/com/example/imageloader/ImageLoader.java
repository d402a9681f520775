/*
 * Shows a url's image in an ImageView. DisplayImage records the url as the view's latest request,
 * then either sets a cached bitmap at once or clears the view and queues a fetch on one background
 * thread. A fetched bitmap is cached, then posted to the main thread and set only if the view
 * still wants that url.
 */
package com.example.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches images by url on a background thread and sets them on the main thread, keeping the ones
 * loaded in memory. Each ImageView shows only the image of the url it was last given.
 */
public class ImageLoader {

	private Map<String, Bitmap> memoryCache = Collections
			.synchronizedMap(new HashMap<String, Bitmap>());
	private Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	private ExecutorService executorService = Executors
			.newSingleThreadExecutor();
	private Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// This is recorded before anything else, so a fetch still pending for the view's earlier
		// url fails the check on the main thread.
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageDrawable(null);
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap loaded = getBitmap(url);
				// Failed fetches are not cached, so the next call for the url fetches again.
				if (loaded == null) {
					return;
				}
				memoryCache.put(url, loaded);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// If the view was given x2 after x1, the result for x1 is cached but not
						// shown here.
						if (url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(loaded);
						}
					}
				});
			}
		});
	}

	private Bitmap getBitmap(String url) {
		try (InputStream is = new URL(url).openStream()) {
			return BitmapFactory.decodeStream(is);
		} catch (Exception e) {
			return null;
		}
	}

}
