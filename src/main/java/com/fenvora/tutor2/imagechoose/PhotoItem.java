/*
 * Holds a MediaStore image id and file path plus a mutable selected flag. PhotoAdappter uses the
 * id to load thumbnails and the flag to show the selection mark.
 */
package com.fenvora.tutor2.imagechoose;

import java.io.Serializable;

/**
 * 相册中的一张图片(MediaStore id 与文件路径)
 */
public class PhotoItem implements Serializable
{
  private static final long serialVersionUID = 1L;
  private int photoID;
  private String path;
  private boolean select;

  public PhotoItem(int photoID, String path)
  {
    this.photoID = photoID;
    this.path = path;
  }

  public int getPhotoID()
  {
    return this.photoID;
  }

  public String getPath()
  {
    return this.path;
  }

  public boolean isSelect()
  {
    return this.select;
  }

  public void setSelect(boolean select)
  {
    this.select = select;
  }
}
