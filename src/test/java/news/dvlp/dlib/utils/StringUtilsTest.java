/*
 * Pins the empty-text rules of StringUtils, which differ from Utils.formatNull in the http
 * package: there the text "null" falls back to the default, here it is kept.
 */
package news.dvlp.dlib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilsTest {

    /** Only null and "" are empty; the text "null" (from x + "") stays a value. */
    @Test
    public void onlyNullAndEmptyTextAreEmpty() {
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty(""));
        assertFalse(StringUtils.isEmpty("null"));
        // The one-argument form defaults to the empty string.
        assertEquals("", StringUtils.formatNull(null));
        assertEquals("0", StringUtils.formatNull(null, "0"));
        assertEquals("0", StringUtils.formatNull("", "0"));
        // "null" is returned unchanged even though a default is given.
        assertEquals("null", StringUtils.formatNull("null", "0"));
        assertEquals("12", StringUtils.formatNull("12", "0"));
    }
}
