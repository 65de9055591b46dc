// Stand-in for the host's OverlayManager and overlay renderer: holds the overlays and draws them, skipping one that throws.
package net.runelite.client.ui.overlay;

import java.awt.Graphics2D;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Singleton;

import lombok.Getter;

@Singleton
public class OverlayManager {
    @Getter
    private final List<Overlay> overlays = new CopyOnWriteArrayList<>();

    public boolean add(Overlay overlay) {
        return overlays.add(overlay);
    }

    public boolean remove(Overlay overlay) {
        return overlays.remove(overlay);
    }

    public void render(Graphics2D graphics) {
        for (Overlay overlay : overlays) {
            Graphics2D g = (Graphics2D) graphics.create();
            if (overlay.getPosition() == OverlayPosition.TOP_LEFT) {
                g.translate(4, 4);
            }
            try {
                overlay.render(g);
            } catch (RuntimeException e) {
                System.err.println("Error during overlay rendering: " + e);
            } finally {
                g.dispose();
            }
        }
    }
}
