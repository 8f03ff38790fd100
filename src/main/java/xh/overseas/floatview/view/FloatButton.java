/*
 * A floating ImageView that shows an icon loaded with Glide from XHBean.floatIconUrl and slides
 * itself partly off an edge of its container or back in. Each public hide or show method builds a
 * 250 ms TranslateAnimation through a private factory, starts it, and reports completion through
 * AnimationFinishListener. For the left and right cases the end callback also clears the animation
 * and rewrites LinearLayout margins so the laid-out position matches where the image was drawn.
 * The show methods and setLefthidden cast the current layout params to LinearLayout.LayoutParams,
 * and every distance comes from getWidth() or getHeight(), so these calls assume the view has
 * already been laid out inside a LinearLayout.
 */
package xh.overseas.floatview.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import xh.overseas.base.bean.XHBean;
import xh.overseas.base.utils.XHDebugUtils;
import xh.overseas.floatview.utils.ResourceUtil;

public class FloatButton extends ImageView {
    /**
     * Animation length in milliseconds, shared by all eight public hide and show methods.
     */
    long duration = 250;
    /**
     * Kept so the animation callbacks can reach Glide and ResourceUtil after construction.
     */
    private Context context;

    public FloatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public FloatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public FloatButton(Context context) {
        super(context);
        this.context = context;
        init();
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener l) {
        super.setOnTouchListener(l);
    }

    /**
     * Called from onAnimationEnd; callers may pass null, and in some directions that also skips
     * the layout update.
     */
    public interface AnimationFinishListener {
        void onAnimationFinish();
    }


    /**
     * Slides the image left by _value pixels, then moves the layout box by the same amount so the
     * button stays half hidden.
     */
    private Animation getHiddenLeftAnimation(final int _value, long _duration, final AnimationFinishListener _listener) {
        TranslateAnimation animation = new TranslateAnimation(0, -_value, 0, 0);
        animation.setDuration(_duration);
        animation.setFillBefore(false); //当前元素是否需要在运行之前就停留在动画的初始状态。
        // fillAfter keeps the shifted image drawn after the animation ends, which holds the
        // position until the margins below take over.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Here the margin update sits inside the null check, so with a null listener only
                // the fillAfter transform keeps the button shifted.
                if (null != _listener) {
                    _listener.onAnimationFinish();
                    // Clearing the filled transform before applying the new margins stops the
                    // offset from being counted twice, once as a transform and once in layout.
                    clearAnimation();
                    int[] location = new int[2];
                    FloatButton.this.getLocationOnScreen(location);
                    LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ResourceUtil.getDip(context, 50),
                            ResourceUtil.getDip(context, 50));
                    // Example: with a 100 px wide button _value is 50, the animation ends 50 px
                    // left, and margins left -50 and right 50 put the layout box at that same
                    // spot.
                    lParams.setMargins(-_value, 0, _value, 0);
                    FloatButton.this.setLayoutParams(lParams);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return animation;
    }

