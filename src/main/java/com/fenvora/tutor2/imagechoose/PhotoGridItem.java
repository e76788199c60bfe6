/*
 * A plain ImageView subclass; the two-argument constructor lets it be inflated from layout XML.
 */
package com.fenvora.tutor2.imagechoose;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 图片网格中的一格(LoadImgTask2 的目标视图)
 */
public class PhotoGridItem extends ImageView
{
  public PhotoGridItem(Context context)
  {
    super(context);
  }

  public PhotoGridItem(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
}
