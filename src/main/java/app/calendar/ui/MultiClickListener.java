/*
 * Handles clicks, with kind choosing what the untyped owner, payload and extra are cast to. Kind 0
 * forwards a day-cell tap from CalendarAdapter to its dayClickListener. Kind 1 sends
 * TimerSettingsDialog's two work-round counts to its parent as a fragment result and closes the
 * dialog. Any other kind cycles MainCalendarFragment's totalWorks through 0 to 3, refreshes the
 * chart and button text and saves the choice. If kind and arguments don't match, the cast fails
 * with ClassCastException on click, not at construction.
 */
package app.calendar.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.torletia.simpleworkingtimer.ui.calendar.MainCalendarFragment;

import callback.DayClickListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.io.Serializable;
import java.util.Date;

// カレンダー画面のクリックリスナ（kindで処理を切り替える）
public final class MultiClickListener implements View.OnClickListener {
  /**
   * Fixed at construction; the real types of the other fields depend on it.
   */
  public final int kind;

  public final Object owner;

  public final Serializable payload;

  public final Object extra;

  // コンストラクタ
  public MultiClickListener(Object owner, Serializable payload, Object extra, int kind) {
    this.kind = kind;
    this.owner = owner;
    this.payload = payload;
    this.extra = extra;
  }

  @Override
  public final void onClick(View view) {
    switch (kind) {
      case 0 -> {
        CalendarAdapter cadptr = (CalendarAdapter) owner;
        Date dateVal = (Date) payload;
        DayViewHolder holder = (DayViewHolder) extra;

        Intrinsics.checkNotNullParameter(cadptr, "this$0");
        Intrinsics.checkNotNullParameter(dateVal, "$date");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        DayClickListener dayClickListener = cadptr.dayClickListener;
        if (dayClickListener == null) {
          // throwUninitializedPropertyAccessException always throws, so onDayClick below is never
          // called on null.
          Intrinsics.throwUninitializedPropertyAccessException("listener");
          dayClickListener = null;
        }
        dayClickListener.onDayClick(dateVal, holder);
      }
      case 1 -> {
        TimerSettingsDialog dialog = (TimerSettingsDialog) owner;
        @SuppressWarnings("unchecked")
        Ref.ObjectRef<Integer> wk1Round = (Ref.ObjectRef<Integer>) payload;
        @SuppressWarnings("unchecked")
        Ref.ObjectRef<Integer> wk2Round = (Ref.ObjectRef<Integer>) extra;

        Intrinsics.checkNotNullParameter(dialog, "this$0");
        Intrinsics.checkNotNullParameter(wk1Round, "$work1Round");
        Intrinsics.checkNotNullParameter(wk2Round, "$work2Round");

        Integer work1Round = wk1Round.element;
        Integer work2Round = wk2Round.element;
        Bundle result = new Bundle();
        // A null count leaves its key out of the bundle, so the receiver has to handle a missing
        // key.
        if (work1Round != null) {
          result.putInt("work1_round", (int) work1Round);
        }
        if (work2Round != null) {
          result.putInt("work2_round", (int) work2Round);
        }

        // Delivered under the "input" request key to the listener registered on the parent
        // fragment manager.
        dialog.getParentFragmentManager().setFragmentResult("input", result);
        dialog.dismiss();
      }
      default -> {
        MainCalendarFragment fragment = (MainCalendarFragment) owner;
        @SuppressWarnings("unchecked")
        Ref.ObjectRef<String> message = (Ref.ObjectRef<String>) payload;
        String[] messages = (String[]) extra;

        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(message, "$message");
        Intrinsics.checkNotNullParameter(messages, "$messages");

        // Example: 3 wraps to 0 and shows messages[0], so messages needs at least four entries; a
        // value outside 0 to 3 matches no case and leaves totalWorks and the message unchanged.
        switch (fragment.totalWorks) {
          case 0 -> {
            fragment.totalWorks = 1;
            message.element = messages[1];
          }
          case 1 -> {
            fragment.totalWorks = 2;
            message.element = messages[2];
          }
          case 2 -> {
            fragment.totalWorks = 3;
            message.element = messages[3];
          }
          case 3 -> {
            fragment.totalWorks = 0;
            message.element = messages[0];
          }
        }
        // The chart and button show the new value before it is saved.
        fragment.updateChart(fragment.totalWorks);
        CharSequence _message = message.element;
        fragment.getBinding().btnWorkCount.setText(_message);

        SharedPreferences.Editor editor = fragment.defPref.edit();
        // Stored as a string under the preference key, not as an int.
        editor.putString("prefkey_totalworks",
            String.valueOf(fragment.totalWorks));
        editor.apply();
      }
    }
  }
}
