/*
 * Callback that receives a loaded thumbnail bitmap for a PhotoGridItem.
 */
package com.fenvora.tutor2.imagechoose;

import android.graphics.Bitmap;

public interface ImgCallBack2
{
  void resultImgCall(PhotoGridItem item, Bitmap bitmap);
}
