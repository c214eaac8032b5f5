/*
 * Lets the user pick, for each of three preset slots, one of four work icons and one of four rest
 * icons. The choices are stored in the "timer_status" shared preferences as comma-separated
 * strings under "icon_work" and "icon_rest". onCreate binds the layout's views by hand into an
 * IconOptionsBinding, shows slot 1, and gives each preset button and icon tile an
 * IconOptionClickListener tagged with a number. The load methods read a stored string into the
 * icon fields, record the slot in selectedSlot, recolour the preset buttons and check the matching
 * radio button. The save methods write an icon index into the field picked by selectedSlot and
 * rewrite the whole string, so a save must come after a load.
 */
package com.torletia.simpleworkingtimer.ui.menu

import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.RadioButton
import android.widget.ScrollView
import android.widget.TextView
import com.torletia.simpleworkingtimer.R
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.viewbinding.ViewBindings
import views.ViewPair
import com.google.android.material.appbar.MaterialToolbar
import databinding.IconOptionsBinding
import app.ui.listeners.ActivityTransitions
import app.ui.listeners.IconOptionClickListener

/**
 * All state lives in the icon fields and selectedSlot, which the listeners change through the
 * public load and save methods.
 */
class IconSelectActivity : AppCompatActivity() {
    /**
     * Assigned only in onCreate, so every helper that reads binding.first must run after onCreate
     * has bound it. The code reads first as the IconOptionsBinding and second as the toolbar.
     */
    lateinit var binding: ViewPair

    /**
     * Icon index (0 to 3) for each preset slot. The names match the slot numbers 1, 2 and 0. The
     * value 1 holds only until the first load overwrites it.
     */
    var workIconOne = 1
    var workIconTwo = 1
    var workIconZero = 1

    /**
     * Rest counterparts of the work icon fields, kept and persisted separately under "icon_rest".
     */
    var restIconOne = 1
    var restIconTwo = 1
    var restIconZero = 1

    /**
     * Preset slot (1, 2 or 0) that both the work and rest loads write. Both saves read it to
     * decide which field to overwrite.
     */
    var selectedSlot = 1

    /**
     * Clears all four work radio buttons first, so at most one stays checked. A slot outside 0 to
     * 3 leaves every work button unchecked.
     */
    fun checkWorkIcon(slot: Int) {
        uncheckWorkIcons()
        when (slot) {
            0 -> (binding.first as IconOptionsBinding).workIconZero.isChecked = true
            1 -> (binding.first as IconOptionsBinding).workIconOne.isChecked = true
            2 -> (binding.first as IconOptionsBinding).workIconTwo.isChecked = true
            3 -> (binding.first as IconOptionsBinding).workIconThree.isChecked = true
        }
    }

    /**
     * Same clear-then-check pattern for the rest radio buttons. An out-of-range slot leaves none
     * checked.
     */
    fun checkRestIcon(slot: Int) {
        uncheckRestIcons()
        when (slot) {
            0 -> (binding.first as IconOptionsBinding).restIconZero.isChecked = true
            1 -> (binding.first as IconOptionsBinding).restIconOne.isChecked = true
            2 -> (binding.first as IconOptionsBinding).restIconTwo.isChecked = true
            3 -> (binding.first as IconOptionsBinding).restIconThree.isChecked = true
        }
    }

    /**
     * Resets every work radio button, so checkWorkIcon never depends on which button was checked
     * before.
     */
    fun uncheckWorkIcons() {
        (binding.first as IconOptionsBinding).workIconZero.isChecked = false
        (binding.first as IconOptionsBinding).workIconOne.isChecked = false
        (binding.first as IconOptionsBinding).workIconTwo.isChecked = false
        (binding.first as IconOptionsBinding).workIconThree.isChecked = false
    }

    fun uncheckRestIcons() {
        (binding.first as IconOptionsBinding).restIconZero.isChecked = false
        (binding.first as IconOptionsBinding).restIconOne.isChecked = false
        (binding.first as IconOptionsBinding).restIconTwo.isChecked = false
        (binding.first as IconOptionsBinding).restIconThree.isChecked = false
    }

