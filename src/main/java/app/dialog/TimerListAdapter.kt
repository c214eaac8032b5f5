/*
 * Renders the timer list rows: even positions are break rows, odd positions are work rows, and
 * each row is styled from the "timer_status" preferences. The stored set_count and countdown_type
 * pick one running row, which gets running colors and saves its position. Rows before it are drawn
 * finished and disabled, and rows after it keep the plain layout. Clicks on a row go to
 * TimerLayoutClickListener, ActionClickListener and TimeLineLongClickListener, each built with
 * this adapter, the row's data and, for two of them, its position.
 */
package app.dialog

import android.content.Context
import android.content.SharedPreferences
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.torletia.simpleworkingtimer.R
import app.ui.listeners.ActionClickListener

class TimerListAdapter(
    context: Context,
    timerList: ArrayList<TimerData>,
    listener: TimerItemListener
) : ArrayAdapter<TimerData>(context, 0, timerList) {
    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * This is the same list object handed to ArrayAdapter, so getView reads rows from the list the
     * adapter counts.
     */
    val timers: List<TimerData> = timerList
    /**
     * Assigned in the init block at the end of the class, because the constructor parameter is not
     * declared as a property.
     */
    @JvmField
    val listener: TimerItemListener

    /**
     * Each position is its own view type, so ListView only hands back a convertView that was built
     * for this same position. That is why getView never resets colors, alpha or drawables set on
     * an earlier pass for a different row.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * The type count matches the item count, as position-based types require; an empty list
     * still has one type, the least a ListView takes.
     */
    override fun getViewTypeCount(): Int {
        return maxOf(count, 1)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View?
        var timerView = convertView
        val sharedPreferences: SharedPreferences =
            context.getSharedPreferences("timer_status", Context.MODE_PRIVATE)
        val data = timers[position]

        // A recycled view is reused as is, and a new one is inflated without attaching it, because
        // ListView attaches it itself.
        view = timerView ?: inflater.inflate(R.layout.listview_content_timer, parent, false)
        val imageIcon = view?.findViewById<ImageView>(R.id.listview_content_timer_list_item_icon)
        imageIcon?.setImageResource(data.imageId)
        val listTextSetTime = view?.findViewById<TextView>(R.id.listview_content_timer_time)
        listTextSetTime?.text = data.setTime
        // The last argument separates the set-time target (0) from the work-round target (1) on
        // the same row.
        listTextSetTime?.setOnClickListener(TimerLayoutClickListener(this, data, position, 0))
        val listTextWorkRound = view?.findViewById<TextView>(R.id.listview_content_timer_work_round)
        val listTextWorkRoundText : TextView?

        listTextWorkRoundText = view?.findViewById(R.id.listview_content_timer_work_round_text)


        //カスタムスケジュールフラグ

        // プリセットフラグを読み出す custom_schedule_flag_n
        val isCustomScheduleFlag = ("custom_schedule_flag_" + sharedPreferences.getInt("preset_worknumber", 1)).let {
            // The key carries the current preset number, defaulting to 1; for example, preset 2
            // reads custom_schedule_flag_2. A missing key counts as false.
            sharedPreferences.getBoolean(
                it, false)
        }
        val isReward = sharedPreferences.getBoolean("is_reward", false)

        // isRewardUsed is true only when is_upgrade is false and is_reward is also false. Either
        // flag being true clears it.
        var isRewardUsed = !sharedPreferences.getBoolean("is_upgrade", false)

        if (isReward) isRewardUsed = false

        listTextWorkRound?.text = data.workRound.toString()

        // The parity decides the row kind: 0 gives a break row with time and round disabled, and 1
        // gives a work row.
        val i = position % 2
        //休憩
        if (i == 0){
            listTextWorkRoundText?.text = context.getString(R.string.timer_list_text_break_work_round)
            listTextWorkRound?.isEnabled = false
            listTextSetTime?.isEnabled = false

            listTextSetTime?.background = null

        } else {
            listTextWorkRoundText?.text = context.getString(R.string.timer_list_text_work_work_round)

            // A work row's set time stays clickable only when the preset has a custom schedule and
            // either is_upgrade or is_reward is set. Otherwise it is disabled and loses its
            // background.
            if (!isCustomScheduleFlag || isRewardUsed) {
                //無効化
                listTextSetTime?.isEnabled = false
                listTextSetTime?.background = null

            }
        }

        listTextWorkRound?.setOnClickListener(TimerLayoutClickListener(this, data, position, 1))
        val listCheckBoxItemAction = view?.findViewById<Button>(R.id.listview_content_timer_list_item_action)
        listCheckBoxItemAction?.setOnClickListener(
            ActionClickListener(
                this,
                1, data
            )
        )


        val layout = view?.findViewById<ConstraintLayout>(R.id.listview_content_timer_list_layout)
        layout?.setOnLongClickListener(
            TimeLineLongClickListener(
                this,
                data,
                position
            )
        )


        val setCount = sharedPreferences.getInt("set_count", 1)
        val countdownType = sharedPreferences.getInt("countdown_type", 0)
        // The running row is the one whose round equals set_count and whose parity equals
        // countdown_type. For example, with set_count 2 and countdown_type 1, only an odd row with
        // workRound 2 matches.
        if (data.workRound == setCount && i == countdownType) {
            // countdown_type 0 can match only even rows and 1 only odd rows, so each branch
            // applies its own background and button drawables.
            if (countdownType == 0) {
                layout?.background =
                    context.resources.getDrawable(R.drawable.background_bar_running_work, null)
                listCheckBoxItemAction?.background =
                    context.resources.getDrawable(
                        R.drawable.timer_button,
                        null
                    )
                listCheckBoxItemAction?.setTextColor(
                    context.resources.getColor(
                        R.color.colorButtonText,
                        null
                    )
                )
                listTextWorkRound?.setTextColor(context.resources.getColor(R.color.colorButtonText, null))
                listTextWorkRoundText?.setTextColor(context.resources.getColor(R.color.colorButtonText, null))
                listTextSetTime?.setTextColor(context.resources.getColor(R.color.colorButtonText, null))
                listTextSetTime?.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.stopwatch_white, 0, 0, 0)
                imageIcon?.setColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.colorButtonText
                    )
                )
                listCheckBoxItemAction?.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_timer_pause_white_24dp, 0, 0, 0
                )
            } else {
                layout?.background =
                    context.resources.getDrawable(R.drawable.background_bar_running_break, null)

                listCheckBoxItemAction?.background =
                    context.resources.getDrawable(
                        R.drawable.timer_button_2,
                        null
                    )
                listCheckBoxItemAction?.setTextColor(
                    context.resources.getColor(
                        R.color.colorButtonText,
                        null
                    )
                )
                listTextWorkRound?.setTextColor(context.resources.getColor(R.color.colorButtonText, null))
                listTextWorkRoundText?.setTextColor(context.resources.getColor(R.color.colorButtonText, null))
                listTextSetTime?.setTextColor(context.resources.getColor(R.color.colorButtonText, null))
                listTextSetTime?.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.stopwatch_white, 0, 0, 0)

                imageIcon?.setColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.colorButtonText
                    )
                )

                // Only in this odd-row branch does the set-time field get a button background
                // back, and only when the preset uses a custom schedule.
                if (isCustomScheduleFlag){
                    listTextSetTime?.background = context.resources.getDrawable(R.drawable.timer_button_2, null)


                }
                listCheckBoxItemAction?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_timer_pause_white_24dp, 0, 0, 0)
            }
            listCheckBoxItemAction?.isEnabled = true

            //リスト位置情報を保存する
            val editor = context.getSharedPreferences("timer_status", Context.MODE_PRIVATE).edit()
            // Saves the running row's position so it can be read from the same preferences later.
            // apply() writes asynchronously.
            editor.putInt("list_position", position)
            editor.apply()
        } else {
            // Rows before the running one are drawn finished. For example, set_count 2 and
            // countdown_type 1 give the limit 2*2-2+1 = 3, so positions 0, 1 and 2 are finished.
            if (position < (setCount * 2) - 2 + countdownType) {
                listCheckBoxItemAction?.text = context.getString(R.string.timer_list_text_running_finish)
                listCheckBoxItemAction?.setTextColor(context.resources.getColor(R.color.colorTextBlack, null))
                listCheckBoxItemAction?.alpha = 0.5f

                listCheckBoxItemAction?.setBackgroundColor(context.resources.getColor(R.color.colorW, null))

                listTextWorkRound?.setTextColor(context.resources.getColor(R.color.colorTextBlack, null))
                listTextWorkRoundText?.setTextColor(context.resources.getColor(R.color.colorTextBlack, null))
                listTextSetTime?.setTextColor(context.resources.getColor(R.color.colorTextBlack, null))
                layout?.background =
                    context.resources.getDrawable(R.drawable.background_bar_finished, null)
                // This relies on the layout giving the set-time text a start drawable. After this
                // !! the compiler treats listTextSetTime as non-null, which is why the later calls
                // drop the safe call.
                listTextSetTime?.compoundDrawables!![0].colorFilter = PorterDuffColorFilter(
                    context.resources.getColor(R.color.colorTextBlack, null), PorterDuff.Mode.SRC_IN)
                imageIcon?.setColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.colorTextBlack
                    )
                )

                listTextWorkRound?.alpha = 0.5f
                listTextWorkRoundText?.alpha = 0.5f
                listTextSetTime.alpha = 0.5f
                imageIcon?.alpha = 0.5f
                listTextSetTime.setCompoundDrawablesWithIntrinsicBounds(R.drawable.action_clock_stop, 0, 0, 0)
                listTextSetTime.isEnabled = false
                listTextSetTime.setBackgroundColor(context.resources.getColor(R.color.colorW, null))

                listCheckBoxItemAction?.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
            }
            // The action button is disabled on every row except the running one, whether that row
            // is finished or upcoming.
            listCheckBoxItemAction?.isEnabled = false
        }

        // The view is either the convertView or a fresh inflation, so it is never null here.
        return view!!
    }

    init {
        this.listener = listener
    }
}
