/*
 * Checks that the 运输管理 menu, reached as the user reaches it, shows its title and that each of the
 * six grid cells starts its own activity.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.yuunshu;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.activity.outdepot.yuunshu.etruking.EntruckingActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class YunShuGuanLiActivityTest extends TransportTest {

    @Test
    public void eachCellOpensItsScreen() {
        YunShuGuanLiActivity menu = openTransportMenu();
        assertEquals("运输管理", text(menu, R.id.teMainTitle));
        String[][] cells = {
                {"打包自提", ZiTiActivity.class.getName()},
                {"打包拖车", TuoCheActivity.class.getName()},
                {"发货上传", PeiSongDanActivity.class.getName()},
                {"快递称重", ElectronicScaleActivity.class.getName()},
                {"装车确认", EntruckingActivity.class.getName()},
                {"理货员考核", TcExamineActivity.class.getName()}};
        for (String[] cell : cells) {
            // tapCell taps each cell in turn on the same menu and returns the intent it started;
            // the cell name is the failure message, so a mismatch names its cell.
            assertEquals(cell[0], cell[1], tapCell(menu, cell[0]).getComponent().getClassName());
        }
    }
}
