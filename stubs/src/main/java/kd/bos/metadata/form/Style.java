/*
 * Stand-in for the platform's form style. Part of the host stand-in in stubs/.
 */
package kd.bos.metadata.form;

public class Style {

    private Margin margin;
    private Border border;
    private Padding padding;

    public Margin getMargin() {
        return margin;
    }

    public void setMargin(Margin margin) {
        this.margin = margin;
    }

    public Border getBorder() {
        return border;
    }

    public void setBorder(Border border) {
        this.border = border;
    }

    public Padding getPadding() {
        return padding;
    }

    public void setPadding(Padding padding) {
        this.padding = padding;
    }
}
