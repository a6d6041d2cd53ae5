/*
 * Shows a titled row that, when tapped, opens a dialog holding a date picker, a time picker or
 * both, chosen by the dateType attribute, and writes the chosen value back as formatted text. init
 * reads the InfoView attributes, seeds the shared year, month, day, hour and minute fields from
 * the current clock through initDefaultDate, and builds the picker layout once. Those int fields
 * are what the pickers are loaded from on each click. While the dialog is open, the picker
 * listeners keep the mDate and mTime strings current. The confirm button joins those strings
 * according to dateType and passes them to setContent, which parses them back into the int fields,
 * so the next opening starts from the last confirmed value.
 */
package com.albevo.documentary.common.view;

import android.content.Context;
import android.content.res.TypedArray;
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
import com.albevo.documentary.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import me.drakeet.materialdialog.MaterialDialog;

public class InformationDateView extends RelativeLayout implements View.OnClickListener {
    /**
     * Values of the dateType attribute; any other value matches no case in the switches below.
     */
    private static final int DATE_TYPE = 0,
            TIME_TYPE = 1,
            DATETIME_TYPE = 2;
    @Bind(R.id.tv_title)
    TextView titleView;
    @Bind(R.id.tv_content)
    TextView contentView;

    @Bind(R.id.iv_navigation)
    ImageView navigationView;

    private boolean mClickable;
    private DatePicker mDatePicker;
    private TimePicker mTimePicker;
    /**
     * mYear to mMinutes hold the value the pickers open with; mMonth is zero-based as in
     * Calendar.MONTH, so January is 0 and is shown as 01.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinutes;
    private int dateType, titleColor;
    /**
     * Picker layout placed into the dialog; it is rebuilt when it still has a parent from an
     * earlier dialog.
     */
    private View mTargetView;
    /**
     * mDate is yyyy-MM-dd, mTime is HH:mm, and dateTime joins them with a space; content is the
     * text shown and returned by getValue.
     */
    private String mTime, title, content, hint, mDate, dateTime;
    private boolean timeDefaultZero, showNow, isRequest;//初始时间为00:00，是否初始化后立即显示日期

    private Context context;
    /**
     * Formats for date-time, date-only and time-only text; setContent parses with the one that
     * matches dateType.
     */
    private SimpleDateFormat sdft = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private SimpleDateFormat sdft1 = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat sdft2 = new SimpleDateFormat("HH:mm");
    private FormDateTimeViewSelect dateTimeViewSelect;

    private ContentChangedListener contentChangedListener;

    private View rootView;

    /**
     * Dialog currently shown, kept so the date listener can retitle it when the date changes.
     */
    private MaterialDialog materialDialog;

    public InformationDateView(Context context) {
        this(context, null);
    }

    public InformationDateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InformationDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Indexes read: 0 title, 1 title color resource, 2 content, 3 hint, 5 required flag, 7
        // dateType, 8 start at midnight, 9 show current value.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.InfoView, defStyleAttr, 0);
        title = typedArray.getString(0);
        // 0 means no color resource was given, so the layout's own title color stays.
        titleColor = typedArray.getResourceId(1, 0);

