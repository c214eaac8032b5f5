/*
 * Shows three stored timer presets, lets the user edit the selected one and launches the timer
 * screen. selectPreset reads a preset's comma-separated string from the "timer_status"
 * SharedPreferences into the fields below and refreshes the labels, mode buttons, tab colours and
 * start button. startTimerActivity writes the settings back, marks a timer as on and replaces the
 * host activity with TimeLineActivity. Before that, checkRingerModeThenStart and
 * checkVibrateModeThenStart may show a confirmation dialog and register a RoundResultCallback for
 * its result. Button clicks and picker results go to external listener classes, which get this
 * fragment and an integer code; pref is set in onViewCreated, before anything else reads it.
 */
package com.torletia.simpleworkingtimer.ui.timer

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torletia.simpleworkingtimer.R
import androidx.core.content.edit
import app.dialog.RoundResultCallback
import app.dialog.TimePickerDialogFragment
import app.dialog.TimeSetResultCallback
import app.dialog.TimerFragmentClickListener
import app.tasks.ActionRunnable
import app.ui.listeners.ActivityTransitions
import app.ui.listeners.DialogActionListener
import app.ui.listeners.DismissDialogListener
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import com.torletia.simpleworkingtimer.databinding.FragmentTimerBinding
import com.google.android.gms.ads.AdSize
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlin.jvm.internal.Ref

class TimerFragment : Fragment() {

    /**
     * The eight fields from workMinutes to screenDimMode hold the selected preset in memory.
     * selectPreset fills them, showTimePicker reads them, and startTimerActivity turns them back
     * into the stored string when no timer is on.
     */
    @JvmField
    var workMinutes = 0
    @JvmField
    var workSeconds = 0
    @JvmField
    var restMinutes = 0
    @JvmField
    var restSeconds = 0
    @JvmField
    var roundCount = 0
    /**
     * Values 0, 1 and 2 each pick a label in updateAlarmButton. Any value above 0 skips the ringer
     * check, and 2 on API 33 and above triggers the system vibration check.
     */
    @JvmField
    var alarmMode = 0
    /**
     * 0 or 1, shown by updateVibrateButton.
     */
    @JvmField
    var vibrateMode = 0
    /**
     * 0 or 1, shown by updateRingerButton.
     */
    @JvmField
    var screenDimMode = 0
    /**
     * Assigned in onViewCreated, so onResume and the start methods may only run after it.
     */
    lateinit var pref: SharedPreferences
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var _binding: FragmentTimerBinding? = null
    /**
     * Banner height in dp from AdSize, set in onResume only when not upgraded, then scaled by
     * density for the FAB margin and panel padding.
     */
    var buttonHeight = 0
    /**
     * 0 is the quick preset, 1 and 2 the numbered ones. It is saved under "preset_worknumber" when
     * a timer starts and copied into the activity intent in onDestroyView.
     */
    @JvmField
    var presetNumber = 1

    /**
     * This getter throws between onDestroyView, which clears _binding, and the next onCreateView.
     */
    private val binding: FragmentTimerBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework attaches the returned root itself.
        _binding = FragmentTimerBinding.inflate(inflater, group, false)
        return binding.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // pref must be set before selectPreset, which reads the preset string from it and writes
        // to the already inflated binding.
        val sharedPreferences = requireContext().getSharedPreferences("timer_status", Context.MODE_PRIVATE)
        pref = sharedPreferences
        presetNumber = sharedPreferences.getInt("preset_worknumber", 1)

        selectPreset(presetNumber)
        // If a timer was left running, reopening this screen goes straight back through the mode
        // checks to the timer activity.
        if(pref.getBoolean("settimer_on",false)) {
            checkRingerModeThenStart()
        }

        // setRippleColor casts each background to RippleDrawable, so these views need a ripple
        // background or this throws ClassCastException.
        binding.settingPreset1.setRippleColor(requireContext().getColor(R.color.preset_1))
        // Each button gets its own integer code; TimerFragmentClickListener decides what each code
        // does.
        binding.settingPreset1.setOnClickListener(TimerFragmentClickListener(this,0))
        binding.settingPreset2.setRippleColor(requireContext().getColor(R.color.preset_2))
        binding.settingPreset2.setOnClickListener(TimerFragmentClickListener(this,5))
        binding.settingPresetQuick.setRippleColor(requireContext().getColor(R.color.preset_quick))
        binding.settingPresetQuick.setOnClickListener(TimerFragmentClickListener(this,6))

