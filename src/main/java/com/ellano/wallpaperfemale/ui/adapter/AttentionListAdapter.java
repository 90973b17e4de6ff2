/*
 * Shows followed tags as rows with a thumbnail and the tag name, and a click either opens the
 * tag's picture list or, in selection mode, ticks or unticks the row. The selectedIds list holds
 * the selection state shared by all rows. Row clicks add or remove one id and notify the
 * SelectionListener. setSelectionMode and selectAll rewrite the whole list and redraw every row.
 * Binding reads the list to show or hide each row's check mark.
 */
package com.ellano.wallpaperfemale.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.pritedex.base.adapter.LoadMoreAdapter;
import com.pritedex.base.util.glide.RoundCornerTransformation;
import com.ellano.wallpaperfemale.R;
import com.ellano.wallpaperfemale.bean.AttentionTagListData;
import com.ellano.wallpaperfemale.ui.activity.home.PictureListActivity;

import java.util.ArrayList;
import java.util.List;

public class AttentionListAdapter extends LoadMoreAdapter {
    private final Activity activity;
    private final List<AttentionTagListData.InfoBean> tags;
    private boolean selectionMode = false;
    /**
     * Holds tag ids, not positions, so a tick stays with its tag when rows are rebound; a click
     * only adds an id that is not already present.
     */
    private List<String> selectedIds = new ArrayList<>();
    private SelectionListener selectionListener;

    public interface SelectionListener {
        void onSelectionChanged();
    }

    public AttentionListAdapter(Activity activity, List<AttentionTagListData.InfoBean> tags) {
        this.activity = activity;
        this.tags = tags;
    }

    @Override
    public int getContentCount() {
        // A null list is treated as empty, giving zero rows.
        return tags == null ? 0 : tags.size();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new ItemHolder(view);
    }

    /**
     * Returns the live list, so later clicks or selectAll calls change what the caller holds.
     */
    public List<String> getSelectedIds() {
        return selectedIds;
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ItemHolder holder = (ItemHolder) viewHolder;
        final AttentionTagListData.InfoBean info = tags.get(position);
        // The placeholder shows while loading; the round-corner transform uses a radius of 14 and
        // is applied after the CenterCrop transform in array order.
        Glide.with(activity).load(info.getThumb()).placeholder(R.drawable.logo_gray_conner).transform(
                new BitmapTransformation[]{new CenterCrop(activity), new RoundCornerTransformation(activity
                        .getApplicationContext(), 14)}).dontAnimate()
                .into(holder.imageView);

        // A recycled holder keeps the previous row's visibility, so each bind resets the check
        // mark from selectedIds.
        holder.check.setVisibility(selectedIds.contains(info.getId()) ? View.VISIBLE : View.GONE);
        holder.text.setText(info.getTag());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectionMode is read when the row is clicked, not when it is bound.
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
                    // Outside selection mode the click opens the tag's picture list, passing the
                    // tag name under tag and its id under id.
                    activity.startActivity(new Intent(activity, PictureListActivity.class)
                            .putExtra("tag", info.getTag()).putExtra("id", info.getId()));
                }
            }
        });
    }

    @Override
    public int getContentLayoutId(int viewType) {
        return R.layout.frag_like_item;
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.fli_image)
        ImageView imageView;
        @Bind(R.id.fli_text)
        TextView text;
        @Bind(R.id.fli_attention)
        TextView attention;
        @Bind(R.id.fli_check)
        View check;

        ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The follow label is hidden for every row; the check made visible here is set again
            // by bindContentViewHolder from the selection.
            attention.setVisibility(View.GONE);
            check.setVisibility(View.VISIBLE);
        }
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public void setSelectionMode(boolean selectionMode) {
        if (this.selectionMode != selectionMode) {
            this.selectionMode = selectionMode;
        }
        // The selection is cleared and all rows are redrawn on every call, even when the mode is
        // unchanged, so entering or leaving the mode starts with nothing ticked.
        selectedIds.clear();
        notifyDataSetChanged();
    }

    public void selectAll(boolean isSelectAll) {
        if (isSelectAll) {
            selectedIds.clear();
            // Collects the id of every tag in list order; with an empty or null list nothing is
            // added, because getContentCount returns 0.
            for (int i = 0; i < getContentCount(); i++) {
                selectedIds.add(tags.get(i).getId());
            }
        } else {
            selectedIds.clear();
        }
        // Only the rows are refreshed here; the SelectionListener is called only for click
        // toggles.
        notifyDataSetChanged();
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }
}
