/*
 * Loads the picture through ImageUtil.getSmallBitmap, so it is downsampled to about 480x800 rather
 * than decoded at full size.
 */
package com.fenvora.tutor2.imagechoose;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.commom.ImageUtil;

/**
 * Shows the picture at extra "path" full screen; a tap closes it.
 */
public class ShowBigPic extends Activity
{
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.show_big_pic);
    ImageView iv = (ImageView)findViewById(R.id.iv_show_big_pic);
    // A missing or unreadable path yields null and leaves the view empty.
    iv.setImageBitmap(ImageUtil.getSmallBitmap(getIntent().getStringExtra("path")));
    iv.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        finish();
      }
    });
  }
}
