/*
 * Drives the basket check screen against the test server, in an order the assertions depend on. It
 * opens the screen as operator 1001, searches an unknown basket and then a known one, and checks
 * the listed baskets of that basket's bill. It then confirms and checks that the list empties and
 * the server rows are marked.
 */
package com.lanrivik.pda.pdaproject.activity.warehousing.v1.rfid;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.lanrivik.pda.pdaproject.activity.warehousing.InboundUi.enter;
import static com.lanrivik.pda.pdaproject.activity.warehousing.InboundUi.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class SweepingBasketOrdersActivityTest extends StandInTest {

    /** Opens 查询复核台 as the function menu does. */
    private SweepingBasketOrdersActivity open() {
        // Both calls come before setup(), so the screen starts with operator 1001, whose id the
        // confirmation later stores in qr_czy.
        pointAppAtServer();
        loggedIn("1001");
        return Robolectric.buildActivity(SweepingBasketOrdersActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SweepingBasketOrdersActivity.class)).setup().get();
    }

    @Test
    public void aScannedBasketShowsTheBasketsOfItsBillAtTheCheckDeskUntilConfirmed() {
        SweepingBasketOrdersActivity desk = open();
        assertNotNull(shown(desk, "扫篮子号查询"));
        enter(desk.findViewById(R.id.etSearch), "LZ999");
        waitFor(() -> shown(desk, "未搜索到数据") != null);
        enter(desk.findViewById(R.id.etSearch), "LZ102");
        RecyclerView orders = desk.findViewById(R.id.rv_order);
        // Scanning LZ102 lists two rows: LZ101 and LZ102 share bill JH240310.
        waitFor(() -> orders.getAdapter().getItemCount() == 2);
        // Lets the list lay out, so the view holders read below exist.
        idle();
        assertNotNull(shown(desk, "篮子号：LZ101"));
        assertNotNull(shown(desk, "篮子号：LZ102"));
        TextView place = orders.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_basket_fhtbh);
        assertEquals("复核台/暂存位：FHT-01", place.getText().toString());
        Spanned styled = (Spanned) place.getText();
        ForegroundColorSpan colour = styled.getSpans(0, styled.length(), ForegroundColorSpan.class)[0];
        // Only the first foreground span of the place text is checked.
        assertEquals(0xFFDC143C, colour.getForegroundColor());
        assertEquals("单据：JH240310", ((TextView) orders.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_basket_djbh)).getText().toString());

        click(desk.findViewById(R.id.btn_submit));
        waitFor(() -> shown(desk, "确认完成，继续扫篮子号查询") != null);
        assertEquals(0, orders.getAdapter().getItemCount());
        // One submit marks both baskets of the bill, hence two rows.
        assertEquals(2, server.query("SELECT * FROM inbound_dzbq_lz WHERE djbh = 'JH240310' AND fht_qr = 'y' AND qr_czy = '1001'").size());

        // confirmed baskets have nothing more waiting
        enter(desk.findViewById(R.id.etSearch), "LZ101");
        // LZ101 was confirmed with its bill without being scanned, so it now finds nothing.
        waitFor(() -> shown(desk, "未搜索到数据") != null);
    }
}