    /**
     * Here slot is the chosen icon index, not a preset. The preset comes from selectedSlot. If
     * selectedSlot is not 0, 1 or 2, no field changes, but the string is still written again.
     */
    fun saveRestIcon(slot: Int) {
        when (selectedSlot) {
            1 -> restIconOne = slot
            2 -> restIconTwo = slot
            0 -> restIconZero = slot
        }
        // The order is slot 1, slot 2, slot 0. This must match the indices loadRestIcon reads
        // back: values[0], values[1], values[2].
        val toSave = restIconOne.toString() + "," + restIconTwo + "," + restIconZero
        // The edit extension applies the change asynchronously. No result is returned or checked.
        getSharedPreferences("timer_status", MODE_PRIVATE)
            .edit {
                putString("icon_rest", toSave)
            }
    }

    /**
     * Example: after a load that found no stored value (fields 0, 1, 3) and with selectedSlot = 2,
     * saveWorkIcon(3) sets workIconTwo to 3 and stores "0,3,3" under "icon_work".
     */
    fun saveWorkIcon(slot: Int) {
        when (selectedSlot) {
            1 -> workIconOne = slot
            2 -> workIconTwo = slot
            0 -> workIconZero = slot
        }
        val toSave = workIconOne.toString() + "," + workIconTwo + "," + workIconZero
        getSharedPreferences("timer_status", MODE_PRIVATE)
            .edit {
                putString("icon_work", toSave)
            }
    }

    /**
     * Re-reads all three work fields from storage every time, so any unsaved field values are
     * replaced. It then shows the given slot.
     */
    fun loadWorkIcon(slot: Int) {
        selectedSlot = slot
        val toRead = getSharedPreferences("timer_status", MODE_PRIVATE)
            .getString("icon_work", "0,1,3")
        // The default "0,1,3" applies when the key is absent. A stored string with fewer than
        // three parts throws IndexOutOfBoundsException, and a part that is not an integer throws
        // NumberFormatException.
        val values = toRead!!.split(",")
        workIconOne = values[0].toInt()
        workIconTwo = values[1].toInt()
        workIconZero = values[2].toInt()
        // The selected preset's button takes its own colour and the other two take
        // preset_unselected. Slot 1 maps to settingPreset1, 2 to settingPreset2 and 0 to
        // settingPresetQuick. Any other slot changes no colour and checks nothing.
        when (slot) {
            1 -> {
                (binding.first as IconOptionsBinding).settingPresetQuick.setBackgroundColor(
                    resources.getColor(
                        R.color.preset_unselected,
                        null
                    )
                )
                (binding.first as IconOptionsBinding).settingPreset1.setBackgroundColor(
                    resources.getColor(
                        R.color.preset_1,
                        null
                    )
                )
                (binding.first as IconOptionsBinding).settingPreset2.setBackgroundColor(
                    resources.getColor(
                        R.color.preset_unselected,
                        null
                    )
                )
                // With the default string, slot 1 reads workIconOne = 0, so only workIconZero ends
                // up checked.
                checkWorkIcon(workIconOne)
            }

            2 -> {
                (binding.first as IconOptionsBinding).settingPresetQuick.setBackgroundColor(
                    resources.getColor(
                        R.color.preset_unselected,
                        null
                    )
                )
                (binding.first as IconOptionsBinding).settingPreset1.setBackgroundColor(
                    resources.getColor(
                        R.color.preset_unselected,
                        null
                    )
                )
                (binding.first as IconOptionsBinding).settingPreset2.setBackgroundColor(
                    resources.getColor(
                        R.color.preset_2,
                        null
                    )
                )
                // With the default string, workIconTwo = 1, so the workIconOne radio button is
                // checked.
                checkWorkIcon(workIconTwo)
            }

            0 -> {
                (binding.first as IconOptionsBinding).settingPresetQuick.setBackgroundColor(
                    resources.getColor(
                        R.color.preset_quick,
                        null
                    )
                )
                (binding.first as IconOptionsBinding).settingPreset1.setBackgroundColor(
                    resources.getColor(
                        R.color.preset_unselected,
                        null
                    )
                )
                (binding.first as IconOptionsBinding).settingPreset2.setBackgroundColor(
                    resources.getColor(
                        R.color.preset_unselected,
                        null
                    )
                )
                // With the default string, workIconZero = 3, so workIconThree is checked.
                checkWorkIcon(workIconZero)
            }
        }
    }

