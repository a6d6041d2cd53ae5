/*
 * Shows the HTML content of a system notice passed in the starting intent under NOTE_ENTITY,
 * inside a web view.
 */
package com.albevo.documentary.activity;

import android.util.Log;
import android.webkit.WebView;

import butterknife.Bind;

import com.albevo.documentary.R;
import com.albevo.documentary.common.BaseActivity;
import com.albevo.documentary.entity.NoticeInfoEntity;

/**
 * 系统消息详情
 */
public class SysNoteDetailsActivity extends BaseActivity {
    /**
     * Callers must put a serializable NoticeInfoEntity under this key.
     */
    public static final String NOTE_ENTITY = "note_entity";
    @Bind(R.id.webview)
    WebView webview;


    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_sys_note_webview);
    }

    @Override
    public void init() {
        NoticeInfoEntity entity= (NoticeInfoEntity) getIntent().getSerializableExtra(NOTE_ENTITY);
        // With no entity in the intent, the web view stays blank.
        if (entity!=null){
            Log.e("tag","=========="+entity.content);
            // loadDataWithBaseURL takes the content as inline HTML. The UTF-8 encoding keeps
            // Chinese text readable.
            webview.loadDataWithBaseURL(null, entity.content, "text/html", "UTF-8", null);
        }
    }
}
