/*
 * Lets the user pick photos from the device's media store, grouped by directory and shown in a
 * staggered grid, and returns the chosen paths to the caller. init reads the intent options and
 * builds two adapters that share one directories list. MediaStoreHelper loads that list
 * asynchronously and then refreshes both adapters. A popup list anchored under the directory
 * button switches which directory the grid shows, and the overlay view plus the isShowing flag
 * track whether the popup is open. The grid adapter's selection count enables and labels the
 * finish and preview buttons. Finish returns SELECTED_PHOTOS with RESULT_OK, preview hands paths
 * over through the static previewAttachments list, and camera shots are inserted at the front of
 * the first directory.
 */
package com.albevo.documentary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.albevo.documentary.R;
import com.albevo.documentary.adapter.PhotoGridAdapter;
import com.albevo.documentary.adapter.PopupDirectoryListAdapter;
import com.albevo.documentary.common.BaseActivity;
import com.albevo.documentary.common.DensityUtils;
import com.albevo.documentary.common.T;
import com.albevo.documentary.entity.AttachmentEntity;
import com.albevo.documentary.entity.Photo;
import com.albevo.documentary.entity.PhotoDirectory;
import com.albevo.documentary.subscribers.OnItemCheckListener;
import com.albevo.documentary.subscribers.OnPhotoClickListener;
import com.albevo.documentary.utils.ImageCaptureManager;
import com.albevo.documentary.utils.MediaStoreHelper;
import com.albevo.documentary.view.TopBarView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickerActivity extends BaseActivity {

    public static final int DEFAULT_COLUMN_NUMBER = 3;
    public static final int DEFAULT_MAX_COUNT = 9;

    public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    public static final String EXTRA_SHOW_GIF = "SHOW_GIF";
    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    public static final String EXTRA_GRID_COLUMN = "column";
    public static final String SELECTED_PHOTOS = "SELECTED_PHOTOS";

    /**
     * Static and shared by every instance: previewPhotos clears and refills it just before
     * starting ZoomViewPagerActivity, whose intent carries no photo paths.
     */
    public static List<AttachmentEntity> previewAttachments = new ArrayList<>();

    /**
     * Vertical pixel delta of a single onScrolled callback above which Glide image loading is
     * paused.
     */
    private int SCROLL_THRESHOLD = 30;

    /**
     * 下面几个值,可以通过intent设置
     */
    private int maxCount = DEFAULT_MAX_COUNT;

    //是否显示拍照图标
    private boolean showCamera;

    //是否显示gif图片
    private boolean showGif;

    //列数
    private int columnNumber = DEFAULT_COLUMN_NUMBER;

    @Bind(R.id.top_bar_view)
    TopBarView topBarView;
    @Bind(R.id.ll_layer)
    LinearLayout layerLayout;
    @Bind(R.id.rv_photos)
    RecyclerView recyclerView;
    @Bind(R.id.tv_choose_dir)
    TextView btSwitchDirectory;
    @Bind(R.id.tv_preview)
    TextView previewView;

    private ImageCaptureManager captureManager;

    private PhotoGridAdapter photoGridAdapter;
    private List<PhotoDirectory> directories;

    private PopupDirectoryListAdapter listAdapter;

    private ListPopupWindow listPopupWindow;

    // 目录弹窗最多显示的条目数，用于计算弹窗高度
    public static int COUNT_MAX = 4;
    /**
     * True from the moment chooseDir shows the popup until closePop; chooseDir uses it to toggle
     * between opening and closing.
     */
    private boolean isShowing;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_photo_picker);
    }

    @Override
    public void init() {
        // Missing extras fall back to the defaults, so a plain intent gives 9 photos, 3 columns,
        // and neither the camera tile nor GIFs.
        maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, DEFAULT_MAX_COUNT);
        showCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, false);
        showGif = getIntent().getBooleanExtra(EXTRA_SHOW_GIF, false);
        columnNumber = getIntent().getIntExtra(EXTRA_GRID_COLUMN, DEFAULT_COLUMN_NUMBER);

        // Finish and preview stay disabled until the selection listener sees at least one selected
        // photo.
        topBarView.setRightTextViewEnabled(false);
        previewView.setEnabled(false);

        captureManager = new ImageCaptureManager(this);

        // Both adapters hold this same list instance, so it must be changed in place rather than
        // reassigned or they would stop seeing the loaded data.
        directories = new ArrayList<>();
        photoGridAdapter = new PhotoGridAdapter(this, directories, columnNumber);
        photoGridAdapter.setShowCamera(showCamera);

        listAdapter = new PopupDirectoryListAdapter(Glide.with(this), directories);
        Bundle mediaStoreArgs = new Bundle();
        mediaStoreArgs.putBoolean(EXTRA_SHOW_GIF, showGif);
        MediaStoreHelper.getPhotoDirs(this, mediaStoreArgs, new MediaStoreHelper.PhotosResultCallback() {
            @Override
            public void onResultCallback(List<PhotoDirectory> dirs) {
                // Clearing and then using addAll keeps the shared instance. adjustHeight runs
                // afterwards because the popup height depends on the new directory count.
                directories.clear();
                directories.addAll(dirs);

                photoGridAdapter.notifyDataSetChanged();
                listAdapter.notifyDataSetChanged();
                adjustHeight();
            }
        });

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(columnNumber, StaggeredGridLayoutManager.VERTICAL);

        // This gap strategy lets the layout manager move items between columns to close gaps left
        // by uneven item heights.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(photoGridAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        listPopupWindow = new ListPopupWindow(this);
        listPopupWindow.setWidth(ListPopupWindow.MATCH_PARENT);
        listPopupWindow.setAnchorView(btSwitchDirectory);
        listPopupWindow.setAdapter(listAdapter);
        // Non-modal and ignoring outside touches, the popup never dismisses itself on a tap
        // elsewhere; the ll_layer overlay and layer() close it instead.
        listPopupWindow.setModal(false);
        listPopupWindow.setForceIgnoreOutsideTouch(true);
        listPopupWindow.setDropDownGravity(Gravity.BOTTOM);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                closePop();
                // position indexes directories directly because listAdapter was built on the same
                // list, in the same order.
                PhotoDirectory directory = directories.get(position);
                listAdapter.setSelectedDirName(directory.getName());
                btSwitchDirectory.setText(directory.getName());

                photoGridAdapter.setCurrentDirectoryIndex(position);
                photoGridAdapter.notifyDataSetChanged();
            }
        });

        photoGridAdapter.setOnPhotoClickListener(new OnPhotoClickListener() {
            @Override
            public void onClick(View v, int position, boolean showCamera) {
                // When the camera tile is shown it takes grid position 0, so for example a tap at
                // position 3 opens photo index 2 of the current directory.
                int index = showCamera ? position - 1 : position;
                List<String> photos = photoGridAdapter.getCurrentPhotoPaths();
                previewPhotos(photos, index);
            }
        });

        photoGridAdapter.setOnItemCheckListener(new OnItemCheckListener() {
            @Override
            public boolean OnItemCheck(int position, Photo photo, boolean isCheck, int selectedItemCount) {
                // totalCount is the count after this toggle: isCheck true subtracts one from
                // selectedItemCount and false adds one. For example, 2 selected with isCheck false
                // gives 3.
                int totalCount = isCheck ? selectedItemCount - 1 : selectedItemCount + 1;

                topBarView.setRightTextViewEnabled(totalCount > 0 ? true : false);
                previewView.setEnabled(totalCount > 0 ? true : false);

                // 单选模式：选中其他照片时清空已有的选择
                if (maxCount <= 1) {
                    // This mutates the adapter's own selected list. If the tapped photo isn't
                    // already selected, the list is emptied before the toggle is allowed. In this
                    // branch the maxCount check and the button labels below are skipped.
                    List<Photo> photos = photoGridAdapter.getSelectedPhotos();
                    if (!photos.contains(photo)) {
                        photos.clear();
                        photoGridAdapter.notifyDataSetChanged();
                    }
                    return true;
                }

                // Returning false refuses the toggle. For example, with maxCount 9 and 9 already
                // selected, a new tap gives 10 and only shows the toast.
                if (totalCount > maxCount) {
                    T.showShort(PhotoPickerActivity.this, "你最多只能选择" + maxCount + "张照片");
                    return false;
                } else if (totalCount > 0) {
                    // Labels show the count against the limit, e.g. "完成(3/9)" and "预览(3/9)".
                    topBarView.setRightTextView("完成(" + totalCount + "/" + maxCount + ")");
                    previewView.setText("预览(" + totalCount + "/" + maxCount + ")");
                    previewView.setTextColor(getResources().getColor(R.color.white));
                } else {
                    // With nothing selected, the plain labels and the gray preview text return.
                    topBarView.setRightTextView("完成");
                    previewView.setText("预览");
                    previewView.setTextColor(getResources().getColor(R.color.text_gray));
                }
                return true;
            }
        });
        photoGridAdapter.setOnCameraClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // If the capture manager throws IOException, the trace is only printed and no
                    // camera is started. Request code 1 is the one onActivityResult handles.
                    Intent intent = captureManager.dispatchTakePictureIntent();
                    startActivityForResult(intent, 1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Image loading pauses while a single scroll step exceeds the threshold and
                // resumes on slower steps.
                if (Math.abs(dy) > SCROLL_THRESHOLD) {
                    Glide.with(PhotoPickerActivity.this).pauseRequests();
                } else {
                    Glide.with(PhotoPickerActivity.this).resumeRequests();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Resuming on idle covers a fling whose last onScrolled step was still above the
                // threshold, which would otherwise leave requests paused.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(PhotoPickerActivity.this).resumeRequests();
                }
            }
        });

        topBarView.setRightCallback(new TopBarView.TopBarRightCallback() {
            @Override
            public void setRightOnClickListener() {
                // The popup is closed before finishing so it isn't left showing over a finishing
                // activity.
                closePop();
                Intent intent = new Intent();
                // Selected paths are collected from the adapter over every directory it tracks;
                // the caller reads them under SELECTED_PHOTOS.
                ArrayList<String> selectedPhotos = photoGridAdapter.getSelectedPhotoPaths();
                intent.putStringArrayListExtra(SELECTED_PHOTOS, selectedPhotos);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @OnClick(R.id.tv_choose_dir)
    public void chooseDir() {
        // The height is recomputed on every open because directories may have finished loading
        // after init. A finishing activity never shows the popup.
        if (isShowing) {
            closePop();
        } else if (!isFinishing()) {
            adjustHeight();
            listPopupWindow.show();
            layerLayout.setVisibility(View.VISIBLE);
            isShowing = true;
        }
    }

    @OnClick(R.id.tv_preview)
    public void preview() {
        // Nothing happens with no selection. Otherwise the preview opens on the first selected
        // photo.
        List<String> photos = photoGridAdapter.getSelectedPhotoPaths();
        if (photos == null || photos.size() <= 0)
            return;
        closePop();
        previewPhotos(photos, 0);
    }

    @OnClick(R.id.ll_layer)
    public void layer() {
        // The overlay sits behind the open popup, so a tap on it is the way to close the popup
        // from outside.
        closePop();
    }

    private void closePop() {
        // Called from several paths whether or not the popup is open; it always hides the overlay
        // and clears the flag so chooseDir's toggle stays in step.
        listPopupWindow.dismiss();
        layerLayout.setVisibility(View.GONE);
        isShowing = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Only request code 1 from the camera tile is handled. The new photo is added to the
            // system gallery, then put first in directory 0 with path.hashCode() as its id and
            // made that directory's cover.
            if (requestCode == 1) {
                captureManager.galleryAddPic();
                // If no directory has loaded yet, the photo is only added to the gallery and the
                // grid isn't changed.
                if (directories.size() > 0) {
                    String path = captureManager.getCurrentPhotoPath();
                    PhotoDirectory directory = directories.get(0);
                    directory.getPhotos().add(0, new Photo(path.hashCode(), path));
                    directory.setCoverPath(path);
                    photoGridAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Returns early when called before init has created listAdapter, such as from a load callback
     * that arrives early.
     */
    public void adjustHeight() {
        if (listAdapter == null) {
            return;
        }

        int count = listAdapter.getCount();
        // The height is 96dp per row, capped at COUNT_MAX rows. For example, 6 directories give 4
        // × 96 = 384dp, 2 give 192dp and 0 give a height of 0.
        count = count < COUNT_MAX ? count : COUNT_MAX;
        if (listPopupWindow != null) {
            listPopupWindow.setHeight(DensityUtils.dp2px(this, 96) * count);
        }
    }

    /**
     * 预览图片
     *
     * @param photos   图片路径
     * @param position 初始显示的位置
     */
    private void previewPhotos(List<String> photos, int position) {
        // The shared static list is rebuilt on every call, so a new preview replaces the paths of
        // any earlier one.
        previewAttachments.clear();
        for (String path : photos) {
            AttachmentEntity entity = new AttachmentEntity(path, 0);
            previewAttachments.add(entity);
        }

        Intent intent = new Intent(this, ZoomViewPagerActivity.class);
        intent.putExtra("read_static", true);
        // position is the index in photos to open on, e.g. 0 from preview() or the adjusted grid
        // index from a photo tap.
        intent.putExtra("position", position);
        intent.putExtra("onlyLook", true);
        startActivity(intent);
    }

    /**
     * Callers use these helpers to put into their launching intent the same extras that init reads
     * back.
     */
    public static void setPhotoCount(Intent intent, int photoCount) {
        intent.putExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, photoCount);
    }

    public static void setShowCamera(Intent intent, boolean showCamera) {
        intent.putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, showCamera);
    }

    public static void setShowGif(Intent intent, boolean showGif) {
        intent.putExtra(PhotoPickerActivity.EXTRA_SHOW_GIF, showGif);
    }

    public static void setColumn(Intent intent, int column) {
        intent.putExtra(PhotoPickerActivity.EXTRA_GRID_COLUMN, column);
    }
}
