package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The board of a round: its six tiles and the y at which the lower wall is drawn. setOffsetY also
 * makes that y the target the closing wall moves back to.
 */
public class TileList {

    public List<RefreshBubbleAnimator> tiles = new ArrayList<>();
    public float offsetY;
    public float targetY;
    /**
     * minY and maxY are only stored here; nothing in this class clamps offsetY or targetY to them.
     */
    public float minY;
    public float maxY;

    /**
     * Setters return this, so a board can be built in one chained expression. setTiles replaces
     * the list reference rather than copying into it.
     */
    public TileList setTiles(List<RefreshBubbleAnimator> tiles) {
        this.tiles = tiles;
        return this;
    }

    public TileList setMinY(float minY) {
        this.minY = minY;
        return this;
    }

    public TileList setMaxY(float maxY) {
        this.maxY = maxY;
        return this;
    }

    public TileList setOffsetY(float offsetY) {
        this.offsetY = offsetY;
        this.targetY = offsetY;
        return this;
    }
}
