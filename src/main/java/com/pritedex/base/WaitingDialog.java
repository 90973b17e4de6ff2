/*
 * Builds a dialog that shows a looping frame animation in a square window 40% of the display width
 * wide, which closes when touched outside. Builder.create inflates the layout, starts the
 * animation, sets the window size and returns the dialog without showing it.
 */
package com.pritedex.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

public class WaitingDialog extends Dialog {
	public WaitingDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;

		public Builder(Context context) {
			this.context = context;

		}

		public Dialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final WaitingDialog dialog = new WaitingDialog(context,
					R.style.Dialog);


			View layout = inflater.inflate(R.layout.dialog_waitting, null);
			
			ImageView loadingView = (ImageView) layout.findViewById(R.id.dialog_waitting_image);

			// The drawable set here must be an AnimationDrawable, because the next line casts it
			// and starts playback.
			loadingView.setImageResource(R.drawable.loading);
			((AnimationDrawable) loadingView.getDrawable()).start();

			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			Display display = dialog.getWindow().getWindowManager()
					.getDefaultDisplay();
			WindowManager.LayoutParams params = dialog.getWindow()
					.getAttributes();
			// Width and height both use the display width, so on a 1080-pixel-wide screen the
			// window is 432 by 432.
			params.width = (int) (display.getWidth() * 0.4);
			params.height = (int) (display.getWidth() * 0.4);
			dialog.getWindow().setAttributes(params);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setContentView(layout);
			return dialog;
		}

	}

}
