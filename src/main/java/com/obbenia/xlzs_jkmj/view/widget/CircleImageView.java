/*
 * Draws the current image clipped to a circle. onMeasure records the measured size and a radius of
 * half the shorter side. For a BitmapDrawable, onDraw builds a BitmapShader through createShader,
 * scaled so the bitmap covers the view, and paints a filled circle with it. Any other drawable, or
 * none at all, falls back to the plain ImageView drawing.
 */
package com.obbenia.xlzs_jkmj.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * @effect :带自定义圆形图片
 */
public class CircleImageView extends AppCompatImageView {

    /**
     * Reused on every draw; setScale in createShader resets it each time, so it carries nothing
     * from one frame to the next.
     */
    private Matrix shaderMatrix;
    private Paint paint;
    private float viewWidth;
    private float viewHeight;
    private float circleRadius;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        // Anti-aliasing smooths the edge of the drawn circle.
        paint.setAntiAlias(true);
        shaderMatrix = new Matrix();
    }

    //创建用于绘制圆形图片的Shader
    private BitmapShader createShader(BitmapDrawable drawble) {
        Bitmap bitmap = drawble.getBitmap();
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Taking the larger ratio makes both sides cover the view. For example, a 200x100 view
        // with a 100x100 bitmap gives max(2, 1) = 2, a 200x200 image. No translation is set, so
        // the image is pinned at the top-left and the overflow falls off the bottom.
        float scale = Math.max(viewWidth / bitmap.getWidth(), viewHeight / bitmap.getHeight());
        //缩放bitmap以铺满视图
        shaderMatrix.setScale(scale, scale);
        bitmapShader.setLocalMatrix(shaderMatrix);
        return bitmapShader;
    }

    //取当前的Drawable，若为BitmapDrawable则传入createShader方法，
    // 之后将返回的Shader赋值给paint并绘制圆形
    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            super.onDraw(canvas);
            return;
        }
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            paint.setShader(createShader(bitmapDrawable));
            // Centre and radius come from onMeasure, so the circle sits in the middle of the full
            // measured size. For example, a 200x100 view draws radius 50 at (100, 50).
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, circleRadius, paint);
        } else {
            super.onDraw(canvas);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取到最终的测量结果
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        //获取该图片的半径
        circleRadius = Math.min(viewWidth, viewHeight) / 2;
    }
}
