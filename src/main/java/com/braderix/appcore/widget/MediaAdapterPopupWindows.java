/*
 * A bottom popup that lists media types in a horizontal RecyclerView and reports the chosen one to
 * an OnClickMediaListener. The constructor stores the context, data and listener, then calls
 * initViews. initViews inflates pop_new_media, wires the adapter and the cancel button, and
 * configures the window. A selection, the cancel button or a touch released above the button
 * container each dismiss the popup, but only a selection reaches the listener.
 */
package com.braderix.appcore.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braderix.appcore.R;
import com.braderix.appcore.widget.adapter.MediaAdapter;
import com.braderix.appcore.widget.bean.MediaTypeBean;

import java.util.List;

public class MediaAdapterPopupWindows extends PopupWindow {

    public Context context;
    /**
     * Raw list passed to MediaAdapter.setData after the adapter is attached to the RecyclerView.
     */
    public List data;
    public View contentView;
    public OnClickMediaListener listener;

    public MediaAdapterPopupWindows(Activity context, List data, OnClickMediaListener listener) {
        super(context);
        this.context = context;
        this.data = data;
        this.listener = listener;
        // Must run after the fields are set, because initViews hands data to the adapter and the
        // selection callback reads listener.
        initViews();
    }

    public final void initViews() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_new_media, null);

        RecyclerView rvMedia = contentView.findViewById(R.id.rvMedia);
        Button btnCancel = contentView.findViewById(R.id.btnCancel);

        MediaAdapter adapter = new MediaAdapter(context);
        adapter.setListener(new MediaAdapter.MediaListener() {
            @Override
            public void onMediaSelected(MediaTypeBean mediaType) {
                // A null listener is allowed; the popup still closes.
                if (listener != null) {
                    listener.onMediaSelected(mediaType);
                }
                dismiss();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvMedia.setLayoutManager(layoutManager);
        rvMedia.setAdapter(adapter);
        adapter.setData(data);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        this.setContentView(contentView);
        this.setAnimationStyle(R.style.from_bottom_anim);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes input focus while shown.
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0xcc010c11));
        contentView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Dismiss when the touch is released above the button container
                int height = getPopupView(MediaAdapterPopupWindows.this).findViewById(R.id.containerBtn).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true claims each gesture this listener receives, so the ACTION_UP of
                // the same gesture reaches it too.
                return true;
            }
        });
    }

    public static OnClickMediaListener getListener(MediaAdapterPopupWindows windows) {
        return windows.listener;
    }

    /**
     * The touch listener above reaches contentView through this accessor.
     */
    public static View getPopupView(MediaAdapterPopupWindows windows) {
        return windows.contentView;
    }

    public interface OnClickMediaListener {
        void onMediaSelected(MediaTypeBean mediaType);
    }
}
