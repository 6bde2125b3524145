package com.lorridor.ui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;
import com.lorridor.utils.FrescoUtils;
import com.lorridor.utils.Logger;

import java.util.List;

public class TuanDetailBanner extends RelativeLayout {
    private ViewPager viewPager;
    private LinearLayout indicatorContainer;
    private Context context;


    public TuanDetailBanner(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public TuanDetailBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public TuanDetailBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        viewPager = new ViewPager(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(lp);
        addView(viewPager);

        indicatorContainer = new LinearLayout(context);
        indicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp2 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.addRule(ALIGN_PARENT_BOTTOM);
        lp2.addRule(CENTER_HORIZONTAL);
        lp2.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.space_20px);
        indicatorContainer.setLayoutParams(lp2);
        addView(indicatorContainer);
    }

    public void setImages(List<String> imageUrls) {
        if (imageUrls != null && imageUrls.size() > 0) {
            Adapter adapter = new Adapter(imageUrls);
            viewPager.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            if (imageUrls.size() > 1) {
                for (int i = 0; i < imageUrls.size(); i++) {
                    ImageView imageView = new ImageView(context);
                    imageView.setImageResource(R.drawable.ind_tuan_banner_inactive);
                    if (i > 0) {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.space_05dp);
                        imageView.setLayoutParams(lp);
                    }
                    indicatorContainer.addView(imageView);
                }
                activeByPosition(0);

                viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        activeByPosition(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
        }
    }

    private void activeByPosition(int position) {
        if (indicatorContainer.getChildCount() > position) {
            for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
                View childView = indicatorContainer.getChildAt(i);
                if (childView instanceof ImageView) {
                    ((ImageView) childView).setImageResource(R.drawable.ind_tuan_banner_inactive);
                }
            }
            View childView = indicatorContainer.getChildAt(position);
            if (childView instanceof ImageView) {
                ((ImageView) childView).setImageResource(R.drawable.ind_tuan_banner_active);
            }
        }
    }

    public void setSaleOver() {
        ImageView imageView = new ImageView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(lp);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(R.drawable.pic_sale_over);
        addView(imageView);
    }

    public void setSaleDown() {
        ImageView imageView = new ImageView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(lp);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(R.drawable.pic_sale_down);
        addView(imageView);
    }

    class Adapter extends PagerAdapter {

        private List<String> imageUrls;
        private SparseArray<SimpleDraweeView> views = new SparseArray<>();

        public Adapter(List<String> imageUrls) {
            this.imageUrls = imageUrls;
        }


        @Override
        public int getCount() {
            Logger.i("getBannerCount", imageUrls.size() + "");
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SimpleDraweeView image;
            if (views.get(position) != null) {
                image = views.get(position);
            } else {
                image = new SimpleDraweeView(context);
                views.put(position, image);
            }
            FrescoUtils.loadSimpleDraweeViewByTag(image, imageUrls.get(position));
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            views.remove(position);
            container.removeView((View) object);
        }
    }


}
