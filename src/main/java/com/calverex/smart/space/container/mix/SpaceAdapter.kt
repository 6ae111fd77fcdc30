package com.calverex.smart.space.container.mix

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.container.list.OnListChangeCallback
import com.calverex.smart.space.container.room.SpacePageAdapter

/** The space fragment's cards: the room page's cards, in a list of the fragment's own. */
class SpaceAdapter(
    fragment: Fragment,
    activityResultLauncher: ActivityResultLauncher<Intent>?,
    viewModel: ISpaceViewModel?,
    changeCallback: OnListChangeCallback,
) : SpacePageAdapter(fragment, RecyclerView.RecycledViewPool(), activityResultLauncher, viewModel, changeCallback)
