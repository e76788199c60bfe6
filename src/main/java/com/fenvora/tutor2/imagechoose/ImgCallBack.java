/*
 * Callback that receives a loaded thumbnail bitmap for its ImageView.
 */
package com.fenvora.tutor2.imagechoose;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImgCallBack
{
  void resultImgCall(ImageView imageView, Bitmap bitmap);
}
