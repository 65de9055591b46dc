// Stand-in for the host's PanelComponent: a box of children drawn one under another.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PanelComponent {
    private static final int BORDER = 4;
    private final List<LayoutableRenderableEntity> children = new ArrayList<>();
    private Dimension preferredSize = new Dimension(129, 0);

    public Dimension render(Graphics2D graphics) {
        int width = preferredSize.width;
        int panelHeight = BORDER * 2 + children.size() * graphics.getFontMetrics().getHeight();
        graphics.setColor(new Color(45, 45, 45, 200));
        graphics.fillRect(0, 0, width, panelHeight);
        int y = BORDER;
        for (LayoutableRenderableEntity child : children) {
            graphics.translate(BORDER, y);
            int height = child.render(graphics, width - BORDER * 2).height;
            graphics.translate(-BORDER, -y);
            y += height;
        }
        return new Dimension(width, panelHeight);
    }
}
