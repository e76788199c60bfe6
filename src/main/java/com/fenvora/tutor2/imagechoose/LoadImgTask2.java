/*
 * Loads a MediaStore micro thumbnail on a background thread and passes it, on the UI thread, to an
 * ImgCallBack2 with the PhotoGridItem given at construction. The image id comes from execute, and
 * the callback fires only when a bitmap was found.
 */
package com.fenvora.tutor2.imagechoose;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.provider.MediaStore;

public class LoadImgTask2 extends AsyncTask<Integer, Integer, Bitmap>
{
  PhotoGridItem imageView;
  ImgCallBack2 icb;
  Context ctx;

  public LoadImgTask2(Context ctx, PhotoGridItem imageView,
      ImgCallBack2 icb)
  {
    this.imageView = imageView;
    this.icb = icb;
    this.ctx = ctx;
  }

  /**
   * Result is the thumbnail for params[0]; null when params is null or empty or the lookup throws.
   */
  protected Bitmap doInBackground(Integer[] params)
  {
    Bitmap bitmap = null;
    if (params != null)
      try
      {
        int i = 0;
        while (true)
        {
          if (i >= params.length)
            break;
          // kind 3 = MICRO_KIND thumbnail
          bitmap = MediaStore.Images.Thumbnails.getThumbnail(this.ctx
              .getContentResolver(), params[0].intValue(), 3, null);
          i++;
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    return bitmap;
  }

  protected void onPostExecute(Bitmap result)
  {
    super.onPostExecute(result);
    // A failed load never reaches the callback.
    if (result != null)
      this.icb.resultImgCall(this.imageView, result);
  }
}
