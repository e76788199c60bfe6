/*
 * Provides static helpers that work with files under the external storage root and that convert
 * bitmaps to and from Base64 text. Paths passed in are relative and are joined straight onto
 * sdpath, which is read once when the class loads. writeSDFileInput builds on the other file
 * helpers: it creates the directory chain with createSDDir, creates the file with createSDFile,
 * then copies the stream into it.
 */
package com.fenvora.tutor2.commom;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * @功能描述 文件自定义工具类
 */
public class FileUtils {

    /**
     * The value ends with a separator, so callers pass names without a leading one.
     */
    public final static String sdpath = Environment
            .getExternalStorageDirectory() + File.separator;

    /**
     * @return 外部存储是否已挂载
     */
    public static boolean isSDCardExist() {
        return Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * @Description: 在SD卡上创建文件（已存在则直接返回）
     * @param fileName 相对于SD卡根目录的文件名
     * @return File
     * @throws IOException
     */
    public static File createSDFile(String fileName) throws IOException {
        File file = new File(sdpath + fileName);
        if (!file.exists()) {
            // The result of createNewFile is not checked, and an IOException is thrown if the
            // parent directory does not exist yet.
            file.createNewFile();
        }
        return file;
    }

    /**
     * @Description: 在SD卡上逐级创建目录
     * @param dirName 相对于SD卡根目录的目录名
     * @return File
     */
    public static File createSDDir(String dirName) {
        File file = new File(sdpath + dirName);
        String currPathNode = "";
        if (!file.exists()) {
            // Example: for "a/b" it creates sdpath + "a" and then sdpath + "a/b", returning the
            // last one; split takes a regex and drops trailing empty parts, so "a/b/" acts the
            // same way.
            String[] sdDir = dirName.split(File.separator);
            if (sdDir.length > 0) {
                for (int i = 0; i < sdDir.length; i++) {
                    currPathNode += sdDir[i];// 路径节点增加一级。
                    file = new File(sdpath + currPathNode);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    currPathNode += File.separator;
                }
            }
        }
        return file;
    }

    /**
     * @param fileName 相对于SD卡根目录的文件名
     * @return boolean
     */
    public static boolean isFileExist(String fileName) {
        File file = new File(sdpath + fileName);
        return file.exists();
    }


    /**
     * @Description: 将输入流写入SD卡上的指定文件
     * @param mPath
     * @param mFileName
     * @param input
     * @return File
     */
    public static File writeSDFileInput(String mPath, String mFileName,
                                        InputStream input) {
        // mPath is joined directly to mFileName, so it should end with a separator, as in "pics/"
        // + "x.png".
        File file = null;
        OutputStream output = null;
        try {
            // 创建指定路径的目录
            createSDDir(mPath);
            // 创建文件
            file = createSDFile(mPath + mFileName);
            // 文件输出流
            output = new FileOutputStream(file);

            // Only the len bytes filled by each read are written, so a short final chunk is copied
            // exactly.
            byte buffer[] = new byte[4 * 1024];
            int len;
            // 将inputstream写入指定文件
            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            // 值清空缓存
            output.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the method returns null, though a partly written file may remain; input
            // is never closed here, so the caller keeps ownership of it.
            file = null;
        } finally {
            // 关闭outputstream
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * @param picString Base64编码的图片
     * @return Bitmap 解码失败时为null
     */
    public static Bitmap stringtoBitmap(String picString) {

        Bitmap bitmap = null;
        try {
            // An invalid Base64 string throws IllegalArgumentException, which is caught here, and
            // bytes that are not an image make decodeByteArray return null; either way the caller
            // gets null.
            byte[] bitmapByte = Base64.decode(picString, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapByte, 0,
                    bitmapByte.length);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }


    public static String bitmaptoString(String picUrl, Bitmap bitmap) {
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 is ignored; DEFAULT adds line breaks to the
        // output, which stringtoBitmap decodes again with the same flag.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bStream);
        byte[] bytes = bStream.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
}
