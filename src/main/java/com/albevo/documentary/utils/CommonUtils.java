package com.albevo.documentary.utils;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.albevo.documentary.R;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.common.DialogUtils;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Input checks and number formatting shared by the forms, plus a few screen helpers.
 */
public class CommonUtils {

    /**
     * Decimal places used when the organization's precision settings are not loaded.
     */
    private static final int DEFAULT_PRECISION = 2;
    /**
     * Most digits before the decimal point of an amount (below ten billion).
     */
    private static final int MAX_MONEY_INTEGER_DIGITS = 10;
    /**
     * Most digits before the decimal point of a quantity (below one hundred million).
     */
    private static final int MAX_COUNT_INTEGER_DIGITS = 8;

    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /**
     * Exactly 11 digits and no prefix or spaces, so "+8613812345678" fails.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    /**
     * Rejects "-1", "1,000", "1." and ".5"; at most one point, with digits on both sides.
     */
    private static final Pattern NUMBER = Pattern.compile("^\\d+(\\.\\d+)?$");

    public static boolean checkEmail(String email) {
        return !StringUtils.strIsEmpty(email) && EMAIL.matcher(email.trim()).matches();
    }

    /**
     * Mainland mobile numbers: 11 digits starting with 1.
     */
    public static boolean isPhoneNumber(String phone) {
        return !StringUtils.strIsEmpty(phone) && MOBILE.matcher(phone.trim()).matches();
    }

    /**
     * A non-negative decimal number such as "12" or "12.5"; no sign, no grouping, no bare point.
     */
    public static boolean checkNumber(String number) {
        return !StringUtils.strIsEmpty(number) && NUMBER.matcher(number.trim()).matches();
    }

    /**
     * Masks the middle of a mobile number for display, e.g. "13812345678" gives "138****5678";
     * anything else is returned as it is (null as "").
     */
    public static String formatPhone(String phone) {
        if (StringUtils.strIsEmpty(phone)) {
            return "";
        }
        if (isPhoneNumber(phone)) {
            String p = phone.trim();
            // p is exactly 11 characters here, so this keeps the first 3 and the last 4. A
            // non-matching phone is returned untrimmed.
            return p.substring(0, 3) + "****" + p.substring(7);
        }
        return phone;
    }

