package com.welrovan.os14.cropper.cropwindow.handle;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import com.welrovan.os14.cropper.cropwindow.edge.Edge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HandleTest {
    /** "HANDLE x y ratio l t r b": sets the window in a 400x400 image, drags (ratio 0: moveEdges) and gives the window. */
    static String drag(String drag) {
        String[] f = drag.split(" ");
        float[] n = new float[f.length];
        for (int i = 1; i < f.length; i++) n[i] = Float.parseFloat(f[i]);
        Rect image = new Rect(0, 0, 400, 400);
        for (Edge e : Edge.values()) e.setCoordinate(n[4 + e.ordinal()]);
        Handle h = Handle.valueOf(f[0]);
        if (n[3] == 0) h.moveEdges(n[1], n[2], image, 10); else h.move(n[1], n[2], n[3], image, 10);
        String s = "";
        for (Edge e : Edge.values()) s += (int) e.getCoordinate() + (e == Edge.BOTTOM ? "" : ",");
        return s;
    }

    @Test
    public void handlesResizeOrMoveTheWindowInsideTheImage() {
        String[][] drags = {
                // a corner keeps the ratio inside the image
                {"BOTTOM_RIGHT 350 320 1 100 100 300 300", "100,100,350,350"},
                // the derived right edge would leave the image: pinned, and the bottom derived back
                {"BOTTOM_RIGHT 390 380 2 100 100 300 200", "100,100,400,250"},
                // an edge resizes the other pair around the centre
                {"TOP 150 60 1 100 100 300 300", "80,60,320,300"},
                {"TOP 150 60 1 10 100 210 300", "0,80,220,300"},
                {"RIGHT 340 0 1 100 100 300 300", "100,80,340,320"},
                // the centre moves the window and snaps it inside
                {"CENTER 250 250 1 100 100 300 300", "150,150,350,350"},
                {"CENTER 380 200 1 100 100 300 300", "200,100,400,300"},
                // moveEdges keeps no ratio
                {"TOP_LEFT 50 20 0 100 100 300 300", "50,20,300,300"}};
        for (String[] d : drags) assertEquals(d[0], d[1], drag(d[0]));
    }
}
