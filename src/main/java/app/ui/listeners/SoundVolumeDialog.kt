/*
 * Shows a dialog that previews and sets the alarm stream volume with a bar, step buttons and a
 * test button. onCreateDialog checks the required views in order, binds four of them into
 * FourViews, builds a one-stream SoundPool and loads the sound chosen for the preset from the
 * sound_number preference. Every volume change ends in playPreview, which writes the alarm stream
 * volume, moves the bar to match and plays the loaded sound. onDismiss stops playback and releases
 * the pool.
 */
package app.ui.listeners

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import views.FourViews
import com.torletia.simpleworkingtimer.R

class SoundVolumeDialog : DialogFragment() {

    lateinit var binding: FourViews // ダイアログのバインディング
    lateinit var soundPool: SoundPool
    lateinit var am: AudioManager // 音量を取得するために使用
    @JvmField
    var maxVolume = 0f // 最大音量
    var audioVolume = 0f // 現在の音量
    val playVolume = 1.0f // 左右の音量
    var soundId: Int = 0
    var isPlaying = false
    /**
     * The default of 1 applies when no arguments are given; otherwise the "preset_number" argument
     * replaces it.
     */
    var presetNumber = 1

    // The step buttons (VolumeStepListener) and the bar listener (SeekBarListener) of the earlier
    // form of this dialog work on volume and apply it with updateVolume.
    @JvmField
    var volume = 0f
    @JvmField
    var isTracking = false
    @JvmField
    var streamId = 0

