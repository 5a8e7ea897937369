package app.driver.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.albevel.wyc.R;
import com.albevel.wyc.view.DatePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Bottom dialog with a year wheel and a month wheel, limited to the range given as start and end
 * ("yyyy-MM-dd HH:mm"). Confirm hands the first moment of the chosen month to the listener, e.g.
 * "2024-05-01 00:00" (with ":00" seconds appended when setShowSeconds(true)).
 */
public class TimePickerDialog {

    /**
     * Receives the month as formatSelected renders it.
     */
    public interface OnTimeSelectListener {
        void onTimeSelect(String time);
    }

    public static final String FORMAT = "yyyy-MM-dd HH:mm";

    public Context context;
    public OnTimeSelectListener listener;
    /**
     * Parsed once; show clamps against the full minute, fillMonths reads only year and month.
     */
    public Calendar startTime;
    public Calendar endTime;
    public Dialog dialog;
    public View contentView;
    public TextView tvTitle;
    public DatePickerView yearPicker;
    public DatePickerView monthPicker;
    /**
     * selectedMonth is 1-based (1..12), unlike Calendar.MONTH.
     */
    public int selectedYear;
    public int selectedMonth;

    // Configuration; each setter only stores its value, applied by show().
    public boolean showTime;
    public boolean showSeconds;
    public boolean showTitle = true;
    public boolean loop = true;
    public boolean canShowAnim;

    public TimePickerDialog(Context context, OnTimeSelectListener listener, String start, String end) {
        this.context = context;
        this.listener = listener;
        // A malformed start or end throws IllegalArgumentException here, before any dialog exists.
        startTime = parse(start);
        endTime = parse(end);
        // Runs last in the constructor so dialog exists before setTouchCancelable, which uses it
        // directly.
        initDialog();
    }

    public final void initDialog() {
        dialog = new Dialog(context);
        // Must come before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_time_picker, null);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        // A transparent window background lets the layout's own background show; the window sits
        // at the bottom at full width.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        tvTitle = contentView.findViewById(R.id.tv_picker_title);
        yearPicker = contentView.findViewById(R.id.dpv_year);
        monthPicker = contentView.findViewById(R.id.dpv_month);
        contentView.findViewById(R.id.tv_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_picker_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the listener runs after the dialog is gone.
                dialog.dismiss();
                listener.onTimeSelect(formatSelected());
            }
        });
        yearPicker.setOnSelectListener(new DatePickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedYear = Integer.parseInt(text);
                // The month range depends on the year: the first and last years may be partial.
                fillMonths();
                updateTitle();
            }
        });
        monthPicker.setOnSelectListener(new DatePickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                // Month entries are zero-padded ("05"); parseInt reads them as 5.
                selectedMonth = Integer.parseInt(text);
                updateTitle();
            }
        });
    }

    /**
     * Opens the dialog with the year and month of time ("yyyy-MM-dd HH:mm") selected; a time
     * outside the range selects the nearest end.
     */
    public void show(String time) {
        Calendar selected = parse(time);
        // The comparison is to the minute: with start 2024-05-20 10:00 and time 2024-05-01 00:00,
        // start wins and May 2024 is selected.
        if (selected.before(startTime)) {
            // Cloned so the selection never shares the range bound object.
            selected = (Calendar) startTime.clone();
        } else if (selected.after(endTime)) {
            selected = (Calendar) endTime.clone();
        }
        selectedYear = selected.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based: May is 4, stored as 5.
        selectedMonth = selected.get(Calendar.MONTH) + 1;

        // Loop is applied at each show, so setLoop takes effect at the next show.
        yearPicker.setIsLoop(loop);
        monthPicker.setIsLoop(loop);
        List<String> years = new ArrayList<>();
        // e.g. start 2022 and end 2024 give three years; the same year gives one.
        for (int y = startTime.get(Calendar.YEAR); y <= endTime.get(Calendar.YEAR); y++) {
            years.add(String.valueOf(y));
        }
        yearPicker.setData(years);
        yearPicker.setSelected(String.valueOf(selectedYear));
        yearPicker.setCanScroll(years.size() > 1);
        // Must follow the year setup: the month range depends on selectedYear.
        fillMonths();

        // INVISIBLE, not GONE, so the title keeps its space in the layout.
        tvTitle.setVisibility(showTitle ? View.VISIBLE : View.INVISIBLE);
        updateTitle();
        dialog.show();
        if (canShowAnim) {
            // Starts after dialog.show so contentView is attached; it slides from one own height
            // below into place over 300 ms.
            TranslateAnimation slideUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            slideUp.setDuration(300);
            contentView.startAnimation(slideUp);
        }
    }

    /**
     * Refills the month wheel for the selected year, keeping the selected month when the year
     * allows it and moving it to the nearest allowed month otherwise.
     */
    public final void fillMonths() {
        // e.g. range 2023-10 to 2024-03: 2023 gives 10..12, 2024 gives 1..3, and any year between
        // gives 1..12.
        int first = selectedYear == startTime.get(Calendar.YEAR) ? startTime.get(Calendar.MONTH) + 1 : 1;
        int last = selectedYear == endTime.get(Calendar.YEAR) ? endTime.get(Calendar.MONTH) + 1 : 12;
        // Clamps into range: December picked in 2023, then year 2024 chosen, becomes 3.
        selectedMonth = Math.max(first, Math.min(last, selectedMonth));
        List<String> months = new ArrayList<>();
        for (int m = first; m <= last; m++) {
            // Zero-padded so the setSelected text below matches an entry exactly.
            months.add(String.format(Locale.CHINA, "%02d", m));
        }
        monthPicker.setData(months);
        monthPicker.setSelected(String.format(Locale.CHINA, "%02d", selectedMonth));
        monthPicker.setCanScroll(months.size() > 1);
    }

    /**
     * With showTime the title follows the wheels ("2024年05月"); otherwise it is a fixed prompt.
     */
    public final void updateTitle() {
        if (showTime) {
            tvTitle.setText(String.format(Locale.CHINA, "%d年%02d月", selectedYear, selectedMonth));
        } else {
            tvTitle.setText("选择月份");
        }
    }

    public final String formatSelected() {
        String time = String.format(Locale.CHINA, "%04d-%02d-01 00:00", selectedYear, selectedMonth);
        return showSeconds ? time + ":00" : time;
    }

    public static Calendar parse(String time) {
        Calendar calendar = Calendar.getInstance();
        try {
            // A new formatter per call, as SimpleDateFormat is not thread-safe. Parsing is lenient
            // and ignores trailing text, so "2024-05-01 00:00:30" parses too.
            calendar.setTime(new SimpleDateFormat(FORMAT, Locale.CHINA).parse(time));
        } catch (ParseException e) {
            throw new IllegalArgumentException("time must be " + FORMAT + ": " + time, e);
        }
        return calendar;
    }

    /** Whether the title shows the selected year and month as the wheels move. */
    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    /** Whether the wheels wrap around from the last entry to the first. */
    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /** Whether the dialog slides up from the bottom when shown. */
    public void setCanShowAnim(boolean canShowAnim) {
        this.canShowAnim = canShowAnim;
    }

    /** Whether the back key and a touch outside the dialog close it. */
    public void setTouchCancelable(boolean cancelable) {
        // Unlike the other setters, this takes effect at once on the dialog built in the
        // constructor.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    /** Whether the time handed to the listener carries seconds ("yyyy-MM-dd HH:mm:ss"). */
    public void setShowSeconds(boolean showSeconds) {
        this.showSeconds = showSeconds;
    }

    /** Whether the title text is shown between the cancel and confirm buttons. */
    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }
}
