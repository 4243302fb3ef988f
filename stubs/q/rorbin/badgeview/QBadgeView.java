// Stand-in for BadgeView (q.rorbin.badgeview, jcenter only): a small text beside the target view that shows the number.
package q.rorbin.badgeview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import androidx.appcompat.widget.AppCompatTextView;

public class QBadgeView extends AppCompatTextView {
    /** Called while the badge is dragged. */
    public interface OnDragStateChangedListener {
        void onDragStateChanged(int dragState, QBadgeView badge, View targetView);
    }

    private View target;
    private int badgeNumber;
    private boolean exactMode;

    public QBadgeView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public QBadgeView bindTarget(View view) {
        target = view;
        ViewParent old = getParent();
        if (old instanceof ViewGroup) ((ViewGroup) old).removeView(this);
        if (view instanceof ViewGroup) ((ViewGroup) view).addView(this);
        else if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).addView(this);
        return this;
    }

    public QBadgeView setBadgeNumber(int number) {
        badgeNumber = number;
        if (number == 0) {
            setVisibility(GONE);
        } else {
            setText(number < 0 ? "" : (!exactMode && number > 99 ? "99+" : String.valueOf(number)));
            setVisibility(VISIBLE);
        }
        return this;
    }

    /** The shrunk name of setBadgeNumber that the code calls. */
    public QBadgeView c(int number) {
        return setBadgeNumber(number);
    }

    public int getBadgeNumber() {
        return badgeNumber;
    }

    public View getTargetView() {
        return target;
    }

    public QBadgeView setExactMode(boolean exact) {
        exactMode = exact;
        return this;
    }

    /**
     * Gravity is ignored in this stub, so the badge stays where addView put it, unlike BadgeView,
     * which places it at the given corner of the target.
     */
    public QBadgeView setBadgeGravity(int gravity) {
        return this;
    }

    /**
     * isSpValue is ignored: TextView.setTextSize always reads the size as sp here, while BadgeView
     * scales from sp only when the flag is true.
     */
    public QBadgeView setBadgeTextSize(float size, boolean isSpValue) {
        setTextSize(size);
        return this;
    }

    public QBadgeView setShowShadow(boolean show) {
        return this;
    }

    public QBadgeView setOnDragStateChangedListener(OnDragStateChangedListener listener) {
        return this;
    }

    public void hide(boolean animate) {
        badgeNumber = 0;
        setVisibility(GONE);
    }
}
