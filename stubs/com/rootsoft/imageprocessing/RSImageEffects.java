// Stand-in for the RSImageProcessing library's com.rootsoft.imageprocessing.RSImageEffects: written from this project's callers.
package com.rootsoft.imageprocessing;

import android.graphics.Bitmap;
import android.graphics.Color;

public class RSImageEffects {
    /** A copy in shades of grey (luminance 0.299 R + 0.587 G + 0.114 B), alpha kept. */
    public Bitmap GreyScale(Bitmap src) {
        int[] px = pixels(src);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int y = (int) (0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c));
            px[i] = Color.argb(Color.alpha(c), y, y, y);
        }
        return bitmap(src, px);
    }

    /** A copy with depth levels per colour channel (each channel rounded down to a multiple of 256 / depth). */
    public Bitmap Posterize(Bitmap src, int depth) {
        int step = 256 / depth;
        int[] px = pixels(src);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            px[i] = Color.argb(Color.alpha(c), Color.red(c) / step * step, Color.green(c) / step * step,
                    Color.blue(c) / step * step);
        }
        return bitmap(src, px);
    }

    private static int[] pixels(Bitmap b) {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return px;
    }

    private static Bitmap bitmap(Bitmap src, int[] px) {
        Bitmap b = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        b.setPixels(px, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        return b;
    }
}
