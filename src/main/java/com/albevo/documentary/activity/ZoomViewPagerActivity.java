/*
 * Shows a list of attachments in a swipeable zoom pager and acts on the one on screen. init reads
 * the list, the start index and flags from the launching intent, builds the adapter and calls
 * setListener. Each page change writes the new index to position and calls initOrFreshView, which
 * refreshes the counter, the name, the cached attachmentEntity and the download/open button. The
 * top bar's right button opens an action sheet whose items depend on that attachment: edit view
 * rights, delete, or save a remote picture to the gallery. Remote non-picture files are downloaded
 * into the download folder, and onDestroy cancels that download.
 */
package com.albevo.documentary.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.albevo.documentary.R;
import com.albevo.documentary.adapter.ZoomViewPagerAdapter;
import com.albevo.documentary.callback.DProgressCallback;
import com.albevo.documentary.common.BaseActivity;
import com.albevo.documentary.common.T;
import com.albevo.documentary.common.view.ActionSheetDialog;
import com.albevo.documentary.entity.AttachmentEntity;
import com.albevo.documentary.event.DeleteFileEvent;
import com.albevo.documentary.http.DHttpUtils;
import com.albevo.documentary.utils.FileUtils;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.TopBarView;
import com.albevo.documentary.view.ZoomViewPager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class ZoomViewPagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.top_bar_view)
    TopBarView topBarView;
    @Bind(R.id.zoom_view_pager)
    ZoomViewPager zoomViewPager;
    @Bind(R.id.tv_name)
    TextView nameTextView;
    @Bind(R.id.line)
    View lineView;
    @Bind(R.id.tv_download_file)
    TextView downloadFileView;

    /**
     * Attachments shown by the pager; delete removes from this list in place before notifying the
     * adapter.
     */
    private List<AttachmentEntity> attachments;
    /**
     * Also read by initOrFreshView, so it must be a valid index into attachments whenever that
     * method runs.
     */
    private int position; // 当前展示的位置
    /**
     * The attachment at position, cached by initOrFreshView; every action-sheet item and the
     * download button act on it.
     */
    private AttachmentEntity attachmentEntity;

    private ZoomViewPagerAdapter adapter;
    private boolean hasDelete; // 是否显示删除功能
    private boolean onlyLook;
    private boolean read_static;
    /**
     * Handle of the download started by downloadFile, cancelled in onDestroy; the request from
     * saveImageToGallery is not stored here.
     */
    private Callback.Cancelable cancelable1;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_zoom_view_pager);
    }

    @Override
    public void init() {

        // Intent extras are the "Attachments" list, the "position" start index (default 0) and
        // three flags that default to false.
        attachments = (List<AttachmentEntity>) getIntent().getSerializableExtra("Attachments");
        position = getIntent().getIntExtra("position", 0);
        onlyLook = getIntent().getBooleanExtra("onlyLook", false);
        hasDelete = getIntent().getBooleanExtra("hasDelete", false);
        read_static = getIntent().getBooleanExtra("read_static", false);
        // With read_static set, the list comes from the static
        // PhotoPickerActivity.previewAttachments instead of the intent extra.
        if (read_static) {
            attachments = PhotoPickerActivity.previewAttachments;
        }
        // Without a list no adapter is set and the counter and name stay empty, but setListener
        // still runs.
        if (attachments != null) {
            initOrFreshView();

            adapter = new ZoomViewPagerAdapter(this, attachments);

            zoomViewPager.setAdapter(adapter);
            zoomViewPager.setPageMargin((int) getResources().getDisplayMetrics().density * 10); // 页面间隙占10dp
            zoomViewPager.setCurrentItem(position);
        }
        setListener();

    }

    private void initOrFreshView() {

        // The counter is one-based: position 0 in a list of 4 shows "1/4".
        topBarView.setCenterTextView((position + 1) + "/" + attachments.size());
        attachmentEntity = attachments.get(position);
        nameTextView.setText(attachmentEntity.name);

        // The right button is enabled and shown for every attachment; what it offers is decided
        // only when it is tapped.
        topBarView.setRightTextViewEnabled(true);
        topBarView.setRightTextViewVisibility(View.VISIBLE);

        // 有权限的远程非图片文件显示下载/打开按钮
        if (TextUtils.equals(attachmentEntity.popedom, "1")
                && !attachmentEntity.isLocal && !FileUtils.isPicture(attachmentEntity.content_type)) {

            lineView.setVisibility(View.VISIBLE);
            downloadFileView.setVisibility(View.VISIBLE);

            // downloadFile saves under this same name, so the label reads 打开 (open) when that copy
            // already exists and 下载 (download) otherwise.
            String fileName = FileUtils.getSingleFileName(attachmentEntity.name, attachmentEntity.attachment_id);

            if (FileUtils.isExistFile(fileName)) {
                downloadFileView.setText("打开");
            } else {
                downloadFileView.setText("下载");
            }
        } else {

            // Local files, pictures and attachments whose popedom is not "1" get no download
            // button and no separator line.
            lineView.setVisibility(View.GONE);
            downloadFileView.setVisibility(View.GONE);
        }
    }

    public void setListener() {

        topBarView.setRightCallback(new TopBarView.TopBarRightCallback() {
            @Override
            public void setRightOnClickListener() {

                // A new sheet is built on every tap, so its items match the attachment on screen
                // at that moment.
                ActionSheetDialog sheetDialog = new ActionSheetDialog(ZoomViewPagerActivity.this)
                        .builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true);

                // Editing view rights needs is_permission "1" and a non-empty attachment_id, which
                // is handed to EditLookRightActivity.
                if (attachmentEntity.is_permission.equals("1") &&
                        !StringUtils.strIsEmpty(attachmentEntity.attachment_id)) {
                    sheetDialog.addSheetItem("编辑查看权限", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    Intent intent = new Intent(ZoomViewPagerActivity.this, EditLookRightActivity.class);
                                    intent.putExtra("AttachmentId", attachmentEntity.attachment_id);
                                    startActivity(intent);
                                }
                            });
                }

                if (hasDelete) {
                    sheetDialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {

                                    T.showShort(ZoomViewPagerActivity.this, "删除成功");
                                    // These are captured because the user can swipe during the
                                    // delay, and a swipe changes position and attachmentEntity.
                                    final int deletePosition = position;
                                    final AttachmentEntity deleteEntity = attachmentEntity;

                                    // The list change waits 1000 ms so the "删除成功" toast shows
                                    // first. The runnable uses the position and attachment
                                    // captured when the item was tapped.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Other subscribers learn which file was removed
                                            // through the attachment's url_new.
                                            EventBus.getDefault().post(new DeleteFileEvent(deleteEntity.url_new));
                                            attachments.remove(deletePosition);
                                            if (attachments.size() == 0) { // 如果全删除了
                                                finish();
                                            } else {
                                                // Moves to the previous item: deleting index 3 of 5
                                                // shows index 2, while deleting index 0 stays at 0,
                                                // which now holds the former second item.
                                                position = deletePosition > 0 ? (deletePosition - 1) : 0;
                                                adapter.notifyDataSetChanged();
                                                zoomViewPager.setCurrentItem(position);
                                                // Refreshes the counter, name and button for the new
                                                // position directly after the adapter and pager
                                                // change.
                                                initOrFreshView();
                                            }

                                        }
                                    }, 1000);
                                }
                            });
                }

                // Saving to the gallery is offered only for remote pictures.
                if (!attachmentEntity.isLocal && FileUtils.isPicture(attachmentEntity.content_type)) {
                    sheetDialog.addSheetItem("保存到相册", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    saveImageToGallery();
                                }
                            });
                }
                // The sheet is shown even when no item was added.
                sheetDialog.show();
            }
        });

        // Page changes go to onPageSelected, which keeps position in step with the pager.
        zoomViewPager.setOnPageChangeListener(this);

        downloadFileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same name test as initOrFreshView: an existing copy is opened,
                // otherwise the label changes and the download starts.
                String fileName = FileUtils.getSingleFileName(attachmentEntity.name, attachmentEntity.attachment_id);
                if (FileUtils.isExistFile(fileName)) {
                    FileUtils.openFile(ZoomViewPagerActivity.this, FileUtils.getFileByFileName(fileName));
                } else {
                    downloadFileView.setText("正在下载...");
                    downloadFile();
                }
            }
        });

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // This guard is needed because initOrFreshView reads attachments.get(position), which has
        // nothing to return on an empty list.
        if (attachments == null || attachments.isEmpty()) {
            return;
        }
        this.position = position;
        initOrFreshView();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * 保存图片到相册
     */
    public void saveImageToGallery() {
        // Downloads url_new into DCIM/camera on external storage, keeping only the last segment of
        // name, e.g. "docs/a.jpg" is saved as "a.jpg".
        RequestParams params = new RequestParams(attachmentEntity.url_new);
        params.setSaveFilePath(Environment.getExternalStorageDirectory() + "/DCIM/camera/"
                + new File(attachmentEntity.name).getName());
        DHttpUtils.get_File(this, true, params, new DProgressCallback<File>() {
            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long totalSize, long uploadSize, boolean isUploading) {

            }

            @Override
            public void onSuccess(File file) {
                try {
                    // Also registers the file as a MediaStore image titled with name; a
                    // FileNotFoundException is only printed, and the scan broadcast and toast
                    // still follow.
                    MediaStore.Images.Media.insertImage(ZoomViewPagerActivity.this.getContentResolver(),
                            file.getAbsolutePath(), attachmentEntity.name, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // Asks the media scanner to index the saved file so that gallery apps list it.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                T.showShort(ZoomViewPagerActivity.this, "保存成功");
            }

        });
    }

    /**
     * 下载文件
     */
    public void downloadFile() {
        // Downloading needs mounted external storage; otherwise a toast explains why and no
        // request is made.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            T.showShort(this, "无SD卡，无法下载");
            return;
        }

        // Creates the download folder if it is absent; if mkdirs returns false the method returns
        // without a request.
        File file = new File(FileUtils.getmDownLoadFile());
        if (!file.exists()) {
            if (!file.mkdirs()) {
                return;
            }
        }

        RequestParams params = new RequestParams(attachmentEntity.url_new);
        String fileName = FileUtils.getSingleFileName(attachmentEntity.name, attachmentEntity.attachment_id);
        // Refuses a save path that resolves outside the download folder, for instance a name
        // containing "../", and restores the 下载 label.
        if (!isInsideDir(file, new File(FileUtils.getmDownLoadFile() + fileName))) {
            downloadFileView.setText("下载");
            return;
        }
        params.setSaveFilePath(FileUtils.getmDownLoadFile() + fileName);

        // The Cancelable is kept so that onDestroy can cancel this download.
        cancelable1 = DHttpUtils.get_File(this, false, params, new DProgressCallback<File>() {
            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
                downloadFileView.setText("正在下载...(0%)");
            }

            @Override
            public void onLoading(long totleSize, long uploadSize, boolean isUploading) {
                // Percent of bytes received, multiplied before dividing in long arithmetic: 512 of
                // 2048 gives 51200 / 2048 = 25.
                int percent = (int) ((uploadSize * 100) / totleSize);
                downloadFileView.setText("正在下载..." + "(" + percent + "%)");
            }

            @Override
            public void onSuccess(File file) {
                // The 打开 label makes the next click open the saved file instead of downloading it
                // again.
                downloadFileView.setText("打开");
            }
        });
    }


    /**
     * Returns true when target's canonical path starts with dir's canonical path plus a separator;
     * the separator keeps "/dl2/x" from matching "/dl". A path that cannot be resolved counts as
     * outside.
     */
    private static boolean isInsideDir(File dir, File target) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // cancelable1 is still null here if downloadFile never started a request.
        DHttpUtils.cancelRequest(cancelable1);
    }
}
