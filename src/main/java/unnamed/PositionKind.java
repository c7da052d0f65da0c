/*
 * Two constants; BOUNDARY has ordinal 0 and END has ordinal 1.
 */
package unnamed;

// Kinds of position DgOrdinalMapping maps: a boundary, or the end.
public enum PositionKind {
    BOUNDARY,
    END
}
