/*
 * Reads every image once in onCreate and groups them by folder into PhotoAibum entries. Each
 * folder appears as one grid cell with its name, photo count and a thumbnail of its newest photo.
 * Tapping a cell passes that PhotoAibum object itself on.
 */
package com.fenvora.tutor2.imagechoose;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Lists the device's photo albums (MediaStore, newest first) and opens PhotoActivity with the chosen
 * album and the caller's psource.
 */
public class PhotoAlbumActivity extends BaseActivity
{
  private List<PhotoAibum> aibums = new ArrayList<PhotoAibum>();

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_photoalbum);
    // titleTv and backTv are fields of BaseActivity; back only finishes this screen.
    this.titleTv = ((TextView)findViewById(R.id.main_head_title));
    this.titleTv.setText("选择相册");
    this.backTv = ((TextView)findViewById(R.id.main_head_back));
    this.backTv.setVisibility(View.VISIBLE);
    this.backTv.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        finish();
      }
    });
    // Must run before the adapter is set, because AibumAdapter reads aibums directly and nothing
    // calls notifyDataSetChanged.
    loadAibums();
    GridView gv = (GridView)findViewById(R.id.album_gridview);
    gv.setAdapter(new AibumAdapter());
    gv.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        Intent intent = new Intent(PhotoAlbumActivity.this, PhotoActivity.class);
        // psource defaults to 0 when the caller did not supply it.
        intent.putExtra("psource", getIntent().getIntExtra("psource", 0));
        intent.putExtra("aibum", aibums.get(position));
        startActivity(intent);
      }
    });
  }

  /** Groups the images by their folder (bucket). */
  private void loadAibums()
  {
    // LinkedHashMap keeps first-seen order. With rows sorted newest first, albums appear in order
    // of their newest photo and the photos in each album stay newest first.
    LinkedHashMap<String, PhotoAibum> map = new LinkedHashMap<String, PhotoAibum>();
    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME },
        null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
    // Without a cursor the list stays empty and the grid shows nothing.
    if (cursor == null)
      return;
    try
    {
      while (cursor.moveToNext())
      {
        // Index 2 is BUCKET_DISPLAY_NAME in the projection above; 0 is _ID and 1 is DATA.
        String name = cursor.getString(2);
        // Images with no folder name are grouped under "".
        if (name == null)
          name = "";
        PhotoAibum aibum = map.get(name);
        if (aibum == null)
        {
          aibum = new PhotoAibum(name);
          map.put(name, aibum);
        }
        aibum.getBitList().add(new PhotoItem(cursor.getInt(0), cursor.getString(1)));
      }
    }
    finally
    {
      // Closed even if reading a row throws.
      cursor.close();
    }
    this.aibums.addAll(map.values());
  }

  private class AibumAdapter extends BaseAdapter
  {
    public int getCount()
    {
      return aibums.size();
    }

    public PhotoAibum getItem(int position)
    {
      return aibums.get(position);
    }

    public long getItemId(int position)
    {
      return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
      if (convertView == null)
        convertView = getLayoutInflater().inflate(R.layout.photoalbum_item, parent, false);
      PhotoAibum aibum = getItem(position);
      ((TextView)convertView.findViewById(R.id.photoalbum_item_name)).setText(
          aibum.getName() + "(" + aibum.getBitList().size() + ")");
      // get(0) is the album's newest photo, and it always exists because an album is created only
      // while adding an image to it.
      final Integer id = Integer.valueOf(aibum.getBitList().get(0).getPhotoID());
      ImageView image = (ImageView)convertView.findViewById(R.id.photoalbum_item_image);
      image.setImageDrawable(null);
      image.setTag(id);
      new LoadImgTask(PhotoAlbumActivity.this, image, new ImgCallBack()
      {
        public void resultImgCall(ImageView imageView, Bitmap bitmap)
        {
          // Ignores a bitmap that arrives after the cell was rebound to another album.
          if (id.equals(imageView.getTag()))
            imageView.setImageBitmap(bitmap);
        }
      }).execute(new Integer[] { id });
      return convertView;
    }
  }
}
