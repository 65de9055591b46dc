// Stand-in for the host client's two-dimensional Point.
package net.runelite.api;

import lombok.Value;

@Value
public class Point {
    int x;
    int y;
}
