/*
 * A labeled auto-complete text input with a title, a status icon, error tips, a right-side text
 * and optional left, clear, password-eye and arrow icons around an AutoCompleteTextView. The init
 * block inflates the layout, reads SmartEditBox attributes into fields and views, then applies
 * colors, cursor, listeners and the suggestion adapter. As the TextWatcher, the class toggles
 * icons, clears tips and error styling, and moves buttons as the text changes. errorTipsStatus
 * ties showError, hideError and beforeTextChanged together, and the filter setters rebuild one
 * shared filter array.
 */
package com.mivizo.quickui.editbox

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.mivizo.base.utils.CountDownTask
import com.mivizo.quickui.R
import java.lang.reflect.Field

/**
 * Registers itself as the TextWatcher of editText in init, so the three TextWatcher overrides
 * below run for every edit, including setText and the clear button.
 */
class YRAutoCompleteEditBox @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TextWatcher {

    // 输入框
    val editText: AutoCompleteTextView

    // 获得焦点的输入框背景图片
    @DrawableRes
    private var focusEditBackground: Int = R.drawable.edit_focus_background

    // 未获得焦点的输入框背景图片
    @DrawableRes
    private var normalEditBackground: Int = R.drawable.edit_normal_background

    // 错误时输入框背景图片
    @DrawableRes
    private var errorEditBackground: Int = R.drawable.edit_error_background

    // 显示密码可见
    @DrawableRes
    private var iconEyeOnDrawable: Int = R.drawable.ic_login_eye_on

    // 显示密码不可见
    @DrawableRes
    private var iconEyeOffDrawable: Int = R.drawable.ic_login_eye_off

    /**
     * Fallback image for the title status icon when setTitleStatus gets a non-positive resource
     * id.
     */
    @DrawableRes
    private var iconTitleStatusDrawable: Int = R.drawable.common_ic_pop_success

    // 输入框文字大小
    private var textSize = 15f

    // 输入框文字颜色
    @ColorInt
    private var textColor = Color.BLACK

    // 输入框提示颜色
    @ColorInt
    private var hintColor = Color.GRAY

    // 光标图片
    @DrawableRes
    private var cursorDrawable: Int? = null

    // 输入框的行数，-1表示未设置
    private var contentLines = -1

    /**
     * Gravity for the right-side buttons once the field is multi-line; the button_gravity
     * attribute maps 0, 1 and 2 to CENTER, TOP and BOTTOM, and any other value keeps CENTER.
     */
    private var button_gravity: Int = Gravity.CENTER

    // 输入区域root
    private val editRoot: ConstraintLayout

    // 最左边ICON
    private val imgLeft: ImageView

    // 右边Group
    private val rightBtnGroup: LinearLayout

    // 右边显示
    private val imgVisible: ImageView

    // 右边清除
    private val imgClear: ImageView

    // 右边向下箭头
    private val imgArrowDown: ImageView

    // 错误提示
    private val txtTips: TextView

    // 标题
    private val txtTitle: TextView

    //标题状态
    private val txtTitleStatus: ImageView

    // 右侧文本
    private val txtRight: TextView

    // 清除按钮是否显示
    private var imgClearVisible: Boolean = true

    // 是否支持输入空格
    private var spaceEnable: Boolean = true

    // 是否是密码键盘
    private var isPasswordType: Boolean = false
    /**
     * True while the password is shown in clear text; the eye click listener passes it to
     * hidePassword and then flips it.
     */
    private var showPasswordVisible = false
    /**
     * Set by showError and cleared by hideError or by the first edit after the error, so the error
     * background is reset only once.
     */
    private var errorTipsStatus = false
    /**
     * Assigned at the end of init; setAutoCompleteData and setAutoCompleteListener rely on that.
     */
    private lateinit var adapter: YREditorAutoCompleteAdapter

    // 文本最大输入
    private var lengthFilter: LengthFilter? = null

    init {
        // With attachToRoot set to true, inflate returns this layout itself, so the lookups below
        // search the inflated children.
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_yr_auto_complete_edit_box, this, true)

