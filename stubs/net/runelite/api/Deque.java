// Stand-in for the host client's Deque: the code only iterates it.
package net.runelite.api;

public interface Deque<T> extends Iterable<T> {
}
