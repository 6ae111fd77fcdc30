package com.calverex.smart.panel.common.guide

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.RectF
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.MainThread
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.calverex.smart.panel.common.stat.getStatService
import com.calverex.smart.panel.commons.R
import com.calverex.smart.panel.commons.databinding.ActivityPanelImageGuideBinding
import com.calverex.smart.panel.commons.databinding.ActivityPanelImageGuideFullscreenBinding
import com.calverex.smart.panel.commons.databinding.ItemGuideImageBinding

/**
 * The PanelImageGuideActivity displays a set of panel guide images in a dynamic and interactive manner.
 * This activity supports both a normal and a full-screen mode, and includes features such as auto-scrolling
 * to loop through images and navigation through manual scrolling or tab selection.
 */
class PanelImageGuideActivity : BaseGuideActivity() {

    /** Auto-scroll configurations and controls */
    private var autoScrollEnabled = false // Whether auto-scroll is enabled.
    private var isTouchDown = false // Tracks whether the user is actively touching the screen.

    // The current state of auto-scrolling.
    private var scrolling = false
    private var isStarted = false

    /** List of images extracted from the intent, represented as PanelGuideImage objects. */
    private val images by lazy {
        // A missing extra gives an empty list, which makes onCreate finish at once.
        intent.getParcelableArrayListExtra<PanelGuideImage>(EXTRA_IMAGE) ?: emptyList()
    }

    /** Determines whether the activity is in full-screen mode based on the intent flag. */
    private val fullScreen by lazy {
        intent.getBooleanExtra(EXTRA_FULLSCREEN, false)
    }

    private lateinit var binding: UiBinding

    /** A handler for managing scroll operations and auto-scrolling tasks. */
    private val mainHandler by lazy {
        Handler(Looper.getMainLooper()) { msg ->
            if (msg.what == MSG_SCROLL) {
                scrollNext()
                // After scrollNext the flag is checked again, since auto-scroll may have been
                // stopped while the message was waiting.
                if (scrolling) {
                    scheduleNextScroll()
                }
            }
            true
        }
    }

