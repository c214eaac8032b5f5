/*
 * Shows one month as a seven-column grid of day cells under a weekday header. onCreate parses the
 * month from the "date" argument and reads the week-start and total-time preferences. onCreateView
 * inflates the layout and builds the binding by hand, failing with the missing view's id.
 * onViewCreated opens the Room database, attaches a CalendarAdapter for the parsed month, and
 * orders and colours the header labels. onDestroyView drops the binding and closes the database,
 * so both are only valid while the view exists.
 */
package app.calendar.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import androidx.fragment.app.Fragment;

import com.torletia.simpleworkingtimer.R;
import com.torletia.simpleworkingtimer.ui.calendar.AppDatabase;
import views.ScreenViews;

import databinding.WeekHeaderBinding;

import androidx.preference.PreferenceManager;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CalendarMonthFragment extends Fragment {
  /**
   * Set in onCreateView and cleared in onDestroyView; first is the RecyclerView and second is the
   * week header binding.
   */
  public ScreenViews binding;
  public CalendarAdapter adapter;
  public SharedPreferences sharedPreferences;

  /**
   * Stays null if opening the database fails, and the adapter then receives null.
   */
  public WorkDao dao;

  public AppDatabase database;

  /**
   * Null when the fragment has no arguments, in which case no adapter is attached.
   */
  public Date selectedDate;

  /**
   * 0 puts Sunday first, 1 puts Monday first and 2 puts Saturday first.
   */
  public int startDayOfWeek;

  public boolean showSumTime = true;

  @Override
  public final void onDestroyView() {
    super.onDestroyView();

    // Clearing the binding drops the view references the fragment would otherwise keep after its
    // view is gone.
    this.binding = null;
    // The database opened for this view is closed with it.
    if (this.database != null) this.database.close();
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");

    try {
      // Any failure here is swallowed, and database and dao keep their earlier values, which are
      // null the first time.
      this.database = (AppDatabase) Room.databaseBuilder(requireContext(),
          AppDatabase.class, "app_database").build();
      this.dao = this.database.getWorkDao();

    } catch (Exception ignored) {
    }

    // カレンダーアダプタを設定する
    if (this.selectedDate != null) {
      // The adapter reads the week-start preference itself, so its grid and the header below line
      // up only because both read the same key.
      this.adapter = new CalendarAdapter(requireContext(), this.selectedDate, this.dao);

      ScreenViews calendarMonthBinding = this.binding;
      Intrinsics.checkNotNull(calendarMonthBinding);
      ((RecyclerView) calendarMonthBinding.first).setAdapter(this.adapter);

      Context context = requireContext();
      // A span count of 7 gives one column per weekday, matching the adapter's cell width of a
      // seventh of the parent.
      GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 7);
      ((RecyclerView) calendarMonthBinding.first).setLayoutManager(gridLayoutManager);
      ((RecyclerView) calendarMonthBinding.first).setItemAnimator(null);
      ((RecyclerView) calendarMonthBinding.first).setHasFixedSize(true);
      ((RecyclerView) calendarMonthBinding.first).setBackgroundResource(R.drawable.calendar_grid_background);

      // Must be set before any cell is tapped, because MultiClickListener throws if it is still
      // null.
      this.adapter.dayClickListener = new DayClickHandler(0, this);
    }

    String str = getString(R.string.calendar_sunday);
    Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
    String str2 = getString(R.string.calendar_monday);
    Intrinsics.checkNotNullExpressionValue(str2, "getString(...)");
    String str3 = getString(R.string.calendar_tuesday);
    Intrinsics.checkNotNullExpressionValue(str3, "getString(...)");
    String str4 = getString(R.string.calendar_wednesday);
    Intrinsics.checkNotNullExpressionValue(str4, "getString(...)");
    String str5 = getString(R.string.calendar_thursday);
    Intrinsics.checkNotNullExpressionValue(str5, "getString(...)");
    String str6 = getString(R.string.calendar_friday);
    Intrinsics.checkNotNullExpressionValue(str6, "getString(...)");
    String str7 = getString(R.string.calendar_saturday);
    Intrinsics.checkNotNullExpressionValue(str7, "getString(...)");

    // Any startDayOfWeek outside 0 to 2 leaves all seven entries null.
    String[] strWeeks = new String[7];
    switch (this.startDayOfWeek) {
      case 0, 1:
        if (this.startDayOfWeek == 0) {
          strWeeks = new String[]{str, str2, str3, str4, str5, str6, str7};
        } else {
          strWeeks = new String[]{str2, str3, str4, str5, str6, str7, str};
        }
        ScreenViews calendarMonthBinding6 = this.binding;
        Intrinsics.checkNotNull(calendarMonthBinding6);
        // The Sunday label is day0 for a Sunday start and day6 for a Monday start.
        WeekHeaderBinding weekHeaderBinding = (WeekHeaderBinding) calendarMonthBinding6.second;
        Resources resources = getResources();
        // 日曜日の列の文字色を変える
        ((TextView) (this.startDayOfWeek == 0 ? weekHeaderBinding.day0 : weekHeaderBinding.day6))
            .setTextColor(resources.getColor(R.color.calendar_sunday, null));
        break;
      case 2:
        // A Saturday start puts Sunday in the second column, day1.
        strWeeks = new String[]{str7, str, str2, str3, str4, str5, str6};
        ScreenViews calendarMonthBinding7 = this.binding;
        Intrinsics.checkNotNull(calendarMonthBinding7);
        WeekHeaderBinding weekHeaderBinding2 = (WeekHeaderBinding) calendarMonthBinding7.second;
        Resources resources2 = getResources();
        ((TextView) weekHeaderBinding2.day1)
            .setTextColor(resources2.getColor(R.color.calendar_sunday, null));
        break;
    }

    // binding was set in onCreateView, so this check only fails if the view has already been
    // destroyed.
    ScreenViews calendarMonthBinding = this.binding;
    Intrinsics.checkNotNull(calendarMonthBinding);
    WeekHeaderBinding weekHeader = (WeekHeaderBinding) calendarMonthBinding.second;
    // Labels are set after the switch so the order chosen by whichever case ran is applied.
    weekHeader.day0.setText(strWeeks[0]);
    weekHeader.day1.setText(strWeeks[1]);
    weekHeader.day2.setText(strWeeks[2]);
    weekHeader.day3.setText(strWeeks[3]);
    weekHeader.day4.setText(strWeeks[4]);
    weekHeader.day5.setText(strWeeks[5]);
    weekHeader.day6.setText(strWeeks[6]);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    try {
      super.onCreate(savedInstanceState);
      // The argument must use the same display format: Japanese style when the default language is
      // Japanese, otherwise the full month name followed by the year.
      String format = "yyyy年 M月";
      if (!Locale.JAPAN.getLanguage()
          .equals(Locale.getDefault().getLanguage())) {
        format = "MMMM yyyy";
      }
      BaseBundle arguments = getArguments();
      if (arguments != null) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        String stringDate = arguments.getString("date");
        // A missing date becomes an empty string, which parse rejects with ParseException.
        if (stringDate == null)
          stringDate = "";
        this.selectedDate = simpleDateFormat.parse(stringDate);
      }

      // 設定ファイル読み込み
      Context context = requireContext();
      SharedPreferences sharedPreferences =
          PreferenceManager.getDefaultSharedPreferences(context);
      Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getDefaultSharedPreferences(...)");
      this.sharedPreferences = sharedPreferences;
      String startDayOfWeek = this.sharedPreferences.getString("prefkey_startdayofweek", "0");
      Intrinsics.checkNotNull(startDayOfWeek);
      // A non-numeric preference value throws NumberFormatException here.
      this.startDayOfWeek = Integer.parseInt(startDayOfWeek);

      this.showSumTime = this.sharedPreferences.getBoolean("prefkey_calendar_sumtime", true);
    } catch (Throwable throwable) {
      // Every failure during setup propagates; none is recovered, so the fragment is not created.
      throw rethrow(throwable);
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    View viewInflate = inflater.inflate(R.layout.fragment_calendar_month, container, false);
    // i and dayId track the id being looked up, so the exception names the first view that is
    // missing.
    int i = R.id.scroll_view;
    NestedScrollView scrollView =
        (NestedScrollView) ViewBindings.findChildViewById(viewInflate, R.id.scroll_view);
    if (scrollView != null) {
      i = R.id.recycler_view;
      RecyclerView recyclerView =
          (RecyclerView) ViewBindings.findChildViewById(viewInflate, R.id.recycler_view);
      if (recyclerView != null) {
        i = R.id.week_header;
        View weekHeader = ViewBindings.findChildViewById(viewInflate, R.id.week_header);
        if (weekHeader != null) {
          LinearLayout root = (LinearLayout) weekHeader;
          int dayId = R.id.day0;
          TextView day0 = (TextView) ViewBindings.findChildViewById(weekHeader, R.id.day0);
          if (day0 != null) {
            dayId = R.id.day1;
            TextView day1 = (TextView) ViewBindings.findChildViewById(weekHeader, R.id.day1);
            if (day1 != null) {
              dayId = R.id.day2;
              TextView day2 = (TextView) ViewBindings.findChildViewById(weekHeader, R.id.day2);
              if (day2 != null) {
                dayId = R.id.day3;
                TextView day3 = (TextView) ViewBindings.findChildViewById(weekHeader, R.id.day3);
                if (day3 != null) {
                  dayId = R.id.day4;
                  TextView day4 = (TextView) ViewBindings.findChildViewById(weekHeader, R.id.day4);
                  if (day4 != null) {
                    dayId = R.id.day5;
                    TextView day5 = (TextView) ViewBindings.findChildViewById(weekHeader, R.id.day5);
                    if (day5 != null) {
                      dayId = R.id.day6;
                      TextView day6 = (TextView) ViewBindings.findChildViewById(weekHeader, R.id.day6);
                      if (day6 != null) {
                        WeekHeaderBinding weekHeaderBinding = new WeekHeaderBinding();
                        weekHeaderBinding.day0 = day0;
                        weekHeaderBinding.day1 = day1;
                        weekHeaderBinding.day2 = day2;
                        weekHeaderBinding.day3 = day3;
                        weekHeaderBinding.day4 = day4;
                        weekHeaderBinding.day5 = day5;
                        weekHeaderBinding.day6 = day6;

                        LinearLayout linearLayout3 = (LinearLayout) viewInflate;
                        this.binding = new ScreenViews(linearLayout3, recyclerView,
                            weekHeaderBinding, 28);
                        Intrinsics.checkNotNullExpressionValue(linearLayout3, "getRoot(...)");
                        return linearLayout3;
                      }
                    }
                  }
                }
              }
            }
          }
          // Reached when one of the seven header labels is missing; it is named by its resource
          // name.
          String resourceName = weekHeader.getResources().getResourceName(dayId);
          throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
      }
    }
    // Reached when the scroll view, the RecyclerView or the header is missing.
    String resourceName = viewInflate.getResources().getResourceName(i);

    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  // チェック例外をラップせずにそのまま送出する
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to the type parameter is erased at run time, so the original Throwable is thrown
    // unchanged while the compiler treats the call as unchecked.
    throw (T) thrown;
  }
}
