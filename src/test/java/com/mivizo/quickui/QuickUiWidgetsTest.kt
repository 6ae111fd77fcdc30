/*
 * Robolectric tests of the UI kit on a plain Application rather than YRApplication, so no program
 * start is involved. Most tests build HostActivity through host(), show one widget on it, then
 * click its views by resource id. They check the callbacks, texts and whether the widget is still
 * showing. The class sets no LooperMode. Tests whose widgets post work, such as fragment dialogs,
 * filters and RecyclerView layout, idle the main looper themselves before asserting.
 */
package com.mivizo.quickui

import android.app.AlertDialog
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.RuntimeEnvironment
import com.mivizo.quickui.databinding.LayoutEditBoxBinding
import com.mivizo.quickui.editbox.SmartEditBox
import com.mivizo.quickui.superdialog.LoadingDialog
import com.mivizo.quickui.superdialog.SmartDialog
import com.mivizo.quickui.utils.DialogNewStyleUtil
import com.mivizo.quickui.utils.DialogUtils
import com.mivizo.yruibusiness.base.BaseComponentActivity
import com.mivizo.yruibusiness.ui.toolbar.findToolbarView
import com.mivizo.yruibusiness.ui.toolbar.setToolbar
import com.mivizo.yruibusiness.ui.toolbar.updateToolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import android.database.DataSetObserver
import android.graphics.drawable.GradientDrawable
import android.widget.Filterable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mivizo.quickui.flexbox.adapter.FlexboxAdapter
import com.mivizo.quickui.flexbox.bean.FlexboxBean

