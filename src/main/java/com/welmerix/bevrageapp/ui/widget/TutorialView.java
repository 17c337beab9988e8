/*
 * An overlay that places three hint images and a background band at caller-supplied coordinates
 * and fades itself in and out. init inflates the layout into this view, binds the fields and
 * starts fully transparent, so nothing shows until show runs. show makes the view visible before
 * fading alpha to 1 over 250 ms; hide fades to 0 and only then sets GONE. Width getters and
 * getBtnVisibleRect expose measurements for computing positions passed to setTutorialsPoints.
 */
package com.welmerix.bevrageapp.ui.widget;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmerix.bevrageapp.R;

public class TutorialView extends AbsoluteLayout {

    @BindView(R.id.tutorial_hint_left)
    ImageView tutorialLeft;
    @BindView(R.id.tutorial_hint_center)
    ImageView tutorialCenter;
    @BindView(R.id.tutorial_hint_right)
    ImageView tutorialRight;
    @BindView(R.id.btn_tutorial)
    Button btnTutorial;
    @BindView(R.id.tutorial_background_overlay)
    View tutorialBackgroundOverlay;

    public TutorialView(Context context) {
        super(context);
        init();
    }

    public TutorialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TutorialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View root = inflate(getContext(), R.layout.tutorial_home, this);
        ButterKnife.bind(root);

        // Only alpha is zeroed, so visibility stays as inflated and isVisible can report true
        // while nothing is seen.
        setAlpha(0);
    }

    public void show() {
        setVisibility(VISIBLE);
        animate().setDuration(250).alpha(1).start();
    }

    /**
     * The view is hidden once the fade-out ends; a show() before that cancels the fade and so the
     * hiding too.
     */
    public void hide() {
        animate().setDuration(250).alpha(0).withEndAction(() -> setVisibility(GONE)).start();
    }

    public void setTutorialsPoints(Point tutLeftPoint, Point tutCenterPoint, Point tutRightPoint, int yOffset) {
        // setX and setY move each hint through its translation so its drawn left and top land on
        // the given point in this layout.
        tutorialLeft.setX(tutLeftPoint.x);
        tutorialLeft.setY(tutLeftPoint.y);

        tutorialCenter.setX(tutCenterPoint.x);
        tutorialCenter.setY(tutCenterPoint.y);

        tutorialRight.setX(tutRightPoint.x);
        tutorialRight.setY(tutRightPoint.y);

        // Only the overlay's top edge moves; a yOffset of 300 puts it 300 pixels from this view's
        // top.
        tutorialBackgroundOverlay.setY(yOffset);
    }

    public void setBtnPressed(boolean pressed) {
        btnTutorial.setPressed(pressed);
    }

    public Rect getBtnVisibleRect() {
        Rect btnRect = new Rect();
        // Without a bound button the rectangle is returned empty.
        if (btnTutorial != null) {
            btnTutorial.getGlobalVisibleRect(btnRect);
        }
        return btnRect;
    }

    /**
     * Reflects the visibility flag, not alpha, so it is true during a fade-in and until a fade-out
     * ends.
     */
    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    /**
     * These widths stay 0 until the hints have been laid out.
     */
    public int getLeftTutorialWidth() {
        return tutorialLeft.getWidth();
    }

    public int getCenterTutorialWidth() {
        return tutorialCenter.getWidth();
    }

    public int getRightTutorialWidth() {
        return tutorialRight.getWidth();
    }


}
