/*
 * Puts the views inflated from layout_edit_box behind one box: the constructor makes the binding
 * and attaches it to this layout, and every method reads or writes its views. One text watcher
 * shows the clear button only while clearing is allowed and the text is not empty, and passes each
 * new text to the single change listener. The error line and the edit area's selected state change
 * together, set by showError and reset by hideError.
 */
package com.mivizo.quickui.editbox;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;

import com.mivizo.quickui.databinding.LayoutEditBoxBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The UI kit's edit box: a title over an edit text with a clear button, and an error line under it
 * (layout_edit_box). Its Java accessors give Kotlin callers both forms, setTitle(..) and title = ...
 */
public class SmartEditBox extends LinearLayout {

    private final LayoutEditBoxBinding binding;
    /**
     * Holds one listener: addOnTextChanged replaces any listener set before.
     */
    private Function2<? super SmartEditBox, ? super String, Unit> onTextChanged;
    private boolean imgClearVisible = true;
    private String title = "";

    public SmartEditBox(Context context) {
        this(context, null);
    }

    public SmartEditBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        binding = LayoutEditBoxBinding.inflate(LayoutInflater.from(context), this, true);
        binding.txtTips.setVisibility(GONE);
        // Clearing goes through setText, so the watcher below hides the button and the change
        // listener hears an empty text.
        binding.imgClear.setOnClickListener(v -> setText(""));
        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs for typed text and for setText alike, so the listener is also told of
                // changes made from code.
                String text = s == null ? "" : s.toString();
                binding.imgClear.setVisibility(imgClearVisible && !text.isEmpty() ? VISIBLE : GONE);
                if (onTextChanged != null) {
                    onTextChanged.invoke(SmartEditBox.this, text);
                }
            }
        });
    }

    public AppCompatEditText getEditText() {
        return binding.editText;
    }

    public String getText() {
        Editable text = binding.editText.getText();
        // An edit text with no content gives an empty string, never null.
        return text == null ? "" : text.toString();
    }

    public void setText(String text) {
        binding.editText.setText(text == null ? "" : text);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        // Null is stored as an empty string, and an empty title hides the title view.
        this.title = title == null ? "" : title;
        binding.txtTitle.setText(this.title);
        binding.txtTitle.setVisibility(this.title.isEmpty() ? GONE : VISIBLE);
    }

    public void setHint(String hint) {
        binding.editText.setHint(hint);
    }

    public boolean isImgClearVisible() {
        return imgClearVisible;
    }

    public void setImgClearVisible(boolean visible) {
        imgClearVisible = visible;
        // The watcher reads the flag on later changes, and this line applies it to the current
        // text at once.
        binding.imgClear.setVisibility(visible && !getText().isEmpty() ? VISIBLE : GONE);
    }

    /** Calls [listener] with this box and its text after each change. */
    public void addOnTextChanged(Function2<? super SmartEditBox, ? super String, Unit> listener) {
        onTextChanged = listener;
    }

    public SmartEditBox showError(String errorTips) {
        return showError(errorTips, true);
    }

    public SmartEditBox showError(String errorTips, boolean shake) {
        binding.txtTips.setText(errorTips);
        binding.txtTips.setVisibility(VISIBLE);
        binding.editRoot.setSelected(true);
        return this;
    }

    public void hideError() {
        binding.txtTips.setText("");
        binding.txtTips.setVisibility(GONE);
        binding.editRoot.setSelected(false);
    }

    public boolean isErrorShown() {
        // Goes by the error line's visibility, so it follows the last showError or hideError call.
        return binding.txtTips.getVisibility() == VISIBLE;
    }

    public String getErrorText() {
        return binding.txtTips.getText().toString();
    }

    public View getTitleView() {
        return binding.txtTitle;
    }

    /** Shows the drop-down arrow; a tap on it calls [listener] with the arrow and this box. */
    public void addOnArrowClick(Function2<? super View, ? super SmartEditBox, Unit> listener) {
        // A null listener hides the arrow and removes its click handling.
        binding.imgArrowDown.setVisibility(listener == null ? GONE : VISIBLE);
        binding.imgArrowDown.setOnClickListener(listener == null ? null : v -> listener.invoke(v, this));
    }
}
