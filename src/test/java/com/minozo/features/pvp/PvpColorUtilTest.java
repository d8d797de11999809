/*
 * Checks PvpColorUtil's #AARRGGBB text both ways and the fallback it gives for rejected text.
 */
package com.minozo.features.pvp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PvpColorUtilTest {
    @Test
    void colorsRoundTripKeepingAlphaAndSixDigitsGetAlphaFF() {
        assertEquals("#802ECC71", PvpColorUtil.formatColor(0x802ECC71));
        for (int color : new int[] {0x802ECC71, 0xFFE53935, 0x00000000}) {
            assertEquals(color, PvpColorUtil.parseColor(PvpColorUtil.formatColor(color), 1));
        }
        // Six digits get alpha FF, so #2ECC71 parses to 0xFF2ECC71; letter case, a missing # and
        // surrounding spaces don't matter.
        assertEquals(0xFF2ECC71, PvpColorUtil.parseColor("#2ECC71", 1));
        assertEquals(0xFF2ECC71, PvpColorUtil.parseColor(" 2ecc71 ", 1));
    }

    @Test
    void invalidOrEmptyTextGivesTheFallback() {
        // Null, blank text, a lone #, five digits, a non-hex digit, a leading sign and ten digits
        // each give the fallback 7.
        for (String text : new String[] {null, "", "  ", "#", "#2ECC7", "#GG0000", "+2ECC71", "#FF2ECC7100"}) {
            assertEquals(7, PvpColorUtil.parseColor(text, 7), String.valueOf(text));
        }
    }
}
