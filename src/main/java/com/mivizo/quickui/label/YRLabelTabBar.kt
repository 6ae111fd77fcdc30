/*
 * A two-tab label bar. Clicking a tab first restyles both tabs through switchTabBarLabel and then
 * reports the position to listener. The chained setters mostly just store text colours and the
 * indicator flag. setSelectedTagColor is the exception: it paints both indicator views at once.
 * The stored values take effect only on the next position change, so they should be set before the
 * first switch.
 */
package com.mivizo.quickui.label

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.mivizo.quickui.databinding.LayoutYrLabelTabBarBinding

class YRLabelTabBar(context: Context, attrs: AttributeSet?): LinearLayout(context, attrs) {

    companion object{
        const val TAG_ONE_POSITION = 1
        const val TAG_TWO_POSITION = 2
    }

    private var selectedTagTextColor:Int = 0

    private var tagTextColor:Int = 0

    private var selectedTagVisible : Boolean = false

    private var selectedTagColor : Int = 0

    var listener : ((Int) -> Unit)? = null

    /**
     * Starts at 0, which matches neither tab, so the first call with 1 or 2 always applies the
     * styling.
     */
    private var currentPosition : Int = 0

    private lateinit var binding : LayoutYrLabelTabBarBinding

    init {
        initView(context,attrs)
    }

    private fun initView(context: Context, attrs : AttributeSet?) {
        binding = LayoutYrLabelTabBarBinding.inflate(LayoutInflater.from(context),this,true);

        // listener fires even when this tab is already selected, because switchTabBarLabel's early
        // return does not stop the invoke.
        binding.yrLabelTabBarTagOneTv.setOnClickListener {
            switchTabBarLabel(TAG_ONE_POSITION)
            listener?.invoke(TAG_ONE_POSITION)
        }

        binding.yrLabelTabBarTagTwoTv.setOnClickListener {
            switchTabBarLabel(TAG_TWO_POSITION)
            listener?.invoke(TAG_TWO_POSITION)
        }
    }

    fun setSelectedTagColor(color: Int): YRLabelTabBar {
        selectedTagColor = color
        binding.yrLabelTabBarSelectedTagOneV.setBackgroundColor(color)
        binding.yrLabelTabBarSelectedTagTwoV.setBackgroundColor(color)
        return this
    }

    fun setSelectedTagTextColor(color: Int): YRLabelTabBar {
        selectedTagTextColor = color
        return this
    }

    fun setSelectedTagVisible(visible: Boolean): YRLabelTabBar {
        selectedTagVisible = visible
        return this
    }

    fun setTagOneText(text : String) : YRLabelTabBar {
        binding.yrLabelTabBarTagOneTv.text = text
        return this
    }

    fun setTagTextColor(color: Int): YRLabelTabBar {
        tagTextColor = color
        return this
    }

    fun setTagTwoText(text : String) : YRLabelTabBar {
        binding.yrLabelTabBarTagTwoTv.text = text
        return this
    }

    fun switchTabBarLabel(position : Int){
        // Re-selecting the current tab does nothing, so colours changed afterwards stay unapplied
        // until the other tab is chosen.
        if(currentPosition == position) {
            return
        }

        // Any position other than 1 or 2 is ignored and currentPosition is left unchanged.
        if(position != TAG_ONE_POSITION && position != TAG_TWO_POSITION) {
            return
        }

        currentPosition = position
        if(position == TAG_ONE_POSITION) {
            binding.yrLabelTabBarTagOneTv.setTextColor(selectedTagTextColor)
            // The selected tab's indicator shows only when selectedTagVisible is true, while the
            // other tab's indicator is always hidden.
            binding.yrLabelTabBarSelectedTagOneV.visibility = if(!selectedTagVisible) View.GONE else View.VISIBLE

            binding.yrLabelTabBarTagTwoTv.setTextColor(tagTextColor)
            binding.yrLabelTabBarSelectedTagTwoV.visibility = View.GONE
        }else{
            binding.yrLabelTabBarTagOneTv.setTextColor(tagTextColor)
            binding.yrLabelTabBarSelectedTagOneV.visibility = View.GONE

            binding.yrLabelTabBarTagTwoTv.setTextColor(selectedTagTextColor)
            binding.yrLabelTabBarSelectedTagTwoV.visibility = if(!selectedTagVisible) View.GONE else View.VISIBLE
        }
    }

}