        // Each lookup uses !!, so a layout missing any of these ids makes construction throw.
        editRoot = rootView.findViewById(R.id.edit_root)!!
        imgLeft = rootView.findViewById(R.id.img_left)!!
        editText = rootView.findViewById(R.id.edit_text)!!
        rightBtnGroup = rootView.findViewById(R.id.right_btn_group)!!
        imgVisible = rootView.findViewById(R.id.img_visible)!!
        imgClear = rootView.findViewById(R.id.img_clear)!!
        imgArrowDown = rootView.findViewById(R.id.img_arrow_down)!!
        txtTips = rootView.findViewById(R.id.txt_tips)!!
        txtTitle = rootView.findViewById(R.id.txt_title)!!
        txtTitleStatus = rootView.findViewById(R.id.txt_title_status)!!
        txtRight = rootView.findViewById(R.id.right_text)!!

        // Without attributes the field defaults stay in place and only the common setup after this
        // block runs.
        if (attrs != null) {
            val array =
                context.obtainStyledAttributes(attrs, R.styleable.SmartEditBox)

            //当前输入框获得焦点的背景
            if (array.hasValue(R.styleable.SmartEditBox_focus_edit_background)) {
                // Missing or invalid references resolve to 0 here, unlike the two backgrounds
                // below, which fall back to their own drawables.
                focusEditBackground = array.getResourceId(
                    R.styleable.SmartEditBox_focus_edit_background, 0
                )
            }

            //当前输入框未获得焦点的背景
            if (array.hasValue(R.styleable.SmartEditBox_normal_edit_background)) {
                normalEditBackground = array.getResourceId(
                    R.styleable.SmartEditBox_normal_edit_background, R.drawable.edit_normal_background
                )
            }

            //当前输入框显示错误时的背景
            if (array.hasValue(R.styleable.SmartEditBox_error_edit_background)) {
                errorEditBackground = array.getResourceId(
                    R.styleable.SmartEditBox_error_edit_background, R.drawable.edit_error_background
                )
            }

            //当前Text文字大小
            if (array.hasValue(R.styleable.SmartEditBox_textSize)) {
                val textTpSize =
                    array.getDimensionPixelSize(R.styleable.SmartEditBox_textSize, 15)
                // Turns the pixel dimension back into sp, because the textSize setter used later
                // takes sp; for example, 45 px at a scaledDensity of 3 gives 15 sp.
                textSize = textTpSize / context.resources.displayMetrics.scaledDensity
            }

            //当前Text文字颜色
            if (array.hasValue(R.styleable.SmartEditBox_textColor)) {
                textColor = array.getColor(R.styleable.SmartEditBox_textColor, Color.BLACK)
            }

            if (array.hasValue(R.styleable.SmartEditBox_titleColor)) {
                txtTitle.setTextColor(array.getColor(R.styleable.SmartEditBox_titleColor, Color.BLACK))
            }

            //标题
            if (array.hasValue(R.styleable.SmartEditBox_title)) {
                txtTitle.text = array.getString(R.styleable.SmartEditBox_title)
                txtTitle.visibility = View.VISIBLE
            }

            //标题文字大小
            if (array.hasValue(R.styleable.SmartEditBox_titleSize)) {
                val titleTpSize =
                    array.getDimensionPixelSize(R.styleable.SmartEditBox_titleSize, 15)
                // The title size is applied in raw pixels, so no conversion back to sp is needed
                // here.
                txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTpSize.toFloat())
            }

            //提示文字颜色
            if (array.hasValue(R.styleable.SmartEditBox_hintcolor)) {
                hintColor = array.getColor(R.styleable.SmartEditBox_hintcolor, Color.GRAY)
            }

            //提示文字内容
            if (array.hasValue(R.styleable.SmartEditBox_hint)) {
                editText.hint = array.getString(R.styleable.SmartEditBox_hint)
            }

            //清除Icon
            if (array.hasValue(R.styleable.SmartEditBox_clear_icon)) {
                val drawable =
                    array.getDrawable(R.styleable.SmartEditBox_clear_icon)
                // A null drawable hides the clear icon; without the attribute its visibility stays
                // as the layout defines it.
                if (drawable != null) {
                    imgClear.visibility = View.VISIBLE
                    imgClear.setImageDrawable(drawable)
                } else {
                    imgClear.visibility = View.GONE
                }
            }

