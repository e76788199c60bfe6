/*
 * Uploads a list of files, with a user id and token, through FileUpload.post on a background
 * thread, and shows toasts before and after. The reply is parsed as JSON and its integer stateCode
 * picks a success or failure toast. The files sent are those given to the constructor; the
 * arguments passed to execute are not read.
 */
package com.fenvora.tutor2.imagechoose;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAsyncTask extends AsyncTask<List<File>, Long, String>
{
  List<File> fileLists;
  Context ctx;
  String url;
  String userid;
  String token;
  Handler mHandler;

  /**
   * url, userid and token go unchanged to FileUpload.post; the Handler is only stored.
   */
  public MyAsyncTask(Context ctx, String url,
      List<File> fileLists, Handler mHandler, String userid,
      String token)
  {
    this.fileLists = new ArrayList();
    this.ctx = ctx;
    this.url = url;
    this.fileLists = fileLists;
    this.mHandler = mHandler;
    this.userid = userid;
    this.token = token;
  }

  protected void onPreExecute()
  {
    Toast.makeText(this.ctx, "图片上传中", Toast.LENGTH_SHORT).show();
  }

  /**
   * Any exception from the upload is swallowed here and leaves result null, which onPostExecute
   * reports as a failed upload.
   */
  protected String doInBackground(List<File>[] params)
  {
    String result = null;
    try
    {
      result = FileUpload.post(this.url, this.fileLists, "UTF-8", this.userid, this.token);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return result;
  }

  protected void onProgressUpdate(Long[] values)
  {
  }

  /**
   * Only stateCode 0 counts as success. A reply that is not JSON or has no stateCode is reported
   * as a failed upload.
   */
  protected void onPostExecute(String result)
  {
    // upload threw an exception in the background
    if (result == null)
    {
      Toast.makeText(this.ctx, "图片上传失败", Toast.LENGTH_LONG).show();
      return;
    }
    try
    {
      // A reply that is not JSON or lacks stateCode throws JSONException, which falls into the
      // catch below.
      JSONObject json = new JSONObject(result);
      int stateCode = json.getInt("stateCode");
      if (stateCode == 0)
        Toast.makeText(this.ctx, "图片上传成功", Toast.LENGTH_LONG).show();
      else
        Toast.makeText(this.ctx, "图片上传失败", Toast.LENGTH_LONG).show();
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      Toast.makeText(this.ctx, "图片上传失败", Toast.LENGTH_LONG).show();
    }
  }
}
