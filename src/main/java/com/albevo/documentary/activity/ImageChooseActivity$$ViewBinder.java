/*
 * Looks up the top bar, image grid and finish button in source and assigns them to an
 * ImageChooseActivity's fields, and findRequiredView fails if any id is missing. unbind sets the
 * same three fields to null so the activity keeps no references to these views.
 */
package com.albevo.documentary.activity;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.albevo.documentary.view.ActivityTopBarView;

public class ImageChooseActivity$$ViewBinder<T extends ImageChooseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comm_topbarview, "field 'topBarView'");
    target.topBarView = (ActivityTopBarView) view;
    view = finder.findRequiredView(source, R.id.gridview, "field 'mGridView'");
    target.mGridView = (GridView) view;
    view = finder.findRequiredView(source, R.id.subTv, "field 'mFinishBtn'");
    target.mFinishBtn = (Button) view;
  }

  @Override public void unbind(T target) {
    target.topBarView = null;
    target.mGridView = null;
    target.mFinishBtn = null;
  }
}
