/*
 * Image view that is always square: it passes the width measure spec as both dimensions to the
 * normal measuring. As a result the height follows the width, and any height constraint from the
 * layout is ignored.
 */
package xh.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * XhSquareImageView 正方形
 */
public class XhSquareImageView extends AppCompatImageView {
    public XhSquareImageView(Context context) {
        super(context);
    }

    public XhSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XhSquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
