/*
 * Shows downloaded pictures, given as URL strings, as thumbnails that either open BigPhotoActivity
 * at the tapped position or, in selection mode, toggle a check mark. The selection is kept as URLs
 * in selectedUrls. Clicks add or remove one URL and notify the SelectionListener, while
 * setSelectionMode and selectAll replace the whole list and redraw the rows. Binding reads the
 * list to set each check mark.
 */
package com.ellano.wallpaperfemale.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pritedex.base.adapter.LoadMoreAdapter;
import com.pritedex.base.util.glide.GlideUtil;
import com.ellano.wallpaperfemale.R;
import com.ellano.wallpaperfemale.ui.activity.me.BigPhotoActivity;

import java.util.ArrayList;
import java.util.List;

public class DownloadListAdapter extends LoadMoreAdapter {
    private final Context context;
    private final List<String> urls;
    private boolean selectionMode = false;
    /**
     * Selection is keyed by URL, so rows that share a URL are checked and unchecked together.
     */
    private List<String> selectedUrls = new ArrayList<>();
    private SelectionListener selectionListener;

    public interface SelectionListener {
        void onSelectionChanged();
    }

    public DownloadListAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getContentCount() {
        // A null list counts as zero rows.
        return urls == null ? 0 : urls.size();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new ItemHolder(view);
    }

    public List<String> getSelectedUrls() {
        return selectedUrls;
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final ItemHolder holder = (ItemHolder) viewHolder;
        final String url = urls.get(position);
        GlideUtil.getInstance().loadImage(context, url, holder.image);

        // Reset on every bind, since a recycled holder keeps the prior row's visibility.
        holder.check.setVisibility(selectedUrls.contains(url) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectionMode) {
                    if (selectedUrls.contains(url)) {
                        selectedUrls.remove(url);
                        holder.check.setVisibility(View.GONE);
                    } else {
                        selectedUrls.add(url);
                        holder.check.setVisibility(View.VISIBLE);
                    }
                    if (selectionListener != null) {
                        selectionListener.onSelectionChanged();
                    }
                } else {
                    // Copies every URL into a new ArrayList for the photo screen; tapping the
                    // third of five rows passes all five URLs and position 2.
                    ArrayList<String> urlList = new ArrayList<>();
                    urlList.addAll(urls);
                    BigPhotoActivity.start(context, urlList, position);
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
        // Every call clears the selection and refreshes, even when the mode is unchanged.
        selectedUrls.clear();
        notifyDataSetChanged();
    }

    public void selectAll(boolean isSelectAll) {
        if (isSelectAll) {
            selectedUrls.clear();
            for (int i = 0; i < getContentCount(); i++) {
                // Clearing first and then adding every URL in order gives one entry per row; an
                // empty or null list leaves the selection empty.
                selectedUrls.add(urls.get(i));
            }
        } else {
            selectedUrls.clear();
        }
        notifyDataSetChanged();
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }
}
