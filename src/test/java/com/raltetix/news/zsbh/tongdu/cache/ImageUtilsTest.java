/*
 * Robolectric tests for ImageUtils. They cover how formatSize picks the unit and prints the value,
 * where saveBitmap writes its JPEG and whether getImageSize reads the size back, and whether
 * compressImage brings a file under maxFileSize without changing its pixel size. The helper photo
 * builds repeatable, photo-like bitmaps so that JPEG sizes vary enough to test compression.
 */
package com.raltetix.news.zsbh.tongdu.cache;

import android.graphics.Bitmap;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {

    /** A photo-like picture: colour gradients with a little grain. */
    private static Bitmap photo(int width, int height) {
        // Each pixel is opaque, with red rising across the width, green rising down the height and
        // a random blue of 0 to 63. With width 40, x = 20 gives a red of 20 * 255 / 40 = 127. The
        // seed of 1 makes every run produce the same picture.
        int[] pixels = new int[width * height];
        Random random = new Random(1);
        for (int i = 0; i < pixels.length; i++) {
            int x = i % width;
            int y = i / width;
            pixels[i] = 0xff000000 | (x * 255 / width) << 16 | (y * 255 / height) << 8 | random.nextInt(64);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void formatSizePicksTheUnitAndPrintsZeroPlainly() {
        assertEquals("0B", ImageUtils.formatSize(0));
        // 1536 / 1024 = 1.5, printed with two decimals as "1.50KB". 5242880 is 5 * 1048576, giving
        // "5.00MB". Zero is printed as "0B" with no decimals.
        assertEquals("1.50KB", ImageUtils.formatSize(1536));
        assertEquals("5.00MB", ImageUtils.formatSize(5242880));
    }

    @Test
    public void formatSizeChangesUnitAtEachBoundary() {
        assertEquals("1023.00B", ImageUtils.formatSize(1023));
        assertEquals("1.00KB", ImageUtils.formatSize(1024));
        // 1048575 bytes is one byte short of the MB boundary, so it stays in KB. 1048575 / 1024 =
        // 1023.999…, which rounds to "1024.00KB".
        assertEquals("1024.00KB", ImageUtils.formatSize(1048575));
        assertEquals("1.00MB", ImageUtils.formatSize(1048576));
        assertEquals("1.00GB", ImageUtils.formatSize(1073741824L));
    }

    @Test
    public void saveBitmapWritesAJpegThatGetImageSizeReads() {
        File file = ImageUtils.saveBitmap(photo(40, 30), "avatar");
        // The expected location is in_cloud/photo_cache under external storage, with the name
        // "photo_" plus the tag plus ".jpg".
        File dir = new File(new File(Environment.getExternalStorageDirectory(), "in_cloud"), "photo_cache");
        assertEquals(new File(dir, "photo_avatar.jpg"), file);
        assertTrue(file.length() > 0);
        assertArrayEquals(new int[]{40, 30}, ImageUtils.getImageSize(file.getPath()));
    }

    @Test
    public void compressImageBringsALargeImageUnderMaxFileSize() throws Exception {
        File large = File.createTempFile("large", ".jpg");
        try (FileOutputStream out = new FileOutputStream(large)) {
            // A 1600 × 1200 gradient with grain, saved at quality 100, is larger than maxFileSize.
            // The assertion below checks that, because otherwise there would be nothing to
            // compress.
            photo(1600, 1200).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        assertTrue(large.length() > ImageUtils.maxFileSize);

        File small = ImageUtils.compressImage(large.getPath(), "upload");
        assertTrue(small.length() <= ImageUtils.maxFileSize);
        // The result keeps the full 1600 × 1200 pixel size, so compressImage met the limit by
        // lowering JPEG quality rather than by scaling.
        assertArrayEquals(new int[]{1600, 1200}, ImageUtils.getImageSize(small.getPath()));

        // a limit that not even quality 0 meets: the quality-0 picture is written
        int max = ImageUtils.maxFileSize;
        // maxFileSize is a mutable static shared with other tests, so the finally block restores
        // it whatever happens.
        ImageUtils.maxFileSize = 1000;
        try {
            File least = ImageUtils.compressImage(large.getPath(), "least");
            assertTrue(least.length() > 1000 && least.length() < small.length());
        } finally {
            ImageUtils.maxFileSize = max;
        }
    }
}
