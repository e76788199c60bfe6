/*
 * Loads network images into ImageViews, using a shared memory cache and a three-thread download
 * pool, and can crop each image to a circle when it is shown. loadBitmap shows the cached or
 * default bitmap at once, downloads misses in the background, caches the raw bitmap and posts it
 * to the main thread. The view's tag holds the last requested URL, so late results for recycled
 * views are dropped.
 */
package com.fenvora.tutor2.commom;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片异步加载(内存缓存)，可按需裁成圆形
 */
public class BitmapManager {
	/**
	 * The cache budget is in bytes and equals one eighth of the max heap: a 64 MB heap gives 8 MB.
	 * sizeOf counts each bitmap by its byte count, so eviction follows memory use.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		protected int sizeOf(String url, Bitmap bmp) {
			return bmp.getByteCount();
		}
	};
	private final ExecutorService pool = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Bitmap defaultBmp;
	private boolean rounded;

	public Bitmap decodeResource(Resources res, int id) {
		return BitmapFactory.decodeResource(res, id);
	}

	public void setDefaultBmp(Bitmap bmp) {
		defaultBmp = bmp;
	}

	public void setRounded(boolean rounded) {
		this.rounded = rounded;
	}

	/** 空地址显示默认图；否则先显示默认图，后台下载完成后显示 */
	public void loadBitmap(final String url, final ImageView imageView) {
		// rounded is read once here, so a later setRounded does not change how this request is
		// shown.
		final boolean round = rounded;
		// The tag is set before any early return, so even an empty-URL load replaces a pending
		// download for this view.
		imageView.setTag(url);
		if (StringUtils.isEmpty(url)) {
			show(imageView, defaultBmp, round);
			return;
		}
		Bitmap cached;
		synchronized (cache) {
			cached = cache.get(url);
		}
		if (cached != null) {
			show(imageView, cached, round);
			return;
		}
		// With no default bitmap set, show does nothing and the view keeps its previous image
		// until the download arrives.
		show(imageView, defaultBmp, round);
		pool.execute(new Runnable() {
			public void run() {
				final Bitmap bmp = download(url);
				// Failed downloads are not cached, so the next call for this URL tries again.
				if (bmp == null) {
					return;
				}
				synchronized (cache) {
					cache.put(url, bmp);
				}
				handler.post(new Runnable() {
					public void run() {
						// 视图已被复用去显示别的地址时不再设置
						if (url.equals(imageView.getTag())) {
							show(imageView, bmp, round);
						}
					}
				});
			}
		});
	}

	private void show(ImageView imageView, Bitmap bmp, boolean round) {
		if (bmp != null) {
			// The cache keeps the unrounded bitmap, and rounding builds a new bitmap on every
			// show.
			imageView.setImageBitmap(round ? toRound(bmp) : bmp);
		}
	}

	private Bitmap download(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static Bitmap toRound(Bitmap src) {
		int size = Math.min(src.getWidth(), src.getHeight());
		Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		// The clamped shader is anchored at the top-left, so for a 200x300 source the circle
		// covers the top 200x200 square.
		new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return out;
	}
}
