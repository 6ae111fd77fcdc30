/*
 * Builds the cell list for a home's permission management screen, and drives turning the
 * permission feature on and off, ownership transfer and member loading. parseIntent sets the home
 * id, the FamilyBean and an optional member list. loadData then fetches members if none were
 * passed in, and only after that combines the permission-type and role-list flows into cells
 * published through cellData. The flows also fill familyPermissionBean, homeRoleInfo, memberList
 * and mCurMemberBen as a side effect, and checkFamilyPmsType, checkAddRoleEnable, roleCreateLimit
 * and filterCanTransferMember read them, so those checks reflect whichever load last ran.
 * closeFamilyPmsSucc and updateFamilyPermissionSwitchState edit the currently published list in
 * place and post it again.
 */
package com.calverex.smart.family.main.vm

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.text.TextUtils
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.family.api.AbsFamilyBusinessService
import com.calverex.smart.family.base.BizResponseData
import com.calverex.smart.family.base.bean.NetRequestState
import com.calverex.smart.family.base.bean.ThingResult
import com.calverex.smart.family.base.bean.isSuccess
import com.calverex.smart.family.base.share.BaseRoleViewModel
import com.calverex.smart.family.bean.FamilyBean
import com.calverex.smart.family.bean.FamilyPermissionBean
import com.calverex.smart.family.bean.HomeRoleInfoBean
import com.calverex.smart.family.bean.MemberBean
import com.calverex.smart.family.callback.IFamilyDataCallback
import com.calverex.smart.family.main.model.impl.FamilyPermissionUseCase
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.SubTitleTextBean
import com.calverex.smart.family.main.view.adapter.role.cell.SwitchTextBean
import com.calverex.smart.family.main.view.adapter.role.cell.TitleTextBean
import com.calverex.smart.family.usecase.interf.IFamilyUseCase
import com.calverex.smart.family.utils.StatUtil
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.plug.empty.EmptyBean
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class FamilyPmsManagerViewModel(private val currApplication: Application) : BaseRoleViewModel(currApplication) {

    private val TAG = "FamilyPmsManagerViewMod"
    /**
     * Holds the current user's own member entry, matched by uid in loadFamilyMember or
     * filterCanTransferMember; it stays null until one of them runs and is passed to the
     * statistics event in transferOwner.
     */
    var mCurMemberBen: MemberBean? = null
    /**
     * Set only in requestPermissionInfo when the permission-type flow succeeds; while it is null,
     * checkFamilyPmsType returns false for every type.
     */
    private var familyPermissionBean: FamilyPermissionBean? = null
    /**
     * Set by pkgRoleCellData, which runs only when role cells are built, so roleCreateLimit and
     * checkAddRoleEnable see 0 and false until permission cells have loaded.
     */
    private var homeRoleInfo: HomeRoleInfoBean ?= null
    var hasChangedFamilyPermission = false
    var familyBean: FamilyBean? = null

    companion object {

        const val KEY_ROLE_INFO_JSON = "keyRoleInfo"

        const val KEY_ROLE_TYPE = "keyRoleType"

        const val KEY_MEMBER_LIST_JSON = "keyMemberListJson"

        const val CELL_TYPE_ADD_ROLE = "10001"

        const val CELL_TYPE_TRANSFER = "10002"

        const val CELL_TYPE_ROLE_ADMIN = "10003"

        const val CELL_TYPE_ROLE_MEMBER = "10004"

        const val CELL_TYPE_CUSTOM_ROLE = "10005"

        const val KEY_HOME_ID = "keyHomeId"
    }

    private val familyUseCase : IFamilyUseCase by lazy {
        createFamilyUseCase()
    }

    private val familyPermissionUseCase : FamilyPermissionUseCase by lazy {
        createFamilyPermissionUseCase()
    }

    /**
     * Every list posted here is built as mutableListOf or ArrayList, which is what the MutableList
     * cast in closeFamilyPmsSucc depends on.
     */
    private val _cellData: MutableLiveData<List<IUIItemBean>> = MutableLiveData()

    val cellData : LiveData<List<IUIItemBean>> = _cellData

    /**
     * Falls back to 0 when no role info has loaded yet.
     */
    val roleCreateLimit: Int
        get() = homeRoleInfo?.roleCreateLimit ?: 0

    internal val userPlugin : IThingUserPlugin by lazy {
        createUserPlugin()
    }

    internal var memberList : List<MemberBean>? = null

    /**
     * The home id comes from the FamilyBean extra when present, else from the "homeId" extra,
     * defaulting to 0. A JSON member list in the intent fills memberList so loadData can skip the
     * member request.
     */
    fun parseIntent(intent : Intent){
        familyBean = intent.getSerializableExtra("familybean") as? FamilyBean
        setHomeId(familyBean?.homeId ?: intent.getLongExtra("homeId",0L))
        intent.getStringExtra(KEY_MEMBER_LIST_JSON)?.also {
            memberList = JSON.parseArray(it,MemberBean::class.java)
        }
    }

    /**
     * Members must be known before the role cells are built, because pkgPmsLimitWhenOpen decides
     * from memberList whether to add the transfer-owner cell.
     */
    fun loadData(){
        viewModelScope.launch {
            if (memberList.isNullOrEmpty()){
                L.e(TAG, "loadData memberList is null" )
                //加载家庭下的成员，用于后续的转移联系人，必须先查询
                loadFamilyMember().collect {
                    //在查询完成后在查询角色和权限
                    if (it is ThingResult.Success<*>){
                        requestPermissionInfo()
                    }
                    if (it is ThingResult.Failure<*>){
                        // On member load failure the page shows the error layout and an empty list
                        // is posted, so no stale cells remain.
                        updateEndState(NetRequestState.ErrorLayout())
                        _cellData.value = ArrayList()
                    }
                }
            }else{
                requestPermissionInfo()
            }
        }
    }

    /**
     * Whole-house pro mode always allows custom roles; otherwise the PackConfig key
     * "support_home_role" decides, with the app resource boolean as its default.
     */
    private fun isSupportCustomRole(): Boolean {
        val wholeHouseService = serviceOf(AbsWholeHouseService::class) as? AbsWholeHouseService
        //全屋智能专业模式支持自定义角色，否则读取 PackConfig 基础配置
        return if (wholeHouseService?.isWholeHouseProMode() == true) true else PackConfig.getBoolean("support_home_role",
                currApplication.resources.getBoolean(R.bool.support_home_role))
    }

    /**
     * Returns true once the role count has reached the limit: with limit 3, three roles give 3 >=
     * 3, so true, and two roles give false. Without role info it returns false.
     */
    fun checkAddRoleEnable(): Boolean {
        return if (homeRoleInfo == null) {
            false
        } else (homeRoleInfo?.roleList?.size ?: 0) >= roleCreateLimit
    }

    /**
     * A missing FamilyBean, or a null isFamilyManagerPower, counts as allowed; only an explicit
     * false shows the no-permission tip through the business service, if one is registered, and
     * returns false.
     */
    fun checkIsFamilyManagerPower(activity: Activity): Boolean {
        if (familyBean == null) {
            return true
        }
        if (familyBean?.isFamilyManagerPower == false) {
            MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyBusinessService>(AbsFamilyBusinessService::class.java.name)?.showNoManagerPermissionTip(activity)
            return false
        }
        return true
    }

    /**
     * The password goes to the permission verification call; a full-page loading state is shown
     * when collection starts, and the result is handled by the shared open collector.
     */
    fun openFamilyPermission(pwd : String){
        viewModelScope.launch {
            openFamilyPermissionFlow(pwd).onStart {
                updateProgressState(NetRequestState.LoadingFullPage())
            }.collect(openFamilyPermissionCollector(this@FamilyPmsManagerViewModel))
        }
    }

    fun closeFamilyPermission(){
        viewModelScope.launch {
            closeFamilyPermissionFlow().onStart {
                updateProgressState(NetRequestState.LoadingFullPage())
            }.collect(closeFamilyPermissionCollector(this@FamilyPmsManagerViewModel))
        }
    }

    private fun closeFamilyPermissionFlow(): Flow<ThingResult<Boolean?>> {
        return familyPermissionUseCase.closeFamilyPermission(getHomeId())
    }

    private fun openFamilyPermissionFlow(pwdStr: String): Flow<ThingResult<Boolean?>> {
        return familyPermissionUseCase.verifyFamilyPermission(getHomeId(),pwdStr)
    }

    private fun getFamilyPermissionTypeFlow(): Flow<ThingResult<FamilyPermissionBean?>> {
        return familyPermissionUseCase.getFamilyPermissionType(getHomeId())
    }

    /**
     * Reloads only the role list with an in-page loading state; the result is handled by the role
     * list collector, not by requestPermissionInfo.
     */
    fun getFamilyRoleList(){
        viewModelScope.launch {
            getFamilyRoleListFlow().onStart {
                updateProgressState(NetRequestState.LoadingInPage())
            }.collect(familyRoleListCollector(this@FamilyPmsManagerViewModel))
        }
    }

    /**
     * combine emits once both flows have emitted and again whenever either emits later. If either
     * result is a failure, an empty list is posted, which shows the error layout.
     */
    private suspend fun requestPermissionInfo(){
        combine(getFamilyPermissionTypeFlow(),getFamilyRoleListFlow()){ familyPms,familyRole ->
            val cellData = mutableListOf<IUIItemBean>()
            if (!isSuccess(familyPms) || !isSuccess(familyRole)){
                cellData.clear()
            }else{
                if (familyPms is ThingResult.Success) {
                    familyPermissionBean = familyPms.data
                    // Permission type 1 gets no switch cell and always shows role cells. Any other
                    // type gets a spacer plus switch, and role cells only when permState is 1; for
                    // example, type 2 with state 0 yields just [spacer, switch].
                    if (!checkFamilyPmsType(1)) {
                        val emptyPlug = createEmptyBean()
                        cellData.add(emptyPlug)
                        val switchBean = SwitchTextBean()
                        switchBean.text = currApplication.getString(R.string.family_perms_manage)
                        switchBean.subtitle = currApplication.getString(R.string.family_perms_manage_functional_desc)
                        switchBean.isOpen = familyPms.data != null && familyPms.data.permState == 1
                        cellData.add(switchBean)
                    }
                }
                // This reads the field just assigned above, so it uses the permission state from
                // this same emission.
                if (checkFamilyPmsType(1) ||
                    (familyPermissionBean != null && familyPermissionBean!!.permState == 1)) {
                    if (familyRole is ThingResult.Success){
                        pkgPmsLimitWhenOpen(familyRole.data,cellData)
                    }
                }
            }
            cellData
        }.onStart {
            updateProgressState(NetRequestState.LoadingInPage())
        }.collect {
            // Type 1 never reaches here empty, since it always holds at least a spacer and the two
            // standard role cells.
            if (it.isEmpty()){
                updateEndState(NetRequestState.ErrorLayout())
            }else{
                updateEndState(NetRequestState.Success())
            }
            _cellData.value = it
        }
    }

    /**
     * Appends in a fixed order: spacer, manager, ordinary member, one cell per custom role, an
     * optional add-role cell, then a spacer and transfer cell only when some member can receive
     * ownership.
     */
    internal fun pkgPmsLimitWhenOpen(roleList : HomeRoleInfoBean?,cellData : MutableList<IUIItemBean>){
        // 第一个标准的角色
        cellData.add(createEmptyBean())
        cellData.addAll(pkgStandardRoleCell())
        //标准角色后面的自定义角色的类型
        cellData.addAll(pkgRoleCellData(roleList))
        //判断是否支持自定义角色，性能模式在角色的基础上新增了自定义角色
        if (isSupportCustomRole()) {
            val cell = TitleTextBean(CELL_TYPE_ADD_ROLE)
            cell.text = currApplication.getString(R.string.family_perms_add_role)
            cellData.add(cell)
        }
        val memberList = filterCanTransferMember()
        if (!memberList.isNullOrEmpty()){
            cellData.add(createEmptyBean())
            //转移所有者
            val cell = SubTitleTextBean(CELL_TYPE_TRANSFER)
            cell.text = currApplication.getString(R.string.family_transfer_family_owner)
            cellData.add(cell)
        }
    }

    /**
     * Overwrites homeRoleInfo even with null, which resets roleCreateLimit to 0. Each role becomes
     * a custom cell carrying its own JSON under KEY_ROLE_INFO_JSON for the detail page.
     */
    private fun pkgRoleCellData(input: HomeRoleInfoBean?): List<SubTitleTextBean> {
        homeRoleInfo = input
        return input?.roleList?.map {
            val customBean = SubTitleTextBean(CELL_TYPE_CUSTOM_ROLE)
            customBean.text = it.roleName
            customBean.subtitle = currApplication.getString(R.string.family_perms_role_custom_desc)
            customBean.bundle = bundleOf(KEY_ROLE_INFO_JSON to JSON.toJSONString(it))
            customBean.isCustomBtn = true
            customBean
        } ?: listOf()
    }

    /**
     * Finds the first SwitchTextBean, removes the cells contained in the tail after it with
     * removeAll, and reposts the same list object. With no switch, as for permission type 1, the
     * whole list is cleared.
     */
    fun closeFamilyPmsSucc(){
        (_cellData.value as MutableList<IUIItemBean>?)?.also {
            //索引是开启权限时的cell的索引位置
            val index = it.indexOfFirst {  cellType ->
                cellType is SwitchTextBean
            }
            if (index != -1){
                //将需要隐藏的cell移除
                it.removeAll(
                    it.subList(index + 1, it.size)
                )
            }else{
                it.clear()
            }
            _cellData.value = it
        }
    }

    /**
     * Changes the switch bean in place, then reassigns the same list so that observers are
     * notified.
     */
    fun updateFamilyPermissionSwitchState(isOpen: Boolean){
        (_cellData.value)?.also { cellData ->
            (cellData.firstOrNull{
                it is SwitchTextBean
            } as? SwitchTextBean)?.apply {
                this.isOpen = isOpen
            }
            _cellData.value = cellData
        }
    }

    /**
     * A 16dp spacer using the theme color, used between sections.
     */
    private fun createEmptyBean():EmptyBean = EmptyBean().apply {
        heightDp = 16
        color = com.calverex.smart.theme.R.color.thing_theme_color_b1
    }

    /**
     * Always the same two built-in roles, manager and ordinary member, shown before any custom
     * roles.
     */
    private fun pkgStandardRoleCell(): List<SubTitleTextBean> {
        val manage = SubTitleTextBean(CELL_TYPE_ROLE_ADMIN)
        manage.text = currApplication.getString(R.string.thing_manager)
        manage.subtitle = currApplication.getString(R.string.family_member_jurisdiction_manager_sub)
        //普通成员
        val normal = SubTitleTextBean(CELL_TYPE_ROLE_MEMBER)
        normal.text = currApplication.getString(R.string.family_ordinary_member)
        normal.subtitle = currApplication.getString(R.string.family_member_jurisdiction_normal_sub)
        return listOf(manage,normal)
    }

    fun checkFamilyPmsType(type: Int): Boolean {
        return familyPermissionBean != null && familyPermissionBean!!.permType == type
    }

    /**
     * Each collection sends the statistics event and starts a new transfer request. Success emits
     * true whatever value the callback delivers, and awaitClose keeps the flow open until the
     * collector cancels.
     */
    fun transferOwner(memberId: Long) : Flow<ThingResult<Boolean>> {
        return callbackFlow<ThingResult<Boolean>>{
            StatUtil.setFamilyStatEvent(
                "6f3307b1614db9d2ce7f610b5af60d7d",getHomeId(),mCurMemberBen?.memberId
            )
            val successCallback =  object : IFamilyDataCallback<Boolean?> {
                override fun onSuccess(result: Boolean?) {
                    trySend(ThingResult.Success(true))
                }
                override fun onError(errorCode: String?, errorMessage: String?) {
                    trySend(ThingResult.Failure(errorCode, errorMessage))
                }
            }
            familyUseCase.transferOwner(getHomeId(), memberId, successCallback)
            awaitClose { }
        }
    }

    /**
     * Each collection requests the members again and emits a filtered list through a flow that
     * stays open until the collector cancels.
     */
    fun loadFamilyMember() : Flow<ThingResult<List<MemberBean>?>> {
        return callbackFlow<ThingResult<List<MemberBean>?>>{
            familyUseCase.getFamilyMemberList(getHomeId(), object : IFamilyDataCallback<BizResponseData<MutableList<MemberBean>>>{

                override fun onSuccess(result: BizResponseData<MutableList<MemberBean>>?) {
                    val uid = userPlugin.userInstance.user?.uid
                    // The field keeps the full unfiltered response, which filterCanTransferMember
                    // later filters by its own rules.
                    memberList = result?.data
                    // This local shadows the field, so the emitted list leaves out the current
                    // user, members with status 1 and members without an account. Null response
                    // data emits Success(null).
                    var memberList: MutableList<MemberBean>? = null
                    result?.data?.also { member ->
                        val list: MutableList<MemberBean> = ArrayList()
                        memberList = list
                        for (bean in member) {
                            if (TextUtils.equals(bean.uid, uid)) {
                                mCurMemberBen = bean
                            }
                            //排除自己、状态为 1 以及没有账号的成员
                            if (TextUtils.equals(bean.uid, uid) || bean.memberStatus == 1 || bean.account.isNullOrEmpty()) {
                                continue
                            }
                            list.add(bean)
                        }
                    }
                    trySend(ThingResult.Success(memberList))
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    trySend(ThingResult.Failure(errorCode, errorMessage))
                }
            })
            awaitClose {  }
        }
    }

    //返回可以接受转移的成员列表
    fun filterCanTransferMember(): List<MemberBean>? {
        // As a side effect it also records the current user into mCurMemberBen. It keeps only
        // other members with status 2, and returns null when memberList is null: for [self, A with
        // status 2, B with status 1] the result is [A].
        val uid = userPlugin.userInstance.user?.uid
        return memberList?.run {
            filter {
                if (it.uid == uid) {
                    mCurMemberBen = it
                }
                it.uid != uid
            }.filter {
                it.memberStatus == 2
            }.toMutableList()
        }
    }
}
