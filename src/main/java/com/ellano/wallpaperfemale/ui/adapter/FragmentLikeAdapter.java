/*
 * Lists the tags the user likes in a load-more RecyclerView, one row per tag with a thumbnail, the
 * tag name and a follow button. Tapping a row records a statistics event and opens
 * PictureListActivity for that tag. Tapping the follow button sends a follow or unfollow request
 * when the user is logged in, and opens LoginActivity otherwise. Each row's is_concern flag
 * decides both what the button shows and which request the next tap sends. A successful request
 * updates that flag and the button, then posts a CacheCleared event on the default EventBus.
 */
package com.ellano.wallpaperfemale.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.pritedex.base.adapter.LoadMoreAdapter;
import com.pritedex.base.callback.RequestCallback;
import com.pritedex.base.util.DensityUtil;
import com.pritedex.base.util.StatisticsUtil;
import com.pritedex.base.util.glide.RoundCornerTransformation;
import com.ellano.wallpaperfemale.R;
import com.ellano.wallpaperfemale.http.WallpaperApiClient;
import com.ellano.wallpaperfemale.bean.BaseData;
import com.ellano.wallpaperfemale.bean.LikeListData;
import com.ellano.wallpaperfemale.ui.activity.home.PictureListActivity;
import com.ellano.wallpaperfemale.ui.activity.launch.LoginActivity;
import com.ellano.wallpaperfemale.util.EventBusObject;
import com.ellano.wallpaperfemale.util.EventKeys;
import com.ellano.wallpaperfemale.util.UiHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人喜欢标签
 */
public class FragmentLikeAdapter extends LoadMoreAdapter {
    /**
     * Held by reference and not copied; the follow callbacks change its beans in place.
     */
    private final List<LikeListData.InfoBean> infoList;
    private final Activity activity;


    public FragmentLikeAdapter(Activity activity, List<LikeListData.InfoBean> infoList) {
        this.activity = activity;
        this.infoList = infoList;
    }

    @Override
    public int getContentCount() {
        // Number of tag rows; a null list gives zero.
        return infoList == null ? 0 : infoList.size();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        // Returns an ItemViewHolder for every view type; binding still checks the type with
        // instanceof.
        return new ItemViewHolder(view);
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Other holder types are left as they are.
        if(viewHolder instanceof ItemViewHolder) {
            final ItemViewHolder holder = (ItemViewHolder) viewHolder;
            final LikeListData.InfoBean info = infoList.get(position);
            holder.text.setText(info.getTag());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> map = new HashMap<>();
                    map.put(EventKeys.tagClickLabel, info.getTag());
                    StatisticsUtil.getInstance().onEvent(activity, EventKeys.likeEvent, map);
                    // The extras "tag" and "id" carry the chosen tag's name and id to the picture
                    // list.
                    activity.startActivity(new Intent(activity, PictureListActivity.class)
                            .putExtra("tag", info.getTag()).putExtra("id", info.getId())
                    );
                }
            });
            // The gray placeholder shows until the thumbnail loads; center crop runs first and the
            // rounded-corner transformation is applied to the cropped bitmap.
            Glide.with(activity).load(info.getThumb()).placeholder(R.drawable.logo_gray_conner)
                    .transform(new BitmapTransformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(activity), new RoundCornerTransformation(activity.getApplicationContext(), 12, 1.07f)})
                    .into(holder.imageView);
            // Any nonzero is_concern counts as followed.
            boolean hasAttention = info.getIs_concern() != 0;
            holder.attention.setSelected(hasAttention);
            holder.attention.setText(hasAttention ? "已关注" : "+关注");
            holder.attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The login check runs at click time, so a user who logs in after the row was
                    // bound gets the request path on the next tap.
                    boolean hasLogin = UiHelper.hasLoginInfo(activity);
                    /**如果已经登录**/
                    if (hasLogin) {
                        // The flag is read at click time and not at bind time. For example,
                        // is_concern 0 sends postConcern; on success it becomes 1, so the next tap
                        // sends cancelConcern.
                        if (info.getIs_concern() == 0) {
                            WallpaperApiClient.getInstance().postConcern(activity, true, UiHelper.getUserId(activity), info.getId(), new RequestCallback<BaseData>() {
                                @Override
                                public void onSuccess(BaseData baseData) {
                                    DensityUtil.showToast(activity, "关注成功");
                                    // Updating the bean keeps later rebinds and the next tap in
                                    // step with the server state.
                                    info.setIs_concern(1);
                                    holder.attention.setSelected(true);
                                    holder.attention.setText("已关注");
                                    org.greenrobot.eventbus.EventBus.getDefault().post(new EventBusObject.CacheCleared());
                                }

                                @Override
                                public void onFail(String errMsg) {
                                    // On failure the bean and the button stay unchanged, so the
                                    // user can tap again.
                                    DensityUtil.showToast(activity, errMsg);
                                }
                            });
                        } else {
                            WallpaperApiClient.getInstance().cancelConcern(activity, true, UiHelper.getUserId(activity), info.getId(), new RequestCallback<BaseData>() {
                                @Override
                                public void onSuccess(BaseData baseData) {
                                    DensityUtil.showToast(activity, "成功取消关注");
                                    // Setting the flag back to 0 makes the next tap send
                                    // postConcern again.
                                    info.setIs_concern(0);
                                    holder.attention.setSelected(false);
                                    holder.attention.setText("+关注");
                                    org.greenrobot.eventbus.EventBus.getDefault().post(new EventBusObject.CacheCleared());
                                }

                                @Override
                                public void onFail(String errMsg) {
                                    DensityUtil.showToast(activity, errMsg);
                                }
                            });
                        }
                    } else {
                        // Without login info no request is sent.
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                    }
                }
            });
        }
    }

    @Override
    public int getContentLayoutId(int viewType) {
        // Every content row uses the same layout, whatever its view type.
        return R.layout.frag_like_item;
    }

    /**
     * Its fields are filled by the generated ViewBinder when ButterKnife.bind runs in the
     * constructor.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.fli_image)
        ImageView imageView;
        @Bind(R.id.fli_text)
        TextView text;
        @Bind(R.id.fli_attention)
        TextView attention;

        ItemViewHolder(View itemView) {
            super(itemView);
            butterknife.ButterKnife.bind(this, itemView);
        }
    }
}
