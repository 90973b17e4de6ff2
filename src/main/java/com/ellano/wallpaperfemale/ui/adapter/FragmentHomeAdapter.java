/*
 * Drives a staggered picture grid that shows one of three data sets: a plain picture list, search
 * results or pictures for a tag. The constructor used picks the list. getContentCount and
 * bindContentViewHolder then read isTagMode and sourceType to choose the same list for counting
 * and for binding. Rows cycle through four view types by position, and each type's holder sets its
 * own height from the screen width. A tap opens the picture detail screen by id, and in
 * picture-list mode it first logs a click event whose key clickAction chooses.
 */
package com.ellano.wallpaperfemale.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pritedex.base.adapter.LoadMoreAdapter;
import com.pritedex.base.util.DensityUtil;
import com.pritedex.base.util.StatisticsUtil;
import com.pritedex.base.util.glide.GlideUtil;
import com.ellano.wallpaperfemale.R;
import com.ellano.wallpaperfemale.bean.PictureListByTagData;
import com.ellano.wallpaperfemale.bean.PictureListData;
import com.ellano.wallpaperfemale.bean.PictureSearchListData;
import com.ellano.wallpaperfemale.ui.activity.home.PictureDetailActivity;
import com.ellano.wallpaperfemale.util.EventKeys;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentHomeAdapter extends LoadMoreAdapter {
    private final Activity activity;
    private List<PictureListData.InfoBean> pictureList;
    private List<PictureSearchListData.InfoBean> searchList;

    //是否是标签列表
    private boolean isTagMode;
    /**
     * Set only by the tag constructor, and read only while isTagMode is true.
     */
    private List<PictureListByTagData.DataBean.InfoBean> tagList;

    /**
     * One height multiplier per view type, in the order viewTypeFirst to viewTypeFourth; the array
     * length, 4, is also the cycle length in getContentItemType.
     */
    private float[] heightRatios = {1.35f, 1.65f, 1.45f, 1.55f};
    private int viewTypeFirst = 1, viewTypeSecond = 2, viewTypeThird = 3, viewTypeFourth = 4;
    /**
     * Captured once in the constructor, so holders created later still size from the width read at
     * that time.
     */
    private final int screenWidth;
    //0表示图片列表，非0表示搜索列表
    private int sourceType;

    // 点击统计类型，0、1、2分别对应不同的统计key
    private int clickAction;

    /**
     * Picture-list constructor: isTagMode stays false and sourceType stays 0, so pictureList is
     * the list counted and bound.
     */
    public FragmentHomeAdapter(Activity activity, List<PictureListData.InfoBean> pictureList) {
        this.activity = activity;
        this.pictureList = pictureList;
        screenWidth = DensityUtil.getScreenWidth(activity);
    }

    /**
     * Search constructor: a non-zero sourceType is what selects searchList; with 0 the adapter
     * reads pictureList, which this constructor leaves null, and shows no rows.
     */
    public FragmentHomeAdapter(Activity activity, List<PictureSearchListData.InfoBean> searchList, int
            sourceType) {
        this.activity = activity;
        this.searchList = searchList;
        this.sourceType = sourceType;
        screenWidth = DensityUtil.getScreenWidth(activity);
    }

    /**
     * Tag constructor: tagList is used only when isTagMode is true; with false, sourceType 0 sends
     * reads to pictureList, which is left null here.
     */
    public FragmentHomeAdapter(Activity activity, List<PictureListByTagData.DataBean.InfoBean> tagList,
                               boolean isTagMode) {
        this.activity = activity;
        this.tagList = tagList;
        this.isTagMode = isTagMode;
        screenWidth = DensityUtil.getScreenWidth(activity);
    }

    @Override
    public int getContentCount() {
        // Counts the same list that bindContentViewHolder reads, and a null list gives 0, so
        // binding only indexes a list that was counted.
        int count = 0;
        if (isTagMode) {
            if (tagList != null) {
                count = tagList.size();
            }
        } else {
            if (0 == sourceType) {
                if (pictureList != null) {
                    count = pictureList.size();
                }
            } else {
                if (searchList != null) {
                    count = searchList.size();
                }
            }
        }
        return count;
    }

    @Override
    public int getContentItemType(int position) {
        // Cycles types by position modulo 4: positions 0, 4 and 8 get viewTypeFirst, and position
        // 6 gives 6 % 4 = 2, which is viewTypeThird.
        return position % heightRatios.length == 0 ? viewTypeFirst : position % heightRatios
                .length == 1 ? viewTypeSecond : position % heightRatios.length == 2 ?
                viewTypeThird : position % heightRatios.length == 3 ? viewTypeFourth : super
                .getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        // Maps each type id to the holder that applies its height ratio; an unknown type falls
        // back to FirstItemHolder.
        return viewType == viewTypeFirst ? new FirstItemHolder(view) : viewType ==
                viewTypeSecond ? new SecondItemHolder(view) : viewType == viewTypeThird ?
                new ThirdItemHolder(view) : viewType == viewTypeFourth ? new FourthItemHolder
                (view) : new FirstItemHolder(view);
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof ItemViewHolder) {
            final ItemViewHolder holder = (ItemViewHolder) viewHolder;
            if (isTagMode) {
                final PictureListByTagData.DataBean.InfoBean tagInfo = tagList.get(position);
                GlideUtil.getInstance().loadImage(activity, tagInfo.getThumb(),
                        holder.imageView);
                holder.picNumText.setText(tagInfo.getPicsnum() + "P");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.startActivity(new Intent(activity,
                                PictureDetailActivity.class).putExtra("id", tagInfo.getId()));
                    }
                });
            } else {
                if (0 == sourceType) {
                    final PictureListData.InfoBean pictureInfo = pictureList.get(position);
                    GlideUtil.getInstance().loadImage(activity, pictureInfo
                            .getImageurl(), holder.imageView);
                    holder.picNumText.setText(pictureInfo.getPicsnum() + "P");
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // clickAction picks the statistics key: 0 recommend, 1 rank, 2 follow,
                            // each sent under the home event with the row position as a string.
                            // Any other value sends no event but still opens the picture.
                            if (clickAction == 0) {
                                Map<String, String> clicks = new HashMap<>();

                                clicks.put(EventKeys.recommendClickText, position + "");
                                StatisticsUtil.getInstance().onEvent(activity, EventKeys.homeEvent,
                                        clicks);
                            } else if (clickAction == 1) {
                                Map<String, String> clicks = new HashMap<>();
                                clicks.put(EventKeys.rankClickText, position + "");
                                StatisticsUtil.getInstance().onEvent(activity, EventKeys.homeEvent,
                                        clicks);
                            } else if (clickAction == 2) {
                                Map<String, String> clicks = new HashMap<>();
                                clicks.put(EventKeys.followClickText, position + "");
                                StatisticsUtil.getInstance().onEvent(activity, EventKeys.homeEvent,
                                        clicks);
                            }

                            // Plain pictures open by getPicture_id, while tag and search entries
                            // use getId.
                            activity.startActivity(new Intent(activity,
                                    PictureDetailActivity.class).putExtra("id", pictureInfo
                                    .getPicture_id()));
                        }
                    });
                } else {
                    final PictureSearchListData.InfoBean searchInfo = searchList.get(position);

                    GlideUtil.getInstance().loadImage(activity, searchInfo
                            .getThumb(), holder.imageView);
                    holder.picNumText.setText(searchInfo.getPicsnum() + "P");
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.startActivity(new Intent(activity,
                                    PictureDetailActivity.class).putExtra("id", searchInfo.getId
                                    ()));
                        }
                    });
                }
            }
        }
    }

    @Override
    public int getContentLayoutId(int viewType) {
        // All four types share one layout; only the height set by their holders differs.
        return R.layout.frag_home_item;
    }

    class FirstItemHolder extends ItemViewHolder {

        FirstItemHolder(View view) {
            super(view);
            // Replaces the row height with a third of the screen width times the ratio.
            // screenWidth / 3 divides integers first, so a 1000-pixel width gives 333 * 1.35 =
            // 449.55, cast down to 449.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = (int) ((screenWidth / 3) * heightRatios[0]);
            view.setLayoutParams(params);
        }
    }

    class SecondItemHolder extends ItemViewHolder {

        SecondItemHolder(View view) {
            super(view);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Same sizing with ratio 1.65, so a 1080-pixel screen gives 360 * 1.65 = 594.
            params.height = (int) ((screenWidth / 3) * heightRatios[1]);
            view.setLayoutParams(params);
        }
    }

    class ThirdItemHolder extends ItemViewHolder {


        ThirdItemHolder(View view) {
            super(view);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Uses ratio 1.45, giving 522 on a 1080-pixel screen.
            params.height = (int) ((screenWidth / 3) * heightRatios[2]);
            view.setLayoutParams(params);
        }
    }

    class FourthItemHolder extends ItemViewHolder {


        FourthItemHolder(View view) {
            super(view);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Uses ratio 1.55, giving 558 on a 1080-pixel screen.
            params.height = (int) ((screenWidth / 3) * heightRatios[3]);
            view.setLayoutParams(params);
        }
    }

    /**
     * Base holder that binds the image and count text; the four subclasses only add sizing, and as
     * inner classes they read screenWidth and heightRatios from the adapter.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.fhi_image)
        ImageView imageView;
        @Bind(R.id.fhi_pic_num_text)
        TextView picNumText;

        ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Click listeners read this when tapped, so it can change after binding without a refresh; it
     * only affects picture-list mode.
     */
    public void setClickAction(int clickAction) {
        this.clickAction = clickAction;
    }
}
