/*
 * Shows the records passed in "DATA", three to a row; the select button toggles a mode in which
 * the adapter marks items and the delete button appears. Deleting removes the marked records from
 * RecordRepository and from the list, leaves select mode and broadcasts the data-update action.
 * This screen listens for that action too and answers it by reloading every record from the
 * repository.
 */
package com.obvazo.cdm.ahjvo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.longscreen.base.BaseActivity;
import com.obvazo.cdm.ahjvo.adapter.PictureListAdapter;
import com.obvazo.cdm.ahjvo.bean.PhotoRealmBean;
import com.obvazo.cdm.ahjvo.util.RecordRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved pictures of "DATA" in a grid, with a select mode that deletes the marked ones.
 */
public class PictureListActivity extends BaseActivity {
    @BindView(R.id.rv_picture_list)
    RecyclerView rv_picture_list;
    @BindView(R.id.tv_list_select)
    TextView tv_list_select;
    @BindView(R.id.tv_list_delete)
    TextView tv_list_delete;
    private List<PhotoRealmBean> data;
    private PictureListAdapter adapter;
    private boolean selectMode;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_picture_list;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        // Same JSON format that PictureLookActivity reads.
        data = PictureLookActivity.readData(getIntent());
        adapter = new PictureListAdapter(data);
        rv_picture_list.setLayoutManager(new GridLayoutManager(this, 3));
        rv_picture_list.setAdapter(adapter);
        registerReceiver(new String[]{"master_long_screenshots_data_update"});
        setOnClickListeners(new int[]{R.id.iv_list_back, R.id.tv_list_select, R.id.tv_list_delete}, v -> {
            int id = v.getId();
            if (id == R.id.iv_list_back) {
                finish();
            } else if (id == R.id.tv_list_select) {
                setSelectMode(!selectMode);
            } else if (!isRapidClick()) {
                deleteMarked();
            }
        });
    }

    private void setSelectMode(boolean on) {
        selectMode = on;
        // Select mode swaps the button text to cancel and shows delete; leaving it hides delete
        // again.
        tv_list_select.setText(on ? R.string.picture_cancel : R.string.picture_select);
        tv_list_delete.setVisibility(on ? View.VISIBLE : View.GONE);
        adapter.setSelectMode(on);
    }

    private void deleteMarked() {
        List<PhotoRealmBean> marked = adapter.getMarked();
        // With nothing marked, only a toast shows and nothing is deleted.
        if (marked.isEmpty()) {
            Toast.makeText(this, R.string.toast_picture_none_selected, Toast.LENGTH_SHORT).show();
            return;
        }
        List<String> ids = new ArrayList<>();
        for (PhotoRealmBean bean : marked) {
            ids.add(bean.getId());
        }
        RecordRepository.getInstance().deleteByIds(ids);
        // removeAll matches the marked beans by equals.
        data.removeAll(marked);
        setSelectMode(false);
        // This screen receives the broadcast too, so it reloads shortly afterwards.
        sendBroadcast(new Intent("master_long_screenshots_data_update"));
    }

    /** Another screen changed the records: reload them. */
    @Override
    protected void onReceiveAction(Context context, Intent intent) {
        // The reload holds every record that queryAll returns, whatever subset "DATA" first held.
        data = new ArrayList<>(RecordRepository.getInstance().queryAll());
        adapter.setItems(data);
    }
}
