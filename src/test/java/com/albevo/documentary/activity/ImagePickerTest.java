/*
 * Exercises the album picker, the picture grid and the single-picture view with a fake MediaStore.
 * Gallery serves five rows under the "media" authority, and each test run writes five small PNGs
 * into the cache directory so the listed paths point to real files.
 * ImageChooseActivity.selectedImgs is static and is shared between the grid and the test, which
 * reads the result from it, so it is cleared before every test. A selection goes from the album
 * grid, through the intent the album screen starts, into the picture grid, and comes back as a
 * result code together with the static map.
 */
package com.albevo.documentary.activity;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;

import com.albevo.documentary.R;
import com.albevo.documentary.model.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static com.albevo.documentary.activity.AccountScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older image picker, ImageBucketChooseActivity (albums) → ImageChooseActivity (pictures,
 * three at most with the camera's) and ImageBigActivity (one picture); nothing in the app starts
 * them.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {

    /**
     * The device's pictures as MediaStore lists them: four in the camera album, one screenshot.
     */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Values are matched to the requested columns by position, so this works only when the
            // picker asks for exactly four columns in the order id, path, album key, album name;
            // any other count makes addRow throw.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 1; i <= 5; i++) {
                // Pictures 1 to 4 share the album key "cam" and picture 5 has "shot", which gives
                // the two albums the album grid is expected to show.
                cursor.addRow(new Object[]{String.valueOf(i), picture(i).getPath(), i < 5 ? "cam" : "shot", i < 5 ? "相机" : "截图"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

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
     * Cache-directory file for picture i, such as IMG_3.png; the provider and the setup both call
     * it, so the listed paths and the written files match.
     */
    static File picture(int i) {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_" + i + ".png");
    }

    @Before
    public void picturesOnTheDevice() throws Exception {
        for (int i = 1; i <= 5; i++) {
            try (FileOutputStream out = new FileOutputStream(picture(i))) {
                // Real 40x30 PNG data, so that any decoding of a listed path finds an image.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // Registers Gallery under "media", the MediaStore authority, so the picker's media queries
        // reach these five rows.
        Robolectric.buildContentProvider(Gallery.class).create("media");
        ImageChooseActivity.selectedImgs.clear();
    }

    /**
     * Builds the cell through the adapter, clicks it as the grid would, then runs the main looper
     * so the click's effects are visible.
     */
    private static void tapCell(Activity screen, int grid, int position) {
        GridView view = (GridView) screen.findViewById(grid);
        view.performItemClick(view.getAdapter().getView(position, null, view), position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void picturesArePickedFromAnAlbumUpToThreeWithTheCamerasOnes() {
        // cameraPicCount of 1 leaves 2 of the three allowed pictures, as the later toast shows.
        ActivityController<ImageBucketChooseActivity> albums = Robolectric.buildActivity(ImageBucketChooseActivity.class,
                new Intent().putExtra("cameraPicCount", 1)).setup();
        assertEquals(2, ((GridView) albums.get().findViewById(R.id.grid_view)).getAdapter().getCount());
        tap(albums.get().findViewById(R.id.subTv));
        assertEquals("请选择要添加的图片", ShadowToast.getTextOfLatestToast());

        // Album 0 is the camera album, named 相机, and that name goes to the next screen as
        // buck_name.
        tapCell(albums.get(), R.id.grid_view, 0);
        Intent intent = shadowOf(albums.get()).getNextStartedActivity();
        assertEquals(ImageChooseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("相机", intent.getStringExtra("buck_name"));

        ImageChooseActivity pictures = Robolectric.buildActivity(ImageChooseActivity.class, intent).setup().get();
        tapCell(pictures, R.id.gridview, 0);
        tapCell(pictures, R.id.gridview, 1);
        // Cells 0 and 1 use up both free places, so the tap on cell 2 is refused.
        tapCell(pictures, R.id.gridview, 2);
        assertEquals("你最多只能选择2张照片", ShadowToast.getTextOfLatestToast());
        // Tapping cell 0 again unselects it, and cell 3 takes its place, so cells 1 and 3 are
        // selected, which are pictures 2 and 4.
        tapCell(pictures, R.id.gridview, 0);
        tapCell(pictures, R.id.gridview, 3);
        assertEquals("添加(2)", ((android.widget.Button) pictures.findViewById(R.id.subTv)).getText().toString());

        tap(pictures.findViewById(R.id.subTv));
        // Submitting sets result code 1 and finishes both the grid and the album screen.
        assertEquals(1, shadowOf(pictures).getResultCode());
        assertTrue(pictures.isFinishing());
        assertTrue(albums.get().isFinishing());
        ArrayList<String> picked = new ArrayList<>();
        for (ImageItem item : ImageChooseActivity.selectedImgs.values()) {
            picked.add(item.sourcePath);
        }
        assertEquals(2, picked.size());
        assertEquals(picture(2).getPath(), picked.get(0));
        assertEquals(picture(4).getPath(), picked.get(1));
    }

    @Test
    public void aPictureShownLargeCanBeDeleted() {
        ImageItem item = new ImageItem();
        item.imageId = "1";
        item.sourcePath = picture(1).getPath();
        // The item travels as the "data" extra; pressing delete answers with result code 201 and
        // closes the view.
        ImageBigActivity big = Robolectric.buildActivity(ImageBigActivity.class, new Intent().putExtra("data", item)).setup().get();
        tap(big.findViewById(R.id.imageView_delete));
        assertEquals(201, shadowOf(big).getResultCode());
        assertTrue(big.isFinishing());
    }
}
