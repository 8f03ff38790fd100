/*
 * Shows a bitmap behind a fixed, centred square crop window, lets the user pan it with one finger
 * and pinch-zoom it with two, and cuts the covered square out of the bitmap on request. The
 * bitmap's placement is held as a uniform scale plus an X/Y offset; each gesture changes these,
 * checkBoundary clamps them so the image keeps covering the window, and updateBitmapMatrix
 * rebuilds the matrix that onDraw paints with and crop inverts. The window and the initial fit
 * need both a bitmap and a laid-out view, so setSourceBitmap and onLayout each run initCropRect
 * and then initBitmapScale once both exist. release, also run on detach, recycles the bitmap and
 * clears the state.
 */
package xh.sdk.widget.roundview.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.common.base.XhString;

/**
 * 自定义裁剪图片控件，支持拖拽、缩放、固定比例裁剪
 */
public class XhCropView extends View {
    // 核心绘制相关
    private Bitmap sourceBitmap;
    /**
     * Rebuilt only from currentScale, offsetX and offsetY; it maps bitmap pixels to view pixels,
     * so crop uses its inverse to go back.
     */
    private Matrix bitmapMatrix = new Matrix(); // 图片变换矩阵（缩放/位移）
    private Paint cropFramePaint; // 裁剪框边框画笔
    private Paint cropGridPaint; // 裁剪框网格画笔
    private Paint maskPaint; // 裁剪框外遮罩画笔

    // 图片缩放/位移参数
    private float currentScale = 1f; // 当前缩放比例
    /**
     * Scale at which the bitmap just covers the crop window on both axes; zooming never goes below
     * it.
     */
    private float minScale = 1f; // 最小缩放比例（适配裁剪框）
    /**
     * View-space position of the scaled bitmap's top-left corner.
     */
    private float offsetX = 0f; // 图片X轴偏移
    private float offsetY = 0f; // 图片Y轴偏移

    // 裁剪框参数
    private RectF cropRect = new RectF(); // 裁剪框区域（固定大小）

    // 手势交互相关
    private boolean isDragging = false; // 是否正在拖拽
    private boolean isScaling = false; // 是否正在缩放
    private float lastTouchX = 0f; // 上一次触摸X坐标
    private float lastTouchY = 0f; // 上一次触摸Y坐标
    private float lastScaleDistance = 0f; // 上一次双指距离

    private final float cropRatio = 1f;
    /**
     * Field initializers run after the View constructor, so getResources is already usable here;
     * on a density-3 screen this is 6 pixels.
     */
    private final float TOUCH_THRESHOLD = dp2px(2f); // 拖拽阈值

    // 核心标记：控件是否完成布局（避免未测量时计算裁剪框）
    private boolean isViewLayouted = false;
    // 裁剪框是否完成初始化
    private boolean isCropRectInited = false;

    /**
     * Every constructor calls initPaints, so the three paints exist before any draw.
     */
    public XhCropView(Context context) {
        super(context);
        initPaints();
    }

    public XhCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public XhCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        // 裁剪框边框画笔
        cropFramePaint = new Paint();
        // The colour resource is looked up by the name XhString.decrypt returns, once, when the
        // view is built.
        cropFramePaint.setColor(getContext().getResources().getColor(ResourcesUtil
                .getColorResource(getContext(), XhString.decrypt(new byte[]{}, new byte[]{}))));
        cropFramePaint.setStyle(Paint.Style.STROKE);
        cropFramePaint.setStrokeWidth(4f);
        cropFramePaint.setAntiAlias(true);

        // 裁剪框网格画笔
        cropGridPaint = new Paint();
        cropGridPaint.setColor(getContext().getResources().getColor(ResourcesUtil
                .getColorResource(getContext(), XhString.decrypt(new byte[]{}, new byte[]{}))));
        cropGridPaint.setStyle(Paint.Style.STROKE);
        cropGridPaint.setStrokeWidth(1f);
        cropGridPaint.setAntiAlias(true);

