/*
 * Screen for writing a follow-up entry made of text, image attachments, an optional related
 * progress task and a list of people to remind, posted through ActivitiesServiceImp. init reads
 * gid and an optional ProgressTaskEntity from the intent, hands the image row and add button to
 * BaseAttachmentActivity, and installs the listeners. Picking a task or people starts
 * RelatedTasksActivity or RemindMenActivity for a result, and onActivityResult stores what comes
 * back; it also turns picked or captured photos into attachments. Publishing joins attachment ids
 * and member ids into comma-separated strings and, on success, posts a RefreshDataEvent naming
 * DocuBreifActivity and closes the screen.
 */
package com.albevo.documentary.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.albevo.documentary.APIService.ActivitiesServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.common.BaseAttachmentActivity;
import com.albevo.documentary.common.DialogUtils;
import com.albevo.documentary.common.T;
import com.albevo.documentary.common.view.InformationSelectView;
import com.albevo.documentary.common.view.UpLoadImageView;
import com.albevo.documentary.entity.AttachmentEntity;
import com.albevo.documentary.entity.ProgressTaskEntity;
import com.albevo.documentary.entity.RemindMenEntity;
import com.albevo.documentary.event.RefreshDataEvent;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberNextErrorListener;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.utils.KeyboardUtils;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.TopBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 写跟进界面
 */

public class WriteFollowUpActivity extends BaseAttachmentActivity {

    @Bind(R.id.top_bar_view)
    TopBarView topBarView;

    @Bind(R.id.tv_label)
    TextView labelView;

    @Bind(R.id.edit_follow_up)
    EditText mEditText;

    @Bind(R.id.ll_images)
    LinearLayout imagesLayout;

    @Bind(R.id.iv_add)
    UpLoadImageView addImageView;

    @Bind(R.id.isv_related_tasks)
    InformationSelectView relatedTasksView;

    @Bind(R.id.isv_remind_men)
    InformationSelectView remindMenView;

    /**
     * Group id from the "gid" extra, forwarded to both picker screens and to the publish request.
     */
    private String gid;

    /**
     * Related progress task, null until one arrives through the intent or the picker; while it is
     * null, publish sends an empty task id.
     */
    private ProgressTaskEntity entity;

    private String followUpContent;

    /**
     * People to remind as returned by RemindMenActivity, also sent back to that screen as the
     * current selection.
     */
    private ArrayList<RemindMenEntity> remindMens;

    private SubscriberOnNextListener nextListener;

    private SubscriberNextErrorListener<AttachmentEntity> nextErrorListener;

