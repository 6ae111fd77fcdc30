/*
 * Shows a three-page guide in a banner. initView inflates the layout, gives the pages from
 * getDatas to a GuideViewAdapter, turns off auto looping and styles a circle indicator. The
 * adapter reports each page's button tap with its index. Taps on the first two pages scroll the
 * banner forward, and a tap on the last page calls listener, so the host learns the guide is done
 * through that one callback.
 */
package com.braderix.xplayer.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.dylanc.longan.getString
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.CircleIndicator
import com.braderix.xplayer.R
import com.braderix.xplayer.databinding.XpLayoutPlaybackGuideBinding
import com.braderix.xplayer.widget.banner.BannerBean
import com.braderix.xplayer.widget.banner.GuideViewAdapter

/**
 * attrs is nullable, so the view can also be built in code with null.
 */
class YRPlaybackGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) :
    LinearLayout(context, attrs) {

    private val TAG = YRPlaybackGuideView::class.java.simpleName

    /**
     * Called when the last page's button is tapped; while it is null that tap does nothing.
     */
    var listener: (() -> Unit)? = null

    private lateinit var binding: XpLayoutPlaybackGuideBinding

    init {
        initView(context, attrs)
    }

    /**
     * The entry order matters because the tap handler treats indices 0 and 1 as next steps; the
     * third entry is the only one with finish set to true.
     */
    private fun getDatas(): List<BannerBean> {
        return listOf(
            BannerBean(
                R.drawable.xp_ic_playback_guide_layer,
                title = getString(R.string.yr_xplayer_swipe_up),
                content = getString(R.string.yr_xplayer_swipe_up_msg),
                button = getString(R.string.yr_xplayer_live_pinch_guide_next),
                finish = false
            ),
            BannerBean(
                R.drawable.xp_ic_playback_guide_layer,
                title = getString(R.string.yr_xplayer_b2live),
                content = getString(R.string.yr_xplayer_b2live_msg),
                button = getString(R.string.yr_xplayer_live_pinch_guide_next),
                finish = false
            ),
            BannerBean(
                R.drawable.xp_ic_playback_guide,
                title = getString(R.string.yr_xplayer_live_pinch_guide_title),
                content = getString(R.string.yr_xplayer_live_pinch_guide_subtitle),
                button = getString(R.string.yr_xplayer_try_now),
                finish = true
            )
        )
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        binding = XpLayoutPlaybackGuideBinding.inflate(LayoutInflater.from(context), this, true)
        val guideViewAdapter = GuideViewAdapter(getDatas())
        binding.b.apply {
            // false turns off infinite looping, so page indices run from 0 to 2 and the last page
            // does not wrap back to the first.
            setAdapter(guideViewAdapter, false)
            isAutoLoop(false)
            indicator = CircleIndicator(context)
            // Because the normal and selected widths are equal, only color marks the current page.
            setIndicatorNormalWidth(32)
            setIndicatorSelectedWidth(32)
            setIndicatorSpace(35)
            setIndicatorNormalColor(Color.parseColor("#D9D9D9"))
            setIndicatorSelectedColor(Color.parseColor("#453875"))
            setIndicatorMargins(IndicatorConfig.Margins(0, 0, 0, 60))
        }
        // The first two pages advance the banner, the last one notifies the listener
        guideViewAdapter.setOnButtonClickListener { index, bean ->
            if (index < 2) {
                // A tap on index 1, for example, moves the banner to index 2, the final page.
                binding.b.currentItem = index + 1
            } else {
                listener?.invoke()
            }
        }
    }
}
