/*
 * Shows the privacy consent screen. initPage fills the message with a tappable privacy-policy
 * link, logs a page view and adds a press effect to the accept button. Tapping the link opens the
 * privacy page. Accepting records the POLICY_ACCEPTED preference, opens MainActivity with a fade
 * and closes this screen.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdController;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Analytics;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ClickEffects;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ClickSpanInfo;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DialogTextBuilder;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PrefsHelper;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PrivacyPageOpener;

public class PolicyActivity extends BaseActivity {
    @BindView(R.id.tv_msg)
    TextView mTvMsg;

    @Override
    public int getLayoutId() {
        return R.layout.activity_policy;
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        showPolicyText();

        Analytics.logEvent("policy_page");

        ClickEffects.apply(findViewById(R.id.btn_accept));
    }

    /**
     * The privacy_policy string is both inserted into the dialog_policy_msg template and passed to
     * addLink, so the linked text is the same text that appears in the message. The normal and
     * pressed link colours are set to the same resource.
     */
    public final void showPolicyText() {
        String privacyPolicy = getString(R.string.privacy_policy);
        DialogTextBuilder msgBuilder = DialogTextBuilder
                .of(getString(R.string.dialog_policy_msg, privacyPolicy))
                .addLink(privacyPolicy)
                .setLinkColor(R.color.policy_privacy)
                .setPressedColor(R.color.policy_privacy)
                .underline()
                .bindClick(mTvMsg, (v, clickSpanInfo, object) -> onPolicyLinkClick(v, clickSpanInfo, object));

        mTvMsg.setText(msgBuilder);
    }

    /**
     * Ignores all three arguments, so any tap on the link opens the privacy page.
     */
    private void onPolicyLinkClick(CharSequence text, ClickSpanInfo clickSpanInfo, Object realObj) {
        PrivacyPageOpener.open(this);
    }

    @OnClick(R.id.btn_accept)
    public void accept() {
        AdController.getInstance().onButtonClicked();

        // The flag is stored before leaving. The finish() call afterwards removes this screen from
        // the back stack, so Back from MainActivity does not return here.
        PrefsHelper.putBoolean(this, "POLICY_ACCEPTED", true);
        startActivity(new Intent(PolicyActivity.this, MainActivity.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        this.finish();
    }
}
