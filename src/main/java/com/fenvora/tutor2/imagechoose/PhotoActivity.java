/*
 * Lets the user pick photos from an album passed in the launching Intent and sends the choice on
 * to another screen. The album's existing selected flags seed the parallel lists paths, ids and
 * gl_arr plus a counter. Tapping a grid cell toggles the flag, adds or removes the photo in all
 * three lists, then inite rebuilds the bottom strip of chosen photos and the count on the confirm
 * button. Confirm forwards paths and ids only when exactly four are chosen, and tapping a strip
 * item opens it in ShowBigPic. A psource of 0 or no psource extra closes the activity at once.
 */
package com.fenvora.tutor2.imagechoose;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvora.tutor.R;
import com.fenvora.tutor2.ui.activity.BaseActivity;
import com.fenvora.tutor2.ui.activity.bbs.BBsPublishActivity;
import com.fenvora.tutor2.ui.activity.me.MyInfoActivity;

import java.util.ArrayList;

public class PhotoActivity extends BaseActivity
{
  private GridView gv;
  private GridView gl_bottom;
  private TextView tv;
  private PhotoAdappter adapter;
  private PhotoAibum aibum;
  TextView rightTv;
  private LayoutInflater inflater;
  /**
   * Count of selected photos, kept in step with paths, ids and gl_arr.
   */
  private int chooseNum = 0;
  int source = 0;
  private ArrayList<PhotoItem> gl_arr = new ArrayList();
  /**
   * Field initializers run before onCreate assigns aibum, so this adapter is built with a null
   * album and with gl_arr.
   */
  PhotoAdappter gl_adapter = new PhotoAdappter(this, this.aibum, this.gl_arr);
  private ArrayList<String> paths = new ArrayList();
  private ArrayList<Integer> ids = new ArrayList();

