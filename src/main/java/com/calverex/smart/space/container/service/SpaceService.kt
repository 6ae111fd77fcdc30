/*
 * Exposes the space module's service: it fetches space panels, creates space fragments and room
 * pages, and turns space-change events into a Flow. onFragmentCreated stores a fragment, its
 * result launcher and a new SpacePageViewModel, and getSpaceRoomPage hands those stored values to
 * each SpacePage it builds, so a host should call onFragmentCreated first. Lifecycle observers
 * clear the stored references when that fragment is destroyed. registerSpaceMqttListener registers
 * a SpaceMqtt callback for each collector and removes it when collection ends.
 */
package com.calverex.smart.space.container.service

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.network.Business
import com.calverex.smart.home.adv.api.interf.OnRoomActiveListener
import com.calverex.smart.home.adv.api.interf.SpaceRoomSelectCallback
import com.calverex.smart.space.api.bean.SpaceMqttInfo
import com.calverex.smart.space.api.bean.SpacePanelBean
import com.calverex.smart.space.api.lifewrapper.LifecycleWrapper
import com.calverex.smart.space.api.service.AbsSpaceService
import com.calverex.smart.space.container.mix.SpaceFragment
import com.calverex.smart.space.container.mqtt.SpaceChangeCallback
import com.calverex.smart.space.container.mqtt.SpaceMqtt
import com.calverex.smart.space.container.repository.SpaceBusiness
import com.calverex.smart.space.container.repository.SpaceRepository
import com.calverex.smart.space.container.room.SpacePage
import com.calverex.smart.space.container.room.SpacePageViewModel
import com.calverex.smart.space.container.utils.SpaceLogUtil
import com.calverex.smart.thingmodule_annotation.ThingService
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

@ThingService("com.calverex.smart.space.api.service.AbsSpaceService")
class SpaceService : AbsSpaceService() {
    companion object {
        const val TAG = "SpaceService"
    }

    /**
     * Built on the first getSpacePanel call and reused afterwards; onFragmentCreated gives its
     * repository a separate SpaceBusiness instance.
     */
    private val business: SpaceBusiness by lazy {
        SpaceBusiness()
    }

    private var mFragment: Fragment? = null

    private var mActivityResultLauncher: ActivityResultLauncher<Intent>? = null
    private var viewModel: SpacePageViewModel? = null

    /**
     * Returns immediately; the panel list reaches the caller only through the listener.
     */
    override fun getSpacePanel(
        spaceId: Long, roomIdList: MutableList<String>, listener: Business.ResultListener<ArrayList<SpacePanelBean>>,
    ) {
        business.getSpacePaneAsync(spaceId, roomIdList, listener)
    }

    override fun getSpaceFragment(roomId: Long): Fragment {
        return SpaceFragment.newInstance(roomId)
    }

    override fun getSpaceRoomPage(
        context: Context,
        pool: RecyclerView.RecycledViewPool,
        roomActiveListener: OnRoomActiveListener,
        scrollToScene: Boolean,
        scrollToStandard: Boolean,
    ): View {
        SpaceLogUtil.e("$TAG>>>getSpaceRoomPage")
        // Gets whatever fragment, view model and launcher are stored at this moment, so each is
        // null if onFragmentCreated has not run yet or its fragment has already been destroyed.
        val page = SpacePage(
            context, pool, roomActiveListener, mFragment, viewModel, mActivityResultLauncher
        ).apply {
            // Makes the page fill its parent in both directions.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        return page
    }

    override fun onFragmentCreated(
        fragment: Fragment,
        activityResultLauncher: ActivityResultLauncher<Intent>?,
        defaultSelect: Long,
        onRoomSelectCallback: SpaceRoomSelectCallback,
    ) {
        SpaceLogUtil.e("$TAG>>>onFragmentCreated")
        // These fields are overwritten on each call and are cleared when the fragment they point
        // at is destroyed.
        mFragment = fragment
        mActivityResultLauncher = activityResultLauncher
        // requireContext throws if the fragment is not attached, so this method must run once the
        // fragment has a context.
        viewModel = SpacePageViewModel(
            fragment.requireContext(),
            fragment,
            defaultSelect,
            SpaceRepository.getInstance(SpaceBusiness()),
            onRoomSelectCallback
        )
        //生命周期管理
        fragment.lifecycle.addObserver(
            SimpleLifecycle(
                fragment,
                mActivityResultLauncher,
                viewModel,
            )
        )
        fragment.lifecycle.addObserver(object : LifecycleWrapper() {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                // The identity check protects a newer registration: if fragment A and then
                // fragment B are registered and A is destroyed later, mFragment is B, so nothing
                // is cleared.
                if (mFragment === fragment) {
                    mFragment = null
                    mActivityResultLauncher = null
                    viewModel = null
                }
            }
        })
    }

    /**
     * Holds its own references to the fragment, launcher and view model and drops them when the
     * observed lifecycle reaches onDestroy.
     */
    class SimpleLifecycle(
        private var fragment: Fragment?,
        private var mActivityResultLauncher: ActivityResultLauncher<Intent>?,
        private var viewModel: SpacePageViewModel?,
    ) : LifecycleWrapper() {

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            SpaceLogUtil.e("$TAG>>>SimpleLifecycle>>>onDestroy")
            fragment = null
            mActivityResultLauncher = null
            viewModel = null
        }
    }

    /**
     * Each collection registers its own callback, so two collectors each receive every change
     * event.
     */
    override fun registerSpaceMqttListener(): Flow<SpaceMqttInfo> = callbackFlow {
        val callback = object : SpaceChangeCallback {
            override fun onChange(familyId: Long, spaceId: Long?) {
                // trySend does not suspend; when the channel cannot take the value, the event is
                // dropped and only logged.
                val isSuccess = trySend(SpaceMqttInfo(familyId, spaceId)).isSuccess
                if (!isSuccess) {
                    SpaceLogUtil.e("$TAG>>>getSpaceMqttFlow>>>onChange>>> familyId:$familyId spaceId:$spaceId")
                }
            }

        }
        SpaceMqtt.registerDeviceMqttListener(callback)

        // Keeps the flow open until the collector cancels, then unregisters this callback so
        // SpaceMqtt does not keep it.
        awaitClose {
            SpaceLogUtil.i("SpaceMqtt>>>awaitClose")
            SpaceMqtt.unRegisterDeviceMqttListener(callback)
        }

    }

}
