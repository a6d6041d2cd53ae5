/*
 * Shows one guide page: the index kept in the arguments picks one of three images, wrapping past
 * the last.
 */
package com.albevo.documentary.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albevo.documentary.R;

/**
 * One page of the guide shown after install or update.
 */
public class GuideFragment extends Fragment {
    private static final String INDEX = "index";
    private static final int[] GUIDE_IMAGES = {R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3};

    @Bind(R.id.iv_guide)
    ImageView guideView;

    /**
     * Android rebuilds fragments through the public no-argument constructor; the index then comes
     * back from the saved arguments.
     */
    public GuideFragment() {
    }

    public GuideFragment(int index) {
        Bundle args = new Bundle();
        args.putInt(INDEX, index);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide, container, false);
        ButterKnife.bind(this, view);
        int index = getArguments() == null ? 0 : getArguments().getInt(INDEX);
        // Example: index 4 gives 4 % 3 = 1, the second image; missing arguments give index 0, the
        // first image.
        guideView.setImageResource(GUIDE_IMAGES[index % GUIDE_IMAGES.length]);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets guideView back to null, so it must not be touched after the view is gone.
        ButterKnife.unbind(this);
    }
}
