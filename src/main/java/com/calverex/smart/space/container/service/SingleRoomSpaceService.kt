/*
 * Builds the single-room space page from state captured when the host fragment is created.
 * onFragmentCreated has to run first: it stores the fragment and launcher and builds the view
 * model that getSpaceRoomPage passes to each new SpacePage. Before that, or after the fragment is
 * destroyed, getSpaceRoomPage passes nulls and drops the scroll flags. Two observers on the
 * fragment's lifecycle release references on destroy, one for its own copies and one for the
 * service fields.
 */
package com.calverex.smart.space.container.service

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.adv.api.interf.OnRoomActiveListener
import com.calverex.smart.home.adv.api.interf.SpaceRoomSelectCallback
import com.calverex.smart.space.api.lifewrapper.LifecycleWrapper
import com.calverex.smart.space.api.service.AbsSingleRoomSpaceService
import com.calverex.smart.space.container.repository.SpaceBusiness
import com.calverex.smart.space.container.repository.SpaceRepository
import com.calverex.smart.space.container.room.SpacePage
import com.calverex.smart.space.container.room.SpacePageViewModel
import com.calverex.smart.space.container.utils.SpaceLogUtil
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * The annotation value names the abstract service class this one extends.
 */
@ThingService(value = "com.calverex.smart.space.api.service.AbsSingleRoomSpaceService")
class SingleRoomSpaceService : AbsSingleRoomSpaceService() {

    /**
     * These three fields are null until onFragmentCreated and are reset to null when that same
     * fragment is destroyed.
     */
    private var mFragment : Fragment? = null
    private var mActivityResultLauncher : ActivityResultLauncher<Intent>? = null
    private var viewModel : SpacePageViewModel? = null

    /**
     * 单分区页面
     * @param context Context
     */
    override fun getSpaceRoomPage(
        context: Context,
        pool: RecyclerView.RecycledViewPool,
        roomActiveListener: OnRoomActiveListener,
        scrollToScene: Boolean,
        scrollToStandard: Boolean
    ): View {
        SpaceLogUtil.e("${TAG}>>>getSpaceRoomPage")
        // The safe calls mean that, with no view model yet, both scroll flags are silently
        // discarded rather than stored for later.
        viewModel?.mScrollToScene = scrollToScene
        viewModel?.mScrollToStandard = scrollToStandard
        // A new page is built on every call, and the nullable fragment, view model and launcher
        // are passed as they stand.
        val view = SpacePage(context,pool,roomActiveListener,mFragment,viewModel,mActivityResultLauncher)
        view.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        return view
    }

    override fun onFragmentCreated(fragment: Fragment, activityResultLauncher: ActivityResultLauncher<Intent>?, defaultSelect : Long, onRoomSelectCallback : SpaceRoomSelectCallback) {
        SpaceLogUtil.e("${TAG}>>>onFragmentCreated")
        mFragment = fragment
        mActivityResultLauncher = activityResultLauncher
        // requireContext throws if the fragment is not yet attached, so this must be called once
        // the fragment has a context.
        viewModel = SpacePageViewModel(fragment.requireContext(),fragment,defaultSelect,SpaceRepository.getInstance(SpaceBusiness()),onRoomSelectCallback)
        // The observer keeps its own references and drops them on destroy; the service fields
        // are cleared as well when the fragment they point at is destroyed.
        fragment.lifecycle.addObserver(SimpleLifecycle(fragment,mActivityResultLauncher, viewModel))
        fragment.lifecycle.addObserver(object : LifecycleWrapper() {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                // The identity check keeps a newer fragment's state: if fragment A is created,
                // then B, and A is destroyed afterwards, the fields still point at B and are left
                // as they are.
                if (mFragment === fragment) {
                    mFragment = null
                    mActivityResultLauncher = null
                    viewModel = null
                }
            }
        })
    }

    /**
     * Being nested rather than inner, this observer holds no reference to the enclosing service,
     * only the three values passed in.
     */
    class SimpleLifecycle(private var fragment: Fragment?, private var mActivityResultLauncher: ActivityResultLauncher<Intent>?, private var viewModel: SpacePageViewModel?) :
        LifecycleWrapper() {

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            SpaceLogUtil.e("$TAG>>>SimpleLifecycle>>>onDestroy")
            this.fragment = null
            this.mActivityResultLauncher = null
            this.viewModel = null
        }
    }

    companion object {
        const val TAG = "SingleRoomSpaceService"
    }
}
