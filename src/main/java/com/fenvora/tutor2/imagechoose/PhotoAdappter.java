/*
 * Binds a grid of photo thumbnails, taking the items from the given list when there is one and
 * otherwise from the album. Each cell starts a LoadImgTask for its MediaStore id and keeps the
 * result only if the cell still shows that id.
 */
package com.fenvora.tutor2.imagechoose;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenvora.tutor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片网格：list 为 null 时显示整个相册，否则显示 list(已选中的图片)。
 */
public class PhotoAdappter extends BaseAdapter
{
  private Context context;
  private PhotoAibum aibum;
  private ArrayList<PhotoItem> gl_arr;

  public PhotoAdappter(Context context, PhotoAibum aibum, ArrayList<PhotoItem> gl_arr)
  {
    this.context = context;
    this.aibum = aibum;
    this.gl_arr = gl_arr;
  }

  /**
   * Items are read on every call, so additions to either list appear after notifyDataSetChanged;
   * with neither list the grid is empty.
   */
  private List<PhotoItem> items()
  {
    if (this.gl_arr != null)
      return this.gl_arr;
    return this.aibum == null ? new ArrayList<PhotoItem>() : this.aibum.getBitList();
  }

  public int getCount()
  {
    return items().size();
  }

  public PhotoItem getItem(int position)
  {
    return items().get(position);
  }

  public long getItemId(int position)
  {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null)
      convertView = LayoutInflater.from(this.context).inflate(R.layout.photoalbum_gridview_item, parent, false);
    PhotoItem item = getItem(position);
    final Integer id = Integer.valueOf(item.getPhotoID());
    ImageView image = (ImageView)convertView.findViewById(R.id.photo_img_view);
    // The image is cleared first so a recycled cell does not show the previous photo while
    // loading.
    image.setImageDrawable(null);
    image.setTag(id);
    new LoadImgTask(this.context, image, new ImgCallBack()
    {
      public void resultImgCall(ImageView imageView, Bitmap bitmap)
      {
        // 格子被复用去显示别的图片时丢弃
        if (id.equals(imageView.getTag()))
          imageView.setImageBitmap(bitmap);
      }
    }).execute(new Integer[] { id });
    // The selection mark shows only while browsing an album; when a list is given it stays hidden.
    convertView.findViewById(R.id.photo_select).setVisibility(
        this.gl_arr == null && item.isSelect() ? View.VISIBLE : View.GONE);
    return convertView;
  }
}
