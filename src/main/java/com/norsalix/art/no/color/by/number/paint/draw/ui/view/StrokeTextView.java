/*
 * Outlined text view made of two text views. A private companion AppCompatTextView, whose paint
 * strokes with round joins in the stroke color, is drawn first, and this view's normal text is
 * drawn over it. The overridden setters copy text, gravity, size, visibility, layout params and
 * minimum width to the companion, so both lay out the same glyphs. onMeasure resyncs the text and
 * measures the companion with the same specs. For non-exact dimensions it later enlarges the
 * layout params by the stroke width, and setText resets them to wrap content so that growth
 * repeats for new text.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;

import com.norsalix.art.no.color.by.number.paint.draw.R;

public class StrokeTextView extends AppCompatTextView {
    private AppCompatTextView mBorderText;
    private boolean mIsWidthWrapContent;
    private boolean mIsHeightWrapContent;
    /**
     * Field initializers run after the superclass constructor returns, so getContext() is already
     * set here; the default is 5 dp converted to pixels.
     */
    private final float DEFAULT_STROKE_WIDTH = DisplayUtils.dpToPx(getContext(), 5.0f);
    private final int DEFAULT_STROKE_COLOR = Color.WHITE;
    private float mStrokeWidth = DEFAULT_STROKE_WIDTH;
    private ColorStateList mStrokeColor = ColorStateList.valueOf(DEFAULT_STROKE_COLOR);

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A missing stroke_width keeps the 5 dp default, and a missing stroke_color keeps white.
        TypedArray array = context.obtainStyledAttributes(attrs, AttrIds.StrokeTextView);
        mStrokeWidth = array.getDimension(R.styleable.StrokeTextView_stroke_width, mStrokeWidth);
        ColorStateList cs = array.getColorStateList(R.styleable.StrokeTextView_stroke_color);
        if (cs != null) {
            mStrokeColor = cs;
        }
        array.recycle();
        // The companion is built from the same attributes, so it gets the same text size, font and
        // other XML styling as this view.
        mBorderText = new AppCompatTextView(context, attrs);
        init();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.obtainStyledAttributes(attrs, AttrIds.StrokeTextView, defStyle, 0);
        mStrokeWidth = array.getDimension(R.styleable.StrokeTextView_stroke_width, mStrokeWidth);
        ColorStateList cs = array.getColorStateList(R.styleable.StrokeTextView_stroke_color);
        if (cs != null) {
            mStrokeColor = cs;
        }
        array.recycle();
        mBorderText = new AppCompatTextView(context, attrs, defStyle);

        init();
    }

    /**
     * With no attributes, the default stroke width and color stay.
     */
    public StrokeTextView(Context context) {
        super(context);

        mBorderText = new AppCompatTextView(context);
        init();
    }

    public void init() {
        TextPaint mBorderTextPaint = mBorderText.getPaint();
        mBorderTextPaint.setStrokeWidth(mStrokeWidth);
        mBorderTextPaint.setStyle(Paint.Style.STROKE);
        mBorderTextPaint.setStrokeJoin(Paint.Join.ROUND);
        mBorderTextPaint.setStrokeCap(Paint.Cap.ROUND);
        mBorderText.setTextColor(mStrokeColor);

        mBorderText.setGravity(getGravity());
        // The transparent background stops the companion from painting over this view's own
        // background, so only its stroked glyphs show.
        mBorderText.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Order matters: the outline is drawn first, and the fill text drawn on top covers the
        // inner half of the stroke, leaving only the outer edge visible.
        mBorderText.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The companion gets the same bounds so its text wraps and aligns the same way as this
        // view's.
        mBorderText.layout(left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence cs = mBorderText.getText();
        // Picks up text that reached this view while the companion was still null, such as text
        // set during superclass construction.
        if (cs == null || !cs.equals(getText())) {
            mBorderText.setText(getText());
            postInvalidate();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mBorderText.measure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // The post runs after the current layout pass, once getWidth and getHeight hold the
        // measured size. For example, a wrapped width of 120 px with a 15 px stroke becomes
        // params.width 135. Fixed params then produce an EXACTLY spec on that axis, so the
        // enlargement is not posted again for it.
        if (widthMode != MeasureSpec.EXACTLY || heightMode != MeasureSpec.EXACTLY) {
            post(() -> {
                setGravity(Gravity.CENTER);
                int strokeAdjust = (int) mBorderText.getPaint().getStrokeWidth();
                ViewGroup.LayoutParams params = getLayoutParams();
                if (widthMode != MeasureSpec.EXACTLY) {
                    mIsWidthWrapContent = true;
                    params.width = getWidth() + strokeAdjust;
                }
                if (heightMode != MeasureSpec.EXACTLY) {
                    mIsHeightWrapContent = true;
                    params.height = getHeight() + strokeAdjust;
                }
                setLayoutParams(params);
            });
        }
    }

    @Override
    public void setGravity(int gravity) {
        super.setGravity(gravity);

        // mBorderText is assigned only after super(...) returns, so a call that reaches here
        // during superclass construction finds null.
        if (mBorderText != null) {
            mBorderText.setGravity(gravity);
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);

        if (mBorderText != null) {
            mBorderText.setLayoutParams(params);
        }
    }

    @Override
    public void setMinimumWidth(int minWidth) {
        super.setMinimumWidth(minWidth);

        if (mBorderText != null) {
            mBorderText.setMinWidth(minWidth);
        }
    }

    public void setStrokeBrushColor(int startColor, int endColor) {
        // A shader on the paint takes the place of the stroke color for drawing; the gradient runs
        // across the view from its top left to its bottom right corner.
        Shader linearShader = new LinearGradient(0, 0, getWidth(), getHeight(), startColor, endColor, Shader.TileMode.CLAMP);
        TextPaint mBorderTextPaint = mBorderText.getPaint();
        // The gradient uses the view's size at the time of the call and is not rebuilt when the
        // view is resized.
        mBorderTextPaint.setShader(linearShader);
        invalidate();
    }

    public void setStrokeColor(@ColorInt int strokeColor) {
        // A shader set by setStrokeBrushColor stays on the paint and still takes precedence over
        // this color.
        mStrokeColor = ColorStateList.valueOf(strokeColor);
        mBorderText.setTextColor(mStrokeColor);
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        // The value is converted with DisplayUtils.toPx. The new width shows at the next draw and
        // is used by the next post-measure enlargement.
        mStrokeWidth = DisplayUtils.toPx(strokeWidth);
        mBorderText.getPaint().setStrokeWidth(mStrokeWidth);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);

        if (mBorderText != null) {
            mBorderText.setText(text);
        }

        // Resetting fixed sizes to WRAP_CONTENT lets the next measure fit the new text and post
        // the stroke enlargement again.
        if (mIsWidthWrapContent || mIsHeightWrapContent) {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (mIsWidthWrapContent) {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            if (mIsHeightWrapContent) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            setLayoutParams(params);
            requestLayout();
        }
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);

        if (mBorderText != null) {
            mBorderText.setTextSize(size);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        if (mBorderText != null) {
            mBorderText.setVisibility(visibility);
        }
    }
}
