/* Stand-in for simplifyspan (cn.iwgang.simplifyspan), which no registry here serves: a piece of
 * text that SimplifySpanBuild appends with its own span. */
package cn.iwgang.simplifyspan.unit;

public abstract class BaseSpecialUnit {
    final String text;

    BaseSpecialUnit(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /** The span that styles this unit's text. */
    public abstract Object createSpan();
}
