/*
 * Draws an experience badge: a background drawable, a blue ring with a green progress arc over it,
 * an EXP caption and a percentage. Every position derives from mWidth and mHeight, which
 * onSizeChanged stores together with the drawable bounds, so nothing is laid out before the first
 * size change. mFlag picks between the daily layout, with a narrower background and an icon inside
 * the ring, and the plain layout. setProgress redraws at once, while setExpText and setDaily take
 * effect on the next draw.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.norsalix.art.no.color.by.number.paint.draw.R;

public class ExpProgressView extends View {

  private TextPaint mTextPaint;
  private String mExpText = "EXP 200";
  private int mWidth, mHeight;
  /**
   * A percentage from 0 to 100, which onDraw turns into both the arc sweep and the printed number.
   */
  private int mProgress = 80;
  private Paint mBluePaint, mGreenPaint;
  private RectF mRectF = new RectF();
  private Drawable mBgDailyDrawable, mBgDrawable, mFinishProgressBg, mUnFinishProgressBg, mDailyDrawable;
  private boolean mFlag;

  public ExpProgressView(Context context) {
    this(context, null);
  }

  public ExpProgressView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ExpProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    mTextPaint = new TextPaint();
    mTextPaint.setAntiAlias(true);
    mTextPaint.setColor(Color.parseColor("#00356A"));
    // Center alignment makes every drawText x value below the horizontal middle of its text.
    mTextPaint.setTextAlign(Paint.Align.CENTER);
    Typeface typeface = ResourcesCompat.getFont(context, R.font.fredok_bold);
    mTextPaint.setTypeface(typeface);
    mTextPaint.setTextSize(DisplayUtils.spToPx(context, 11.0f));

    mBluePaint = new Paint();
    mBluePaint.setAntiAlias(true);
    mBluePaint.setColor(Color.parseColor("#0E9CFF"));
    // Strokes are centered on their path, so onDraw pulls the ring radius in by 2dp to keep this
    // 4dp stroke inside the 0.8h circle.
    mBluePaint.setStrokeWidth(getResources().getDimension(R.dimen.dp_4));
    mBluePaint.setStyle(Paint.Style.STROKE);

    mGreenPaint = new Paint();
    mGreenPaint.setAntiAlias(true);
    mGreenPaint.setColor(Color.parseColor("#04DBB4"));
    mGreenPaint.setStrokeWidth(getResources().getDimension(R.dimen.dp_4));
    mGreenPaint.setStyle(Paint.Style.STROKE);

    mBgDailyDrawable = getContext().getResources().getDrawable(R.drawable.iv_daily_exp_bg);
    mBgDrawable = getContext().getResources().getDrawable(R.drawable.iv_progress_exp_bg);
    mFinishProgressBg = getContext().getResources().getDrawable(R.drawable.iv_progress_finish_bg);
    mUnFinishProgressBg = getContext().getResources().getDrawable(R.drawable.iv_progress_unfinish);
    mDailyDrawable = getContext().getResources().getDrawable(R.drawable.iv_diary_logo);

  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    if (mFlag) {
      mBgDailyDrawable.draw(canvas);
    } else {
      mBgDrawable.draw(canvas);
    }

    // The ring sits in a square of side 0.8h, placed h*0.2/3 in from the top-left, so its center
    // is that margin plus 0.4h on both axes. For h = 60 the margin is 4 and the center is (28,
    // 28), with a radius of 24 minus 2dp.
    canvas.drawCircle(mHeight * 0.2f / 3 + mHeight * 0.4f,
        mHeight * 0.2f / 3 + mHeight * 0.4f,
        mHeight * 0.4f - getResources().getDimension(R.dimen.dp_2), mBluePaint);

    // The same square is inset by 2dp on each side, which gives the arc the ring's radius.
    mRectF.set(mHeight * 0.2f / 3 + getResources().getDimension(R.dimen.dp_2),
        mHeight * 0.2f / 3 + getResources().getDimension(R.dimen.dp_2),
        mHeight * 0.2f / 3 + mHeight * 0.8f - getResources().getDimension(R.dimen.dp_2),
        mHeight * 0.2f / 3 + mHeight * 0.8f - getResources().getDimension(R.dimen.dp_2));
    // The arc starts at -90 degrees, the top, and sweeps clockwise; progress 80 gives 288 degrees.
    canvas.drawArc(mRectF, -90, 360 * (mProgress / 100f), false, mGreenPaint);

    mTextPaint.setTextSize(DisplayUtils.spToPx(getContext(), 11.0f));

    // The baseline adds half the font's full height to the ring's center line and subtracts half
    // the descent. The x value is built from the width left after the ring and from the text
    // width, so the center point moves right as the view widens and left as the text grows.
    canvas.drawText(mExpText,
        (mWidth - mHeight * 0.2f / 3 - mHeight * 0.8f - mTextPaint.measureText(mExpText)) * 0.3846f + mHeight * 0.2f / 3 + mHeight * 0.8f / 2
            + (mWidth - (mHeight * 0.4f - getResources().getDimension(R.dimen.dp_2)) * 2 - mTextPaint.measureText(mExpText)) / 2f + mHeight * 0.4f * 3 / 2,
        mHeight * 0.2f / 3 + mHeight * 0.8f / 2 + (mTextPaint.getFontMetrics().bottom - mTextPaint.getFontMetrics().top) / 2
            - mTextPaint.getFontMetrics().bottom / 2, mTextPaint);

    mTextPaint.setTextSize(DisplayUtils.spToPx(getContext(), 11.0f));

    if (mFlag) {
      mDailyDrawable.draw(canvas);

      // The width terms cancel, leaving x = 0.8h + (0.8h + text width) / 2 - 2dp. For h = 60 and a
      // 20px text, that is 82 minus 2dp.
      canvas.drawText(mProgress + "%",
          mHeight * 0.8f + (mWidth * 0.8877551f - (mWidth * 0.8877551f - mHeight * 0.8f - mTextPaint.measureText(mProgress + "%"))) / 2 - getResources().getDimension(R.dimen.dp_2),
          mHeight * 0.2f / 3 + mHeight * 0.8f / 2 + (mTextPaint.getFontMetrics().bottom - mTextPaint.getFontMetrics().top) / 2
              - mTextPaint.getFontMetrics().bottom / 2, mTextPaint);
    } else {
      // In the plain layout the number is centered on the ring's center, and the baseline
      // subtracts the whole descent rather than half of it.
      canvas.drawText(mProgress + "%",
          mHeight * 0.2f / 3 + mHeight * 0.8f / 2,
          mHeight * 0.2f / 3 + mHeight * 0.8f / 2 + (mTextPaint.getFontMetrics().bottom - mTextPaint.getFontMetrics().top) / 2
              - mTextPaint.getFontMetrics().bottom, mTextPaint);
    }
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    mBgDrawable.setBounds(0, 0,
        w,
        h);

    // The daily background covers about 89% of the width, so the rest of the view has no
    // background.
    mBgDailyDrawable.setBounds(0, 0,
        (int) (0.8877551f * w),
        h);

    mFinishProgressBg.setBounds((int) (0.2f * h / 3),
        (int) (0.2f * h / 3),
        (int) (0.2f * h / 3 + 0.8f * h),
        (int) (0.2f * h / 3 + 0.8f * h));
    mUnFinishProgressBg.setBounds((int) (0.2f * h / 3),
        (int) (0.2f * h / 3),
        (int) (0.2f * h / 3 + 0.8f * h),
        (int) (0.2f * h / 3 + 0.8f * h));

    // The icon spans 0.33h to 0.63h on both axes, a square inside the ring that is drawn only in
    // daily mode.
    mDailyDrawable.setBounds((int) (0.33 * h),
        (int) (0.33 * h),
        (int) (h * 0.63),
        (int) (h * 0.63)
    );

    // These are stored after the bounds are set, and postInvalidate then redraws with the new
    // size.
    mWidth = w;
    mHeight = h;

    postInvalidate();
  }

  public void setExpText(String text) {
    mExpText = text;
  }

  public void setProgress(int progress) {
    mProgress = progress;
    postInvalidate();
  }

  public void setDaily(boolean flag) {
    mFlag = flag;
  }
}
