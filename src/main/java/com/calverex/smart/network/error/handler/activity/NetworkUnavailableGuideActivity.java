/*
 * Guide screen for an unavailable network. It sets up a toolbar whose right-hand text button
 * routes to the netdiagnosis_home page, and fills one TextView with guide text split into
 * alternating bold and secondary-colored paragraphs. Like the certificate guide, it reports
 * needLogin false.
 */
package com.calverex.smart.network.error.handler.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.network.error.handler.R;
import com.calverex.stencil.base.activity.BaseActivity;

/**
 * 网络不可用问题的引导页面
 */
public class NetworkUnavailableGuideActivity extends BaseActivity {
    private TextView mTvGuide;
    private TextView mTvDiagnose;

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.network_activity_unavailable);
        initToolbar();
        hideTitleBarLine();
        setTitle(R.string.network_disconnect_guide_page_title);
        initMenu();
        initView();
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    private void initMenu() {
        setDisplayHomeAsUpEnabled();
        // The returned TextView is kept so its label can be set to the diagnosis string just
        // below.
        mTvDiagnose = setDisplayRightBlackText(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.execute(UrlRouter.makeBuilder(NetworkUnavailableGuideActivity.this, "netdiagnosis_home"));
            }
        });
        mTvDiagnose.setText(getString(R.string.network_diagnosis));

        // Gives the first child of each LinearLayoutCompat inside the toolbar the
        // auto_test_toolbar_menu content description; mToolBar comes from BaseActivity and is
        // checked for null first.
        if (null != mToolBar) {
            for (int i = 0; i < mToolBar.getChildCount(); i++) {
                View menu = mToolBar.getChildAt(i);
                if (null != menu && menu instanceof LinearLayoutCompat) {
                    View item = ((LinearLayoutCompat) menu).getChildAt(0);
                    if (null != item) {
                        item.setContentDescription(getString(R.string.auto_test_toolbar_menu));
                    }
                }
            }
        }
    }

    private void initView() {
        mTvGuide = findViewById(R.id.tv_network_unavailable_guide);
        loadGuideContent();
    }

    /**
     * Paragraphs in the string resource are separated by <&&>; splitting before replacing keeps
     * the segments, and each separator becomes a blank line in the shown text.
     */
    private void loadGuideContent() {
        String content = getString(R.string.network_disconnect_guide_content_ios);
        String[] subStrs = content.split("<&&>");
        content = content.replace("<&&>", "\n\n");

        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(content);
        for (int j = 0; j < subStrs.length; j++) {
            // indexOf finds the first match, so a segment whose text also appears earlier gets its
            // span placed on that earlier text.
            int startIndex = content.indexOf(subStrs[j]);
            int endIndex = startIndex + subStrs[j].length();

            // Example: A<&&>B<&&>C becomes A, B and C separated by blank lines; segments 0 and 2,
            // A at 0–1 and C at 6–7, are bold in b1_n1, while B at 3–4 gets b1_n3. Text with no
            // separator is one bold segment.
            if ((j & 1) != 0) {
                spannableBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(
                                this, com.calverex.smart.theme.R.color.thing_theme_color_b1_n3)),
                        startIndex,
                        endIndex,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                spannableBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(
                                this, com.calverex.smart.theme.R.color.thing_theme_color_b1_n1)), startIndex, endIndex,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableBuilder.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            }
        }

        mTvGuide.setText(spannableBuilder);
    }
}
