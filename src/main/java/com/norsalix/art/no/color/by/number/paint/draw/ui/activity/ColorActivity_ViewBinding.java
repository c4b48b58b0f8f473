/*
 * Wires the coloring screen's layout to ColorActivity. The constructor looks up 66 views under
 * source, assigns each to an activity field and attaches click handlers to twelve of them. The
 * twelve are the bomb, bucket, stick, tips, back, bonus, home, replay, save and three share views.
 * The binding keeps its own reference to each of those so their listeners can be removed later.
 * Four handlers pass the tapped view to the activity, and the other eight take no argument. Every
 * lookup is required, so a layout that lacks an id or holds the wrong widget type fails the whole
 * bind with an exception. unbind works once; a second call throws.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ColorAboveView;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ColorNumView;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ColorPrintView;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ColorProgressBarView;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ColorTouchView;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ColorUnderView;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ExpProgressView;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.SmallAboveView;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.SmallPrintView;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.SmallSquareView;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.SmallUnderView;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.StrokeTextView;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.TipsView;

public class ColorActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind treats null here as a sign of a repeated
     * call and rejects it.
     */
    public ColorActivity target;
    /**
     * Each view field here holds a click-bound view only so unbind can clear its listener; the
     * same objects are also stored in the activity's typed fields.
     */
    public View viewIvBucket;
    public View viewIvBack;
    public View viewIvBomb;
    public View viewIvTips;
    public View viewIvStick;
    public View viewIvHome;
    public View viewIvSaveAlbum;
    public View viewLyBonus;
    public View viewIvReplay;
    public View viewIvShareFacebook;
    public View viewIvShareInstagram;
    public View viewIvShareMore;

    @UiThread
    public ColorActivity_ViewBinding(final ColorActivity target, View source) {
        this.target = target;
        // No lookup depends on another. The first one that fails throws out of the constructor,
        // leaving the activity fields assigned before it set and the later ones unassigned.
        target.mLvDiffuse = Utils.findRequiredViewAsType(source, R.id.lv_diffuse, "field 'mLvDiffuse'", LottieAnimationView.class);
        target.mVAll = Utils.findRequiredViewAsType(source, R.id.vAll, "field 'mVAll'", ConstraintLayout.class);
        // These three use findRequiredView without a type, so any View subclass is accepted and
        // only the id's presence is checked.
        target.mVBg = Utils.findRequiredView(source, R.id.vBg, "field 'mVBg'");
        target.mVThumb = Utils.findRequiredView(source, R.id.vThumb, "field 'mVThumb'");
        target.mVThumbIn = Utils.findRequiredView(source, R.id.vThumbIn, "field 'mVThumbIn'");
        // The five Color*View lookups and the four Small*View lookups below check an exact custom
        // class, so a layout that uses a different widget for one of these ids fails at bind time.
        target.mColorNumView = Utils.findRequiredViewAsType(source, R.id.colorNumView, "field 'mColorNumView'", ColorNumView.class);
        target.mColorUnderView = Utils.findRequiredViewAsType(source, R.id.colorUnderView, "field 'mColorUnderView'", ColorUnderView.class);
        target.mColorPrintView = Utils.findRequiredViewAsType(source, R.id.colorPrintView, "field 'mColorPrintView'", ColorPrintView.class);
        target.mColorAboveView = Utils.findRequiredViewAsType(source, R.id.colorAboveView, "field 'mColorAboveView'", ColorAboveView.class);
        target.mColorTouchView = Utils.findRequiredViewAsType(source, R.id.colorTouchView, "field 'mColorTouchView'", ColorTouchView.class);
        target.mSmallView = Utils.findRequiredViewAsType(source, R.id.smallView, "field 'mSmallView'", CardView.class);
        target.mSmallUnderView = Utils.findRequiredViewAsType(source, R.id.smallUnderView, "field 'mSmallUnderView'", SmallUnderView.class);
        target.mSmallPrintView = Utils.findRequiredViewAsType(source, R.id.smallPrintView, "field 'mSmallPrintView'", SmallPrintView.class);
        target.mSmallAboveView = Utils.findRequiredViewAsType(source, R.id.smallAboveView, "field 'mSmallAboveView'", SmallAboveView.class);
        target.mSmallSquareView = Utils.findRequiredViewAsType(source, R.id.smallSquareView, "field 'mSmallSquareView'", SmallSquareView.class);
        target.mRvSelectColor = Utils.findRequiredViewAsType(source, R.id.rvSelectColor, "field 'mRvSelectColor'", RecyclerView.class);
        // For views that are both fields and click targets, the view is fetched once with a
        // description naming both roles and then cast separately. castView throws an exception
        // naming 'mIvBomb' if the view is not an ImageView, so the error points at the field.
        View findRequiredView = Utils.findRequiredView(source, R.id.ivBomb, "field 'mIvBomb' and method 'onBombClick'");
        target.mIvBomb = Utils.castView(findRequiredView, R.id.ivBomb, "field 'mIvBomb'", ImageView.class);
        this.viewIvBomb = findRequiredView;
        // The anonymous listeners capture the final target parameter, not this.target, so they
        // keep calling the activity even after unbind nulls the field. Removing the listeners in
        // unbind is what breaks that link.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBombClick();
            }
        });
        // Count labels are plain lookups with no listener; only the icon bound just before each
        // count label reacts to taps.
        target.mTvBombCount = Utils.findRequiredViewAsType(source, R.id.tvBombCount, "field 'mTvBombCount'", TextView.class);
        View findRequiredView2 = Utils.findRequiredView(source, R.id.ivBucket, "field 'mIvBucket' and method 'onBucketClick'");
        target.mIvBucket = Utils.castView(findRequiredView2, R.id.ivBucket, "field 'mIvBucket'", ImageView.class);
        this.viewIvBucket = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBucketClick();
            }
        });
        target.mTvBucketCount = Utils.findRequiredViewAsType(source, R.id.tvBucketCount, "field 'mTvBucketCount'", TextView.class);
        View findRequiredView3 = Utils.findRequiredView(source, R.id.ivStick, "field 'mIvStick' and method 'onStickClick'");
        target.mIvStick = Utils.castView(findRequiredView3, R.id.ivStick, "field 'mIvStick'", ImageView.class);
        this.viewIvStick = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStickClick();
            }
        });
        target.mTvStickCount = Utils.findRequiredViewAsType(source, R.id.tvStickCount, "field 'mTvStickCount'", TextView.class);
        // The tips button and the TipsView bound right after it are separate views, and only the
        // button gets a click handler here.
        View findRequiredView4 = Utils.findRequiredView(source, R.id.ivTips, "field 'mIvTips' and method 'onTipsClick'");
        target.mIvTips = Utils.castView(findRequiredView4, R.id.ivTips, "field 'mIvTips'", ImageView.class);
        this.viewIvTips = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTipsClick();
            }
        });
        target.mTipsView = Utils.findRequiredViewAsType(source, R.id.tipsView, "field 'mTipsView'", TipsView.class);
        // The back icon calls onBackClick; this binding does nothing with the system back key.
        View findRequiredView5 = Utils.findRequiredView(source, R.id.ivBack, "field 'mIvBack' and method 'onBackClick'");
        target.mIvBack = Utils.castView(findRequiredView5, R.id.ivBack, "field 'mIvBack'", ImageView.class);
        this.viewIvBack = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
        target.mTvExp = Utils.findRequiredViewAsType(source, R.id.tvExp, "field 'mTvExp'", ExpProgressView.class);
        // mLyBonus is cast only to ViewGroup, and the listener is set on the container itself
        // rather than on any child icon.
        View findRequiredView6 = Utils.findRequiredView(source, R.id.lyBonus, "field 'mLyBonus' and method 'onBonusClick'");
        target.mLyBonus = Utils.castView(findRequiredView6, R.id.lyBonus, "field 'mLyBonus'", ViewGroup.class);
        this.viewLyBonus = findRequiredView6;
        findRequiredView6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBonusClick();
            }
        });
        // The bonus children and the congratulation, reward and experience views that follow are
        // bound without listeners; the binding only hands the activity references to them.
        target.mIvBonusSkill = Utils.findRequiredViewAsType(source, R.id.ivBonusSkill, "field 'mIvBonusSkill'", ImageView.class);
        target.mTvBonusCount = Utils.findRequiredViewAsType(source, R.id.tvBonusCount, "field 'mTvBonusCount'", TextView.class);
        target.mIvBonusBubble = Utils.findRequiredViewAsType(source, R.id.ivBonusBubble, "field 'mIvBonusBubble'", ImageView.class);
        target.mTvBonusAd = Utils.findRequiredViewAsType(source, R.id.tvBonusAd, "field 'mTvBonusAd'", TextView.class);
        target.mIvGuideBonus = Utils.findRequiredViewAsType(source, R.id.ivGuideBonus, "field 'mIvGuideBonus'", ImageView.class);
        // Home and replay are handled like the tool buttons: each is stored on the activity, kept
        // by the binding and given a debounced listener.
        View findRequiredView7 = Utils.findRequiredView(source, R.id.ivHome, "field 'mIvHome' and method 'onHomeClick'");
        target.mIvHome = Utils.castView(findRequiredView7, R.id.ivHome, "field 'mIvHome'", ImageView.class);
        this.viewIvHome = findRequiredView7;
        findRequiredView7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHomeClick();
            }
        });
        View findRequiredView8 = Utils.findRequiredView(source, R.id.ivReplay, "field 'mIvReplay' and method 'onReplayClick'");
        target.mIvReplay = Utils.castView(findRequiredView8, R.id.ivReplay, "field 'mIvReplay'", ImageView.class);
        this.viewIvReplay = findRequiredView8;
        findRequiredView8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReplayClick();
            }
        });
        target.mIvCongratulation = Utils.findRequiredViewAsType(source, R.id.ivCongratulation, "field 'mIvCongratulation'", ImageView.class);
        target.mLyReward = Utils.findRequiredViewAsType(source, R.id.lyReward, "field 'mLyReward'", ViewGroup.class);
        target.mRewardContainer = Utils.findRequiredViewAsType(source, R.id.lyRewardContainer, "field 'mRewardContainer'", LinearLayout.class);
        target.mTvReward = Utils.findRequiredViewAsType(source, R.id.tvReward, "field 'mTvReward'", TextView.class);
        // The Barrier and the four Guideline fields below are ConstraintLayout helpers, which draw
        // nothing; binding them only gives the activity references to them.
        target.mBarrierForThumb = Utils.findRequiredViewAsType(source, R.id.barrierForThumb, "field 'mBarrierForThumb'", Barrier.class);
        target.mIvPbExpBg = Utils.findRequiredViewAsType(source, R.id.ivPbExpBg, "field 'mIvPbExpBg'", ImageView.class);
        target.mPbExp = Utils.findRequiredViewAsType(source, R.id.pbExp, "field 'mPbExp'", ProgressBar.class);
        target.mIvPbExpFg = Utils.findRequiredViewAsType(source, R.id.ivPbExpFg, "field 'mIvPbExpFg'", ImageView.class);
        target.mIvStarBlink = Utils.findRequiredViewAsType(source, R.id.ivStarBlink, "field 'mIvStarBlink'", ImageView.class);
        target.mTvExpGain = Utils.findRequiredViewAsType(source, R.id.tvExpGain, "field 'mTvExpGain'", TextView.class);
        target.mTvCurrentLevel = Utils.findRequiredViewAsType(source, R.id.tvCurrentLevel, "field 'mTvCurrentLevel'", TextView.class);
        target.mTvNextLevel = Utils.findRequiredViewAsType(source, R.id.tvNextLevel, "field 'mTvNextLevel'", TextView.class);
        target.mTvCurrentMaxExp = Utils.findRequiredViewAsType(source, R.id.tvCurrentMaxExp, "field 'mTvCurrentMaxExp'", TextView.class);
        target.mTvNextMaxExp = Utils.findRequiredViewAsType(source, R.id.tvNextMaxExp, "field 'mTvNextMaxExp'", TextView.class);
        target.mTvSlash = Utils.findRequiredViewAsType(source, R.id.tvSlash, "field 'mTvSlash'", TextView.class);
        target.mTvCurrentExp = Utils.findRequiredViewAsType(source, R.id.tvCurrentExp, "field 'mTvCurrentExp'", TextView.class);
        target.mTvNextExp = Utils.findRequiredViewAsType(source, R.id.tvNextExp, "field 'mTvNextExp'", TextView.class);
        // This handler and the three share handlers forward the tapped view to the activity,
        // unlike the earlier ones. These four activity methods must therefore keep a View
        // parameter.
        View findRequiredView9 = Utils.findRequiredView(source, R.id.ivSaveAlbum, "field 'mIvSaveAlbum' and method 'saveAlbum'");
        target.mIvSaveAlbum = Utils.castView(findRequiredView9, R.id.ivSaveAlbum, "field 'mIvSaveAlbum'", ImageView.class);
        this.viewIvSaveAlbum = findRequiredView9;
        findRequiredView9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.saveAlbum(v);
            }
        });
        View findRequiredView10 = Utils.findRequiredView(source, R.id.ivShareFacebook, "field 'mIvShareFacebook' and method 'shareFacebook'");
        target.mIvShareFacebook = Utils.castView(findRequiredView10, R.id.ivShareFacebook, "field 'mIvShareFacebook'", ImageView.class);
        this.viewIvShareFacebook = findRequiredView10;
        findRequiredView10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareFacebook(v);
            }
        });
        View findRequiredView11 = Utils.findRequiredView(source, R.id.ivShareInstagram, "field 'mIvShareInstagram' and method 'shareInstagram'");
        target.mIvShareInstagram = Utils.castView(findRequiredView11, R.id.ivShareInstagram, "field 'mIvShareInstagram'", ImageView.class);
        this.viewIvShareInstagram = findRequiredView11;
        findRequiredView11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareInstagram(v);
            }
        });
        View findRequiredView12 = Utils.findRequiredView(source, R.id.ivShareMore, "field 'mIvShareMore' and method 'shareMore'");
        target.mIvShareMore = Utils.castView(findRequiredView12, R.id.ivShareMore, "field 'mIvShareMore'", ImageView.class);
        this.viewIvShareMore = findRequiredView12;
        findRequiredView12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareMore(v);
            }
        });
        target.mIvRibbon = Utils.findRequiredViewAsType(source, R.id.ivRibbon, "field 'mIvRibbon'", ImageView.class);
        target.mHLine1 = Utils.findRequiredViewAsType(source, R.id.hLine1, "field 'mHLine1'", Guideline.class);
        target.mHLine2 = Utils.findRequiredViewAsType(source, R.id.hLine2, "field 'mHLine2'", Guideline.class);
        target.mHLine3 = Utils.findRequiredViewAsType(source, R.id.hLine3, "field 'mHLine3'", Guideline.class);
        target.mHLine4 = Utils.findRequiredViewAsType(source, R.id.hLine4, "field 'mHLine4'", Guideline.class);
        // From here on, field names and ids diverge: mProgressContainer comes from
        // R.id.diyProgress, colorProgressBarView from R.id.colorProgress, and colorProgress from
        // R.id.colorProgressMsg as a StrokeTextView.
        target.mProgressContainer = Utils.findRequiredViewAsType(source, R.id.diyProgress, "field 'mProgressContainer'", FrameLayout.class);
        target.colorProgressBarView = Utils.findRequiredViewAsType(source, R.id.colorProgress, "field 'colorProgressBarView'", ColorProgressBarView.class);
        target.colorProgress = Utils.findRequiredViewAsType(source, R.id.colorProgressMsg, "field 'colorProgress'", StrokeTextView.class);
        target.mDiyProgressMsg = Utils.findRequiredViewAsType(source, R.id.diyProgressMsg, "field 'mDiyProgressMsg'", TextView.class);
        target.mDiyAnimator = Utils.findRequiredViewAsType(source, R.id.diyAnimator, "field 'mDiyAnimator'", LottieAnimationView.class);
        // This is the last lookup; getting past it means every required view was found with its
        // expected type.
        target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ColorActivity target = this.target;
        // Only a live binding clears anything; otherwise control falls through to the exception at
        // the end.
        if (target != null) {
            this.target = null;
            // Nulls all 66 activity view fields so the activity stops holding the view tree; any
            // activity code that runs after unbind must allow for these being null.
            target.mLvDiffuse = null;
            target.mVAll = null;
            target.mVBg = null;
            target.mVThumb = null;
            target.mVThumbIn = null;
            target.mColorNumView = null;
            target.mColorUnderView = null;
            target.mColorPrintView = null;
            target.mColorAboveView = null;
            target.mColorTouchView = null;
            target.mSmallView = null;
            target.mSmallUnderView = null;
            target.mSmallPrintView = null;
            target.mSmallAboveView = null;
            target.mSmallSquareView = null;
            target.mRvSelectColor = null;
            target.mIvBomb = null;
            target.mTvBombCount = null;
            target.mIvBucket = null;
            target.mTvBucketCount = null;
            target.mIvStick = null;
            target.mTvStickCount = null;
            target.mIvTips = null;
            target.mTipsView = null;
            target.mIvBack = null;
            target.mTvExp = null;
            target.mLyBonus = null;
            target.mIvBonusSkill = null;
            target.mTvBonusCount = null;
            target.mIvBonusBubble = null;
            target.mTvBonusAd = null;
            target.mIvGuideBonus = null;
            target.mIvHome = null;
            target.mIvReplay = null;
            target.mIvCongratulation = null;
            target.mLyReward = null;
            target.mRewardContainer = null;
            target.mTvReward = null;
            target.mBarrierForThumb = null;
            target.mIvPbExpBg = null;
            target.mPbExp = null;
            target.mIvPbExpFg = null;
            target.mIvStarBlink = null;
            target.mTvExpGain = null;
            target.mTvCurrentLevel = null;
            target.mTvNextLevel = null;
            target.mTvCurrentMaxExp = null;
            target.mTvNextMaxExp = null;
            target.mTvSlash = null;
            target.mTvCurrentExp = null;
            target.mTvNextExp = null;
            target.mIvSaveAlbum = null;
            target.mIvShareFacebook = null;
            target.mIvShareInstagram = null;
            target.mIvShareMore = null;
            target.mIvRibbon = null;
            target.mHLine1 = null;
            target.mHLine2 = null;
            target.mHLine3 = null;
            target.mHLine4 = null;
            target.mProgressContainer = null;
            target.colorProgressBarView = null;
            target.colorProgress = null;
            target.mDiyProgressMsg = null;
            target.mDiyAnimator = null;
            target.mFlAd = null;
            // Listener removal uses the binding's own copies, because the activity's fields were
            // nulled just above; all twelve click-bound views are covered.
            this.viewIvBomb.setOnClickListener(null);
            this.viewIvBomb = null;
            this.viewIvBucket.setOnClickListener(null);
            this.viewIvBucket = null;
            this.viewIvStick.setOnClickListener(null);
            this.viewIvStick = null;
            this.viewIvTips.setOnClickListener(null);
            this.viewIvTips = null;
            this.viewIvBack.setOnClickListener(null);
            this.viewIvBack = null;
            this.viewLyBonus.setOnClickListener(null);
            this.viewLyBonus = null;
            this.viewIvHome.setOnClickListener(null);
            this.viewIvHome = null;
            this.viewIvReplay.setOnClickListener(null);
            this.viewIvReplay = null;
            this.viewIvSaveAlbum.setOnClickListener(null);
            this.viewIvSaveAlbum = null;
            this.viewIvShareFacebook.setOnClickListener(null);
            this.viewIvShareFacebook = null;
            this.viewIvShareInstagram.setOnClickListener(null);
            this.viewIvShareInstagram = null;
            this.viewIvShareMore.setOnClickListener(null);
            this.viewIvShareMore = null;
            // Returning here skips the throw, so the clearing happens at most once.
            return;
        }
        // Thrown on a second unbind, after the first has set target to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
