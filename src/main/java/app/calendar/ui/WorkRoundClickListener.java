/*
 * Raises or lowers one of two work-round counts held in a Ref.ObjectRef and shows the result in
 * TimerSettingsDialog. Types 0 and 2 raise work 1 and work 2, capped at 99, and do nothing while
 * the matching preset overflow flag is set. Type 1 and any other type lower them, with a floor of
 * 0. Each change is written to the count text and passed to updateTotalTime with the work number.
 */
package app.calendar.ui;

import android.view.View;

import kotlin.jvm.internal.Ref;

/**
 * ワーク回数増減のクリックイベント
 */
public final class WorkRoundClickListener implements View.OnClickListener {
  public final int type;

  /**
   * Changed in place, so anything holding the same reference sees each new count.
   */
  public final Ref.ObjectRef<Integer> round;

  public final TimerSettingsDialog owner;

  /**
   * コンストラクタ
   *
   * @param round ワークラウンド
   * @param _this ダイアログ自身
   * @param type  処理種別
   */
  public WorkRoundClickListener(Ref.ObjectRef<Integer> round, TimerSettingsDialog _this, int type) {
    this.type = type;
    this.round = round;
    this.owner = _this;
  }

  /**
   * コンストラクタ
   *
   * @param _this ダイアログ自身
   * @param round ワークラウンド
   * @param type  処理種別
   */
  public WorkRoundClickListener(TimerSettingsDialog _this, Ref.ObjectRef<Integer> round, int type) {
    // This overload differs only in argument order; both set the same three fields.
    this.type = type;
    this.owner = _this;
    this.round = round;
  }

  @Override
  public final void onClick(View v) {
    switch (this.type) {
      case 0 -> {
        // ワーク1回数増
        if (!owner.preset1Overflow) {
          Integer value = round.element;
          // A null count stays null, and the check below then throws.
          round.element = (value != null) ? value + 1 : null;

          kotlin.jvm.internal.Intrinsics.checkNotNull(round.element);
          // Example: 99 + 1 = 100 is clamped back to 99.
          if (round.element > 99)
            round.element = 99;

          owner.binding.work1RoundCountText.setText(String.valueOf(round.element));
          owner.updateTotalTime(1, round.element);
        }
      }
      case 1 -> {
        // ワーク1回数減
        Integer value = round.element;
        round.element = (value != null) ? value - 1 : null;

        kotlin.jvm.internal.Intrinsics.checkNotNull(round.element);
        // Example: 0 - 1 = -1 is clamped back to 0.
        if (round.element < 0)
          round.element = 0;
        owner.binding.work1RoundCountText.setText(String.valueOf(round.element));
        owner.updateTotalTime(1, round.element);
      }
      case 2 -> {
        // ワーク2回数増
        if (!owner.preset2Overflow) {
          Integer value = round.element;
          round.element = (value != null) ? value + 1 : null;

          kotlin.jvm.internal.Intrinsics.checkNotNull(round.element);
          if (round.element > 99)
            round.element = 99;

          owner.binding.work2RoundCountText.setText(String.valueOf(round.element));
          owner.updateTotalTime(2, round.element);
        }
      }
      // Any type other than 0, 1 or 2 lowers work 2.
      default -> {
        // ワーク2回数減
        Integer value = round.element;
        round.element = (value != null) ? value - 1 : null;

        kotlin.jvm.internal.Intrinsics.checkNotNull(round.element);
        if (round.element < 0)
          round.element = 0;
        owner.binding.work2RoundCountText.setText(String.valueOf(round.element));
        owner.updateTotalTime(2, round.element);
      }
    }
  }
}
