/*
 * Wraps the calendar tab's inflated layout in one object of typed view references. inflate creates
 * the view tree and hands it to bind. bind looks up each required id below the root in a fixed
 * order. It builds the binding only when all thirty-three views are found; at the first id that is
 * missing it throws an exception naming that id. The fields are final and set once in the private
 * constructor, so callers reach the views only through a binding that bind has fully checked.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.torletia.simpleworkingtimer.R;

/**
 * View binding of the calendar tab (layout fragment_main_calendar), written by hand in the form the
 * view-binding generator gives: the month pager with its paging buttons, the toolbar, the hint, and
 * the summary panel with the week totals and their bars.
 */
public final class FragmentMainCalendarBinding implements ViewBinding {
  /**
   * The layout's top view, cast from the view given to bind, so a root of another type fails there
   * with a ClassCastException.
   */
  private final FrameLayout rootView;
  /**
   * Twelve views typed only as View, two per week for up to six weeks, so callers work with them
   * through the base class.
   */
  public final View bar1Week1;
  public final View bar1Week2;
  public final View bar1Week3;
  public final View bar1Week4;
  public final View bar1Week5;
  public final View bar1Week6;
  public final View bar2Week1;
  public final View bar2Week2;
  public final View bar2Week3;
  public final View bar2Week4;
  public final View bar2Week5;
  public final View bar2Week6;
  public final Button btnLeft;
  public final Button btnRight;
  public final Button btnTop;
  public final Button btnWorkCount;
  public final ViewPager2 calendarViewPager;
  public final Button hintClose;
  public final LinearLayout hintLayout;
  public final TextView monthTitle;
  public final ScrollView scrollView;
  public final TextView sumLabel;
  public final LinearLayout sumPanel;
  public final TextView titleText;
  public final MaterialToolbar toolbar;
  public final FrameLayout totalFrame;
  /**
   * Weeks 1 to 5 are bound only by their total text, while week 6 also has its row layout,
   * week6Layout, so that whole row can be reached.
   */
  public final TextView week1TotalText;
  public final TextView week2TotalText;
  public final TextView week3TotalText;
  public final TextView week4TotalText;
  public final TextView week5TotalText;
  public final LinearLayout week6Layout;
  public final TextView week6TotalText;

  /**
   * Takes the views in the same order as the fields. bind checks every argument for null before
   * calling this, and the constructor is private so no other path builds an unchecked binding.
   */
  private FragmentMainCalendarBinding(FrameLayout rootView, View bar1Week1, View bar1Week2, View bar1Week3, View bar1Week4, View bar1Week5, View bar1Week6, View bar2Week1, View bar2Week2, View bar2Week3, View bar2Week4, View bar2Week5, View bar2Week6, Button btnLeft, Button btnRight, Button btnTop, Button btnWorkCount, ViewPager2 calendarViewPager, Button hintClose, LinearLayout hintLayout, TextView monthTitle, ScrollView scrollView, TextView sumLabel, LinearLayout sumPanel, TextView titleText, MaterialToolbar toolbar, FrameLayout totalFrame, TextView week1TotalText, TextView week2TotalText, TextView week3TotalText, TextView week4TotalText, TextView week5TotalText, LinearLayout week6Layout, TextView week6TotalText) {
    this.rootView = rootView;
    this.bar1Week1 = bar1Week1;
    this.bar1Week2 = bar1Week2;
    this.bar1Week3 = bar1Week3;
    this.bar1Week4 = bar1Week4;
    this.bar1Week5 = bar1Week5;
    this.bar1Week6 = bar1Week6;
    this.bar2Week1 = bar2Week1;
    this.bar2Week2 = bar2Week2;
    this.bar2Week3 = bar2Week3;
    this.bar2Week4 = bar2Week4;
    this.bar2Week5 = bar2Week5;
    this.bar2Week6 = bar2Week6;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.btnTop = btnTop;
    this.btnWorkCount = btnWorkCount;
    this.calendarViewPager = calendarViewPager;
    this.hintClose = hintClose;
    this.hintLayout = hintLayout;
    this.monthTitle = monthTitle;
    this.scrollView = scrollView;
    this.sumLabel = sumLabel;
    this.sumPanel = sumPanel;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.totalFrame = totalFrame;
    this.week1TotalText = week1TotalText;
    this.week2TotalText = week2TotalText;
    this.week3TotalText = week3TotalText;
    this.week4TotalText = week4TotalText;
    this.week5TotalText = week5TotalText;
    this.week6Layout = week6Layout;
    this.week6TotalText = week6TotalText;
  }

