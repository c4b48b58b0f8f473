/*
 * Lets the user pick one of two images and records the choice. A tap stores a gender value (0 for
 * the female image, 1 for the male), logs an analytics event and marks the choice as made in
 * preferences. It then replaces this screen with MainActivity. initPage, an override from
 * BaseActivity, adds click effects to both images.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdController;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Analytics;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ClickEffects;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PrefsHelper;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ToolInventory;

public class GenderActivity extends BaseActivity {
    @BindView(R.id.iv_female)
    ImageView mIvFemale;
    @BindView(R.id.iv_male)
    ImageView mIvMale;

    @OnClick({R.id.iv_male, R.id.iv_female})
    public void onClick(View v) {
        // The ad controller is notified of every tap before the choice is handled.
        AdController.getInstance().onUserClick();
        int id = v.getId();
        // Female is tested first; an id that matches neither image sets no gender but still runs
        // the steps after the branch.
        if (id != R.id.iv_female) {
            if (id == R.id.iv_male) {
                ToolInventory.setThemeGender(1);
                Analytics.logEvent(this, "first_choose_gender", "male");
            }
        } else {
            ToolInventory.setThemeGender(0);
            Analytics.logEvent(this, "first_choose_gender", "female");
        }
        // Both images are disabled before navigating so that a second tap cannot record another
        // choice while the transition runs.
        this.mIvMale.setEnabled(false);
        this.mIvFemale.setEnabled(false);
        // The flag is written before MainActivity starts.
        PrefsHelper.putBoolean(this, "CHOOSE_GENDER", true);
        navigateToMain();
    }

    public final void navigateToMain() {
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // finish removes this screen from the back stack, so pressing back from MainActivity does
        // not return here.
        finish();
    }

    public final void initViews() {
        ClickEffects.addClickEffect(this.mIvMale, this.mIvFemale);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gender;
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        initViews();
    }
}