    /**
     * Initializes the UI components, sets up the ViewPager2 for image display, and attaches listeners
     * for scrolling and user interactions.
     */
    private fun initViews() {
        // Create the appropriate binding (normal or full-screen).
        val binding = UiBinding.create(layoutInflater, fullScreen)

        binding.close.setOnClickListener { finish() }                  // Close button listener.
        // When no size is returned, the container keeps the dimensions from its layout file.
        calculatePanelWidth()?.let { (width, height) ->   // Get layout dimensions.
            binding.guideContainer.layoutParams =
                binding.guideContainer.layoutParams.apply {
                    this.width = width
                    this.height = height
                }                       // Update container layout params.
        }

        val pager = binding.pager
        // Enable horizontal scrolling.
        pager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        val infiniteScrollAdapter = InfiniteScrollAdapter(images)               // Create the adapter.
        pager.adapter = infiniteScrollAdapter                                   // Attach adapter to ViewPager2.

        infiniteScrollAdapter.prepare(
            binding.pager,
            binding.tabs
        )                    // Prepare image display and tabs.

        // Add a custom scroll listener to manage auto-scroll.
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    // Dragging pauses auto-scroll and idle resumes it, so a timed advance never
                    // fights a user swipe.
                    ViewPager2.SCROLL_STATE_DRAGGING -> {
                        isTouchDown = true
                        mayUpdateAutoScrollState()
                    }

                    ViewPager2.SCROLL_STATE_IDLE -> {
                        isTouchDown = false
                        mayUpdateAutoScrollState()
                    }
                }
            }
        })

        // Assigned only after the pager is set up and prepared; scrollNext reads this field.
        this.binding = binding

        // setContentView runs after prepare, so setting currentItem to 1 earlier works on a pager
        // not yet attached to the window.
        setContentView(binding.root) // Set the root view to the UI layout.
    }


    /**
     * Adapter for the image ViewPager2, which supports infinite scrolling.
     */
    inner class InfiniteScrollAdapter(images: List<PanelGuideImage>) :
        RecyclerView.Adapter<ImageHolder>() {

        val internalImageList: List<PanelGuideImage>

        init {
            // If at most one image exists, use the original list; otherwise, create a circular list.
            internalImageList = if (images.size > 1) {
                images.toMutableList().apply {
                    // Sentinel copies at both ends make the list circular: for images [A, B, C]
                    // the pager list is [C, A, B, C, A], so index 1 is the first real image and
                    // index size-2 (here 3) the last one.
                    add(0, images.last())
                    add(images.first())
                }
            } else {
                images
            }
        }

        override fun getItemCount(): Int {
            return internalImageList.size
        }

        override fun onBindViewHolder(holder: ImageHolder, position: Int) {
            holder.bind(position, internalImageList[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder {
            val binding = ItemGuideImageBinding.inflate(layoutInflater, parent, false)
            return ImageHolder(binding)
        }

        /**
         * Prepares the adapter with a TabLayout and ViewPager2, setting up tab visibility
         * and mediating between the tab selection and page scrolling.
         *
         * @param pager The ViewPager2 to bind with the TabLayout.
         * @param tabs The TabLayout to be updated based on the ViewPager2's position.
         */
        fun prepare(pager: ViewPager2, tabs: TabLayout) {
            // Set the visibility of the TabLayout.
            // It will only be visible if there is more than one image.
            tabs.visibility = if (images.size > 1) View.VISIBLE else View.GONE

            if (images.size > 1) {
                prepareInfiniteScroll(pager) // Enable infinite scrolling.

                // Sync the TabLayout with the ViewPager2 to create a bidirectional connection.
                TabLayoutMediator(tabs, pager) { tab, i ->
                    var visible = false // Default: hide tab
                    // Indices 0 and size-1 are sentinel copies, so their tabs are hidden; with
                    // three images only tabs 1..3 show, one per real image.
                    if (i > 0 && i < internalImageList.size - 1) {
                        visible = true
                    }
                    tab.view.visibility =
                        if (visible) View.VISIBLE else View.GONE // Show only for valid items.
                }.attach()

                // Move the ViewPager2 to the second item by default.
                pager.currentItem = 1
            }
        }

        /**
         * Prepares infinite scrolling behavior for the ViewPager2.
         * When scrolling settles on one of the dummy edge pages, the pager jumps to the matching real page.
         *
         * @param viewPager The ViewPager2 instance.
         */
        fun prepareInfiniteScroll(viewPager: ViewPager2) {
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    // The length of the original list is as follows:
                    // [original_0, original_1, original_2]
                    // After the internal adjustment, the display becomes:
                    // [original_2, original_0, original_1, original_2, original_0]
                    val length = internalImageList.size
                    if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        // The jump waits for SCROLL_STATE_IDLE so the animated swipe onto the
                        // sentinel finishes first; a non-animated setCurrentItem then swaps to the
                        // identical real page without visible motion.
                        if (viewPager.currentItem == length - 1) {
                            // Reached the last page, move to the first item of the original list.
                            viewPager.setCurrentItem(1, false)
                        } else if (viewPager.currentItem == 0) {
                            // Reached the first dummy page, move to the last real item.
                            viewPager.setCurrentItem(length - 2, false)
                        }
                    }
                }
            })
        }
    }

    /**
     * ViewHolder for individual images in the InfiniteScrollAdapter.
     */
    inner class ImageHolder(private val binding: ItemGuideImageBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Float.MIN_VALUE is the smallest positive float, not a negative value; before any touch
         * the click test is done against a point close to the origin.
         */
        private var lastMotionDown = floatArrayOf(Float.MIN_VALUE, Float.MIN_VALUE)
        private val tmpRect = RectF()

        /**
         * Determines if a clicked position corresponds to the drawn image's location
         * within the ImageView bounds.
         *
         * @param imageView     The target ImageView.
         * @param clickPosition The clicked coordinates.
         * @return `true` if the click is inside the image area, `false` otherwise.
         */
        private fun isClickOnImage(
            imageView: ImageView,
            clickPosition: FloatArray
        ): Boolean {
            // The rectangle starts as the drawable bounds and is mapped through the image matrix,
            // which gives the area the scaled drawable covers; clicks on the letterbox bars around
            // it are then ignored.
            val drawable = imageView.drawable ?: return false
            tmpRect.set(drawable.bounds)
            // The rectangle is in view coordinates, matching event.x and event.y from the touch
            // listener, so no offset is needed.
            imageView.imageMatrix.mapRect(tmpRect) // Transform to actual drawn bounds.
            return tmpRect.contains(clickPosition[0], clickPosition[1])
        }

        /**
         * Binds an image to the ImageView and sets a click listener for handling user interaction.
         *
         * @param position The position of the image in the list.
         * @param image    The PanelGuideImage object containing image details.
         */
        @SuppressLint("ClickableViewAccessibility")
        fun bind(position: Int, image: PanelGuideImage) {
            val imageView = binding.guideImage
            Glide.with(this@PanelImageGuideActivity).load(image.imageUrl).into(imageView)

            // Set a click listener for the ImageView.
            imageView.setOnClickListener {
                // Only process the click if it occurs within the bounds of the drawn image.
                if (!isClickOnImage(imageView, lastMotionDown)) {
                    return@setOnClickListener
                }

                val h5Url = image.h5Url
                // A non-blank h5Url takes priority; when it is null or blank, clickUrl is used and
                // opened as a mini app.
                val useWeb: Boolean = !h5Url.isNullOrBlank()
                val url: String? = if (useWeb) image.h5Url else image.clickUrl

                // When neither link is present the click does nothing: no event is sent and the
                // activity stays open.
                if (url != null) {
                    getStatService()?.event(
                        "thing_fE8la4v8ea8oVI1AivTGVI4fjoGL865K",
                        mapOf(
                            "pid" to pid, // Panel identifier.
                            "position" to position.toString() // Position of the clicked image.
                        )
                    )

                    if (useWeb) {
                        Navigator.navigateToWeb(this@PanelImageGuideActivity, url)
                    } else {
                        Navigator.navigateToMiniApp(this@PanelImageGuideActivity, url)
                    }
                    // The guide is closed after navigation so going back does not bring it up
                    // again.
                    finish()
                }
            }

            // Returning false leaves the event to the view's normal handling, so the click
            // listener still fires; this listener only records where the press started.
            imageView.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    lastMotionDown[0] = event.x
                    lastMotionDown[1] = event.y
                }
                false // Allow subsequent motion-specific operations.
            }
        }
    }

    /**
     * Sealed interface representing the UI binding components for the activity.
     * Provides common access to components such as close button, ViewPager2, etc.
     */
    sealed interface UiBinding {
        val pager: ViewPager2
        val tabs: TabLayout
        val close: View
        val root: View
        val guideContainer: View

        companion object {
            fun create(layoutInflater: LayoutInflater, isFullScreen: Boolean): UiBinding {
                return if (isFullScreen) {
                    FullScreenBinding(ActivityPanelImageGuideFullscreenBinding.inflate(layoutInflater))
                } else {
                    NormalBinding(ActivityPanelImageGuideBinding.inflate(layoutInflater))
                }
            }
        }

        /**
         * Binding class for the full-screen layout view.
         *
         * @property binding The binding object associated with the full-screen layout.
         */
        class FullScreenBinding(
            private val binding: ActivityPanelImageGuideFullscreenBinding
        ) : UiBinding {
            override val pager get() = binding.pager
            override val tabs get() = binding.tabs
            override val close get() = binding.close
            override val root get() = binding.root
            override val guideContainer get() = binding.guideContainer
        }

        class NormalBinding(
            private val binding: ActivityPanelImageGuideBinding
        ) : UiBinding {
            override val pager get() = binding.pager
            override val tabs get() = binding.tabs
            override val close get() = binding.close
            override val root get() = binding.root
            override val guideContainer get() = binding.guideContainer
        }
    }

    /**
     * Sets whether auto-scrolling is enabled.
     * Auto-scrolling advances the images at regular intervals if conditions are met.
     *
     * @param enable Set to true to enable auto-scrolling, false to disable it.
     */
    fun setAutoScrollEnabled(enable: Boolean) {
        // Leaving early when the value does not change avoids restarting the scheduled delay.
        if (autoScrollEnabled == enable) return
        autoScrollEnabled = enable
        mayUpdateAutoScrollState()
    }

    /**
     * Updates the auto-scroll state based on user interactions, visibility of the activity,
     * and other conditions.
     *
     * This method starts or stops the auto-scrolling functionality by managing the
     * associated handler depending on whether the user is touching the screen, the activity
     * is visible, or auto-scroll is explicitly enabled/disabled.
     *
     * Conditions:
     * - Auto-scroll will be enabled if:
     *   - `autoScrollEnabled` is true.
     *   - The activity is started (`isStarted` is true).
     *   - The screen is not being touched (`isTouchDown` is false).
     *   - There is more than one image.
     * - Auto-scroll will be disabled (stopped) otherwise.
     */
    private fun mayUpdateAutoScrollState() {
        // Determine if auto-scroll conditions are satisfied.
        val scrolling =
            autoScrollEnabled
                    && isStarted
                    && !isTouchDown
                    && images.size > 1
        if (scrolling) {
            // Start auto-scroll if it's not already running.
            if (!this.scrolling) {
                this.scrolling = true
                scheduleNextScroll() // Schedule the next scroll after a delay.
            }
        } else {
            // Stop auto-scroll if it's currently running.
            if (this.scrolling) {
                this.scrolling = false
                // Removing every message with a null token also drops any scroll already queued,
                // so no page advance happens after stopping.
                mainHandler.removeCallbacksAndMessages(null) // Clear all scheduled messages.
            }
        }
    }

    /**
     * Schedules the next auto-scroll operation after a delay.
     *
     * If auto-scroll is enabled (`scrolling` is true), this method will remove any previously
     * scheduled messages to prevent duplicates and then schedule the next scroll operation
     * using the configured delay.
     */
    private fun scheduleNextScroll() {
        // Clearing first keeps at most one MSG_SCROLL pending, so repeated calls never stack up
        // faster scrolling.
        mainHandler.removeCallbacksAndMessages(null) // Clear all previously scheduled messages.
        if (scrolling) { // Only schedule if auto-scroll is enabled.
            mainHandler.sendEmptyMessageDelayed(MSG_SCROLL, AUTO_SCROLL_DELAY) // Schedule the next scroll.
        }
    }

    /**
     * Scrolls to the next image in the ViewPager2.
     * This method is called when the handler schedules a scroll event.
     */
    @MainThread
    private fun scrollNext() {
        val binding = this.binding
        val pager = binding.pager
        val adapter = pager.adapter ?: return

        val item = pager.currentItem
        val count = adapter.itemCount
        if (count <= 1) return

        // The wrap to 0 by modulo is not reached in practice, because landing on the last sentinel
        // index triggers the idle jump back to 1; with five pager items the sequence runs 1, 2, 3,
        // 4, then jumps to 1.
        pager.setCurrentItem((item + 1) % count, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // No images to display; dismiss the activity.
        if (images.isEmpty()) {
            finish()
            return
        }

        initViews()                     // Initialize UI components.
        // Auto-scroll starts disabled, and the handler is only used after
        // setAutoScrollEnabled(true).
        setAutoScrollEnabled(false)   // Auto-scroll disabled by default.
        overridePendingTransition(
            R.anim.fade_in,
            R.anim.fade_out
        ) // Add transition animations.
    }

    override fun onStart() {
        super.onStart()
        // isStarted limits auto-scroll to the visible period between onStart and onStop, so a
        // hidden activity never keeps scrolling.
        isStarted = true
        mayUpdateAutoScrollState()
    }

    override fun onStop() {
        super.onStop()
        isStarted = false
        mayUpdateAutoScrollState()
    }

    companion object {
        /* Keys for passing data via Intent */
        private const val EXTRA_IMAGE = "i"
        private const val EXTRA_FULLSCREEN = "f"
        private const val MSG_SCROLL = 1
        /**
         * Time in milliseconds between automatic page advances.
         */
        private const val AUTO_SCROLL_DELAY = 2000L

        /**
         * Creates an Intent to start the PanelImageGuideActivity.
         *
         * @param context The context from which the activity is launched.
         * @param pid The product ID associated with the images.
         * @param list The list of images to display in the guide.
         * @param isFullScreen Whether to display in full-screen mode.
         * @return An Intent for starting the activity.
         */
        fun createIntent(
            context: Context,
            pid: String,
            list: List<PanelGuideImage>,
            isFullScreen: Boolean
        ): Intent {
            return Intent(context, PanelImageGuideActivity::class.java).apply {
                // The literal key "pid" is expected to match what the base class reads into pid
                // for the click event.
                putExtra("pid", pid)
                putExtra(EXTRA_FULLSCREEN, isFullScreen)
                putParcelableArrayListExtra(EXTRA_IMAGE, ArrayList(list))
            }
        }
    }
}
