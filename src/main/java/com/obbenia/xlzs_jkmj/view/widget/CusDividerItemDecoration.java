/*
 * Draws a divider drawable between RecyclerView items. getItemOffsets reserves space after each
 * item: below it for vertical lists, or to its right for horizontal ones, sized by the drawable's
 * intrinsic height or width. It skips section header holders. onDraw then paints the drawable into
 * that gap for each attached child except the last, spanning the parent's width or height inside
 * its padding. The orientation, checked by setOrientation, decides both the offset side and the
 * drawing path.
 */
package com.obbenia.xlzs_jkmj.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.obbenia.xlzs_gcgl.R;
import com.truizlop.sectionedrecyclerview.HeaderViewHolder;

/**
 * 分割线
 */
public class CusDividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable divider;
    /**
     * 列表方向
     */
    private int orientation;

    public CusDividerItemDecoration(Context context, int orientation) {
        this(context, orientation, 0);
    }

    /**
     * A positive drawableId picks that resource; zero or less uses the recycler_line drawable
     * instead.
     */
    public CusDividerItemDecoration(Context context, int orientation, int drawableId) {
        if (drawableId > 0) {
            divider = context.getResources().getDrawable(drawableId);
        } else {
            final TypedArray a = context.obtainStyledAttributes(ATTRS);
            divider = context.getResources().getDrawable(R.drawable.recycler_line);
            a.recycle();
        }
        setOrientation(orientation);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        // Header holders return with outRect untouched, so they get no gap.
        if (holder == null || holder instanceof HeaderViewHolder) {
            return;
        }

        // With no divider, the item gets no extra space at all.
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // Any value other than VERTICAL takes the horizontal path here; setOrientation only lets
        // HORIZONTAL or VERTICAL through.
        if (orientation == OrientationHelper.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    /**
     * 绘制分割线
     */
    @Override
    public void onDraw(@NonNull Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Nothing is drawn until a layout manager is attached and a divider exists.
        if (parent.getLayoutManager() == null || divider == null) {
            return;
        }
        if (orientation == OrientationHelper.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * 横向列表：在子元素右侧绘制分割线
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        c.save();
        // Stops before the last child, so the final attached item gets no line after it. Header
        // children are not checked here and do get one.
        for (int i = 0; i < childCount - 1; i++) {   // 遍历单位：每个子元素
            final View child = parent.getChildAt(i);  // 取出当前子元素
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts at the child's right edge plus its right margin plus its rounded horizontal
            // translation, so the line moves along with item animations.
            final int left = child.getRight() + params.rightMargin
                    + Math.round(child.getTranslationX());
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
        c.restore();
    }

    /**
     * 纵向列表：在子元素下方绘制分割线
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        c.save();
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // For example, a child with bottom 300, bottomMargin 10 and translationY 2.4 gives top
            // 312 and bottom 312 plus the drawable height.
            final int top = child.getBottom() + params.bottomMargin +
                    Math.round(child.getTranslationY());
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
        c.restore();
    }

    /**
     * Throws IllegalArgumentException on null; the new drawable is used from the next
     * getItemOffsets and onDraw calls.
     */
    public void setDrawable(@NonNull Drawable drawable) {
        if (drawable == null)
            throw new IllegalArgumentException("Drawable cannot be null.");
        divider = drawable;
    }

    /**
     * 设置方向
     */
    public void setOrientation(int orientation) {
        // Rejects anything but the two OrientationHelper constants with IllegalArgumentException,
        // so the constructor fails fast on a bad value.
        if (orientation != OrientationHelper.HORIZONTAL &&
                orientation != OrientationHelper.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation =  orientation;
    }
}
