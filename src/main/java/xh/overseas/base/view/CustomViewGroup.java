/*
 * Lays children out left to right and wraps to a new row when the next child, margins included,
 * would pass the group's width. onMeasure and onLayout run the same wrap test, so the measured
 * size matches where children land. The overridden layout-params factories give every child
 * MarginLayoutParams, which both passes cast to.
 */
package xh.overseas.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CustomViewGroup extends ViewGroup {

    /**
     * Gap added below each finished row; zero until setVerticalSpacing is called.
     */
    private int mVerticalSpacing;
    /**
     * Gap added after every child in a row, the last one included.
     */
    private int mHorizontalSpacing;

    public CustomViewGroup(Context context) {
        super(context);
    }

    public CustomViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width size is used, as the wrap limit, and the mode is ignored.
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
        MeasureSpec.getSize(heightMeasureSpec);

        int lineWidth = 0;
        int widthMax = 0;

        int lineHeight = 0;
        int heightMax = 0;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // 注意：此处得到的是leftMargin, rightMargin等
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();

            //此处得到的是layout_margin或layout_marginLeft等属性值
            int childLeftMargin = lp.leftMargin;
            int childTopMargin = lp.topMargin;
            int childRightMargin = lp.rightMargin;
            int childBottomMargin = lp.bottomMargin;

            int childWholeWidth = childWidth + childLeftMargin + childRightMargin;
            int childWholeHeight = childHeight + childTopMargin + childBottomMargin;

            //换行情况
            if (lineWidth + childWholeWidth > selfWidth) {
                //叠加高度
                heightMax += (lineHeight + mVerticalSpacing);
                // Example: width 300, spacing 10, children 120, 120 and 100 wide. lineWidth goes
                // 130, then 260. Then 260+100 exceeds 300, so widthMax keeps 260 and lineWidth
                // restarts at 110.
                widthMax = Math.max(widthMax, lineWidth);
                lineWidth = childWholeWidth + mHorizontalSpacing;
                lineHeight = childWholeHeight;
            } else {
                //不换行
                lineWidth += childWholeWidth + mHorizontalSpacing;
                lineHeight = Math.max(lineHeight, childWholeHeight);
            }
        }

        // The last row is only added here: width is the widest row, trailing spacing included, and
        // height is the earlier rows plus spacing plus the last row.
        setMeasuredDimension(Math.max(widthMax, lineWidth),heightMax + lineHeight);

    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int lineHeight = 0;//当前行高度
        int widthMax = 0;//当前行已占用宽度
        int heightMax = 0;//行高度总和

        // Positions start at 0,0 in the group's own coordinates, with no padding offset.
        int selfWidth = r-l;
        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int childLeftMargin = lp.leftMargin;
            int childTopMargin = lp.topMargin;
            int childRightMargin = lp.rightMargin;
            int childBottomMargin = lp.bottomMargin;
            int childWholeWidth = childWidth + childLeftMargin + childRightMargin;
            int childWholeHeight = childHeight + childTopMargin + childBottomMargin;
            //换行情况
            if (widthMax + childWholeWidth > selfWidth) {

                // The tallest child of the row plus the vertical spacing moves the top down, and x
                // and the row height restart.
                heightMax += (lineHeight + mVerticalSpacing);
                widthMax = 0;
                lineHeight = 0;
            }

            // Left and top margins shift the child box, while right and bottom margins only count
            // toward the space it occupies.
            child.layout(widthMax + lp.leftMargin, heightMax + lp.topMargin,widthMax + childWidth + lp.leftMargin,heightMax + childHeight + lp.topMargin);

            widthMax += childWholeWidth + mHorizontalSpacing;
            lineHeight = Math.max(lineHeight, childWholeHeight);
        }

    }

    public void setHorizontalSpacing(int mHorizontalSpacing) {
        this.mHorizontalSpacing = mHorizontalSpacing;
    }

    public void setVerticalSpacing(int mVerticalSpacing) {
        this.mVerticalSpacing = mVerticalSpacing;
    }

    /**
     * 在xml布局中使用此viewgroup，必须覆写改方法，否则出错
     *
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Inflation from XML lands here; MarginLayoutParams lets layout_margin attributes be read
        // and keeps the casts valid.
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * 代码中使用此viewgroup，必须覆写改方法，否则出错
     */
    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params get wrap_content MarginLayoutParams.
        return new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
    }
}
