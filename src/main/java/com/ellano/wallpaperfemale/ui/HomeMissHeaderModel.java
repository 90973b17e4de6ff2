/*
 * Drives a home header made of an ad banner with an indicator group, seven tag tiles and an
 * fhh_gengduo view. The owner supplies data after construction: setAdList rebuilds the banner's
 * URL list and starts it, while setLikeList fills the tiles only when given exactly seven items. A
 * banner tap opens PictureDetailActivity for that ad's picture id, and a tile tap opens
 * PictureListActivity for that tag. Both log a statistics event under EventKeys.homeEvent, and a
 * tap on fhh_gengduo posts a MainTab(1) event on EventBus instead.
 */
package com.ellano.wallpaperfemale.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritedex.base.listener.OnItemClickListener;
import com.pritedex.base.listener.OnMyPageChangeListener;
import com.pritedex.base.listener.OnStateChangeListener;
import com.pritedex.base.util.StatisticsUtil;
import com.pritedex.base.util.glide.GlideUtil;
import com.pritedex.base.widget.AdvertViewGroup;
import com.pritedex.base.widget.RadioGroupLayout;
import com.ellano.wallpaperfemale.R;
import com.ellano.wallpaperfemale.bean.AdListData;
import com.ellano.wallpaperfemale.bean.LikeListData;
import com.ellano.wallpaperfemale.ui.activity.home.PictureDetailActivity;
import com.ellano.wallpaperfemale.ui.activity.home.PictureListActivity;
import com.ellano.wallpaperfemale.util.EventBusObject;
import com.ellano.wallpaperfemale.util.EventKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页头部（广告轮播与7个标签）的数据展示管理
 *
 */
public class HomeMissHeaderModel {
    @Bind(R.id.fhh_viewGroup)
    AdvertViewGroup mAdViewGroup;
    @Bind(R.id.fhh_radio_line)
    RadioGroupLayout mRadioGroup;

    @Bind(R.id.fhh_tag1_image)
    ImageView mTag1Image;
    @Bind(R.id.fhh_tag2_image)
    ImageView mTag2Image;
    @Bind(R.id.fhh_tag3_image)
    ImageView mTag3Image;
    @Bind(R.id.fhh_tag4_image)
    ImageView mTag4Image;
    @Bind(R.id.fhh_tag5_image)
    ImageView mTag5Image;
    @Bind(R.id.fhh_tag6_image)
    ImageView mTag6Image;
    @Bind(R.id.fhh_tag7_image)
    ImageView mTag7Image;

    @Bind(R.id.fhh_tag1_text)
    TextView mTag1Text;
    @Bind(R.id.fhh_tag2_text)
    TextView mTag2Text;
    @Bind(R.id.fhh_tag3_text)
    TextView mTag3Text;
    @Bind(R.id.fhh_tag4_text)
    TextView mTag4Text;
    @Bind(R.id.fhh_tag5_text)
    TextView mTag5Text;
    @Bind(R.id.fhh_tag6_text)
    TextView mTag6Text;
    @Bind(R.id.fhh_tag7_text)
    TextView mTag7Text;

    /**
     * Used as the Context for image loading, inflation, statistics and starting activities.
     */
    private final Activity activity;

    /**
     * Null until setLikeList is called; onTagClick checks its size before indexing.
     */
    private List<LikeListData.InfoBean> likeList;
    private List<AdListData.InfoBean> adList;
    /**
     * Thumb URLs taken from adList in the same order, so a banner position indexes both lists
     * alike.
     */
    private List<String> adImageUrls;

    public HomeMissHeaderModel(Activity activity, View view){
        this.activity = activity;
        ButterKnife.bind(this, view);
    }

    /**
     * mAdViewGroup is bound in the constructor, so this works any time after construction.
     */
    public void setTouchListener(OnStateChangeListener touchListener){
        mAdViewGroup.setOnTouchListen(touchListener);
    }

    /**
     * The list is stored whatever its size, so getLikeList returns it, but tiles keep their old
     * text and images unless it has seven items; e.g. six items leave every tile untouched.
     */
    public void setLikeList(List<LikeListData.InfoBean> likeList) {
        this.likeList = likeList;
        if (likeList != null && likeList.size() == 7){
            fillTags();
        }
    }

    public List<LikeListData.InfoBean> getLikeList() {
        return likeList;
    }

    public List<AdListData.InfoBean> getAdList() {
        return adList;
    }

    /**
     * Relies on setLikeList's size check, because indices 0 to 6 must exist.
     */
    private void fillTags(){
        mTag1Text.setText(likeList.get(0).getTag());
        GlideUtil.getInstance().loadImage(activity, likeList.get(0).getThumb(), mTag1Image, R.drawable.circle_bg_gray);

        mTag2Text.setText(likeList.get(1).getTag());
        GlideUtil.getInstance().loadImage(activity, likeList.get(1).getThumb(), mTag2Image, R.drawable.circle_bg_gray);

        mTag3Text.setText(likeList.get(2).getTag());
        GlideUtil.getInstance().loadImage(activity, likeList.get(2).getThumb(), mTag3Image, R.drawable.circle_bg_gray);

        mTag4Text.setText(likeList.get(3).getTag());
        GlideUtil.getInstance().loadImage(activity, likeList.get(3).getThumb(), mTag4Image, R.drawable.circle_bg_gray);

        mTag5Text.setText(likeList.get(4).getTag());
        GlideUtil.getInstance().loadImage(activity, likeList.get(4).getThumb(), mTag5Image, R.drawable.circle_bg_gray);

        mTag6Text.setText(likeList.get(5).getTag());
        GlideUtil.getInstance().loadImage(activity, likeList.get(5).getThumb(), mTag6Image, R.drawable.circle_bg_gray);

        mTag7Text.setText(likeList.get(6).getTag());
        GlideUtil.getInstance().loadImage(activity, likeList.get(6).getThumb(), mTag7Image, R.drawable.circle_bg_gray);
    }

