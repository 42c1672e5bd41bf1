package com.belvoza.WmUninstApp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Draws an app icon into the 36x36 bitmap the list rows show, the way CServiceView.loadServices does.
 */
final class IconLoader {
	static Bitmap rowIcon(Drawable d) {
		// The drawable must have an intrinsic size. Non-opaque icons keep alpha in ARGB_8888;
		// opaque ones use RGB_565 at 2 bytes per pixel instead of 4.
		Bitmap output = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(),
				d.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
		// A drawable draws only inside its bounds, so they are set to the full bitmap.
		d.setBounds(0, 0, output.getWidth(), output.getHeight());
		d.draw(new Canvas(output));
		// Always 36x36, whatever the aspect ratio.
		return Bitmap.createScaledBitmap(output, 36, 36, true);
	}
}
