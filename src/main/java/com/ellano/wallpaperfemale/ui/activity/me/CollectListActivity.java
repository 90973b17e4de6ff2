package com.ellano.wallpaperfemale.ui.activity.me;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritedex.base.activity.BaseListActivity;
import com.pritedex.base.callback.RequestCallback;
import com.pritedex.base.util.DensityUtil;
import com.ellano.wallpaperfemale.R;
import com.ellano.wallpaperfemale.http.WallpaperApiClient;
import com.ellano.wallpaperfemale.bean.BaseData;
import com.ellano.wallpaperfemale.bean.CollectPicListData;
import com.ellano.wallpaperfemale.ui.adapter.CollectListAdapter;
import com.ellano.wallpaperfemale.ui.fragment.FragmentNoData;
import com.ellano.wallpaperfemale.util.EventBusObject;
import com.ellano.wallpaperfemale.util.UiHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收藏列表
 */
public class CollectListActivity extends BaseListActivity {


    /**
     * These fields are filled by the generated view binder. They must be bound before initView
     * runs, because setEditMode reads mEditLayout.
     */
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
     * This list is handed to the adapter in getAdapter. LoadCallback clears it or appends to it,
     * and a successful delete removes entries from it.
     */
    private List<CollectPicListData.InfoBean> items = new ArrayList<>();
    /**
     * Created at most once, the first time the list is seen empty, so repeated empty states never
     * add a second fragment.
     */
    private FragmentNoData noDataFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes first, because initView and initData both reach the bound views.
        ButterKnife.bind(this);
        UiHelper.setStatusBarDarkMode(mActivity);
        initView();
        initTitleBar();
        // Sends the first request, using mode 0.
        initData();
    }

    private void initTitleBar() {
        titleBar.setLeftIcon(R.drawable.fanhui);
        titleBar.setTitle("我的收藏");
    }

    @Override
    public int getStartPage() {
        // Matches the page = 1 reset done in initData and onRefresh.
        return 1;
    }

    @Override
    public int getSpanCount() {
        return 3;
    }

    private CollectListAdapter adapter;

    @Override
    public RecyclerView.Adapter getAdapter() {
        // Kept in a field because setEditMode, updateEmptyState and onClick all use this same
        // adapter.
        adapter = new CollectListAdapter(this, items);
        adapter.setSelectionListener(new CollectListAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged() {
                List<String> selectedIds = adapter.getSelectedIds();
                // Select-all is marked only when every content item is selected. For example, 5 of
                // 5 marks it and 4 of 5 clears it. With no content and nothing selected, 0 == 0
                // still marks it. Delete is enabled by one or more selections.
                boolean selectAll = selectedIds.size() == adapter.getContentCount();
                mSelectAll.setSelected(selectAll);
                mBtnDel.setEnabled(selectedIds.size() > 0);
            }
        });
        return adapter;
    }

    @Override
    public void initData() {
        page = 1;
        // Mode 0 does not call onLoadStart. On failure it shows the empty view only if items is
        // still empty.
        WallpaperApiClient.getInstance().getMyCollects(mActivity, true, UiHelper.getUserId(mActivity),
                page, pageSize, new LoadCallback(0));
    }

    private void updateEmptyState() {
        // When the list is empty, the list and the edit bar are hidden and the title bar's right
        // text is cleared, so no edit toggle is offered.
        if (items.size() == 0) {
            mNoDataLayout.setVisibility(View.VISIBLE);
            mListLayout.setVisibility(View.GONE);

            mEditLayout.setVisibility(View.GONE);
            titleBar.setRightText(null);

            if (noDataFragment == null) {
                noDataFragment = new FragmentNoData();
                noDataFragment.setType(1);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.dl_no_data_layout, noDataFragment);
                transaction.commit();
            }
        } else {
            mNoDataLayout.setVisibility(View.GONE);
            mListLayout.setVisibility(View.VISIBLE);
            // The edit bar and the right text follow the adapter's current selection mode. The
            // click listener is set again on every call and flips between "编辑" (enter edit mode)
            // and "取消" (leave edit mode).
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
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Mode 1 replaces items on success. Its callback constructor calls onLoadStart(1) before
        // the request goes out.
        WallpaperApiClient.getInstance().getMyCollects(mActivity, true, UiHelper.getUserId(mActivity),
                page, pageSize, new LoadCallback(1));
    }

    /**
     * page is advanced before the request. LoadCallback.onFail steps it back for mode 2, so a
     * failed page can be requested again.
     */
    @Override
    public void onLoadMore() {
        page++;
        WallpaperApiClient.getInstance().getMyCollects(mActivity, true, UiHelper.getUserId(mActivity),
                page, pageSize, new LoadCallback(2));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_down;
    }


    // mode: 0 = first load, 1 = refresh, 2 = load more
    class LoadCallback implements RequestCallback<CollectPicListData> {

        private final int mode;

        LoadCallback(int mode) {
            this.mode = mode;

            // Modes 1 and 2 start the loading indicator while the callback is being built, so this
            // happens before the request is sent.
            if (mode != 0) {
                onLoadStart(mode);
            }
        }

        @Override
        public void onSuccess(CollectPicListData data) {
            // First load and refresh replace the list. Load more appends to it.
            if (mode == 0 || mode == 1) {
                items.clear();
            }
            if (data != null && data.getData() != null && data.getData().getInfo() != null) {
                List<CollectPicListData.InfoBean> infoList = data.getData().getInfo();
                // A page shorter than pageSize is treated as the end. For example, 7 results with
                // a pageSize of 10 set isEnd to true. A null body counts as the end too.
                isEnd = infoList.size() < pageSize;
                items.addAll(infoList);
            } else {
                isEnd = true;
            }
            // The empty or list state is updated before onLoadEnd, so the views match the new
            // items first.
            updateEmptyState();
            onLoadEnd(mode);
        }

        @Override
        public void onFail(String msg) {
            onLoadEnd(mode);
            // A failed refresh or load more keeps the items already shown. Only a failed first
            // load with nothing loaded shows the empty view.
            if (mode == 0 && items.size() == 0) {
                showEmpty();
            }
            if (mode == 2) {
                page--;
            }
            DensityUtil.showToast(mActivity, msg);
        }
    }

    private void setEditMode(boolean editMode) {
        // Changes the adapter mode and the edit bar together. The title text is set by the caller
        // or by updateEmptyState.
        adapter.setSelectionMode(editMode);
        mEditLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.cb_select_all, R.id.sb_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb_select_all:
                // The new state is the opposite of the view's current selected flag. The delete
                // button then follows the adapter's real selected count, which stays 0 when the
                // list is empty.
                boolean selected = !mSelectAll.isSelected();
                mSelectAll.setSelected(selected);
                adapter.selectAll(selected);
                mBtnDel.setEnabled(adapter.getSelectedIds().size() > 0);
                break;
            case R.id.sb_delete:
                StringBuilder sb = new StringBuilder();
                // Captured before the request and read again in onSuccess to decide which rows to
                // drop.
                final List<String> selectedIds = adapter.getSelectedIds();
                if (selectedIds == null || selectedIds.size() <= 0) {
                    break;
                }
                for (String id : selectedIds) {
                    //删除的
                    sb.append(id).append(",");
                }
                if (TextUtils.isEmpty(sb.toString())) {
                    break;
                }
                String tempSelectId = sb.toString();
                // Ids are joined with commas and the trailing comma is removed. For example, "12"
                // and "40" give "12,40," and then "12,40".
                tempSelectId = tempSelectId.endsWith(",") ? tempSelectId.substring(0, tempSelectId.length() - 1) : tempSelectId;
                WallpaperApiClient.getInstance().cancelCollect(mActivity,
                        true,
                        UiHelper.getUserId(mActivity),
                        tempSelectId,
                        new RequestCallback<BaseData>() {
                            @Override
                            public void onSuccess(BaseData baseData) {
                                // Every item whose id was sent is removed from items, so the list
                                // matches the server without a reload.
                                Iterator<CollectPicListData.InfoBean> iterator = items.iterator();
                                while (iterator.hasNext()) {
                                    CollectPicListData.InfoBean item = iterator.next();
                                    if (selectedIds.contains(item.getId())) {
                                        iterator.remove();
                                    }
                                }
                                // Leaving selection mode first means updateEmptyState hides the
                                // edit bar and shows "编辑" again.
                                adapter.setSelectionMode(false);
                                updateEmptyState();
                                stopLoading();
                            }

                            @Override
                            public void onFail(String msg) {
                                // On failure, items and the selection are left as they were, so
                                // the user can try the delete again.
                                DensityUtil.showToast(mActivity, msg);
                            }
                        });
                break;
        }
    }

    private boolean needsRefresh;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadListChange(EventBusObject.ThemeChanged changed) {
        // Only sets a flag. The reload is deferred to onResume.
        needsRefresh = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needsRefresh) {
            onRefresh();
        }
    }

    private void initView() {
        // Pull-to-refresh is turned off. Reloads come only from initData, onRefresh via onResume,
        // and load more.
        refreshHelper.setRefreshEnabled(false);
        setEditMode(false);
        // Adds 4 dp of left padding to the grid.
        refreshHelper.getRecyclerView().setPadding(DensityUtil.dp2px(mActivity, 4.0F), 0, 0, 0);
    }
}
