/*
 * Shrinks pictures before upload. getSmallBitmap decodes at a power-of-two sample size so the
 * result fits about 480x800, and saveBitmapFile writes a bitmap back as JPEG at quality 80.
 */
package com.fenvora.tutor2.commom;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前压缩图片
 */
public class ImageUtil {
	private static final int MAX_WIDTH = 480;
	private static final int MAX_HEIGHT = 800;

	/** 按比例缩小读取图片，文件不存在或无法解码时返回 null */
	public static Bitmap getSmallBitmap(String path) {
		if (StringUtils.isEmpty(path)) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// A bounds-only pass that fills outWidth and outHeight without allocating pixels.
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the sample while the next halving still reaches a limit: 1920x2560 gives sample
		// 4 and a 480x640 bitmap. For an unreadable file the loop does not run and the decode
		// below returns null.
		while (options.outWidth / (sample * 2) >= MAX_WIDTH || options.outHeight / (sample * 2) >= MAX_HEIGHT) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		try {
			return BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/** 以 JPEG 覆盖保存到 path；bitmap 为 null 时不写文件 */
	public static void saveBitmapFile(String path, Bitmap bitmap) {
		if (bitmap == null || StringUtils.isEmpty(path)) {
			return;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		} catch (IOException e) {
			// Write errors are printed, not thrown.
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
		}
	}
}
