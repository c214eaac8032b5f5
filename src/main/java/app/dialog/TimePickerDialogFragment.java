/*
 * Dialog that picks a time on four digit wheels, two for minutes and two for seconds. Its
 * arguments give a type plus starting minutes and seconds, which are split into digits to preset
 * the wheels. The type picks the title and colours; type 2 hides the seconds wheels and the colon
 * so that the dialog sets a repeat count. The confirm button hands the wheels and the type to
 * ConfirmListener, reset hands the wheels to ResetListener, and cancel closes the dialog through
 * DismissClickListener.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.BaseBundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.torletia.simpleworkingtimer.R;

import app.databinding.TimePickerBinding;
import app.listeners.DismissClickListener;

@SuppressLint("InflateParams")
public final class TimePickerDialogFragment extends androidx.fragment.app.DialogFragment {

	/**
	 * Bound in onCreateDialog and null until the dialog has been built.
	 */
	public TimePickerBinding binding;

	@NonNull
	@Override
	public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {

		LayoutInflater inflater = requireActivity().getLayoutInflater();

		// Inflated without a parent because setView below makes the dialog its container.
		View view = inflater.inflate(R.layout.time_picker, null);

		Context context = getContext();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		binding = TimePickerBinding.bind(view);
		builder.setView(view);
		Dialog dialog = builder.create();
		Window window = dialog.getWindow();
		// A transparent window background lets the layout's own background show in place of the
		// default dialog frame.
		window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		BaseBundle bundle = getArguments();
		// These stay null when no arguments are given, which leaves every wheel at 0 and the
		// default texts and colours.
		Integer dtype = null;
		Integer dmin = null;
		Integer dsec = null;
		
		if(bundle != null) {
			dtype = bundle.getInt("type", 0);
			dmin = bundle.getInt("minu", 0);
			dsec = bundle.getInt("sec", 0);
		}

		int minu1 = 0;
		int minu2 = 0;
		if(dmin != null) {
			// For example, 25 gives digits 2 and 5; only the last two digits are kept, so 125 also
			// shows as 2 and 5.
			minu1 = (dmin / 10) % 10;
			minu2 = dmin % 10;
		}

		int sec1 = 0;
		int sec2 = 0;
		if(dsec != null) {
			// Seconds split the same way, so 30 gives 3 and 0.
			sec1 = (dsec / 10) % 10;
			sec2 = dsec % 10;
		}

		//初期値を代入
		//桁数を分解
		binding.settimePickerMinu1.setMinValue(0);
		binding.settimePickerMinu1.setMaxValue(9);
		binding.settimePickerMinu1.setValue(minu1);

		binding.settimePickerMinu2.setMinValue(0);
		binding.settimePickerMinu2.setMaxValue(9);
		binding.settimePickerMinu2.setValue(minu2);

		binding.settimePickerSec1.setMinValue(0);
		// The tens-of-seconds wheel runs from 0 to 5, which keeps picked seconds at 59 or less,
		// while the minute wheels allow up to 99.
		binding.settimePickerSec1.setMaxValue(5);
		binding.settimePickerSec1.setValue(sec1);

		binding.settimePickerSec2.setMinValue(0);
		binding.settimePickerSec2.setMaxValue(9);
		binding.settimePickerSec2.setValue(sec2);

		//区別
		if(dtype != null) {
			if (dtype == 0) {
				binding.messageText.setText(getString(R.string.rest_time_setting));
				binding.tabView.setBackgroundResource(R.drawable.bg_gradationbox_blue);
				//設定と解除ボタンの色を変える
				binding.confirmButton.setBackgroundColor(getResources().getColor(R.color.make_color_blue, null));
				binding.cancelButton.setBackgroundColor(getResources().getColor(R.color.make_color_blue, null));
			} else if (dtype == 1) {
				binding.messageText.setText(getString(R.string.long_rest_time_setting));
				binding.tabView.setBackgroundResource(R.drawable.bg_gradationbox_green);
				//設定と解除ボタンの色を変える
				binding.confirmButton.setBackgroundColor(getResources().getColor(R.color.make_color_green, null));
				binding.cancelButton.setBackgroundColor(getResources().getColor(R.color.make_color_green, null));
			} else if (dtype == 2) {
				//秒表示を消す
				binding.settimePickerSec1.setVisibility(View.GONE);
				// With both seconds wheels hidden, only the two minute wheels remain, giving a
				// two-digit value from 00 to 99.
				binding.settimePickerSec2.setVisibility(View.GONE);
				//コロンを消す
				binding.titleView.setVisibility(View.GONE);
				binding.messageText.setText(getString(R.string.repeat_count_setting));
				binding.tabView.setBackgroundResource(R.drawable.bg_gradationbox_blue);
				//設定と解除ボタンの色を変える
				binding.confirmButton.setBackgroundColor(getResources().getColor(R.color.make_color_blue, null));
				binding.cancelButton.setBackgroundColor(getResources().getColor(R.color.make_color_blue, null));
			}
		}

		binding.resetButton.setOnClickListener(
				new ResetListener(binding.settimePickerMinu1, binding.settimePickerMinu2, binding.settimePickerSec1, binding.settimePickerSec2)
		);
		// ConfirmListener also receives dtype, which is null when the dialog was shown without
		// arguments.
		binding.confirmButton.setOnClickListener(
				new ConfirmListener(binding.settimePickerMinu1, binding.settimePickerMinu2, binding.settimePickerSec1, binding.settimePickerSec2, dtype, this)
		);
		binding.cancelButton.setOnClickListener(
				new DismissClickListener(this, 9)
		);
		return dialog;
	}
	
}
