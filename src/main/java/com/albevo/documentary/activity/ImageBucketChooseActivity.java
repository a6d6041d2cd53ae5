/*
 * Lists the device's image albums in a grid and lets the user open one to pick images. The
 * selection is held in the static ImageChooseActivity.selectedImgs, which the album screen opened
 * from here also uses. The finish button label shows its size on create and again on resume.
 * Finishing returns result 1 only when the selection is not empty, while either top-bar button
 * clears it and closes without a result. cameraPicCount comes in as an extra, defaults to 0 and is
 * passed unchanged to each album screen.
 */
package com.albevo.documentary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.albevo.documentary.R;
import com.albevo.documentary.adapter.ImageBucketAdapter;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.app.BaseActivity;
import com.albevo.documentary.model.ImageBucket;
import com.albevo.documentary.utils.ImageFetcher;
import com.albevo.documentary.view.ActivityTopBarView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 1,图片相册的选取
 */
public class ImageBucketChooseActivity extends BaseActivity {
    @Bind(R.id.comm_topbarview)
    ActivityTopBarView topBarView;
    @Bind(R.id.grid_view)
    GridView mGridView;
    @Bind(R.id.subTv)
    Button mFinishBtn;

    private ImageBucketAdapter mAdapter;
    private List<ImageBucket> mDataList = new ArrayList<ImageBucket>();
    private ImageFetcher mHelper;
    private int cameraPicCount;

    @Override
    public void loadXml() {
        setContentView(R.layout.activity_image_bucket_choose);
        ButterKnife.bind(this);
    }

    @Override
    public void getIntentData(Bundle savedInstanceState) {
        cameraPicCount = getIntent().getIntExtra("cameraPicCount", 0);
    }

    @Override
    public void init() {
        // 初始化
        mHelper = ImageFetcher.getInstance(getApplicationContext());
        // The initially empty field list is replaced here by the fetcher's album list, which the
        // adapter and the click handler then index.
        mDataList = mHelper.getImagesBucketList(false);
        topBarView.setMiddleTitle("照片");
        mAdapter = new ImageBucketAdapter(this, mDataList);
        mGridView.setAdapter(mAdapter);
        // The label shows the shared count, so 3 selected images give 添加(3); with none selected,
        // the layout's own text stays.
        if (ImageChooseActivity.selectedImgs.size() > 0) {
            mFinishBtn.setText("添加" + "(" + ImageChooseActivity.selectedImgs.size() + ")");
        }
    }

    @Override
    public void setListener() {
        mFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection shows a toast and keeps the screen open; otherwise the
                // activity sets result code 1 and finishes.
                if (ImageChooseActivity.selectedImgs.size() <= 0) {
                    Toast.makeText(ImageBucketChooseActivity.this, "请选择要添加的图片", Toast.LENGTH_SHORT).show();
                } else {
                    setResult(1);
                    finish();
                }
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The tapped album is marked selected before it opens. Its imageList is cast to
                // Serializable for the extra and sent with the album name and cameraPicCount,
                // using startActivity rather than a request for a result.
                selectOne(position);
                AppConfig.IMAGEBUCKETCHOOSEACTIVITY = ImageBucketChooseActivity.this;
                Intent mIntent = new Intent(ImageBucketChooseActivity.this, ImageChooseActivity.class);
                mIntent.putExtra("image_list", (Serializable) mDataList.get(position).imageList);
                mIntent.putExtra("buck_name", mDataList.get(position).bucketName);
                mIntent.putExtra("cameraPicCount", cameraPicCount);

                startActivity(mIntent);
            }
        });
        topBarView.setOnClickTopButton(new ActivityTopBarView.TopButtonCallback() {
            @Override
            public void topButtonClick() {
                // Clearing the shared selection here means the next visit starts with nothing
                // chosen; the animated top-button callback below does the same.
                ImageChooseActivity.selectedImgs.clear();
                finish();
            }
        });
        topBarView.setOnClickTopButtonAnim(new ActivityTopBarView.TopButtonCallbAnimack() {
            @Override
            public void topButtonClickAnim() {
                ImageChooseActivity.selectedImgs.clear();
                finish();
            }
        });
    }

    @Override
    public void setData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This refreshes the label after returning from the album screen, which may have changed
        // the shared selection.
        if (ImageChooseActivity.selectedImgs.size() > 0) {
            mFinishBtn.setText("添加" + "(" + ImageChooseActivity.selectedImgs.size() + ")");
        }
    }

    /**
     * Sets selected on the clicked index, clears it on every other album, then redraws the grid;
     * with an empty list the loop does nothing.
     */
    private void selectOne(int position) {
        int size = mDataList.size();
        // 点击item 去除其他位置选择
        for (int i = 0; i != size; i++) {
            if (i == position) {
                mDataList.get(i).selected = true;
            } else {
                mDataList.get(i).selected = false;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