            if (array.hasValue(R.styleable.SmartEditBox_arrow_icon)) {
                val drawable =
                    array.getDrawable(R.styleable.SmartEditBox_arrow_icon)
                if (drawable != null) {
                    imgArrowDown.visibility = View.VISIBLE
                    imgArrowDown.setImageDrawable(drawable)
                } else {
                    imgArrowDown.visibility = View.GONE
                }
            }

            //密码输入开启关闭
            if (array.hasValue(R.styleable.SmartEditBox_eye_on_icon)) {
                // These ids are only stored; hidePassword and isPassword show them later.
                iconEyeOnDrawable = array.getResourceId(R.styleable.SmartEditBox_eye_on_icon, -1)
            }

            //密码输入开启关闭
            if (array.hasValue(R.styleable.SmartEditBox_eye_off_icon)) {
                iconEyeOffDrawable = array.getResourceId(R.styleable.SmartEditBox_eye_off_icon, -1)
            }

            //是否单行或者多行显示
            if (array.hasValue(R.styleable.SmartEditBox_android_singleLine)) {
                editText.isSingleLine =
                    array.getBoolean(R.styleable.SmartEditBox_android_singleLine, true)
            }

            //对齐方式
            if (array.hasValue(R.styleable.SmartEditBox_android_gravity)) {
                val gravity =
                    array.getInt(R.styleable.SmartEditBox_android_gravity, -1)
                editText.gravity = gravity
            }
            //键盘输入类型
            if (array.hasValue(R.styleable.SmartEditBox_android_inputType)) {
                val inputType =
                    array.getInt(R.styleable.SmartEditBox_android_inputType, InputType.TYPE_NULL)
                // Only the edit text gets the input type; the password checks below decide whether
                // the eye button takes part.
                editText.setInputType(inputType)

                // Flags such as no-suggestions are masked off first, so textPassword with extra
                // flags is still detected.
                val isPasswordInputType = isAnyPasswordInputType(inputType)
                Log.i("SmartEditBox", "inputType = " + inputType + " isPasswordInputType=" + isPasswordInputType)
                if (isPasswordInputType) {
                    isPasswordType = true
                    // Sets the closed-eye icon at once; hidePassword below then chooses the final
                    // icon and transformation.
                    isPassword(true)

                    editText.transformationMethod = PasswordTransformationMethod.getInstance()
                    val text = editText.text
                    if (text != null) {
                        // Moves the cursor to the end, because changing the transformation method
                        // can reset the selection.
                        editText.setSelection(text.length)
                    }
                    showPasswordVisible =
                        array.getBoolean(R.styleable.SmartEditBox_show_password_visible, false)
                    // The attribute means "start visible", so it is inverted: false gives
                    // hidePassword(true), which masks the text and shows the closed-eye icon.
                    hidePassword(!showPasswordVisible)
                }
            }

            //当前右侧文本的文字颜色
            if (array.hasValue(R.styleable.SmartEditBox_right_text_color)) {
                txtRight.setTextColor(
                    array.getColor(
                        R.styleable.SmartEditBox_right_text_color,
                        Color.BLACK
                    )
                )
            }

            // 右边按钮文字
            if (array.hasValue(R.styleable.SmartEditBox_right_text)) {
                val text = array.getString(R.styleable.SmartEditBox_right_text)?:""
                // An empty or missing string hides the right text instead of leaving an empty
                // clickable view.
                txtRight.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
                txtRight.text = text
            }
            //当前编辑框最大显示行数
            if (array.hasValue(R.styleable.SmartEditBox_android_maxLines)) {
                editText.maxLines =
                    array.getInt(R.styleable.SmartEditBox_android_maxLines, -1)
            }
            //当前编辑框显示行数
            if (array.hasValue(R.styleable.SmartEditBox_android_lines)) {
                // Stored as well as applied, because afterTextChanged pins the buttons to
                // button_gravity whenever more than two lines are set.
                contentLines = array.getInt(R.styleable.SmartEditBox_android_lines, -1)
                editText.setLines(contentLines)
            }

