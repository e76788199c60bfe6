/*
 * A simpler image flow that keeps one file for everything: the picker, the camera and the crop
 * screen all write to the same cropUri, and the crop also reads from it. doImageBefore must run
 * before setImageFrom or startActionCrop, because it sets that URI. Results come back to the held
 * Activity under ONRESULT_ALBUM, or under ONRESULT_CAM for both the camera and the crop.
 */
package com.fenvora.tutor2.commom;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageProduceTest {

    /**
     * Appended to picPath, the external storage root with a trailing slash.
     */
    private static final String DIR = "turor20/images/";
    public static final int ONRESULT_CAM = 13;
    public static final int ONRESULT_ALBUM = 14;

    /**
     * Values for setImageFrom; only the album tag is tested there.
     */
    public static final int TAG_IMAGE_FROM_ALBUM = 1;
    public static final int TAG_IMAGE_FROM_CAMERA = 2;

    private Uri cropUri = null;
    private File file;
    private String path;

    private Activity context;
    private boolean doCrop = false;

    private final String picPath = Environment.getExternalStorageDirectory()
            + "/";

    public ImageProduceTest(Activity context) {
        this.context = context;
    }

    /**
     * Returns false and leaves cropUri unchanged when no SD card is found; otherwise it names the
     * file by the current second.
     */
    public boolean doImageBefore() {
        boolean isOk = true;
        if (FileUtils.isSDCardExist()) {
            FileUtils.createSDDir(DIR);
            // 名称
            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
                    .format(new Date());// 新建文件,用来接收新的照片
            String cropFileName = "image_crop_" + timeStamp + ".jpg";
            path = picPath + DIR + cropFileName;
            file = new File(path);
            cropUri = Uri.fromFile(file);// 文件的Uri路径
        } else {
            isOk = false;
        }
        return isOk;
    }

    /**
     * Any value other than 1 opens the camera, including values besides 2.
     */
    public void setImageFrom(int action) {
        if (action == TAG_IMAGE_FROM_ALBUM) {
            startActionPickCrop(cropUri);
        } else {
            startActionCamera(cropUri);
        }
    }

    private void startActionPickCrop(Uri output) {

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // Both branches launch the same chooser; doCrop only adds the 1:1 aspect extras.
        intent.putExtra("crop", String.valueOf(doCrop));
        if (doCrop) {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            context.startActivityForResult(
                    Intent.createChooser(intent, "选择图片"), ONRESULT_ALBUM);
        } else {
            // 打开系统图片管理器获取需要处理的图片,这里返回的图片是原始图片没有经过处理
            context.startActivityForResult(
                    Intent.createChooser(intent, "选择图片"), ONRESULT_ALBUM);
        }
    }

    private void startActionCamera(Uri output) {
        // 拍照,照片存放在文件中
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // 指定照片的存放路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // Concatenation turns the flag into the string "true" or "false".
        intent.putExtra("crop", doCrop + "");
        context.startActivityForResult(intent, ONRESULT_CAM);
    }

    /**
     * 图像裁剪
     */
    public void startActionCrop() {
        // 进行图片的处理
        Intent intent = new Intent("com.android.camera.action.CROP");
        // 设置图片的格式
        intent.setDataAndType(cropUri, "image/*");
        // 设置裁剪后的存放路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        // Input and output are the same URI, so the cropped image replaces the source file.
        intent.putExtra("crop", String.valueOf(doCrop));
        if (doCrop) {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        // 跳转页面,传递数据
        context.startActivityForResult(intent, ONRESULT_CAM);
    }

    public Uri getCorpPath() {
        return cropUri;
    }

    public void setDoCrop(boolean doCrop) {
        this.doCrop = doCrop;
    }
}
