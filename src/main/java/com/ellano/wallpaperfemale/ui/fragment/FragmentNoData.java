/*
 * Empty-result page with a dismissible message header, a pinned header with a title and a change
 * button, and a FragmentNoDataList child that shows recommended pictures. setType chooses the
 * message and whether the tag row is shown: 0 for a search with no results, 1 for no favourites, 2
 * for no downloads. Tapping a tag passes its text to tagListener. The change button calls refresh,
 * which hands this page to the list as its PageCallback; the list then calls onLoadMore to start
 * the refresh indicator and onRefresh to stop it once its request ends.
 */
package com.ellano.wallpaperfemale.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.pritedex.base.fragment.BaseScrollKeepHeaderFragment;
import com.ellano.wallpaperfemale.R;
import com.ellano.wallpaperfemale.callback.PageCallback;
import com.ellano.wallpaperfemale.callback.ResultCallback;

public class FragmentNoData extends BaseScrollKeepHeaderFragment implements PageCallback {

    private FragmentNoDataList listFragment;
    private TextView messageText, actionText;

    private View tagsLayout;

    @Override
    public boolean isShowTitle() {
        return false;
    }

    /**
     * Read only in initUI, so setType must be called before the UI is built; values other than 0,
     * 1 and 2 leave the layout's own text.
     */
    private int type = 0;

    @Override
    public void initData() {

    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void initUI() {
        // These two calls must run first because they look up messageText, actionText and
        // tagsLayout, which are used just below.
        initTags();
        initChangeButton();
        // Pull-to-refresh starts disabled; onOffsetChanged turns it on only while the app bar is
        // fully expanded, at offset 0.
        setRefreshEnabled(false);
        if (type == 0) {
            messageText.setText("亲，暂未找到相关妹子图片哦");
            actionText.setText("猜你喜欢");
            tagsLayout.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            messageText.setText("亲，您还未收藏妹子图片哦");
            actionText.setText("大家都在看");
            tagsLayout.setVisibility(View.GONE);
        } else if (type == 2) {
            messageText.setText("亲，您还未下载妹子图片哦");
            actionText.setText("大家都在看");
            tagsLayout.setVisibility(View.GONE);
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        listFragment = new FragmentNoDataList();
        // The child goes into R.id.frameLayout from getScrollLayoutRes; listFragment is null until
        // this line, so refresh depends on initUI having run.
        transaction.add(R.id.frameLayout, listFragment).commit();
    }

    private ResultCallback tagListener;

    public void setTagListener(ResultCallback listener) {
        this.tagListener = listener;
    }

    private void initChangeButton() {
        View view = getKeepTopLayout();
        actionText = (TextView) view.findViewById(R.id.fndk_text);
        View btnChange = view.findViewById(R.id.fndk_btn_change);
        btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
    }

    private void initTags() {
        View view = getDismissLayout();
        messageText = (TextView) view.findViewById(R.id.fnd_text);
        tagsLayout = view.findViewById(R.id.fnd_tags_layout);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tagListener != null) {
                    // Every tag view is cast to TextView, and its visible text is the value handed
                    // to the listener.
                    TextView text = (TextView) v;
                    tagListener.onResult(text.getText().toString());
                }
            }
        };
        view.findViewById(R.id.fnd_tag1).setOnClickListener(listener);
        view.findViewById(R.id.fnd_tag2).setOnClickListener(listener);
        view.findViewById(R.id.fnd_tag3).setOnClickListener(listener);
        view.findViewById(R.id.fnd_tag4).setOnClickListener(listener);
        view.findViewById(R.id.fnd_tag5).setOnClickListener(listener);
        view.findViewById(R.id.fnd_tag6).setOnClickListener(listener);
    }

    @Override
    public void refresh() {
        // Setting the listener makes the list call onLoadMore and then reload its data.
        listFragment.setListener(this);
    }

    @Override
    public int getDismissLayoutRes() {
        return R.layout.frag_no_data_header;
    }

    @Override
    public int getKeepTopLayoutRes() {
        return R.layout.frag_no_data_keep_header;
    }

    @Override
    public int getScrollLayoutRes() {
        return R.layout.framelayout;
    }

    @Override
    public String getPageName() {
        return "图片搜索无数据";
    }

    @Override
    public void onLoadMore() {
        setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        setRefreshing(false);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        setRefreshEnabled(verticalOffset == 0);
    }
}
