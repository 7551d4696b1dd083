/*
 * Fluent helper for building a form Style. Each instance owns one Builder holding a Margin, a
 * Border and a Padding; withMargin fills the four margin sides, and build places those three
 * objects on a new Style.
 */
package kd.hr.ham.business.utils;

import kd.bos.metadata.form.Border;
import kd.bos.metadata.form.Margin;
import kd.bos.metadata.form.Padding;
import kd.bos.metadata.form.Style;

public class StyleUtils {

    Builder builder = new Builder();

    private StyleUtils() {
    }

    public static StyleUtils createStyleUtils() {
        return new StyleUtils();
    }

    /**
     * 设置元素外边距
     */
    public StyleUtils withMargin(String top, String right, String bottom, String left) {
        builder.margin.setTop(top);
        builder.margin.setRight(right);
        builder.margin.setBottom(bottom);
        builder.margin.setLeft(left);
        return this;
    }

    /**
     * Border and padding are passed as freshly constructed, since no method here sets them.
     */
    public Style build() {
        Style style = new Style();
        style.setPadding(builder.padding);
        style.setBorder(builder.border);
        style.setMargin(builder.margin);
        return style;
    }

    static class Builder {

        private Margin margin;
        private Border border;
        private Padding padding;

        Builder() {

            margin = new Margin();
            border = new Border();
            padding = new Padding();

        }

    }

}
