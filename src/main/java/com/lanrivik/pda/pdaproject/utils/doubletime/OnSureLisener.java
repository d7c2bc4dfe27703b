/*
 * Receives the dates confirmed in TimeDilaogUtils' dialog. onStartSure always comes first; in a
 * two-date (range) dialog onEndSure follows with the end date, which is never before the start.
 * A single-date dialog calls only onStartSure.
 */
package com.lanrivik.pda.pdaproject.utils.doubletime;

import java.util.Date;

public interface OnSureLisener {
    void onStartSure(Date date);

    void onEndSure(Date date);
}
