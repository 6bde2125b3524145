/*
 * Shows a row of tabs above a ViewPager, with one page of coupons for each tag that the server
 * returns for the current type. onCreateView reads the "type" and "isSingleColumn" arguments,
 * reuses or inflates the root view, and links the indicator to the pager. It then sends request
 * 696 with the type. When the reply holds tags, setTagBars stores them, sizes and titles the tabs,
 * and attaches a new pager adapter. The adapter builds one child fragment per tag. Tapping a tab
 * moves the pager, and the page-change callbacks do nothing.
 */
package com.lorridor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorridor.R;
import com.lorridor.base.BaseFragment;
import com.lorridor.bean.TagBar;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.CouponItemResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.ui.ScrollIndicator.ImageTextIndicator;
import com.lorridor.ui.ScrollIndicator.base.OnPageChangedListener;
import com.lorridor.ui.ScrollIndicator.base.TabSelectedListener;
import com.lorridor.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicCouponFragment extends BaseFragment implements TabSelectedListener,OnPageChangedListener {

    @BindView(R.id.view_pager) ViewPager viewPager;
    @BindView(R.id.indicator) ImageTextIndicator indicator;
    private ItemFragmentAdapter adapter;
    private View rootView;
    private List<TagBar> tagbars;
    private String type;
    private String isSingleColumn;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
            isSingleColumn = bundle.getString("isSingleColumn");
        }
        // The root view survives view recreation. A reused view is first detached from its old
        // parent, because a view can have only one parent and adding it to the new container would
        // throw.
        if(rootView ==null) {
            rootView = inflater.inflate(R.layout.fragment_topic_coupon,container,false);
        }else{
            ViewGroup group = (ViewGroup) rootView.getParent();
            if(group!=null){
                group.removeView(rootView);
            }
        }
        // Binding, setup and the tag request all run again on every view creation, even when the
        // root view is reused.
        ButterKnife.bind(this,rootView);
        initViews();
        initData();
        return rootView;
    }

    /**
     * The instance gets no argument bundle, so type and isSingleColumn stay null unless arguments
     * are attached elsewhere.
     */
    public static TopicCouponFragment getInstance(){
        TopicCouponFragment fragment = new TopicCouponFragment();
        return fragment;
    }

    private void initViews(){
        indicator.setLayoutWidth(ScreenUtils.instance(getActivity()).getScreenWidth());
        indicator.setIndicatorSelectedListener(this);
        indicator.setOnPageChangedListener(this);
        // The pager has no adapter yet at this point; setTagBars links the pager again once its
        // adapter exists.
        indicator.setViewPager(viewPager);
    }

    private void initData(){
        // A successful reply with an empty or missing tag list leaves the tabs unchanged. On
        // failure, obj is shown as a toast message.
        HttpConnection.getInstance().sendReq(696, CouponItemResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean b, Object obj) {
                if(b){
                    CouponItemResp resp = (CouponItemResp)obj;
                    if(resp.getTags()!=null && resp.getTags().size()>0) {
                        setTagBars(resp.getTags());
                    }
                }else{
                    showToast(obj.toString());
                }
            }
        },new BasicNameValuePair("type",type));
    }

    private void setTagBars(List<TagBar> tagBars) {
        List<String> titles = new ArrayList<>();
        for(TagBar tagBar:tagBars){
            titles.add(tagBar.getName());
        }
        tagbars = tagBars;
        // With 3 tags, the visible count is 3, so the tabs fill the width. With 8 tags it is 5.5,
        // so half a tab shows at the edge.
        if(titles.size()<=5) {
            indicator.setVisibleCount(titles.size());
        }else{
            indicator.setVisibleCount(5.5f);
        }
        indicator.setTabTitles(titles);
        // Each call makes a new adapter on the child fragment manager, so the page fragments are
        // nested inside this fragment.
        adapter = new ItemFragmentAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
        adapter.notifyDataSetChanged();
    }

    /**
     * getCount and getItem read tagbars, which setTagBars assigns before it creates this adapter.
     */
    private class ItemFragmentAdapter extends FragmentPagerAdapter{

        public ItemFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Only the exact value "1" picks the vertical layout. Null, empty or any other value
            // picks the grid fragment. Both kinds get the tag's id and the type.
            if(!TextUtils.isEmpty(isSingleColumn)&&isSingleColumn.equals("1")) {
                return VerticalItemFragment.getInstance(tagbars.get(position).getId(),type);
            }else{
                return TopicItemCouponFragment.getInstance(tagbars.get(position).getId(),type);
            }
        }

        @Override
        public int getCount() {
            return tagbars.size();
        }
    }

    @Override
    public void onItemSelected(int index) {
        viewPager.setCurrentItem(index);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
