// Stand-in for Play Services maps BitmapDescriptor: a marker image (a drawable resource, or the default pin when 0).
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public final class BitmapDescriptor {
    private final int resourceId;
    private Bitmap bitmap;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** Stand-in only: the image MapView draws, made on first use. */
    public Bitmap toBitmap(Context context) {
        if (bitmap != null) {
            return bitmap;
        }
        int size = Math.round(24 * context.getResources().getDisplayMetrics().density);
        if (resourceId != 0) {
            Drawable drawable = ContextCompat.getDrawable(context, resourceId);
            int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : size;
            int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : size;
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(bitmap));
        } else {
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.RED);
            // A filled red circle is drawn for the default marker, where the SDK draws its pin
            // image.
            new Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        }
        return bitmap;
    }
}
