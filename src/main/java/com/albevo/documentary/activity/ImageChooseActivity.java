/*
 * Lets the user pick photos from one album's image list, which arrives through the intent, up to
 * three in total counting photos already taken with the camera. Picks live in the static
 * selectedImgs map, so they outlive this screen and set the button count on the next visit.
 * getIntentData must run before init, because init fills in a missing list or name. init must run
 * before setListener, because the listeners use the adapter and views that init sets up.
 */
package com.albevo.documentary.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.albevo.documentary.R;
import com.albevo.documentary.adapter.ImageGridAdapter;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.app.BaseActivity;
import com.albevo.documentary.model.ImageItem;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.ActivityTopBarView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ImageChooseActivity extends BaseActivity {
	/**
	 * Keyed by imageId in insertion order; the grid click handler adds or removes an entry each
	 * time it flips an item's isSelected flag.
	 */
	public static LinkedHashMap<String, ImageItem> selectedImgs = new LinkedHashMap<String, ImageItem>();
	private ImageGridAdapter mAdapter;
	private List<ImageItem> mDataList = new ArrayList<ImageItem>();
	private String mBucketName;

	@Bind(R.id.comm_topbarview)
	ActivityTopBarView topBarView;

	@Bind(R.id.subTv)
	Button mFinishBtn;

	@Bind(R.id.gridview)
	GridView mGridView;
	/**
	 * Photos already taken with the camera; they count against the same limit of three as the
	 * picks made here.
	 */
	private int cameraPicCount;

	@Override
	public void loadXml() {
		setContentView(R.layout.activity_image_choose);
		ButterKnife.bind(this);
	}

	@Override
	public void getIntentData(Bundle savedInstanceState) {
		// Unchecked cast of the serialized extra; a missing extra leaves null, which init replaces
		// with an empty list.
		mDataList = (List<ImageItem>) getIntent().getSerializableExtra("image_list");
		mBucketName = getIntent().getStringExtra("buck_name");
		cameraPicCount = getIntent().getIntExtra("cameraPicCount", 0);
	}

	@Override
	public void init() {
		if (mDataList == null) {
			mDataList = new ArrayList<ImageItem>();
		}
		if (StringUtils.strIsEmpty(mBucketName)) {
			mBucketName = "请选择";
		}
		topBarView.setMiddleTitle(mBucketName);
		// Picks kept from an earlier visit show their count at once; with none, the button keeps
		// the text from the layout.
		if (selectedImgs.size() > 0) {
			mFinishBtn.setText("添加(" + selectedImgs.size() + ")");
		}
		// Colour 0 is fully transparent, so the grid shows no press highlight of its own.
		mGridView.setSelector(new ColorDrawable(0));
		mAdapter = new ImageGridAdapter(this, mDataList);
		mGridView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void setListener() {
		mFinishBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectedImgs.size() <= 0) {
					Toast.makeText(ImageChooseActivity.this, "请选择要添加的图片", Toast.LENGTH_SHORT).show();
				} else {
					// Result code 1 tells the caller that photos were chosen, and the album screen
					// held in AppConfig is closed along with this one.
					setResult(1);
					if (AppConfig.IMAGEBUCKETCHOOSEACTIVITY != null) {
						AppConfig.IMAGEBUCKETCHOOSEACTIVITY.finish();
					}
					finish();
				}
			}
		});

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageItem item = mDataList.get(position);
				if (item.isSelected) {
					item.isSelected = false;
					selectedImgs.remove(item.imageId);
					mFinishBtn.setText("添加(" + selectedImgs.size() + ")");
					mAdapter.notifyDataSetChanged();
				} else {
					// Example: with cameraPicCount 1, two picks bring the sum to 3, so a third
					// pick is refused with a message naming 3 - 1 = 2 photos.
					if (selectedImgs.size() + cameraPicCount < 3) {
						item.isSelected = true;
						selectedImgs.put(item.imageId, item);
						mFinishBtn.setText("添加(" + selectedImgs.size() + ")");
						mAdapter.notifyDataSetChanged();
					} else {
						showShortText("你最多只能选择" + (3 - cameraPicCount) + "张照片");
					}
				}
			}
		});

		topBarView.setOnClickTopButton(new ActivityTopBarView.TopButtonCallback() {
			@Override
			public void topButtonClick() {
				// 清除图片选中状态
				selectedImgs.clear();
				// 关闭相册选择页面
				if (AppConfig.IMAGEBUCKETCHOOSEACTIVITY != null) {
					AppConfig.IMAGEBUCKETCHOOSEACTIVITY.finish();
				}
				finish();
			}
		});

		// The animated back button closes only this screen and keeps the picks, while the top
		// button above clears them and also closes the album screen.
		topBarView.setOnClickTopButtonAnim(new ActivityTopBarView.TopButtonCallbAnimack() {

			@Override
			public void topButtonClickAnim() {
				finish();
			}
		});
	}

	@Override
	public void setData() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the shared reference to the album screen once this screen is destroyed.
		AppConfig.IMAGEBUCKETCHOOSEACTIVITY = null;
	}

}
