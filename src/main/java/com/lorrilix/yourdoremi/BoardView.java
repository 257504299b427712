/*
 * Draws a light background with a row of circles, one per key, and highlights the circle at the
 * selected index. The piano type sets how many circles there are and their radius. The piano color
 * decides whether the highlight uses a per-note color or black. Each setter stores its value, and
 * every setter except setIndex also requests a redraw.
 */
package com.lorrilix.yourdoremi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import util.NoteColors;

public class BoardView extends View {
    private Paint paint = new Paint();
    /**
     * The value -1 matches no circle, so nothing is highlighted until setIndex is called.
     */
    private int index = -1;
    private int pianoType;
    private int pianoColor;
    private int width, height;
    private int cellWidth;
    private int centerY;
    private int count = 8;

    private int circleRadius;

    public BoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public void setPianoTypeAndColor(int pianoType, int pianoColor) {
        this.pianoType = pianoType;
        this.pianoColor = pianoColor;
        invalidate();
    }

    public int getIndex() {
        return this.index;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        width = getWidth();
        height = getHeight();
        // Type 1 gives 8 circles of radius width/20, and any other type gives 12 circles of radius
        // width/30. For example, with width 600, type 1 gives radius 30 and cellWidth 75.
        if (pianoType==1) {
            circleRadius = width/20;
            count = 8;
        } else {
            circleRadius = width/30;
            count = 12;
        }
        // The radius is capped at half the height so circles fit vertically. For example, a height
        // of 40 cuts a radius of 30 down to 20.
        if (circleRadius > height/2) {
            circleRadius = height/2;
        }
        cellWidth = width/count;
        centerY = height/2;
        paint.setColor(0xfffcfcfc);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0,0,width,height, paint);
        // one circle per key, the selected one highlighted
        for (int i=0; i<count; i++) {
            // Color 0 highlights with the NoteColors entry for the circle's index, and any other
            // value highlights in black. Unselected circles are always light grey.
            if (pianoColor == 0) {
                if (index == i)
                    paint.setColor(NoteColors.colors[i]);
                else
                    paint.setColor(0xffcccccc);
            } else {
                if (index == i)
                    paint.setColor(Color.BLACK);
                else
                    paint.setColor(0xffcccccc);
            }
            // Each circle is centred in its cell. With cellWidth 75 and i=2, x = 150 + 37 = 187.
            canvas.drawCircle(cellWidth * i + (cellWidth / 2), centerY, circleRadius, paint);
        }
    }

    /**
     * This does not invalidate the view, so the new highlight appears only on the next draw.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public void setPianoColor(int color) {
        this.pianoColor = color;
        invalidate();
    }
    public void setPianoType(int type) {
        this.pianoType = type;
        invalidate();
    }

}
