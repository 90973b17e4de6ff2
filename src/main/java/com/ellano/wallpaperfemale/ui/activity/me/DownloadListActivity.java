/*
 * Lists the image files found in the download folder in a grid and lets the user select files and
 * delete them from storage. Nothing is paged: initData reads the whole folder into
 * downloadedPaths, which the adapter also shows, and updateEmptyState then picks between the list
 * and a no-data fragment. onRefresh and onLoadMore do nothing. onClick handles select-all and
 * deletes the selected files, dropping each deleted file's path from the list. A HomeRefresh event
 * sets needsRefresh, after which each onResume reads the folder again.
 */
package com.ellano.wallpaperfemale.ui.activity.me;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritedex.base.activity.BaseListActivity;
import com.pritedex.base.util.DensityUtil;
import com.pritedex.base.util.StorageUtil;
import com.ellano.wallpaperfemale.R;
import com.ellano.wallpaperfemale.ui.adapter.DownloadListAdapter;
import com.ellano.wallpaperfemale.ui.fragment.FragmentNoData;
import com.ellano.wallpaperfemale.util.EventBusObject;
import com.ellano.wallpaperfemale.util.SuffixFilenameFilter;
import com.ellano.wallpaperfemale.util.UiHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 下载列表
 */
public class DownloadListActivity extends BaseListActivity {

    @Bind(R.id.layout_down_list)
    View mListLayout;
    @Bind(R.id.ll_edit_delete)
    View mEditLayout;
    @Bind(R.id.dl_no_data_layout)
    View mNoDataLayout;
    @Bind(R.id.sb_delete)
    View mBtnDel;

    @Bind(R.id.cb_select_all)
    View mSelectAll;

