/*
 * Labelled row that shows a date, a time or both, and opens a picker dialog to change the value.
 * dateType selects the picker layout, the text pattern and how setContent parses text. The
 * constructor builds the date-only picker, so setDateType should come before initData to get the
 * matching default text. setContent parses the shown text into mYear through mMinutes, which seed
 * the pickers on the next click, while the picker listeners keep mDate and mTime current.
 * Confirming the dialog rebuilds the text from mDate and mTime, writes it through setContent and
 * passes it to FormDateTimeViewSelect.
 */
package com.albevo.documentary.common.expview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.albevo.documentary.common.DialogUtils;
import com.albevo.documentary.utils.CommonUtils;
import com.albevo.documentary.utils.DateUtil;
import com.albevo.documentary.utils.Logger;
import com.albevo.documentary.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * 日期、时间、日期加时间选择框
 */
public class ExpDateView extends RelativeLayout implements View.OnClickListener, TimePicker.OnTimeChangedListener, DatePicker.OnDateChangedListener, View.OnLongClickListener {
    /**
     * Values for dateType; setDateType expects one of these three.
     */
    public static final int DATE_TYPE = 0;
    public static final int TIME_TYPE = 1;
    public static final int DATETIME_TYPE = 2;
    @Bind(R.id.txt_lable)
    TextView txt_lable;
    @Bind(R.id.txt_content)
    TextView txt_content;
    @Bind(R.id.iv_arrow)
    ImageView iv_arrow;
    @Bind(R.id.v_line)
    View v_line;
    private ViewBean mViewBean;
    /**
     * Patterns for date with time, date only and time only, all using the default locale.
     */
    private SimpleDateFormat sdft = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private SimpleDateFormat sdft1 = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat sdft2 = new SimpleDateFormat("HH:mm");
    /**
     * When true, a date-and-time pick at exactly 00:00 is shown as the date alone.
     */
    private boolean timeDefaultZero = false;
    private int dateType = DATE_TYPE;
    /**
     * Shared by setCanEdit and setEnable; while false, a click opens no dialog.
     */
    private boolean mClickable = true;
    private DatePicker mDatePicker;
    private TimePicker mTimePicker;
    /**
     * Starts at construction time and is moved by each successful setContent parse;
     * initDefaultDate reads it, so after a parse the default becomes the parsed value rather than
     * the current time.
     */
    private Calendar calendar;
    private int mYear;
    /**
     * Zero-based like Calendar.MONTH, so text built from it adds one before padding.
     */
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinutes;
    /**
     * Picker layout shown in the dialog; it is rebuilt by setDateType, and also on click when it
     * still has a parent from an earlier dialog.
     */
    private View mTargetView;
    private MaterialDialog materialDialog;
    private String dateTime;
    private String mDate;
    private String mTime;
    /**
     * Last text given to setContent, or the calendar's date when that text was empty; passed to
     * onChanged after a pick.
     */
    private String content;
    private OnExpLongClickListener onExpLongClickListener;
    private FormDateTimeViewSelect dateTimeViewSelect;

    public void setOnExpLongClickListener(OnExpLongClickListener onExpLongClickListener1) {
        onExpLongClickListener = onExpLongClickListener1;
    }

    @Override
    public boolean onLongClick(View v) {
        if (onExpLongClickListener != null) {
            onExpLongClickListener.onExpLongClick(v);
        }
        // Returning false leaves the long click unconsumed, so normal long-press handling still
        // runs.
        return false;
    }

