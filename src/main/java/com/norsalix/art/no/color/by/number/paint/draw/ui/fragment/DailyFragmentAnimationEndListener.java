/*
 * Completes the hint fade started by DailyFragment.startFadeOut. When the alpha animation ends, it
 * removes the hint view from the activity's window manager and clears the list's scroll listeners,
 * so the scroll-to-dismiss listener cannot touch the removed view.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

public class DailyFragmentAnimationEndListener extends AnimatorListenerAdapter {
    private final DailyFragment fragment;
    private final FragmentActivity  activity;
    private final View view;

    public DailyFragmentAnimationEndListener(DailyFragment fragment, FragmentActivity activity, View view) {
        this.fragment = fragment;
        this.activity = activity;
        this.view = view;
    }

    @Override public void onAnimationEnd(Animator animation) {
        // Any exception, such as removing a view that is no longer attached, is printed and
        // swallowed.
        try{
            activity.getWindowManager().removeView(view);
            // Read when the animation ends, so it is null if the view binding has already been
            // cleared.
            RecyclerView mRvDaily = fragment.mRvDaily;
            if(mRvDaily!=null){
                mRvDaily.clearOnScrollListeners();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
