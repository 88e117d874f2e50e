/*
 * Robolectric tests with native graphics that bind adapters outside any screen and check what
 * their rows show. RecyclerView adapters sit in a list under CenterLayoutManager and are laid out
 * at a fixed size so their view holders exist, while list-style adapters are asked for getView
 * directly. Row clicks go to a listener that stores the clicked position in the shared clicked
 * field.
 */
package com.fenrolin.shibie.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrolin.shibie.R;
import com.fenrolin.shibie.adapter.AllImageAdapter;
import com.fenrolin.shibie.adapter.GuiGeViewAdapter;
import com.fenrolin.shibie.adapter.IndexAdapter;
import com.fenrolin.shibie.adapter.OfficeAdapter;
import com.fenrolin.shibie.bean.AllSImgBean;
import com.fenrolin.shibie.bean.BaiKeInfo;
import com.fenrolin.shibie.bean.CameraType;
import com.fenrolin.shibie.bean.File2PdfBean;
import com.fenrolin.shibie.bean.IndexCategoryBean;
import com.fenrolin.shibie.views.CenterLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/** The adapters no screen uses yet: rows bound from their beans, selection and item clicks. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * Each test instance gets its own created and resumed activity, which serves as the context
     * and content host.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Stays -1 until a click listener fires, so a click that never arrives fails the position
     * check.
     */
    private int clicked = -1;

    private RecyclerView list(RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new CenterLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(adapter);
        // Setting the list as content view attaches it to the activity's window.
        activity.setContentView(rv);
        return rv;
    }

    private static View row(RecyclerView rv, int pos) {
        // Measuring and laying out at 320×2000 before each lookup makes the list create and bind
        // holders for the visible positions; without a layout, findViewHolderForAdapterPosition
        // returns null and itemView would throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 320, 2000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Baike info is attached only for a non-null url, which gives three cases: no info, an empty
     * url and a real url.
     */
    private static AllSImgBean thing(String name, double score, String url) {
        AllSImgBean bean = new AllSImgBean();
        bean.setKeyword(name);
        bean.setScore(score);
        if (url != null) {
            bean.setBaike_info(new BaiKeInfo());
            bean.getBaike_info().setBaike_url(url);
            bean.getBaike_info().setDescription("简介" + name);
        }
        return bean;
    }

    @Test
    public void recyclerRowsBindSelectAndClick() {
        AllImageAdapter things = new AllImageAdapter(activity, Arrays.asList(
                thing("猫", 0.87654, null), thing("狗", 0.5, ""), thing("鸟", 0.25, "http://b/1")));
        things.setOnItemClickListener((v, pos) -> clicked = pos);
        RecyclerView rv = list(things);
        assertEquals("猫", text(row(rv, 0), R.id.tv_allname));
        // A score of 0.87654 must show as "87.65%", the score times 100 with two decimals.
        assertEquals("87.65%", text(row(rv, 0), R.id.zhixinall_score));
        // The intro section is hidden both with no baike info and with an empty url, and it shows
        // only for the third row.
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.jianjie_lay).getVisibility());
        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.jianjie_lay).getVisibility());
        assertEquals(View.VISIBLE, row(rv, 2).findViewById(R.id.jianjie_lay).getVisibility());
        assertEquals("简介鸟", text(row(rv, 2), R.id.jianjie_info));
        // Row 2 sits below row 1, which confirms the layout manager stacks rows vertically.
        assertTrue(row(rv, 2).getTop() > row(rv, 1).getTop());
        row(rv, 2).performClick();
        assertEquals(2, clicked);

        CameraType a = new CameraType(), b = new CameraType();
        a.setShowtype("身份证");
        b.setShowtype("银行卡");
        GuiGeViewAdapter tabs = new GuiGeViewAdapter(activity, Arrays.asList(a, b));
        tabs.setOnItemClickListener((v, pos) -> clicked = pos);
        rv = list(tabs);
        // After setSelect(1), the selected tab shows blue text with its underline, and the other
        // shows grey text with the underline INVISIBLE rather than GONE, so it still takes its
        // space.
        tabs.setSelect(1);
        assertEquals("银行卡", text(row(rv, 1), R.id.tv_guige));
        assertEquals(Color.parseColor("#245EFF"), ((TextView) row(rv, 1).findViewById(R.id.tv_guige)).getCurrentTextColor());
        assertEquals(View.VISIBLE, row(rv, 1).findViewById(R.id.bottom_line).getVisibility());
        assertEquals(Color.parseColor("#333333"), ((TextView) row(rv, 0).findViewById(R.id.tv_guige)).getCurrentTextColor());
        assertEquals(View.INVISIBLE, row(rv, 0).findViewById(R.id.bottom_line).getVisibility());
        row(rv, 0).performClick();
        assertEquals(0, clicked);
    }

    private void assertImage(View row, int id, int res) {
        // Drawables loaded from one resource share a ConstantState, so comparing states checks
        // where the image came from, whereas comparing the Drawable objects themselves would fail.
        assertEquals(activity.getDrawable(res).getConstantState(), ((ImageView) row.findViewById(id)).getDrawable().getConstantState());
    }

    @Test
    public void gridAndFileRowsBind() {
        IndexCategoryBean tile = new IndexCategoryBean();
        tile.setTitle("万能");
        // The icon URL field carries a resource id as a string, and the check expects the adapter
        // to show that mipmap.
        tile.setIcon_url(String.valueOf(R.mipmap.ic_logo));
        View cell = new IndexAdapter(activity, Arrays.asList(tile)).getView(0, null, null);
        assertEquals("万能", text(cell, R.id.tv_categroy_title));
        assertImage(cell, R.id.iv_categroy, R.mipmap.ic_logo);

        File2PdfBean a = new File2PdfBean(), b = new File2PdfBean();
        a.setFile_name("a.doc");
        b.setFile_name("b.pdf");
        OfficeAdapter files = new OfficeAdapter(activity, Arrays.asList(a, b));
        files.setSelect(1);
        View second = files.getView(1, null, null);
        assertEquals("b.pdf", text(second, R.id.tv_office_filename));
        assertImage(second, R.id.iv_office_img_state, R.mipmap.ic_pay_selected);
        // Passing the selected row back as convertView checks that a recycled view is rebound, so
        // its text changes and the state icon flips to unselected.
        View first = files.getView(0, second, null);
        assertEquals("a.doc", text(first, R.id.tv_office_filename));
        assertImage(first, R.id.iv_office_img_state, R.mipmap.ic_pay_unselect);
    }
}
