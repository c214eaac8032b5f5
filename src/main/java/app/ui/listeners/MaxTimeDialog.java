/*
 * Shows a dialog for choosing three maximum-time settings, each kept as an index into a
 * twelve-entry value array. onCreateDialog inflates the layout and checks every required child
 * view in turn, throwing with a resource name if one is absent. It then builds the binding, loads
 * the three saved indexes from the "timer_status" preferences and paints them through
 * refreshLabels. The up and down buttons get MaxTimeStepListener instances that hold this
 * fragment, and each refreshLabels call both redraws the three texts and writes its indexes back
 * to preferences.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import bindings.MaxTimeBinding;
import com.torletia.simpleworkingtimer.R;
import app.ui.listeners.DismissDialogListener;
import androidx.viewbinding.ViewBindings;

/**
 * 三个最大时间值的选择弹窗。
 *
 * 可选值共 12 个(1~90)。所有变化都当即保存到 SharedPreferences。
 */
public final class MaxTimeDialog extends DialogFragment {

    // 以下三个值是 values* 数组中的索引,默认 7
    public int maxTimeWork12 = 7;
    /**
     * Each index must stay within 0..11, because refreshLabels reads the values arrays with it
     * unchecked. The default 7 selects 50.
     */
    public int maxTimeWork1 = 7;
    /**
     * Same 0..11 index rule as the field above; each row has its own index, so the three settings
     * move independently.
     */
    public int maxTimeWork2 = 7;

    // 可选的 12 个时间值
    public final Integer[] valuesWork12 = { 1, 3, 6, 10, 20, 30, 40, 50, 60, 70, 80, 90 };
    /**
     * The three arrays hold the same values but are separate instances, and each row reads only
     * its own; index i shows valuesWorkX[i], so index 3 shows 10.
     */
    public final Integer[] valuesWork1 = { 1, 3, 6, 10, 20, 30, 40, 50, 60, 70, 80, 90 };
    public final Integer[] valuesWork2 = { 1, 3, 6, 10, 20, 30, 40, 50, 60, 70, 80, 90 };

    /**
     * Assigned in onCreateDialog only after every required view is found; refreshLabels
     * dereferences it, so calling refreshLabels before that assignment throws
     * NullPointerException.
     */
    public MaxTimeBinding binding;

    /**
     * Called by DialogFragment to build its dialog; it either returns a fully wired dialog or
     * throws NullPointerException for a missing view, and never returns null.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireActivity throws IllegalStateException when the fragment is not attached.
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        // Inflated with no parent, so the returned view is the layout's own root, which is later
        // cast to ScrollView.
        View view = inflater.inflate(R.layout.max_time, null);
        Context mContext = getContext();

        // 带有视图的对话框生成器生成
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        // 逐个查找布局中的视图,缺少任何一个都会抛出异常
        int id = 2131296382;
        // id is reassigned before each further lookup, so when any check fails the exception at
        // the end reports the id stored last.
        Button closeButton = (Button) ViewBindings.findChildViewById(view, R.id.max_time_close);
        if (closeButton != null) {
            id = 2131296622;
            // Title, label and row views are only checked for presence and then discarded; the
            // binding keeps just the buttons and value texts.
            if ((TextView) ViewBindings.findChildViewById(view, R.id.max_time_title) != null) {
                id = 2131296623;
                if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.max_time_work12_row) != null) {
                    id = 2131296624;
                    Button firstDownButton = (Button) ViewBindings.findChildViewById(view, R.id.max_time_work12_down);
                    if (firstDownButton != null) {
                        id = 2131296625;
                        Button firstUpButton = (Button) ViewBindings.findChildViewById(view, R.id.max_time_work12_up);
                        if (firstUpButton != null) {
                            id = 2131296626;
                            TextView firstValueText = (TextView) ViewBindings.findChildViewById(view, R.id.max_time_work12_value);
                            if (firstValueText != null) {
                                id = 2131296627;
                                if ((TextView) ViewBindings.findChildViewById(view, R.id.max_time_work1_label) != null) {
                                    id = 2131296628;
                                    if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.max_time_work1_row) != null) {
                                        id = 2131296629;
                                        Button secondDownButton = (Button) ViewBindings.findChildViewById(view, R.id.max_time_work1_down);
                                        if (secondDownButton != null) {
                                            id = 2131296630;
                                            Button secondUpButton = (Button) ViewBindings.findChildViewById(view, R.id.max_time_work1_up);
                                            if (secondUpButton != null) {
                                                id = 2131296631;
                                                TextView secondValueText = (TextView) ViewBindings.findChildViewById(view, R.id.max_time_work1_value);
                                                if (secondValueText != null) {
                                                    id = 2131296632;
                                                    if ((TextView) ViewBindings.findChildViewById(view, R.id.max_time_work2_label) != null) {
                                                        id = 2131296633;
                                                        if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.max_time_work2_row) != null) {
                                                            id = 2131296634;
                                                            Button thirdDownButton = (Button) ViewBindings.findChildViewById(view, R.id.max_time_work2_down);
                                                            if (thirdDownButton != null) {
                                                                id = 2131296635;
                                                                Button thirdUpButton = (Button) ViewBindings.findChildViewById(view, R.id.max_time_work2_up);
                                                                if (thirdUpButton != null) {
                                                                    id = 2131296636;
                                                                    TextView thirdValueText = (TextView) ViewBindings.findChildViewById(view,
                                                                            R.id.max_time_work2_value);
                                                                    if (thirdValueText != null) {
                                                                        id = 2131296637;
                                                                        if ((TextView) ViewBindings.findChildViewById(view, R.id.max_time_work12_label)
                                                                                != null) {
                                                                            // Assumes the layout's top-level view is a
                                                                            // ScrollView; any other root type throws
                                                                            // ClassCastException here.
                                                                            ScrollView rootView = (ScrollView) view;
                                                                            binding = new MaxTimeBinding(closeButton, firstDownButton,
                                                                                    firstUpButton, firstValueText, secondDownButton,
                                                                                    secondUpButton, secondValueText, thirdDownButton,
                                                                                    thirdUpButton, thirdValueText);

                                                                            /*========================================================================================
                                                                            读取用 SharedPreferences 保存的索引。
                                                                                key 是 "calendarmaxtime_work12" "calendarmaxtime_work1" "calendarmaxtime_work2"。
                                                                            =========================================================================================*/
                                                                            SharedPreferences mPreferences = requireContext()
                                                                                    .getSharedPreferences("timer_status", Context.MODE_PRIVATE);
                                                                            // A missing key falls back to index 7 (value 50),
                                                                            // matching the field defaults; a stored value is
                                                                            // used as is, so it must already lie in 0..11.
                                                                            maxTimeWork12 = mPreferences.getInt("calendarmaxtime_work12", 7);
                                                                            maxTimeWork1 = mPreferences.getInt("calendarmaxtime_work1", 7);
                                                                            maxTimeWork2 = mPreferences.getInt("calendarmaxtime_work2", 7);
                                                                            // Must follow the binding assignment; besides
                                                                            // updating the texts it writes the same three
                                                                            // indexes back, so on first open the defaults get
                                                                            // stored.
                                                                            refreshLabels(maxTimeWork12, maxTimeWork1, maxTimeWork2);