        // 遮罩画笔
        maskPaint = new Paint();
        maskPaint.setColor(Color.parseColor(XhString.decrypt(new byte[]{}, new byte[]{})));
        maskPaint.setAntiAlias(true);
    }

    /**
     * 设置待裁剪的源图片（外部调用入口）
     */
    public void setSourceBitmap(Bitmap bitmap) {
        // 回收旧图片（与新图片为同一对象时不回收）
        if (sourceBitmap != null && sourceBitmap != bitmap && !sourceBitmap.isRecycled()) {
            // The old bitmap is recycled because the view treats it as its own; a caller must not
            // use a replaced bitmap afterwards, unless it passes the same object again.
            sourceBitmap.recycle();
        }

        // 重置所有参数
        bitmapMatrix.reset();
        currentScale = 1f;
        minScale = 1f;
        offsetX = 0f;
        offsetY = 0f;
        // Cleared so that onLayout rebuilds the window for this bitmap if layout has not happened
        // yet.
        isCropRectInited = false;

        // A null or zero-sized bitmap leaves cropRect empty, which makes drawing, touch handling
        // and crop all return early.
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            sourceBitmap = null;
            cropRect.setEmpty();
            invalidate();
            return;
        }

        sourceBitmap = bitmap;
        // 只有控件已布局，才初始化裁剪框和图片适配
        if (isViewLayouted) {
            // initBitmapScale reads cropRect, so the window must be built first.
            initCropRect();
            initBitmapScale();
        }
        invalidate(); // 图片加载后立即刷新
    }

    /**
     * 测量控件大小
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the size the parent offers in every measure mode, so under wrap_content the view
        // fills the space available.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * 布局完成后初始化（核心：确保此时控件宽高已确定，才计算裁剪框）
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 仅当控件尺寸或位置变化时执行
        if (changed) {
            // A bitmap set before the first changed layout waits here for its window and fit.
            isViewLayouted = true;
            // 确保图片已加载，再初始化裁剪框和图片适配
            if (sourceBitmap != null && !isCropRectInited) {
                initCropRect();
                initBitmapScale();
            }
        }
    }

    /**
     * 初始化裁剪框（居中，固定大小）
     */
    private void initCropRect() {
        if (sourceBitmap == null || getWidth() <= 0 || getHeight() <= 0) {
            cropRect.setEmpty();
            return;
        }
        // 裁剪框大小：控件较短边的80%
        float cropWidth = Math.min(getWidth(), getHeight()) * 0.8f;
        // Example: a 1080x1920 view gives an 864 side, left 108 and top 528.
        float cropHeight = cropWidth;

        // 居中定位
        float left = (getWidth() - cropWidth) / 2;
        float top = (getHeight() - cropHeight) / 2;
        cropRect.set(left, top, left + cropWidth, top + cropHeight);
        isCropRectInited = true; // 标记裁剪框初始化完成
    }

    /**
     * 初始化图片适配（仅图片已加载、裁剪框已初始化时执行）
     */
    private void initBitmapScale() {
        if (sourceBitmap == null || cropRect.isEmpty()) {
            return;
        }

        // 计算最小缩放比例：确保图片能覆盖裁剪框（避免裁剪后有空白）
        float widthScale = cropRect.width() / sourceBitmap.getWidth();
        float heightScale = cropRect.width() / sourceBitmap.getHeight();
        // Example: an 864 window and a 4000x3000 bitmap give 0.216 and 0.288, so minScale is 0.288
        // and the scaled bitmap is 1152x864, filling the window's height and overhanging its
        // width.
        minScale = Math.max(widthScale, heightScale); // 取较大值，保证图片完全覆盖裁剪框
        currentScale = minScale; // 初始缩放比例为最小值

        // 计算初始位置：图片中心对齐裁剪框中心
        offsetX = cropRect.centerX() - (sourceBitmap.getWidth() * currentScale) / 2;
        // With that example, offsetX is 540 - 576 = -36 and offsetY is 960 - 432 = 528, the
        // window's top edge.
        offsetY = cropRect.centerY() - (sourceBitmap.getHeight() * currentScale) / 2;

        // 初始偏移后边界检查，避免裁剪框内出现空白
        checkBoundary();
        updateBitmapMatrix(); // 应用初始缩放和位置
    }

    /**
     * 更新图片变换矩阵
     */
    private void updateBitmapMatrix() {
        bitmapMatrix.reset();
        // Scaling first and translating second keeps the offset in view pixels, unaffected by the
        // scale.
        bitmapMatrix.postScale(currentScale, currentScale); // 仅缩放，不传入固定中心（因已校准位置）
        bitmapMatrix.postTranslate(offsetX, offsetY);
    }

    /**
     * 边界检查：确保裁剪框内始终被图片覆盖
     */
    private void checkBoundary() {
        if (sourceBitmap == null || cropRect.isEmpty()) {
            return;
        }

        float bitmapWidth = sourceBitmap.getWidth() * currentScale;
        float bitmapHeight = sourceBitmap.getHeight() * currentScale;

        // X轴边界：右边界 >= 裁剪框右 && 左边界 <= 裁剪框左
        offsetX = Math.min(offsetX, cropRect.left);
        // The min keeps the image's left edge at or left of the window's left edge, the max keeps
        // its right edge at or past the window's right edge; both can hold while currentScale is
        // at least minScale. Example: width 1152 on window 108..972 allows offsetX from -180 to
        // 108.
        offsetX = Math.max(offsetX, cropRect.right - bitmapWidth);

        // Y轴边界：下边界 >= 裁剪框底 && 上边界 <= 裁剪框顶
        offsetY = Math.min(offsetY, cropRect.top);
        // Same clamp on the vertical axis, against the window's top and bottom.
        offsetY = Math.max(offsetY, cropRect.bottom - bitmapHeight);
    }

    /**
     * 拖拽图片：平移后做边界检查（无图片时不处理）
     */
    private void dragBitmap(float dx, float dy) {
        if (sourceBitmap == null) {
            return;
        }
        // dx and dy are view-pixel deltas, applied unscaled because the offset lives in view
        // space.
        offsetX += dx;
        offsetY += dy;
        checkBoundary();
        updateBitmapMatrix();
    }

    /**
     * Zooms so the bitmap point under (focusX, focusY) stays put before clamping. Example: scale
     * 0.288 and factor 1.5 give 0.432; with focus 540 and offsetX -36 the 576-pixel distance grows
     * to 864, so offsetX becomes -324, which the clamp keeps.
     */
    private void scaleBitmap(float scaleFactor, float focusX, float focusY) {
        float newScale = Math.max(currentScale * scaleFactor, minScale);
        // Taken from the clamped scale, so a zoom-out that hits minScale shrinks by less than
        // asked, or by nothing.
        float scaleFactorChange = newScale / currentScale;

        offsetX = focusX - (focusX - offsetX) * scaleFactorChange;
        offsetY = focusY - (focusY - offsetY) * scaleFactorChange;

        currentScale = newScale;
        // The clamp can shift the image after scaling if the zoom left a gap inside the window.
        checkBoundary();
        updateBitmapMatrix();
    }

    /**
     * 触摸事件处理：无图片或裁剪框未初始化时不响应手势
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 核心：未初始化完成，不处理触摸事件
        if (sourceBitmap == null || cropRect.isEmpty()) {
            // Defers to the default View handling, so the gesture is not claimed while nothing is
            // shown.
            return super.onTouchEvent(event);
        }

        // Masking strips the pointer index bits so secondary-finger events match
        // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 单指按下：进入拖拽模式
                isDragging = true;
                isScaling = false;
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                return true;

            case MotionEvent.ACTION_POINTER_DOWN:
                // 双指按下：进入缩放模式
                isScaling = true;
                isDragging = false;
                // Baseline spread for the next scale ratio.
                lastScaleDistance = getDistance(event);
                return true;

            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    // 单指拖拽：增加阈值，避免抖动导致的偏移
                    float deltaX = event.getX() - lastTouchX;
                    float deltaY = event.getY() - lastTouchY;
                    // The reference point moves only when a step passes the threshold, so slow
                    // movement adds up until it does and is then applied in one jump.
                    if (Math.abs(deltaX) > TOUCH_THRESHOLD || Math.abs(deltaY) > TOUCH_THRESHOLD) {
                        dragBitmap(deltaX, deltaY);
                        lastTouchX = event.getX();
                        lastTouchY = event.getY();
                        invalidate();
                    }
                } else if (isScaling && event.getPointerCount() >= 2) {
                    // 双指缩放：增加阈值，避免微小手势导致的缩放抖动
                    float currentDistance = getDistance(event);
                    // Ratio of the new finger spread to the last one; 200 to 220 pixels gives 1.1.
                    float scaleFactor = currentDistance / lastScaleDistance;
                    // Changes of 1% or less keep the old baseline, so small steps add up instead
                    // of being lost.
                    if (Math.abs(scaleFactor - 1f) > 0.01f) {
                        // Zoom always centres on the crop window, not on the fingers.
                        scaleBitmap(scaleFactor, cropRect.centerX(), cropRect.centerY());
                        lastScaleDistance = currentDistance;
                        invalidate();
                    }
                }
                return true;

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // 结束拖拽/缩放
                isDragging = false;
                isScaling = false;
                return true;

            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The order below matters: the image first, the mask over it, then frame and grid on top.
        super.onDraw(canvas);
        // 绘制条件：图片存在 + 裁剪框有效
        if (sourceBitmap == null || cropRect.isEmpty()) {
            return;
        }

        // 1. 绘制图片
        canvas.drawBitmap(sourceBitmap, bitmapMatrix, null);

        // 2. 绘制遮罩
        drawMask(canvas);

        // 3. 绘制裁剪框边框
        canvas.drawRect(cropRect, cropFramePaint);

        // 4. 绘制网格线
        drawCropGrid(canvas);
    }

    /**
     * 绘制裁剪框外遮罩
     */
    private void drawMask(Canvas canvas) {
        // 上区域
        canvas.drawRect(0, 0, getWidth(), cropRect.top, maskPaint);
        // 左区域
        canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, maskPaint);
        // 右区域
        canvas.drawRect(cropRect.right, cropRect.top, getWidth(), cropRect.bottom, maskPaint);
        // 下区域
        canvas.drawRect(0, cropRect.bottom, getWidth(), getHeight(), maskPaint);
    }

    /**
     * 绘制裁剪框网格（三等分线）
     */
    private void drawCropGrid(Canvas canvas) {
        // Each step is a third of the window, so the two loops below draw the inner lines at one
        // and two thirds.
        float horizontalStep = cropRect.width() / 3;
        float verticalStep = cropRect.height() / 3;

        // 绘制垂直线
        for (int i = 1; i < 3; i++) {
            canvas.drawLine(cropRect.left + i * horizontalStep, cropRect.top,
                    cropRect.left + i * horizontalStep, cropRect.bottom, cropGridPaint);
        }

        // 绘制水平线
        for (int i = 1; i < 3; i++) {
            canvas.drawLine(cropRect.left, cropRect.top + i * verticalStep,
                    cropRect.right, cropRect.top + i * verticalStep, cropGridPaint);
        }
    }

    /**
     * 裁剪图片（外部调用）
     * @param outputWidth 裁剪后的图片宽度
     * @param outputHeight 裁剪后的图片高度
     * @return 裁剪后的Bitmap（null表示裁剪失败）
     */
    public Bitmap crop(int outputWidth, int outputHeight) {
        if (sourceBitmap == null || cropRect.isEmpty()) {
            return null;
        }

        // 1. 计算裁剪框在源图片中的坐标
        float[] points = new float[4];
        points[0] = cropRect.left; // 左
        points[1] = cropRect.top;  // 上
        points[2] = cropRect.right;// 右
        points[3] = cropRect.bottom;// 下

        // 逆变换矩阵：将屏幕坐标转为图片坐标
        Matrix inverseMatrix = new Matrix();
        // A matrix that cannot be inverted ends the crop with null.
        if (!bitmapMatrix.invert(inverseMatrix)) {
            return null;
        }
        // Maps the top-left and bottom-right corners into bitmap pixels. Example: scale 0.288 and
        // offsetX -36 send window left 108 to (108 + 36) / 0.288 = 500.
        inverseMatrix.mapPoints(points);

        // 2. 确保裁剪区域不超出源图片边界
        int left = Math.max(0, (int) points[0]);
        // The int cast truncates fractional pixels before the clamp to the bitmap's bounds.
        int top = Math.max(0, (int) points[1]);
        int right = Math.min(sourceBitmap.getWidth(), (int) points[2]);
        int bottom = Math.min(sourceBitmap.getHeight(), (int) points[3]);

        // 确保裁剪宽高合法（避免宽高为0/负数）
        int cropSourceWidth = right - left;
        int cropSourceHeight = bottom - top;
        // Guards the range passed to createBitmap, which throws on an empty width or height.
        if (cropSourceWidth <= 0 || cropSourceHeight <= 0) {
            return null;
        }

        // 3. 裁剪并缩放
        Bitmap croppedBitmap;
        try {
            // 先裁剪原始区域
            croppedBitmap = Bitmap.createBitmap(sourceBitmap, left, top, cropSourceWidth, cropSourceHeight);
            // 再缩放到指定尺寸
            return Bitmap.createScaledBitmap(croppedBitmap, outputWidth, outputHeight, true);
        } catch (IllegalArgumentException e) {
            // Invalid output sizes reach createScaledBitmap, which throws
            // IllegalArgumentException; that is turned into null here.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取双指距离（缩放用）
     */
    private float getDistance(MotionEvent event) {
        // Fewer than two pointers give a zero spread.
        if (event.getPointerCount() < 2) {
            return 0f;
        }
        double dx = event.getX(0) - event.getX(1);
        double dy = event.getY(0) - event.getY(1);
        return (float) Math.hypot(dx, dy);
    }

    /**
     * dp转px
     */
    private float dp2px(float dpValue) {
        // Density is pixels per dp, so 2 dp at density 2.75 is 5.5 pixels.
        float scale = getResources().getDisplayMetrics().density;
        return dpValue * scale;
    }

    /**
     * 释放资源（回收图片并重置状态）
     */
    public void release() {
        // The bitmap is recycled even if the caller still holds it, so it cannot be drawn after
        // this.
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
        }
        sourceBitmap = null;
        bitmapMatrix.reset();
        currentScale = 1f;
        minScale = 1f;
        offsetX = 0f;
        offsetY = 0f;
        // Also cleared, so a reattached view sets up the window only after its next changed
        // layout.
        isViewLayouted = false;
        isCropRectInited = false;
        cropRect.setEmpty();
    }

    /**
     * 控件从窗口移除时自动释放资源
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching recycles the bitmap, so a view that is removed and added back needs a new
        // setSourceBitmap.
        release();
    }
}
