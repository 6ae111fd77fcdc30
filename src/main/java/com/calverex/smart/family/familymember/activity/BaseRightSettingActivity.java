/*
 * Base for screens that let the user choose a member role in a bottom-sheet dialog.
 * showRightSettingDialog fills a RecyclerView with FamilyRightAdapter items, keeps the chosen role
 * in a field, and reports each tap to onRoleSelected. Save and cancel buttons are added only when
 * getFooterManager returns non-null. Subclasses override the hooks and can read the shared room
 * and rule lists, which start as null.
 */
package com.calverex.smart.family.familymember.activity;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.family.bean.CustomRole;
import com.calverex.smart.family.bean.RoomAuthBean;
import com.calverex.smart.family.familymember.adapter.FamilyRightAdapter;
import com.calverex.smart.family.familymember.view.IRightSettingView;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.FooterConfirmAndCancelManager;
import com.calverex.smart.uispecs.component.dialog.IFooterManager;
import com.calverex.smart.uispecs.component.util.Utils;
import com.calverex.smart.widget.common.dialog.ThingCommonDialog;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.List;

public abstract class BaseRightSettingActivity extends BaseActivity implements IRightSettingView {

    protected int[] footImages = new int[]{R.drawable.family_arrow, R.drawable.family_add_icon};

    protected List<String> selectedRuleIds=null;

    protected List<RoomAuthBean> selectedRooms=null;

    /**
     * Fixed at construction and passed to every FamilyRightAdapter this class creates.
     */
    private int adapterType;

    public BaseRightSettingActivity(int adapterType) {
        this.adapterType = adapterType;
    }

    /**
     * The last dialog shown; the item, button and footer callbacks and cancelRightSettingDialog
     * all act on it.
     */
    private ThingCommonDialog customDialog;

    /**
     * Reset to the caller's selectedRole each time the dialog opens, then overwritten by item
     * taps.
     */
    private int currentSelectedRole;

    @Override
    public void showRightSettingDialog(Context context, int roleType, int selectedRole, @Nullable Long memberId,
                                       List<CustomRole> customRoles) {
        currentSelectedRole = selectedRole;
        RecyclerView recyclerView = new RecyclerView(context);
        // The adapter items are built from the role type, the current selection, the optional
        // member id and the custom roles.
        List<FamilyRightAdapter.MenuItem> items = FamilyRightAdapter.MenuItem.get(context, roleType, selectedRole,memberId,customRoles);


        FamilyRightAdapter familyRightAdapter = new FamilyRightAdapter(context, adapterType, items, new FamilyRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FamilyRightAdapter familyRightAdapter, FamilyRightAdapter.MenuItem item) {
                // item type 0 selects role 1, type 1 selects role 0, type 2 selects role -1
                switch (item.type) {
                    case 0:
                        currentSelectedRole = 1;
                        familyRightAdapter.switchCustomOptions(false);
                        onRoleSelected(customDialog, currentSelectedRole,item.customRole);
                        break;
                    case 1:
                        currentSelectedRole = 0;
                        familyRightAdapter.switchCustomOptions(false);
                        onRoleSelected(customDialog, currentSelectedRole,item.customRole);
                        break;
                    case 2:
                        currentSelectedRole = -1;
                        familyRightAdapter.switchCustomOptions(false);
                        onRoleSelected(customDialog, currentSelectedRole,item.customRole);
                        break;
                    // Any other item type leaves the role unchanged and the dialog open.
                    default:
                        break;
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(familyRightAdapter);

        ThingCommonDialog.Builder builder = new ThingCommonDialog.Builder(this)
                .setTitle(context.getString(R.string.family_role_setting))
                .setCustomView(recyclerView)
                .setCancelable(true)
                .setDismissOnTouchOutside(true)
                .setFromBottom(true)
                .setMaxHeight(Utils.getScreenDispalyHeight(context) / 2);

        IFooterManager footerManager = getFooterManager(context,context.getString(R.string.cancel),context.getString(R.string.save));
        // Only whether a footer manager exists matters here; the buttons are set up on the builder
        // itself.
        if (null != footerManager) {
            // One call sets the save button and the other the cancel button; the callbacks read
            // the field, so confirm and cancel see the latest role.
            builder.setPositiveButton(context.getString(R.string.save),
                    (dialog, which) -> onRightSettingConfirm(customDialog, currentSelectedRole,null));
            builder.setNegativeButton(context.getString(R.string.cancel),
                    (dialog, which) -> onRightSettingCancel(customDialog, currentSelectedRole,null));
        }
        // The callbacks above read customDialog when they run, which is after this assignment, so
        // they act on this dialog.
        customDialog = builder
                .create();
        customDialog.show();
    }

    /**
     * A no-op by default; subclasses apply the role here and may dismiss the dialog passed in.
     */
    public void onRoleSelected(ThingCommonDialog thingCommonDialog, int currentSelectedRole, @Nullable CustomRole item) {

    }

    public void cancelRightSettingDialog() {
        if (this.customDialog != null) {
            this.customDialog.dismiss();
        }
    }

    /**
     * Both hooks return false by default and receive the role held at the time of the call.
     */
    public boolean onRightSettingCancel(ThingCommonDialog thingCommonDialog, int currentSelectedRole,Object object) {
        return false;
    }

    public boolean onRightSettingConfirm(ThingCommonDialog thingCommonDialog, int currentSelectedRole,Object object) {
        return false;
    }

    /**
     * The default footer forwards cancel and confirm to the hooks with the current role;
     * subclasses return null to drop the buttons.
     */
    public IFooterManager getFooterManager(Context context, String cancel,String save){
        return new FooterConfirmAndCancelManager(context, cancel, save, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onCancel(@Nullable Object object) {
                return onRightSettingCancel(customDialog, currentSelectedRole, object);
            }

            @Override
            public boolean onConfirm(@Nullable Object object) {
                return onRightSettingConfirm(customDialog, currentSelectedRole, object);
            }
        });
    }
}
