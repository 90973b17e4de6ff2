/*
 * Shows saved pictures as a grid of thumbnails that open the picture's detail screen, or, in
 * selection mode, toggle a check mark. selectedIds holds the chosen picture ids. Clicks add or
 * remove one id and notify the SelectionListener, while setSelectionMode and selectAll rewrite the
 * whole list and redraw every row. Binding reads the same list to set each row's check mark, so
 * marks stay correct after rows are recycled.
 */
package com.ellano.wallpaperfemale.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pritedex.base.adapter.LoadMoreAdapter;
import com.pritedex.base.util.glide.GlideUtil;
import com.ellano.wallpaperfemale.R;
import com.ellano.wallpaperfemale.bean.CollectPicListData;
import com.ellano.wallpaperfemale.ui.activity.home.PictureDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class CollectListAdapter extends LoadMoreAdapter {
    private final Context context;
    private final List<CollectPicListData.InfoBean> items;
    private boolean selectionMode = false;
    /**
     * Keyed by picture id; getSelectedIds hands out this same list, not a copy.
     */
    private List<String> selectedIds = new ArrayList<>();
    private SelectionListener selectionListener;

    public interface SelectionListener {
        void onSelectionChanged();
    }

    public CollectListAdapter(Context context, List<CollectPicListData.InfoBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getContentCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new ItemHolder(view);
    }

    public List<String> getSelectedIds() {
        return selectedIds;
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ItemHolder holder = (ItemHolder) viewHolder;
        final CollectPicListData.InfoBean info = items.get(position);
        GlideUtil.getInstance().loadImage(context, info.getThumb(), holder.image);

        // Set on each bind because a recycled holder keeps the previous row's visibility.
        holder.check.setVisibility(selectedIds.contains(info.getId()) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectionMode is read at click time, so a listener set during binding follows
                // later mode changes.
                if (selectionMode) {
                    if (selectedIds.contains(info.getId())) {
                        selectedIds.remove(info.getId());
                        holder.check.setVisibility(View.GONE);
                    } else {
                        selectedIds.add(info.getId());
                        holder.check.setVisibility(View.VISIBLE);
                    }
                    if (selectionListener != null) {
                        selectionListener.onSelectionChanged();
                    }
                } else {
                    // Outside selection mode only the picture id is passed, under the extra name
                    // id.
                    context.startActivity(new Intent(context, PictureDetailActivity.class).putExtra("id", info.getId()));
                }
            }
        });
    }

    @Override
    public int getContentLayoutId(int viewType) {
        return R.layout.collect_item;
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ci_image)
        ImageView image;
        @Bind(R.id.ci_check)
        View check;

        ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public void setSelectionMode(boolean selectionMode) {
        if (this.selectionMode != selectionMode) {
            this.selectionMode = selectionMode;
        }
        // Clears ticks and refreshes on every call, even if the mode is unchanged.
        selectedIds.clear();
        notifyDataSetChanged();
    }

    public void selectAll(boolean isSelectAll) {
        if (isSelectAll) {
            selectedIds.clear();
            // Clearing first means repeated calls leave one entry per item.
            for (int i = 0; i < getContentCount(); i++) {
                selectedIds.add(items.get(i).getId());
            }
        } else {
            selectedIds.clear();
        }
        // Only the rows are refreshed; the SelectionListener is not called here.
        notifyDataSetChanged();
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }
}
