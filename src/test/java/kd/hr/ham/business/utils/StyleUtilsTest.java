/*
 * Builds a style with four margin values and checks that they come back in top, right, bottom,
 * left order, and that the built style also carries a border and padding.
 */
package kd.hr.ham.business.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.junit.jupiter.api.Test;

import kd.bos.metadata.form.Margin;
import kd.bos.metadata.form.Style;

class StyleUtilsTest {

    @Test
    void buildPlacesTheMarginWithBorderAndPadding() {
        Style style = StyleUtils.createStyleUtils().withMargin("1px", "2px", "3px", "4px").build();

        Margin margin = style.getMargin();
        assertEquals("1px 2px 3px 4px", margin.getTop() + " " + margin.getRight() + " " + margin.getBottom() + " " + margin.getLeft());
        assertNotNull(style.getBorder());
        assertNotNull(style.getPadding());
    }
}
