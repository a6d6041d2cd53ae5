/*
 * Tests the profile screen opened from the main screen's "me" row and the screens it opens for
 * avatar, sex, email, phone, password and a single text field, all against the test server. Each
 * test signs in through openMain, waits until the profile shows the name the server holds, follows
 * a row to its edit screen, types, taps the title bar's right button and then waits for a toast or
 * for the screen to finish. Server state is checked afterwards by reading stored codes back,
 * fetching uploaded avatar bytes, or signing in with the changed account. The Gallery provider,
 * registered under the media store authority, supplies the album pictures and records the path the
 * camera is asked to write.
 */
package com.albevo.documentary.activity;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.ServerTest;
import com.albevo.documentary.app.AppConfig;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static com.albevo.documentary.activity.AccountScreens.pressDialogButton;
import static com.albevo.documentary.activity.AccountScreens.tap;
import static com.albevo.documentary.activity.AccountScreens.tapRight;
import static com.albevo.documentary.activity.AccountScreens.type;
import static com.albevo.documentary.activity.SettingScreensTest.follow;
import static com.albevo.documentary.activity.SettingScreensTest.openMain;
import static com.albevo.documentary.activity.SettingScreensTest.tapText;
import static com.albevo.documentary.activity.SettingScreensTest.text;
import static com.albevo.documentary.fragment.MainTabTest.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile reached from the "me" tab and the screens that change its fields.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest extends ServerTest {

    /**
     * The device's media store: its pictures in one album, newest first, and the file it was last
     * asked to scan (Android has the picture file that a camera intent is given scanned).
     */
    public static final class Gallery extends ContentProvider {
        /**
         * These are the rows query returns. A test sets this array before the photo picker runs
         * its query.
         */
        static File[] pictures = new File[0];
        /**
         * Set by call from its argument. The test writes the camera shot to this path before it
         * delivers the camera result.
         */
        static File scanned;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // The argument is taken as a file path. Every call returns the same fixed content URI
            // under EXTRA_STREAM, and method and extras are ignored.
            scanned = new File(arg);
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Values are filled by position, so the caller's projection must have exactly five
            // columns or addRow throws. The ids start at 1, every row shares the same third and
            // fourth values (one album), and the last value counts down 100, 99, … so earlier
            // entries sort as newer.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < pictures.length; i++) {
                cursor.addRow(new Object[]{i + 1, pictures[i].getPath(), "camera", "Camera", 100 - i});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Nothing is written through this provider; insert, delete and update return null or 0.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Signs in as 李娜 and opens her profile from the "me" tab, once it shows what the server holds.
     */
    private static PersonalInformationActivity openProfile() throws Exception {
        // follow taps the user-info row on the main screen and returns the activity that tap
        // starts.
        PersonalInformationActivity profile = (PersonalInformationActivity) follow(openMain(), R.id.rlay_user_info);
        // The name arrives from the server asynchronously. Waiting for it means later reads of the
        // profile's fields see server data.
        waitFor(() -> "李娜".equals(text(profile, R.id.textView_user_name)));
        return profile;
    }

    private static void toastSays(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Whether signing in with this account and password reaches the main screen.
     */
    private static boolean signsIn(String account, String password) throws Exception {
        // Compares the class of the activity sign-in starts, so reaching any other screen counts
        // as false.
        return MainActivity.class.getName().equals(signIn(account, password).getComponent().getClassName());
    }

    private static String content(Activity screen, int row) {
        // Each editable row is an included layout, and its value is shown in the tv_content inside
        // it.
        return ((TextView) screen.findViewById(row).findViewById(R.id.tv_content)).getText().toString();
    }

    private static byte[] picture(int rgb) throws IOException {
        // An 8×8 PNG with only the top-left pixel set to the given colour. Pictures of different
        // colours therefore differ in bytes, and uploads can be compared byte for byte.
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] fetch(String url) throws IOException {
        // Reads the whole body at the URL. The loop ends when read returns -1 at the end of the
        // stream; a 4096-byte buffer never yields a read of 0.
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * Whether the image loader has put a loaded picture (faded in over the placeholder) in place.
     */
    private static boolean showsAPicture(ImageView view) {
        Drawable drawable = view.getDrawable();
        // A crossfade wraps the result in a TransitionDrawable whose second layer is the loaded
        // image. A bare GlideDrawable also counts, while a placeholder alone does not.
        if (drawable instanceof TransitionDrawable) {
            drawable = ((TransitionDrawable) drawable).getDrawable(1);
        }
        return drawable instanceof GlideDrawable;
    }

    /**
     * Taps the avatar and the entry of the sheet it opens; returns the intent that the entry starts.
     */
    private static Intent changeAvatar(PersonalInformationActivity profile, String entry) {
        tap(profile.findViewById(R.id.imageView_user));
        // The sheet is the latest dialog, and the entry in it is found by its visible text.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry);
        // The intent is taken off the queue, so each call returns the intent its own tap started.
        return shadowOf(profile).getNextStartedActivity();
    }

    @Test
    public void profileShowsTheMemberAndTheAvatarIsChangedFromCameraOrAlbum() throws Exception {
        MainActivity main = openMain();
        PersonalInformationActivity profile = (PersonalInformationActivity) follow(main, R.id.rlay_user_info);
        waitFor(() -> "李娜".equals(text(profile, R.id.textView_user_name)));
        assertEquals("销售部", text(profile, R.id.textView_user_company));
        assertEquals("女", content(profile, R.id.view_sex));
        assertEquals("li.na@example.com", content(profile, R.id.view_email));
        assertEquals("13800000001", content(profile, R.id.view_phone));

        // Registers Gallery under the media store authority so that both the camera file's scan
        // and the picker's query reach it.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // Left without a shot, the camera uploads nothing (the stand-in would refuse the empty
        // file with a toast).
        int toasts = ShadowToast.shownToastCount();
        shadowOf(profile).receiveResult(changeAvatar(profile, "拍照"), Activity.RESULT_CANCELED, null);
        // finishCalls lets any request started by the cancelled result complete before the toast
        // count is compared.
        finishCalls();
        assertEquals(toasts, ShadowToast.shownToastCount());
        Intent camera = changeAvatar(profile, "拍照");
        // This second camera intent has had its file scanned into Gallery.scanned. The shot is
        // written there before the OK result so the upload reads real bytes.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        byte[] shot = picture(0xFF0000);
        Files.write(Gallery.scanned.toPath(), shot);
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
        // The upload is done once the member's new avatar URL is set; the bytes fetched from that
        // URL must equal the shot.
        waitFor(() -> !AppConfig.userInfoEntity.avatar_url_new.isEmpty());
        assertArrayEquals(shot, fetch(AppConfig.userInfoEntity.avatar_url_new));
        ImageView header = (ImageView) main.findViewById(R.id.iv_user_header);
        ImageView avatar = (ImageView) profile.findViewById(R.id.imageView_user);
        // Both the main screen's header and the profile avatar must end up showing a loaded image.
        await(() -> showsAPicture(header) && showsAPicture(avatar));

        // Two album files are written. Being first in the array, new.png gets the higher sort
        // value and so counts as the newer picture.
        File[] album = {new File(profile.getCacheDir(), "new.png"), new File(profile.getCacheDir(), "old.png")};
        Files.write(album[0].toPath(), picture(0x00FF00));
        Files.write(album[1].toPath(), picture(0x0000FF));
        Gallery.pictures = album;
        Intent pick = changeAvatar(profile, "从相册选择");
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick).setup().get();
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.rv_photos);
        // The picker starts on all pictures, so both album files appear.
        await(() -> grid.getChildCount() == 2);
        tap(picker.findViewById(R.id.tv_choose_dir));
        // The directory button opens a popup whose content is the album list. Entry 0 holds all
        // pictures; entry 1 is the single album formed from Gallery's rows.
        ListView albums = (ListView) shadowOf(picker.getApplication()).getLatestPopupWindow().getContentView();
        await(() -> albums.getChildCount() == 2);
        assertEquals("所有图片", text(albums.getChildAt(0), R.id.tv_dir_name));
        albums.performItemClick(albums.getChildAt(1), 1, 1);
        assertEquals("Camera", text(picker, R.id.tv_choose_dir));
        await(() -> grid.getChildCount() == 2);
        tap(grid.getChildAt(0).findViewById(R.id.v_selected));
        // One photo at most: a second choice takes the place of the first.
        tap(grid.getChildAt(1).findViewById(R.id.v_selected));
        // The right button ends the picker with its result, which the test hands to the profile by
        // hand.
        tapRight(picker);
        // The current URL is captured before delivery so the wait can notice when it changes.
        String before = AppConfig.userInfoEntity.avatar_url_new;
        shadowOf(profile).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor(() -> !before.equals(AppConfig.userInfoEntity.avatar_url_new));
        // The uploaded bytes are old.png's, the second choice, which shows the second tap replaced
        // the first.
        assertArrayEquals(Files.readAllBytes(album[1].toPath()), fetch(AppConfig.userInfoEntity.avatar_url_new));
    }

    @Test
    public void sexIsChosenAndSaved() throws Exception {
        PersonalInformationActivity profile = openProfile();
        Activity sex = follow(profile, R.id.view_sex);
        // The sex the server holds selects the woman mark first; tapping the man row then swaps
        // which of the two marks shows.
        assertTrue(sex.findViewById(R.id.iv_woman_selected).isShown());
        assertFalse(sex.findViewById(R.id.iv_man_selected).isShown());
        tap(sex.findViewById(R.id.relayout_man));
        assertTrue(sex.findViewById(R.id.iv_man_selected).isShown());
        assertFalse(sex.findViewById(R.id.iv_woman_selected).isShown());
        tapRight(sex);
        // Saving finishes the screen, and the profile row shows the new value on return.
        waitFor(sex::isFinishing);
        assertEquals("男", content(profile, R.id.view_sex));
    }

    @Test
    public void emailIsChangedWithTheCodeSentToTheNewAddress() throws Exception {
        PersonalInformationActivity profile = openProfile();
        Activity email = follow(profile, R.id.view_email);
        // An address without a dot in its domain fails the format check before any request. A
        // well-formed address with no code entered is then refused by the code check, also without
        // waiting.
        type(email, R.id.et_email, "na.li@example");
        tap(email.findViewById(R.id.tv_get_verification_code));
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        type(email, R.id.et_email, "na.li@example.com");
        tapRight(email);
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());

        tap(email.findViewById(R.id.tv_get_verification_code));
        // toastSays waits because these toasts follow a server reply.
        toastSays("验证码已发送到新邮箱，请注意查收");
        type(email, R.id.et_verification_code, "1234567");
        tapRight(email);
        toastSays("验证码不正确");
        // The code is read from the server under the new address, which shows it was sent there.
        type(email, R.id.et_verification_code, SERVER.store().lastCode("na.li@example.com"));
        tapRight(email);
        waitFor(email::isFinishing);
        assertEquals("邮箱已更新!", ShadowToast.getTextOfLatestToast());
        assertEquals("na.li@example.com", content(profile, R.id.view_email));
        // Signing in with the new address and the old password shows the server changed the
        // account's login email.
        assertTrue(signsIn("na.li@example.com", "secret123"));
    }

    @Test
    public void phoneIsChangedWithATextedOrSpokenCode() throws Exception {
        PersonalInformationActivity profile = openProfile();
        Activity phone = follow(profile, R.id.view_phone);
        // Ten digits, one short, fail the format check locally.
        type(phone, R.id.et_phone, "1390000000");
        tap(phone.findViewById(R.id.tv_get_verification_code));
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.et_phone, "13900000009");
        tapRight(phone);
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());

        tap(phone.findViewById(R.id.tv_get_verification_code));
        toastSays("验证码已发送，请注意查收");
        String texted = SERVER.store().lastCode("13900000009");
        tap(phone.findViewById(R.id.tv_get_voice));
        pressDialogButton("确定");
        // Requesting a voice code replaces the stored code, so the wait lasts until the stored
        // code differs from the texted one.
        waitFor(() -> !texted.equals(SERVER.store().lastCode("13900000009")));
        // The spoken code takes the place of the texted one.
        type(phone, R.id.et_verification_code, texted);
        tapRight(phone);
        // The earlier texted code is now refused.
        toastSays("验证码不正确");
        type(phone, R.id.et_verification_code, SERVER.store().lastCode("13900000009"));
        tapRight(phone);
        waitFor(phone::isFinishing);
        assertEquals("手机号已更新!", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000009", content(profile, R.id.view_phone));
        // The new number signs in with the unchanged password.
        assertTrue(signsIn("13900000009", "secret123"));
    }

    @Test
    public void passwordIsChangedFromTheProfileWithTheCurrentOne() throws Exception {
        PersonalInformationActivity profile = openProfile();
        Activity password = follow(profile, R.id.view_update_password);
        // Opened from the profile, the screen shows the current-password field and requires it.
        // Leaving it empty gives a local toast; a wrong value gives a toast after the server
        // replies.
        assertTrue(password.findViewById(R.id.et_org_password).isShown());
        type(password, R.id.et_new_password, "renewed9");
        type(password, R.id.et_renew_password, "renewed9");
        tapRight(password);
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        type(password, R.id.et_org_password, "secret12");
        tapRight(password);
        toastSays("原密码不正确");
        type(password, R.id.et_org_password, "secret123");
        tapRight(password);
        waitFor(password::isFinishing);
        assertEquals("密码已更新！", ShadowToast.getTextOfLatestToast());
        assertTrue(signsIn("13800000001", "renewed9"));

        // A reset by code asks for no current password.
        Activity reset = Robolectric.buildActivity(UpdatePasswordActivity.class,
                new Intent().putExtra("account", "13800000001")).setup().get();
        // Started with an account extra, as the code-reset path is, the screen hides that field.
        assertFalse(reset.findViewById(R.id.et_org_password).isShown());
    }

    @Test
    public void theFieldScreenSavesTheEmailItIsStartedFor() throws Exception {
        openProfile();
        // Code 2 opens the email field, filled with the stored address. Empty and malformed input
        // are refused locally; a valid address is saved, and signing in with it proves the server
        // changed it.
        Activity field = Robolectric.buildActivity(UpdateStringFieldActivity.class,
                new Intent().putExtra("Code", 2)).setup().get();
        assertEquals("li.na@example.com", text(field, R.id.et_field));
        type(field, R.id.et_field, "");
        tapRight(field);
        assertEquals("请输入邮箱地址", ShadowToast.getTextOfLatestToast());
        type(field, R.id.et_field, "lina.example.com");
        tapRight(field);
        assertEquals("邮箱格式不正确！", ShadowToast.getTextOfLatestToast());
        type(field, R.id.et_field, "lina@example.org");
        tapRight(field);
        waitFor(field::isFinishing);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(signsIn("lina@example.org", "secret123"));
    }
}
