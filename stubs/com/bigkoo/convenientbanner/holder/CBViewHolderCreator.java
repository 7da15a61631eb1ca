// Stand-in for ConvenientBanner (com.bigkoo): makes a Holder for each banner page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H extends Holder<?>> {
    H createHolder();
}