    /**
     * Mirror of the left hide; unlike it, the layout update here runs whether or not a listener
     * was given.
     */
    private Animation getHiddenRightAnimation(final int _value, long _duration, final AnimationFinishListener _listener) {
        TranslateAnimation animation = new TranslateAnimation(0, _value, 0, 0);
        animation.setDuration(_duration);
        animation.setFillBefore(false);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (null != _listener) {
                    _listener.onAnimationFinish();
                }
                clearAnimation();
                int[] location = new int[2];
                FloatButton.this.getLocationOnScreen(location);

                LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ResourceUtil.getDip(context, 50),
                        ResourceUtil.getDip(context, 50));
                // Example: with _value 50 and D from ResourceUtil.getDip(context, 50), the margins
                // are left 50 and right D + 50.
                lParams.setMargins(_value, 0,
                        ResourceUtil.getDip(context, 50) + _value, 0);
                FloatButton.this.setLayoutParams(lParams);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return animation;
    }

    private Animation getHiddenTopAnimation(final int _value, long _duration, final AnimationFinishListener _listener) {
        // Top and bottom hides only notify; the final position is held solely by fillAfter, and
        // the layout params stay unchanged.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -_value);
        animation.setDuration(_duration);
        animation.setFillBefore(false);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (null != _listener) {
                    _listener.onAnimationFinish();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return animation;
    }

    private Animation getHiddenBottomAnimation(final int _value, long _duration, final AnimationFinishListener _listener) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, _value);
        animation.setDuration(_duration);
        animation.setFillBefore(false);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (null != _listener) {
                    _listener.onAnimationFinish();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return animation;
    }

    /**
     * Starts the image distance pixels to the right and slides it to its laid-out spot; without
     * fillAfter the end state is just the layout position.
     */
    private Animation getShowRightAnimation(final int distance, long _duration, final AnimationFinishListener _listener) {
        TranslateAnimation animation = new TranslateAnimation(distance, 0, 0, 0);
        animation.setDuration(_duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (null != _listener) {
                    _listener.onAnimationFinish();
                    clearAnimation();
                    int[] location = new int[2];
                    FloatButton.this.getLocationOnScreen(location);
                    LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ResourceUtil.getDip(context, 50),
                            ResourceUtil.getDip(context, 50));
                    // Example: with D from ResourceUtil.getDip(context, 50) and a width of W, the
                    // margins become left D - W and right D.
                    lParams.setMargins(ResourceUtil.getDip(context, 50) - distance, 0,
                            ResourceUtil.getDip(context, 50), 0);
                    FloatButton.this.setLayoutParams(lParams);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return animation;
    }

    /**
     * Slides in from distance pixels to the left; only the listener is notified at the end.
     */
    private Animation getShowLeftAnimation(final int distance, long _duration, final AnimationFinishListener _listener) {
        TranslateAnimation animation = new TranslateAnimation(-distance, 0, 0, 0);
        animation.setDuration(_duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (null != _listener) {
                    _listener.onAnimationFinish();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return animation;
    }


    /**
     * Callers pass half the height, so the image moves in from half a button below its layout
     * spot.
     */
    private Animation getShowBottomAnimation(final int distance, long _duration, final AnimationFinishListener _listener) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, distance, 0);
        animation.setDuration(_duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (null != _listener) {
                    _listener.onAnimationFinish();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return animation;
    }


    private Animation getShowTopAnimation(final int distance, long _duration, final AnimationFinishListener _listener) {
        // Same as the bottom case, starting half a button above instead.
        TranslateAnimation animation = new TranslateAnimation(0, 0, -distance, 0);
        animation.setDuration(_duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (null != _listener) {
                    _listener.onAnimationFinish();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return animation;
    }

    /**
     * The distance is half the measured width; before layout getWidth() is 0, so the animation
     * moves nothing.
     */
    public void hiddenLeft(AnimationFinishListener _listener) {
        startAnimation(getHiddenLeftAnimation(getWidth() / 2, duration, _listener));
    }

    public void hiddenRight(AnimationFinishListener _listener) {
        startAnimation(getHiddenRightAnimation(getWidth() / 2, duration, _listener));
    }

    public void hiddenTop(AnimationFinishListener _listener) {
        startAnimation(getHiddenTopAnimation(getHeight() / 2, duration, _listener));
    }

    public void hiddenBottom(AnimationFinishListener _listener) {
        startAnimation(getHiddenBottomAnimation(getHeight() / 2, duration, _listener));
    }

    /**
     * Zeroes the right margin first so the layout box is back in place, then animates in from a
     * full width to the right. The cast throws ClassCastException if the parent did not supply
     * LinearLayout params.
     */
    public void showRight(AnimationFinishListener _listener) {
        LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) FloatButton.this.getLayoutParams();
        lParams.rightMargin = 0;
        this.setLayoutParams(lParams);
        startAnimation(getShowRightAnimation(getWidth(), duration, _listener));
    }

    /**
     * Zeroes the left margin and slides in from a full width to the left.
     */
    public void showLeft(AnimationFinishListener _listener) {
        LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) FloatButton.this.getLayoutParams();
        lParams.leftMargin = 0;
        this.setLayoutParams(lParams);
        startAnimation(getShowLeftAnimation(getWidth(), duration, _listener));
    }

    /**
     * Unlike the side cases, the vertical show animations travel only half the height.
     */
    public void showBottom(AnimationFinishListener _listener) {
        LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) FloatButton.this.getLayoutParams();
        lParams.bottomMargin = 0;
        this.setLayoutParams(lParams);
        startAnimation(getShowBottomAnimation(getHeight() / 2, duration, _listener));
    }

    public void showTop(AnimationFinishListener _listener) {
        LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) FloatButton.this.getLayoutParams();
        lParams.topMargin = 0;
        this.setLayoutParams(lParams);
        startAnimation(getShowTopAnimation(getHeight() / 2, duration, _listener));
    }

    /**
     * Called from every constructor; with an empty URL it logs and leaves the view without an
     * image.
     */
    private void init() {

        if (TextUtils.isEmpty(XHBean.floatIconUrl)) {
            XHDebugUtils.e("floatIconUrl is null");
            return;
        }
        XHDebugUtils.i("floatIconUrl is " + XHBean.floatIconUrl);
        // Glide loads asynchronously, so the image appears after construction returns.
        Glide.with(context).load(XHBean.floatIconUrl).into(FloatButton.this);

    }

    public void setLefthidden() {
        LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) FloatButton.this.getLayoutParams();
        // Integer division happens first: width 102 gives 102 / 4 = 25, times 2 is 50, so the
        // margin is -50 rather than -51.
        lParams.leftMargin = -((getWidth() / 4) * 2);
        this.setLayoutParams(lParams);
    }

    /**
     * Each call starts a new Glide request for XHBean.floatIconUrl into this view, so a caller
     * setting an alpha gets the icon reloaded instead of faded.
     */
    @Override
    public void setImageAlpha(int alpha) {
        // Ignores the alpha and reloads the float icon instead
        Glide.with(context).load(XHBean.floatIconUrl).into(FloatButton.this);
    }
}
