/*
 * RecyclerView adapter that places subclass content between an optional header at position 0 and a
 * load-more footer at the last position. Subclasses supply the count, layouts, holders and binding
 * in content-relative positions, and the final methods here shift adapter positions by one when a
 * header is set. View type -2 marks the header and -1 the footer. loadState holds the footer state
 * so it can be applied when the footer view is first created.
 */
package com.pritedex.base.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritedex.base.LoadingFooterHelper;
import com.pritedex.base.R;

import java.util.List;

public abstract class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    
    /**
     * Created inside FooterHolder's constructor, so it stays null until the footer row first
     * exists, and the footer state methods check for this.
     */
    private LoadingFooterHelper loadingHelper;
    
    private FooterHolder footerHolder;
    
    private HeaderHolder headerHolder;
    
    private View headerView;
    /**
     * 加载更多
     */
    private final int stateLoading = 0;
    
    /**
     * 底部加载更多标识
     */
    private int loadState;
    
    /**
     * 到底啦
     */
    private final int stateLoadEnd = 1;
    
    /**
     * 隐藏底部布局
     */
    private final int stateHide = 2;
    
    /**
     * 显示底部布局
     */
    private final int stateShow = 3;
    
    /**
     * 当前为无网络状态，正在准备数数据
     */
    private final int statePrepare = 4;
    
    
    @Override
    public final int getItemCount() {
        // Content plus one footer row, plus one more when a header is set, so 10 content items
        // with a header give 12.
        return headerView != null ? getContentCount() + 2 : getContentCount() + 1;
    }
    
    public abstract int getContentCount();

    public abstract int getContentLayoutId(int viewType);

    public abstract RecyclerView.ViewHolder createViewHolder(View view, int viewType);
    
    
    /**
     * The view is inflated without a parent, so full-width, wrap-content layout params are set by
     * hand before the subclass builds its holder.
     */
    public final RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getContentLayoutId(viewType), null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return createViewHolder(view, viewType);
    }
    
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Defers to the superclass, which calls the two-argument version below. Being final, it
        // stops subclasses from skipping the position shift.
        super.onBindViewHolder(holder, position, payloads);
    }
    
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemType = getItemViewType(position);
        // Header (-2) and footer (-1) rows are not bound. With a header, adapter position 3 binds
        // content position 2.
        if (itemType != -2 && itemType != -1) {
            bindContentViewHolder(holder, headerView != null ? position - 1 : position);
        }
    }
    
    
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // header and footer take the whole row
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Negative types are the header and footer, which take every span. With a span
                    // count of 3, the footer fills the row while each content item takes 1.
                    return getItemViewType(position) < 0 ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }
    
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        
        // Staggered grids have no span lookup, so header and footer are set to full span one view
        // at a time as they attach.
        if (getItemViewType(holder.getLayoutPosition()) < 0 && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }

    }
    
    /**
     * Gives every content item type 0 by default. Overrides must return non-negative types, since
     * -1 and -2 are taken by the footer and header.
     */
    public int getContentItemType(int position) { return 0; }
    
    @Override
    public final int getItemViewType(int position) {
        // The header check comes first. The footer is always the last position, so with no header
        // and no content, position 0 is the footer.
        if (position == 0 && headerView != null) {
            return -2;
        } else if ((position + 1) == getItemCount()) {
            return -1;
        } else {
            return getContentItemType(headerView != null ? position - 1 : position);
        }
    }
    
    public abstract void bindContentViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == -1) {
            // LoadMore footer view
            if (footerHolder == null) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_footer, parent, false);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                footerHolder = new FooterHolder(view);

                // Replays the recorded state onto the new helper, because calls made before the
                // footer existed only stored it. loadState starts at 0, so the footer shows
                // loading if nothing was called before.
                switch (loadState) {
                    case stateLoading:
                        loadingHelper.showLoading();
                        break;

                    case stateLoadEnd:
                        loadingHelper.showLoadEnd();
                        break;

                    case stateHide:
                        loadingHelper.hide();
                        break;

                    case stateShow:
                        loadingHelper.show();
                        break;


                }
                
            }
            holder = footerHolder;
        } else if (viewType == -2) {
            // header view
            if (headerHolder == null) {
                headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                headerHolder = new HeaderHolder(headerView);
            }
            holder = headerHolder;
        } else {
            //content view
            holder = createContentViewHolder(parent, viewType);
        }
        return holder;
    }
    
    /**
     * The state is stored first so that onCreateViewHolder can apply it if the footer has not been
     * created yet.
     */
    public final void showEndFooter() {
        loadState = stateLoadEnd;
        if (loadingHelper != null) {
            loadingHelper.showLoadEnd();
        }
    }
    
    public final void showLoadingFooter() {
        loadState = stateLoading;
        if (loadingHelper != null) {
            loadingHelper.showLoading();
        }
    }
    
    public void hideFooter() {
        loadState = stateHide;
        if (loadingHelper != null) {
            loadingHelper.hide();
        }
    }

    
    private class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(View itemView) {
            super(itemView);

            loadingHelper = new LoadingFooterHelper(itemView);
        }
    }

    private class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }
    
}
