/*
 * Provides a zero-size, non-drawing placeholder view that later swaps a delegate view into its own
 * slot in the parent, much like ViewStub. The stub starts GONE. setDelegateView stores a weak
 * reference to the delegate and sets the stub VISIBLE, and the overridden setVisibility then
 * triggers inflate. inflate puts the delegate at the stub's index, with the stub's layout params,
 * and removes the stub. After that, setVisibility forwards to the delegate instead of the stub.
 */
package com.calverex.smart.uibizcomponents.external

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.annotation.RequiresApi
import com.calverex.smart.api.logger.LogUtil
import java.lang.ref.WeakReference

/**
 * 类似ViewStub的占位View：inflate时用已设置的代理View（component的容器，见{@link ComponentBaseRoot}）替换自身在父布局中的位置。
 */
open class ComponentStub @RequiresApi(21) @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Notified after a successful inflate, with the stub and the view that replaced it.
     */
    private var mInflateListener: OnInflateListener? = null

    /**
     * Non-null once inflate has run, which switches setVisibility to forwarding mode.
     */
    private var mInflatedViewRef: WeakReference<View>? = null

    /**
     * A weak reference, so the stub does not keep the delegate alive; if the delegate is collected
     * before inflate, inflate throws.
     */
    private var mDelegateViewRef: WeakReference<View>? = null

    init {
        init(context, attrs, defStyleAttr, defStyleRes)
    }

    /**
     * Defers the swap until the caller runs it. The runnable reads the stub's parent at run time,
     * so the stub must still sit in a ViewGroup then. It neither records the inflated view nor
     * notifies the listener.
     */
    inner class ViewReplaceRunnable(
        private val view: View
    ) : Runnable {

        override fun run() {
            val viewParent = parent as ViewGroup
            this@ComponentStub.replaceSelfWithView(
                view, viewParent
            )
        }
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes : Int) {
        val typedArray =
            context.obtainStyledAttributes(
                attrs,
                R.styleable.ComponentStub,
                defStyleAttr,
                defStyleRes
            )
        // cmp_stub_id is preferred, then the ComponentStub_id attribute, and -1 when neither is
        // present.
        var id = typedArray.getResourceId(R.styleable.ComponentStub_cmp_stub_id, -1)
        if (id == -1) {
            id = typedArray.getResourceId(R.styleable.ComponentStub_id, -1)
            LogUtil.i(ComponentStub::class.java.simpleName, "get ComponentStub_id: $id as id.")
        }
        // Only a stub without an id adopts the attribute id. If the stub was already given an id,
        // it keeps that id and only logs its name.
        if (getId() == -1) {
            setId(id)
            LogUtil.i(ComponentStub::class.java.simpleName, "view id: $id")
        } else {
            try {
                LogUtil.i(ComponentStub::class.java.simpleName, "id: ${resources.getResourceName(getId())}")
            } catch (e: Exception) {
                LogUtil.e(ComponentStub::class.java.simpleName, e.message)
            }
        }
        typedArray.recycle()
        // GONE falls outside the inflate branch of setVisibility, so construction never triggers a
        // swap.
        visibility = GONE
        setWillNotDraw(true)
    }

    /**
     * The parent argument is not used. The delegate is returned with its id overwritten to
     * R.id.delegate_cmp_id, so the stub's own id does not carry over.
     */
    private fun inflateViewNoAdd(parent: ViewGroup): View {

        val inflatedId: View? = mDelegateViewRef?.get()

        return if (inflatedId != null) {
            inflatedId.id = R.id.delegate_cmp_id
            inflatedId
        } else {
            throw IllegalStateException("inflateViewNoAdd called on un-referenced delegateView")
        }
    }

    /**
     * The index is read before removal so the delegate takes exactly the stub's slot. If the stub
     * has no layout params, addView falls back to the parent's defaults.
     */
    private fun replaceSelfWithView(view: View, parent: ViewGroup) {
        val index: Int = parent.indexOfChild(this)
        parent.removeViewInLayout(this)
        val layoutParams = layoutParams
        if (layoutParams != null) {
            parent.addView(view, index, layoutParams)
        } else {
            parent.addView(view, index)
        }
    }

    /**
     * Requires both a ViewGroup parent and a live delegate; otherwise it throws before touching
     * the hierarchy.
     */
    fun inflate(): View {
        val viewParent: ViewParent? = parent
        if (viewParent == null || viewParent !is ViewGroup) {
            throw IllegalStateException("ViewStub must have a non-null ViewGroup viewParent")
        } else {
            // Reached when setDelegateView was never called or the delegate has been
            // garbage-collected.
            if (mDelegateViewRef?.get() == null) {
                throw IllegalArgumentException("ViewStub must have a valid layoutResource")
            } else {
                val viewGroup = viewParent
                val view = inflateViewNoAdd(viewGroup)
                replaceSelfWithView(view, viewGroup)
                mInflatedViewRef = WeakReference(view)
                if (mInflateListener != null) {
                    mInflateListener!!.onInflate(this, view)
                }
                return view
            }
        }
    }

    /**
     * Always reports 0x0, so the placeholder takes no space even while VISIBLE.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(0, 0)
    }

    override fun dispatchDraw(canvas: Canvas) {}

    /**
     * The stub must already have a ViewGroup parent, because setting VISIBLE here runs inflate
     * immediately and otherwise throws IllegalStateException.
     */
    fun setDelegateView(delegateView: View) {
        mDelegateViewRef = WeakReference(delegateView)
        visibility = VISIBLE
    }

    fun setOnInflateListener(inflateListener: OnInflateListener?) {
        mInflateListener = inflateListener
    }

    /**
     * Before inflation, VISIBLE or INVISIBLE sets the stub and then inflates. For example, a GONE
     * stub receiving VISIBLE is replaced, and later calls such as GONE are applied to the
     * delegate; those calls throw if the delegate has since been collected.
     */
    override fun setVisibility(visibility: Int) {
        if (mInflatedViewRef != null) {
            val view = mInflatedViewRef!!.get()
            if (view != null) {
                view.visibility = visibility
            } else {
                throw IllegalStateException("setVisibility called on un-referenced view")
            }
        } else {
            super.setVisibility(visibility)
            if (visibility == VISIBLE || visibility == INVISIBLE) {
                inflate()
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun draw(canvas: Canvas) {}

    /**
     * Resolves the delegate and sets its id now, but the caller must run the returned runnable to
     * do the swap. GONE returns null, and the stub's own visibility is left unchanged.
     */
    fun setVisibilityAsync(visibility: Int): Runnable? {
        var runnable: Runnable? = null
        if (visibility == VISIBLE || visibility == INVISIBLE) {
            runnable =
                ViewReplaceRunnable(
                    inflateViewNoAdd(parent as ViewGroup)
                )
        }

        return runnable
    }

    interface OnInflateListener {
        fun onInflate(stub: ComponentStub?, inflated: View?)
    }

}
