package com.lorredor.racingcarcity;

import android.content.Context;
import android.graphics.Canvas;

import me.dm7.barcodescanner.core.ViewFinderView;

/**
 * The scanner's finder square. ScannerFragment animates its own laser (img_laser) over it, so this
 * view draws none.
 */
public class CustomViewFinderView extends ViewFinderView {

    public CustomViewFinderView(Context context) {
        super(context);
    }

    @Override
    public void drawLaser(Canvas canvas) {
    }
}