    /**
     * Copies the shared volume into audioVolume, so playPreview applies it to the stream and the
     * bar.
     */
    fun updateVolume() {
        audioVolume = volume
        playPreview()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layoutInflater = requireActivity().layoutInflater
        val inflater: View = layoutInflater.inflate(R.layout.dialog_sound_volume, null)
        val context = this.context
        val dialogBuilder = AlertDialog.Builder(context)

        // 見つからなかったビューのID（エラーメッセージ用）
        var missingId = R.id.dialog_sound_volume_decrease
        // Each lookup first stores its ID in missingId, so when any view is absent the exception
        // below names exactly that view.
        val buttonDecrease = inflater.findViewById<Button>(missingId)
        if (buttonDecrease != null) {
            missingId = R.id.dialog_sound_volume_increase
            val buttonIncrease = inflater.findViewById<Button>(missingId)
            if (buttonIncrease != null) {
                missingId = R.id.dialog_sound_volume_test
                val buttonTest = inflater.findViewById<Button>(missingId)
                if (buttonTest != null) {
                    missingId = R.id.dialog_sound_volume_bar
                    val bar = inflater.findViewById<SeekBar>(missingId)
                    if (bar != null) {
                        missingId = R.id.dialog_sound_volume_min
                        if (inflater.findViewById<TextView>(missingId) != null) {
                            missingId = R.id.dialog_sound_volume_max
                            if (inflater.findViewById<TextView>(missingId) != null) {
                                // This asserts that the layout root is a ScrollView; any other
                                // root type throws ClassCastException.
                                inflater as ScrollView
                                // The FourViews slots are first = decrease, second = increase,
                                // third = test and fourth = bar, and the listeners below depend on
                                // that order.
                                binding = FourViews(buttonDecrease, buttonIncrease, buttonTest, bar, 16, false)
                                dialogBuilder.setView(inflater)
                                val dialog = dialogBuilder.create()
                                // A transparent window background leaves only the inflated layout
                                // visible.
                                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                                // プリセット番号を取得
                                val bundle = arguments
                                if (bundle != null) {
                                    presetNumber = bundle.getInt("preset_number", 1)
                                }

                                // ✅ SoundPoolの作成
                                val audioAttributes = AudioAttributes.Builder()
                                    .setUsage(AudioAttributes.USAGE_ALARM)
                                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                    .build()

                                // The alarm usage makes playback follow the alarm stream, whose
                                // volume playPreview sets.
                                soundPool = SoundPool.Builder()
                                    .setAudioAttributes(audioAttributes)
                                    .setMaxStreams(1) // 同時に鳴らせる音を1つに制限
                                    .build()

                                // ✅ 音源をロード
                                val sharedPreferences =
                                    requireActivity().getSharedPreferences("timer_status", Context.MODE_PRIVATE)
                                // A missing preference gives "0,0,0", so every preset falls back
                                // to the first sound.
                                val soundList =
                                    sharedPreferences.getString("sound_number", "0,0,0")!!.split(",")
                                        .toTypedArray()
                                // Preset 0 reads the third entry, 1 the first and 2 the second,
                                // and any other preset uses "0". For example, with "3,5,1" preset
                                // 0 picks index 1, button_sound_alarm. The value must be an
                                // integer from 0 to 7 to index soundFiles.
                                val soundNumberText = when (presetNumber) {
                                    0 -> soundList[2]
                                    1 -> soundList[0]
                                    2 -> soundList[1]
                                    else -> "0"
                                }.toInt()
                                val soundFiles = intArrayOf(
                                    R.raw.button_sound_beep, R.raw.button_sound_alarm, R.raw.button_sound_strokes,
                                    R.raw.button_sound_star, R.raw.button_sound_done, R.raw.button_sound_encourage,
                                    R.raw.button_sound24, R.raw.button_sound25
                                )
                                // load returns an ID at once while decoding continues, so a test
                                // press immediately after opening can play nothing.
                                soundId = soundPool.load(this.context, soundFiles[soundNumberText], 1)


                                // ✅ 音量設定を取得
                                val audioManager =
                                    this.context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                                this.am = audioManager
                                maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM).toFloat()
                                audioVolume = am.getStreamVolume(AudioManager.STREAM_ALARM).toFloat()

                                (binding.fourth as SeekBar).max = maxVolume.toInt()
                                (binding.fourth as SeekBar).progress = audioVolume.toInt()

                                (binding.fourth as SeekBar).setOnSeekBarChangeListener(object :
                                    SeekBar.OnSeekBarChangeListener {
                                    override fun onProgressChanged(
                                        seekBar: SeekBar,
                                        progress: Int,
                                        seek: Boolean
                                    ) {
                                        // Only user drags change audioVolume. The progress set
                                        // inside playPreview reports fromUser false, so it does
                                        // not loop back here.
                                        if (seek) {
                                            audioVolume = progress.toFloat()
                                        }
                                    }

                                    override fun onStartTrackingTouch(seekBar: SeekBar) {
                                        // タッチ開始時の処理
                                    }

                                    override fun onStopTrackingTouch(seekBar: SeekBar) {
                                        // The volume is applied and previewed once, when the drag
                                        // ends, rather than on every step.
                                        playPreview()
                                        // タッチ終了時の処理
                                    }
                                })

                                (binding.second as Button).setOnClickListener{
                                    // Adds one step and clamps at the maximum; for example, with a
                                    // maximum of 7 a press at 7 stays at 7.
                                    audioVolume++
                                    if (audioVolume > maxVolume) audioVolume = maxVolume
                                    playPreview()
                                }

                                (binding.third as Button).setOnClickListener{
                                    playPreview()
                                }

                                (binding.first as Button).setOnClickListener{
                                    // Removes one step and clamps at 0, so pressing at 0 replays
                                    // at 0.
                                    audioVolume--
                                    if (audioVolume < 0) audioVolume = 0f
                                    playPreview()
                                }

                                return dialog
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when one of the six lookups above returned null.
        throw NullPointerException(
            "Missing required view with ID: " +
                    inflater.resources.getResourceName(missingId)
        )
    }

    fun playPreview() {
        // Flags 0 change the volume without showing the system volume UI or playing a sound.
        am.setStreamVolume(
            AudioManager.STREAM_ALARM,
            audioVolume.toInt(),
            0
        )
        (binding.fourth as SeekBar).progress = audioVolume.toInt()
        // Plays at full left and right gain with priority 0, no loop and normal rate, so the
        // loudness comes only from the alarm stream volume.
        soundPool.play(soundId, playVolume, playVolume, 0, 0, 1.0f)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // ダイアログが閉じられるときに音を停止

        soundPool.stop(soundId)

        // After release the pool can no longer load or play, so this dialog instance cannot
        // preview again.
        soundPool.release()
    }

}