/** The UI kit's dialogs, edit box, loading dialog and title bar, shown on a screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class QuickUiWidgetsTest {

    /**
     * An empty AppCompatActivity that only hosts the widgets under test.
     */
    class HostActivity : AppCompatActivity()

    /** A screen on the kit's base class, with the edit box layout as its binding. */
    class EditScreen : BaseComponentActivity<LayoutEditBoxBinding>()

    /**
     * The theme is set before setup() runs onCreate, because AppCompat views need an AppCompat
     * theme when they are inflated.
     */
    private fun host(): AppCompatActivity = Robolectric.buildActivity(HostActivity::class.java).also {
        it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
    }.setup().get()

    @Test
    fun newStyleConfirmAlertCallsTheRightButton() {
        val activity = host()
        var clicked = ""
        // Cancel is the left button and OK the right one; the listener records which side was
        // clicked.
        val dialog = DialogNewStyleUtil.showConfirmWithSubMsgDialog(activity, "Delete", "Remove the camera?",
            android.R.string.cancel, android.R.string.ok, object : DialogNewStyleUtil.OnClickConfirmButtonListener {
                override fun onClickLeft() { clicked = "left" }
                override fun onClickRight() { clicked = "right" }
            })
        assertTrue(dialog.isShowing)
        assertEquals("Remove the camera?", dialog.findViewById<TextView>(R.id.tvMessage)!!.text.toString())
        // btnOk is the right button, so onClickRight runs.
        dialog.findViewById<Button>(R.id.btnOk)!!.performClick()
        assertEquals("right", clicked)
        // The click also dismisses the dialog.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun iosStyleSmartDialogShowsItsTextAndRunsThePositiveAction() {
        val activity = host()
        var positive = false
        // SmartDialog is a fragment shown through the activity's fragment manager, hence
        // requireView and isAdded below.
        val dialog = SmartDialog.build(activity.supportFragmentManager, activity)
            .setContentText("Firmware 2.1 is ready")
            .setPositiveTextName_2("Update")
            .setOnPositive { positive = true; it.dismiss() }
        dialog.show()
        // Idling runs the fragment transaction, so the view exists before it is queried.
        shadowOf(Looper.getMainLooper()).idle()
        val root = dialog.requireView()
        assertEquals("Firmware 2.1 is ready", root.findViewById<TextView>(R.id.txt_content)!!.text.toString())
        assertEquals("Update", root.findViewById<TextView>(R.id.txt_positive)!!.text.toString())
        root.findViewById<android.view.View>(R.id.ll_positive)!!.performClick()
        // The positive action dismisses the dialog, and idling commits that removal, so isAdded
        // becomes false.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(positive)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun loadingDialogShowsTheKitsAnimationImage() {
        val activity = host()
        // The non-null assertion expects a dialog whenever an activity is given.
        val dialog = DialogUtils.showLoadingDialog(activity)!!
        assertTrue(dialog is LoadingDialog)
        assertTrue(dialog.isShowing)
        assertNotNull(dialog.findViewById<ImageView>(R.id.ivLoading)!!.drawable)
        dialog.dismiss()
    }

    @Test
    fun editBoxShowsErrorsAndReportsChanges() {
        // Built on the application context, with no activity or window, which shows text, listener
        // and error state work without being shown.
        val box = SmartEditBox(RuntimeEnvironment.getApplication())
        val seen = mutableListOf<String>()
        box.title = "Password"
        box.addOnTextChanged { _, text -> seen += text }
        box.text = "secret1"
        // Setting the text once reports exactly one change, with the new text.
        assertEquals(listOf("secret1"), seen)
        assertEquals("secret1", box.text)
        box.showError("Too short")
        assertTrue(box.isErrorShown)
        assertEquals("Too short", box.errorText)
        // hideError clears the state set by showError.
        box.hideError()
        assertFalse(box.isErrorShown)
    }

    @Test
    fun baseScreenShowsLoadingAndItsTitleBar() {
        // The same theme step as host(), for the kit's base screen.
        val screen = Robolectric.buildActivity(EditScreen::class.java).also {
            it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        }.setup().get()
        // The base class inflates the LayoutEditBoxBinding itself during setup.
        assertNotNull(screen.binding.editText)

        screen.showLoading()
        // getLatestDialog returns the most recently shown dialog, here the one from showLoading.
        assertTrue(ShadowDialog.getLatestDialog() is LoadingDialog)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        screen.hideLoading()
        // hideLoading dismisses that same dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        var backs = 0
        // The left icon with resource 0 still gets the click action that counts backs.
        screen.setToolbar { title = "Devices"; leftIcon(0) { backs++ } }
        // updateToolbar changes the title and leaves the left button's action in place.
        screen.updateToolbar { setTitle("Cameras") }
        val bar = screen.findToolbarView()!!
        assertEquals("Cameras", bar.titleView.text.toString())
        bar.leftButton.performClick()
        assertEquals(1, backs)
        // The screen's content still has a parent after the title bar was added.
        assertTrue(screen.binding.root.parent != null)
    }

    @Test
    fun labelRowShowsItsConfigureAndReportsTheSwitch() {
        val activity = host()
        // An empty attribute set, so the row starts from its defaults.
        val row = com.mivizo.quickui.label.LabelTextSwitchBtnView(activity, Robolectric.buildAttributeSet().build())
        val changes = mutableListOf<Boolean>()
        row.mListener = { changes += it }
        row.configure { text = "Night mode"; switchOn = true }
        val binding = row.getBinding()!!
        assertEquals("Night mode", binding.tvLabelTextTitle.text.toString())
        assertTrue(binding.sbLabelText.isChecked)
        // configure sets the switch without reporting it to mListener.
        assertEquals(emptyList<Boolean>(), changes)
        binding.sbLabelText.isChecked = false
        // Changing the switch itself reports the new state once.
        assertEquals(listOf(false), changes)
    }

    @Test
    fun labelRowKeepsTheSwitchTheUserSetWhenItsTitleChanges() {
        val row = com.mivizo.quickui.label.LabelTextSwitchBtnView(host(), Robolectric.buildAttributeSet().build())
        // configure with only text leaves the switch as the user left it, as checked below.
        row.configure { switchOn = true }
        row.getBinding()!!.sbLabelText.isChecked = false
        row.configure { text = "Night mode" }
        assertFalse(row.getBinding()!!.sbLabelText.isChecked)
    }

    @Test
    fun autoCompleteEditBoxReadsItsAttributesReportsChangesAndShowsErrors() {
        val activity = host()
        // The hint attribute id is read from the SmartEditBox styleable array at its index, so the
        // attribute set can carry it.
        val hintAttr = R.styleable.SmartEditBox[R.styleable.SmartEditBox_hint]
        val attrs = Robolectric.buildAttributeSet().addAttribute(hintAttr, "Email").build()
        val box = com.mivizo.quickui.editbox.YRAutoCompleteEditBox(activity, attrs)
        // The hint given to the box is applied to its inner editText.
        assertEquals("Email", box.editText.hint.toString())
        val seen = mutableListOf<String>()
        box.addOnTextChanged { _, text -> seen += text }
        box.setTitle("Account")
        box.setText("me@example.com")
        assertEquals("me@example.com", box.getText())
        // Only the last reported text is checked, whatever setTitle may report.
        assertEquals("me@example.com", seen.last())
        // No assertions follow: these calls only have to run without throwing.
        box.showError("Unknown account", false)
        box.hideError()
    }

    @Test
    fun autoCompleteMatchesUpdateTheListInsteadOfInvalidatingIt() {
        val box = com.mivizo.quickui.editbox.YRAutoCompleteEditBox(host())
        box.setAutoCompleteData(listOf("alice@example.com", "bob@example.com"))
        val adapter = box.editText.adapter
        val seen = mutableListOf<String>()
        adapter.registerDataSetObserver(object : DataSetObserver() {
            override fun onChanged() { seen += "changed" }
            override fun onInvalidated() { seen += "invalidated" }
        })
        var done = false
        (adapter as Filterable).filter.filter("al") { done = true }
        // Waits up to 200 × 10 ms, idling the main looper each time, until the filter's callback
        // sets done.
        repeat(200) { if (!done) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
        // Exactly one onChanged and no onInvalidated for a filter with a match.
        assertEquals(listOf("changed"), seen)
        assertEquals("alice@example.com", adapter.getItem(0))
    }

    @Test
    fun flexboxTagsKeepTheirOwnColours() {
        val activity = host()
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = FlexboxAdapter(activity).apply {
            // Both tags are given the same colour; the second one is deselected.
            setData(listOf(FlexboxBean("Person", android.R.color.holo_blue_dark, 0), FlexboxBean("Pet", android.R.color.holo_blue_dark, 0).apply { isSelect = false }))
        }
        activity.setContentView(list)
        shadowOf(Looper.getMainLooper()).idle()
        // Reads the fill colour of each item's GradientDrawable background.
        val colour = { i: Int -> (list.getChildAt(i).background as GradientDrawable).color!!.defaultColor }
        assertEquals(activity.getColor(android.R.color.holo_blue_dark), colour(0))
        // The deselected tag shows gray_81817F instead of its own colour.
        assertEquals(activity.getColor(R.color.gray_81817F), colour(1))
    }
}
