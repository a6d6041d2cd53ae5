/*
 * Provides a labelled single-field editor built from an InfoView attribute set: a title, an
 * EditText and an optional arrow. A text watcher copies the trimmed text into content after every
 * edit, including edits made through setContent, and then calls the optional callback. The
 * callback takes no arguments, so listeners read the value through getValue. setHint and setTitle
 * both write the same string to the title and the hint.
 */
package com.albevo.documentary.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.albevo.documentary.utils.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class InformationEditView extends RelativeLayout {

    @Bind(R.id.tv_title)
    TextView titleView;
    @Bind(R.id.et_content)
    EditText contentText;
    @Bind(R.id.iv_navigation)
    ImageView navigationView;

    private String title, content, hint;
    private boolean isRequest, showArrow;
    private String regEx;

    public EditText getContentText() {
        return contentText;
    }

    public InformationEditView(Context context) {
        this(context, null);
    }

    public InformationEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InformationEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private View rootView;

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Indexes read: 0 title, 2 content, 3 hint, 5 required flag, 6 arrow flag; the content
        // attribute is stored but not put into the EditText here.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.InfoView, defStyleAttr, 0);
        title = typedArray.getString(0);
        content = typedArray.getString(2);
        hint = typedArray.getString(3);
        isRequest = typedArray.getBoolean(5, false);
        showArrow = typedArray.getBoolean(6, false);
        typedArray.recycle();
        if (isRequest) {
            // The required suffix is added only to a non-empty hint; an empty hint stays empty, so
            // no hint is set below.
            hint = TextUtils.isEmpty(hint) ? "" : hint + "(必填)";
        }
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = layoutInflater.inflate(R.layout.view_information_edit, this, true);
        ButterKnife.bind(this, rootView);

        if (!StringUtils.strIsEmpty(title))
            titleView.setText(title);
        if (!StringUtils.strIsEmpty(hint))
            contentText.setHint(hint);
        if (showArrow)
            navigationView.setVisibility(VISIBLE);
        else
            navigationView.setVisibility(GONE);
        contentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field rather than s; both hold the same text at this point.
                content = contentText.getText().toString().trim();
                if (callback != null)
                    callback.afterTextChanged();
            }
        });
    }

    /**
     * Trimmed, so a value of only spaces reads as empty.
     */
    public String getValue() {
        return contentText.getText().toString().trim();
    }

    /**
     * setText fires the watcher, so content is re-trimmed and the callback also runs for
     * programmatic changes; the cursor is moved to the end of a non-empty value.
     */
    public void setContent(String content) {
        this.content = content;
        contentText.setText(content);
        if (!StringUtils.strIsEmpty(content)) {
            contentText.setSelection(content.length());
        }
    }

    /**
     * Uses the hint as the title text as well.
     */
    public void setHint(String hint) {
        title = hint;
        this.hint = hint;
        titleView.setText(hint);
        contentText.setHint(hint);
    }

    /**
     * An empty title is still set as text, but only a non-empty one forces the title visible and
     * replaces the hint.
     */
    public void setTitle(String title) {
        this.title = title;
        this.hint = title;
        titleView.setText(title);
        if (!StringUtils.strIsEmpty(title)) {
            titleView.setVisibility(VISIBLE);
            contentText.setHint(title);
        }
    }

    /**
     * Blocks focus and clicks but leaves the field enabled, so it keeps its enabled look.
     */
    public void setCanEdit(boolean isEdit) {
        contentText.setFocusable(isEdit);
        contentText.setClickable(isEdit);
    }

    /**
     * The title is set gray on every call, whatever isEnable is.
     */
    public void setEnable(boolean isEnable) {
        titleView.setTextColor(getResources().getColor(R.color.text_gray));
        contentText.setEnabled(isEnable);
    }

    /**
     * 判断EditText是否合法
     */
    private boolean stringFilter(String str) throws PatternSyntaxException {
        // Returns false when no pattern is set; otherwise the whole string must match, so [0-9]+
        // accepts 123 but not 12a, and an invalid pattern throws PatternSyntaxException.
        boolean isFalse = false;
        if (!StringUtils.strIsEmpty(regEx)) {
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(str);
            isFalse = m.matches();
        }
        return isFalse;
    }

    /**
     * The pattern is compiled again on each check.
     */
    public void setRegEx(String regEx) {
        this.regEx = regEx;
    }

    private EditTextChangedCallback callback;

    public void setCallback(EditTextChangedCallback callback) {
        this.callback = callback;
    }

    /**
     * Fired after each text change, with no arguments.
     */
    public interface EditTextChangedCallback {
        void afterTextChanged();
    }

    public void setInputType(int type) {
        contentText.setInputType(type);
    }
}
