/*
 * Lists selectable languages and, in developer mode, puts a header row with debug controls above
 * them. In developer mode getItemCount adds one row, getItemViewType marks position 0 as the
 * header, and onBindViewHolder shifts positions down by one to index mLanguageBeans. Tapping a
 * language row writes the choice to storage as "type&&code&&region", then rereads it through
 * getSavedBean into mSavedBean and redraws, so the check mark follows what storage holds. Header
 * actions only forward to the OnItemClickListener set by the host.
 */
package com.calverex.smart.multilingual.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.base.database.StorageHelper;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.multilingual.LanguageDebugStatusServiceImpl;
import com.calverex.smart.multilingual.bean.LanguageBean;
import com.calverex.smart.multilingual.utils.Constant;
import com.calverex.smart.personal.setting.plug.R;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class MultiLangSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "MultiLangSelectAdapter";
    private static final int VIEW_TYPE_HEAD = 0;
    private static final int VIEW_TYPE_LANGUAGE = 1;
    private Context mContext;
    private ArrayList<LanguageBean> mLanguageBeans;
    /**
     * Last stored choice, refreshed by setData and after each row tap; rows whose code and region
     * both match it show the check mark.
     */
    private LanguageBean mSavedBean;
    private OnItemClickListener mOnItemClickListener;

    public MultiLangSelectAdapter(Context context) {
        mContext = context;
        mLanguageBeans = new ArrayList<>();

    }

    public interface OnItemClickListener {
        void onItemClick();

        void debugToolOpen(boolean open);

        void onViewUserGuideMiniApp();

        void onSwitchToReleaseBtnClick();

        void onUpdateResourceBtnClick();
    }

    @Override
    public int getItemCount() {
        // Example: three languages in developer mode give four rows, position 0 being the header.
        return isDeveloper() ? mLanguageBeans.size() + 1 : mLanguageBeans.size();
    }

    private ArrayList<LanguageBean> getLanguageBeans() {
        return mLanguageBeans;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && isDeveloper()) {
            return VIEW_TYPE_HEAD;
        }
        return VIEW_TYPE_LANGUAGE;
    }

    /**
     * Reads the stored choice written by the row click as "type&&code&&region". Fewer than three
     * parts, or nothing stored, is read as the "auto"/"auto" system-language entry.
     */
    private LanguageBean getSavedBean() {
        String localeStr = StorageHelper.getStringValue("saved_language_locale", "");
        if (!TextUtils.isEmpty(localeStr)) {
            String[] split = localeStr.split("&&");

            // A fourth or later part, if present, is ignored.
            if (split.length > 2){
                LanguageBean bean = new LanguageBean();
                bean.setType(split[0]);
                bean.setCode(split[1]);
                bean.setRegion(split[2]);
                return bean;
            } else {
                return new LanguageBean(mContext.getString(R.string.thing_debug_language_use_system_lang), "auto", "auto");
            }
        } else {
            return new LanguageBean(mContext.getString(R.string.thing_debug_language_use_system_lang), "auto", "auto");
        }
    }

    private boolean isDeveloper() {
        return Constant.isDeveloper();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header holder needs no binding here; it sets itself up once in its constructor.
        if (holder instanceof LangViewHolder) {
            if (isDeveloper()) {
                // Example: in developer mode adapter position 3 is list index 2, because position
                // 0 is the header.
                position--;
            }
            if (mLanguageBeans.size() > position) {
                LanguageBean languageBean = mLanguageBeans.get(position);
                if (languageBean != null) {
                    LangViewHolder viewHolder = (LangViewHolder) holder;
                    // Stores the already shifted list index, so the click handler can look up the
                    // bean without knowing about the header row.
                    viewHolder.mLanguageItem.setTag(position);
                    viewHolder.mTvLang.setText(languageBean.getType());
                    // Only code and region are compared, not the display type, so a row matches
                    // the stored choice even if its label differs; an "auto"/"auto" row matches
                    // when nothing usable is stored.
                    if (mSavedBean != null
                            && mSavedBean.getCode().equals(languageBean.getCode())
                            && mSavedBean.getRegion().equals(languageBean.getRegion())) {
                        viewHolder.mCheckView.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.mCheckView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The developer check is repeated so a header view is inflated only while developer mode
        // is on.
        if (viewType == VIEW_TYPE_HEAD && isDeveloper()) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.multilingual_item_head, parent, false);
            return new LangHeadHolder(view);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.multilingual_item_lang, parent, false);
        return new LangViewHolder(view);
    }
    private void notifyItemClicked() {
        mSavedBean = getSavedBean();
        notifyDataSetChanged();
    }
    /**
     * A null list is replaced by a single system-language entry with code and region "auto"; an
     * empty list still gives no language rows.
     */
    public void setData(List<LanguageBean> list) {
        mLanguageBeans.clear();
        if (null != list) {
            mLanguageBeans.addAll(list);
        } else {
            mLanguageBeans.add(new LanguageBean(mContext.getString(R.string.thing_debug_language_use_system_lang), "auto", "auto"));
        }
        mSavedBean = getSavedBean();
        notifyDataSetChanged();
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
    public class LangViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mLanguageItem;
        private TextView mTvLang;
        private ImageView mCheckView;
        public LangViewHolder(View view) {
            super(view);
            mLanguageItem = view.findViewById(R.id.rl_item_language);
            mTvLang = view.findViewById(R.id.tv_lang_name);
            mCheckView = view.findViewById(R.id.iv_lang_check);
            mLanguageItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag was set in onBindViewHolder; the size check below skips an index
                    // that no longer fits after the list shrank.
                    int position = (int) view.getTag();

                    ArrayList<LanguageBean> languageBeans = getLanguageBeans();

                    if (languageBeans.size() > position) {
                        LanguageBean bean = languageBeans.get(position);
                        // The "auto"/"auto" pair marks the system-language entry, which is also
                        // recorded as a separate boolean flag.
                        if ("auto".equals(bean.getCode()) && "auto".equals(bean.getRegion())) {
                            StorageHelper.setBooleanValue("saved_language_is_auto", true);
                        } else {
                            StorageHelper.setBooleanValue("saved_language_is_auto", false);
                        }
                        // Example: type "English", code "en", region "US" is stored as
                        // "English&&en&&US", which getSavedBean later splits back into those three
                        // parts.
                        StorageHelper.setStringValue("saved_language_locale", bean.getType() + "&&"  + bean.getCode() + "&&" + bean.getRegion());
                        LanguageDebugStatusServiceImpl.currentLocale = null;
                        // Storage is written first, so the reread inside notifyItemClicked picks
                        // up this choice before the listener runs.
                        notifyItemClicked();
                        if (null != mOnItemClickListener) {
                            mOnItemClickListener.onItemClick();
                        }
                    }
                }
            });
        }
    }
    public class LangHeadHolder extends RecyclerView.ViewHolder {
        private SwitchButton mKeySwitchBtn;
        private RelativeLayout mRlWordsLook;
        private TextView mTvLaunchMiniApp;
        private ImageView mIvViewMore;
        public LangHeadHolder(View view) {
            super(view);
            // The clickable span covers only the suffix appended after the tip text. Example: a
            // 20-character tip plus a 5-character suffix gives a 25-character string, and the span
            // runs from index 20 to 25.
            String suffix = mContext.getString(R.string.thing_debug_language_to_release);
            String tip = mContext.getString(R.string.thing_debug_language_tips)
                        + suffix;

            SpannableString spannableString = new SpannableString(tip);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onSwitchToReleaseBtnClick();
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Draws the clickable suffix in the theme's accent color without an underline.
                    ds.setColor(ThingTheme.INSTANCE.getColor(mContext, com.calverex.smart.theme.R.color.thing_theme_color_m4));
                    ds.setUnderlineText(false);
                }
            }, spannableString.length() - suffix.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextView tvTips = view.findViewById(R.id.tv_tips);
            tvTips.setText(spannableString);
            // Without this movement method the ClickableSpan never gets taps.
            tvTips.setMovementMethod(LinkMovementMethod.getInstance());

            mKeySwitchBtn = view.findViewById(R.id.sb_boolean);
            // The switch starts on only in developer mode, and then reads the stored flag, whose
            // default is the developer state itself, so a missing flag counts as on.
            boolean status = Constant.isDeveloper() && PreferencesUtil.getBoolean("debug_key_is_open", Constant.isDeveloper());
            // Set before the listener is attached, so the initial state never reaches
            // debugToolOpen.
            mKeySwitchBtn.setCheckedImmediatelyNoEvent(status);
            mKeySwitchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.debugToolOpen(isChecked);
                    }
                }
            });
            mRlWordsLook = view.findViewById(R.id.rl_words_look);
            mTvLaunchMiniApp = view.findViewById(R.id.tv_launch_miniapp);
            mIvViewMore = view.findViewById(R.id.iv_view_more);
            // With the switch off at creation, the mini-app row is greyed and made unclickable;
            // its click listener is attached only when the switch started on, and toggling the
            // switch later does not change this row.
            if (!status) {
                mTvLaunchMiniApp.setTextColor(view.getContext().getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_b6_n6));
                mRlWordsLook.setClickable(false);
            } else {
                mRlWordsLook.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onViewUserGuideMiniApp();
                        }
                    }
                });
            }
        }
    }
}