            //光标样式
            if (array.hasValue(R.styleable.SmartEditBox_cursor_drawable)) {
                cursorDrawable = array.getResourceId(
                    R.styleable.SmartEditBox_cursor_drawable,
                    R.drawable.ic_cursor
                )
            }

            //左边Theme
            if (array.hasValue(R.styleable.SmartEditBox_theme_icon)) {
                // The attribute's resource id is used, with a built-in email icon as the fallback
                // if it cannot be resolved.
                val showIcon = array.getResourceId(
                    R.styleable.SmartEditBox_theme_icon,
                    R.drawable.email
                )
                imgLeft.visibility = View.VISIBLE
                imgLeft.setImageResource(showIcon)
            }
            //右侧按钮对齐方式
            if (array.hasValue(R.styleable.SmartEditBox_button_gravity)) {
                when (array.getInt(R.styleable.SmartEditBox_button_gravity, 0)) {
                    0 -> button_gravity = Gravity.CENTER
                    1 -> button_gravity = Gravity.TOP
                    2 -> button_gravity = Gravity.BOTTOM
                }
            }

            // Releases the TypedArray; every attribute read has to come before this call.
            array.recycle()
        }

        // Applied after the attribute block, so a custom normal background is already in place.
        editRoot.setBackgroundResource(normalEditBackground)

        editText.setHintTextColor(hintColor)
        editText.setTextColor(textColor)
        editText.textSize = textSize

        // Only runs when the cursor attribute was set; otherwise the platform cursor stays.
        if (cursorDrawable != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // API 29 and later have a public setter for the cursor drawable.
                editText.setTextCursorDrawable(cursorDrawable!!)
            } else {
                // Older versions set the private TextView field by reflection; any failure is
                // printed and ignored, and the default cursor stays.
                try {
                    val mCursorDrawableRes: Field =
                        TextView::class.java.getDeclaredField("mCursorDrawableRes")
                    mCursorDrawableRes.setAccessible(true)
                    mCursorDrawableRes.set(editText, cursorDrawable!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        imgVisible.setOnClickListener {
            // Passing the current flag before flipping it makes each click toggle: visible text
            // gets masked with the closed eye, masked text gets revealed with the open eye.
            hidePassword(showPasswordVisible)
            showPasswordVisible = !showPasswordVisible
        }
        imgClear.setOnClickListener { editText.setText("") }
        // Click callbacks are read when the click happens, so one registered after construction
        // still takes effect.
        imgArrowDown.setOnClickListener { onArrowClick?.invoke(it, this) }
        txtRight.setOnClickListener { view -> onRightTextClick?.invoke(view, this) }
        editText.addTextChangedListener(this)
        // This replaces any earlier focus listener on editText, and a later one set on editText
        // would replace this background switching.
        editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // The callback only fires on gaining focus; losing focus just restores the normal
                // background.
                onFocusChangeView?.invoke(editText, this)
                editRoot.setBackgroundResource(focusEditBackground)
            } else {
                editRoot.setBackgroundResource(normalEditBackground)
            }
        }

        // Starts with no suggestions until setAutoCompleteData supplies a list.
        adapter = YREditorAutoCompleteAdapter(context, listOf())
        adapter.setDefaultMode(YREditorAutoCompleteAdapter.MODE_SPLIT or YREditorAutoCompleteAdapter.MODE_STARTSWITH)
        adapter.setSupportPreview(false)
        editText.setAdapter(adapter)
        // Shifts the drop-down 10 dp to the right, converted with the system display metrics
        // rather than this context's.
        editText.setDropDownHorizontalOffset(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f,Resources.getSystem().getDisplayMetrics()).toInt())

    }

    //###########################WindowInsetsControllerCompat扩展#####################################
    private fun View.getWindowInsetsControllerCompat(): WindowInsetsControllerCompat? {
        // Returns null when no insets controller can be found for the view, for example when it is
        // not attached to a window.
        return ViewCompat.getWindowInsetsController(this)
    }

    /**
     * Does nothing and yields null when no controller is available.
     */
    private fun EditText.hideKeyboard() =
        this.getWindowInsetsControllerCompat()?.hide(WindowInsetsCompat.Type.ime())

    /**
     * Shows the keyboard after a delay of 200 ms by default, which gives focus changes time to
     * settle; the result only says whether the post was queued.
     */
    private fun EditText.showKeyboard(delayMillis: Long = 200L): Boolean {
        return this.postDelayed(
            {
                getWindowInsetsControllerCompat()?.show(WindowInsetsCompat.Type.ime())
            },
            delayMillis
        )
    }
    //###########################WindowInsetsControllerCompat扩展#####################################

    //密码显示还是隐藏
    private fun hidePassword(show_password_visible: Boolean) {
        // True masks the text; false uses HideReturnsTransformationMethod, which shows the
        // characters in clear text.
        if (show_password_visible) {
            editText.transformationMethod = PasswordTransformationMethod.getInstance()
        } else {
            editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
        }

        val text = editText.text
        if (text != null) {
            editText.setSelection(text.length)
        }

        if (show_password_visible) {
            imgVisible.setImageResource(iconEyeOffDrawable)
        } else {
            imgVisible.setImageResource(iconEyeOnDrawable)
        }
        // Forces the eye button visible even when the field is empty; onTextChanged hides it again
        // on the next edit.
        imgVisible.visibility = View.VISIBLE
    }

    /**
     * Sets the eye icon and shows the button without changing the text transformation.
     */
    private fun isPassword(show_Password: Boolean) {
        if (show_Password) {
            imgVisible.setImageResource(iconEyeOffDrawable)
        } else {
            imgVisible.setImageResource(iconEyeOnDrawable)
        }
        imgVisible.visibility = View.VISIBLE
    }

    /**
     * Passing null, or no argument, removes the handler.
     */
    fun addOnArrowClick(onArrowClick: ((View, YRAutoCompleteEditBox) -> Unit)? = null) {
        this.onArrowClick = onArrowClick
    }

    fun addOnRightTextClick(onRightTextClick: ((View, YRAutoCompleteEditBox) -> Unit)? = null) {
        this.onRightTextClick = onRightTextClick
    }

    /**
     * Unlike the other setters, this one takes a non-null callback and replaces the previous one.
     */
    fun addOnTextChanged(onTextChanged: (YRAutoCompleteEditBox, String) -> Unit) {
        this.onTextChanged = onTextChanged
    }

    fun addSetOnFocusChangeListener(onFocusChange: ((View, YRAutoCompleteEditBox) -> Unit)? = null) {
        this.onFocusChangeView = onFocusChange
    }

    /**
     * lineCount comes from the current layout, so the button position follows the lines displayed
     * after the edit.
     */
    override fun afterTextChanged(editable: Editable?) {
        val lineCount = editText.lineCount
        Log.i("SmartEdit", "lineCount = $lineCount  contentLines = $contentLines")
        // With a fixed height of three or more lines, the buttons always use the configured
        // gravity, whatever the current text length.
        if (contentLines > 2) {
            showButtonGravity(imgClear, button_gravity)
            showButtonGravity(imgVisible, button_gravity)
            showButtonGravity(imgArrowDown, button_gravity)
            return
        }

        // A single line centers the buttons; wrapping onto a second line moves them to
        // button_gravity.
        if (lineCount > 1) {
            showButtonGravity(imgClear, button_gravity)
            showButtonGravity(imgVisible, button_gravity)
            showButtonGravity(imgArrowDown, button_gravity)
        } else {
            showButtonGravity(imgClear, Gravity.CENTER)
            showButtonGravity(imgVisible, Gravity.CENTER)
            showButtonGravity(imgArrowDown, Gravity.CENTER)
        }
    }

    /**
     * The cast requires each button to sit directly inside a LinearLayout and throws otherwise;
     * reassigning layoutParams triggers a new layout pass.
     */
    private fun showButtonGravity(child: View, button_gravity: Int = Gravity.CENTER) {
        val params = child.layoutParams as LinearLayout.LayoutParams
        params.gravity = button_gravity
        child.layoutParams = params
    }

    /**
     * Runs before the first edit after showError, so typing restores the focused background and
     * clears the error flag.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        if (errorTipsStatus) {
            editRoot.setBackgroundResource(focusEditBackground)
            errorTipsStatus = false
        }
    }

    /**
     * Rebuilds the whole filter array, so an earlier setMaxLength is kept and any other filter set
     * on editText is dropped.
     */
    fun enableSpace(enable: Boolean) {
        spaceEnable = enable
        editText.setFilters(listInputFilters())
    }

    /**
     * Focus is requested first and the keyboard is shown on a delayed post, so it appears after
     * the focus change.
     */
    fun focusShowKeyboard() {
        editText.requestFocus()
        editText.isFocusableInTouchMode = true
        editText.showKeyboard()
    }

    fun getRightText(): String {
        return txtRight.text.toString()
    }

    fun getText(): String {
        return editText.text.toString()
    }

    /**
     * Does nothing unless showError ran since the last reset; otherwise it hides the tips and
     * picks the background by the current focus.
     */
    fun hideError() {
        if (!errorTipsStatus) return
        hideTips()
        if (editText.isFocused) {
            editRoot.setBackgroundResource(focusEditBackground)
        } else {
            editRoot.setBackgroundResource(normalEditBackground)
        }
        errorTipsStatus = false
    }

    fun hideSoftKeyboard() {
        editText.hideKeyboard()
    }

    fun hideTips() {
        txtTips.visibility = View.GONE
    }

    /**
     * A programmatic setText also gets here, so setting text clears the tips as well.
     */
    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        if (charSequence == null) return
        val text = charSequence.toString()
        // The clear button follows the text only while setImgClearVisible has not switched it off.
        if (imgClearVisible) {
            imgClear.visibility = if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
        }
        // Only password fields hide the eye on empty text and show it again once something is
        // typed.
        if (isPasswordType) {
            imgVisible.visibility =
                if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
        }
        // Every edit clears the tips, even though errorTipsStatus stays set until
        // beforeTextChanged or hideError resets it.
        txtTips.visibility = View.GONE
        txtTips.text = ""
        onTextChanged?.invoke(this, text)
    }

    fun setAutoCompleteData(dataList: List<String>) {
        adapter.setData(dataList)
    }

    fun setAutoCompleteListener(callback: ((Map<String, Any?>) -> Unit)?) {
        adapter.setListener(callback)
    }

    fun setHint(hint: String) {
        editText.hint = hint
    }

    fun setImgClearVisible(isVisible: Boolean) {
        // Turning it on shows the button even for empty text until the next edit updates it.
        imgClear.visibility = if (isVisible) View.VISIBLE else View.GONE
        imgClearVisible = isVisible
    }

    /**
     * Replaces any earlier length limit while keeping the space filter if spaces are disabled.
     */
    fun setMaxLength(length: Int) {
        lengthFilter = LengthFilter(length)
        editText.setFilters(listInputFilters())
    }

    fun setRightText(rightText: String) {
        txtRight.text = rightText
        // Empty text hides the view, which is how stopCountDownTimer removes the countdown.
        txtRight.visibility = if (rightText.isNotEmpty()) View.VISIBLE else View.GONE
    }

    fun setRightTextColor(color: Int) {
        txtRight.setTextColor(color)
    }

    fun setText(text: String) {
        editText.setText(text)
    }

    fun setTitle(title: String) {
        txtTitle.text = title
        txtTitle.visibility = View.VISIBLE
    }

    fun setTitle(title: String, isVisible: Boolean) {
        txtTitle.text = title
        txtTitle.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setTitleStatus(isVisible: Boolean) {
        txtTitleStatus.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setTitleStatus(isVisible: Boolean, @DrawableRes statusIcon: Int) {
        setTitleStatus(isVisible)
        // Non-positive ids fall back to the default icon; for example, 0 shows
        // iconTitleStatusDrawable.
        if (statusIcon > 0) {
            txtTitleStatus.setImageResource(statusIcon)
        } else {
            txtTitleStatus.setImageResource(iconTitleStatusDrawable)
        }
    }

    /**
     * Returns this so calls can be chained; the error background stays until the next edit or
     * hideError.
     */
    fun showError(errorTips: String, shake: Boolean = true): YRAutoCompleteEditBox {
        showTips(errorTips)
        if (shake) startShakeAnimation()
        editRoot.setBackgroundResource(errorEditBackground)
        errorTipsStatus = true
        // Hides the title status icon so it does not appear next to an error.
        setTitleStatus(false)
        return this
    }

    fun showTips(tips: String) {
        txtTips.visibility = View.VISIBLE
        txtTips.text = tips
    }

    private var countdownTask: CountDownTask? = null
    /**
     * Any running countdown is cancelled and the first value shown at once; for example,
     * timeLength 60 counts 60000 ms with 1000 ms ticks.
     */
    fun startCountDownTimer(timeLength: Int, formatter: String, ending: String, normalColor: Int, activeColor: Int) {
        stopCountDownTimer()
        setRightText(String.format(formatter, timeLength))
        countdownTask = CountDownTask()
        countdownTask?.startCountdown(timeLength * 1000L, 1000L) {
            // The tick value is handled as milliseconds left: under 1000 shows ending in
            // activeColor, otherwise, for example, 59000 is formatted as 59 in normalColor.
            if (it < 1000L) {
                setRightTextColor(activeColor)
                setRightText(ending)
            } else {
                setRightTextColor(normalColor)
                setRightText(String.format(formatter, it / 1000L))
            }
        }
    }

    fun startShakeAnimation(counts: Int = 4) {
        // Uses this view's current animation when it has one, so counts only matters when a new
        // shake has to be built.
        if (animation == null) {
            animation = shakeAnimation(counts)
        }
        startAnimation(animation)
    }

    fun stopCountDownTimer() {
        // Cancels only the task itself; countdownTask keeps its reference until the next start
        // replaces it.
        countdownTask?.cancelCountdown()
        setRightText("")
    }

    private var onArrowClick: ((View, YRAutoCompleteEditBox) -> Unit)? = null

    private var onRightTextClick: ((View, YRAutoCompleteEditBox) -> Unit)? = null

    private var onTextChanged: ((YRAutoCompleteEditBox, String) -> Unit)? = null

    // 焦点改变
    private var onFocusChangeView: ((View, YRAutoCompleteEditBox) -> Unit)? = null

    /**
     * True for masked and for visible-password types, so both get the eye button.
     */
    private fun isAnyPasswordInputType(inputType: Int): Boolean {
        return isPasswordInputType(inputType) || isVisiblePasswordInputType(inputType)
    }

    private fun isPasswordInputType(inputType: Int): Boolean {
        // Keeping only the class and variation bits drops flags, so, for example, a text password
        // with the no-suggestions flag still equals CLASS_TEXT or VARIATION_PASSWORD.
        val variation = (inputType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION))
        return variation == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD) // 是密码
                || variation == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) // 是网络密码
                || variation == (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD) // 是数字密码
    }

    private fun isVisiblePasswordInputType(inputType: Int): Boolean {
        val valueMask = inputType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION)
        return valueMask == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) // 明文密码
    }

    /**
     * Rejects an insertion only when the whole inserted text is exactly one space; pasted text
     * that contains spaces passes, since null keeps the input as it is.
     */
    private val spaceFilter = InputFilter { source, _, _, _, _, _ ->
        if (TextUtils.equals(source.toString(), " ")) {
            ""
        } else null
    }

    /**
     * The length filter comes first, then the space filter; with neither set, the array is empty
     * and all filters are removed.
     */
    private fun listInputFilters(): Array<InputFilter> {
        val list = ArrayList<InputFilter>()
        lengthFilter?.let { list.add(it) }
        if (!spaceEnable) list.add(spaceFilter)
        return list.toTypedArray()
    }

    private fun shakeAnimation(counts: Int): Animation {
        // Moves the whole box from its own position by up to 10 px along x.
        val translateAnimation: Animation = TranslateAnimation(0f, 10f, 0f, 0f)
        // The cycle interpolator makes the offset swing back and forth counts times within the 500
        // ms duration, ending where it started.
        val cycleInterpolator = CycleInterpolator(counts.toFloat())
        translateAnimation.setInterpolator(cycleInterpolator)
        translateAnimation.setDuration(500)
        return translateAnimation
    }
}
