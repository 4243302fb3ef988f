/*
 * Declares two checks reporting whether content can currently be pulled down or up.
 */
package org.minetec.view.pullxview;

public interface Pullable {
    boolean canPullDown();

    boolean canPullUp();
}