  /**
   * Required by ViewBinding; returns the same FrameLayout that bind received.
   */
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Always inflates with attachToRoot false, so the parent only supplies layout parameters, then
   * adds the root itself when asked. With attachToParent true, parent must not be null or addView
   * throws. For example, inflate(inflater, container, false) gives a detached tree.
   */
  public static FragmentMainCalendarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the inflated root rather than the parent keeps every lookup inside this layout, even
    // after the root was added to a larger tree.
    return bind(root);
  }

  /**
   * Fails fast: every lookup must succeed, and if several views are missing only the first one in
   * this order is reported. The labeled block lets any failed lookup jump past the constructor
   * call straight to the error code below.
   */
  public static FragmentMainCalendarBinding bind(View rootView) {
    // The id of the view being looked up, so that a missing one is named in the exception.
    int id;
    // Before each lookup, id is set to the view being sought, so after a break it still holds the
    // id that was not found. For example, a layout lacking btn_top stops after the twelve bars,
    // btn_left and btn_right were found, and the message names btn_top.
    missingId: {
      id = R.id.bar1_week1;
      // The search starts at the root's children, not at the root itself, so the root's own id
      // never matches.
      View bar1Week1 = ViewBindings.findChildViewById(rootView, id);
      if (bar1Week1 == null) {
        break missingId;
      }

      id = R.id.bar1_week2;
      View bar1Week2 = ViewBindings.findChildViewById(rootView, id);
      if (bar1Week2 == null) {
        break missingId;
      }

      id = R.id.bar1_week3;
      View bar1Week3 = ViewBindings.findChildViewById(rootView, id);
      if (bar1Week3 == null) {
        break missingId;
      }

      id = R.id.bar1_week4;
      View bar1Week4 = ViewBindings.findChildViewById(rootView, id);
      if (bar1Week4 == null) {
        break missingId;
      }

      id = R.id.bar1_week5;
      View bar1Week5 = ViewBindings.findChildViewById(rootView, id);
      if (bar1Week5 == null) {
        break missingId;
      }

      id = R.id.bar1_week6;
      View bar1Week6 = ViewBindings.findChildViewById(rootView, id);
      if (bar1Week6 == null) {
        break missingId;
      }

      id = R.id.bar2_week1;
      View bar2Week1 = ViewBindings.findChildViewById(rootView, id);
      if (bar2Week1 == null) {
        break missingId;
      }

      id = R.id.bar2_week2;
      View bar2Week2 = ViewBindings.findChildViewById(rootView, id);
      if (bar2Week2 == null) {
        break missingId;
      }

      id = R.id.bar2_week3;
      View bar2Week3 = ViewBindings.findChildViewById(rootView, id);
      if (bar2Week3 == null) {
        break missingId;
      }

      id = R.id.bar2_week4;
      View bar2Week4 = ViewBindings.findChildViewById(rootView, id);
      if (bar2Week4 == null) {
        break missingId;
      }

      id = R.id.bar2_week5;
      View bar2Week5 = ViewBindings.findChildViewById(rootView, id);
      if (bar2Week5 == null) {
        break missingId;
      }

      id = R.id.bar2_week6;
      View bar2Week6 = ViewBindings.findChildViewById(rootView, id);
      if (bar2Week6 == null) {
        break missingId;
      }

      id = R.id.btn_left;
      // The typed local variable makes the generic lookup return a Button; a view of another class
      // under this id fails with a ClassCastException rather than giving null.
      Button btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      Button btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.btn_top;
      Button btnTop = ViewBindings.findChildViewById(rootView, id);
      if (btnTop == null) {
        break missingId;
      }

      id = R.id.btn_work_count;
      Button btnWorkCount = ViewBindings.findChildViewById(rootView, id);
      if (btnWorkCount == null) {
        break missingId;
      }

      id = R.id.calendar_view_pager;
      ViewPager2 calendarViewPager = ViewBindings.findChildViewById(rootView, id);
      if (calendarViewPager == null) {
        break missingId;
      }

      id = R.id.hint_close;
      Button hintClose = ViewBindings.findChildViewById(rootView, id);
      if (hintClose == null) {
        break missingId;
      }

      id = R.id.hint_layout;
      LinearLayout hintLayout = ViewBindings.findChildViewById(rootView, id);
      if (hintLayout == null) {
        break missingId;
      }

      id = R.id.month_title;
      TextView monthTitle = ViewBindings.findChildViewById(rootView, id);
      if (monthTitle == null) {
        break missingId;
      }

      id = R.id.summary_scroll_view;
      // The field is named scrollView but the id is summary_scroll_view, so renaming the id in the
      // layout means changing this line too.
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sum_label;
      TextView sumLabel = ViewBindings.findChildViewById(rootView, id);
      if (sumLabel == null) {
        break missingId;
      }

      id = R.id.sum_panel;
      LinearLayout sumPanel = ViewBindings.findChildViewById(rootView, id);
      if (sumPanel == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.calendar_toolbar;
      // Likewise the toolbar field comes from the id calendar_toolbar.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.total_frame;
      FrameLayout totalFrame = ViewBindings.findChildViewById(rootView, id);
      if (totalFrame == null) {
        break missingId;
      }

      id = R.id.week1_total_text;
      TextView week1TotalText = ViewBindings.findChildViewById(rootView, id);
      if (week1TotalText == null) {
        break missingId;
      }

      id = R.id.week2_total_text;
      TextView week2TotalText = ViewBindings.findChildViewById(rootView, id);
      if (week2TotalText == null) {
        break missingId;
      }

      id = R.id.week3_total_text;
      TextView week3TotalText = ViewBindings.findChildViewById(rootView, id);
      if (week3TotalText == null) {
        break missingId;
      }

      id = R.id.week4_total_text;
      TextView week4TotalText = ViewBindings.findChildViewById(rootView, id);
      if (week4TotalText == null) {
        break missingId;
      }

      id = R.id.week5_total_text;
      TextView week5TotalText = ViewBindings.findChildViewById(rootView, id);
      if (week5TotalText == null) {
        break missingId;
      }

      id = R.id.week6_layout;
      // Required like every other view here; bind has no optional lookups, so a layout variant
      // without this row fails.
      LinearLayout week6Layout = ViewBindings.findChildViewById(rootView, id);
      if (week6Layout == null) {
        break missingId;
      }

      id = R.id.week6_total_text;
      TextView week6TotalText = ViewBindings.findChildViewById(rootView, id);
      if (week6TotalText == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast to FrameLayout is the one place where
      // the root's type is checked.
      return new FragmentMainCalendarBinding((FrameLayout) rootView, bar1Week1, bar1Week2, bar1Week3, bar1Week4, bar1Week5, bar1Week6, bar2Week1, bar2Week2, bar2Week3, bar2Week4, bar2Week5, bar2Week6, btnLeft, btnRight, btnTop, btnWorkCount, calendarViewPager, hintClose, hintLayout, monthTitle, scrollView, sumLabel, sumPanel, titleText, toolbar, totalFrame, week1TotalText, week2TotalText, week3TotalText, week4TotalText, week5TotalText, week6Layout, week6TotalText);
    }
    // Turns the numeric id into its full resource name (package, type and entry) for a readable
    // message. The String shares the block label's name, which Java allows because labels have
    // their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, the type a caller sees for any missing required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