        binding.presetPanel.quickTimeButton.setOnClickListener(TimerFragmentClickListener(this, 7))
        binding.presetPanel.preset1TimeButton.setOnClickListener(TimerFragmentClickListener(this, 8))
        binding.presetPanel.preset2TimeButton.setOnClickListener(TimerFragmentClickListener(this, 9))
        binding.presetPanel.alarmButton.setOnClickListener(TimerFragmentClickListener(this,10))
        binding.presetPanel.repeatButton.setOnClickListener(TimerFragmentClickListener(this,11))
        binding.presetPanel.vibrateButton.setOnClickListener(TimerFragmentClickListener(this,1))
        binding.presetPanel.ringerButton.setOnClickListener(TimerFragmentClickListener(this,2))
        binding.startFab.setOnClickListener(TimerFragmentClickListener(this, 3))
        binding.settingsButton.setOnClickListener(TimerFragmentClickListener(this, 4))
    }

    /**
     * With alarmMode above 0 the ringer is not checked at all. With 0, a silent or vibrate-only
     * ringer shows RingerModeDialog instead of starting. A normal ringer moves on to the vibration
     * check. Any other ringer value does nothing.
     */
    fun checkRingerModeThenStart() {
        pref.getBoolean("is_reward", false)
        pref.getBoolean("is_upgrade", false)
        if (alarmMode > 0) {
            checkVibrateModeThenStart()
        } else {
            val audioManager = requireContext().getSystemService("audio") as AudioManager
            when (audioManager.ringerMode) {
                AudioManager.RINGER_MODE_SILENT -> {
                    val dialog = RingerModeDialog()
                    // The listener is registered on the dialog right after show, under the
                    // "mode_check" key, with code 1 for the ringer case.
                    dialog.show(requireActivity().supportFragmentManager, "rdialog")
                    dialog.setFragmentResultListener("mode_check", RoundResultCallback(this, 1))
                }
                AudioManager.RINGER_MODE_VIBRATE -> {
                    val dialog = RingerModeDialog()
                    dialog.show(requireActivity().supportFragmentManager, "rdialog")
                    dialog.setFragmentResultListener("mode_check", RoundResultCallback(this, 1))
                }
                AudioManager.RINGER_MODE_NORMAL -> {
                    checkVibrateModeThenStart()
                }
            }
        }
    }

	/**
	 * Reads the system "vibrate_on" setting only on API 33 and above with alarmMode 2. runCatching
	 * turns a missing or unreadable setting into null, which counts as on, so only an explicit 0
	 * shows VibrateModeDialog. In every other case the timer starts at once.
	 */
	fun checkVibrateModeThenStart() {
		if (Build.VERSION.SDK_INT >= 33 && alarmMode == 2) {
			val contentResolver = requireActivity().contentResolver
			val vibrateOn = runCatching { Settings.System.getInt(contentResolver, "vibrate_on") }.getOrNull()
			if (vibrateOn == null || vibrateOn != 0) {
				startTimerActivity()
			} else {
				val dialog = VibrateModeDialog()
				dialog.show(requireActivity().supportFragmentManager, "vdialog")
				dialog.setFragmentResultListener("mode_check", RoundResultCallback(this, 2))
			}
		} else {
			startTimerActivity()
		}
	}

    /**
     * Places the FAB and the panel's bottom padding above the bottom area. When upgraded the sizes
     * are fixed: 72dp margin and 136dp padding. Otherwise the banner height is added: for a 50dp
     * banner that gives a 130dp margin and 194dp padding, or 260px and 388px at density 2.
     */
    override fun onResume() {
        super.onResume()
        val upgrade = pref.getBoolean("is_upgrade", false)
        val params = binding.startFab.layoutParams as ViewGroup.MarginLayoutParams
        val rightMargin = (16 * resources.displayMetrics.density).toInt()
        if(upgrade) {
            params.setMargins(0, 0, rightMargin, (72 * resources.displayMetrics.density).toInt())
            val bottomPadding = (136 * resources.displayMetrics.density).toInt()
            binding.presetPanel.pvPresetTimeLayout.setPadding(0, 0, 0, bottomPadding)
        }else {
            val displayMetrics = resources.displayMetrics
            // Screen width in dp, e.g. 1080px / 2.625 = 411dp, which is what the adaptive banner
            // size call expects.
            val widthDp = (displayMetrics.widthPixels / displayMetrics.density).toInt()
            val buttonSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), widthDp)
            buttonHeight = buttonSize.height
            params.setMargins(0, 0, rightMargin, ((buttonHeight + 80) * resources.displayMetrics.density).toInt())
            val bottomPadding = ((buttonHeight + 144) * resources.displayMetrics.density).toInt()
            binding.presetPanel.pvPresetTimeLayout.setPadding(0, 0, 0, bottomPadding)
        }

        binding.startFab.visibility = View.VISIBLE

        // Upgraded users get neither the settings button nor the bottom frame, matching the
        // smaller spacing set above.
        if(upgrade) {
            binding.settingsButton.visibility = View.GONE
            binding.bottomFrame.visibility = View.GONE
        }else{
            binding.settingsButton.visibility = View.VISIBLE
            binding.bottomFrame.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be collected; any later use of
        // binding throws.
        _binding = null
        // The activity's intent keeps the current preset number after this view is gone.
        requireActivity().intent.putExtra("preset_number",presetNumber)
    }

    /**
     * Builds the eight-field settings string, saves it with the timer-on flag, then starts
     * TimeLineActivity with the string as "timer_settings" and finishes the current activity.
     */
    fun startTimerActivity() {
        val timerOn = pref.getBoolean("settimer_on", false)
        val presetKey = "timer_preset_$presetNumber"
        val settings: String
        // While a timer is on, the stored preset string is used rather than the in-memory fields.
        if(timerOn){
            // Default settings of each preset number
            val defaultSettings = when (presetNumber) {
                0 -> "3,0,0,0,1,0,0,0"
                1 -> "45,0,15,0,2,0,0,0"
                2 -> "25,0,5,0,4,0,0,0"
                else -> "45,0,15,0,2,0,0,0"
            }

            // Each preset is stored as eight comma-separated integers: work minutes, work
            // seconds, rest minutes, rest seconds, round count, alarm mode, vibrate mode, screen
            // dim mode. "45,0,15,0,2,0,0,0" gives work 45:00, rest 15:00, 2 rounds and all modes
            // 0. This order must match selectPreset and the else branch below.
            val storedFields = pref.getString(presetKey, defaultSettings)?.split(",")!!
            // Only the first eight stored fields are rebuilt into the string; a stored value with
            // fewer than eight throws IndexOutOfBoundsException.
            settings = storedFields[0]+","+storedFields[1]+","+storedFields[2]+","+storedFields[3]+","+storedFields[4]+","+storedFields[5]+","+storedFields[6]+","+storedFields[7]
        }else {
            // Built from the in-memory fields, e.g. work 25:00, rest 5:00, 4 rounds, all modes 0
            // gives "25,0,5,0,4,0,0,0".
            settings = workMinutes.toString()+","+workSeconds.toString()+","+restMinutes.toString()+","+restSeconds.toString()+","+roundCount.toString()+","+alarmMode.toString()+","+vibrateMode.toString()+","+screenDimMode.toString()
        }
        // settimer_on is saved before the activity switch so that reopening this screen relaunches
        // the timer through the check at the top of onViewCreated.
        pref.edit {
            putBoolean("settimer_on",true)
            putInt("preset_worknumber", presetNumber)
            putString(presetKey, settings)
        }
        val activity = requireActivity()
        val intent = Intent(activity, TimeLineActivity::class.java)
        intent.putExtra("timer_settings", settings)
        startActivity(intent)
        // The host is finished after the new activity starts, so back does not return to this
        // screen.
        activity.finish()
        // Below API 34, overridePendingTransition(0, 0) switches off the animation; on newer
        // versions ActivityTransitions.applyActivityTransition handles the transition.
        if (Build.VERSION.SDK_INT < 34) {
            activity.overridePendingTransition(0, 0)
        } else {
            ActivityTransitions.applyActivityTransition(activity)
        }
    }

    /**
     * Confirmation shown when the ringer is silent or vibrate-only. OK goes to
     * DialogActionListener with code 4, and Cancel goes to DismissDialogListener with code 5.
     */
    class RingerModeDialog : DialogFragment() {

        @JvmField
        var isConfirmed = false

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val activity = requireActivity()
            val builder = MaterialAlertDialogBuilder(activity)
            val title = getString(R.string.mode_check_title)
            builder.setTitle(title)
            builder.setMessage(getString(R.string.ringer_mode_message))
            builder.setPositiveButton("OK", DialogActionListener(this, 4))
            builder.setNegativeButton(getString(R.string.cancel), DismissDialogListener(5))
            return builder.create()
        }
    }

    /**
     * Confirmation shown when system vibration is off. OK goes to DialogActionListener with code
     * 5, and Cancel goes to DismissDialogListener with code 6.
     */
    class VibrateModeDialog : DialogFragment() {

        @JvmField
        var isConfirmed = false

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val activity = requireActivity()
            val builder = MaterialAlertDialogBuilder(activity)
            val title = getString(R.string.mode_check_title)
            builder.setTitle(title)
            builder.setMessage(getString(R.string.vibrate_mode_message))
            builder.setPositiveButton("OK", DialogActionListener(this, 5))
            builder.setNegativeButton(getString(R.string.cancel), DismissDialogListener(6))
            return builder.create()
        }
    }

    /**
     * Opens the picker for one value: 0 for work time, 1 for rest time, 2 for the round count. Any
     * other id leaves both start values at 0. The same IntRef objects are passed to
     * TimeSetResultCallback along with the id, so the callback works on the values the picker was
     * started with.
     */
    fun showTimePicker(menuItemId: Int) {
        val timerFragment = TimePickerDialogFragment()
        val bundle = Bundle()
        val min = Ref.IntRef()
        val sec = Ref.IntRef()

        when (menuItemId) {
            0 -> {
                min.element = workMinutes
                sec.element = workSeconds
            }
            1 -> {
                min.element = restMinutes
                sec.element = restSeconds
            }
            2 -> {
                min.element = roundCount
                // A round count has no seconds, so the picker starts at 0.
                sec.element = 0
            }
        }
        bundle.putInt("type", menuItemId)
        // The argument keys "type", "minu" and "sec" must match what TimePickerDialogFragment
        // reads.
        bundle.putInt("minu", min.element)
        bundle.putInt("sec", sec.element)
        timerFragment.arguments = bundle
        timerFragment.show(requireActivity().supportFragmentManager, "SetTimePickerDialog")
        timerFragment.setFragmentResultListener(
            "input",
            TimeSetResultCallback(menuItemId,this,min, sec)
        )
    }

    /**
     * Shows screenDimMode on ringerButton; values other than 0 and 1 leave the button unchanged.
     */
    fun updateRingerButton(mode: Int) {

        when (mode) {
            0 -> {
                binding.presetPanel.ringerButton.text = getString(R.string.screen_dim_off)
                binding.presetPanel.ringerButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.notifications_off, 0, 0, 0
                )
            }

            1 -> {
                binding.presetPanel.ringerButton.text = getString(R.string.screen_dim_on)
                binding.presetPanel.ringerButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.notifications_active, 0, 0, 0
                )
            }
        }
    }

    companion object {
        /**
         * The ColorStateList has a single state, pressed, so the given colour is set for pressed
         * touches on the view's existing ripple.
         */
        fun View.setRippleColor(color: Int) {
            val normalDrawable = background as RippleDrawable
            normalDrawable.setColor(
                ColorStateList(
                    arrayOf(intArrayOf(android.R.attr.state_pressed)),
                    intArrayOf(color)
                )
            )
            // Sets the same drawable back as the background after changing its colour.
            background = normalDrawable
        }
    }

    /**
     * Shows vibrateMode; values other than 0 and 1 leave the button unchanged.
     */
    fun updateVibrateButton(mode: Int) {

        when (mode) {
            0 -> {
                binding.presetPanel.vibrateButton.text = getString(R.string.vibrate_off)
                binding.presetPanel.vibrateButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.vibration_off, 0, 0, 0
                )

            }

            1 -> {
                binding.presetPanel.vibrateButton.text = getString(R.string.vibrate_on)
                binding.presetPanel.vibrateButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.vibration_on, 0, 0, 0
                )

            }
        }
    }

    /**
     * Shows alarmMode with a label and icon for 0, 1 and 2; any other value leaves the button
     * unchanged.
     */
    fun updateAlarmButton(mode: Int) {
        when (mode) {
            0 -> {
                binding.presetPanel.alarmButton.text = getString(R.string.alarm_mode_sound)
                binding.presetPanel.alarmButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.work, 0, 0, 0
                )
            }
            1 -> {
                binding.presetPanel.alarmButton.text = getString(R.string.alarm_mode_silent)
                binding.presetPanel.alarmButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.timer, 0, 0, 0
                )
            }

            2 -> {
                binding.presetPanel.alarmButton.text = getString(R.string.alarm_mode_vibrate)
                binding.presetPanel.alarmButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.task_list, 0, 0, 0
                )
            }
        }
    }

    fun runInBackground() {
        // Starts a new unmanaged thread for each call; ActionRunnable's code 17 selects the work
        // it does.
        Thread(ActionRunnable(this, 17)).start()
    }

    /**
     * Makes presetNumber current and loads its stored string, or that preset's default if nothing
     * is stored yet. For preset 2 with nothing stored, "25,0,5,0,4,0,0,0" gives labels "25:00",
     * "5:00" and "4". A non-numeric field throws NumberFormatException.
     */
    fun selectPreset(presetNumber: Int) {
        this.presetNumber = presetNumber
        val presetKey = "timer_preset_${this.presetNumber}"
        val h: String
        // Default settings of each preset number
        val defaultSettings = when (this.presetNumber) {
            0 -> {
                "3,0,0,0,1,0,0,0"
            }
            1 -> {
                "45,0,15,0,2,0,0,0"
            }
            2 -> {
                "25,0,5,0,4,0,0,0"
            }
            else -> {
                "45,0,15,0,2,0,0,0"
            }
        }
        val fields = pref.getString(presetKey, defaultSettings)!!.split(",")
        workMinutes = fields[0].toInt()
        workSeconds = fields[1].toInt()
        restMinutes = fields[2].toInt()
        restSeconds = fields[3].toInt()
        roundCount = fields[4].toInt()
        alarmMode = fields[5].toInt()
        vibrateMode = fields[6].toInt()
        screenDimMode = fields[7].toInt()
        // Seconds are padded to two digits, so 3 minutes 7 seconds reads "3:07".
        val workTimeText = workMinutes.toString() + ":"+ workSeconds.toString().padStart(2,'0')
        val restTimeText = restMinutes.toString() + ":"+ restSeconds.toString().padStart(2,'0')
        setPresetLabel(workTimeText,0)
        setPresetLabel(restTimeText, 1)
        // The round count is shown as a plain number.
        setPresetLabel(roundCount.toString(),2)
        updateAlarmButton(alarmMode)
        updateVibrateButton(vibrateMode)
        updateRingerButton(screenDimMode)

        // Tab colours and the start button follow the preset. A number outside 0 to 2 still loads
        // preset 1's defaults but leaves the tabs and the button as they were.
        when (presetNumber) {
            0 -> {
                this.presetNumber = 0
                binding.settingPresetQuick.setBackgroundColor(resources.getColor(R.color.preset_quick, null))
                binding.settingPreset1.setBackgroundColor(resources.getColor(R.color.preset_unselected, null))
                binding.settingPreset2.setBackgroundColor(resources.getColor(R.color.preset_unselected, null))
                h = getString(R.string.start_quick)
                binding.startFab.text = h
                binding.startFab.setIconResource(R.drawable.ic_play)
            }
            1 -> {
                this.presetNumber = 1
                binding.settingPresetQuick.setBackgroundColor(resources.getColor(R.color.preset_unselected, null))
                binding.settingPreset1.setBackgroundColor(resources.getColor(R.color.preset_1, null))
                binding.settingPreset2.setBackgroundColor(resources.getColor(R.color.preset_unselected, null))
                h = getString(R.string.start_timeline)

                binding.startFab.text = h
                binding.startFab.setIconResource(R.drawable.ic_start_timeline)
            }
            2 -> {
                this.presetNumber = 2
                binding.settingPresetQuick.setBackgroundColor(resources.getColor(R.color.preset_unselected, null))
                binding.settingPreset1.setBackgroundColor(resources.getColor(R.color.preset_unselected, null))
                binding.settingPreset2.setBackgroundColor(resources.getColor(R.color.preset_2, null))
                h = getString(R.string.start_timeline)
                binding.startFab.text = h
                binding.startFab.setIconResource(R.drawable.ic_start_timeline)
            }
            else -> {
            }
        }
    }

    /**
     * Index 0 writes into quickTimeButton, 1 into preset1TimeButton and 2 into preset2TimeButton;
     * selectPreset uses them for work time, rest time and round count. Other indexes do nothing.
     */
    fun setPresetLabel(str: String, menuItemId: Int) {
        when (menuItemId) {
            0 -> {
                binding.presetPanel.quickTimeButton.text = str
            }
            1 -> {
                binding.presetPanel.preset1TimeButton.text = str
            }
            2 -> {
                binding.presetPanel.preset2TimeButton.text = str
            }
        }
    }
}