                                                                            builder.setView(rootView);
                                                                            // create builds the Dialog without showing it;
                                                                            // DialogFragment shows the returned dialog itself.
                                                                            Dialog dialog = builder.create();
                                                                            Window window = dialog.getWindow();
                                                                            // The transparent drawable replaces the window's
                                                                            // default background, so only what the inflated
                                                                            // layout draws is visible.
                                                                            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                                                            // Selectors 0..5 pair the up and down buttons of
                                                                            // work12, work1 and work2, in that order; each
                                                                            // listener holds this fragment.
                                                                            binding.work12DownButton.setOnClickListener(new MaxTimeStepListener(this, 1));
                                                                            binding.work12UpButton.setOnClickListener(new MaxTimeStepListener(this, 0));
                                                                            ((Button) binding.work1DownButton).setOnClickListener(
                                                                                    (new MaxTimeStepListener(this, 3)));
                                                                            ((Button) binding.work1UpButton).setOnClickListener(
                                                                                    (new MaxTimeStepListener(this, 2)));
                                                                            ((Button) binding.work2DownButton).setOnClickListener(
                                                                                    (new MaxTimeStepListener(this, 5)));
                                                                            ((Button) binding.work2UpButton).setOnClickListener(
                                                                                    (new MaxTimeStepListener(this, 4)));
                                                                            // The lambda captures the local dialog, so the close
                                                                            // button dismisses the same instance returned below.
                                                                            binding.closeButton.setOnClickListener(v -> dialog.dismiss());

                                                                            // createで作成したダイアログを呼び出し元に返す
                                                                            return dialog;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; getResourceName turns the last stored id into a
        // name and would itself throw Resources.NotFoundException for an unknown id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * 更新三个最大时间的显示,同时把最新索引写入 SharedPreferences。
     */
    public final void refreshLabels(int maxTimeWork12, int maxTimeWork1, int maxTimeWork2) {
        /* 設定単位について */
        String unit12 = (maxTimeWork12 == 0) ? getString(R.string.hour) : getString(R.string.hour_over);
        // Index 0 (value 1) takes R.string.hour, and every other index takes R.string.hour_over.
        // For example, index 7 shows "50 " followed by the hour_over text.
        String unit1 = (maxTimeWork1 == 0) ? getString(R.string.hour) : getString(R.string.hour_over);
        // Same unit rule for the third row: index 0 gets the singular text, any other index the
        // hour_over text.
        String unit2 = (maxTimeWork2 == 0) ? getString(R.string.hour) : getString(R.string.hour_over);
        /* 設定値(数値)について */
        String value12 = valuesWork12[maxTimeWork12] + " " + unit12;
        // Each text is the array value, a space and the unit; index 0 gives "1 " followed by the
        // hour text. An index outside 0..11 throws ArrayIndexOutOfBoundsException before anything
        // is shown or saved.
        String value1 = valuesWork1[maxTimeWork1] + " " + unit1;
        String value2 = valuesWork2[maxTimeWork2] + " " + unit2;

        /* 表示変更 */
        binding.maxTimeWork12Text.setText(value12);
        // Texts are set before saving, so a failure while saving still leaves the new values on
        // screen.
        binding.maxTimeWork1Text.setText(value1);
        ((TextView) binding.maxTimeWork2Text).setText(value2);

        /* 値の保存 */
        SharedPreferences mPreferences = requireContext().getSharedPreferences("timer_status", Context.MODE_PRIVATE);
        // The editor batches all three puts so they become visible together.
        SharedPreferences.Editor mEditor = mPreferences.edit();
        // The parameters shadow the same-named fields, so what is stored is the arguments; this
        // method leaves the fields as they were.
        mEditor.putInt("calendarmaxtime_work12", maxTimeWork12);
        mEditor.putInt("calendarmaxtime_work1", maxTimeWork1);
        mEditor.putInt("calendarmaxtime_work2", maxTimeWork2);
        // apply updates the in-memory preferences at once and writes to disk in the background
        // without reporting failure.
        mEditor.apply();
    }
}
