/*
 * Builds timestamped JPEG locations in a folder on external storage and launches the gallery
 * picker, the camera or the crop screen to write into them. checkBeforeAction must run first,
 * since it fills the paths and URIs that setActon, startActionCrop and the getters read. Each
 * launch casts the stored Context to Activity, so results return to that activity's
 * onActivityResult under a REQUEST_CODE constant. doCrop decides whether the picker and crop
 * screens ask for a 1:1 crop.
 */
package com.fenvora.tutor2.commom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageProduce {

    // 声明一个默认图像大小的常量。
    private static final int DEFAULT_CORP_SIZE = 300;
    private static final String DIR = "tutor/images/";
    /**
     * Action selectors for setActon, not request codes: 3 opens the camera, 4 the picker.
     */
    public static final int RESOUT_CODE_FROM_CAMERA = 3;
    public static final int RESOUT_CODE_FROM_ALBUM = 4;
    /**
     * Request codes to match in onActivityResult: 5 camera, 6 picker, 7 crop.
     */
    public static final int REQUEST_CODE_GETIMAGE_BYCAMERA = 5;
    public static final int REQUEST_CODE_GETIMAGE_BYSDCARD = 6;
    public static final int REQUEST_CODE_GETIMAGE_BYCROP = 7;

    // 图像在本地预览画面
    private ImageView imageView;
    // 处理后的图像
    private Uri cropUri = null;
    private int corpSize;
    private File protraitFile;
    private String protraitPath;

    private File origProtraitFile;
    private String origProtraitPath;
    private Uri origUri;

    public String cropPath;
    private Context context;
    private boolean doCrop = false;

    public ImageProduce(Context context, int corpSize) {
        this.context = context;
        this.corpSize = corpSize;
    }

    public ImageProduce(Context context) {
        this(context, DEFAULT_CORP_SIZE);
    }

    /**
     * Returns false and changes no field when there is no SD card. Timestamps have one-second
     * resolution, so calls within the same second reuse the same file names.
     */
    public boolean checkBeforeAction() {
        boolean isOk = true;
        if (FileUtils.isSDCardExist()) {
            FileUtils.createSDDir(DIR);
            // 名称
            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
                    .format(new Date());// 新建文件,用来接收新的照片
            // The two names differ only by the crop_ infix, which pairs the original and cropped
            // image.
            String origFileName = "image_" + timeStamp + ".jpg";
            String cropFileName = "image_crop_" + timeStamp + ".jpg";

            this.protraitPath = FileUtils.sdpath + DIR + cropFileName;
            this.protraitFile = new File(protraitPath);

            origProtraitPath = FileUtils.sdpath + DIR + origFileName;
            origProtraitFile = new File(origProtraitPath);
            // 文件的Uri路径
            origUri = Uri.fromFile(origProtraitFile);
            // 文件的Uri路径
            cropUri = Uri.fromFile(protraitFile);

            cropPath = protraitPath;
        } else {
            isOk = false;
        }
        return isOk;
    }

    /**
     * Any other value starts nothing; the picker writes to cropUri, the camera to origUri.
     */
    public void setActon(int action) {
        if (action == RESOUT_CODE_FROM_ALBUM) {
            startActionPickCrop(cropUri);
        } else if (action == RESOUT_CODE_FROM_CAMERA) {
            startActionCamera(origUri);
        }
    }

    private void startActionPickCrop(Uri output) {

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        if (doCrop) {
            intent.putExtra("crop", String.valueOf(doCrop));
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        // 打开系统图片管理器获取需要处理的图片,这里返回的图片是原始图片没有经过处理
        ((Activity) context).startActivityForResult(Intent.createChooser(intent,
                "选择图片"), REQUEST_CODE_GETIMAGE_BYSDCARD);
    }

    private void startActionCamera(Uri output) {
        // 拍照,照片存放在文件中
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // 指定照片的存放路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // These size extras are fixed at 100 and do not follow corpSize.
        intent.putExtra("outputX", 100);
        intent.putExtra("outputY", 100);

        ((Activity) context).startActivityForResult(intent,
                REQUEST_CODE_GETIMAGE_BYCAMERA);
    }

    /**
     * 图像裁剪
     */
    public void startActionCrop() {
        // 进行图片的处理
        Intent intent = new Intent("com.android.camera.action.CROP");
        // 设置图片的格式
        intent.setDataAndType(origUri, "image/*");
        // 设置裁剪后的存放路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        // Reading origUri and writing cropUri leaves the camera shot intact; "crop" is always sent
        // here as "true" or "false", while the picker adds it only when doCrop is set.
        intent.putExtra("crop", String.valueOf(doCrop));
        if (doCrop) {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }

        // Crop output is corpSize by corpSize pixels.
        intent.putExtra("outputX", corpSize);
        intent.putExtra("outputY", corpSize);
        // 跳转页面,传递数据
        ((Activity) context).startActivityForResult(intent,
                REQUEST_CODE_GETIMAGE_BYCROP);
    }

    public Uri getCorpPath() {
        return cropUri;
    }

    public Uri getOrigCorpPath() {
        return origUri;
    }

    public File getProtraitFile() {
        return protraitFile;
    }

    public File getOrigProtraitFile() {
        return origProtraitFile;
    }

    public String getOrPath() {
        return origProtraitPath;
    }

    /**
     * Read when intents are built, so set it before setActon or startActionCrop.
     */
    public void setDoCrop(boolean doCrop) {
        this.doCrop = doCrop;
    }

    public String getCropPath() {
        return cropPath;
    }

}
