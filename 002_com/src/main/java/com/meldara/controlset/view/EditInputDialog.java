/*
 * Builds and shows one-off AlertDialogs that collect one or two text fields and hand the typed
 * strings to an IDialogOKListener when OK is pressed. Each create method inflates a fresh layout,
 * fills its labels and fields, builds the dialog with OK and Cancel buttons, stores it in dlg and
 * shows it at once. dismiss() closes whichever dialog was built last. Variants that read only one
 * field pass null as the listener's second argument; the two single-field variants on input_dialog
 * also hide et_comment and tv_text2.
 */
package com.meldara.controlset.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meldara.controlset.R;

public class EditInputDialog {
	/**
	 * Activity used to inflate every layout, resolve the button strings and own each dialog built
	 * here.
	 */
	private Activity ctx;

	/**
	 * Holds only the most recently created dialog; a new create call overwrites the reference
	 * without closing the earlier dialog, so dismiss() then reaches only the newest.
	 */
	private AlertDialog dlg;

	public EditInputDialog(Activity ctx) {
		this.ctx = ctx;
	}

	/**
	 * Shows a numeric dialog pre-filled with ad, with the caret after its last digit: for ad = 25
	 * the field reads "25" and the selection is set to 2. The listener gets the field's current
	 * string, which may be empty, not a parsed number.
	 */
	public void createDialog(String title, final String text, int ad,
			final IDialogOKListener listener) {
		LayoutInflater factory = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = factory.inflate(R.layout.input_dialog, null);
		final EditText etName = (EditText) view.findViewById(R.id.et_name);
		final EditText etComment = (EditText) view
				.findViewById(R.id.et_comment);
		etComment.setVisibility(View.GONE);
		final TextView tvText1 = (TextView) view.findViewById(R.id.tv_text1);
		final TextView tvText2 = (TextView) view.findViewById(R.id.tv_text2);
		tvText2.setVisibility(View.GONE);
		tvText1.setText(text);
		// TYPE_CLASS_NUMBER without sign or decimal flags asks the keyboard for digits only.
		etName.setInputType(InputType.TYPE_CLASS_NUMBER);
		etName.requestFocus();
		etName.setText("" + ad);
		etName.setSelection(etName.getText().toString().length());
		dlg = new AlertDialog.Builder(ctx).setTitle(title).setView(view)
				.setPositiveButton(ctx.getString(R.string.msg_box_ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String name = etName.getText().toString();
						// Second argument is null because the comment field is hidden in this
						// variant.
						listener.onOkClick(name, null);

					}
				}).setNegativeButton(ctx.getString(R.string.msg_box_cancel), new DialogInterface.OnClickListener() {
					// Empty handler: AlertDialog closes itself after a button click, so Cancel
					// needs no code and never reaches the listener.
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create();
		// The back key also closes the dialog without calling the listener.
		dlg.setCancelable(true);
		dlg.show();
	}
	/**
	 * Same single-field dialog but without the numeric input type or a pre-filled value, so any
	 * text can be typed.
	 */
	public void createDialog(String title, final String text,
			final IDialogOKListener listener) {
		LayoutInflater factory = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = factory.inflate(R.layout.input_dialog, null);
		final EditText etName = (EditText) view.findViewById(R.id.et_name);
		final EditText etComment = (EditText) view
				.findViewById(R.id.et_comment);
		etComment.setVisibility(View.GONE);
		final TextView tvText1 = (TextView) view.findViewById(R.id.tv_text1);
		final TextView tvText2 = (TextView) view.findViewById(R.id.tv_text2);
		tvText2.setVisibility(View.GONE);
		tvText1.setText(text);
		dlg = new AlertDialog.Builder(ctx).setTitle(title).setView(view)
				.setPositiveButton(ctx.getString(R.string.msg_box_ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String name = etName.getText().toString();
						listener.onOkClick(name, null);

					}
				}).setNegativeButton(ctx.getString(R.string.msg_box_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create();
		dlg.setCancelable(true);
		dlg.show();
	}

	/**
	 * Numeric variant on the input_dialog_1 layout: et_time_value is pre-filled with ad and the
	 * caret placed at its end as in the first createDialog. Only that one field is read, so the
	 * listener's text2 is null.
	 */
	public void createTimeDialog(String title, final String text, int ad,
			final IDialogOKListener listener) {
		LayoutInflater factory = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = factory.inflate(R.layout.input_dialog_1, null);
		final EditText etComment = (EditText) view
				.findViewById(R.id.et_time_value);
		final TextView tvText1 = (TextView) view
				.findViewById(R.id.tv_text_name);
		tvText1.setText(text);
		etComment.setInputType(InputType.TYPE_CLASS_NUMBER);
		etComment.requestFocus();
		etComment.setText("" + ad);
		etComment.setSelection(etComment.getText().toString().length());
		dlg = new AlertDialog.Builder(ctx).setTitle(title).setView(view)
				.setPositiveButton(ctx.getString(R.string.msg_box_ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String time = etComment.getText().toString();
						listener.onOkClick(time, null);

					}
				}).setNegativeButton(ctx.getString(R.string.msg_box_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create();
		dlg.setCancelable(true);
		dlg.show();
	}

	/**
	 * Two-field dialog with empty fields: label1 and label2 caption them, and OK passes both
	 * strings, name first.
	 */
	public void createDialog(String title, final String label1,
			final String label2, final IDialogOKListener listener) {
		LayoutInflater factory = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = factory.inflate(R.layout.input_dialog, null);
		TextView tvText1 = (TextView) view
				.findViewById(R.id.tv_text1);
		TextView tvText2 = (TextView) view
				.findViewById(R.id.tv_text2);
		tvText1.setText(label1);
		tvText2.setText(label2);

		dlg = new AlertDialog.Builder(ctx).setTitle(title).setView(view)
				.setPositiveButton(ctx.getString(R.string.msg_box_ok), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// The fields are looked up on the captured view at click time; these are
						// the same widgets shown, because the view is inflated once per call.
						EditText etName = (EditText) view
								.findViewById(R.id.et_name);
						EditText etComment = (EditText) view
								.findViewById(R.id.et_comment);
						String name = etName.getText().toString();
						String comment = etComment.getText().toString();
						listener.onOkClick(name, comment);

					}
				}).setNegativeButton(ctx.getString(R.string.msg_box_cancel), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create();
		dlg.setCancelable(true);
		dlg.show();
	}

	/**
	 * Edit form: like the two-field dialog, but both fields are pre-filled with name and comment
	 * and the first takes focus. OK reports the edited text, because the locals in onClick shadow
	 * these parameters.
	 */
	public void createEditDialog(String title, String label1, String label2,
			String name, String comment, final IDialogOKListener listener) {
		LayoutInflater factory = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = factory.inflate(R.layout.input_dialog, null);
		final EditText etName = (EditText) view.findViewById(R.id.et_name);
		final EditText etComment = (EditText) view
				.findViewById(R.id.et_comment);
		TextView tvText1 = (TextView) view.findViewById(R.id.tv_text1);
		TextView tvText2 = (TextView) view.findViewById(R.id.tv_text2);
		tvText1.setText(label1);
		tvText2.setText(label2);
		etName.setText(name);
		etComment.setText(comment);
		etName.requestFocus();
		dlg = new AlertDialog.Builder(ctx).setTitle(title).setView(view)
				.setPositiveButton(ctx.getString(R.string.msg_box_ok), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						String name = etName.getText().toString();
						String comment = etComment.getText().toString();
						listener.onOkClick(name, comment);

					}
				}).setNegativeButton(ctx.getString(R.string.msg_box_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create();
		dlg.setCancelable(true);
		dlg.show();
	}

	/**
	 * The null check covers a call before any create method has run; only the last created dialog
	 * is closed.
	 */
	public void dismiss() {
		if (dlg != null) {
			dlg.dismiss();
		}
	}

}