    /**
     * Mirrors loadWorkIcon for "icon_rest", with the same "0,1,3" default and the same parsing
     * failures. Because it also sets selectedSlot, the later of the two load calls decides the
     * slot that saves use.
     */
    fun loadRestIcon(slot: Int) {
        selectedSlot = slot
        val toRead = getSharedPreferences("timer_status", MODE_PRIVATE)
            .getString("icon_rest", "0,1,3")
        val values = toRead!!.split(",")
        restIconOne = values[0].toInt()
        restIconTwo = values[1].toInt()
        restIconZero = values[2].toInt()
        when (slot) {
            1 -> {
                (binding.first as IconOptionsBinding).settingPresetQuick.setBackgroundColor(
                    resources.getColor(
                        R.color.preset_unselected,
                        null
                    )
                )
                (binding.first as IconOptionsBinding).settingPreset1.setBackgroundColor(
                    resources.getColor(
                        R.color.preset_1,
                        null
                    )
                )
                (binding.first as IconOptionsBinding).settingPreset2.setBackgroundColor(
                    resources.getColor(
                        R.color.preset_unselected,
                        null
                    )
                )
                checkRestIcon(restIconOne)
            }

            2 -> {
                (binding.first as IconOptionsBinding).settingPresetQuick.setBackgroundColor(
                    resources.getColor(
                        R.color.preset_unselected,
                        null
                    )
                )
                (binding.first as IconOptionsBinding).settingPreset1.setBackgroundColor(
                    resources.getColor(
                        R.color.preset_unselected,
                        null
                    )
                )
                (binding.first as IconOptionsBinding).settingPreset2.setBackgroundColor(
                    resources.getColor(
                        R.color.preset_2,
                        null
                    )
                )
                checkRestIcon(restIconTwo)
            }

            0 -> {
                (binding.first as IconOptionsBinding).settingPresetQuick.setBackgroundColor(
                    resources.getColor(
                        R.color.preset_quick,
                        null
                    )
                )
                (binding.first as IconOptionsBinding).settingPreset1.setBackgroundColor(
                    resources.getColor(
                        R.color.preset_unselected,
                        null
                    )
                )
                (binding.first as IconOptionsBinding).settingPreset2.setBackgroundColor(
                    resources.getColor(
                        R.color.preset_unselected,
                        null
                    )
                )
                checkRestIcon(restIconZero)
            }
        }
    }

