/*
 * Builds the app's custom views directly, forces their size with exact measure specs, then checks
 * pixels, child bounds or text. The render helper measures, lays out and draws repeatedly onto one
 * bitmap, which lets the animated check mark run to its end. The camera layout finds its children
 * through attribute-named ids and is rendered again in a wide shape to check how it rearranges
 * them.
 */
package com.fenrolin.shibie.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenrolin.shibie.R;
import com.fenrolin.shibie.utils.camera.OCRFCameraLayout;
import com.fenrolin.shibie.utils.camera.OCRFrameLayout;
import com.fenrolin.shibie.utils.dialog.RightDiaView;
import com.fenrolin.shibie.views.CircleImageView;
import com.fenrolin.shibie.views.PhoneEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The custom views, built as a layout would build them and drawn or laid out. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Exact specs impose the size regardless of layout params. Each draw lets a per-frame
     * animation advance, and all frames share one canvas, so the bitmap ends up showing the last
     * state.
     */
    private static Bitmap render(View view, int w, int h, int frames) {
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        for (int i = 0; i < frames; i++) {
            view.draw(canvas);
        }
        return bmp;
    }

    private static int finishes(RightDiaView view) {
        // A one-element array lets the lambda count calls while the local stays effectively final.
        int[] done = {0};
        view.setOnDrawFinishListener(v -> done[0]++);
        // The 600 frames are expected to cover the whole animation at every speed tested.
        Bitmap bmp = render(view, 200, 200, 600);
        // circle top and the first stroke of the check mark, from (60,100) to (90,130)
        assertEquals(Color.WHITE, bmp.getPixel(100, 8));
        assertEquals(Color.WHITE, bmp.getPixel(75, 115));
        return done[0];
    }

    @Test
    public void checkMarkDrawsAndReportsFinishOnce() {
        // The default speed and speed 2 must both report finish exactly once, despite the many
        // draws after completion.
        assertEquals(1, finishes(new RightDiaView(activity)));
        assertEquals(1, finishes(new RightDiaView(activity) {{
            setSpeed(2);
        }}));
        // setSpeed runs in an anonymous-subclass initializer, so its exception surfaces from
        // construction. Both 0 and 3 are rejected.
        for (int speed : new int[]{0, 3}) {
            assertThrows(IllegalArgumentException.class, () -> new RightDiaView(activity) {{
                setSpeed(speed);
            }});
        }
    }

    /**
     * Adds a 40×40 child with the given margins. Its id matches one of the attribute references.
     */
    private static View child(OCRFCameraLayout parent, int id, int l, int t, int r, int b) {
        View v = new View(parent.getContext());
        v.setId(id);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(40, 40);
        lp.setMargins(l, t, r, b);
        parent.addView(v, lp);
        return v;
    }

    private static void assertBounds(View v, int l, int t, int r, int b) {
        assertEquals(new Rect(l, t, r, b), new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom()));
    }

    @Test
    public void cameraLayoutPlacesItsViewsInPortraitAndLandscape() {
        // The attributes name which child ids play the content, centre, lower-left and upper-right
        // roles.
        OCRFCameraLayout layout = new OCRFCameraLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.centerView, "@id/center")
                .addAttribute(R.attr.contentView, "@id/content")
                .addAttribute(R.attr.leftDownView, "@id/left")
                .addAttribute(R.attr.rightUpView, "@id/right").build());
        View content = child(layout, R.id.content, 0, 0, 0, 0);
        View center = child(layout, R.id.center, 0, 0, 0, 0);
        View leftDown = child(layout, R.id.left, 10, 0, 0, 10);
        View rightUp = child(layout, R.id.right, 0, 10, 10, 0);
        activity.setContentView(layout);
        // Content height follows the screen height minus 50 dp, rounded to nearest. It does not
        // follow the size passed to render.
        int contentBottom = activity.getResources().getDisplayMetrics().heightPixels
                - (int) (50 * activity.getResources().getDisplayMetrics().density + 0.5f);

        render(layout, 300, 500, 1);
        assertBounds(content, 0, 0, 300, contentBottom);
        // In portrait the three controls share a row ending at 450: the centre x is (300 - 40) / 2
        // = 130 and its top is 450 - 40 = 410. The side controls sit inside their 10 px margins.
        assertBounds(center, 130, 410, 170, 450);
        assertBounds(leftDown, 10, 410, 50, 450);
        assertBounds(rightUp, 250, 410, 290, 450);

        render(layout, 500, 300, 1);
        // In landscape the content narrows to 400 and the controls move into the right-hand 100
        // px: the centre x is 400 + (100 - 40) / 2 = 430, and y is (300 - 40) / 2 = 110.
        assertBounds(content, 0, 0, 400, contentBottom);
        assertBounds(center, 430, 110, 470, 150);
        assertBounds(leftDown, 430, 230, 470, 270);
        assertBounds(rightUp, 430, -10, 470, 30);
    }

    @Test
    public void frameLayoutCircleImageAndPhoneField() {
        OCRFrameLayout frame = new OCRFrameLayout(activity, null);
        View inner = new View(activity);
        frame.addView(inner, new ViewGroup.LayoutParams(10, 10));
        render(frame, 200, 100, 1);
        // The child is stretched over the frame's full size, ignoring its 10×10 params.
        assertBounds(inner, 0, 0, 200, 100);

        CircleImageView round = new CircleImageView(activity, null);
        round.setImageDrawable(new ColorDrawable(Color.RED));
        Bitmap bmp = render(round, 100, 100, 1);
        assertEquals(Color.RED, bmp.getPixel(50, 50));
        // The corner pixel lies outside the drawn circle and stays fully transparent.
        assertEquals(0, bmp.getPixel(2, 2));

        PhoneEditText phone = new PhoneEditText(activity, null);
        phone.setText("13812345678");
        // Eleven digits show grouped 3-4-4 with spaces, while getPhoneText returns them without
        // spaces.
        assertEquals("138 1234 5678", phone.getText().toString());
        assertEquals("13812345678", phone.getPhoneText());
    }
}
