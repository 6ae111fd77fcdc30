/*
 * Reuses AlbumAdapter's media binding and restyles each item as a circular, rotated thumbnail on a
 * transparent background, with an indicator icon chosen by the adapter's status.
 */
package com.calverex.smart.album.adapter

import android.content.Context
import android.view.View
import com.facebook.drawee.generic.RoundingParams
import com.calverex.smart.album.R
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.album.utils.AlbumRoundUtils

/**
 * Album adapter that shows media items as circles.
 */
class RoundAlbumAdapter(val mContext: Context, val mOnItemClickListener: AlbumAdapter.OnItemClickListener?) :
    AlbumAdapter(mContext, mOnItemClickListener) {
    override fun onBindMediaHolder(viewHolder: AlbumAdapter.MediaViewHolder, mediaBean: MediaBean) {
        super.onBindMediaHolder(viewHolder, mediaBean)
        // With status 101 the icon shows left or right according to the mirror flag
        // AlbumRoundUtils gives for the item's name; otherwise it shows the selection state.
        if (getStatus() == 101) {
            viewHolder.ivChoose.visibility = View.VISIBLE
            if (AlbumRoundUtils.getAlbumRoundBean(mediaBean.getName()).isMirror) {
                viewHolder.ivChoose.setImageResource(R.drawable.local_rtsp_left_icon)
            } else {
                viewHolder.ivChoose.setImageResource(R.drawable.local_rtsp_right_icon)
            }
        } else {
            viewHolder.ivChoose.visibility = View.VISIBLE
            viewHolder.ivChoose.setImageResource(if (mediaBean.isSelect()) R.drawable.local_album_choose_full else R.drawable.local_album_choose_none_line)
        }
        // Applied after the parent's binding, so these rounding params replace whatever the parent
        // set.
        val params: RoundingParams = RoundingParams.fromCornersRadius(5f)
        params.setRoundAsCircle(true)
        viewHolder.ivItem.getHierarchy().roundingParams = params
        // The rotation is also looked up by the item's name.
        viewHolder.ivItem.setRotation(AlbumRoundUtils.getRoundRotation(mediaBean.getName()))
        viewHolder.imageBg.setBackgroundResource(R.color.transparent)
    }
}