    public ExpDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.exp_date_layout, this, true);
        ButterKnife.bind(this, view);

        txt_content.setOnClickListener(this);
        iv_arrow.setOnClickListener(this);
        setOnLongClickListener(this);
        txt_content.setOnLongClickListener(this);
        // Seeds the picker values and the default texts with the current date and time.
        calendar = Calendar.getInstance(Locale.CHINA);
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinutes = calendar.get(Calendar.MINUTE);
        // dateType is still DATE_TYPE here, so this builds the date picker layout.
        mTargetView = getTargetView();
        Date mData = calendar.getTime();
        dateTime = sdft.format(mData);
        mDate = sdft1.format(mData);
        mTime = sdft2.format(mData);

    }

    public TextView getEditView() {
        return txt_content;
    }

    public ExpDateView(Context context) {
        this(context, null);
    }

    public ExpDateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onClick(View view) {
        if (mClickable) {
            // A view can have only one parent, so after an earlier dialog the old parent is
            // emptied and a fresh picker layout is inflated.
            if(mTargetView.getParent()!=null){
                ((ViewGroup)mTargetView.getParent()).removeAllViews();
                mTargetView = getTargetView();
            }
            // init also registers this view to receive onDateChanged.
            mDatePicker.init(mYear, mMonth, mDay, this);
            if (dateType != TIME_TYPE) {
                // mMonth 0 and mDay 5 give "-01-05" after the year.
                mDate = mYear + "-" + pad(mMonth + 1) + "-" + pad(mDay);
            }
            // mTimePicker stays null until a layout with a time picker has been built.
            if (mTimePicker != null) {
                mTimePicker.setCurrentHour(mHour);
                mTimePicker.setCurrentMinute(mMinutes);
                mTime = pad(mHour) + ":" + pad(mMinutes);
            }
            // The title is the weekday of mDate from DateUtil.dayForWeek, or none when mDate is
            // empty; the second listener, for "取消", does nothing itself.
            materialDialog = DialogUtils.showDialog(getContext(), StringUtils.strIsEmpty(mDate) ? null : DateUtil.dayForWeek(mDate), mTargetView, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String dataTimeText = "";
                    switch (dateType) {
                        case DATE_TYPE:
                            dataTimeText = mDate;
                            break;
                        case TIME_TYPE:
                            dataTimeText = mTime;
                            break;
                        case DATETIME_TYPE:
                            if (timeDefaultZero && mTime.equals("00:00")) {
                                dataTimeText = mDate;
                            } else {
                                dataTimeText = mDate + " " + mTime;
                            }
                            break;
                    }
                    // setContent parses the text back into the picker fields, so the next dialog
                    // opens on this choice.
                    setContent(dataTimeText);
                    if (dateTimeViewSelect != null){
                        dateTimeViewSelect.dateTimeViewSelect(dataTimeText);
                        // content is the value setContent kept, which equals dataTimeText unless
                        // that text was empty.
                        dateTimeViewSelect.onChanged(content);
                    }
                }
            }, "取消", new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based: 0 and day 7 give "-01-07".
        mDate = year + "-" + pad((monthOfYear + 1)) + "-" + pad(dayOfMonth);
        if (materialDialog != null){
            // Keeps the dialog title's weekday in step with the date picker.
            materialDialog.setTitle(DateUtil.dayForWeek(mDate));
        }

    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // Hour 9 and minute 5 give "09:05".
        mTime = pad(hourOfDay) + ":" + pad(minute);
    }

    public void initData(ViewBean viewBean) {
        mViewBean = viewBean;
        setLable(viewBean.getLableText());
        String hint = viewBean.getHintText();
        if (viewBean.isRequired()) {
            hint = hint + "(必填)";
        }
        setHintText(hint);
        setShowArrow(viewBean.isArrowIcom());
        // Overwrites the shown text with the calendar's value in the pattern for the current
        // dateType.
        initDefaultDate();
    }

    /**
     * @param dateType 类型为ExpDateView.DATE_TYPE,ExpDateView.DATETIME_TYPE,ExpDateView.TIME_TYPE
     */
    public void setDateType(int dateType) {
        // Rebuilds the picker layout for the new type; the shown text is not reformatted.
        this.dateType = dateType;
        mTargetView = getTargetView();
    }

    private void initDefaultDate() {
        Date nowDate = calendar.getTime();
        dateTime = sdft.format(nowDate);
        mDate = sdft1.format(nowDate);
        mTime = sdft2.format(nowDate);
        switch (dateType) {
            case DATE_TYPE:
                content = mDate;
                break;
            case TIME_TYPE:
                content = mTime;
                break;
            case DATETIME_TYPE:
                content = dateTime;
                break;
        }
        setContent(content);
    }

    private View getTargetView() {
        switch (dateType) {
            case DATE_TYPE:
                // Inflated without a parent so the dialog can hold it; the date listener is
                // attached later by init in onClick.
                mTargetView = LayoutInflater.from(getContext()).inflate(R.layout.view_picker_date, null);
                mDatePicker = (DatePicker) mTargetView.findViewById(R.id.datePicker);
                CommonUtils.setPickerDividerColor(getContext(),mDatePicker);
                break;
            case TIME_TYPE:
                mTargetView = LayoutInflater.from(getContext()).inflate(R.layout.view_picker_time, null);
                mTimePicker = (TimePicker) mTargetView.findViewById(R.id.timePicker);
                CommonUtils.setPickerDividerColor(getContext(),mTimePicker);
                mTimePicker.setOnTimeChangedListener(this);
                // 24-hour mode matches the HH:mm pattern used for mTime.
                mTimePicker.setIs24HourView(true);
                mTimePicker.setCurrentHour(mHour);
                mTimePicker.setCurrentMinute(mMinutes);
                break;
            case DATETIME_TYPE:
                // Holds both pickers, each given the divider color; the time picker gets the same
                // setup as in TIME_TYPE.
                mTargetView = LayoutInflater.from(getContext()).inflate(R.layout.view_picker_date_time, null);
                mDatePicker = (DatePicker) mTargetView.findViewById(R.id.datePicker);
                CommonUtils.setPickerDividerColor(getContext(),mDatePicker);
                mTimePicker = (TimePicker) mTargetView.findViewById(R.id.timePicker);
                CommonUtils.setPickerDividerColor(getContext(),mTimePicker);
                mTimePicker.setOnTimeChangedListener(this);
                mTimePicker.setIs24HourView(true);
                mTimePicker.setCurrentHour(mHour);
                mTimePicker.setCurrentMinute(mMinutes);
                break;
        }
        return mTargetView;
    }

    /**
     * 获取内容
     *
     * @return
     */
    public String getValue() {
        // Unlike getContent, returns the text without trimming.
        return txt_content.getText().toString();
    }

    public void setContent(String content) {
        this.content = content;
        Logger.e("csh","===>"+content);
        try {
            // The text is set before parsing, so unreadable text is still shown while the picker
            // fields keep their old values.
            txt_content.setText(content);
            if(!StringUtils.strIsEmpty(content)){
                switch (dateType) {
                    case DATE_TYPE:
                        calendar.setTime(sdft1.parse(content));
                        mDate = content;
                        break;
                    case TIME_TYPE:
                        calendar.setTime(sdft2.parse(content));
                        mTime = content;
                        break;
                    case DATETIME_TYPE:
                        // Ten characters means a yyyy-MM-dd date without a time, so midnight is
                        // assumed.
                        if(content.length() == 10){
                            calendar.setTime(sdft.parse(content + " 00:00"));
                            mDate = content;
                            mTime = "00:00";
                        }else{
                            calendar.setTime(sdft.parse(content));
                            // Text in the yyyy-MM-dd HH:mm form splits at index 10; substring(11)
                            // skips the space.
                            mDate = content.substring(0, 10);
                            mTime = content.substring(11);
                        }
                        break;
                }
                // Copies the parsed value into the fields that seed the pickers on the next click.
                mYear = calendar.get(Calendar.YEAR);
                mMonth = calendar.get(Calendar.MONTH);
                mDay = calendar.get(Calendar.DAY_OF_MONTH);
                mHour = calendar.get(Calendar.HOUR_OF_DAY);
                mMinutes = calendar.get(Calendar.MINUTE);
            }else{
                // For empty content the text is cleared, but content becomes the calendar's date
                // as yyyy-MM-dd whatever the dateType.
                this.content = sdft1.format(calendar.getTime());
            }
        } catch (Exception e) {
            // A parse failure or a string too short to split ends the update here; it is printed,
            // not thrown.
            e.printStackTrace();
        }
    }

    /**
     * 设置是否可编辑
     *
     * @param canEdit
     */
    public void setCanEdit(boolean canEdit) {
        // Also blocks the dialog; INVISIBLE hides the arrow but keeps its space in the row.
        mClickable = canEdit;
        if (!canEdit) {
            txt_content.setHint("");
            iv_arrow.setVisibility(INVISIBLE);
        } else {
            iv_arrow.setVisibility(VISIBLE);
        }
    }

    /**
     * 获取内容
     *
     * @return
     */
    public String getContent() {
        return txt_content.getText().toString().trim();
    }

    /**
     * 设置提示文本
     *
     * @param hintText
     */
    public void setHintText(String hintText) {
        txt_content.setHint(hintText);
    }

    /**
     * 设置lable文本
     *
     * @param lable
     */
    public void setLable(String lable) {
        if (!StringUtils.strIsEmpty(lable)) {
            txt_lable.setText(lable);
        }
    }

    /**
     * 设置是否显示箭头
     *
     * @param isShow
     */
    public void setShowArrow(boolean isShow) {
        iv_arrow.setVisibility(isShow ? VISIBLE : INVISIBLE);
    }

    /**
     * 设置是否可点击
     *
     * @param isEnable
     */
    public void setEnable(boolean isEnable) {
        // Shares mClickable with setCanEdit, so whichever runs last decides; disabling grays the
        // label and removes the arrow from the layout with GONE.
        mClickable = isEnable;
        if (isEnable) {
            txt_lable.setTextColor(getResources().getColor(R.color.text_black_gray));
            iv_arrow.setVisibility(VISIBLE);
        } else {
            txt_lable.setTextColor(getResources().getColor(R.color.gray));
            iv_arrow.setVisibility(GONE);
        }
    }

    private String pad(int c) {
        // Pads to two digits: 5 becomes "05", 12 stays "12".
        return c >= 10 ? String.valueOf(c) : "0" + String.valueOf(c);
    }

    public void setDateTimeViewSelect(FormDateTimeViewSelect dateTimeViewSelect) {
        this.dateTimeViewSelect = dateTimeViewSelect;
    }

    /**
     * Callback for a confirmed pick: dateTimeViewSelect receives the built text first, then
     * onChanged receives the stored content.
     */
    public interface FormDateTimeViewSelect {
        void dateTimeViewSelect(String str);
        void onChanged(String content);
    }
}
