/*
 * A two-state slider. Tapping animates the label across the view, then flips isOff, restyles the
 * text and background, and reports the new isOff to the listener. The view's tag marks an
 * animation in progress, so taps during it are ignored. The slide distance depends on the width
 * stored by onSizeChanged. setInitStatus sets the first state through a delayed simulated click
 * rather than by setting the style directly.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsalix.art.no.color.by.number.paint.draw.R;

public class CustomSwitchView extends FrameLayout {

    public interface OnStatusListener {
        public void onChange(boolean status);
    }

    private final TextView title;
    /**
     * Starts true, so the constructor's changeStyle shows the ON look.
     */
    boolean isOff = true;
    private int width;
    private OnStatusListener onStatusListener;

    public CustomSwitchView(@NonNull Context context) {
        this(context, null);
    }

    public CustomSwitchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSwitchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.cutom_switch_layout, null);
        title = view.findViewById(R.id.title);
        setOnClickListener(v -> {
            // A non-null tag means an animation is still running; the tag is cleared when the
            // animation ends or is canceled.
            if (getTag() != null) {
                return;
            }
            setTag(true);
            ValueAnimator animator;
            // The label travels between 0 and the view width minus the label width minus 4dp. It
            // slides right when isOff is false and left when it is true. For example, a 200px
            // view, a 60px label and 4dp as 8px give a range of 0 to 132.
            if (!isOff) {
                animator = ValueAnimator.ofInt(0, width - title.getMeasuredWidth() - DisplayUtils.dpToPx(4.0f));
            } else {
                animator = ValueAnimator.ofInt(width - title.getMeasuredWidth() - DisplayUtils.dpToPx(4.0f), 0);
            }
            animator.setDuration(300);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(animation -> {
                int currentValue = (int) animation.getAnimatedValue();
                title.setTranslationX(currentValue);
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setTag(null);
                    // The state flips only after the animation finishes. A canceled animation
                    // frees the tag but leaves isOff and the style unchanged.
                    isOff = !isOff;
                    changeStyle();
                    if (onStatusListener != null) {
                        onStatusListener.onChange(isOff);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    setTag(null);
                }
            });
            animator.start();
        });
        changeStyle();
        addView(view);

    }

    private void changeStyle() {
        // When isOff is false the label reads OFF with the off background; otherwise it reads ON
        // with the on background.
        if (!isOff) {
            title.setText("OFF");
            title.setTextColor(Color.parseColor("#B2BEC3"));
            setBackgroundResource(R.drawable.switch_off_bg);
        } else {
            title.setText("ON");
            title.setTextColor(Color.parseColor("#40A3FF"));
            setBackgroundResource(R.drawable.switch_on_bg);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;

    }

    public void setInitStatus(boolean isOn, OnStatusListener onStatusListener) {
        // Stores the inverse of isOn, and the delayed click then flips it back. With
        // setInitStatus(true), isOff becomes false, the click slides the label right, isOff turns
        // true and the label reads ON. The listener, stored before the click runs, receives true.
        this.isOff = !isOn;
        postDelayed(this::performClick, 300);
        this.onStatusListener = onStatusListener;
    }
}
