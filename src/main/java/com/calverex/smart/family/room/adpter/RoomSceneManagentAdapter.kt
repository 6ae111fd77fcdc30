/*
 * Drives a list for managing which scenes belong to a room, built from two lists that
 * notifyDataChange swaps in together. Rows are laid out as one header naming the room, then the
 * in-room scenes, one divider row, then the out-of-room scenes, and getItemViewType and
 * onBindViewHolder both map adapter positions to list indexes by that layout. Tapping remove or
 * add reports the adapter position to the registered OnSceneAddRemoveListener. Pressing an in-room
 * row's touch area starts a drag through the SwipeMenuRecyclerView passed to setMenuRecyclerView,
 * which must be set first.
 */
package com.calverex.smart.family.room.adpter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.family.main.view.R
import com.calverex.smart.home.sdk.bean.RoomInfoBean.SceneInRoom
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView

/**
 * @title: RoomSceneManagentAdapter
 */
class RoomSceneManagentAdapter(val mContext: Context, val roomName: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Scenes currently in the room; notifyDataChange stores the caller's list as given.
     */
    private var mInDataList: List<SceneInRoom> = ArrayList()
    private var mOutList: List<SceneInRoom> = ArrayList()

    private var mMenuRecyclerView: SwipeMenuRecyclerView? = null
    private var mListener: OnSceneAddRemoveListener? = null

    companion object {
        const val ROOM_SCENE_MANAGER_NAME = 0
        const val ROOM_SCENE_MANAGER_IN_ROOM = 1
        const val ROOM_SCENE_MANAGER_MORE = 2
        const val ROOM_SCENE_MANAGER_OUT_ROOM = 3
    }

    override fun getItemCount(): Int {
        // Two extra rows for the header and the divider: with 2 in-room and 3 out-of-room scenes
        // the count is 7, and with both lists empty it is 2.
        return mInDataList.size + mOutList.size + 2
    }

    /**
     * For 2 in-room scenes, position 0 is the header, 1 and 2 are in-room, 3 (size + 1) is the
     * divider, and 4 onward are out-of-room.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            ROOM_SCENE_MANAGER_NAME
        } else if (position > mInDataList.size) {
            if (position == mInDataList.size + 1) {
                ROOM_SCENE_MANAGER_MORE
            } else {
                ROOM_SCENE_MANAGER_OUT_ROOM
            }
        } else {
            ROOM_SCENE_MANAGER_IN_ROOM
        }
    }

    fun notifyDataChange(mInDataList: List<SceneInRoom>, mOutList: List<SceneInRoom>) {
        this.mInDataList = mInDataList
        this.mOutList = mOutList
        // Rebinds every row, so the click listeners pick up the new positions.
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val inDataList = mInDataList
        if (holder is SceneInRoomViewHolder){
            if (inDataList != null && inDataList.isNotEmpty()) {
                // Position 1 is the first in-room scene, so the index is position minus 1 to skip
                // the header.
                val item = mInDataList?.get(position - 1)
                holder.tvScene?.text = item?.ruleName
                holder.imvScene?.setImageURI(item?.icon)
                item?.let { itemB ->
                    (itemB.backgroundColor)?.let { bgColor ->
                        (holder.imvScene?.background)?.let { background ->
                            if (background is GradientDrawable) {
                                // bgColor must be in a format Color.parseColor accepts, such as
                                // #RRGGBB; only GradientDrawable icon backgrounds get tinted.
                                background.setColor(Color.parseColor(bgColor))
                            }
                        }
                    }
                }

                holder.imvRemove?.setOnClickListener {
                    // Passes the adapter position, not the list index; the listener must subtract
                    // 1 to reach mInDataList.
                    mListener?.onRemove(position)
                }

                L.d("RoomSceneManagentAdapter", "in item?.backgroundColor:" + item?.backgroundColor)
                // Rounds corners so each group looks like one card: a single scene gets all
                // corners, the first row the top, the last row the bottom, and middle rows a flat
                // theme color.
                if (mInDataList.size == 1){
                    holder.itemView.setBackgroundResource(R.drawable.family_bg_all_rounded)
                }else if (position == 1){
                    holder.itemView.setBackgroundResource(R.drawable.family_bg_top_rounded)
                }else if (position == mInDataList.size){
                    holder.itemView.setBackgroundResource(R.drawable.family_bg_bottom_rounded)
                }else {
                    holder.itemView.setBackgroundResource(com.calverex.smart.theme.R.color.thing_theme_color_b6)
                }
            }
        }else if (holder is SceneOutRoomViewHolder){
            // Skips the header, the in-room rows and the divider; with 2 in-room scenes, position
            // 4 maps to index 0.
            val itemIndex = position - mInDataList.size - 2
            if (mOutList.size > itemIndex) {
                val item = mOutList?.get(itemIndex)
                holder.tvScene?.text = item?.ruleName
                holder.imvScene?.setImageURI(item?.icon)
                item?.let { itemB ->
                    (itemB.backgroundColor)?.let { bgColor ->
                        (holder.imvScene?.background)?.let { background ->
                            if (background is GradientDrawable) {
                                background.setColor(Color.parseColor(bgColor))
                            }
                        }
                    }
                }

                holder.imvAdd?.setOnClickListener {
                    // This is also the adapter position; the list index is position minus
                    // mInDataList.size minus 2.
                    mListener?.onAdd(position)
                }

                if (mOutList.size == 1){
                    holder.itemView.setBackgroundResource(R.drawable.family_bg_all_rounded)
                }else if (itemIndex == 0){
                    holder.itemView.setBackgroundResource(R.drawable.family_bg_top_rounded)
                }else if (position == itemCount - 1){
                    holder.itemView.setBackgroundResource(R.drawable.family_bg_bottom_rounded)
                }else {
                    holder.itemView.setBackgroundResource(com.calverex.smart.theme.R.color.thing_theme_color_b6)
                }
                L.d("RoomSceneManagentAdapter", "out item?.backgroundColor:" + item?.backgroundColor)
            }
        }else if (holder is SceneTextNameHolder){
            // Formats the header string with the room name given to the constructor.
            holder.tvDesc?.text = holder.tvDesc?.context?.getString(R.string.room_setting_in_room_scene, roomName)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      return when(viewType) {
          ROOM_SCENE_MANAGER_NAME ->{
              val itemView = View.inflate(mContext,
                  R.layout.room_scene_item_room_text_name, null)
              SceneTextNameHolder(itemView)
          }
          ROOM_SCENE_MANAGER_IN_ROOM ->{
              var itemView = View.inflate(mContext,
                  R.layout.room_scene_item_drag_touch_in_room, null)
              SceneInRoomViewHolder(itemView)
          }
          ROOM_SCENE_MANAGER_MORE -> {
              var itemView = View.inflate(mContext,
                  R.layout.room_scene_item_room_text, null)
              SceneDescViewHolder(itemView)
          }else -> {
              var itemView = View.inflate(mContext,
                  R.layout.room_scene_item_out_room, null)
              SceneOutRoomViewHolder(itemView)
          }
      }
    }

    class SceneTextNameHolder(item: View): RecyclerView.ViewHolder(item) {
        var tvDesc: TextView? = null

        init {
            tvDesc = item.findViewById<TextView>(R.id.tvDesc)
        }
    }

    inner class SceneInRoomViewHolder( item: View) : RecyclerView.ViewHolder(item), View.OnTouchListener {

        var imvRemove: ImageView? = null
        var imvScene: SimpleDraweeView? = null
        var tvScene: TextView? = null
        var rlTouch: View? = null

        init {
            imvRemove = item.findViewById(R.id.iv_remove)
            imvScene = item.findViewById(R.id.icon)
            tvScene = item.findViewById(R.id.tv_scene)
            rlTouch = itemView.findViewById(R.id.rl_touch)

            rlTouch?.setOnTouchListener(this)
        }

        override fun onTouch(v: View?, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Requires setMenuRecyclerView to have been called, since !! throws on null. The
                // drag begins on the initial press rather than on a long press.
                mMenuRecyclerView!!.startDrag(this)
            }
            // Returning false leaves the event unconsumed, so other handlers on the view still
            // receive it.
            return false
        }
    }

    inner class SceneOutRoomViewHolder( item: View) : RecyclerView.ViewHolder(item) {

        var imvAdd: ImageView? = null
        var imvScene: SimpleDraweeView? = null
        var tvScene: TextView? = null

        init {
            imvAdd = item.findViewById(R.id.iv_add)
            imvScene = item.findViewById(R.id.icon)
            tvScene = item.findViewById(R.id.tv_scene)

        }
    }

    /**
     * The divider row binds no data and only shows its inflated layout.
     */
    inner class SceneDescViewHolder(item: View) : RecyclerView.ViewHolder(item) {

    }

    fun setMenuRecyclerView(menuRecyclerView: SwipeMenuRecyclerView) {
        mMenuRecyclerView = menuRecyclerView
    }

    fun setOnAddRemoveListener(listener: OnSceneAddRemoveListener) {
        mListener = listener
    }

}
