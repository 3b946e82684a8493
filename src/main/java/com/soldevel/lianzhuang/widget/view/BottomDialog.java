/*
 * Builds and shows a modal menu anchored to the bottom of the screen from the dialog_bottom_menu
 * layout, with four option rows and a cancel row. A value of -1 for the text colour or for any
 * image id means the layout's default is kept. Empty text also keeps a row's default text, except
 * that the center row is hidden when its text is empty. Each row with a non-null listener
 * dismisses the dialog and then calls that listener, while rows without one get no click handler.
 * The cancel row only dismisses.
 */
package com.soldevel.lianzhuang.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldevel.cdotapp.R;
import com.soldevel.lianzhuang.SoldeVelApplication;
import com.soldevel.cdotapp.callback.IBottomDialogListener;

public class BottomDialog {
	public static void showBottomDialog(Context mContext, String top_str,
			String center_str, String three_str, String bottom_str,
			int top_text_color, int top_image_resources_id,
			int center_image_resources_id, int three_image_resources_id,
			int bottom_image_resources_id, IBottomDialogListener top_listener,
			IBottomDialogListener center_listener,
			IBottomDialogListener three_listener,
			IBottomDialogListener bottom_listener) {

		// The dialog is final so the click handlers below can dismiss it.
		final Dialog dialog = new Dialog(mContext, R.style.pop_dialog);
		dialog.setContentView(R.layout.dialog_bottom_menu);

		Window win = dialog.getWindow();
		win.setGravity(Gravity.BOTTOM);
		win.setWindowAnimations(R.style.dialogWindowAnim);

		// Touching outside the dialog cancels it without calling any listener.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		// Sizing is applied after show(), giving full screen width with the height wrapping the
		// rows.
		win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		RelativeLayout topLayout = (RelativeLayout) dialog
				.findViewById(R.id.top_layout);
		TextView top_tv = (TextView) dialog.findViewById(R.id.top_tv);
		if (!TextUtils.isEmpty(top_str)) {
			top_tv.setText(top_str);
		}

		// -1 is the sentinel for no colour, so a colour int equal to -1 (opaque white, 0xFFFFFFFF)
		// can never be applied through this parameter.
		if (top_text_color != -1) {
			top_tv.setTextColor(top_text_color);
		}

		ImageView top_image = (ImageView) dialog
				.findViewById(R.id.top_layout_image);
		if (top_image_resources_id != -1) {
			top_image.setImageResource(top_image_resources_id);
			top_image.setVisibility(View.VISIBLE);
		}

		RelativeLayout centerLayout = (RelativeLayout) dialog
				.findViewById(R.id.center_layout);
		TextView center_tv = (TextView) dialog.findViewById(R.id.center_tv);
		if (!TextUtils.isEmpty(center_str)) {
			center_tv.setText(center_str);
		} else {
			// Only the center row collapses on empty text; the top, third and bottom rows keep
			// their default text instead.
			centerLayout.setVisibility(View.GONE);
		}

		ImageView center_image = (ImageView) dialog
				.findViewById(R.id.center_layout_image);
		if (center_image_resources_id != -1) {
			center_image.setImageResource(center_image_resources_id);
			center_image.setVisibility(View.VISIBLE);
		}

		RelativeLayout threeLayout = (RelativeLayout) dialog
				.findViewById(R.id.three_layout);
		View center_line_view = dialog.findViewById(R.id.center_line_view);
		TextView three_tv = (TextView) dialog.findViewById(R.id.three_tv);
		if (!TextUtils.isEmpty(three_str)) {
			three_tv.setText(three_str);
		}

		ImageView three_image = (ImageView) dialog
				.findViewById(R.id.three_layout_image);
		// The third row and its divider are switched visible only when an image id is given. Text
		// or a listener alone does not change their visibility.
		if (three_image_resources_id != -1) {
			three_image.setImageResource(three_image_resources_id);
			threeLayout.setVisibility(View.VISIBLE);
			center_line_view.setVisibility(View.VISIBLE);
		}

		RelativeLayout bottomLayout = (RelativeLayout) dialog
				.findViewById(R.id.bottom_layout);
		TextView bottom_tv = (TextView) dialog.findViewById(R.id.bottom_tv);
		if (!TextUtils.isEmpty(bottom_str)) {
			bottom_tv.setText(bottom_str);
		}

		ImageView bottom_image = (ImageView) dialog
				.findViewById(R.id.bottom_layout_image);
		if (bottom_image_resources_id != -1) {
			bottom_image.setImageResource(bottom_image_resources_id);
			bottom_image.setVisibility(View.VISIBLE);
		}

		final RelativeLayout singleLayout = (RelativeLayout) dialog
				.findViewById(R.id.single_layout);
		TextView single_tv = (TextView) dialog.findViewById(R.id.single_tv);
		// The cancel label is read from the application context's resources, not from mContext.
		single_tv.setText(SoldeVelApplication.getAppContext().getResources()
				.getString(R.string.cancle));

		singleLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		if (top_listener != null) {
			topLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Dismissing first means the menu is already closing when the listener runs.
					// The same order is used in every row handler below.
					dialog.dismiss();
					top_listener.onClicked();
				}
			});
		}

		if (center_listener != null) {
			centerLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					center_listener.onClicked();
				}
			});
		}

		if (three_listener != null) {
			threeLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					three_listener.onClicked();
				}
			});
		}

		if (bottom_listener != null) {
			bottomLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					bottom_listener.onClicked();
				}
			});
		}
	}
}
