/*
 * Lists the entries returned by getMyConcerns for the current user in a four-column paged grid,
 * and lets the user select entries and cancel them. getAdapter builds the AttentionListAdapter
 * over the shared infoList and keeps it in a field that setEditMode, updateViewState and onClick
 * all use. Load requests go through AttentionListCallback, which fills infoList and then calls
 * updateViewState to switch between the no-data layout and the list with its Edit or Cancel title
 * action. Deleting joins the selected ids into one cancelConcern request, removes the matching
 * entries locally on success, and posts CacheCleared.
 */
package com.ellano.wallpaperfemale.ui.activity.me;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritedex.base.activity.BaseListActivity;
import com.pritedex.base.callback.RequestCallback;
import com.pritedex.base.util.DensityUtil;
import com.ellano.wallpaperfemale.R;
import com.ellano.wallpaperfemale.bean.AttentionTagListData;
import com.ellano.wallpaperfemale.bean.BaseData;
import com.ellano.wallpaperfemale.http.WallpaperApiClient;
import com.ellano.wallpaperfemale.ui.adapter.AttentionListAdapter;
import com.ellano.wallpaperfemale.util.EventBusObject;
import com.ellano.wallpaperfemale.util.UiHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AttentionListActivity extends BaseListActivity {

    private List<AttentionTagListData.InfoBean> infoList = new ArrayList<>();

    @Bind(R.id.al_list_layout)
    View mListLayout;
    @Bind(R.id.al_edit_layout)
    View mEditLayout;
    @Bind(R.id.al_no_data_layout)
    View mNoDataLayout;
    @Bind(R.id.al_no_data_look)
    View mNoDataLook;
    @Bind(R.id.al_edit_all_check)
    View mSelectAll;
    @Bind(R.id.al_edit_btn_del)
    TextView mBtnDel;

    /**
     * Set while a cancelConcern request is outstanding so repeated delete taps send no duplicate
     * requests. Every exit from the delete branch, early return, success or failure, resets it.
     */
    private boolean deleting;

    private AttentionListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        UiHelper.setStatusBarDarkMode(mActivity);
        initViews();
        initTitleBar();
        initData();
    }

    private void initTitleBar() {

        titleBar.setLeftIcon(R.drawable.fanhui);
        titleBar.setTitle("我的关注");
    }

    private void initViews() {
        int padding = DensityUtil.dp2px(mActivity, 8.0F);
        refreshHelper.getRecyclerView().setPadding(padding, 0, padding, 0);
        // adapter must already be set by getAdapter when this runs, or setEditMode throws a
        // NullPointerException.
        setEditMode(false);
    }

    @Override
    public int getStartPage() {
        return 1;
    }

    @Override
    public int getSpanCount() {
        return 4;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // The field is overwritten on each call, so selection and edit mode always refer to the
        // last adapter returned.
        adapter = new AttentionListAdapter(this, infoList);
        adapter.setSelectionListener(new AttentionListAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged() {
                List<String> ids = adapter.getSelectedIds();
                // Select-all shows as checked only when every content item is selected, for
                // example 3 of 3; 2 of 3 clears it. Delete stays disabled while nothing is
                // selected.
                mSelectAll.setSelected(ids.size() == adapter.getContentCount());
                mBtnDel.setEnabled(ids.size() > 0);
            }
        });
        return adapter;
    }

    @Override
    public void initData() {
        page = 1;
        WallpaperApiClient.getInstance().getMyConcerns(mActivity, true, UiHelper.getUserId(mActivity), page, pageSize, new AttentionListCallback(0));
    }

    /**
     * 根据列表数据更新视图状态
     */
    private void updateViewState() {

        if (infoList.size() == 0) {
            mNoDataLayout.setVisibility(View.VISIBLE);
            mListLayout.setVisibility(View.GONE);
            mEditLayout.setVisibility(View.GONE);
            // With no entries there is nothing to edit, so the right title action is removed.
            titleBar.setRightText(null);
        } else {
            mNoDataLayout.setVisibility(View.GONE);
            mListLayout.setVisibility(View.VISIBLE);
            mEditLayout.setVisibility(adapter.isSelectionMode() ? View.VISIBLE : View.GONE);

            titleBar.setRightText(adapter.isSelectionMode() ? "取消" : "编辑");

            // The listener is reattached on every non-empty update; it flips selection mode and
            // labels the action Cancel while selecting and Edit otherwise.
            titleBar.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean selectionMode = !adapter.isSelectionMode();
                    titleBar.setRightText(selectionMode ? "取消" : "编辑");
                    setEditMode(selectionMode);
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        // The user id is read from UiHelper on each request rather than kept in a field.
        WallpaperApiClient.getInstance().getMyConcerns(mActivity, true, UiHelper.getUserId(mActivity), page, pageSize, new AttentionListCallback(1));
    }

    @Override
    public void onLoadMore() {
        page++;
        // page is advanced first; AttentionListCallback.onFail steps it back so a failed load-more
        // asks for the same page again.
        WallpaperApiClient.getInstance().getMyConcerns(mActivity, true, UiHelper.getUserId(mActivity), page, pageSize, new AttentionListCallback(2));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_attention_list;
    }


    /**
     * 设置编辑视图
     *
     * @param editMode 是否编辑
     */
    private void setEditMode(boolean editMode) {
        adapter.setSelectionMode(editMode);
        mEditLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }


    @OnClick({R.id.al_no_data_look, R.id.al_edit_all_check, R.id.al_edit_btn_del})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.al_no_data_look://查看
                // Posts a MainTab event with index 1 and closes this screen.
                EventBus.getDefault().post(new EventBusObject.MainTab(1));
                finish();
                break;
            case R.id.al_edit_all_check://全选
                // The new state is toggled from the checkbox's own state, not the adapter's, and
                // then applied through selectAll.
                boolean selected = !mSelectAll.isSelected();
                mSelectAll.setSelected(selected);
                adapter.selectAll(selected);
                mBtnDel.setEnabled(adapter.getSelectedIds().size() > 0);
                break;
            case R.id.al_edit_btn_del://删除
                if (deleting) return;
                deleting = true;
                StringBuilder builder = new StringBuilder();
                final List<String> selectedIds = adapter.getSelectedIds();
                // An empty selection releases the lock and sends nothing.
                if (selectedIds == null || selectedIds.size() <= 0) { deleting = false; return; }
                for (String id : selectedIds)
                    builder.append(id).append(",");
                if (TextUtils.isEmpty(builder.toString())) {
                    deleting = false;
                    return;
                }
                String ids = builder.toString();
                // Ids are joined with trailing commas and the last comma is dropped: ["3", "7"]
                // becomes "3,7," and then "3,7".
                if (ids.endsWith(",")) {
                    ids = ids.substring(0, ids.length() - 1);
                }
                WallpaperApiClient.getInstance().cancelConcern(mActivity, true, UiHelper.getUserId(mActivity), ids, new RequestCallback<BaseData>() {
                    @Override
                    public void onSuccess(BaseData response) {
                        deleting = false;
                        // Removal is done locally by matching ids against selectedIds, captured
                        // before the request, instead of reloading the list.
                        for (Iterator<AttentionTagListData.InfoBean> iterator = infoList.iterator(); iterator.hasNext(); ) {
                            AttentionTagListData.InfoBean info = iterator.next();
                            if (selectedIds.contains(info.getId()))
                                iterator.remove();
                        }
                        // setSelectionMode(false) alone leaves mEditLayout visible;
                        // updateViewState then hides it because selection mode is off.
                        adapter.setSelectionMode(false);
                        updateViewState();
                        stopLoading();

                        EventBus.getDefault().post(new EventBusObject.CacheCleared());
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        // On failure the list and selection stay as they were, so the user can
                        // retry.
                        deleting = false;
                        DensityUtil.showToast(mActivity, errorMsg);
                    }
                });
                break;
        }
    }


    /**
     * 请求回调，requestType：0 首次加载，1 刷新，2 加载更多
     */
    class AttentionListCallback implements RequestCallback<AttentionTagListData> {

        private final int requestType;

        AttentionListCallback(int requestType) {
            this.requestType = requestType;
            // The first load (0) skips onLoadStart; refresh and load-more report their start.
            if (requestType != 0) {
                onLoadStart(requestType);
            }
        }

        @Override
        public void onSuccess(AttentionTagListData data) {
            if (requestType == 0 || requestType == 1) {
                infoList.clear();
            }
            if (data == null || data.getData() == null || data.getData().getInfo() == null) {
                isEnd = true;
            } else {
                List<AttentionTagListData.InfoBean> info = data.getData().getInfo();
                // Fewer items than pageSize ends paging, and a null body or info list also ends
                // it.
                isEnd = info.size() < pageSize;
                infoList.addAll(info);
            }
            // View state is updated before onLoadEnd so the no-data or list layout matches the new
            // data.
            updateViewState();
            onLoadEnd(requestType);
        }

        @Override
        public void onFail(String errorMsg) {
            onLoadEnd(requestType);

            // Only a failed first load with an empty list shows the empty view; a failed refresh
            // or load-more keeps the current items.
            if (requestType == 0) {
                if (infoList.size() == 0) {
                    showEmpty();
                }
            }

            if (requestType == 2)
                page--;
            DensityUtil.showToast(mActivity, errorMsg);
        }
    }
}
