/*
 * Shows the four control cells under the doorbell's video and turns their taps into presenter
 * calls. The layout is inflated on construction, but the grid gets its adapter and the presenter
 * is created only in initControlBoardPresenter, so cells appear and taps reach the presenter only
 * after that call. Each cell is keyed by its label's string resource id, which onFuncClick matches
 * to pick the presenter method. Detaching the view from its window destroys the presenter.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.ipc.camera.doorbellpanel.presenter.ControlBoardPresenter;
import com.calverex.smart.ipc.camera.doorbellpanel.view.IDoorBellCameraView;
import com.calverex.smart.ipc.camera.ui.R;

/** The doorbell panel's board under the video: talk, snapshot, record, playback (one row of four). */
public class ControlBoardLayout extends FrameLayout {
    /**
     * These label resource ids also serve as function keys. Their order is the order of the cells,
     * and their count sets the number of grid columns.
     */
    private static final int[] FUNCS = {R.string.ipc_panel_button_speak, R.string.ipc_panel_button_screenshot,
            R.string.ipc_panel_button_record, R.string.ipc_bases_playback};

    private ControlBoardPresenter mPresenter;

    public ControlBoardLayout(Context context) {
        this(context, null);
    }

    public ControlBoardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.camera_layout_control_panel_doorbell, this, true);
    }

    public void initControlBoardPresenter(Activity activity, IDoorBellCameraView view, String devId) {
        mPresenter = new ControlBoardPresenter(activity, view, devId);
        RecyclerView list = findViewById(R.id.rv_controller);
        // There are as many columns as cells, so all cells sit in one row: four entries give a
        // grid of four columns and one row.
        list.setLayoutManager(new GridLayoutManager(getContext(), FUNCS.length));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.camera_item_doorbell_control, parent, false);
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                int func = FUNCS[position];
                ((TextView) holder.itemView.findViewById(R.id.tv_control_func)).setText(func);
                // The listener captures the label id rather than the position, so onFuncClick
                // receives the id of the label that was bound.
                holder.itemView.setOnClickListener(v -> onFuncClick(func));
            }

            @Override
            public int getItemCount() {
                return FUNCS.length;
            }
        });
    }

    private void onFuncClick(int func) {
        if (func == R.string.ipc_panel_button_speak) {
            mPresenter.talkClick();
        } else if (func == R.string.ipc_panel_button_screenshot) {
            mPresenter.snapshotClick();
        } else if (func == R.string.ipc_panel_button_record) {
            mPresenter.recordClick();
        } else {
            // Any id other than the first three ends up here, which with this FUNCS means only the
            // playback label.
            mPresenter.playbackClick();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
