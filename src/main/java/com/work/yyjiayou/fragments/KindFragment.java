/*
 * A tab page that inflates fragment_kind and binds its views with ButterKnife. lazyLoad is empty,
 * so showing the tab loads no data.
 */
package com.work.yyjiayou.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.work.yyjiayou.R;
import com.work.yyjiayou.base.BaseLazyFragment;
import com.work.yyjiayou.utils.VerticalViewPager;

/**
 * The category page.
 */
public class KindFragment extends BaseLazyFragment {
    LinearLayout verLl;
    VerticalViewPager verPage;
    ImageView tvRight;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_kind, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views die here while the fragment may live on, so the binder is released now.
        // onCreateView binds again if the view is rebuilt.
        unbinder.unbind();
    }

    @Override
    protected void lazyLoad() {
    }
}
