/*
 * A small replacement for the bubble description of the net.lemonsoft LemonBubble library,
 * written for this project's callers. show(context) puts the title up as an android Toast, which
 * goes away by itself (nothing in the app hides a bubble): at the bottom, lifted by the
 * proportion of deviation times the screen height. The layout style and the bubble size are
 * kept, but a plain text toast has no icon and sizes itself to its text.
 */
package net.lemonsoft.lemonbubble;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import net.lemonsoft.lemonbubble.enums.LemonBubbleLayoutStyle;
import net.lemonsoft.lemonbubble.enums.LemonBubbleLocationStyle;

public class LemonBubbleInfo {
    private LemonBubbleLocationStyle locationStyle = LemonBubbleLocationStyle.BOTTOM;
    private LemonBubbleLayoutStyle layoutStyle = LemonBubbleLayoutStyle.ICON_LEFT_TITLE_RIGHT;
    private int bubbleWidthDp;
    private int bubbleHeightDp;
    private float proportionOfDeviation;
    private String title;
    private int duration = Toast.LENGTH_LONG;

    public LemonBubbleInfo setLocationStyle(LemonBubbleLocationStyle locationStyle) {
        this.locationStyle = locationStyle;
        return this;
    }

    public LemonBubbleInfo setLayoutStyle(LemonBubbleLayoutStyle layoutStyle) {
        this.layoutStyle = layoutStyle;
        return this;
    }

    /** Width and height in dp. */
    public LemonBubbleInfo setBubbleSize(int widthDp, int heightDp) {
        this.bubbleWidthDp = widthDp;
        this.bubbleHeightDp = heightDp;
        return this;
    }

    /** Distance from the edge named by the location style, as a part of the screen height. */
    public LemonBubbleInfo setProportionOfDeviation(float proportion) {
        this.proportionOfDeviation = proportion;
        return this;
    }

    public LemonBubbleInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }

    /** Shown time in ms; up to 2000 ms is a short toast, longer a long one. */
    LemonBubbleInfo setShowTime(int millis) {
        this.duration = millis <= 2000 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG;
        return this;
    }

    public void show(Context context) {
        Toast toast = Toast.makeText(context, title == null ? "" : title, duration);
        if (locationStyle == LemonBubbleLocationStyle.BOTTOM) {
            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                    (int) (proportionOfDeviation * screenHeight));
        }
        toast.show();
    }
}