    /**
     * Builds the view tree, binds the options and toolbar, sets up the action bar, shows preset 1
     * and attaches the click listeners. Every load, check and save helper needs binding, so this
     * must run first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_icon_select)
        // This separate inflation, not the content set just above, is the tree whose views get
        // bound and later installed by the second setContentView.
        val view = layoutInflater.inflate(R.layout.activity_icon_select, null, false)

        // Fails the binding when the inflated layout lacks a required view
        fun missingView(root: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Each required view is looked up by id under its parent. The first one missing throws a
        // NullPointerException naming the resource, so the activity fails before any state is
        // touched.
        val options = ViewBindings.findChildViewById<View>(view, 2131296544)
            ?: missingView(view, 2131296544)
        val iconOption6 = ViewBindings.findChildViewById<FrameLayout>(options, 2131296558)
            ?: missingView(options, 2131296558)
        val iconOption10 = ViewBindings.findChildViewById<FrameLayout>(options, 2131296559)
            ?: missingView(options, 2131296559)
        val iconOption7 = ViewBindings.findChildViewById<FrameLayout>(options, 2131296560)
            ?: missingView(options, 2131296560)
        val iconOption0 = ViewBindings.findChildViewById<FrameLayout>(options, 2131296561)
            ?: missingView(options, 2131296561)
        val iconOption8 = ViewBindings.findChildViewById<FrameLayout>(options, 2131296562)
            ?: missingView(options, 2131296562)
        val iconOption1 = ViewBindings.findChildViewById<FrameLayout>(options, 2131296563)
            ?: missingView(options, 2131296563)
        val iconOption9 = ViewBindings.findChildViewById<FrameLayout>(options, 2131296564)
            ?: missingView(options, 2131296564)
        val iconOption3 = ViewBindings.findChildViewById<FrameLayout>(options, 2131296565)
            ?: missingView(options, 2131296565)
        // This lookup and the two TextView lookups below only check that the view exists. Their
        // results are not kept.
        ViewBindings.findChildViewById<HorizontalScrollView>(options, 2131296570)
            ?: missingView(options, 2131296570)
        val workIconZeroButton = ViewBindings.findChildViewById<RadioButton>(options, 2131296759)
            ?: missingView(options, 2131296759)
        val restIconZeroButton = ViewBindings.findChildViewById<RadioButton>(options, 2131296760)
            ?: missingView(options, 2131296760)
        val workIconOneButton = ViewBindings.findChildViewById<RadioButton>(options, 2131296761)
            ?: missingView(options, 2131296761)
        val restIconOneButton = ViewBindings.findChildViewById<RadioButton>(options, 2131296762)
            ?: missingView(options, 2131296762)
        val workIconTwoButton = ViewBindings.findChildViewById<RadioButton>(options, 2131296763)
            ?: missingView(options, 2131296763)
        val restIconTwoButton = ViewBindings.findChildViewById<RadioButton>(options, 2131296764)
            ?: missingView(options, 2131296764)
        val workIconThreeButton = ViewBindings.findChildViewById<RadioButton>(options, 2131296765)
            ?: missingView(options, 2131296765)
        val restIconThreeButton = ViewBindings.findChildViewById<RadioButton>(options, 2131296766)
            ?: missingView(options, 2131296766)
        val settingPreset1 = ViewBindings.findChildViewById<Button>(options, 2131296854)
            ?: missingView(options, 2131296854)
        val settingPreset2 = ViewBindings.findChildViewById<Button>(options, 2131296855)
            ?: missingView(options, 2131296855)
        val settingPresetQuick = ViewBindings.findChildViewById<Button>(options, 2131296856)
            ?: missingView(options, 2131296856)
        ViewBindings.findChildViewById<TextView>(options, 2131296937)
            ?: missingView(options, 2131296937)
        ViewBindings.findChildViewById<TextView>(options, 2131296941)
            ?: missingView(options, 2131296941)
        // The included options layout has a ScrollView as its root
        options as ScrollView
        // The order of the arguments must follow the IconOptionsBinding constructor. Swapping two
        // views of the same type would still compile but wire the wrong widget.
        val iconOptions = IconOptionsBinding(
            iconOption6, iconOption10, iconOption7, iconOption0,
            iconOption8, iconOption1, iconOption9, iconOption3,
            workIconZeroButton, restIconZeroButton, workIconOneButton, restIconOneButton,
            workIconTwoButton, restIconTwoButton, workIconThreeButton, restIconThreeButton,
            settingPreset1, settingPreset2, settingPresetQuick
        )
        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, 2131296958)
            ?: missingView(view, 2131296958)
        // Assumes the inflated root is a ConstraintLayout. Any other root throws
        // ClassCastException.
        val root = view as ConstraintLayout
        binding = ViewPair(root, iconOptions, toolbar)

        // Replaces the content set at the start of onCreate with the bound tree, so the radio
        // buttons and preset buttons the helpers change are the ones on screen.
        setContentView(root)
        // Set the toolbar as the action bar
        setSupportActionBar(binding.second as MaterialToolbar)
        // An empty title leaves only the up arrow and any toolbar content visible.
        setTitle("")
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        //Icon selects
        loadWorkIcon(1)
        // Called after loadWorkIcon(1), so selectedSlot ends at 1 and the preset colours are
        // applied twice with the same result. Next, each preset button gets a ripple in its own
        // colour, and each button and icon tile gets a listener with a fixed number that the
        // listener interprets.
        loadRestIcon(1)
        (binding.first as IconOptionsBinding).settingPreset1.setRippleColor(getColor(R.color.preset_1))
        (binding.first as IconOptionsBinding).settingPreset1.setOnClickListener(
            IconOptionClickListener(
                this,
                2
            )
        )
        (binding.first as IconOptionsBinding).settingPreset2.setRippleColor(getColor(R.color.preset_2))
        (binding.first as IconOptionsBinding).settingPreset2.setOnClickListener(
            IconOptionClickListener(
                this,
                4
            )
        )
        (binding.first as IconOptionsBinding).settingPresetQuick.setRippleColor(getColor(R.color.preset_quick))
        (binding.first as IconOptionsBinding).settingPresetQuick.setOnClickListener(
            IconOptionClickListener(
                this,
                5
            )
        )
        (binding.first as IconOptionsBinding).iconOption6.setOnClickListener(IconOptionClickListener(this, 6))
        (binding.first as IconOptionsBinding).iconOption7.setOnClickListener(IconOptionClickListener(this, 7))
        (binding.first as IconOptionsBinding).iconOption8.setOnClickListener(IconOptionClickListener(this, 8))
        (binding.first as IconOptionsBinding).iconOption9.setOnClickListener(IconOptionClickListener(this, 9))
        (binding.first as IconOptionsBinding).iconOption10.setOnClickListener(IconOptionClickListener(this, 10))

        (binding.first as IconOptionsBinding).iconOption0.setOnClickListener(IconOptionClickListener(this, 0))
        (binding.first as IconOptionsBinding).iconOption1.setOnClickListener(IconOptionClickListener(this, 1))
        (binding.first as IconOptionsBinding).iconOption3.setOnClickListener(IconOptionClickListener(this, 3))
    }

    /**
     * Only the toolbar up arrow (android.R.id.home) is handled here. It closes the activity and
     * sets the exit transition.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                // Below API level 34, passing 0 and 0 to the deprecated overridePendingTransition
                // turns off the enter and exit animations. From 34 on, ActivityTransitions chooses
                // the transition.
                if (Build.VERSION.SDK_INT < 34) {
                    @Suppress("DEPRECATION")
                    overridePendingTransition(
                        0,
                        0
                    )
                } else {
                    ActivityTransitions.applyIconSelectTransition(this)
                }
            }
        }
        // The result of the superclass is returned for every item, including home, so this method
        // never reports home as consumed by itself.
        return super.onOptionsItemSelected(item)
    }


    /**
     * INDEX_ZERO and the ripple extension are kept here so that they need no instance state.
     */
    companion object {
        // Read by IconOptionClickListener on every click; it has no other use.
        const val INDEX_ZERO = 0

        /**
         * Replaces the ripple colour on a view whose background is already a RippleDrawable.
         * onCreate uses it to tint each preset button's press feedback.
         */
        fun View.setRippleColor(color: Int) {
            // Throws ClassCastException if the view's background is not a RippleDrawable, for
            // example a plain colour drawable.
            val rippleDrawable = this.background as RippleDrawable
            // One state set (pressed) with one colour. The ColorStateList passed to the ripple
            // therefore holds a single entry.
            val colorStateList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_pressed)
                ),
                intArrayOf(color)
            )
            rippleDrawable.setColor(colorStateList)
            // Assigns back the same drawable instance that was changed in place above.
            this.background = rippleDrawable
        }
    }
}