    /**
     * Comma-joined attachment ids and member ids, rebuilt on each publish click.
     */
    private StringBuffer ids, ids1;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_write_follow_up);
        EventBus.getDefault().register(this);
    }

    @Override
    public void init() {

        // 获取Intent参数
        gid = getIntent().getStringExtra("gid");
        entity = (ProgressTaskEntity) getIntent().getSerializableExtra("ProgressTaskEntity");

        // 设置添加图片控件参数
        super.addImageView = addImageView.getImageView();
        // Together with the line above, hands the add button's inner ImageView and the image row
        // to BaseAttachmentActivity's own fields of the same names.
        super.imagesLayout = imagesLayout;

        if (entity != null) {
            relatedTasksView.setContent(entity.name);
        }

        setListener();

        // 监听回调
        nextListener = new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                T.showShort(WriteFollowUpActivity.this, "发布成功");

                EventBus.getDefault().post(new RefreshDataEvent(true, DocuBreifActivity.class.getName()));
                finish();
            }
        };
    }

    public void setListener() {

        // 设置topbarView左侧返回监听事件
        topBarView.setLeftCallback(new TopBarView.TopBarLeftCallback() {
            @Override
            public void setLeftOnClickListener() {
                followUpContent = mEditText.getText().toString();

                // Leaves without asking only when the text is empty and attachmentList holds at
                // most one entry. Otherwise a dialog asks the user to confirm discarding, and only
                // its confirm action finishes the screen.
                if (StringUtils.strIsEmpty(followUpContent) && attachmentList.size() <= 1) {
                    finish();
                } else {
                    DialogUtils.showDialog(
                            WriteFollowUpActivity.this,
                            "温馨提示",
                            "确定放弃发布？", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            },
                            "取消");
                }
            }
        });


        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shrinks the label to 12sp while the box has text and restores 16sp when it is
                // emptied, so the size follows each edit.
                followUpContent = mEditText.getText().toString();
                if (!StringUtils.strIsEmpty(followUpContent)) {
                    labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                } else {
                    labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
            }
        });

        // 设置topbarView右侧发布监听事件
        topBarView.setRightCallback(new TopBarView.TopBarRightCallback() {
            @Override
            public void setRightOnClickListener() {

                followUpContent = mEditText.getText().toString();

                // Publish checks run in order: first nothing to send (empty text and allFail()
                // true), then uploads still running (inDealCount not 0), and only after both does
                // the request go out.
                if (StringUtils.strIsEmpty(followUpContent)
                        && allFail()) {
                    T.showShort(WriteFollowUpActivity.this, "您未填写跟进内容或上传相关照片，请完善后再保存");

                } else if (inDealCount != 0) {
                    T.showShort(WriteFollowUpActivity.this, "还有附件正在上传，请稍后保存");

                } else {
                    KeyboardUtils.closeSoftInput(WriteFollowUpActivity.this, mEditText);

                    ids = new StringBuffer();
                    ids1 = new StringBuffer();

                    // Attachments without an attachment_id are skipped. For example, ids "a1", ""
                    // and "a2" yield "a1,a2,", and the trailing comma is then dropped to give
                    // "a1,a2".
                    if (attachmentList != null && attachmentList.size() > 0) {
                        for (AttachmentEntity entity : attachmentList) {
                            if (!StringUtils.strIsEmpty(entity.attachment_id)) {
                                ids.append(entity.attachment_id).append(",");
                            }
                        }
                        // This guard is needed because deleteCharAt(-1) on an empty buffer would
                        // throw StringIndexOutOfBoundsException.
                        if (!StringUtils.strIsEmpty(ids.toString())) {
                            ids.deleteCharAt(ids.length() - 1);
                        }
                    }

                    if (remindMens != null && remindMens.size() > 0) {

                        for (RemindMenEntity entity : remindMens) {
                            if (!StringUtils.strIsEmpty(entity.member_id)) {
                                ids1.append(entity.member_id).append(",");
                            }
                        }
                        // When no entry had a member_id the buffer is replaced by an empty one.
                        // When remindMens is null or empty, ids1 keeps the empty buffer created
                        // above, so the request always gets a non-null string.
                        if (ids1.length() > 0) {
                            ids1.deleteCharAt(ids1.length() - 1);
                        } else {
                            ids1 = new StringBuffer("");
                        }
                    }

                    // The two calls differ only in the related task id; without a task an empty
                    // string is sent.
                    if (entity != null) {
                        ActivitiesServiceImp.getInstance().activities(new ProgressSubscriber(nextListener, WriteFollowUpActivity.this), gid, followUpContent, ids.toString(), ids1.toString(), entity.progress_task_id);

                    } else {
                        ActivitiesServiceImp.getInstance().activities(new ProgressSubscriber(nextListener, WriteFollowUpActivity.this), gid, followUpContent, ids.toString(), ids1.toString(), "");

                    }

                }
            }
        });

    }

    @OnClick(R.id.iv_add)
    public void addImageView() {
        KeyboardUtils.closeSoftInput(this, mEditText);
        // Closes the keyboard before showActionSheetDialog from the base class opens its sheet.
        showActionSheetDialog();
    }

    @OnClick(R.id.isv_related_tasks)
    public void relatedTasks() {
        Intent intent = new Intent(this, RelatedTasksActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("ProgressTaskEntity", entity);
        // Passes gid and the current task; the chosen task is read back from the
        // "ProgressTaskEntity" extra in onActivityResult.
        startActivityForResult(intent, 200);
    }

    @OnClick(R.id.isv_remind_men)
    public void remindMens() {
        Intent intent = new Intent(this, RemindMenActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("RemindMenEntityList", remindMens);
        // The current selection goes out under "RemindMenEntityList", the same key the returned
        // list is read from.
        startActivityForResult(intent, 300);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 with RESULT_OK handles picked photos: each path in "SELECTED_PHOTOS"
        // becomes an AttachmentEntity of type 1 and is passed to dealSelectedImage.
        if (resultCode == RESULT_OK && requestCode == 1) {

            if (data != null) {
                List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");

                for (String fileUrl : photos) {
                    AttachmentEntity attachmentEntity = new AttachmentEntity(fileUrl, 1);

                    dealSelectedImage(attachmentEntity);

                }
            }

        } else if (requestCode == 2) {

            // Camera result, checked for any result code: the photo path is rebuilt from
            // takePhotoTime, so a takePhotoTime of 42 gives CAMERA_PIC_PATH + "42.jpg".
            // File.length() returns 0 for a missing or empty file, so a cancelled capture adds no
            // attachment.
            if (takePhotoTime != 0) {

                String fileUrl = AppConfig.CAMERA_PIC_PATH + takePhotoTime + ".jpg";
                File mFile = new File(fileUrl);
                if (mFile.length() != 0) {
                    AttachmentEntity attachmentEntity = new AttachmentEntity(fileUrl, 1);
                    dealSelectedImage(attachmentEntity);
                }
            }

        } else if (resultCode == 200) {

            entity = (ProgressTaskEntity) data.getSerializableExtra("ProgressTaskEntity");
            relatedTasksView.setContent(entity.name);
        } else if (resultCode == 300) {
            remindMens = (ArrayList<RemindMenEntity>) data.getSerializableExtra("RemindMenEntityList");
            // Shows the names joined by commas, so names A and B give "A,B". A null or empty list
            // sets the selector's text to an empty string.
            StringBuffer sb = new StringBuffer();
            if (remindMens != null && remindMens.size() > 0) {

                for (RemindMenEntity entity : remindMens) {
                    sb.append(entity.name).append(",");
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                } else {
                    sb = new StringBuffer("");
                }
            }
            remindMenView.setContent(new String(sb));
        }

        // Called last for every result, so BaseAttachmentActivity also receives it.
        super.onActivityResult(requestCode, resultCode, data);
    }


}
