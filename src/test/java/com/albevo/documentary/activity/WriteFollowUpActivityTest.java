/*
 * Tests writing a follow-up on a tracking against the stub server. A fresh order is stored and
 * signed in before each test, and the screen is opened the way a task screen or a document's brief
 * would open it. The helpers cover the real flows: pickPhotos feeds album results back, pick runs
 * the related-step and member pickers and returns their results, and call waits for a service call
 * to finish. The tests check what gets published on the timeline and in the reminded member's
 * notices, and the guards against empty or still-uploading posts, failed uploads, leaving the
 * screen, and the three-photo limit.
 */
package com.albevo.documentary.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.albevo.documentary.APIService.NotificationsServiceImp;
import com.albevo.documentary.APIService.TrackingsServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.ServerTest;
import com.albevo.documentary.common.view.UpLoadImageView;
import com.albevo.documentary.entity.AttachmentEntity;
import com.albevo.documentary.entity.DocuDynamicBean;
import com.albevo.documentary.entity.DocumentaryDynamicEntity;
import com.albevo.documentary.entity.NoticeEntity;
import com.albevo.documentary.entity.NoticeInfoEntity;
import com.albevo.documentary.entity.ProgressTaskEntity;
import com.albevo.documentary.fragment.MainTabTest;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import rx.Subscriber;
import stubserver.Trackings;

import static com.albevo.documentary.activity.AccountScreens.pressDialogButton;
import static com.albevo.documentary.activity.AccountScreens.tap;
import static com.albevo.documentary.activity.AccountScreens.tapRight;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A follow-up written from a task screen or a document's brief: text, photos from the album
 * uploaded as attachments, the related step and the members to remind, published to the
 * tracking's timeline.
 */
@RunWith(RobolectricTestRunner.class)
public class WriteFollowUpActivityTest extends ServerTest {
    /**
     * A new tracking is created before each test; its gid is the key for every intent and timeline
     * query in the test.
     */
    private Trackings.Tracking tracking;

    @Before
    public void signInWithAnOrder() throws Exception {
        // The order is created in @Before so that every test starts with a signed-in member and a
        // tracking of its own.
        tracking = signInWithAnOrderOfHers();
    }

    /**
     * Signs in as 李娜 (member 11 of the paid organisation 1) and stores an order she owns.
     */
    static Trackings.Tracking signInWithAnOrderOfHers() throws Exception {
        SERVER.store().markPaid("1");
        signInAs("li.na@example.com");
        Trackings.Document order = new Trackings.Document("order");
        // The order sets a customer, the owning member 11, an approver 12 and a total of 12000;
        // create returns the stored tracking.
        order.customer_id = "1";
        order.member_id = "11";
        order.approver_id = "12";
        order.total_amount = new BigDecimal("12000");
        return SERVER.store().trackings().create(order);
    }

    /**
     * Signs in and opens the main screen the login leads to, which takes the session.
     */
    static void signInAs(String account) throws Exception {
        // The sign-in intent goes to the main screen, and setting it up makes the app take the
        // session that later calls use.
        Robolectric.buildActivity(MainActivity.class, signIn(account, "secret123")).setup();
    }

