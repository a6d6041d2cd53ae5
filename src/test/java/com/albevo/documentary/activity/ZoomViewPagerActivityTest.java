/*
 * Tests the full-screen attachment viewer against the stub server. Attachments are uploaded and
 * published through the app's own service calls, then read back from the timeline and handed to
 * the viewer the way a thumbnail passes them. The tests page between a picture and a file, save
 * the picture to the album, download the file, delete attachments when the caller allows it, and
 * edit or respect who may see an attachment. Native graphics mode lets the generated PNG be
 * decoded as a real bitmap.
 */
package com.albevo.documentary.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.albevo.documentary.APIService.ActivitiesServiceImp;
import com.albevo.documentary.APIService.TrackingsServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.ServerTest;
import com.albevo.documentary.entity.AttachmentEntity;
import com.albevo.documentary.entity.DocuDynamicBean;
import com.albevo.documentary.entity.RoleValueEntity;
import com.albevo.documentary.fragment.MainTabTest;
import com.albevo.documentary.utils.FileUtils;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.Trackings;

import static com.albevo.documentary.activity.AccountScreens.tap;
import static com.albevo.documentary.activity.AccountScreens.tapRight;
import static com.albevo.documentary.activity.WriteFollowUpActivityTest.call;
import static com.albevo.documentary.activity.WriteFollowUpActivityTest.file;
import static com.albevo.documentary.activity.WriteFollowUpActivityTest.signInAs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An attachment thumbnail opens the full-screen viewer: paging through, saving a picture to
 * the album, downloading a file, deleting, and setting who may see an attachment.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZoomViewPagerActivityTest extends ServerTest {
    private Trackings.Tracking tracking;

    @Before
    public void signInWithAnOrder() throws Exception {
        tracking = WriteFollowUpActivityTest.signInWithAnOrderOfHers();
    }

    /**
     * Uploads these files through the app's calls and publishes them as a follow-up.
     */
    private void publish(File... files) throws Exception {
        // Uploads the files one by one and joins the returned ids with commas, so two files give
        // "id1,id2"; a single file gives just its id.
        StringBuilder ids = new StringBuilder();
        for (File file : files) {
            AttachmentEntity uploaded = call(s -> ActivitiesServiceImp.getInstance().uploadAttachment(s, file, null));
            ids.append(ids.length() == 0 ? "" : ",").append(uploaded.attachment_id);
        }
        // The ids are published as one follow-up with a fixed text, so the newest timeline entry
        // holds every uploaded file in upload order.
        call(s -> ActivitiesServiceImp.getInstance().activities(s, tracking.gid, "附件", ids.toString(), "", ""));
    }

    /**
     * The attachments of the newest follow-up, as the signed-in member's timeline shows them.
     */
    private ArrayList<AttachmentEntity> timelineAttachments() throws Exception {
        DocuDynamicBean timeline = call(s -> TrackingsServiceImp.getInstance().getDynamic(s, tracking.gid, 1, null));
        // Index 0 is the newest entry, which publish has just created.
        return timeline.activities.get(0).attachments;
    }

    /**
     * The viewer as a timeline thumbnail opens it (DocuDynamicAdapter), or a form's with delete.
     */
    private static ZoomViewPagerActivity open(ArrayList<AttachmentEntity> attachments, int position, boolean hasDelete) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZoomViewPagerActivity.class);
        // The attachments, the page to show first and whether deleting is allowed are passed in as
        // extras.
        intent.putExtra("Attachments", attachments);
        intent.putExtra("position", position);
        intent.putExtra("hasDelete", hasDelete);
        return Robolectric.buildActivity(ZoomViewPagerActivity.class, intent).setup().get();
    }

    /**
     * A small picture in PNG, as a camera or the album would give one.
     */
    private static File picture(String name) throws Exception {
        // A 40×30 RGB image is written as PNG with ImageIO on the test JVM; its bytes are compared
        // later with the copy saved to the album.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(image, "png", file);
        return file;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Opens the viewer's 更多 sheet and taps this item of it.
     */
    private static void more(ZoomViewPagerActivity zoom, String item) {
        // The title bar's right button opens the more sheet; the item is then tapped in that
        // newest dialog.
        tapRight(zoom);
        MainTabTest.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
    }

    private static boolean offers(ZoomViewPagerActivity zoom, String item) {
        // Leaves the sheet open, so a caller can still search the same dialog for other items
        // afterwards.
        tapRight(zoom);
        return MainTabTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item) != null;
    }

    @Test
    public void pagesSavesAPictureDownloadsAFileAndLimitsWhoMaySeeIt() throws Exception {
        File photo = picture("photo.png");
        publish(photo, file("quote.pdf", "the quote"));
        ArrayList<AttachmentEntity> attachments = timelineAttachments();
        ZoomViewPagerActivity zoom = open(attachments, 0, false);
        // The counter is 1-based against the total: the first of two attachments shows 1/2.
        assertEquals("1/2", text(zoom, R.id.tv_center));
        assertEquals("photo.png", text(zoom, R.id.tv_name));
        // A picture offers no download button; it shows only for a file.
        assertEquals(View.GONE, zoom.findViewById(R.id.tv_download_file).getVisibility());

        more(zoom, "保存到相册");
        waitFor(() -> ShadowToast.showedToast("保存成功"));
        // The copy is expected under DCIM/camera on external storage, with the original file name.
        File saved = new File(Environment.getExternalStorageDirectory() + "/DCIM/camera/photo.png");
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(saved.toPath()));

        ((ViewPager) zoom.findViewById(R.id.zoom_view_pager)).setCurrentItem(1);
        // Idling the main looper lets page-change callbacks run before the counter and labels are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/2", text(zoom, R.id.tv_center));
        assertEquals("下载", text(zoom, R.id.tv_download_file));
        // External storage has to be mounted before downloading; the last test shows the toast
        // when it is not.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        tap(zoom.findViewById(R.id.tv_download_file));
        waitFor(() -> "打开".equals(text(zoom, R.id.tv_download_file)));
        // The local name is built from the file name and the attachment id, so two uploads with
        // the same name do not clash.
        File downloaded = FileUtils.getFileByFileName(FileUtils.getSingleFileName("quote.pdf", attachments.get(1).attachment_id));
        assertArrayEquals("the quote".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(downloaded.toPath()));

        more(zoom, "编辑查看权限");
        Intent rights = shadowOf(zoom).getNextStartedActivity();
        assertEquals(attachments.get(1).attachment_id, rights.getStringExtra("AttachmentId"));
        EditLookRightActivity edit = Robolectric.buildActivity(EditLookRightActivity.class, rights).setup().get();
        ListView levels = ((PullToRefreshListView) edit.findViewById(R.id.pull_list_view)).getRefreshableView();
        // The rights editor loads its three levels asynchronously; clicking level 2 expands it,
        // and its row 3 is the role that gets chosen.
        MainTabTest.await(() -> levels.getAdapter().getCount() == 3);
        levels.performItemClick(null, 2, 0);
        ListView roles = (ListView) levels.getAdapter().getView(2, null, levels).findViewById(R.id.list_view);
        roles.performItemClick(null, 3, 0);
        assertEquals("财务", ((RoleValueEntity) roles.getItemAtPosition(3)).name);
        tapRight(edit);
        // Saving goes to the server, so the test waits for the editor to finish before switching
        // members.
        waitFor(edit::isFinishing);

        // 赵磊 is no 财务: he sees the photo but not the quote, and may change neither.
        signInAs("zhao.lei@example.com");
        List<AttachmentEntity> seen = timelineAttachments();
        assertEquals("1", seen.get(0).popedom);
        assertEquals("0", seen.get(1).popedom);
        assertEquals("0", seen.get(0).is_permission);
    }

    @Test
    public void othersGetNoAccessItemAndNoDownloadOfWhatIsHiddenFromThem() throws Exception {
        publish(picture("photo.png"), file("quote.pdf", "the quote"));
        String quote = timelineAttachments().get(1).attachment_id;
        // The quote is limited to "self" directly through the service call, before the other
        // member signs in.
        call(s -> ActivitiesServiceImp.getInstance().setAccess(s, quote, "self", ""));
        signInAs("zhao.lei@example.com");
        ZoomViewPagerActivity zoom = open(timelineAttachments(), 0, false);
        assertTrue(offers(zoom, "保存到相册"));
        // The sheet is still the one offers opened, and for this member it lacks the rights item.
        assertNull(MainTabTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "编辑查看权限"));
        ((ViewPager) zoom.findViewById(R.id.zoom_view_pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("quote.pdf", text(zoom, R.id.tv_name));
        // For this member the quote's name shows but its download button is hidden.
        assertEquals(View.GONE, zoom.findViewById(R.id.tv_download_file).getVisibility());
    }

    @Test
    public void deletesWhereTheCallerAllowsIt() throws Exception {
        publish(picture("photo.png"), file("quote.pdf", "the quote"));
        // The viewer opens on the second attachment with delete allowed.
        ZoomViewPagerActivity zoom = open(timelineAttachments(), 1, true);
        more(zoom, "删除");
        assertTrue(ShadowToast.showedToast("删除成功"));
        // The page is removed after a delay, so one second of looper time passes before the
        // counter shows 1/1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1/1", text(zoom, R.id.tv_center));
        assertEquals("photo.png", text(zoom, R.id.tv_name));
        more(zoom, "删除");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Deleting the last attachment closes the viewer.
        assertTrue(zoom.isFinishing());
    }

    @Test
    public void aDownloadWithoutCardOrOfAFileTheServerLostSaysWhy() throws Exception {
        publish(file("quote.pdf", "the quote"));
        ZoomViewPagerActivity zoom = open(timelineAttachments(), 0, false);
        tap(zoom.findViewById(R.id.tv_download_file));
        // External storage is not mounted by default, so the first download stops with the no-card
        // toast.
        assertTrue(ShadowToast.showedToast("无SD卡，无法下载"));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The server forgets the session, so the second download fails and the timeout toast
        // shows.
        SERVER.reset();
        tap(zoom.findViewById(R.id.tv_download_file));
        waitFor(() -> ShadowToast.showedToast("服务器超时，请稍后重试"));
    }
}
