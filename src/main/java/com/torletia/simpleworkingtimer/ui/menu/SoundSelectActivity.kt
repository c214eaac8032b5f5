/*
 * Lets the user choose which of eight bundled sounds each of three timer presets uses, and
 * previews them through a single-stream alarm SoundPool. All three choices are kept as one
 * comma-separated string under "sound_number" in the "timer_status" preferences. selectSlot reads
 * that string into soundSlot0–2 and checks the matching radio, and saveSoundNumber writes the
 * selected slot's field back. The binding must be inflated before selectSlot runs, because every
 * radio and preset update goes through it. Without the reward or upgrade flag, loadSoundNumbers
 * resets any stored sound above index 1 to 0.
 */
package com.torletia.simpleworkingtimer.ui.menu

import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.torletia.simpleworkingtimer.R
import databinding.SoundSelectBinding
import app.ui.listeners.ActivityTransitions
import app.ui.listeners.SoundLoadCompleteListener
import app.ui.listeners.SoundSelectClickListener

class SoundSelectActivity : AppCompatActivity() {

    /**
     * Set in onCreate; touching it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: SoundSelectBinding
    /**
     * Built in onCreate and released in onDestroy, so it can only be used between those two calls.
     */
    lateinit var soundPool: SoundPool
    @JvmField
    var loadedSoundId = 0
    /**
     * Reflects only "is_reward", while premiumUnlocked becomes true when either "is_reward" or
     * "is_upgrade" is set.
     */
    var rewardUnlocked = false
    @JvmField
    var premiumUnlocked = false
    /**
     * 0 is the quick preset (soundSlot2), 1 is preset 1 (soundSlot0) and 2 is preset 2
     * (soundSlot1); this order differs from the field suffixes, so selectSlot and saveSoundNumber
     * must change together.
     */
    @JvmField
    var selectedSlot = 1
    /**
     * These starting values are overwritten from preferences by selectSlot in onCreate.
     */
    var soundSlot0 = 1
    var soundSlot1 = 1
    var soundSlot2 = 1

