/*
 * Writes bitmaps as JPEG files into a photo_cache folder under in_cloud on external storage,
 * either at full quality (saveBitmap) or re-encoded until the bytes fit maxFileSize
 * (compressImage). It also reads image dimensions and formats byte counts as text. Both writers
 * get their target path from cacheFile, so the same picName always maps to the same file and a
 * later call overwrites it.
 */
package com.raltetix.news.zsbh.tongdu.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class ImageUtils {

    /**
     * Byte limit used by compressImage, 500 * 1024 = 512000; it is public and not final, so a
     * change at runtime applies to every later call.
     */
    public static int maxFileSize = 500 * 1024;


    public static String rootDirName = "in_cloud";
    public static String cacheDirName = "photo_cache";

    /**
     * Picks the largest unit the size reaches and prints two decimals: 1536 gives 1536 / 1024 =
     * 1.5, shown as "1.50KB", and 500 gives "500.00B"; exactly 0 short-circuits to "0B" without
     * decimals.
     */
    public static String formatSize(long size)
    {
        DecimalFormat df = new DecimalFormat( "#.00" );
        String fileSizeString = "" ;
        if (size == 0){
            return  "0B";
        }
        if (size < 1024) {
            fileSizeString = df.format((double)size) + "B" ;
        } else if (size < 1048576) {
            fileSizeString = df.format((double)size / 1024) + "KB" ;
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "MB" ;
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "GB" ;
        }
        return fileSizeString;
    }




    /**
     * Encodes bm as JPEG at quality 100 into the cached file for picName. Null is returned only
     * when the folder can't be created; otherwise the File is returned even if opening or
     * compressing threw, in which case the exception is only printed.
     */
    public static File saveBitmap(Bitmap bm, String picName) {
        File file = cacheFile(picName);
        if (file == null) {
            return null;
        }
        FileOutputStream fos = null;
        try
        {
            fos = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try
                {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        return file;
    }

    /** <external storage>/in_cloud/photo_cache/photo_<picName>.jpg, or null when the folder can't be created. */
    private static File cacheFile(String picName) {
        File cacheDir = new File(new File(Environment.getExternalStorageDirectory(), rootDirName), cacheDirName);
        if (!cacheDir.exists()) {
            if (!cacheDir.mkdirs()) {
                return null;
            }
        }
        return new File(cacheDir, "photo_" + picName + ".jpg");
    }


    public static int[] getImageSize(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The size is read from options, which decodeFile fills alongside the bitmap it decodes;
        // the bitmap itself is discarded.
        BitmapFactory.decodeFile(imagePath, options);
        return new int[] { options.outWidth, options.outHeight };
    }


    /**
     * Lowers JPEG quality in steps of 10 until the encoded bytes fit in maxFileSize (500 * 1024 =
     * 512000) or quality 0 is reached, then writes those bytes to the file that saveBitmap would
     * write for picName.
     */
    public static File compressImage(String imagePath, String picName)
    {
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();



        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int quality = 100;
        // The first pass repeats quality 100, so the qualities tried are 100, 100, 90, …, 10, 0;
        // after 0 the counter drops to -10 and the loop stops even if the bytes still exceed the
        // limit.
        while (baos.toByteArray().length > maxFileSize && quality >= 0) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
        }

        File file = cacheFile(picName);
        if (file != null) {
            try (FileOutputStream fos = new FileOutputStream(file)) {
                baos.writeTo(fos);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }


}