    /**
     * The screen as a task screen opens it: with the tracking and the task's step.
     */
    private WriteFollowUpActivity openFromTask() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteFollowUpActivity.class);
        intent.putExtra("gid", tracking.gid);
        // The task's step, named with id "102", rides along, so a follow-up written from a task is
        // tied to that step.
        intent.putExtra("ProgressTaskEntity", new ProgressTaskEntity("确认订单", "102"));
        return Robolectric.buildActivity(WriteFollowUpActivity.class, intent).setup().get();
    }

    /**
     * The screen as a document's brief (DocuBreifFragment) opens it: with the tracking only.
     */
    private WriteFollowUpActivity openFromBrief() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteFollowUpActivity.class);
        // Only the gid is passed, so no step is preselected, and the published entry has a null
        // step name.
        intent.putExtra("gid", tracking.gid);
        return Robolectric.buildActivity(WriteFollowUpActivity.class, intent).setup().get();
    }

    static File file(String name, String content) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Writes plain UTF-8 text; the screen handles it as a photo path, and the same bytes are
        // compared later with the uploaded copy.
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * Chooses these files in the album, as PhotoPickerActivity hands them back.
     */
    private static Intent pickPhotos(WriteFollowUpActivity screen, File... photos) {
        tap(screen.findViewById(R.id.iv_add));
        // The add button opens a choice dialog, and the album entry in it starts the photo picker.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        for (File photo : photos) {
            paths.add(photo.getPath());
        }
        // The result carries the chosen paths under the picker's selected-photos key, as a list in
        // the given order.
        Intent result = new Intent().putStringArrayListExtra(PhotoPickerActivity.SELECTED_PHOTOS, paths);
        // Delivers the result to the screen synchronously as if the picker had returned; the
        // picker intent is returned so tests can read the maximum count it offered.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, result);
        return picker;
    }

    static void tapText(View root, String text) {
        MainTabTest.tap(root, text);
    }

    /**
     * Whether the photo at this index still shows its upload overlay.
     */
    private static boolean uploading(WriteFollowUpActivity screen, int index) {
        View tile = ((LinearLayout) screen.findViewById(R.id.ll_images)).getChildAt(index);
        // A tile's overlay stays visible while its upload runs, so a hidden overlay means that
        // photo has finished uploading.
        return tile.findViewById(R.id.ll_progress_bg).getVisibility() == View.VISIBLE;
    }

    /**
     * Opens the picker the screen started, taps the rows of these names once its list has loaded
     * (then its 确定 when it has one) and hands its result back to the screen.
     */
    private static void pick(Activity screen, Class<? extends Activity> type, String... rows) throws Exception {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(type, intent).setup().get();
        View listView = picker.findViewById(R.id.list_view);
        // Pickers use either a plain list or a pull-to-refresh list; the second wraps the ListView
        // that rows are read from.
        ListView list = listView != null ? (ListView) listView
                : ((PullToRefreshListView) picker.findViewById(R.id.pull_list_view)).getRefreshableView();
        for (String row : rows) {
            // Rows load from the server asynchronously, so the test waits until the name appears,
            // then looks its position up again for the click.
            waitFor(() -> position(list, row) >= 0);
            int position = position(list, row);
            // The click uses a freshly built row view at that position with id 0, as the list
            // would pass on a tap.
            list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        }
        // A picker that finished itself on the row click is left alone; otherwise the title bar's
        // right button confirms the choice.
        if (!picker.isFinishing()) {
            tapRight(picker);
        }
        // The picker's own result code and data go back to the screen, so the screen handles
        // exactly what the picker set.
        shadowOf(screen).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static int position(ListView list, String name) {
        // A null adapter counts as no rows, so the method returns -1 while the list is still
        // loading and the wait above keeps polling.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            TextView row = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_name);
            if (name.contentEquals(row.getText())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Runs one of the app's calls and returns what it delivered.
     */
    static <T> T call(Consumer<Subscriber<T>> request) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicBoolean done = new AtomicBoolean();
        // Only the last value from onNext is kept; a call that completes without a value makes
        // call return null.
        request.accept(new Subscriber<T>() {
            @Override
            public void onCompleted() {
                done.set(true);
            }

            @Override
            public void onError(Throwable e) {
                // Errors become an AssertionError thrown on whatever thread delivers them, rather
                // than being recorded.
                throw new AssertionError(e);
            }

            @Override
            public void onNext(T value) {
                result.set(value);
            }
        });
        // Returns only once onCompleted has run; a call that fails never completes this wait.
        waitFor(done::get);
        return result.get();
    }

    static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // Reads the whole response into memory, so it is meant for the small test files only.
            return in.readAllBytes();
        }
    }

    @Test
    public void publishesTextPhotoStepAndRemindedMembersToTheTimeline() throws Exception {
        WriteFollowUpActivity screen = openFromTask();
        ((EditText) screen.findViewById(R.id.edit_follow_up)).setText("客户确认了交期");
        pickPhotos(screen, file("sample.jpg", "the sample's photo"));
        // Publishing is refused while any photo is still uploading, so the test waits for the
        // first tile's overlay to go.
        waitFor(() -> !uploading(screen, 0));

        tap(screen.findViewById(R.id.isv_related_tasks));
        pick(screen, RelatedTasksActivity.class, "收款");
        tap(screen.findViewById(R.id.isv_remind_men));
        pick(screen, RemindMenActivity.class, "王伟", "赵磊");
        // The content row lists the chosen members' names in the order they were picked, joined by
        // a comma without spaces.
        assertEquals("王伟,赵磊", ((TextView) screen.findViewById(R.id.isv_remind_men).findViewById(R.id.tv_content)).getText().toString());

        tapRight(screen);
        // Publishing goes to the server, so the test waits for the screen to finish before
        // checking the toast.
        waitFor(screen::isFinishing);
        assertTrue(ShadowToast.showedToast("发布成功"));

        List<DocumentaryDynamicEntity> timeline = WriteFollowUpActivityTest.<DocuDynamicBean>call(
                s -> TrackingsServiceImp.getInstance().getDynamic(s, tracking.gid, 1, "104")).activities;
        // A fresh tracking holds exactly one timeline entry, the follow-up just published.
        assertEquals(1, timeline.size());
        assertEquals("客户确认了交期", timeline.get(0).description);
        AttachmentEntity attachment = timeline.get(0).attachments.get(0);
        assertEquals("sample.jpg", attachment.name);
        // The uploaded bytes come back unchanged from the attachment's download address.
        assertArrayEquals("the sample's photo".getBytes(StandardCharsets.UTF_8), download(attachment.url_new));

        // Signs in as a reminded member, so the notices read next are those of the person who was
        // mentioned.
        signInAs("zhao.lei@example.com");
        List<NoticeInfoEntity> notices = WriteFollowUpActivityTest.<NoticeEntity>call(
                s -> NotificationsServiceImp.getInstance().getNotices(s, 1, "0")).object_t;
        assertEquals("李娜在跟单中提到了你", notices.get(0).description);
        assertEquals("客户确认了交期", notices.get(0).content);
    }

    @Test
    public void publishesNothingEmptyNorWhileAPhotoIsStillUploading() throws Exception {
        WriteFollowUpActivity screen = openFromBrief();
        tapRight(screen);
        // With neither text nor a photo the screen only shows the empty-content toast.
        assertTrue(ShadowToast.showedToast("您未填写跟进内容或上传相关照片，请完善后再保存"));

        ((EditText) screen.findViewById(R.id.edit_follow_up)).setText("图纸已更新");
        pickPhotos(screen, file("drawing.png", "the drawing"));
        // Checked right after the pick, while that upload is still running.
        assertTrue(uploading(screen, 0));
        tapRight(screen);
        assertTrue(ShadowToast.showedToast("还有附件正在上传，请稍后保存"));
        // A post made while an upload is running is refused, and the screen stays open.
        assertFalse(screen.isFinishing());

        waitFor(() -> !uploading(screen, 0));
        tapRight(screen);
        waitFor(screen::isFinishing);
        DocumentaryDynamicEntity entry = WriteFollowUpActivityTest.<DocuDynamicBean>call(
                s -> TrackingsServiceImp.getInstance().getDynamic(s, tracking.gid, 1, null)).activities.get(0);
        assertEquals("图纸已更新", entry.description);
        // Opened from the brief, the entry has no related step.
        assertEquals(null, entry.progress_task_name);
        assertEquals("drawing.png", entry.attachments.get(0).name);
    }

    @Test
    public void aFailedUploadShowsRetryAndCountsAsNoPhoto() throws Exception {
        WriteFollowUpActivity screen = openFromTask();
        // The server forgets the session: it refuses the upload.
        SERVER.reset();
        pickPhotos(screen, file("sample.jpg", "the sample's photo"));
        TextView progress = (TextView) ((LinearLayout) screen.findViewById(R.id.ll_images)).getChildAt(0).findViewById(R.id.tv_progress_desc);
        // Waits for the tile itself: an upload that an earlier test left running may fail now too.
        waitFor(() -> "重新上传".contentEquals(progress.getText()));
        assertTrue(ShadowToast.showedToast("附件上传失败"));
        tapRight(screen);
        // The failed photo does not count as an attachment, so with no text the empty-content
        // toast shows.
        assertTrue(ShadowToast.showedToast("您未填写跟进内容或上传相关照片，请完善后再保存"));
    }

    @Test
    public void leavingAsksFirstOnlyWhenTextIsTyped() throws Exception {
        WriteFollowUpActivity untouched = openFromTask();
        tap(untouched.findViewById(R.id.ll_left));
        // With nothing typed, leaving closes the screen at once without a dialog.
        assertTrue(untouched.isFinishing());

        WriteFollowUpActivity typed = openFromTask();
        ((EditText) typed.findViewById(R.id.edit_follow_up)).setText("样品已寄出");
        tap(typed.findViewById(R.id.ll_left));
        // Typed text makes leaving ask first; the screen closes only after the confirm button is
        // pressed.
        assertFalse(typed.isFinishing());
        pressDialogButton("确定");
        assertTrue(typed.isFinishing());
    }

    @Test
    public void theReminderListReopensWithTheChosenMembersAndUnticksOne() throws Exception {
        WriteFollowUpActivity screen = openFromTask();
        tap(screen.findViewById(R.id.isv_remind_men));
        pick(screen, RemindMenActivity.class, "王伟", "赵磊");
        tap(screen.findViewById(R.id.isv_remind_men));
        // The list reopens with both members ticked, so tapping one of them unticks it and only
        // the other stays.
        pick(screen, RemindMenActivity.class, "王伟");
        assertEquals("赵磊", ((TextView) screen.findViewById(R.id.isv_remind_men).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void theAlbumOffersOnlyThePlacesLeftOfThree() throws Exception {
        WriteFollowUpActivity screen = openFromTask();
        // With no photos the album offers 3; after one, the next album offers 3 − 1 = 2.
        assertEquals(3, pickPhotos(screen, file("a.jpg", "a")).getIntExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, 0));
        Intent album = pickPhotos(screen, file("b.jpg", "b"), file("c.jpg", "c"));
        assertEquals(2, album.getIntExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, 0));
        // Two more photos make three in all, so the add button's image is hidden.
        assertEquals(View.GONE, ((UpLoadImageView) screen.findViewById(R.id.iv_add)).getImageView().getVisibility());
    }
}
