/*
 * Builds a panel of styled offer text and action buttons, with a regular layout and an AB test
 * layout that replace each other. Construction inflates the binding and then runs initCommonView,
 * which sets the plain labels, the brand "+" label and the styled AI text with a clickable part,
 * followed by initABTestView. After that, callers use updateCloudMode to pick button text and
 * visibility, and it switches containers q and c through updateSupportABTest.
 * updateOneDayFreeCloudStatus stores a status that decides whether taps on o and u reach the
 * listener, and updateOneDayImg loads an image with Glide. User actions leave through the single
 * listener as an Int code: 1 from the submit buttons, 2 from the clickable text, and 3 from the
 * one-day option.
 */
package com.braderix.xplayer.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.mivizo.logger.xlog.XLogHelper
import com.bumptech.glide.Glide
import com.dylanc.longan.application
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.braderix.xplayer.R
import com.braderix.xplayer.databinding.XpLayoutPlaybackCloudBugBinding

        /**
         * Values 0 to 4 match the cloudMode branches of updateCloudMode in order: 0 and 1 set up
         * the regular view, and 2 to 4 set up the AB test view.
         */
        const val CLOUD_MODE_NOT_FREE = 0

        const val CLOUD_MODE_FREE = 1

        const val CLOUD_MODE_ABTEST_PACKAGE = 2

        const val CLOUD_MODE_ABTEST_NOT_FREE = 3

        const val CLOUD_MODE_ABTEST_FREE = 4

        /**
         * Codes 1 to 3 match the Int passed to listener: 1 from buttons K and r, 2 from the
         * clickable span in initAiView, and 3 from dealOneDayCloud.
         */
        const val CLICK_SUBMIT = 1

        const val CLICK_HELPER = 2

        const val CLICK_ONE_DAY_CLOUD_BUG = 3

        /**
         * Values 0 to 2 match the statuses handled by updateOneDayFreeCloudStatus, and only 1 lets
         * dealOneDayCloud notify the listener.
         */
        const val ONE_DAY_CLOUD_HAS_NOT_FREE = 0

        const val ONE_DAY_CLOUD_HAS_FREE = 1

        const val ONE_DAY_CLOUD_HAS_IN_TRIAL = 2

