/*
 * Draws the current time, a date with its weekday and an address onto a copy of a photo, and
 * returns the copy. Margins and text sizes grow with the image. Large images use an integer scale
 * of the image size against 720x1080, and small ones use a factor from the screen size held in
 * XlzsApplication.
 */
package com.obbenia.xlzs_jkmj.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.obbenia.xlzs_gcgl.R;
import com.obbenia.xlzs_jkmj.XlzsApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 添加水印的工具类
 */
public class WatermarkUtils {
    /**
     * Indexed by Calendar.DAY_OF_WEEK % 7. Saturday is 7, giving 0; Sunday is 1; Friday is 6.
     */
    private final static String[] weekDays = {"星期六", "星期日", "星期一", "星期二", "星期三", "星期四", "星期五"};

    /**
     *
     * @param context 上下文
     * @param bitmap 图片
     * @param address 地址，需从外部传入
     * @param curTime 日期（yyyy-MM-dd）
     */
    public static Bitmap addWatermark(Context context, Bitmap bitmap, String address, String curTime) {

        int marginLeft = 50;//水印距图片左边的距离
        int marginTop = 100;//水印距图片上方的距离
        int width = bitmap.getWidth() ;   //图像的宽
        int height = bitmap.getHeight() ; //图像的高

        //取较小地拉伸程度
        float scaleW = width / 720;
        // Both divisions are integer divisions. A 2160x3840 image gives 3 and 3, so scale is 3. An
        // image under 720 wide or under 1080 high gives 0, which is raised to 1.
        float scaleH = height / 1080;
        int scale = scaleW > scaleH ? (int)scaleH : (int)scaleW;
        if (scale < 1) { //放大时不要用这种方法的计算值，放大过了，系数都是0，1，2。 不合适。

            scale = 1;

        }

        float scaleScreenW = XlzsApplication.W / 720f;
        float scaleScreenH = XlzsApplication.H / 1080f;
        float scaleScreen = scaleScreenW > scaleScreenH ? scaleScreenH : scaleScreenW;
        //字体大小的缩放系数：小图按屏幕尺寸计算, 至少为1
        int textScale =  width > 720 && height > 1080 ? scale : Math.max(1, (int)scaleScreen);

        // At scale 3 the margins become 150 and 300.
        marginLeft *= scale;
        marginTop *= scale;

        //以原图像的宽高创建一张新的图，4444为保存图的方式
        Bitmap waterBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(waterBitmap);//把这张图作为画笔的绘图载体

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG); // 画笔
        int color = context.getResources().getColor(R.color.white);//字体白色
        paint.setColor(color);
        paint.setAntiAlias(true);

        canvas.drawBitmap(bitmap, 0, 0, paint); //把原图先画上去，下面开始画文字。


        //获取当前时间
        Calendar cal = Calendar.getInstance(Locale.CHINA);

        // The hour is not zero-padded but the minutes are, for example 9:05. This is the current
        // clock time, not curTime.
        String timeDis = cal.get(Calendar.HOUR_OF_DAY) + ":" + (cal.get(Calendar.MINUTE) < 10 ? "0" + cal.get(Calendar.MINUTE) :
                cal.get(Calendar.MINUTE) + "");

        float screenDensity = XlzsApplication.density;

        //画时间
        Rect bounds = new Rect();
        // Measured before any text size is set, so the bounds use the paint's default size. They
        // are used only to place the date and the address.
        paint.getTextBounds(timeDis, 0, timeDis.length(), bounds);
        int height_time = bounds.height();
        int width_time = bounds.width();
        int timeTextSize = context.getResources().getDimensionPixelSize(R.dimen.sp_26);
        int textSize = context.getResources().getDimensionPixelSize(R.dimen.sp_20);

        paint.setTextSize(java.lang.Math.round(timeTextSize * textScale));//定字体的大小
        canvas.drawText(timeDis, marginLeft, marginTop, paint);

        //画各种年月日
        try {

            //将日期转化为时间戳，便于通过日历类来获取年份、月份、星期几等数据
            cal.setTimeInMillis (new SimpleDateFormat("yyyy-MM-dd").parse(curTime).getTime());

            //以下为获取年、月、日的准确方式
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DAY_OF_MONTH);
            //week为星期几的数字表示，其中星期日 = 1
            //通过week数字获取weekDays数组中对应的星期几名称（星期六 = 7 对应下标0）
            int week = cal.get(Calendar.DAY_OF_WEEK);

            // Calendar months start at 0, hence the +1. A Monday has DAY_OF_WEEK 2 and maps to
            // 星期一.
            String YMD =  year + "." + month + "." + day + "  " + weekDays[week % 7];

            paint.setTextSize(java.lang.Math.round(textSize * textScale));//定字体的大小
            // The date shares the time's baseline and sits to its right. Its x is scaled by screen
            // density and by the image scale.
            canvas.drawText(YMD, (width_time + 70) * screenDensity * scale, marginTop, paint);

        } catch (Exception e) {

        }

        //画地址
        paint.setTextSize(java.lang.Math.round(textSize * textScale));//定字体的大小
        // Drawn even when curTime fails to parse, in which case only the date is left out. Its y
        // comes from the time's measured height, the same way the date's x does.
        canvas.drawText(address, marginLeft, (height_time + 70) * screenDensity * scale, paint);

        canvas.save();
        canvas.restore();

        // The input bitmap is left unchanged and is not recycled here.
        return waterBitmap;
    }
}