    /**
     * adList must be non-null, since the for-each loop throws NullPointerException on null. An
     * empty list gives zero URLs and an indicator with no children. Each call builds a new URL
     * list and registers the listeners again.
     */
    public void setAdList(List<AdListData.InfoBean> adList) {
        this.adList = adList;
        adImageUrls = new ArrayList<>();
        for (AdListData.InfoBean adData : adList){
            adImageUrls.add(adData.getThumb());
        }

        initAdBanner();
    }

    private void initAdBanner() {
        // Reads the adList field at tap time, so a later setAdList changes which ad a position
        // maps to; position must lie within adList.
        mAdViewGroup.setOnItemClickListen(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                AdListData.InfoBean adData = adList.get(position);
                activity.startActivity(new Intent(activity, PictureDetailActivity.class)
                        .putExtra("id", adData.getPicture_id()));

                // Logs the position as a string; e.g. a tap on the third ad logs "2".
                Map<String, String> map = new HashMap<>();
                map.put(EventKeys.bannerClickText, "" + position);
                StatisticsUtil.getInstance().onEvent(activity, EventKeys.homeEvent, map);
            }
        });

        // Keeps the indicator in step with the page the banner shows.
        mAdViewGroup.setOnMyPageChangeListener(new OnMyPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateRadioIndicator(adImageUrls.size(), position);
            }
        });

        // Builds the indicator for position 0 before the banner starts, so the first page is
        // marked from the outset; the listeners above are also set before start.
        updateRadioIndicator(adImageUrls.size(), 0);
        mAdViewGroup.init(activity);
        mAdViewGroup.setImageType(1);
        mAdViewGroup.setDataList(adImageUrls);
        mAdViewGroup.start();

    }

    /**
     * Rebuilds the children only when their count differs from the list size. E.g. going from 3
     * ads to 5 removes three items and inflates five, marking item `selected`, while a page change
     * with the same count only calls select. Inflating with attachToRoot false takes layout params
     * from mRadioGroup without adding the view twice.
     */
    private void updateRadioIndicator(int count, int selected){
        if (mRadioGroup.getChildCount() != count){
            mRadioGroup.removeAllViews();
            for (int i = 0; i < count; i++) {
                View view = LayoutInflater.from(activity).inflate(R.layout.frag_home_radio_item, mRadioGroup, false);
                view.setSelected(i == selected);
                mRadioGroup.addView(view);
            }
            mRadioGroup.select(selected);
        } else {
            mRadioGroup.select(selected);
        }

    }

    @OnClick({R.id.fhh_tag1,R.id.fhh_tag2,R.id.fhh_tag3,R.id.fhh_tag4,R.id.fhh_tag5,R.id.fhh_tag6,R.id.fhh_tag7,
            R.id.fhh_gengduo})
    public void onTagClick(View view){
        String tag = "美女";
        String id = "0";
        // The tags are filled only from seven items (setLikeList), so until then a tag tap does nothing.
        if (view.getId() != R.id.fhh_gengduo && (likeList == null || likeList.size() != 7)) {
            return;
        }
        // Tile n reads likeList index n-1, the same order fillTags used for display, so the tapped
        // tile opens the tag it shows.
        switch (view.getId()) {
            case R.id.fhh_tag1:
                tag = likeList.get(0).getTag();
                id = likeList.get(0).getId();
                break;

            case R.id.fhh_tag2:
                tag = likeList.get(1).getTag();
                id = likeList.get(1).getId();
                break;

            case R.id.fhh_tag3:
                tag = likeList.get(2).getTag();
                id = likeList.get(2).getId();
                break;

            case R.id.fhh_tag4:
                tag = likeList.get(3).getTag();
                id = likeList.get(3).getId();
                break;

            case R.id.fhh_tag5:
                tag = likeList.get(4).getTag();
                id = likeList.get(4).getId();
                break;

            case R.id.fhh_tag6:
                tag = likeList.get(5).getTag();
                id = likeList.get(5).getId();
                break;

            case R.id.fhh_tag7:
                tag = likeList.get(6).getTag();
                id = likeList.get(6).getId();
                break;

            // Returns early, so a tap on fhh_gengduo logs no tag event and starts no activity.
            case R.id.fhh_gengduo:
                EventBus.getDefault().post(new EventBusObject.MainTab(1));
                return;
        }
        // Logs the tag text under tagClickText before opening the list, which receives both the
        // tag and its id as extras.
        Map<String, String> map = new HashMap<>();
        map.put(EventKeys.tagClickText, tag);
        StatisticsUtil.getInstance().onEvent(activity, EventKeys.homeEvent, map);
        activity.startActivity(new Intent(activity, PictureListActivity.class)
                .putExtra("tag", tag).putExtra("id", id));
    }
}