class YRPlaybackCloudBuyView(mContext: Context, attrs: AttributeSet) :
    LinearLayout(mContext, attrs) {


    private val TAG = YRPlaybackCloudBuyView::class.java.simpleName

    private lateinit var binding: XpLayoutPlaybackCloudBugBinding

    /**
     * Holds the last value passed to updateSupportABTest.
     */
    private var supportABTest: Boolean = false

    /**
     * Only updateOneDayFreeCloudStatus writes this field, and dealOneDayCloud reads it on every
     * tap.
     */
    private var oneDayFreeCloudMode = 0//0： 不展示 1 免费， 2 已开通
    /**
     * Holds the trial day count from the last updateCloudMode call.
     */
    private var freeDay: Int = 0
    /**
     * Receives action codes 1, 2 or 3, and while it is null taps do nothing. Every handler reads
     * it at tap time, so it can be set after construction.
     */
    var listener: ((Int) -> Unit)? = null

    /**
     * The layout is inflated and attached first because every init helper writes through binding.
     */
    init {
        binding =
            XpLayoutPlaybackCloudBugBinding.inflate(LayoutInflater.from(mContext), this, true)
        initCommonView(mContext)
        initABTestView(mContext)
    }

    /**
     * Shared tap handler for o and u. It forwards code 3 only while the status is 1, so taps in
     * status 2 or any other stored value are dropped.
     */
    private fun dealOneDayCloud() {
        if (oneDayFreeCloudMode != 1) {
            return
        }
        listener?.invoke(3)
    }


    /**
     * The AB test submit button r sends code 1 just like K does. Label s gets the free trial tip
     * with the brand name filled in, and updateCloudMode later shows it only in mode 4.
     */
    private fun initABTestView(mContext: Context) {
        binding.r.setOnClickListener {
            listener?.invoke(1)
        }

        binding.s.text = mContext.getString(
            R.string.yr_xplayer_cloud_activity_free_trial_general_tip,
            mContext.getString(
                R.string.yr_xplayer_brand
            )
        )
    }

    @SuppressLint("SetTextI18n")
    private fun initAiView(context: Context) {
        try {
            val string = context.getString(R.string.yr_xplayer_cloud_generative_ai_services)
            val moreStr = context.getString(R.string.yr_xplayer_cloud_learn_more)
            val builder = SpannableString("$string    $moreStr")
            // start is the index just past the title, and the four spaces occupy start to start+3.
            var start = string.length

            //生成式 AI services 字体
            builder.setSpan(StyleSpan(Typeface.BOLD), 0, start, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            //生成式 AI services 字体颜色
            builder.setSpan(
                ForegroundColorSpan(context.getColor(R.color.xp_theme_text_color)),
                0,
                string.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            //生成式 AI services 字体大小
            builder.setSpan(
                AbsoluteSizeSpan(15, true),
                0,
                start,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )

            //图片 icon
            val icon = ContextCompat.getDrawable(
                context,
                R.drawable.xp_ic_theme_question
            )
            // If the drawable is missing, the space stays blank, but the click span below still
            // begins at that index.
            icon?.let {
                it.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
                // From Android 10 the bottom alignment is passed explicitly; older versions use
                // the one-argument constructor.
                val span = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ImageSpan(it, ImageSpan.ALIGN_BOTTOM)
                } else {
                    ImageSpan(it)
                }
                // With a title of length 10, the icon covers index 12, which is the third of the
                // four spaces.
                builder.setSpan(span, start + 2, start + 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }

            // Moves start to the first character of moreStr, so 10 becomes 14.
            start += 4

            //learn more 字体
            builder.setSpan(
                AbsoluteSizeSpan(14, true),
                start,
                start + moreStr.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )

            //learn more 下划线
            builder.setSpan(
                UnderlineSpan(),
                start,
                start + moreStr.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )

            //learn more 字体颜色
            builder.setSpan(
                ForegroundColorSpan(context.getColor(R.color.yr_xplayer_playback_cloud_bug_color)),
                start,
                start + moreStr.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )


            //learn more 点击事件，点击区域从图标开始
            builder.setSpan(object : ClickableSpan() {
                // Logs the tap and sends code 2.
                override fun onClick(widget: View) {
                    XLogHelper.instance.e(TAG, "-->> 点击了")
                    listener?.invoke(2)
                }

                // Paints the clickable range with the same color and underline as the spans above,
                // so the default link color does not override them.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = context.getColor(R.color.yr_xplayer_playback_cloud_bug_color)
                    ds.isUnderlineText = true
                }
            }, start - 2, start + moreStr.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)


            binding.A.text = builder
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
            binding.A.movementMethod = LinkMovementMethod.getInstance()

        } catch (e: Exception) {
            XLogHelper.instance.c(TAG, "-->> initAiView error:${e.message}")
        }
    }

    /**
     * Builds the brand name, a space and then "+". start = length + 1 skips the space, so a brand
     * of length 6 is colored on 0 to 6 and "+" at index 7 gets the accent color. Errors are logged
     * and x is left unset.
     */
    private fun initBrandPlus(context: Context) {
        try {
            val companyName = context.getString(R.string.yr_xplayer_brand)
            val string = "$companyName +"
            val builder = SpannableString(string)

            //品牌名字体颜色
            builder.setSpan(
                ForegroundColorSpan(context.getColor(R.color.xp_theme_text_color)),
                0,
                companyName.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )

            val start = companyName.length + 1

            //后+号部分文字颜色
            builder.setSpan(
                ForegroundColorSpan(context.getColor(R.color.yr_xplayer_playback_cloud_bug_color)),
                start,
                start + 1,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            binding.x.text = builder
        } catch (e: Exception) {
            XLogHelper.instance.c(TAG, "-->> initBrandPlus error:${e.message}")
        }

    }

    /**
     * Plain labels and handlers come first, then the two spannable labels; each of those catches
     * its own errors, so one failing does not stop the other.
     */
    private fun initCommonView(context: Context) {
        initView(context)
        initBrandPlus(context)
        initAiView(context)
    }

    @SuppressLint("SetTextI18n")
    private fun initView(context: Context) {
        val companyName = context.getString(R.string.yr_xplayer_brand)
        val string = "$companyName+"

        binding.y.text =
            "- " + context.getString(R.string.yr_xplayer_cloud_ai_summary_text)

        binding.z.text =
            "- " + context.getString(R.string.yr_xplayer_cloud_ai_detections_tip)

        val extendedHardwareWarrantyTip =
            context.getString(
                R.string.yr_xplayer_cloud_extended_hardware_warranty_general_tip
            )
        // The warranty tip receives the brand and "+" with no space, unlike the label built in
        // initBrandPlus.
        binding.G.text = String.format(extendedHardwareWarrantyTip, string)
        val exclusiveDiscountTip =
            context.getString(R.string.yr_xplayer_cloud_exclusive_discounts_general_tip)
        binding.E.text = String.format(exclusiveDiscountTip, companyName)
        val activityFreeTrialTip =
            context.getString(R.string.yr_xplayer_cloud_activity_free_trial_general_tip)
        binding.I.text = String.format(activityFreeTrialTip, companyName)

        binding.K.setOnClickListener {
            listener?.invoke(1)
        }
        // o and u share one handler, so a tap on either one is gated by the same status.
        binding.o.setOnClickListener { dealOneDayCloud() }
        binding.u.setOnClickListener { dealOneDayCloud() }
    }

    /**
     *
     * @param cloudMode Int 0、1 为普通购买视图，2、3、4 为 AB 测试视图
     * @param freeDay Int 试用天数，仅在 cloudMode 为 4 时显示
     */
    fun updateCloudMode(cloudMode: Int, freeDay: Int = 0) {
        // The day count is stored for every mode, even though only mode 4 shows it.
        this.freeDay = freeDay
        // Modes 0 and 1 touch only K and I, while 2 to 4 touch only r and s. Any other value
        // changes no text and skips updateSupportABTest, so the visible container stays as it was.
        when (cloudMode) {
            0 -> {
                binding.K.text = context.getString(R.string.yr_xplayer_cloud_subscribe)
                binding.I.visibility = GONE
                updateSupportABTest(false)
            }

            1 -> {
                binding.K.text = context.getString(R.string.yr_xplayer_cloud_start_free_trial)
                binding.I.visibility = VISIBLE
                updateSupportABTest(false)
            }

            2 -> {
                binding.r.text = context.getString(R.string.yr_xplayer_cloud_add_plan)
                binding.s.visibility = GONE
                updateSupportABTest(true)
            }

            3 -> {
                binding.r.text = context.getString(R.string.yr_xplayer_cloud_subscribe)
                binding.s.visibility = GONE
                updateSupportABTest(true)
            }

            4 -> {
                val format = context.getString(R.string.yr_xplayer_cloud_start_free_trial_day)
                    // The day count fills the format's placeholder through String.format, so
                    // freeDay 7 shows 7.
                    binding.r.text = String.format(format,freeDay)
                    binding.s.visibility = VISIBLE
                updateSupportABTest(true)
            }
        }
    }

    /**
     * The status is stored before any view changes, so dealOneDayCloud follows it at once. Status
     * 0 hides v, o and u, while 1 and 2 show all three and restyle u. Any other value is stored
     * but changes no view, and taps are then ignored.
     */
    fun updateOneDayFreeCloudStatus(status: Int) {
        oneDayFreeCloudMode = status
        when (status) {
            0 -> {
                binding.v.visibility = GONE
                binding.o.visibility = GONE
                binding.u.visibility = GONE
            }

            1 -> {
                binding.u.setTextColor(application.getColor(R.color.theme_white))
                binding.u.text = application.getString(R.string.yr_xplayer_free_free_cloud)
                binding.u.background =
                    application.getDrawable(R.drawable.theme_bg_btn_blue_round_corner)

                binding.v.visibility = VISIBLE
                binding.o.visibility = VISIBLE
                binding.u.visibility = VISIBLE
            }

            2 -> {
                // In status 2, u gets different text, color and background, and dealOneDayCloud
                // drops taps on it.
                binding.u.setTextColor(application.getColor(R.color.theme_color))
                binding.u.text = context.getString(R.string.yr_xplayer_free_in_trial)
                binding.u.background =
                    application.getDrawable(R.drawable.theme_bg_btn_unclick_round_corner)

                binding.v.visibility = VISIBLE
                binding.o.visibility = VISIBLE
                binding.u.visibility = VISIBLE
            }
        }
    }

    /**
     * 更新首次1天试用的imgUrl
     */
    fun updateOneDayImg(deviceModel: String, imgUrl: String, deviceName: String) {
        // Sets the device name label and logs the inputs, then loads the image into i; an empty
        // imgUrl falls back to a fixed default URL.
        binding.h.text = deviceName
        XLogHelper.instance.e(TAG, "-->> updateOneDayImg deviceModel:$deviceModel imgUrl:$imgUrl")
        // PREFER_RGB_565 lets Glide decode opaque images at 2 bytes per pixel instead of 4.
        // dontTransform keeps the image unscaled, and the cross fade plays when it arrives.
        var requestBuilder = Glide.with(context)
            .load(
                if (imgUrl.isNotEmpty()) imgUrl else {
                    "https://images.example/default/device.png"
                }
            )
            .apply((RequestOptions()).dontTransform().dontAnimate().format(DecodeFormat.PREFER_RGB_565))
            .transition(DrawableTransitionOptions.withCrossFade())
        requestBuilder.into(binding.i)
    }

    /**
     * q and c always show opposite visibility: true shows c and hides q, and false does the
     * reverse. Calling this alone switches containers without changing any button text.
     */
    fun updateSupportABTest(support: Boolean) {
        this.supportABTest = support
        binding.q.visibility = if (support) GONE else VISIBLE
        binding.c.visibility = if (support) VISIBLE else GONE
    }
}
