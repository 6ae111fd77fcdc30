/*
 * Lists the user's homes and opens their settings, add-home or join-home pages. The model is asked
 * for the homes on every onResume, so the list reloads after returning from any page opened here.
 * Its answer arrives as a message in handleMessage, which replaces families and hands it to the
 * adapter. Row taps index into families, so it must be the same list the adapter was last given.
 */
package com.calverex.smart.family.main.view.activity;

import android.os.Bundle;
import android.os.Message;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.main.model.IFamilyManageModel;
import com.calverex.smart.family.main.model.impl.FamilyManageModel;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.adapter.FamilyDragTouchAdapter;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's homes: a row a home (its settings page), then adding a home or joining one by its code.
 */
public class FamilyManageActivity extends BaseActivity {
    private IFamilyManageModel model;
    private FamilyDragTouchAdapter adapter;
    /**
     * Starts empty, so a tap before the first answer matches no home; handleMessage replaces it
     * rather than changing it.
     */
    private List<FamilyBean> families = new ArrayList<>();

    @Override
    public String getPageName() {
        return "FamilyManageActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_family_manage);
        initToolbar();
        setTitle(getString(R.string.family_manage));
        setDisplayHomeAsUpEnabled();
        SwipeMenuRecyclerView list = findViewById(R.id.srv_family_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FamilyDragTouchAdapter(this, list);
        // Both footer actions open their page with empty extras; the list picks up any change
        // through the reload in onResume.
        adapter.setOnFooterItemClickListener(new FamilyDragTouchAdapter.OnFooterItemClickListener() {
            @Override
            public void onAddFamily() {
                UrlRouter.execute(UrlRouter.makeBuilder(FamilyManageActivity.this, "add_family", new Bundle()));
            }

            @Override
            public void onJoinFamily() {
                UrlRouter.execute(UrlRouter.makeBuilder(FamilyManageActivity.this, "join_family", new Bundle()));
            }
        });
        list.setSwipeItemClickListener((itemView, position) -> {
            // Positions at or past the number of homes match no home and are ignored; with two
            // homes, position 2 is skipped rather than throwing.
            if (position < families.size()) {
                Bundle bundle = new Bundle();
                // The whole FamilyBean goes to the settings page as a Serializable under the key
                // "familybean".
                bundle.putSerializable("familybean", families.get(position));
                UrlRouter.execute(UrlRouter.makeBuilder(this, "family_setting", bundle));
            }
        });
        list.setAdapter(adapter);
        // Created here, before the first onResume asks it for the homes; its messages come back to
        // handleMessage below.
        model = new FamilyManageModel(this, new SafeHandler(this::handleMessage));
    }

    @Override
    protected void onResume() {
        super.onResume();
        model.getFamilyBean();
    }

    @SuppressWarnings("unchecked")
    private boolean handleMessage(Message msg) {
        if (msg.what == FamilyManageModel.WHAT_GET_FAMILY_DATA) {
            // The Result's object is cast unchecked to a list of homes, and a null list becomes
            // empty so that the size check on taps still holds.
            List<FamilyBean> list = (List<FamilyBean>) ((Result) msg.obj).getObj();
            families = list != null ? list : new ArrayList<>();
            adapter.notifyDataSetChanged(families);
        }
        // Returns true for every message, including the kinds it does not handle.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model is released along with the page.
        model.onDestroy();
    }
}
