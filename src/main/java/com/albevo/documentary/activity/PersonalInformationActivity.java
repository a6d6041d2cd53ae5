/*
 * Shows the signed-in user's profile (avatar, name, department, gender, email, phone) and lets the
 * user edit it. The profile comes from the AppConfig cache or, if that is empty, from a service
 * request. Every service response is written back to AppConfig.userInfoEntity and posted as a
 * UserInfoEvent, and this activity's own onEvent picks that event up and redraws through
 * initViews. Clicks open editor screens or a camera/album choice, and the chosen picture is
 * uploaded in onActivityResult. The bus registration made in loadLayout is removed in onDestroy.
 */
package com.albevo.documentary.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.albevo.documentary.APIService.UsersServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.common.BaseActivity;
import com.albevo.documentary.common.view.ActionSheetDialog;
import com.albevo.documentary.common.view.InformationSelectView;
import com.albevo.documentary.entity.UserInfoEntity;
import com.albevo.documentary.event.UserInfoEvent;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.TopBarView;

import java.io.File;
import java.io.IOException;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PersonalInformationActivity extends BaseActivity {

    //顶部titlebar
    @Bind(R.id.top_bar_view)
    TopBarView topBarView;
    //用户头像
    @Bind(R.id.imageView_user)
    ImageView imageViewUser;
    //用户姓名
    @Bind(R.id.textView_user_name)
    TextView textViewUserName;
    //用户公司
    @Bind(R.id.textView_user_company)
    TextView textViewUserCompany;
    //性别view
    @Bind(R.id.view_sex)
    InformationSelectView sexInformationView;
    //邮箱view
    @Bind(R.id.view_email)
    InformationSelectView emailInformationView;
    //电话view
    @Bind(R.id.view_phone)
    InformationSelectView phoneInformationView;

    /**
     * Set only by initViews and null until a profile has been shown; the password click checks it
     * before reading phone or email.
     */
    private UserInfoEntity userInfoEntity;

    /**
     * Both listeners do the same thing: cache the returned profile and broadcast it. They are kept
     * apart only so that each request has its own subscriber.
     */
    private SubscriberOnNextListener userInfoListener;
    private SubscriberOnNextListener userPhotoListener;

    /**
     * Millisecond timestamp used as the camera output file name. A value of 0 means the camera
     * item was never chosen, and onActivityResult checks for that before looking for the file.
     */
    private long takePhotoTime;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_personal_information);
        // Registration is needed so onEvent receives the UserInfoEvent posted by the listeners
        // below; without it a fetched profile would never reach the views.
        EventBus.getDefault().register(this);
    }

    @Override
    public void init() {

        userInfoListener = new SubscriberOnNextListener<UserInfoEntity>() {

            @Override
            public void onNext(UserInfoEntity updateInfpBean) {
                AppConfig.userInfoEntity = updateInfpBean;
                // The views are not filled here directly: this post comes back to onEvent, which
                // calls initViews, and other registered subscribers are updated by the same event.
                EventBus.getDefault().post(new UserInfoEvent(updateInfpBean));
            }
        };

        userPhotoListener = new SubscriberOnNextListener<UserInfoEntity>() {

            @Override
            public void onNext(UserInfoEntity updateInfpBean) {
                AppConfig.userInfoEntity = updateInfpBean;
                EventBus.getDefault().post(new UserInfoEvent(updateInfpBean));
            }
        };

        // A cached profile is drawn at once with no network call. Otherwise the fetch shows
        // progress through ProgressSubscriber, and the views fill in once the event arrives.
        if (AppConfig.userInfoEntity != null) {
            initViews(AppConfig.userInfoEntity);
        } else {
            UsersServiceImp.getInstance().getUserInfo(new ProgressSubscriber<UserInfoEntity>(userInfoListener, this));
        }

    }

    /**
     * A null entity is ignored, so the views keep whatever they showed before.
     */
    private void initViews(UserInfoEntity entity) {
        if (entity != null) {
            userInfoEntity = entity;
            Glide.with(this)
                    .load(AppConfig.userInfoEntity.avatar_url_new)
                    .placeholder(com.albevo.documentary.R.mipmap.default_photo)
                    .error(com.albevo.documentary.R.mipmap.default_photo)
                    .bitmapTransform(new CropCircleTransformation(Glide.get(this).getBitmapPool()))
                    .into(imageViewUser);
            textViewUserName.setText(userInfoEntity.name);
            textViewUserCompany.setText(userInfoEntity.department_name);
            // Only "male" and "female" are mapped; any other value leaves the sex view's content
            // as it was.
            if (userInfoEntity.gender.equals("male")) {
                sexInformationView.setContent("男");
            } else if (userInfoEntity.gender.equals("female")) {
                sexInformationView.setContent("女");
            }
            emailInformationView.setContent(userInfoEntity.email);
            phoneInformationView.setContent(userInfoEntity.phone);
        }
    }

    @OnClick({R.id.imageView_user, R.id.view_sex, R.id.view_email, R.id.view_phone, R.id.view_update_password})
    public void viewOnClickListener(View view) {
        switch (view.getId()) {
            case R.id.imageView_user:
                // Two-item sheet: "拍照" starts the camera with request code 2, and "从相册选择" starts
                // the album picker with request code 1; onActivityResult tells them apart by those
                // codes.
                new ActionSheetDialog(this).builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        //调用系统相机
                                        takePhotoTime = System.currentTimeMillis();
                                        // The directory is created first so that the empty file
                                        // below and the camera app's output have a place to be
                                        // written.
                                        File dir = new File(AppConfig.CAMERA_PIC_PATH);
                                        if (!dir.exists()) {
                                            dir.mkdirs();
                                        }
                                        // The file is named after the timestamp, e.g.
                                        // takePhotoTime 12345 gives "12345.jpg" under
                                        // CAMERA_PIC_PATH.
                                        File file = new File(AppConfig.CAMERA_PIC_PATH, takePhotoTime + ".jpg");
                                        try {
                                            // If creation fails, the stack trace is printed and
                                            // the camera is still started.
                                            file.createNewFile();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        // EXTRA_OUTPUT makes the camera write the full image into
                                        // this file. The result Intent is not read for request
                                        // code 2; the path is built again from takePhotoTime.
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                                        startActivityForResult(intent, 2);
                                    }
                                })
                        .addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        //调用选择图片界面
                                        Intent intent = new Intent(PersonalInformationActivity.this, PhotoPickerActivity.class);
                                        // The picker is limited to one photo and may show GIFs;
                                        // its result list is read from the "SELECTED_PHOTOS"
                                        // extra.
                                        PhotoPickerActivity.setPhotoCount(intent, 1);
                                        PhotoPickerActivity.setShowGif(intent, true);
                                        startActivityForResult(intent, 1);
                                    }
                                })
                        .show();
                break;
            case R.id.view_sex:
                // These editors are started without a request code, so this screen gets no result
                // back from them.
                startActivity(new Intent(this, UpdateSexActivity.class));
                break;
            case R.id.view_email:
                startActivity(new Intent(this, AddOrUpdateEmailActivity.class));
                break;
            case R.id.view_phone:
                startActivity(new Intent(this, AddOrUpdatePhoneActivity.class));
                break;
            case R.id.view_update_password:
                // Clicks before a profile has been shown do nothing.
                if (userInfoEntity == null) {
                    break;
                }
                Intent intent = new Intent(this, UpdatePasswordActivity.class);
                // The phone number is preferred as the account and the email is the fallback. If
                // both are empty, no "account" extra is sent. Nothing happens until
                // userInfoEntity has been set by initViews.
                if (!StringUtils.strIsEmpty(userInfoEntity.phone)) {
                    intent.putExtra("account", userInfoEntity.phone);
                } else if (!StringUtils.strIsEmpty(userInfoEntity.email)) {
                    intent.putExtra("account", userInfoEntity.email);
                }

                // This flag is sent on every password request, whether or not an account extra was
                // added.
                intent.putExtra("isUserInfoCenter", true);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Album result: only the first returned path is used, and only a non-empty path to a file
        // that exists is uploaded.
        if (resultCode == RESULT_OK && requestCode == 1) {
            if (data != null) {
                List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (!StringUtils.strIsEmpty(photos.get(0))) {
                    File file = new File(photos.get(0));
                    if (file.exists()) {
                        UsersServiceImp.getInstance().uploadUserPhoto(new ProgressSubscriber<UserInfoEntity>(userPhotoListener, this), file);
                    }
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 2) {
            // A zero timestamp means no capture was started from this sheet, so there is no file
            // to look for.
            if (takePhotoTime != 0) {
                File file = new File(AppConfig.CAMERA_PIC_PATH + takePhotoTime + ".jpg");
                if (file.exists()) {
                    UsersServiceImp.getInstance().uploadUserPhoto(new ProgressSubscriber<UserInfoEntity>(userPhotoListener, this), file);
                }
            }
        }
        // The superclass is called for every request code after the handling above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Receives every UserInfoEvent posted while registered, including those posted by this
     * activity's own listeners; an event without an entity is ignored.
     */
    @Subscribe
    public void onEvent(final UserInfoEvent event) {
        if (event.userInfoEntity != null) {
            initViews(event.userInfoEntity);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from being delivered to this finished activity and its views.
        EventBus.getDefault().unregister(this);
    }
}