  private AdapterView.OnItemClickListener gvItemClickListener = new AdapterView.OnItemClickListener()
  {
    public void onItemClick(AdapterView<?> parent, View view, int position,
        long id)
    {
      PhotoItem pI = PhotoActivity.this.aibum.getBitList().get(position);
      if (PhotoActivity.this.aibum.getBitList().get(position).isSelect())
      {
        PhotoActivity.this.aibum.getBitList().get(position).setSelect(false);
        PhotoActivity.this.paths.remove(PhotoActivity.this.aibum.getBitList().get(position).getPath());
        // Boxing to Integer makes this call remove(Object) and drop the matching id; an int
        // argument would call remove(int) and treat the id as a list index.
        PhotoActivity.this.ids.remove(Integer.valueOf((PhotoActivity.this.aibum.getBitList().get(position).getPhotoID()
        )));
        PhotoActivity.this.gl_arr.remove(PhotoActivity.this.aibum.getBitList().get(position));

        PhotoActivity.this.chooseNum -= 1;
        // isSelect() is now false, so inite redraws the strip without this photo.
        PhotoActivity.this.inite(PhotoActivity.this.aibum.getBitList().get(position), PhotoActivity.this.aibum.getBitList().get(position).isSelect());
      }
      else
      {
        PhotoActivity.this.aibum.getBitList().get(position).setSelect(true);
        PhotoActivity.this.ids.add(Integer.valueOf((PhotoActivity.this.aibum.getBitList().get(position)
        .getPhotoID())));
        PhotoActivity.this.paths.add(PhotoActivity.this.aibum.getBitList().get(position).getPath());
        PhotoActivity.this.gl_arr.add(PhotoActivity.this.aibum.getBitList().get(position));

        PhotoActivity.this.chooseNum += 1;
        PhotoActivity.this.inite(PhotoActivity.this.aibum.getBitList().get(position), PhotoActivity.this.aibum.getBitList().get(position).isSelect());
      }

      // Refreshes the main grid so the toggled cell shows its new selection state.
      PhotoActivity.this.adapter.notifyDataSetChanged();
    }
  };

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_photoalbum_gridview);

    this.titleTv = ((TextView)findViewById(R.id.main_head_title));
    this.titleTv.setText("选择图片");
    this.backTv = ((TextView)findViewById(R.id.main_head_back));
    // 0 is View.VISIBLE.
    this.backTv.setVisibility(0);
    this.backTv.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        PhotoActivity.this.finish();
      }
    });
    this.rightTv = ((TextView)findViewById(R.id.main_head_right_tv));
    this.rightTv.setText("确定");
    this.rightTv.setVisibility(0);

    // psource 1 sends the result to BBsPublishActivity, 2 to MyInfoActivity, and 0 closes the
    // screen.
    this.source = getIntent().getIntExtra("psource", 0);

    if (this.source != 0)
    {
      this.aibum = ((PhotoAibum)getIntent().getExtras().get("aibum"));
      int si = this.aibum.getBitList().size();

      // Only the first 127 items are scanned for preselection once the album holds 128 or more;
      // for example, with 200 photos only indices 0 to 126 are checked.
      if (this.aibum.getBitList().size() >= 128)
      {
        si = 127;
      }

      for (int i = 0; i < si; i++)
      {
        if (this.aibum.getBitList().get(i).isSelect())
        {
          this.chooseNum += 1;
          this.ids.add(Integer.valueOf(this.aibum.getBitList().get(i).getPhotoID()));
          this.paths.add(this.aibum.getBitList().get(i).getPath());
          this.gl_arr.add(this.aibum.getBitList().get(i));
        }

      }

      this.gv = ((GridView)findViewById(R.id.photo_gridview));
      this.gl_bottom = ((GridView)findViewById(R.id.gl_bottom));

      // The main grid gets no separate list and is built from the album itself.
      this.adapter = new PhotoAdappter(this, this.aibum, null);
      this.gv.setAdapter(this.adapter);
      this.gv.setOnItemClickListener(this.gvItemClickListener);

      this.rightTv.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          // Any count other than four, for example 3 or 5, only shows a toast and stays on this
          // screen.
          if ((paths != null) && (paths.size() != 4))
          {
            Toast.makeText(PhotoActivity.this, "请选择4张图片进行上传",
                Toast.LENGTH_SHORT).show();
            return;
          }
          Intent intent = null;
          if (source == 2)
            intent = new Intent(PhotoActivity.this, MyInfoActivity.class);
          else if (source == 1)
            intent = new Intent(PhotoActivity.this, BBsPublishActivity.class);
          // The receiving screen reads the selection from the "path" and "ids" extras, in
          // selection order.
          intent.putExtra("path", paths);
          intent.putExtra("ids", ids);
          intent.setAction("path");
          PhotoActivity.this.startActivity(intent);
        }
      });
      this.gl_bottom
          .setOnItemClickListener(new AdapterView.OnItemClickListener()
          {
            public void onItemClick(AdapterView<?> parent, View view,
                int position, long id)
            {
              // The strip position indexes gl_adapter, the same adapter that inite binds to
              // gl_bottom.
              String path = PhotoActivity.this.gl_adapter.getItem(position).getPath();
              Intent intent = new Intent(PhotoActivity.this, ShowBigPic.class);
              intent.putExtra("path", path);
              intent.setAction("photos");
              PhotoActivity.this.startActivity(intent);
            }
          });
    }
    else
    {
      finish();
    }
  }

  /**
   * Both branches set the same label, so the button shows gl_arr's size whichever way the photo
   * was toggled.
   */
  private void inite(PhotoItem pi, boolean isSeclect)
  {
    if (isSeclect)
      this.rightTv.setText("确定" + "(" + this.gl_arr.size() + ")");
    else {
      this.rightTv.setText("确定" + "(" + this.gl_arr.size() + ")");
    }
    this.inflater = ((LayoutInflater)getSystemService("layout_inflater"));
    // Binding the adapter again makes the strip show the current contents of gl_arr.
    this.gl_bottom.setAdapter(this.gl_adapter);
    int length = this.gl_arr.size();

    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    float density = dm.density;
    // Each chosen photo gets 110 dp of strip width, converted to pixels; for example, 3 photos at
    // density 2.0 give 660 px, and items are 75 dp, or 150 px, wide.
    int gridviewWidth = (int)(length * 110 * density);
    int itemWidth = (int)(75.0F * density);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        gridviewWidth, -1);
    this.gl_bottom.setLayoutParams(params);
    this.gl_bottom.setColumnWidth(itemWidth);
    this.gl_bottom.setHorizontalSpacing(10);
    // 0 is NO_STRETCH, so columns keep the fixed item width.
    this.gl_bottom.setStretchMode(0);
    // One column per chosen photo keeps them all in a single row.
    this.gl_bottom.setNumColumns(length);
  }
}
