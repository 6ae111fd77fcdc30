/*
 * Language debug settings screen. It lists LanguageBean items supplied by the presenter and
 * forwards each user action from the adapter's listener to that presenter. Choosing a language
 * first uploads it and switches the app language only once the upload callback finishes. The
 * activity pads its toolbar and root layout from the system bar insets itself, because
 * isSystemBarsPadding returns false.
 */
package com.calverex.smart.multilingual.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.multilingual.adapter.MultiLangSelectAdapter;
import com.calverex.smart.multilingual.bean.LanguageBean;
import com.calverex.smart.multilingual.bean.UploadAppLanguageCallback;
import com.calverex.smart.multilingual.model.ILanguageDebugView;
import com.calverex.smart.multilingual.presenter.LanguageDebugPresenter;
import com.calverex.smart.personal.setting.plug.R;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.RecyclerViewUtils;

import java.util.List;

/**
 * 语言设置
 */
public class LanguageDebugActivity extends BaseActivity implements ILanguageDebugView, View.OnClickListener {

    private static final String TAG = "LanguageDebugActivity";
    private MultiLangSelectAdapter mDebugAdapter;
    private RecyclerView mMultiLangView;
    private LanguageDebugPresenter debugPresenter;

    /**
     * Returning false leaves system bar padding to the inset listener set up in initView.
     */
    @Override
    public boolean isSystemBarsPadding() {
        return false;
    }

    private View toolbarView;

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multilingual_activity_debug);
        // View setup comes before the presenter, so the adapter and listeners exist before any
        // updateItems call.
        initToolbar();
        initMenu();
        initView();
        initPresenter();
    }

    private void initMenu() {
        setDisplayHomeAsUpEnabled();
        setTitle(getString(R.string.thing_debug_language_mode));
    }

    private void initPresenter() {
        debugPresenter = new LanguageDebugPresenter(this, this);
    }

    private void initView() {
        mMultiLangView = findViewById(R.id.rv_multi_lang);
        toolbarView = findViewById(R.id.action_bar_layout);
        View rootLayout = findViewById(R.id.multilingual_activity);
        // 处理不同 childView 的底部边距
        ViewCompat.setOnApplyWindowInsetsListener(toolbarView, new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat windowInsets) {
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                // 设置顶部工具栏的 padding
                toolbarView.setPadding(
                        toolbarView.getPaddingLeft(),          // 使用当前 left padding
                        insets.top,                      // 顶部边距
                        toolbarView.getPaddingRight(),         // 使用当前 right padding
                        toolbarView.getPaddingBottom()         // 使用当前 bottom padding
                );
                // 设置底部内容的 padding
                rootLayout.setPadding(
                        rootLayout.getPaddingLeft(),          // 使用当前 left padding
                        rootLayout.getPaddingTop(),          // 使用当前 top padding
                        rootLayout.getPaddingRight(),       // 使用当前 right padding
                        insets.bottom                       // 底部边距（包括导航栏）
                );
                // Consuming the insets stops them from being passed further down the view
                // hierarchy, so children do not pad for the system bars a second time.
                return WindowInsetsCompat.CONSUMED;
            }
        });
        mDebugAdapter = new MultiLangSelectAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mMultiLangView.setLayoutManager(linearLayoutManager);
        RecyclerViewUtils.initRecycler(mMultiLangView);
        mMultiLangView.setAdapter(mDebugAdapter);
        mDebugAdapter.setOnItemClickListener(new MultiLangSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick() {
                // Switching is chained to onFinish, so the language changes only after the upload
                // has reported back.
                debugPresenter.uploadAppLanguage(new UploadAppLanguageCallback() {
                    @Override
                    public void onFinish() {
                        debugPresenter.switchAppLanguage();
                    }
                });
            }

            @Override
            public void onViewUserGuideMiniApp() {
                debugPresenter.launchUserGuideMiniApp();
            }

            @Override
            public void onSwitchToReleaseBtnClick() {
                debugPresenter.switchToRelease();
            }

            // The update-resource button has no action on this screen.
            @Override
            public void onUpdateResourceBtnClick() {
                // 点击更新资源
            }

            @Override
            public void debugToolOpen(boolean isOpen) {
                // Forwards the toggle state unchanged; the presenter decides how to persist or
                // apply it.
                debugPresenter.switchDebugTool(isOpen);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (debugPresenter != null) {
            debugPresenter.onDestroy();
        }
    }

    @Override
    public void updateItems(List<LanguageBean> items) {
        // Replaces the adapter's data with the presenter's list.
        mDebugAdapter.setData(items);
    }

    @Override
    public void showLoading() {
        // Full-page loading indicator, paired with hideLoading below.
        ProgressUtils.showLoadingViewFullPage(this);
    }

    @Override
    public void hideLoading() {
        ProgressUtils.hideLoadingViewFullPage();
    }

    @Override
    public void onClick(View v) {
        // Only the view with id rl_words_look reacts here, opening the same user guide mini app as
        // the adapter callback. Any other view is ignored.
        if (v.getId() == R.id.rl_words_look) {
            debugPresenter.launchUserGuideMiniApp();
        }
    }
}
