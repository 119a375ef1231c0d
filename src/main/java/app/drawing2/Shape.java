/*
 * Interface with no members that PathPainter implements to mark itself as a shape.
 */
package app.drawing2;

public interface Shape {}
