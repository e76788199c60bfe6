/*
 * One photo folder: its name and the PhotoItem list that callers fill by adding to what getBitList
 * returns.
 */
package com.fenvora.tutor2.imagechoose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个相册：名称与其中的图片
 */
public class PhotoAibum implements Serializable
{
  private static final long serialVersionUID = 1L;
  private String name;
  private List<PhotoItem> bitList = new ArrayList<PhotoItem>();

  public PhotoAibum(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return this.name;
  }

  /**
   * Returns the live list, not a copy.
   */
  public List<PhotoItem> getBitList()
  {
    return this.bitList;
  }
}