    /**
     * Holds full file paths, built as downDir + name. They also serve as selection keys in the
     * adapter.
     */
    private List<String> downloadedPaths = new ArrayList<>();
    private FragmentNoData noDataFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        UiHelper.setStatusBarDarkMode(mActivity);
        initView();
        initTitleBar();
        initData();
    }

    private boolean needsRefresh;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadListChange(EventBusObject.HomeRefresh changed) {
        // Only sets a flag. The folder is read again in onResume.
        needsRefresh = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needsRefresh) {
            // Calls initData, because onRefresh here is empty.
            initData();
        }
    }

    private void initTitleBar() {
        titleBar.setLeftIcon(R.drawable.fanhui);
        titleBar.setTitle("我的下载");
    }

    private void initView() {
        // Pull-to-refresh is off, and the grid gets 4 dp of left padding.
        refreshHelper.setRefreshEnabled(false);
        setEditMode(false);
        refreshHelper.getRecyclerView().setPadding(DensityUtil.dp2px(mActivity, 4.0F), 0, 0, 0);
    }


    @Override
    public int getStartPage() {
        return 1;
    }

    @Override
    public int getSpanCount() {
        return 3;
    }

    private DownloadListAdapter adapter;

    @Override
    public RecyclerView.Adapter getAdapter() {
        // The adapter shares the downloadedPaths list. initData and delete change that list in
        // place, and updateEmptyState then redraws the screen.
        adapter = new DownloadListAdapter(mActivity, downloadedPaths);
        adapter.setSelectionListener(new DownloadListAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged() {
                List<String> selectedIds = adapter.getSelectedUrls();
                // Here the selection keys are file paths. Select-all is marked when their count
                // equals the content count, and delete is enabled by one or more.
                boolean selectAll = selectedIds.size() == adapter.getContentCount();
                mSelectAll.setSelected(selectAll);
                mBtnDel.setEnabled(selectedIds.size() > 0);
            }
        });
        return adapter;
    }

    @Override
    public void initData() {
        // Paths are built by plain concatenation, so the folder string must end with a separator.
        // For example, "/x/dl/" + "a.jpg" gives "/x/dl/a.jpg".
        String downDir = StorageUtil.getInstance().getDownloadDir(mActivity);
        File file = new File(downDir);
        // The list is cleared before the folder check, so a missing folder leaves it empty.
        downloadedPaths.clear();
        if (file.exists() && file.isDirectory()) {
            // Names are passed through a SuffixFilenameFilter given six image extensions, in lower
            // and upper case.
            String[] names = file.list(new SuffixFilenameFilter(
                    ".png",
                    ".jpg",
                    ".jpeg",
                    ".PNG",
                    ".JPG",
                    ".JPEG"
            ));
            // File.list returns null on an I/O error, which is treated like an empty folder.
            if (names != null && names.length > 0) {
                for (String name : names) {
                    // Any name containing "user", such as "my_user1.jpg", is left out of the list.
                    if (name.contains("user")) {
                        continue;
                    }
                    downloadedPaths.add(downDir + name);
                }
            }
        }
        // The whole folder is read at once, so isEnd marks that there is no next page.
        isEnd = true;
        updateEmptyState();
    }

    private void updateEmptyState() {
        if (downloadedPaths.size() == 0) {
            mNoDataLayout.setVisibility(View.VISIBLE);
            mListLayout.setVisibility(View.GONE);

            mEditLayout.setVisibility(View.GONE);
            titleBar.setRightText(null);

            if (noDataFragment == null) {
                noDataFragment = new FragmentNoData();
                // Type 2 here, where the collect screen uses type 1.
                noDataFragment.setType(2);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.dl_no_data_layout, noDataFragment);
                transaction.commit();
            }
        } else {
            mNoDataLayout.setVisibility(View.GONE);
            mListLayout.setVisibility(View.VISIBLE);
            mEditLayout.setVisibility(adapter.isSelectionMode() ? View.VISIBLE : View.GONE);
            boolean isEditMode = adapter.isSelectionMode();
            titleBar.setRightText(isEditMode ? "取消" : "编辑");
            titleBar.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean nextEditMode = !adapter.isSelectionMode();
                    titleBar.setRightText(nextEditMode ? "取消" : "编辑");
                    setEditMode(nextEditMode);
                }
            });

            // These loading calls run only when the list is not empty.
            onLoadEnd(0);
            refreshHelper.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_down;
    }

    private void setEditMode(boolean editMode) {
        // Sets the adapter mode and the edit bar together. The caller updates the title text.
        adapter.setSelectionMode(editMode);
        mEditLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.cb_select_all, R.id.sb_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb_select_all:
                boolean selected = !mSelectAll.isSelected();
                mSelectAll.setSelected(selected);
                adapter.selectAll(selected);
                mBtnDel.setEnabled(adapter.getSelectedUrls().size() > 0);
                break;
            case R.id.sb_delete:
                // Deletion runs synchronously between showLoading and dismissLoading.
                UiHelper.showLoading(mActivity);
                boolean hasDeleteError = false;
                List<String> selectedUrls = adapter.getSelectedUrls();
                // A file that fails to delete sets the error flag and keeps its path. A deleted
                // file removes every equal path from downloadedPaths.
                for (String url : selectedUrls) {
                    File toDelete = new File(url);
                    if (!toDelete.delete()) {
                        hasDeleteError = true;
                        continue;
                    }
                    Iterator<String> iterator = downloadedPaths.iterator();
                    while (iterator.hasNext()) {
                        String current = iterator.next();
                        if (current.equals(url)) {
                            iterator.remove();
                        }
                    }
                }
                // With any failure, selection mode stays on so the user can retry. For example, if
                // 1 of 3 deletes fails, 2 paths are removed, a partial-failure toast is shown, and
                // editing continues.
                if (hasDeleteError) {
                    DensityUtil.showToast(mActivity, "部分删除失败，请重试");
                    adapter.setSelectionMode(true);
                } else {
                    DensityUtil.showToast(mActivity, "删除成功");
                    adapter.setSelectionMode(false);
                }
                UiHelper.dismissLoading(mActivity);
                // Re-checks the empty state and the edit bar after the removals.
                updateEmptyState();
                break;
        }
    }
}
