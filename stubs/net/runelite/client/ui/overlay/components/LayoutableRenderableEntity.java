// Stand-in for the host's panel children: each draws itself at the origin within the panel's width.
package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Graphics2D;

public interface LayoutableRenderableEntity {
    Dimension render(Graphics2D graphics, int width);
}
