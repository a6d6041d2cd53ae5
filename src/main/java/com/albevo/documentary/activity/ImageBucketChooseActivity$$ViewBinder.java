/*
 * Binds the three views of ImageBucketChooseActivity's layout to its fields by id, and clears
 * those fields again in unbind; bind has to run before the activity uses any of them.
 */
package com.albevo.documentary.activity;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.albevo.documentary.view.ActivityTopBarView;

public class ImageBucketChooseActivity$$ViewBinder<T extends ImageBucketChooseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout, so a renamed id shows up at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.comm_topbarview, "field 'topBarView'");
    target.topBarView = (ActivityTopBarView) view;
    view = finder.findRequiredView(source, R.id.grid_view, "field 'mGridView'");
    target.mGridView = (GridView) view;
    view = finder.findRequiredView(source, R.id.subTv, "field 'mFinishBtn'");
    target.mFinishBtn = (Button) view;
  }

  /**
   * Clears the three views that bind sets.
   */
  @Override public void unbind(T target) {
    target.topBarView = null;
    target.mGridView = null;
    target.mFinishBtn = null;
  }
}