    /**
     * Cleans number input: a number in exponent form ("1.0E7") is written out in full, then only
     * digits and the first point are kept, a leading point gets a 0 and surplus leading zeros go,
     * e.g. "a01.2.3" gives "1.23", ".5" gives "0.5", "007" gives "7". Empty input stays empty.
     */
    public static String clearWrongChar1(String str) {
        if (str == null) {
            return "";
        }
        String source = str.trim();
        // Checking for an index above 0 means a leading letter is not taken as exponent form;
        // "1.0E7" becomes "10000000".
        if (source.indexOf('E') > 0 || source.indexOf('e') > 0) {
            try {
                source = new BigDecimal(source).toPlainString();
            } catch (NumberFormatException e) {
                // not a number in exponent form; cleaned character by character below
            }
        }
        StringBuilder sb = new StringBuilder();
        boolean hasPoint = false;
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            if (c >= '0' && c <= '9') {
                sb.append(c);
            } else if (c == '.' && !hasPoint) {
                hasPoint = true;
                sb.append(c);
            }
        }
        // Done before the zero stripping, so ".5" becomes "0.5" and that zero is kept.
        if (sb.length() > 0 && sb.charAt(0) == '.') {
            sb.insert(0, '0');
        }
        // Stops at a zero followed by the point, and a lone "0" stays as it is: "007" gives "7",
        // "00.5" gives "0.5".
        while (sb.length() > 1 && sb.charAt(0) == '0' && sb.charAt(1) != '.') {
            sb.deleteCharAt(0);
        }
        return sb.toString();
    }

    /**
     * True when the amount has more than 10 digits before the point or more decimals than the
     * money precision allows (2 when unknown), e.g. "12.345" with precision 2.
     */
    public static boolean isMoreThan_Money(String money) {
        // Read on every call, so a precision loaded later takes effect without a restart.
        int precision = AppConfig.precisionEntity != null ? AppConfig.precisionEntity.money_set : DEFAULT_PRECISION;
        return isMoreThan(money, MAX_MONEY_INTEGER_DIGITS, precision);
    }

    /**
     * True when the quantity has more than 8 digits before the point or more decimals than the
     * count precision allows (2 when unknown).
     */
    public static boolean isMoreThan_Count(String count) {
        int precision = AppConfig.precisionEntity != null ? AppConfig.precisionEntity.count_set : DEFAULT_PRECISION;
        return isMoreThan(count, MAX_COUNT_INTEGER_DIGITS, precision);
    }

    /**
     * Amount format with the organization's money precision as fixed decimals (2 when unknown),
     * rounding half up, without grouping, so the text can be parsed again: 1234.5 gives "1234.50".
     */
    public static DecimalFormat getFormat() {
        int precision = AppConfig.precisionEntity != null ? AppConfig.precisionEntity.money_set : DEFAULT_PRECISION;
        // A negative precision counts as 0, which gives whole numbers.
        precision = Math.max(0, precision);
        // US symbols make the decimal separator always '.', whatever the device locale; a comma
        // would fail checkNumber.
        DecimalFormat format = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
        format.setGroupingUsed(false);
        format.setMinimumFractionDigits(precision);
        format.setMaximumFractionDigits(precision);
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format;
    }

    /**
     * Whether the app already has screens open below the one asking, i.e. a task of this app
     * holds more than one activity. A screen shown on its own (after a cold start) gets false.
     */
    public static boolean isRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // On API 21 and later this returns only this app's own tasks; at most 20 are looked at.
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(20);
        if (tasks == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningTaskInfo task : tasks) {
            // More than one activity in the task means screens are open below the caller.
            if (task.baseActivity != null && packageName.equals(task.baseActivity.getPackageName())
                    && task.numActivities > 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Draws the selection lines of the wheels of a DatePicker or TimePicker in the main tone. The
     * line is a hidden field of NumberPicker; where it cannot be set the default stays.
     */
    public static void setPickerDividerColor(Context context, FrameLayout picker) {
        int color = context.getResources().getColor(R.color.main_tone);
        setDividerColor(picker, color);
    }

    private static void setDividerColor(View view, int color) {
        if (view instanceof NumberPicker) {
            try {
                // A private field found by reflection; if it is missing or blocked, the exception
                // is swallowed and the default line stays.
                Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
                field.setAccessible(true);
                field.set(view, new ColorDrawable(color));
                view.invalidate();
            } catch (Exception e) {
                // hidden field not present on this platform version
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Recurses so the wheels nested inside date and time pickers are reached.
                setDividerColor(group.getChildAt(i), color);
            }
        }
    }

    /**
     * Counts characters, not value: "0012" has 4 integer digits. With a limit of 10,
     * "12345678901.5" is too long.
     */
    private static boolean isMoreThan(String value, int maxIntegerDigits, int maxDecimals) {
        if (StringUtils.strIsEmpty(value)) {
            return false;
        }
        int point = value.indexOf('.');
        String integerPart = point >= 0 ? value.substring(0, point) : value;
        String decimalPart = point >= 0 ? value.substring(point + 1) : "";
        // When no decimals are allowed, even a bare trailing point ("5.") counts as too many.
        if (point >= 0 && maxDecimals <= 0) {
            return true;
        }
        return integerPart.length() > maxIntegerDigits || decimalPart.length() > maxDecimals;
    }

    /**
     * The older screens' dialogs; the callback runs when the positive button is pressed.
     */
    public static void showCustomDialog0(Context context, String title, String message, final IDialogButtonClickInterface callback) {
        DialogUtils.showDialog(context, title, message, positive(callback, null), "取消");
    }

    /**
     * A notice with a single button.
     */
    public static void showCustomDialogSignle2(Context context, String title, String message, final IDialogButtonClickInterface callback) {
        DialogUtils.showDialog(context, title, message, positive(callback, null));
    }

    public static void showCustomDialog3(Context context, String okText, String cancelText, String title, String message, final IDialogButtonClickInterface callback) {
        DialogUtils.showDialog(context, title, message, okText, cancelText, positive(callback, null));
    }

    /**
     * An input: the callback gets the text typed in the field with the given hint.
     */
    public static void showCustomDialog6(Context context, String title, String message, String hint, final IDialogButtonClickInterface callback) {
        EditText editText = new EditText(context);
        editText.setHint(hint);
        DialogUtils.showDialog(context, title, message, editText, positive(callback, editText), "取消");
    }

    private static View.OnClickListener positive(final IDialogButtonClickInterface callback, final EditText input) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialogs without a field pass "" to the callback; typed text is trimmed.
                callback.onPositiveButtonClick(input == null ? "" : input.getText().toString().trim());
            }
        };
    }

    /**
     * A two-digit day or month, "05" for 5.
     */
    public static String pad(int c) {
        return c >= 10 ? String.valueOf(c) : "0" + c;
    }

    /**
     * Shows a system notification that opens the given screen with the extras when tapped.
     */
    public static void NotificationManager(Context context, Class<?> target, String title, String text, Bundle extras, int id) {
        android.app.NotificationManager manager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, target);
        intent.putExtras(extras);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The id is also the request code, so each id keeps its own pending intent, and
        // FLAG_UPDATE_CURRENT replaces the extras of an earlier one with that id. FLAG_IMMUTABLE
        // is required on API 31 and later.
        PendingIntent pending = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // DEFAULT_SOUND is 1 and DEFAULT_VIBRATE is 2, so the channel ids run from "push0" to
        // "push3"; both on gives "push3".
        int defaults = (AppConfig.noticeSound ? Notification.DEFAULT_SOUND : 0) | (AppConfig.noticeVibrate ? Notification.DEFAULT_VIBRATE : 0);
        // The builder without a channel serves below API 26 and is replaced above it.
        Notification.Builder builder = new Notification.Builder(context);
        if (Build.VERSION.SDK_INT >= 26) {
            // A channel keeps the sound and vibration it was made with, so each choice has its own.
            NotificationChannel channel = new NotificationChannel("push" + defaults, "推送", android.app.NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableVibration(AppConfig.noticeVibrate);
            if (!AppConfig.noticeSound) {
                channel.setSound(null, null);
            }
            // Creating an existing channel again keeps the settings it was first made with.
            manager.createNotificationChannel(channel);
            builder = new Notification.Builder(context, channel.getId());
        }
        builder.setSmallIcon(R.mipmap.splash_logo).setContentTitle(title).setContentText(text)
                .setContentIntent(pending).setAutoCancel(true).setDefaults(defaults);
        manager.notify(id, builder.build());
    }
}
