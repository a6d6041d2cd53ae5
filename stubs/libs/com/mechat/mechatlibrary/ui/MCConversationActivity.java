/*
 * Stand-in for the Mechat customer-service library (com.mechat.mechatlibrary) written for this
 * project; it is not the library's code and holds only the members the app uses. It connects to
 * no chat service and sends nothing outside the app.
 */
package com.mechat.mechatlibrary.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

/**
 * The conversation screen. Without a chat service it says that no agent can be reached and lists
 * the user info it would have passed on.
 */
public class MCConversationActivity extends Activity {

    public static final String EXTRA_USER_INFO = "com.mechat.mechatlibrary.userInfo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad);
        content.addView(line("在线客服", 18, Color.BLACK));
        content.addView(line("客服服务未接入，暂时无法发起会话。", 14, Color.DKGRAY));

        Serializable extra = getIntent().getSerializableExtra(EXTRA_USER_INFO);
        if (extra instanceof Map) {
            // Sorted so the lines keep the same order on every start; missing values show empty.
            Map<String, String> info = new TreeMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) extra).entrySet()) {
                info.put(String.valueOf(e.getKey()), e.getValue() == null ? "" : String.valueOf(e.getValue()));
            }
            for (Map.Entry<String, String> e : info.entrySet()) {
                content.addView(line(e.getKey() + "：" + e.getValue(), 14, Color.GRAY));
            }
        }

        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(Color.WHITE);
        scrollView.addView(content);
        setContentView(scrollView);
    }

    private TextView line(String text, int sp, int color) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setPadding(0, 0, 0, (int) (8 * getResources().getDisplayMetrics().density));
        return view;
    }
}
