/*
 * Builds the dates for one month's calendar grid and binds each date to a day cell. The
 * constructor moves a Calendar back from the month's first day to the first column of the chosen
 * week start. It collects 42 dates, or 35 when the month fits in five rows, and stores the list in
 * DayListCache under the month's yyyyMM key. It then sets the shared Calendar back to the target
 * date. onBindViewHolder reads that Calendar to dim days outside the month, highlights today,
 * starts a KeyedRunnable thread for each cell and adds a click listener that forwards to
 * dayClickListener.
 */
package app.calendar.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.torletia.simpleworkingtimer.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

import model.CalendarModel;

import androidx.preference.PreferenceManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callback.DayClickListener;

import app.tasks.KeyedRunnable;

import kotlin.jvm.internal.Intrinsics;

public final class CalendarAdapter extends RecyclerView.Adapter {
  /**
   * The owning fragment sets this after construction; if a day is tapped before then,
   * MultiClickListener throws.
   */
  public DayClickListener dayClickListener;
  public final Context context;
  public final WorkDao dao;

  public final LayoutInflater inflater;
  /**
   * Holds the same Calendar instance that the constructor moves, plus the cell count that
   * getItemCount returns.
   */
  public final CalendarModel calendarModel;
  public final ArrayList dates;
  public final SimpleDateFormat dayFormat;
  /**
   * Formats yyyyMMdd keys for the per-day background work, unlike the local yyyyMM key used for
   * DayListCache.
   */
  public final SimpleDateFormat cacheKeyFormat;
  /**
   * Read again from preferences each time a cell is created.
   */
  public boolean sumTime;

  public CalendarAdapter(Context context, Date targetDate, WorkDao workDao) {
    super();
    Intrinsics.checkNotNullParameter(targetDate, "date");

    this.context = context;
    this.dao = workDao;
    this.inflater = LayoutInflater.from(this.context);

    Intrinsics.checkNotNullParameter(targetDate, "date");
    CalendarModel model = new CalendarModel();
    Calendar calendar = Calendar.getInstance();
    Intrinsics.checkNotNullExpressionValue(calendar, "getInstance(...)");
    // model.calendar and calendar are the same object, so each set or add on calendar below also
    // moves the model until it is restored at the end.
    model.calendar = calendar;
    calendar.setTime(targetDate);
    // Six rows of seven days; cut to 35 below when five rows are enough.
    model.cellCount = 42;
    this.calendarModel = model;

    String startDayOfWeek = PreferenceManager.getDefaultSharedPreferences(this.context)
        .getString("prefkey_startdayofweek", "0");

    Intrinsics.checkNotNull(startDayOfWeek);
    // 0, 1 and 2 make Sunday, Monday and Saturday the first column, the same order
    // CalendarMonthFragment uses for its header; any other value makes the array lookup below
    // throw.
    int startDayOfWeek_index = Integer.parseInt(startDayOfWeek);

    // Added to the zero-based weekday of the 1st to get how many leading days from the previous
    // month fill the first row.
    Integer[] arrayOfInt = {0, -1, 1};

    Calendar calendarObject = ((Calendar) model.calendar);
    // Keeps the target date from before the Calendar is moved, so it can be restored after the
    // loop.
    Date date = calendarObject.getTime();
    Intrinsics.checkNotNullExpressionValue(date, "getTime(...)");
    calendar.set(Calendar.DAY_OF_MONTH, 1);
    // Last day of the target month, such as 30 for a 30-day month; used to find where the month
    // ends in the grid.
    int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    calendar.set(Calendar.DAY_OF_MONTH, maxDay);
    calendar.set(Calendar.DAY_OF_MONTH, 1);

    // Example: when the 1st is a Sunday (DAY_OF_WEEK 1), a Sunday start gives 0 leading days, a
    // Monday start gives -1 (raised to 6 below) and a Saturday start gives 1.
    int dayOfWeekOffset =
        calendar.get(Calendar.DAY_OF_WEEK) - 1 + arrayOfInt[startDayOfWeek_index].intValue();

    // 月曜始まりで負になった場合は1週前から始める
    if (startDayOfWeek_index == 1 && dayOfWeekOffset < 0) {
      dayOfWeekOffset += 7;
    }

    // 土曜始まりで7の場合は1日から始める
    if (startDayOfWeek_index == 2 && dayOfWeekOffset == 7) {
      // For a month that starts on a Saturday, 6 + 1 = 7 would fill the whole first row with
      // previous-month days.
      dayOfWeekOffset = 0;
    }

    // The Calendar now sits on the date of the top-left cell.
    calendar.add(Calendar.DAY_OF_MONTH, -dayOfWeekOffset);

    ArrayList dateList = new ArrayList<Date>();

    int dayCount = model.cellCount;
    if (1 <= dayCount) {
      int index = 1;
      boolean isEnd = false;
      while (true) {
        Date dateTime = calendar.getTime();
        Intrinsics.checkNotNullExpressionValue(dateTime, "getTime(...)");
        dateList.add(dateTime);

        // 35マス目までに月末日が来ていれば5週分で終える
        if (calendar.get(Calendar.DAY_OF_MONTH) == maxDay && index > 27) {
          isEnd = true;
        }
        // When the month has already ended by the 35th cell, this drops the empty sixth row, and
        // cellCount becomes 35 so getItemCount matches the list size.
        if (isEnd && index == 35) {
          model.cellCount -= 7;
          break;
        }
        calendar.add(Calendar.DAY_OF_MONTH, 1);

        // Otherwise the loop fills all 42 cells.
        if (index == dayCount) {
          break;
        }
        index++;
      }
    }
    // Restores the shared Calendar to the target date; onBindViewHolder compares each cell's month
    // against it.
    calendar.setTime(date);
    SimpleDateFormat cacheKeyFormat = new SimpleDateFormat("yyyyMM", Locale.getDefault());

    String keyString = cacheKeyFormat.format(calendar.getTime());
    LinkedHashMap map = DayListCache.cache;
    Intrinsics.checkNotNull(keyString);
    // Replaces any earlier list stored under the same month key.
    DayListCache.cache.put(keyString, dateList);

    this.dates = dateList;
    this.dayFormat = new SimpleDateFormat("d", Locale.getDefault());
    this.cacheKeyFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    this.sumTime = true;
  }


  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    View inflate = this.inflater.inflate(R.layout.calendar_day_cell, parent, false);
    int parentWidth = parent.getMeasuredWidth();

