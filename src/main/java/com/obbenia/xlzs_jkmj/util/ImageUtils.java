/*
 * Encodes image files through ImageEncoder and writes watermarked copies of photos.
 * saveWatermarkedImage reads the source size, decodes a downsampled bitmap using
 * calculateSampleSize and draws the watermark through WatermarkUtils. It then saves the result as
 * a JPEG named after the original with a label_ prefix.
 */
package com.obbenia.xlzs_jkmj.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片处理
 */
public class ImageUtils {


    /**
     * 将filePath路径下的文件转化为Bitmap，并进行图片的编码
     *
     * 返回编码后的字符串。
     * 图片过大时自动进行压缩
     */
    public static String encodeImageFile(String filePath) {

        return ImageEncoder.encodeFile(filePath);
    }

    /**
     * 保存处理后的带水印的图片
     * @param path 原图片存储的地址
     * @param address 水印中显示的地址
     * @param curTime 水印中显示的日期（yyyy-MM-dd）
     * @return 添加水印后保存到本地的图片地址
     */
    public static String saveWatermarkedImage(Context context, String path, String address, String curTime) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;//只是读取原图大小
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);

        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回false
        newOpts.inJustDecodeBounds = false;
        //读出图片的尺寸（inJustDecodeBounds为true时，decodeFile返回null）
        newOpts.outWidth = options.outWidth;
        newOpts.outHeight = options.outHeight;
        // ARGB_4444 uses half the memory per pixel of ARGB_8888, with lower colour depth.
        newOpts.inPreferredConfig = Bitmap.Config.ARGB_4444;
        newOpts.inPurgeable = true;

        //当图片很大时进行缩放（原图像的宽高大于定义的w,h时对原图像进行缩放）
        int sampleSize = calculateSampleSize(768, 1280, newOpts);
        // The factor divides each side, so a factor of 3 decodes a 3000x4000 photo as 1000x1333.
        newOpts.inSampleSize = sampleSize;
        bitmap = BitmapFactory.decodeFile(path, newOpts);

        //给bitmap加上水印
        bitmap = WatermarkUtils.addWatermark(context, bitmap, address, curTime);


        FileOutputStream fos = null;
        File imageFile = null;
        try {
            //原始图片存储的目录名称 （即添加水印的图片要与原图在同一目录下）
            int imagePathSeparatorPosition = path.lastIndexOf("/");
            // The path must contain a slash. Everything before the last slash is the directory and
            // everything after it is the file name.
            String imageDir = path.substring(0, imagePathSeparatorPosition);
            File imageFileDir = new File(imageDir);

            if (!imageFileDir.exists()) {//如果文件不存在
                imageFileDir.mkdirs();//新建文件目录
            }

            String imageFileFullName = path.substring(imagePathSeparatorPosition + 1, path.length());
            String imageFileNewName = "label_" + imageFileFullName;//在原图片的文件名前加label_

            // A source under a DCIM or Pictures folder is saved to the top-level DCIM or Pictures
            // folder of external storage rather than to its own folder. Any other source keeps its
            // directory.
            if (imageDir.contains(Environment.DIRECTORY_DCIM)) {
                //保存到系统相册
                imageDir = Environment.getExternalStorageDirectory() + File.separator +
                        Environment.DIRECTORY_DCIM + File.separator;
            } else if (imageDir.contains(Environment.DIRECTORY_PICTURES)) {
                imageDir = Environment.getExternalStorageDirectory() + File.separator +
                        Environment.DIRECTORY_PICTURES + File.separator;
            }

            imageFile = new File(imageDir, imageFileNewName);

            if (!imageFile.exists()) {//若文件不存在
                imageFile.deleteOnExit();
                imageFile.createNewFile();//创建该文件写入内容
            }
            // An existing file with the same name is overwritten.
            fos = new FileOutputStream(imageFile);

            //将处理后的图片保存至本地
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);

            fos.flush();
            fos.close();
            // The watermarked bitmap is recycled once it has been written.
            bitmap.recycle();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return imageFile.getAbsolutePath();
    }

    /**
     * Returns 1 when the image fits within reqWidth by reqHeight. Otherwise each side's ratio is
     * rounded and the smaller one is used, so one side may still exceed its target. For 3000x4000
     * against 768x1280: 3000/768 = 3.9 rounds to 4, and 4000/1280 = 3.1 rounds to 3, giving 3.
     */
    public static int calculateSampleSize(int reqWidth, int reqHeight, BitmapFactory.Options options) {
        // 源图片的高度和宽度
        int width = options.outWidth;
        int height = options.outHeight;
        // 计算出实际宽高和目标宽高的比率
        int inSampleSize = 1;
        if (width > reqWidth || height > reqHeight) {
            int widthRatio = Math.round((float) width / (float) reqWidth);
            int heightRatio = Math.round((float) height / (float) reqHeight);
            // 选择宽和高中最小的比率作为inSampleSize的值
            inSampleSize = Math.min(widthRatio, heightRatio);
        }
        return inSampleSize;
    }
}
