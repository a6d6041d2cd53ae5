/*
 * Lets a screen attach up to maxCount images. An action sheet either starts the camera with
 * request code 2 or the photo picker with request code 1. dealSelectedImage adds an image's
 * thumbnail with a progress overlay to imagesLayout and uploads it, while showImage adds an
 * already stored attachment without uploading. attachmentList and the children of imagesLayout
 * stay index-aligned, because both insert at the current list size and a DeleteFileEvent removes
 * the same index from each. Upload subscribers gathered in subscriberList are cancelled in
 * onDestroy, which also unregisters this activity from EventBus.
 */
package com.albevo.documentary.common;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.albevo.documentary.activity.PhotoPickerActivity;
import com.albevo.documentary.activity.ZoomViewPagerActivity;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.common.expview.ExpUpLoadView;
import com.albevo.documentary.common.view.ActionSheetDialog;
import com.albevo.documentary.common.view.UpLoadImageView;
import com.albevo.documentary.entity.AttachmentEntity;
import com.albevo.documentary.event.DeleteFileEvent;
import com.albevo.documentary.progress.ProgressRequestBody;
import com.albevo.documentary.subscribers.NoProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberNextErrorListener;
import com.albevo.documentary.utils.ImageUtils;
import com.albevo.documentary.utils.Logger;
import com.albevo.documentary.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseAttachmentActivity extends BaseActivity {
    /**
     * Millisecond time of the last camera request; the photo is written under CAMERA_PIC_PATH as
     * this value plus .jpg.
     */
    protected long takePhotoTime;
    protected ImageView addImageView;
    protected LinearLayout imagesLayout;
    /**
     * Also caps the picker at maxCount minus the images already attached, and hides addImageView
     * once the list reaches it.
     */
    protected int maxCount = 3;//一次最多传几张
    /**
     * Forwarded as the hasDelete extra to ZoomViewPagerActivity whenever a thumbnail is tapped.
     */
    protected boolean hasDelete;
    /**
     * Raised when an upload starts or is retried, and lowered when it succeeds or fails.
     */
    protected int inDealCount; // 处理中的图片数

    /**
     * Entries in display order; entry i belongs to child i of imagesLayout.
     */
    protected ArrayList<AttachmentEntity> attachmentList = new ArrayList<>();

    protected ActionSheetDialog showActionSheetDialog() {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                takePhotoTime = System.currentTimeMillis();
                                File dirPath = new File(AppConfig.CAMERA_PIC_PATH);
                                // Creates the camera directory if it is missing; the result of
                                // mkdirs is not checked.
                                if (!dirPath.exists()) {
                                    dirPath.mkdirs();
                                }

                                // The empty file is created before the camera starts so its Uri
                                // can be passed as EXTRA_OUTPUT; an IOException is only printed
                                // and the camera is still launched.
                                File path = new File(AppConfig.CAMERA_PIC_PATH, takePhotoTime + ".jpg");
                                try {
                                    path.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                Uri uri = Uri.fromFile(path);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                startActivityForResult(intent, 2);
                            }
                        })
                .addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {

                                Intent intent = new Intent(BaseAttachmentActivity.this, PhotoPickerActivity.class);
                                // Limits the picker to the free slots, e.g. maxCount 3 with one
                                // image attached allows 2.
                                PhotoPickerActivity.setPhotoCount(intent, maxCount - attachmentList.size());
                                PhotoPickerActivity.setShowGif(intent, true);
                                startActivityForResult(intent, 1);
                            }
                        });
        actionSheetDialog.show();
        return actionSheetDialog;
    }

    /**
     * Returns true when no entry has a non-empty attachment_id, which includes an empty list;
     * since onNext fills attachment_id, true means no upload has succeeded.
     */
    protected boolean allFail() {
        boolean f = true;
        for (AttachmentEntity entity : attachmentList) {
            if (!StringUtils.strIsEmpty(entity.attachment_id)) {
                f = false;
            }
        }
        return f;
    }

    protected void showImage(AttachmentEntity attachmentEntity) {
        // Appending at the current size and adding the view at the same index keeps list and
        // layout aligned; the click listener keeps this index as the viewer's start position.
        final int position = attachmentList.size();
        attachmentList.add(position, attachmentEntity);

        if (attachmentList.size() >= maxCount) {
            addImageView.setVisibility(View.GONE);
        }

        ExpUpLoadView expUpLoadView = new ExpUpLoadView(this);
        expUpLoadView.setAttaEntity(attachmentEntity);
        expUpLoadView.setPadding(0, 0, DensityUtils.dp2px(this, 16), 0);
        expUpLoadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaseAttachmentActivity.this, ZoomViewPagerActivity.class);
                // The whole list is sent so the viewer can page through every image, starting at
                // this one.
                intent.putExtra("Attachments", attachmentList);
                intent.putExtra("position", position);
                intent.putExtra("hasDelete", hasDelete);
                startActivity(intent);
            }
        });
        imagesLayout.addView(expUpLoadView, position);
    }

    protected void dealSelectedImage(AttachmentEntity attachmentEntity) {
        final int position = attachmentList.size();
        attachmentList.add(position, attachmentEntity);

        inDealCount++;

        if (attachmentList.size() >= maxCount)
            addImageView.setVisibility(View.GONE);

        final UpLoadImageView imageView = new UpLoadImageView(this);
        imageView.setAttachmentEntity(attachmentEntity);
        imageView.setPadding(0, 0, DensityUtils.dp2px(this, 16), 0);
        // The overlay stays visible at 0% until the first progress callback.
        imageView.setProgressBgLayout(View.VISIBLE);
        imageView.setProgressDesc("0%");
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaseAttachmentActivity.this, ZoomViewPagerActivity.class);
                intent.putExtra("Attachments", attachmentList);
                intent.putExtra("position", position);
                intent.putExtra("hasDelete", hasDelete);
                startActivity(intent);
            }
        });

        imagesLayout.addView(imageView, position);

        ProgressRequestBody.OkHttpProgressListener progressListener = new ProgressRequestBody.OkHttpProgressListener() {
            @Override
            public void onProgress(long progress, long total) {
                // Percentage of bytes sent, e.g. 512 of 2048 gives 25.0, shown unrounded as 25.0%.
                double progressRate = (double) progress * 100 / total;
                imageView.setProgressDesc(progressRate + "%");
            }
        };

        // Final copy so the success callback updates this exact entry, the same object held in
        // attachmentList.
        final AttachmentEntity uploadEntity = attachmentEntity;
        // This is one shared field, so starting a new upload replaces it; a retry reuses the
        // listener of its own upload.
        nextErrorListener = new SubscriberNextErrorListener<AttachmentEntity>() {
            @Override
            public void onNext(AttachmentEntity attachmentEntity) {
                // Logs the server reply as JSON.
                Logger.e("csh", "==>" + new Gson().toJson(attachmentEntity));
                // The server result is written back to the entry this upload was started for.
                uploadEntity.id = attachmentEntity.attachment_id;
                // A non-empty attachment_id is what allFail treats as a successful upload.
                uploadEntity.attachment_id = attachmentEntity.attachment_id;
                uploadEntity.url_new = attachmentEntity.url_new;
                // Hides the progress overlay once the server reply has been stored.
                imageView.setProgressBgLayout(View.GONE);
                inDealCount--;
            }

            @Override
            public void onError() {
                T.showShort(BaseAttachmentActivity.this, "附件上传失败");
                // The progress text becomes a retry label, and the thumbnail's tap now uploads
                // again instead of opening the viewer.
                imageView.setProgressDesc("重新上传");
                // Inside the click listener "this" would be the click listener, so the outer
                // callback is saved here.
                final SubscriberNextErrorListener<AttachmentEntity> ownListener = this;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imageView.setProgressDesc("0%");
                        // Uploads the original entity again with the same progress listener; the
                        // new subscribers join subscriberList so onDestroy cancels them too.
                        List<NoProgressSubscriber> subscribers = ImageUtils.uploadImage(BaseAttachmentActivity.this, attachmentEntity, ownListener, progressListener);
                        subscriberList.addAll(subscribers);
                        inDealCount++;
                    }
                });
                // Balances the increment of the failed attempt, so inDealCount keeps counting only
                // uploads still in flight.
                inDealCount--;
            }
        };

        // Starts the first upload; its result arrives in the listener above.
        List<NoProgressSubscriber> subscribers = ImageUtils.uploadImage(this, attachmentEntity, nextErrorListener, progressListener);
        subscriberList.addAll(subscribers);
    }

    private SubscriberNextErrorListener<AttachmentEntity> nextErrorListener;

    @Subscribe
    public void onEvent(DeleteFileEvent event) {
        if (!StringUtils.strIsEmpty(event.getUrl())) {
            for (int i = 0; i < attachmentList.size(); i++) {
                AttachmentEntity entity = attachmentList.get(i);
                if (!StringUtils.strIsEmpty(entity.url_new) && entity.url_new.equals(event.getUrl())) {
                    attachmentList.remove(entity);
                    imagesLayout.removeViewAt(i);
                    if (attachmentList.size() < 3) {
                        addImageView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    protected List<NoProgressSubscriber> subscriberList = new ArrayList<>();

    @Override
    protected void onDestroy() {
        // Cancels each upload subscriber, so no progress or result callbacks reach views of a
        // finished screen.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (subscriberList.size() > 0) {
            for (NoProgressSubscriber subscriber : subscriberList) {
                subscriber.onCancelProgress();
            }
        }
    }

    /**
     * Each thumbnail tap reads the current value, so a change applies to later taps.
     */
    public void setHasDelete(boolean hasDelete) {
        this.hasDelete = hasDelete;
    }
}