    // Seven equal columns sized from the parent's measured width; this is 0 if the parent has not
    // been measured yet.
    int width = parentWidth / 7;
    Resources resources = this.context.getResources();
    // 63 dp converted to pixels, for example 126 px at density 2.0.
    int height = (int) (63 * resources.getDisplayMetrics().density);

    GridLayoutManager.LayoutParams parms = new GridLayoutManager.LayoutParams(width, height);
    inflate.setLayoutParams(parms);

    // 設定ファイル読み込み
    sumTime = PreferenceManager.getDefaultSharedPreferences(this.context)
        .getBoolean("prefkey_calendar_sumtime", true);

    return new DayViewHolder(inflate);
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    DayViewHolder dayViewHolder = (DayViewHolder) viewHolder;

    // position is below getItemCount, which equals the list size after the constructor's trimming.
    Date date = (Date) this.dates.get(position);

    String dayString = dayFormat.format(date);
    TextView textView = dayViewHolder.dayLabel;
    textView.setText(dayString);

    String cacheKey = cacheKeyFormat.format(date);

    // Each bind starts a new thread for the per-day work, keyed by the cell's yyyyMMdd string and
    // given the holder to fill.
    Runnable runnable = new KeyedRunnable(this, cacheKey, dayViewHolder, 4);

    Thread updateDataThread = new Thread(runnable);
    updateDataThread.start();

    CalendarModel calendarModel2 = calendarModel;
    calendarModel2.getClass();
    Intrinsics.checkNotNullParameter(date, "date");

    String today =
        new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
            .format(Calendar.getInstance().getTime());
    Intrinsics.checkNotNullExpressionValue(today, "format(...)");

    Date time = ((Calendar) calendarModel2.calendar).getTime();
    String clientCalendar =
        new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
            .format(date);
    Intrinsics.checkNotNullExpressionValue(clientCalendar, "format(...)");

    // Comparing yyyyMMdd strings matches by day and ignores the time of day.
    boolean isEqualToday = today.equals(clientCalendar);
    if (isEqualToday) {
      dayViewHolder.itemView.setBackgroundResource(R.drawable.calendar_today_background);
    }

    String text = new SimpleDateFormat("yyyyMM", Locale.getDefault()).format(time);
    Intrinsics.checkNotNullExpressionValue(text, "format(...)");

    String text2 = new SimpleDateFormat("yyyyMM", Locale.getDefault())
        .format(date);
    Intrinsics.checkNotNullExpressionValue(text2, "format(...)");

    // Days from the neighbouring months show a faded day number.
    if (!text.equals(text2))
      dayViewHolder.dayLabel.setAlpha(0.3f);

    // カラムタップ時のリスナーを登録する
    dayViewHolder.itemView.setOnClickListener(
        new MultiClickListener(this, date, dayViewHolder, 0));
  }

  @Override
  public final int getItemCount() {
    // Either 35 or 42, set once in the constructor.
    return calendarModel.cellCount;
  }

}
