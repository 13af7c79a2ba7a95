/*
 * Turns an image file or a bitmap into a Base64 JPEG string, shrinking it first. encodeFile reads
 * the image size, picks a whole-number downsampling factor and decodes the file. It then hands the
 * bitmap to encodeBitmap, which lowers the JPEG quality until the data is at most 1000 KB.
 */
package com.obbenia.xlzs_jkmj.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 图片编码
 */
public class ImageEncoder {

    public static String encodeFile(String filePath) {

        Bitmap bitmap;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);
        opts.inJustDecodeBounds = false;
        float wRatio = 0;
        float hRatio = 0;
        int sampleSize = 1;
        int width = opts.outWidth,height = opts.outHeight;
        int picWidth = 720;
        int picHeight = 1280;

        // Only landscape images wider than 720 or portrait images taller than 1280 are sampled, by
        // the truncated ratio. For example, 3000x2000 gives 3000/720 = 4.17, so 4. Square images
        // keep 1.
        if (width > height && width > picWidth) {
            wRatio = width / (float)picWidth;
            sampleSize = (int)wRatio;
        } else if (width < height && height > picHeight) {
            hRatio = opts.outHeight / (float)picHeight;
            sampleSize = (int)hRatio;
        }

        sampleSize = (sampleSize > 0) ? sampleSize : 1;
        opts.inSampleSize = sampleSize;

        bitmap = BitmapFactory.decodeFile(filePath, opts);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(filePath, opts);
        }

        return ImageEncoder.encodeBitmap(bitmap);
    }

    public static String encodeBitmap(Bitmap bitmap) {
        // A file that is not a decodable image gives no bitmap and nothing to send.
        if (bitmap == null) {
            return "";
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // The first pass uses quality 90. The loop then retries at 80, 70 and so on while the
            // result is over 1000 KB.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            int per = 80;
            // 大于1000KB时逐步降低压缩质量
            while (out.toByteArray().length / 1024 > 1000) {
                out.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, per, out);
                per -= 10;
            }
            out.flush();
            out.close();
            byte[] bytes = out.toByteArray();

            // NO_WRAP keeps the whole string on one line.
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                out.flush();
                out.close();

                // The finally block also runs after a successful return, so the caller's bitmap is
                // recycled and must not be used after this call.
                bitmap.recycle();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return "";
    }
}