        content = typedArray.getString(2);
        hint = typedArray.getString(3);
        isRequest = typedArray.getBoolean(5, false);
        dateType = typedArray.getInt(7, DATE_TYPE);
        timeDefaultZero = typedArray.getBoolean(8, false);
        showNow = typedArray.getBoolean(9, false);
        typedArray.recycle();
        if (isRequest) {
            // Marks the hint as required by appending a fixed suffix.
            hint = hint + "(必填)";
        }
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the layout is added to this view and inflate returns this view,
        // so the click listener below covers the whole row.
        rootView = layoutInflater.inflate(R.layout.view_information_select, this, true);
        ButterKnife.bind(this, rootView);
        rootView.setOnClickListener(this);
        if (!StringUtils.strIsEmpty(title)) {
            titleView.setText(title);
            if (titleColor != 0)
                titleView.setTextColor(getResources().getColor(titleColor));
        }
        // Must run before getTargetView, which loads the time picker from mHour and mMinutes.
        initDefaultDate();
        mTargetView = getTargetView();
        // When showNow is set, the freshly computed current value (with a midnight time if
        // timeDefaultZero) replaces any content attribute.
        if (showNow) {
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
        }
        // A non-empty value shrinks the title to 12sp and shows the content line; otherwise the
        // title is shown alone at 16sp. setContent applies the same rule.
        if (!StringUtils.strIsEmpty(content)) {
            titleView.setTextSize(12F);
            contentView.setVisibility(VISIBLE);
            contentView.setText(content);
        } else {
            titleView.setTextSize(16F);
            contentView.setVisibility(GONE);
        }
        if (!StringUtils.strIsEmpty(hint))
            contentView.setHint(hint);
        // Clicks are accepted only once the bound views and the picker layout exist.
        mClickable = true;
    }

    private void initDefaultDate() {

        Calendar calendar = Calendar.getInstance();
        Date nowDate = calendar.getTime();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        // With timeDefaultZero the date stays today but the time is midnight, so dateTime becomes
        // today's date followed by 00:00.
        if (timeDefaultZero) {
            setTimeZero();
            mTime = "00:00";
        } else {
            mHour = calendar.get(Calendar.HOUR_OF_DAY);
            mMinutes = calendar.get(Calendar.MINUTE);
            mTime = sdft2.format(nowDate);
        }
        dateTime = sdft1.format(nowDate) + " " + mTime;
        mDate = sdft1.format(nowDate);
    }

    /**
     * Inflates the picker layout for dateType with no parent, so it can later be added to a
     * dialog, and keeps references to the pickers it contains. Time pickers get 24-hour mode, the
     * change listener and the stored hour and minute here, while the date picker is initialised on
     * each click instead.
     */
    private View getTargetView() {
        switch (dateType) {
            case DATE_TYPE:
                mTargetView = LayoutInflater.from(getContext()).inflate(R.layout.view_picker_date, null);
                mDatePicker = (DatePicker) mTargetView.findViewById(R.id.datePicker);
                CommonUtils.setPickerDividerColor(context, mDatePicker);
                break;
            case TIME_TYPE:
                mTargetView = LayoutInflater.from(getContext()).inflate(R.layout.view_picker_time, null);
                mTimePicker = (TimePicker) mTargetView.findViewById(R.id.timePicker);
                CommonUtils.setPickerDividerColor(context, mTimePicker);
                mTimePicker.setOnTimeChangedListener(timePickerChangeListener);
                mTimePicker.setIs24HourView(true);
                mTimePicker.setCurrentHour(mHour);
                mTimePicker.setCurrentMinute(mMinutes);
                break;
            case DATETIME_TYPE:
                mTargetView = LayoutInflater.from(getContext()).inflate(R.layout.view_picker_date_time, null);
                mDatePicker = (DatePicker) mTargetView.findViewById(R.id.datePicker);
                CommonUtils.setPickerDividerColor(context, mDatePicker);
                mTimePicker = (TimePicker) mTargetView.findViewById(R.id.timePicker);
                CommonUtils.setPickerDividerColor(context, mTimePicker);
                mTimePicker.setOnTimeChangedListener(timePickerChangeListener);
                mTimePicker.setIs24HourView(true);
                mTimePicker.setCurrentHour(mHour);
                mTimePicker.setCurrentMinute(mMinutes);
                break;
        }
        return mTargetView;
    }

    /**
     * Two-digit zero padding for picker numbers: pad(7) gives 07 and pad(12) gives 12.
     */
    private static String pad(int c) {
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }

    public String getValue() {
        return content;
    }

    /**
     * Shows the text and, when it is non-empty, parses it by dateType into the int fields so the
     * pickers reopen at that value. In the date-time case a 10-character value is taken as a bare
     * date at 00:00; a longer value takes its date from the first 10 characters and its time from
     * position 11 on.
     */
    public void setContent(String content) {
        this.content = content;
        if (content != null)
            contentView.setText(content);
        if (!StringUtils.strIsEmpty(content)) {
            titleView.setTextSize(12F);
            contentView.setVisibility(VISIBLE);
        } else {
            titleView.setTextSize(16F);
            contentView.setVisibility(GONE);
        }
        Calendar calendar = Calendar.getInstance();
        // If parsing fails the exception is printed and the int fields, mDate and mTime keep their
        // old values, although the shown text and content already hold the new string.
        try {
            if (!StringUtils.strIsEmpty(content)) {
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
                        if (content.length() == 10) {
                            calendar.setTime(sdft.parse(content + " 00:00"));
                            mDate = content;
                            mTime = "00:00";
                        } else {
                            calendar.setTime(sdft.parse(content));
                            mDate = content.substring(0, 10);
                            mTime = content.substring(11);
                        }
                        break;
                }
                // All five fields are read back even for a time-only value; its parsed date part
                // goes unused because that layout has no date picker.
                mYear = calendar.get(Calendar.YEAR);
                mMonth = calendar.get(Calendar.MONTH);
                mDay = calendar.get(Calendar.DAY_OF_MONTH);
                mHour = calendar.get(Calendar.HOUR_OF_DAY);
                mMinutes = calendar.get(Calendar.MINUTE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(final View v) {
        // Skipped entirely after setmClickable(false).
        if (mClickable) {
            // A view can have only one parent, so if the picker layout is still inside the
            // previous dialog it is detached by clearing that parent, and a fresh layout is
            // inflated.
            if (mTargetView.getParent() != null) {
                ((ViewGroup) mTargetView.getParent()).removeAllViews();
                mTargetView = getTargetView();
            }
            // the time-only layout has no date picker
            if (mDatePicker != null) {
                // Loads the stored date, attaches the change listener and rebuilds mDate from the
                // ints, so a change left unconfirmed in a closed dialog is discarded; mMonth 0
                // becomes month 01.
                mDatePicker.init(mYear, mMonth, mDay, datePickerChangeListener);
                mDate = mYear + "-" + pad(mMonth + 1) + "-" + pad(mDay);
            }
            if (mTimePicker != null) {
                // Likewise resets the time picker and mTime from the stored hour and minute.
                mTimePicker.setCurrentHour(mHour);
                mTimePicker.setCurrentMinute(mMinutes);
                mTime = pad(mHour) + ":" + pad(mMinutes);
            }
            // The dialog title is whatever DateUtil.dayForWeek returns for mDate, or none when
            // mDate is empty; the first listener confirms and the second button clears.
            materialDialog = DialogUtils.showDialog(getContext(), StringUtils.strIsEmpty(mDate) ? null : DateUtil.dayForWeek(mDate), mTargetView,
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Builds the text from the strings the picker listeners kept up to
                            // date.
                            String dataTimeText = "";
                            switch (dateType) {
                                case DATE_TYPE:
                                    dataTimeText = mDate;
                                    break;
                                case TIME_TYPE:
                                    dataTimeText = mTime;
                                    break;
                                case DATETIME_TYPE:
                                    // With timeDefaultZero a midnight time is dropped and the
                                    // value is the bare date; setContent reads a 10-character
                                    // value back as midnight.
                                    if (timeDefaultZero && mTime.equals("00:00"))
                                        dataTimeText = mDate;
                                    else
                                        dataTimeText = mDate + " " + mTime;
                                    break;
                            }
                            // setContent runs first so that the content listener below receives
                            // the stored value; the select callback gets the same text.
                            setContent(dataTimeText);
                            if (dateTimeViewSelect != null)
                                dateTimeViewSelect.dateTimeViewSelect(dataTimeText);
                            if (contentChangedListener != null)
                                contentChangedListener.onChanged(content);
                        }
                    }, "清除", new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clearing empties the display, then restores the current date and
                            // time (or midnight) as the starting point for the next opening.
                            setContent("");
                            initDefaultDate();
                            if (contentChangedListener != null)
                                contentChangedListener.onChanged(content);
                        }
                    });
        }
    }

    /**
     * Keeps mTime in HH:mm form while the dialog is open, so hour 9 and minute 5 give 09:05; the
     * value is applied only on confirm.
     */
    private TimePicker.OnTimeChangedListener timePickerChangeListener = new TimePicker.OnTimeChangedListener() {
        @Override
        public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
            mTime = pad(hourOfDay) + ":" + pad(minute);
        }
    };

    private DatePicker.OnDateChangedListener datePickerChangeListener = new DatePicker.OnDateChangedListener() {
        @Override
        public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            // monthOfYear is zero-based, hence the +1; the open dialog's title is refreshed for
            // the new date.
            mDate = year + "-" + pad(monthOfYear + 1) + "-" + pad(dayOfMonth);
            if (materialDialog != null)
                materialDialog.setTitle(DateUtil.dayForWeek(mDate));
        }
    };

    public void setDateTimeViewSelect(FormDateTimeViewSelect dateTimeViewSelect) {
        this.dateTimeViewSelect = dateTimeViewSelect;
    }

    public void setContentChangedListener(ContentChangedListener contentChangedListener) {
        this.contentChangedListener = contentChangedListener;
    }

    /**
     * Receives the raw confirmed text; it is not called when the value is cleared.
     */
    public interface FormDateTimeViewSelect {
        void dateTimeViewSelect(String dateTime);
    }

    public void setArrowVisible(int visible) {
        navigationView.setVisibility(visible);
    }

    /**
     * Called with the stored content after both confirm and clear.
     */
    public interface ContentChangedListener {
        void onChanged(String content);
    }

    public void setmClickable(boolean mClickable) {
        this.mClickable = mClickable;
    }

    /**
     * Zeroes only the hour and minute ints; mTime catches up on the next click, which rebuilds it
     * from them.
     */
    public void setTimeZero() {
        mHour = 0;
        mMinutes = 0;
    }

    /**
     * Changes the text only; the title size still follows whether content is empty.
     */
    public void setTitle(String title) {
        this.title = title;
        titleView.setText(title);
    }
}
