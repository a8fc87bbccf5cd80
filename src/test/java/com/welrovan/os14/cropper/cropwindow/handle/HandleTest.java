package com.welrovan.os14.cropper.cropwindow.handle;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import com.welrovan.os14.cropper.cropwindow.edge.Edge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HandleTest {
    /** Sets the window l,t,r,b in a 400x400 image, drags (ratio 0: moveEdges) and gives the window. */
    static String drag(Handle h, float x, float y, float ratio, float... w) {
        Rect image = new Rect(0, 0, 400, 400);
        for (Edge e : Edge.values()) e.setCoordinate(w[e.ordinal()]);
        if (ratio == 0) h.moveEdges(x, y, image, 10); else h.move(x, y, ratio, image, 10);
        String s = "";
        for (Edge e : Edge.values()) s += (int) e.getCoordinate() + (e == Edge.BOTTOM ? "" : ",");
        return s;
    }

    @Test
    public void cornerKeepsRatioInsideImage() {
        assertEquals("100,100,350,350", drag(Handle.BOTTOM_RIGHT, 350, 320, 1, 100, 100, 300, 300));
        // the derived right edge would leave the image: pinned, and the bottom derived back
        assertEquals("100,100,400,250", drag(Handle.BOTTOM_RIGHT, 390, 380, 2, 100, 100, 300, 200));
    }

    @Test
    public void edgeResizesOtherPairAroundCentre() {
        assertEquals("80,60,320,300", drag(Handle.TOP, 150, 60, 1, 100, 100, 300, 300));
        assertEquals("0,80,220,300", drag(Handle.TOP, 150, 60, 1, 10, 100, 210, 300));
        assertEquals("100,80,340,320", drag(Handle.RIGHT, 340, 0, 1, 100, 100, 300, 300));
    }

    @Test
    public void centerMovesWindowAndSnapsInside() {
        assertEquals("150,150,350,350", drag(Handle.CENTER, 250, 250, 1, 100, 100, 300, 300));
        assertEquals("200,100,400,300", drag(Handle.CENTER, 380, 200, 1, 100, 100, 300, 300));
    }

    @Test
    public void moveEdgesKeepsNoRatio() {
        assertEquals("50,20,300,300", drag(Handle.TOP_LEFT, 50, 20, 0, 100, 100, 300, 300));
    }
}
