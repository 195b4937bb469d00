/* Stand-in for XBanner (com.stx.xhb.xbanner), which no registry here serves: the page
 * animations; Default slides pages as a plain ViewPager does. */
package com.stx.xhb.xbanner.transformers;

public enum Transformer {
    /**
     * The library's enum has several more animations.
     */
    Default
}