    @JvmField
    val volumeScale = 1.0f
    /**
     * Set by loadSound to the alarm stream's current volume index, as a float.
     */
    @JvmField
    var streamVolume = 0f
    lateinit var audioManager: AudioManager
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sound_select)
        // The binding's root replaces the layout set just above, so views are reached only through
        // binding.
        binding = SoundSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Alarm usage ties previews to the alarm stream, which is the stream loadSound reads the
        // volume from.
        val attrs = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_ALARM)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        // With one stream, playing a new preview takes the only stream slot.
        soundPool = SoundPool.Builder()
            .setAudioAttributes(attrs)
            .setMaxStreams(1)
            .build()
        // Needs the binding, so it must follow inflation; it runs before the unlock check, so the
        // radio can first show a sound that loadSoundNumbers then resets.
        selectSlot(1)
        val appReference: SharedPreferences =
            getSharedPreferences("timer_status", MODE_PRIVATE)
        rewardUnlocked = appReference.getBoolean("is_reward", false)
        val rewardPremiumUnlocked: Boolean =
            appReference.getBoolean("is_upgrade", false)
        if (rewardUnlocked || rewardPremiumUnlocked) {
            premiumUnlocked = true
            binding.content.lockIcon0.visibility =
                View.GONE
            binding.content.lockIcon1.visibility =
                View.GONE
            binding.content.lockIcon2.visibility =
                View.GONE
            binding.content.lockIcon3.visibility =
                View.GONE
            binding.content.lockIcon4.visibility =
                View.GONE
            binding.content.lockIcon5.visibility =
                View.GONE
            if (rewardUnlocked) {
                binding.content.rewardLabel0.visibility =
                    View.VISIBLE
                binding.content.rewardLabel1.visibility =
                    View.VISIBLE
                binding.content.rewardLabel2.visibility =
                    View.VISIBLE
                binding.content.rewardLabel3.visibility =
                    View.VISIBLE
                binding.content.rewardLabel4.visibility =
                    View.VISIBLE
                binding.content.rewardLabel5.visibility =
                    View.VISIBLE
            }
        } else {
            // Passing 0 lets each reset also move the check to radio 0.
            loadSoundNumbers(this, 0)
        }
        // Each view passes its own code to SoundSelectClickListener, and that listener decides
        // what the code does; the item codes do not follow item order.
        binding.soundVolumeButton.setOnClickListener(SoundSelectClickListener(this, 3))
        binding.content.settingPreset1.let { button ->
            tintRipple(button, getColor(R.color.sound_preset_1))
            button.setOnClickListener(SoundSelectClickListener(this, 6))
        }
        binding.content.settingPreset2.let { button ->
            tintRipple(button, getColor(R.color.sound_preset_2))
            button.setOnClickListener(SoundSelectClickListener(this, 7))
        }
        binding.content.settingPresetQuick.let { button ->
            tintRipple(button, getColor(R.color.sound_preset_quick))
            button.setOnClickListener(SoundSelectClickListener(this, 8))
        }
        binding.content.item0.setOnClickListener(SoundSelectClickListener(this, 9))
        binding.content.item1.setOnClickListener(SoundSelectClickListener(this, 10))
        binding.content.item2.setOnClickListener(SoundSelectClickListener(this, 11))
        binding.content.item3.setOnClickListener(SoundSelectClickListener(this, 0))
        binding.content.item4.setOnClickListener(SoundSelectClickListener(this, 1))
        binding.content.item5.setOnClickListener(SoundSelectClickListener(this, 2))
        binding.content.item6.setOnClickListener(SoundSelectClickListener(this, 4))
        binding.content.item7.setOnClickListener(SoundSelectClickListener(this, 5))
    }
    override fun onDestroy() {
        super.onDestroy()
        // Stopping must come before release, because the pool cannot be used after release.
        soundPool.stop(loadedSoundId)
        soundPool.release()

    }
    /**
     * Clears all eight radios first, so exactly one stays checked; a number outside 0–7 leaves
     * none checked.
     */
    fun checkSlotRadio(soundNumber: Int) {
        binding.content.radio0.isChecked = false
        binding.content.radio1.isChecked = false
        binding.content.radio2.isChecked = false
        binding.content.radio3.isChecked = false
        binding.content.radio4.isChecked = false
        binding.content.radio5.isChecked = false
        binding.content.radio6.isChecked = false
        binding.content.radio7.isChecked = false
        when (soundNumber) {
            0 -> binding.content.radio0.isChecked = true
            1 -> binding.content.radio1.isChecked = true
            2 -> binding.content.radio2.isChecked = true
            3 -> binding.content.radio3.isChecked = true
            4 -> binding.content.radio4.isChecked = true
            5 -> binding.content.radio5.isChecked = true
            6 -> binding.content.radio6.isChecked = true
            7 -> binding.content.radio7.isChecked = true
            else -> Unit
        }
    }
    // SoundSelectClickListener checks the chosen sound's radio through this name.
    fun applySoundSlot(soundNumber: Int) = checkSlotRadio(soundNumber)

    /**
     * number indexes the array below, so radio n matches sounds[n]; a value outside 0–7 throws
     * ArrayIndexOutOfBoundsException.
     */
    fun loadSound(number: Int) {
        val sounds = intArrayOf(
            R.raw.pop,
            R.raw.beep,
            R.raw.metal_soft,
            R.raw.fart,
            R.raw.cellphone,
            R.raw.horn,
            R.raw.chime,
            R.raw.dance
        )
        // Loading finishes in the background, and SoundLoadCompleteListener is notified when it
        // does.
        loadedSoundId = soundPool.load(this, sounds[number], 1)
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM)
        // The volume is read again on every call, so it follows changes the user made in between.
        streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM).toFloat()
        soundPool.setOnLoadCompleteListener(SoundLoadCompleteListener(this))
    }
    companion object {
        /**
         * The view's background must be a RippleDrawable, or the cast throws ClassCastException;
         * the ripple colour is given as a one-entry list keyed on the pressed state.
         */
        fun tintRipple(view: View, color: Int) {
            val background = view.background as RippleDrawable
            val states = arrayOf(
                intArrayOf(android.R.attr.state_pressed)
            )
            val colors = intArrayOf(color)
            background.setColor(ColorStateList(states, colors))
            view.background = background
        }
        const val DEFAULT_SOUND_INDEX = 0
    }

    // MainActivity calls this when the reward or the upgrade ends: premium sounds go back to the
    // first sound (whichSlot 1 leaves the radios alone, so no screen is needed).
    fun setSound(context: Context, whichSlot: Int) = loadSoundNumbers(context, whichSlot)

    // Without an unlock, sounds above index 1 are reset to the first sound.
    fun loadSoundNumbers(context: Context, whichSlot: Int) {
        val appReference: SharedPreferences =
            context.getSharedPreferences("timer_status", MODE_PRIVATE)
        // A missing key yields "0,0,0"; a stored value with fewer than three parts throws an index
        // error, and a non-numeric part throws NumberFormatException.
        val soundNumbersString = appReference.getString("sound_number", "0,0,0")
        val soundNumbersList = soundNumbersString!!.split(",").toTypedArray()
        soundSlot0 = soundNumbersList[0].toInt()
        soundSlot1 = soundNumbersList[1].toInt()
        soundSlot2 = soundNumbersList[2].toInt()
        // Example: stored "3,1,5" becomes slots 0,1,0 and is saved back as "0,1,0".
        if (soundSlot0 > 1) {
            soundSlot0 = 0
            if (whichSlot == 0) {
                checkSlotRadio(0)
            }
        }
        if (soundSlot1 > 1) {
            soundSlot1 = 0
            if (whichSlot == 0) {
                checkSlotRadio(0)
            }
        }
        if (soundSlot2 > 1) {
            soundSlot2 = 0
            if (whichSlot == 0) {
                checkSlotRadio(0)
            }
        }
        // Saved even when nothing changed; apply writes to disk asynchronously.
        val soundNumbersFormattedString = "$soundSlot0,$soundSlot1,$soundSlot2"
        val editor = appReference.edit()
        editor.putString("sound_number", soundNumbersFormattedString)
        editor.apply()
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
            // Before API 34, overridePendingTransition(0, 0) turns off the exit animation; newer
            // versions go through ActivityTransitions.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                @Suppress("DEPRECATION")
                overridePendingTransition(0, 0)
            } else {
                ActivityTransitions.applySoundSelectTransition(this)
            }
        }
        // The call still reaches super, even after finish.
        return super.onOptionsItemSelected(item)
    }
    /**
     * Uses the in-memory fields that selectSlot last loaded. Example: with selectedSlot 0, fields
     * 1,0,2 and number 4, the string "1,0,4" is saved; an unknown slot saves the fields unchanged.
     */
    fun saveSoundNumber(number: Int) {
        when (selectedSlot) {
            0 -> soundSlot2 = number
            1 -> soundSlot0 = number
            2 -> soundSlot1 = number
            else -> {}
        }
        val soundNumbersFormattedString = "$soundSlot0,$soundSlot1,$soundSlot2"
        val appReference: SharedPreferences =
            getSharedPreferences("timer_status", MODE_PRIVATE)
        val editor = appReference.edit()
        editor.putString("sound_number", soundNumbersFormattedString)
        editor.apply()
    }
    /**
     * Reloads all three fields from preferences, which drops any unsaved in-memory values. It then
     * draws the chosen preset in its own colour and the others in accent, and checks the radio of
     * that preset's sound.
     */
    fun selectSlot(which: Int) {
        selectedSlot = which
        val appReference: SharedPreferences =
            getSharedPreferences("timer_status", MODE_PRIVATE)
        val soundNumbersString = appReference.getString("sound_number", "0,0,0")
        val soundNumbersList = soundNumbersString!!.split(",").toTypedArray()
        soundSlot0 = soundNumbersList[0].toInt()
        soundSlot1 = soundNumbersList[1].toInt()
        soundSlot2 = soundNumbersList[2].toInt()
        when (selectedSlot) {
            2 -> {
                binding.content.settingPresetQuick.setBackgroundColor(resources.getColor(R.color.accent, null))
                binding.content.settingPreset1.setBackgroundColor(resources.getColor(R.color.accent, null))
                binding.content.settingPreset2.setBackgroundColor(resources.getColor(R.color.sound_preset_2, null))
                checkSlotRadio(soundSlot1)
            }
            1 -> {
                binding.content.settingPresetQuick.setBackgroundColor(resources.getColor(R.color.accent, null))
                binding.content.settingPreset1.setBackgroundColor(resources.getColor(R.color.sound_preset_1, null))
                binding.content.settingPreset2.setBackgroundColor(resources.getColor(R.color.accent, null))
                checkSlotRadio(soundSlot0)
            }
            0 -> {
                binding.content.settingPresetQuick.setBackgroundColor(resources.getColor(R.color.sound_preset_quick, null))
                binding.content.settingPreset1.setBackgroundColor(resources.getColor(R.color.accent, null))
                binding.content.settingPreset2.setBackgroundColor(resources.getColor(R.color.accent, null))
                checkSlotRadio(soundSlot2)
            }
            else -> Unit
        }
    }
}
