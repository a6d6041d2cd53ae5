/*
 * Shows one image full screen with drag and pinch-zoom, reading an ImageItem from the data extra.
 * getIntentData stores the item, init decodes its sourcePath into a bitmap, and showPic fits the
 * bitmap to the screen width, centres it vertically and attaches a touch listener to the
 * container. That listener edits a Matrix kept in fields. The back icon closes without a result,
 * and the delete icon closes with result code 201.
 */
package com.albevo.documentary.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.albevo.documentary.R;
import com.albevo.documentary.app.BaseActivity;
import com.albevo.documentary.model.ImageItem;

public class ImageBigActivity extends BaseActivity{

    @Bind(R.id.imageView_delete)
    ImageView deleteImageView;
    @Bind(R.id.linearLayout_big)
    LinearLayout mLinearLayout;
    @Bind(R.id.imageView_back)
    ImageView mBackImageView;
    @Bind(R.id.imageView_big)
    ImageView mImageView;

    @Override
    public void loadXml() {
        setContentView(R.layout.activity_image_big);
        ButterKnife.bind(this);
    }

    @Override
    public void getIntentData(Bundle savedInstanceState) {
        // 获得图片
        item = (ImageItem) getIntent().getSerializableExtra("data");
    }

    @Override
    public void init() {
        // decodeFile returns null for an unreadable path, so showPic runs only for a decoded
        // bitmap.
        bitmap = BitmapFactory.decodeFile(item.sourcePath);
        if (bitmap != null) {
            showPic();
        }

    }

    @Override
    public void setListener() {
        mBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //删除
        deleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caller receives code 201 with an empty intent. The back icon finishes
                // without setting a result, which Android reports as RESULT_CANCELED.
                setResult(201, new Intent());
                finish();
            }
        });
    }

    @Override
    public void setData() {

    }
    /**
     * getIntentData sets this and init reads it, so init depends on getIntentData having run
     * first.
     */
    private ImageItem item;
    private Bitmap bitmap;

    /**
     * The mode goes from NONE to DRAG on the first finger, from DRAG to ZOOM on a second finger
     * that is far enough away, and back to NONE when any finger lifts.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private int mode = NONE;
    private Matrix matrix = new Matrix();
    /**
     * A snapshot of matrix at the start of each gesture. Every move rebuilds matrix from it, so
     * offsets and scales are measured from the gesture start rather than added up per event.
     */
    private Matrix savedMatrix = new Matrix();
    private PointF start = new PointF();//起始点
    private PointF mid = new PointF();//中点
    private float oldDist;//旧的距离


    @SuppressWarnings("deprecation")
    public void showPic() {
        // The initial matrix scales by screenWidth / picWidth and centres the image vertically.
        // Its last value, 1/baseTimes, divides out in the projection, so each point becomes
        // baseTimes * (x, y + ty). For example, a 540x400 image on a 1080x1920 screen gives
        // baseTimes 2 and ty = (960 - 400) / 2 = 280, so the image is drawn 1080x800 with its top
        // at 560.
        int picWidth = bitmap.getWidth();
        int picHeight = bitmap.getHeight();

        // 获取屏幕信息的类DisplayMetrics
        DisplayMetrics dm = new DisplayMetrics();

        // 获取Window管理器，从中获取当前屏幕信息并返回DisplayMetrics
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        //获取初始值 ：获取缩放倍数（其中只能根据宽或者高来缩放）
        float baseTimes = (float) screenWidth / picWidth;

        // 以下变换可以自己找坐标来推算
        matrix.setValues(new float[]{1, 0, 0, 0, 1, (int) (screenHeight / 2 - picHeight * baseTimes / 2) / baseTimes, 0, 0, 1 / baseTimes});
        mImageView.setImageBitmap(bitmap);
        //初始位置
        mImageView.setImageMatrix(matrix);
        // An alpha of 200 out of 255 makes the container background partly transparent.
        mLinearLayout.getBackground().setAlpha(200);
        mLinearLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 主点按下
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        savedMatrix.set(matrix);
                        start.set(event.getX(), event.getY());
                        mode = DRAG;
                        break;
                    // 副点按下
                    case MotionEvent.ACTION_POINTER_DOWN:
                        oldDist = spacing(event);
                        // A second finger within 10 px leaves the mode unchanged, which keeps a
                        // tiny oldDist out of the newDist / oldDist ratio.
                        if (oldDist > 10f) {
                            savedMatrix.set(matrix);
                            midPoint(mid, event);
                            mode = ZOOM;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                        // Lifting any finger ends the gesture, and moves are ignored until a new
                        // ACTION_DOWN, even if one finger is still down.
                        mode = NONE;
                        break;
                    //主点按下移动
                    case MotionEvent.ACTION_MOVE:
                        // 按下拖
                        if (mode == DRAG) {
                            // The translation is the total offset since ACTION_DOWN, applied to
                            // the saved matrix; a finger moved from (100,100) to (130,80) shifts
                            // the image by (30,-20).
                            matrix.set(savedMatrix);
                            matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);// 移动变换
                            // 两指放大
                        } else if (mode == ZOOM) {
                            float newDist = spacing(event);
                            if (newDist > 10f) {
                                // The scale is the ratio to the distance measured at the second
                                // touch, applied about the midpoint taken then; fingers spreading
                                // from 100 px to 150 px give 1.5x.
                                matrix.set(savedMatrix);
                                float scale = newDist / oldDist;
                                matrix.postScale(scale, scale, mid.x, mid.y);// 在缩放的时候传入中间点
                            }
                        }
                        break;
                }
                // 倒入对应的值
                mImageView.setImageMatrix(matrix);
                // Returning true consumes the event so that the container keeps receiving the rest
                // of the gesture.
                return true;
            }
        });
    }

    // 多点触控算中间点
    private void midPoint(PointF point, MotionEvent event) {
        // This reads pointers 0 and 1 and is called only from ACTION_POINTER_DOWN, when a second
        // finger is down.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    // 多触摸算距离
    private float spacing(MotionEvent event) {
        // The straight-line distance between pointers 0 and 1; offsets of 30 and 40 give 50.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }
}
