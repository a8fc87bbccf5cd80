/*
 * A RelativeLayout that, once inflated, looks up its template ad view, divider line and close
 * button, then wires the button to a CloseClickListener that hides all three and closes the ad.
 * The static count-down and ad unit id are shared by every instance, and that listener reads or
 * writes both.
 */
package com.welrovan.os14.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welrovan.os14.launcher.R;
import com.mix.ad.view.TemplateView;

@Deprecated
public class AllAppsSponsorContainer extends RelativeLayout {

    public TemplateView templateView;
    public ImageView closeButton;

    public ImageView dividerLine;
    /**
     * Reset from the charging-version setting each time the close button is tapped.
     */
    public static int adDisplayCountDown;
    /**
     * Package-private key that CloseClickListener passes to AdManager to look up the ad to close.
     */
    static String adUnitId;

    public AllAppsSponsorContainer(Context context) {
        this(context, null);
    }

    public AllAppsSponsorContainer(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AllAppsSponsorContainer(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookups run in onFinishInflate because the child views exist only after inflation; a
        // missing id leaves a null field, and a missing iv_close throws on the next line.
        this.templateView = (TemplateView) findViewById(R.id.my_template);
        this.dividerLine = (ImageView) findViewById(R.id.divider_line);
        ImageView imageView = (ImageView) findViewById(R.id.iv_close);
        this.closeButton = imageView;
        imageView.setOnClickListener(new CloseClickListener(this));
    }
}
