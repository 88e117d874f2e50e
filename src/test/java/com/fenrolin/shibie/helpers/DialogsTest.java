/*
 * Robolectric tests that open the photo-choice dialog and the membership dialog from a plain
 * activity, tap their buttons and check which listener methods ran. Calls are recorded in order in
 * calls, and the tests also check when each dialog closes.
 */
package com.fenrolin.shibie.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.fenrolin.shibie.R;
import com.fenrolin.shibie.utils.DialogUtil;
import com.fenrolin.shibie.utils.dialog.VipServiceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The photo dialog and the membership dialog, opened from an activity as callers do. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final StringBuilder calls = new StringBuilder();

    /**
     * Taps a view in the most recently shown dialog, failing if that dialog is not showing, and
     * returns the dialog for later checks.
     */
    private static Dialog tap(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
        return dialog;
    }

    @Test
    public void photoDialogReachesListenerAndCloses() {
        DialogUtil util = new DialogUtil(activity);
        util.setTakeListener(new DialogUtil.OnTakePhotoActionListener() {
            public void onCammer() {
                calls.append("camera ");
            }

            public void onChoose() {
                calls.append("choose");
            }
        });
        util.showDialogForCammer();
        tap(R.id.dialog_takephoto_btn);
        // The showing check in this second tap proves the camera button left the dialog open.
        Dialog dialog = tap(R.id.dialog_choose_btn);
        assertEquals("camera choose", calls.toString());
        util.dismiss();
        assertFalse(dialog.isShowing());
        // Cancel and the outer layout each close a freshly opened dialog without calling the
        // listener, so calls stays unchanged.
        for (int id : new int[]{R.id.dialog_cancle_btn, R.id.dialog_lay}) {
            util.showDialogForCammer();
            assertFalse(tap(id).isShowing());
        }
        assertEquals("camera choose", calls.toString());
    }

    @Test
    public void vipDialogButtonsReachListener() {
        VipServiceUtil util = new VipServiceUtil(activity);
        util.setOnActionListener(new VipServiceUtil.OnActionListener() {
            public void toVip() {
                calls.append("vip ");
            }

            public void toFreeUse() {
                calls.append("free");
            }
        });
        util.showVipService();
        tap(R.id.queren_jiesuo);
        // As with the photo dialog, the first button leaves the dialog open, and only dismiss
        // closes it.
        Dialog dialog = tap(R.id.free_try);
        assertEquals("vip free", calls.toString());
        util.dismiss();
        assertFalse(dialog.isShowing());
    }
}
