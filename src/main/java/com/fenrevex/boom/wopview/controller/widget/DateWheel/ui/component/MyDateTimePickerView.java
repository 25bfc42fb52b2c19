/*
 * Builds a year, month and day picker from three wheels inside a FrameLayout and reports every
 * change as a year, a 1-based month and a day through OnDateTimeSetListener. All constructors lead
 * to initMyDateTimePickerView. That method reads today from Calendar, limits the year wheel to the
 * hundred years ending this year, sets each wheel on today and attaches one change listener per
 * wheel. The year and month listeners rebuild the day wheel's adapter to suit the month's length
 * and leap years. All three listeners pull a selection in the current year back so that it does
 * not pass today, then call the callback.
 */
package com.fenrevex.boom.wopview.controller.widget.DateWheel.ui.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.telmetia.chat.R;
import com.fenrevex.boom.wopview.controller.widget.DateWheel.datetime.wheelview.NumericMonthsWheelAdapter;
import com.fenrevex.boom.wopview.controller.widget.DateWheel.datetime.wheelview.NumericWheelAdapter;
import com.fenrevex.boom.wopview.controller.widget.DateWheel.datetime.wheelview.OnWheelChangedListener;
import com.fenrevex.boom.wopview.controller.widget.DateWheel.datetime.wheelview.WheelView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class MyDateTimePickerView extends FrameLayout {

    private Calendar mCalendar;

    private LayoutInflater mLayoutInflater;
    private Activity mActivity;
    private WheelView wv_year;
    private WheelView wv_month;
    private WheelView wv_day;

    private OnDateTimeSetListener mCallBack;

    private int textSize=0;

    /**
     * Today's year, 1-based month and day, taken once during init. Every clamp compares against
     * these values.
     */
    private int nowYear = 0;
    private int nowMonth = 0;
    private int nowDay = 0;

    /**
     * The last selection as a year, a 1-based month and a day. Each listener rewrites them before
     * it calls the callback.
     */
    private int curr_year;
    private int curr_month;


    private int curr_day;

    /**
     * Month numbers kept as strings. Being in the first list means 31 days, the second means 30,
     * and any month in neither list is February.
     */
    private List<String> list_big = null;
    private List<String> list_little = null;

    private String[] months_big = {"1", "3", "5", "7", "8", "10", "12"};
    private String[] months_little = {"4", "6", "9", "11"};

    /**
     * Overwritten in initMyDateTimePickerView with this year and this year minus 100 before any
     * wheel reads them.
     */
    private int END_YEAR = 2100;


    private int START_YEAR = 1994;


    //Construct
    public MyDateTimePickerView(Activity context, OnDateTimeSetListener listener) {
        super(context);
        initMyDateTimePickerView(context, listener);
    }

    public MyDateTimePickerView(Activity context, String registerBirthyear, OnDateTimeSetListener listener) {
        super(context);
        initMyDateTimePickerView(context, listener);
    }



    public MyDateTimePickerView(Activity context, AttributeSet attrs, int defStyle, OnDateTimeSetListener listener) {
        super(context, attrs, defStyle);
        initMyDateTimePickerView(context, listener);
    }

    public MyDateTimePickerView(Activity context, AttributeSet attrs, OnDateTimeSetListener listener) {
        super(context, attrs);
        initMyDateTimePickerView(context, listener);
    }

    // 初始化View
    private void initMyDateTimePickerView(Activity context, OnDateTimeSetListener callBack){

        mActivity = context;
        textSize=adjustFontSize(mActivity.getWindow().getWindowManager());

        mCalendar = Calendar.getInstance();

        int year = mCalendar.get(Calendar.YEAR);
        int month = mCalendar.get(Calendar.MONTH);
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        int hour = mCalendar.get(Calendar.HOUR_OF_DAY);    //24小时制
        int minute = mCalendar.get(Calendar.MINUTE);

        // The year wheel holds 101 items, and index i stands for START_YEAR + i.
        START_YEAR = year - 100;
        END_YEAR = year;

        nowYear = year;
        // Calendar.MONTH counts from 0, so nowMonth is shifted to 1..12 while the local month
        // stays 0-based for wheel indexes.
        nowMonth = month + 1;
        nowDay = day;

        mCallBack = callBack;

        list_big = Arrays.asList(months_big);  //月大
        list_little = Arrays.asList(months_little);  //月小

        LayoutInflater  mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.w_wheel_layout, null);

        //  year
        wv_year = (WheelView) view.findViewById(R.id.year);
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));   // year

        wv_year.setCyclic(false);
        wv_year.setLabel("");
        // This works out to index 100, the last item, which is the current year.
        wv_year.setCurrentItem(year - START_YEAR);     //init

        //  month
        wv_month = (WheelView) view.findViewById(R.id.month);
        wv_month.setAdapter(new NumericMonthsWheelAdapter(1, 12)); // month

        wv_month.setCyclic(false);
        wv_month.setLabel("");
        wv_month.setCurrentItem(month);

        //  day
        wv_day = (WheelView) view.findViewById(R.id.day);
        wv_day.setCyclic(false);
        // month+1 turns the 0-based Calendar month into the strings in the lists. For example,
        // month 1 gives "2", which is in neither list, so February's 28 or 29 days apply.
        if (list_big.contains(String.valueOf(month+1))) {

            wv_day.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (list_little.contains(String.valueOf(month+1)))  {

            wv_day.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            // 闰年

            if ((year%4==0 && year%100!=0) || (year%400==0))
                wv_day.setAdapter(new NumericWheelAdapter(1, 29));
            else
                wv_day.setAdapter(new NumericWheelAdapter(1, 28));
        }

        wv_day.setLabel("");
        // Day items start at 1, so day d sits at index d - 1.
        wv_day.setCurrentItem(day - 1);

        //  wheel Listener
        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // newValue is the year wheel's new index, so index 100 gives this year.
                int year_num = newValue + START_YEAR;

                //Listener
                if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {

                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {

                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                }  else {

                    // A year divisible by 4 but not by 100, or divisible by 400, gets 29 days. One
                    // divisible by 100 but not by 400 gets 28.
                    if ((year_num%4==0 && year_num%100!=0) || (year_num%400==0)) {
                        // 闰年

                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                    }
                    else {
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                    }
                }
                // Read after the adapter update, then clamped to today like the month and day
                // listeners.
                curr_year = wv_year.getCurrentItem() + START_YEAR;
                curr_month = wv_month.getCurrentItem() + 1;
                curr_day = wv_day.getCurrentItem() + 1;

                // 不能超过当前年月日
                if (curr_year == nowYear) {
                    if (curr_month > nowMonth) {
                        wv_month.setCurrentItem(nowMonth - 1);
                        curr_month = nowMonth;
                    }

                    if (curr_month == nowMonth && curr_day > nowDay) {
                        wv_day.setCurrentItem(nowDay - 1);
                        curr_day = nowDay;
                    }
                }

                if(mCallBack!=null){
                    mCallBack.onDateTimeSet(curr_year, curr_month, curr_day);
                }
            }
        };

        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // newValue is a 0-based month index, so month_num runs from 1 to 12.
                int month_num = newValue + 1;

                //Listener
                if (list_big.contains(String.valueOf(month_num))) {

                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(month_num))) {

                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                } else {

                    if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year.getCurrentItem() + START_YEAR) % 100 != 0)
                            || ((wv_year.getCurrentItem() + START_YEAR) % 400 == 0)) {
                        // 闰年

                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                    } else {
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                    }
                }
                curr_year = wv_year.getCurrentItem() + START_YEAR;
                curr_month = wv_month.getCurrentItem() + 1;
                curr_day = wv_day.getCurrentItem() + 1;

                // 不能超过当前年月日
                if (curr_year == nowYear) {
                    if (curr_month > nowMonth)
                        wv_month.setCurrentItem(nowMonth - 1);

                    if (curr_month == nowMonth && curr_day > nowDay)
                        wv_day.setCurrentItem(nowDay - 1);
                }
                if(mCallBack!=null){
                    mCallBack.onDateTimeSet(curr_year, curr_month, curr_day);
                }
            }
        };
        // A day change cannot alter the month's length, so this listener only reads the three
        // wheels. It clamps the day when the current year and month are selected.
        OnWheelChangedListener wheelListener_ady = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                curr_year = wv_year.getCurrentItem() + START_YEAR;
                curr_month = wv_month.getCurrentItem() + 1;
                curr_day = wv_day.getCurrentItem() + 1;

                if (curr_year == nowYear && curr_month == nowMonth && curr_day > nowDay)
                    wv_day.setCurrentItem(nowDay - 1);
                if(mCallBack!=null){
                    mCallBack.onDateTimeSet(curr_year, curr_month, curr_day);
                }
            }
        };

        // The listeners are attached only after the starting positions are set, so the setup steps
        // never call the callback.
        wv_year.addChangingListener(wheelListener_year);
        wv_month.addChangingListener(wheelListener_month);
        wv_day.addChangingListener(wheelListener_ady);


        wv_day.TEXT_SIZE=textSize;
        wv_month.TEXT_SIZE=textSize;
        wv_year.TEXT_SIZE=textSize;

        //添加view
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(view);
    }

    public static int adjustFontSize(WindowManager wm) {
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        // Gives 7 units for each 320 px of the longer screen side, with a floor of 15. A side of
        // 1920 gives 42, 800 gives 17 (17.5 cut to an int), and 480 gives 10, which is raised to
        // 15.
        int rate = (int)(7.0f * (screenWidth > screenHeight?screenWidth:screenHeight) /320);
        if(rate < 15)
        {
            rate = 15;
        }
        return rate;
    }

    //CallBack
    public interface OnDateTimeSetListener{
        void onDateTimeSet(int year, int month, int day);
    }



}
