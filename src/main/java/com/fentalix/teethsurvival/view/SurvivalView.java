/*
 * Draws a six-column wall board on a SurfaceView and moves a cursor between columns when the user
 * touches it. Each frame stacks four images from back to front: a background, a line layer, the
 * cursor bitmap, and a grid layer. The line layer is the wall with the top of each column cut away
 * and a stepped outline along the cut. The grid layer is the wall with the bottom of each column
 * cut away, placed at the board's current offset. resume() marks the board for setup, and
 * surfaceCreated() runs that setup once a surface exists; the layers are rebuilt lazily when
 * missing and are recycled by release(). Six nested spawner classes repeat one overlay effect:
 * pulsing icons plus tooth images flying along random curves, with a runnable posted for when the
 * overlay's time runs out.
 */
package com.fentalix.teethsurvival.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.core.content.ContextCompat;

import com.fentalix.teethsurvival.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import unnamed.PulseEndListener;
import unnamed.IntroStarter;
import unnamed.DelayedRestartListener;
import unnamed.BubbleSpawnerRemoveLayoutRunnable;
import unnamed.IntroEndListener;
import unnamed.ScaleEndListener;
import unnamed.BubbleSpawnerFlyerBatchRunnable;
import unnamed.SparkSpawnerAndFallingImagePulseEndListener;
import unnamed.ToothSpawnerRemoveLayoutRunnable;
import unnamed.FloatSpawnerIntroFadeRunnable;
import unnamed.StarSpawnerIntroFadeRunnable;
import unnamed.BubbleSpawnerIntroFadeRunnable;
import unnamed.ToothSpawnerFlightEndListener;
import unnamed.ToothSpawnerFlyerBatchRunnable;
import unnamed.CloudSpawnerRemoveLayoutRunnable;
import unnamed.DelayedViewShowListener;
import unnamed.StarSpawnerFlightEndListener;
import unnamed.FloatSpawnerAndBackBalloonScaleEndListener;
import unnamed.TileLayoutFactory;
import unnamed.FadeOutTask;
import unnamed.Scheduler;
import unnamed.TileList;
import unnamed.BubbleSpawnerAndWelcomeBalloonScaleEndListener;
import unnamed.FloatSpawnerFlyerBatchRunnable;
import unnamed.WallCloseEndListener;
import unnamed.RefreshBubbleAnimator;
import unnamed.WallCloseUpdateListener;
import unnamed.StarSpawnerRemoveLayoutRunnable;
import unnamed.SparkSpawnerFlyerBatchRunnable;
import unnamed.MainThreadScheduler;
import unnamed.FloatSpawnerRemoveLayoutRunnable;
import unnamed.SparkSpawnerIntroFadeRunnable;
import unnamed.OverlayHolder;
import unnamed.ToothSpawnerAndWelcomeBalloonScaleEndListener;
import unnamed.BubbleSpawnerFlightEndListener;
import unnamed.SurvivalViewObserver;
import unnamed.AnimationHelper;
import unnamed.WallOpenUpdateListener;
import unnamed.ToothSpawnerIntroEndListener;
import unnamed.AssetBitmapLoader;
import unnamed.ToothSpawnerIntroFadeRunnable;
import unnamed.SparkSpawnerRemoveLayoutRunnable;
import unnamed.StarSpawnerFlyerBatchRunnable;
import unnamed.CountdownTicker;
import unnamed.FloatSpawnerFlightEndListener;
import unnamed.Cursor;
import unnamed.WallOpenEndListener;
import unnamed.SparkSpawnerFlightEndListener;
import unnamed.CloudSpawnerIntroEndListener;
import unnamed.GameConfig;
import unnamed.StarSpawnerAndBackBalloonScaleEndListener;

/**
 * SurvivalView
 *
 * 6 列のタイルの壁を描画し、タッチでカーソルを左右に動かす SurfaceView。
 */
public class SurvivalView extends SurfaceView implements SurfaceHolder.Callback, GameConfig {

    public final Context context;   // コンテキスト
    /**
     * Holds the focused column index, draw position, frame and bitmap. placeCursorAt writes the
     * index and position, drawCursor reads x, y and the bitmap, and scheduleNextTick picks the
     * frame.
     */
    public Cursor cursor;               // カーソル
    /**
     * Paused by redraw whenever a draw is requested while no surface exists, and passed to each
     * SurvivalViewObserver that scheduleNextTick subscribes.
     */
    public Scheduler ticker;

    /**
     * Taken from getHolder() in initialize. redraw locks and posts its canvas, and it does so only
     * while surfaceReady is true.
     */
    public SurfaceHolder surfaceHolder; // ライフサイクル管理

    /**
     * Loaded on first draw at the view's size and drawn centred. Only release() recycles it, and
     * the next draw loads it again.
     */
    public Bitmap backgroundBitmap; // 背景
    /**
     * Wall image at the view's width and the base of both drawn layers. initSlideState reloads it,
     * realigns the board and rebuilds both layers only while this field is null or recycled.
     */
    public Bitmap wallBitmap;       // 壁
    /**
     * Read only by buildLineBitmap. ensureWallCopy refills it whenever it is null or recycled,
     * loading the wall first if needed.
     */
    public Bitmap wallSnapshot;     // 線描画用の壁（wallBitmap と同じ参照）

    /**
     * Rebuilt from board.tiles by buildGridBitmap and drawn at board.offsetY as the last layer, so
     * it covers the cursor wherever the two overlap.
     */
    public Bitmap gridBitmap;       // 下側の壁に消去部分と線を描いた画像
    /**
     * A copy of the wall with the upper part of each column cleared and a stepped outline along
     * the cut. It is drawn with its top at topY, beneath the cursor.
     */
    public Bitmap lineBitmap;
    /**
     * Holds the tile list from TileLayoutFactory, plus the vertical offsets (offsetY, targetY,
     * minY, maxY) that position the grid layer.
     */
    public TileList board;

    /**
     * Set to 80 in initialize and combined with cellCount to give totalSpan.
     */
    public float cellPx;
    public int cellCount;
    /**
     * Cursor width in pixels: cellHeight scaled by 124/105. With cellHeight 90 this is 106.29,
     * which placeCursorAt centres in a 180 px column.
     */
    public float cellSize;
    /**
     * Eleven cell heights. alignBoard subtracts the wall height from it to get the grid layer's
     * base offset.
     */
    public int lowerBound;
    /**
     * Top of the line layer, nine cell heights above the bottom of the surface. With a 1920 px
     * surface and cellHeight 90 it is 1110.
     */
    public int topY;
    /**
     * Computed once in initialize as 80 * 20 + 80 * 3 = 1840. startSlideAnimation uses it as both
     * the end value and the duration in milliseconds.
     */
    public int totalSpan;
    /**
     * Half the column width, also by integer division. Every row height, cut depth and cursor
     * height in this class is a multiple of it.
     */
    public int cellHeight;
    /**
     * One sixth of the view width by integer division. A 1000 px view gives 166 and leaves 4 px to
     * the right of the sixth column.
     */
    public int columnWidth;
    /**
     * Fills with PorterDuff CLEAR, so each rectangle drawn with it punches a fully transparent
     * hole into the layer bitmap.
     */
    public Paint erasePaint;
    public Paint linePaint;
    /**
     * Outline stroke width in pixels. Both builders shift the path by half of this width, so the
     * stroke lies just inside the remaining wall instead of straddling the cut edge.
     */
    public int lineWidth;
    /**
     * Extra gap between the cut edge and the outline. initialize sets it to 0, so only the half
     * stroke width separates them.
     */
    public int linePadding;
    /**
     * Set to 30 in initialize; this class only hands it out through getDifficulty.
     */
    public int difficulty;
    /**
     * Duration in milliseconds of startBoardAnimation, set to 300 in initialize.
     */
    public int slideDuration;
    public int pauseDuration;
    /**
     * Surface size, captured in surfaceCreated. surfaceChanged leaves both values untouched.
     */
    public int surfaceHeight;
    public int viewWidth;
    /**
     * Status callback. This class only stores it and hands it out through getStatusListener, so it
     * may be null.
     */
    public GameStatusListener statusListener;

    /**
     * When false, onTouchEvent still consumes every event but moves nothing. initSlideState and
     * resetAndSlide set it back to true.
     */
    public boolean inputEnabled = true;
    /**
     * Set by resume(). surfaceCreated runs initSlideState only while this is true, and
     * initSlideState clears it.
     */
    public boolean pendingInit = false;
    /**
     * True from surfaceCreated until surfaceDestroyed. redraw draws only while it is set and
     * otherwise pauses the ticker.
     */
    public boolean surfaceReady;
    public boolean statusFlag;

    /**
     * Constructor for creation from code; it passes no attributes down the chain.
     */
    public SurvivalView(Context context) {
        this(context, null);
    }

    public SurvivalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SurvivalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Setup runs here, before the view can be attached, so the holder callback is registered
        // before any surface callback can fire.
        initialize();
    }

    /**
     * Lays out the board from the current surface size. It computes column and cell metrics, loads
     * fresh tiles, builds the wall layers if the wall is missing, parks the cursor on column 4 and
     * draws. It needs viewWidth and surfaceHeight, so it is called only from surfaceCreated, or
     * from resume() once the surface is ready.
     */
    private void initSlideState() {
        inputEnabled = true;
        pendingInit = false;
        // Example for a 1080 x 1920 surface: columnWidth 180, cellHeight 90, topY = 1920 - 810 =
        // 1110, lowerBound 990.
        columnWidth = viewWidth / 6;
        cellHeight = columnWidth / 2;
        topY = surfaceHeight - cellHeight * 9;
        lowerBound = cellHeight * 11;
        // Float arithmetic: 90 * 124 / 105 gives 106.29, not the truncated value that integer
        // division would give.
        cellSize = cellHeight * 124F/105F;

        // A new tile list replaces the old one on every call, so the cursor and the layers read
        // the new heights from here on.
        List<RefreshBubbleAnimator> tiles = TileLayoutFactory.createTiles();
        board.setTiles(tiles);
        // Loading, alignment and layer building happen only when the wall is missing. When
        // resume() keeps the wall but drops the layers, drawScene rebuilds the layers lazily
        // instead.
        if (wallBitmap == null || wallBitmap.isRecycled()){
            // Must come first, because alignBoard and both builders read this bitmap's width and
            // height.
            loadWallBitmap();
            alignBoard();
            buildGridBitmap();
            buildLineBitmap();
        }
        // Frame 0 is the same frame scheduleNextTick chooses for a delay of 3 or more.
        cursor.setSize(cellSize).setFrame(0);
        // Starts on column 4 of 0..5. The tile list must hold at least five tiles, or get(4)
        // throws.
        placeCursorAt(4);

        // Draws now. If the surface has gone away in the meantime, redraw pauses the ticker
        // instead.
        redraw();
    }

    // delay が最小のタイルを基準に、壁の描画位置を決める
    private void alignBoard(){
        // Picks the tile with the smallest delay. Collections.min throws NoSuchElementException
        // when the tile list is empty.
        final RefreshBubbleAnimator tile = Collections.min(board.tiles, (t1, t2) ->
                t1.delay - t2.delay);
        // Negative when the wall is taller than lowerBound: a 1200 px wall with lowerBound 990
        // gives -210.
        final int offset = lowerBound - wallBitmap.getHeight();
        // Example with topY 1110, cellHeight 90, a tile of size 2, delay 1 and count 3, and offset
        // -210: 1110 + 270 - 90 - (990 - 270) - 210 = 360.
        final int initialDraw = topY + cellHeight * (5 - tile.size) - tile.delay * cellHeight - (lowerBound - tile.count * cellHeight) + offset;
        // Both limits get the same value, and the computed start becomes the current offset that
        // drawGrid draws at.
        board.setMinY(offset).setMaxY(offset).setOffsetY(initialDraw);
    }

    private void loadWallBitmap() {
        // Called before alignBoard and the two layer builders, all of which read this bitmap's
        // size.
        wallBitmap = AssetBitmapLoader.loadBitmapFromApp(viewWidth, 0, WALL_IMAGE_PATH);
    }

    /**
     * Builds the upper layer. It copies the wall, clears each column from the top down to that
     * column's size line, then strokes one stepped outline along the cut edges from the left edge
     * to the right edge.
     */
    private void buildLineBitmap(){
        // The old layer is recycled before it is replaced, so nothing may keep drawing a reference
        // to it.
        if (lineBitmap != null ) lineBitmap.recycle();
        if (wallSnapshot == null || wallSnapshot.isRecycled()){
            ensureWallCopy();
        }
        final int wallWidth = wallSnapshot.getWidth();
        final int wallHeight = wallSnapshot.getHeight();

        final List<RefreshBubbleAnimator> tiles = board.tiles;
        final int total = tiles.size();

        // ARGB_8888 has an alpha channel, which the CLEAR rectangles below need in order to leave
        // transparent holes.
        lineBitmap = Bitmap.createBitmap(wallWidth, wallHeight, Bitmap.Config.ARGB_8888);
        final Canvas tinted = new Canvas(lineBitmap);
        tinted.drawBitmap(wallSnapshot, 0F, 0F, null);

        for (final RefreshBubbleAnimator tile : tiles) {
            // tile.interval serves as the column index: column 2 of 180 px spans 360 to 540.
            final int left = tile.interval * columnWidth;
            final int right = left + columnWidth;
            final float y0 = 0;
            // Cut depth is (5 - size) cell heights. With cellHeight 90, size 2 clears 0..270 and
            // size 5 clears nothing.
            final float ytop = y0 + cellHeight * (5 - tile.size);
            tinted.drawRect(left, y0, right, ytop, erasePaint);
        }

        final Path path = new Path();
        // Consecutive list entries are joined, so the outline follows the list order from left to
        // right.
        for (int i = 0; i < total; i++) {
            final RefreshBubbleAnimator tile = tiles.get(i);
            // Example for column 0, size 2, columnWidth 180, cellHeight 90, lineWidth 10, padding
            // 0: x = 180 - 5 = 175 and y = 270 + 5 = 275.
            final float x = (1 + tile.interval) * columnWidth - linePadding - lineWidth/2F;
            final float y = linePadding + (5 - tile.size) * cellHeight + lineWidth/2F;
            // Only the first tile starts the path, at the left edge and at its own height.
            if (path.isEmpty()) path.moveTo(0, y);
            path.lineTo(x, y);
            if (i < total-1){
                final RefreshBubbleAnimator nextTile = tiles.get(i+1);
                final float nextX = nextTile.interval * columnWidth + linePadding + lineWidth/2F;
                final float nextY = linePadding + (5 - nextTile.size) * cellHeight + lineWidth/2;
                // If the next column's line is at the same depth or lower on screen (larger y),
                // the path drops straight down at this column's right edge.
                if (nextY >= y) path.lineTo(x, nextY);
                else {
                    // A shallower next column is reached by going across first and then up. For a
                    // size-3 tile in column 1: nextX = 185 and nextY = 185, so the path runs to
                    // (185, 275) and then up to (185, 185).
                    path.lineTo(nextX, y);
                    path.lineTo(nextX, nextY);
                }
            }
            else path.lineTo(wallSnapshot.getWidth(), y);
        }
        // Stroked after all the clearing, so the outline sits on top of the cut edges instead of
        // being erased by them.
        tinted.drawPath(path, linePaint);
    }

    /**
     * Builds the lower layer in the same way, but from the bottom. Each column loses count cell
     * heights at its foot, and the outline runs along the top of those cuts.
     */
    private void buildGridBitmap(){
        if (gridBitmap != null ) gridBitmap.recycle();
        final int wallWidth = wallBitmap.getWidth();
        final int wallHeight = wallBitmap.getHeight();

        final List<RefreshBubbleAnimator> tiles = board.tiles;
        final int total = tiles.size();

        gridBitmap = Bitmap.createBitmap(wallWidth, wallHeight, Bitmap.Config.ARGB_8888);
        final Canvas tinted = new Canvas(gridBitmap);
        tinted.drawBitmap(wallBitmap, 0F, 0F, null);

        // The cut covers the bottom count cells. A 1200 px wall with count 3 and cellHeight 90 is
        // cleared from 930 down to 1200; count 0 clears nothing.
        for (final RefreshBubbleAnimator tile : board.tiles) {
            final int left = tile.interval * columnWidth;
            final int right = left + columnWidth;
            final float y0 = wallHeight - tile.count * cellHeight;
            final float ytop = wallHeight;
            tinted.drawRect(left, y0, right, ytop, erasePaint);
        }

        final Path path = new Path();
        for (int i = 0; i < total; i++) {
            final RefreshBubbleAnimator tile = tiles.get(i);
            final float x = (1 + tile.interval) * columnWidth - linePadding - lineWidth/2F;
            // The outline sits above the cut. For that example y = 1200 - 270 - 0 - 5 = 925, so
            // the 10 px stroke covers 920..930 and ends exactly at the cut edge.
            final float y = wallHeight - tile.count * cellHeight - linePadding - lineWidth/2F;
            if (path.isEmpty()) path.moveTo(0, y);
            path.lineTo(x, y);
            if (i < total-1){
                final RefreshBubbleAnimator nextTile = tiles.get(i+1);
                final float nextX = nextTile.interval * columnWidth + linePadding + lineWidth/2F;
                final float nextY = wallHeight - nextTile.count * cellHeight - linePadding - lineWidth/2;
                // Here a smaller y means a taller cut. A next column whose line is at the same
                // height or higher is reached by going up at this column's right edge; a lower one
                // is reached by going across and then down.
                if (nextY <= y) path.lineTo(x, nextY);
                else {
                    path.lineTo(nextX, y);
                    path.lineTo(nextX, nextY);
                }
            }
            else path.lineTo(wallWidth, y);
        }
        tinted.drawPath(path, linePaint);
    }

    /**
     * Moves the cursor to a column. x centres the cursor width within the column, and y is the
     * column's size line, which drawCursor uses as the cursor's bottom edge.
     */
    private void placeCursorAt(int index) {
        final RefreshBubbleAnimator targetTile = board.tiles.get(index);
        // Matches the line layer's cut for this column: with topY 1110, cellHeight 90 and size 2,
        // y = 1380.
        final float y = topY + cellHeight * (5 - targetTile.size);
        // For index 4, columnWidth 180 and cellSize 106.29: x = 720 + 36.86 = 756.86.
        final float x = index * columnWidth + ((columnWidth - cellSize) / 2);
        cursor
                .atIndex(index)
                .setX(x)
                .setY(y);
    }

    /**
     * Marks the board for a fresh setup and drops both layer bitmaps. Setup runs right away if a
     * surface exists; otherwise surfaceCreated runs it.
     */
    public void resume(){
        pendingInit = true;
        // Only the derived layers are dropped; the background, wall and cursor bitmaps stay.
        recycleBitmaps();
        if (surfaceReady){
            initSlideState();
        }
    }

    /**
     * Moves the cursor at most one column per touch, toward the side of the cursor the touch lands
     * on, then redraws.
     */
    private void handleTouch(float touchX, float touchY){
        int focusedIndex = cursor.index;
        final float cursorBegin = cursor.x;
        final float cursorEnd = cursorBegin + cellSize;
        // The cursor spans [x, x + cellSize). A touch at or past the right end moves right, a
        // touch left of x moves left, and a touch inside leaves the cursor where it is. With x
        // 756.86 and cellSize 106.29, a touch at 900 selects column 5 and a touch at 700 selects
        // column 3.
        final boolean toRight = touchX >= cursorEnd;
        final boolean toLeft = touchX < cursorBegin;
        if (toLeft) focusedIndex = Math.max(0, focusedIndex - 1);
        else if (toRight) focusedIndex = Math.min(focusedIndex + 1, 5);

        placeCursorAt(focusedIndex);

        // Redraws even when the column did not change.
        redraw();
    }

    /**
     * Re-enables touch input and starts a new slide animation.
     */
    public void resetAndSlide(){
        inputEnabled = true;
        startSlideAnimation();
    }

    // 選択中のタイルの delay に応じてカーソルのフレームを切り替える
    private void scheduleNextTick(){
        final int focused = cursor.index;
        // Reads the focused tile's delay, so cursor.index must be a valid tile index.
        final int count = board.tiles.get(focused).delay;

        // Maps delay to frame: 3 or more gives 0, 2 gives 1, 1 gives 2, and 0 or below keeps 3.
        int toggle = 3;
        if (count == 2) toggle = 1;
        else if (count == 1) toggle = 2;
        else if (count >= 3) toggle = 0;
        cursor.setFrame(toggle);
        // Redraws immediately so the new frame is visible before the timer fires.
        redraw();

        // Every call subscribes one timer, so each round reports once. The view does not keep the
        // subscription.
        CountdownTicker.timer(1_000, TimeUnit.MILLISECONDS)
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new SurvivalViewObserver(this, ticker));
    }

    /**
     * This static pass-through, like the others that follow, lets code holding a view reference
     * call private methods or read and write fields; none of them adds any checks.
     */
    public static void redraw(SurvivalView view) {
        view.redraw();
    }

    public static TileList getBoard(SurvivalView view) {
        return view.board;
    }

    /**
     * Routes to the private startBoardAnimation; each call starts another animator.
     */
    public static void startBoardAnimation(SurvivalView view) {
        view.startBoardAnimation();
    }

    public static Cursor getCursor(SurvivalView view) {
        return view.cursor;
    }

    public static int getCellHeight(SurvivalView view) {
        return view.cellHeight;
    }

    public static GameStatusListener getStatusListener(SurvivalView view) {
        return view.statusListener;
    }

    public static float getCellPx(SurvivalView view) {
        return view.cellPx;
    }

    /**
     * Static route to the private scheduleNextTick. Each call starts another one-second timer.
     */
    public static void scheduleNextTick(SurvivalView view) {
        view.scheduleNextTick();
    }

    public static int getDifficulty(SurvivalView view) {
        return view.difficulty;
    }

    /**
     * Writes the flag and returns the value it was given.
     */
    public static boolean setInputEnabled(SurvivalView view, boolean enabled) {
        view.inputEnabled = enabled;
        return enabled;
    }

    /**
     * Animates from 0 to totalSpan over totalSpan ms, so the value rises by one per millisecond:
     * with the defaults, 0 to 1840 in 1.84 s.
     */
    private void startSlideAnimation() {
        final ValueAnimator animator = ValueAnimator.ofFloat(0, totalSpan);
        // LINEAR_INTERPOLATOR comes from GameConfig, which this class implements.
        animator.setDuration(totalSpan).setInterpolator(LINEAR_INTERPOLATOR);
        // Both listeners are attached before start(), so the first frame already reaches them.
        animator.addUpdateListener(new WallOpenUpdateListener(this));
        animator.addListener(new WallOpenEndListener(this));
        animator.start();
    }

    // 壁の表示位置を targetY まで動かす
    private void startBoardAnimation() {
        // Animates by targetY - offsetY: moving from 360 to 540 runs the animator from 0 to 180. A
        // negative distance moves the layer up, and a distance of zero still runs for the full
        // duration.
        final float distance = board.targetY - board.offsetY;
        final ValueAnimator animator = ValueAnimator.ofFloat(0, distance);
        // Always 300 ms, whatever the distance, so longer moves run faster.
        animator.setDuration(slideDuration);
        animator.setInterpolator(LINEAR_INTERPOLATOR);
        // The update listener receives the distance computed here; changes to offsetY during the
        // animation do not alter it.
        animator.addUpdateListener(new WallCloseUpdateListener(this, distance));
        animator.addListener(new WallCloseEndListener(this));
        animator.start();
    }

    /**
     * Frees the background, wall and layer bitmaps and nulls their fields. A later draw reloads
     * the background and rebuilds the layers from a freshly loaded wall.
     */
    public void release() {
        recycleBitmaps();
        if (backgroundBitmap != null) backgroundBitmap.recycle();
        backgroundBitmap = null;
        if (wallBitmap != null) wallBitmap.recycle();
        wallBitmap = null;
        // After ensureWallCopy this is the same object as wallBitmap, which was just recycled;
        // recycling an already recycled bitmap does nothing.
        if (wallSnapshot != null) wallSnapshot.recycle();
        wallSnapshot = null;
        cursor.release();
    }

    /**
     * Nulls the fields after recycling so that drawLineLayer and drawGrid treat the layers as
     * missing and rebuild them.
     */
    private void recycleBitmaps() {
        if (gridBitmap != null) gridBitmap.recycle();
        gridBitmap = null;
        if (lineBitmap != null) lineBitmap.recycle();
        lineBitmap = null;
    }

    /**
     * Paints one frame from back to front. The grid layer is drawn last and covers the cursor
     * wherever they overlap.
     */
    private void drawScene(Canvas canvas) {
        // lockCanvas can return null, for example when the surface is not valid.
        if (canvas == null) return;
        // Every pixel must be written each frame, so the clear comes first and leaves uncovered
        // areas transparent.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        drawBackground(canvas);
        drawLineLayer(canvas);
        drawCursor(canvas);
        drawGrid(canvas);
    }

    private void drawBackground(Canvas canvas) {
        // Loaded lazily at the view's size, which also covers the first draw after release().
        if (backgroundBitmap == null || backgroundBitmap.isRecycled()) {
            backgroundBitmap = AssetBitmapLoader.loadBitmapFromApp(viewWidth, surfaceHeight, BG_IMAGE_PATH);
        }
        // Skips the background if loading failed.
        if (backgroundBitmap == null) return;
        // Centres the image: one 1200 px wide on a 1080 px view is drawn at x = -60.
        final float x = (viewWidth - backgroundBitmap.getWidth()) / 2F;
        final float y = (surfaceHeight - backgroundBitmap.getHeight()) / 2F;
        canvas.drawBitmap(backgroundBitmap, x, y, null);
    }

    private void drawLineLayer(Canvas canvas) {
        // Rebuilds the line layer after resume() or release() has dropped it.
        if (lineBitmap == null || lineBitmap.isRecycled()) {
            buildLineBitmap();
        }
        if (lineBitmap == null) return;
        // Drawn with its top edge at topY.
        canvas.drawBitmap(lineBitmap, 0F, topY, null);
    }

    private void drawCursor(Canvas canvas){
        // Skipped while the cursor has no usable bitmap.
        if (cursor.bitmap != null && !cursor.bitmap.isRecycled()){
            final Bitmap bmp = cursor.bitmap;
            // cursor.y marks the bottom edge: a 120 px tall bitmap at y 1380 is drawn starting at
            // 1260.
            canvas.drawBitmap(bmp, cursor.x, cursor.y - bmp.getHeight(), null);
        }
    }

    private void drawGrid(Canvas canvas) {
        // Rebuilds the grid layer when it has been dropped, as happens after resume() or
        // release().
        if (gridBitmap == null || lineBitmap.isRecycled()) {
            buildGridBitmap();
        }
        if (gridBitmap == null) return;
        // The vertical position comes from board.offsetY, which alignBoard sets.
        canvas.drawBitmap(gridBitmap, 0F, board.offsetY, null);
    }

    /**
     * Draws one frame synchronously on the calling thread.
     */
    private void redraw(){
        // Without a surface there is nothing to draw into, so the ticker is paused instead.
        if (!surfaceReady){
            ticker.pause();
            return;
        }
        try {
            // lockCanvas and unlockCanvasAndPost must be called as a pair; drawScene handles a
            // null canvas.
            Canvas canvas = surfaceHolder.lockCanvas();
            drawScene(canvas);
            surfaceHolder.unlockCanvasAndPost(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Points wallSnapshot at the wall bitmap, loading the wall first when needed. No pixels are
     * copied, so both fields refer to one bitmap.
     */
    private void ensureWallCopy(){
        if (wallBitmap == null || wallBitmap.isRecycled()){
            loadWallBitmap();
        }
        wallSnapshot = wallBitmap;
    }

    /**
     * Records that the surface is ready and reads the view's size, then runs setup if resume()
     * requested it earlier.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        viewWidth = getWidth();
        surfaceHeight = getHeight();
        if (pendingInit){
            initSlideState();
        }
    }

    /**
     * Left empty, so viewWidth and surfaceHeight keep the values read in surfaceCreated.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * From here on, redraw pauses the ticker instead of drawing, until a new surface is created.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    /**
     * Consumes every event, so this view keeps receiving the rest of each gesture; only
     * ACTION_DOWN moves the cursor.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Input is consumed even while disabled, so touches do not pass through to views
        // underneath.
        if (!inputEnabled) return true;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            handleTouch(event.getX(), event.getY());
        }
        return true;
    }

    /**
     * Single-method callback carrying a running flag. This class stores the listener, and callers
     * obtain it through getStatusListener.
     */
    public interface GameStatusListener {
        void onStatusChanged(boolean isRunning);
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setOnGameStatusListener(GameStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    // Surface のコールバック登録と初期値・描画用 Paint の設定
    private void initialize() {
        // Registers for surface callbacks, so surfaceCreated and surfaceDestroyed keep
        // surfaceReady in step with the surface.
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);

        // The defaults below do not depend on the view's size, which is unknown until
        // surfaceCreated.
        ticker = new Scheduler();
        pauseDuration = 300;
        board = new TileList();
        cursor = new Cursor();
        slideDuration = 300;
        cellCount = 20;
        cellPx = 80F;
        // 80 * 20 + 80 * 3 = 1840.
        totalSpan = (int) (cellPx * cellCount + cellPx * 3);
        difficulty = 30;
        erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With stroke width 0, FILL_AND_STROKE and CLEAR, each rectangle wipes its pixels to
        // transparent; under CLEAR the TRANSPARENT colour has no effect on the result.
        erasePaint.setStrokeWidth(0);
        erasePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setColor(Color.TRANSPARENT);
        lineWidth = 10;
        // Outline colour, looked up by AnimationHelper.getColor for the line_color id.
        final int lineColor = AnimationHelper.getColor(R.color.line_color);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(lineWidth);
        // STROKE draws the path as a line; a fill style would fill the stepped shape instead.
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(lineColor);
        linePadding = 0;
    }

    /**
     * Runs one overlay effect on a container. start() lays a gray layout over the container and
     * grows its centre view. It also gives five icons a looping flash and a pulse, and posts a
     * runnable that launches flying teeth. delay ms after start() it posts a runnable holding the
     * container and the overlay. The running flag decides whether pulses and flights may still
     * begin.
     */
    public static class FloatSpawner {
        /**
         * Bound to the main looper, so every runnable posted through it runs on the UI thread,
         * whichever thread posts it.
         */
        public final Handler handler;
        public final int[] shapeResIds = new int[]{R.drawable.icon_1, R.drawable.icon_2, R.drawable.icon_3,
                R.drawable.icon_4, R.drawable.icon_5, R.drawable.icon_6, R.drawable.icon_7};
        /**
         * Four drawables; their count sets stepDelay to 500 / 4 = 125 ms.
         */
        public final int[] flyerResIds = new int[]{R.drawable.fire1, R.drawable.fire2, R.drawable.fire3, R.drawable.fire4};
        /**
         * Images for the flying teeth. spawnFlyer picks one at random, and scaleHeight gives each
         * index its own height.
         */
        public final int[] teethResIds = new int[]{R.drawable.tooth_black, R.drawable.tooth_brown,
                R.drawable.tooth_white, R.drawable.tooth_white_short};
        /**
         * Six flash frames, each shown for frameDuration by playFrames: 6 * 150 = 900 ms per loop.
         */
        public final int[] frameResIds = new int[]{R.drawable.flash_1, R.drawable.flash_2, R.drawable.flash_3,
                R.drawable.flash_4, R.drawable.flash_5, R.drawable.flash_6};
        public final Random random;
        /**
         * Width of each flying tooth: 30 dp in pixels, for example 79 at density 2.625.
         */
        public final int sizePx;
        public final int stepDelay;
        public final int hideDelay;
        public final int maxLayers = 2;
        public final int growDuration;

        public final int pulseDuration;
        public final int shrinkDuration;
        public final int scaleDuration;
        public final int bounceDuration;
        public final int scaleBounce = 4;
        /**
         * Upper bound of the random extra scale a flying tooth grows by, so scaleFactor falls in
         * [0, 4).
         */
        public final int maxScale = 4;
        /**
         * Lifetime of one overlay in ms, chosen by the caller. start() posts its runnable this
         * long after starting, and startIntro posts the fade introDelay earlier.
         */
        public final int delay;
        public final int startDelay = 2000;
        public final int endDelay = 2000;
        /**
         * Lead time of the intro fade: it is posted to run 1000 ms before delay elapses.
         */
        public final int introDelay = 1000;

        public final int frameDuration = 150;
        /**
         * Each flight lasts 3 s; the tooth grows during the first 600 ms and fades during the last
         * 600 ms.
         */
        public final int flyDuration = 3000;
        public final Context context;

        /**
         * Container size captured in start(); createFlightPath reads it for every later flight.
         */
        public int groupWidth;
        public int groupHeight;
        /**
         * Gate for pulseView and spawnFlyer. start() sets it, setRunning changes it, and while it
         * is false both methods return immediately.
         */
        public boolean running;

        public FloatSpawner(Context context, int delay) {
            // Order matters: context must be set before dpToPx reads its display metrics, and
            // bounceDuration before stepDelay divides it.
            this.context = context;
            this.delay = delay;
            this.handler = new Handler(Looper.getMainLooper());
            this.random = new Random();
            this.sizePx = dpToPx(30F);
            this.bounceDuration = 500;
            // 500 / 4 = 125. The array initializer has already run by the time the constructor
            // body starts.
            this.stepDelay = bounceDuration / flyerResIds.length;
            this.pulseDuration = 500;
            this.hideDelay = 1200;
            this.scaleDuration = 300;
            this.shrinkDuration = 400;
            this.growDuration = 1000;
        }

        /**
         * This and the following static methods expose the spawner's private fields and methods to
         * code that holds a spawner reference.
         */
        public static Handler getHandler(FloatSpawner spawner) {
            return spawner.handler;
        }

        public static int[] getFlyerResIds(FloatSpawner spawner) {
            return spawner.flyerResIds;
        }

        public static int getBounceDuration(FloatSpawner spawner) {
            return spawner.bounceDuration;
        }

        public static int getStepDelay(FloatSpawner spawner) {
            return spawner.stepDelay;
        }

        public static int getMaxLayers(FloatSpawner spawner) {
            return spawner.maxLayers;
        }

        public static int getIntroDelay(FloatSpawner spawner) {
            return spawner.introDelay;
        }

        public static Random getRandom(FloatSpawner spawner) {
            return spawner.random;
        }

        public static int getScaleBounce(FloatSpawner spawner) {
            return spawner.scaleBounce;
        }

        public static int[] getShapeResIds(FloatSpawner spawner) {
            return spawner.shapeResIds;
        }

        public static int getShrinkDuration(FloatSpawner spawner) {
            return spawner.shrinkDuration;
        }

        /**
         * Writes the flag and returns the value given. Setting false stops new pulses and flights
         * from starting, but does not touch animations already running.
         */
        public static boolean setRunning(FloatSpawner spawner, boolean running) {
            spawner.running = running;
            return running;
        }

        public static void playFrames(FloatSpawner spawner, View view, int[] resources, int duration) {
            spawner.playFrames(view, resources, duration);
        }

        public static void pulseView(FloatSpawner spawner, View view) {
            spawner.pulseView(view);
        }

        public static void spawnFlyer(FloatSpawner spawner, ViewGroup container) {
            spawner.spawnFlyer(container);
        }

        /**
         * Starts one overlay. The container must already be measured; otherwise the call returns
         * with running set and nothing added.
         */
        public void start(ViewGroup container) {
            this.running = true;
            this.groupWidth = container.getMeasuredWidth();
            this.groupHeight = container.getMeasuredHeight();
            // An unmeasured container (width or height 0) ends the call here, before anything is
            // added or posted.
            if (groupWidth == 0 || groupHeight == 0) return;
            RelativeLayout layout = (RelativeLayout) RelativeLayout.inflate(context, 0, null);
            layout.setBackgroundColor(Color.GRAY);
            // MATCH_PARENT in both directions, so the gray overlay covers the whole container.
            layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(layout);
            startIntro(layout);
            // Posted on the main-thread handler delay ms after start. The intro fade inside
            // startIntro is timed to run introDelay earlier.
            handler.postDelayed(new FloatSpawnerRemoveLayoutRunnable(this, container, layout), delay);
        }

        /**
         * Grows the intro view from 0.1 to its natural scale, 1, over growDuration, 1000 ms, and
         * passes flash and mask to the listener that handles the end.
         */
        private void startIntro(ViewGroup container) {
            final View clear = container.findViewById(0);
            final ImageView flash = (ImageView) container.findViewById(0);
            final ImageView mask = (ImageView) container.findViewById(0);

            // Scale starts at 0.1, so the growth to 1 is visible from the first frame.
            clear.setScaleX(0.1F);
            clear.setScaleY(0.1F);
            clear.animate()
                    .scaleX(1)
                    .scaleY(1)
                    .setDuration(growDuration)
                    .setInterpolator(new LinearInterpolator())
                    .setListener(new FloatSpawnerAndBackBalloonScaleEndListener(this, flash, mask));
            // Posted on the view itself at delay - introDelay: with delay 5000 the fade runs at
            // 4000 ms, 1000 ms before the overlay's runnable. A delay under 1000 gives a negative
            // wait, which the handler treats as zero.
            clear.postDelayed(new FloatSpawnerIntroFadeRunnable(this, clear), delay - introDelay);
            // The flight batch goes through a posted runnable, so animateViews below runs first,
            // within this call.
            runOnLayout(container);
            animateViews(container);
        }

        /**
         * Gives five views looked up in the overlay a looping flash background and one scale pulse
         * each.
         */
        private void animateViews(final ViewGroup container){
            final List<View> coveredIcons = new ArrayList<>();
            coveredIcons.add(container.findViewById(0));
            coveredIcons.add(container.findViewById(0));
            coveredIcons.add(container.findViewById(0));
            coveredIcons.add(container.findViewById(0));
            coveredIcons.add(container.findViewById(0));

            for (final View icon : coveredIcons) {
                // Each icon gets its own AnimationDrawable, so their loops run independently of
                // one another.
                playFrames(icon, frameResIds, frameDuration);
                pulseView(icon);
            }
        }

        private void runOnLayout(final ViewGroup container) {
            // Queued on the container, so the batch runs on the UI thread after the current call
            // returns.
            container.post(new FloatSpawnerFlyerBatchRunnable(this, container));
        }

        public static boolean isRunning(FloatSpawner spawner) {
            return spawner.running;
        }

        /**
         * Squeezes a view to 0.1 and back, then to 0.6 and back, over 500 ms. The five keyframes
         * are evenly spaced, 125 ms apart.
         */
        private void pulseView(final View view) {
            // A stopped spawner starts no new pulse.
            if (!running) return;
            final int delay = hideDelay;
            AnimatorSet animatorSet = new AnimatorSet();

            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1F, 0.1F, 1F, 0.6F, 1F);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1F, 0.1F, 1F, 0.6F, 1F);
            animatorSet.play(scaleX).with(scaleY);

            animatorSet.setDuration(pulseDuration);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.start();
            // Added just after start(). A 500 ms set cannot finish within this call, so the
            // listener still sees the end; it also receives hideDelay, 1200 ms.
            animatorSet.addListener(new PulseEndListener(this, view, delay));
        }

        /**
         * Launches one tooth: adds a new ImageView to the container, picks a random image and
         * size, and moves the view along a random curve for 3 s.
         */
        private void spawnFlyer(final ViewGroup container) {
            if (!running) return;
            final ImageView floatingView = new ImageView(context);
            // The view is added before its size and animation are set; the flight listener later
            // receives both the container and this view.
            container.addView(floatingView);

            final int imageIndex = random.nextInt(teethResIds.length);
            // The height preserves the chosen image's ratio at sizePx wide.
            final int imageHeight = scaleHeight(imageIndex, sizePx);

            floatingView.setImageResource(teethResIds[imageIndex]);
            floatingView.setLayoutParams(new RelativeLayout.LayoutParams(sizePx, imageHeight));

            final Path flightPath = createFlightPath(sizePx, imageHeight);

            // Random extra scale in [0, 4). The view grows to 1 plus this factor during the first
            // fifth of the flight.
            final float scaleFactor = random.nextFloat() * maxScale; // 0〜4 の乱数
            // Logs each chosen scale at info level under the tag refresh.
            Log.i("refresh", "scale=" + scaleFactor);

            final Animation translation = new PathFlightAnimation(flightPath, container, floatingView, scaleFactor);
            translation.setDuration(flyDuration); // 3000ms
            translation.setInterpolator(new LinearInterpolator());
            translation.setAnimationListener(new FloatSpawnerFlightEndListener(this, container, floatingView));
            floatingView.startAnimation(translation);
        }

        /**
         * Builds one cubic curve rising from below the bottom edge. The start x falls in the right
         * quarter, and the start y is groupHeight plus a tenth of it. Control and end x range over
         * [0, groupWidth plus about 20 dp), and each y climbs up to half the height above the
         * previous one. With groupHeight 1000 the start is at y 1100, point0.y lies in (500,
         * 1000], and the end can reach -500, above the top.
         */
        private Path createFlightPath(final int width, final int height) {
            Path pathNormal = new Path();
            final float deltaX = random.nextFloat() * groupWidth / 4F;
            // groupHeight / 10 is integer division, so a height of 1000 gives a start y of 1100.
            pathNormal.moveTo(groupWidth - deltaX, groupHeight + groupHeight / 10);
            PointF point0 = new PointF(random.nextFloat() * (groupWidth + dpToPx(40f) - dpToPx(20f)), groupHeight - random.nextFloat() * groupHeight / 2);
            PointF point1 = new PointF(random.nextFloat() * (groupWidth + dpToPx(40f) - dpToPx(20f)), point0.y - random.nextFloat() * groupHeight / 2);
            PointF point2 = new PointF(random.nextFloat() * (groupWidth + dpToPx(40f) - dpToPx(20f)), point1.y - random.nextFloat() * groupHeight / 2);
            pathNormal.cubicTo(point0.x, point0.y, point1.x, point1.y, point2.x, point2.y);

            return pathNormal;
        }

        /**
         * Builds a looping frame animation from the given drawables, each shown for duration ms.
         * It becomes the view's background, replacing whatever background the view had.
         */
        private void playFrames(final View view, final int[] resources, final int duration) {
            final AnimationDrawable animation = new AnimationDrawable();

            for (final int drawableId : resources) {
                animation.addFrame(ContextCompat.getDrawable(context, drawableId), duration);
            }

            animation.setOneShot(false);
            view.setBackgroundDrawable(animation);
            animation.start();
        }

        /**
         * Returns the height for a tooth image at the given width, using a fixed ratio per index.
         * At width 60, index 0 gives 457 * 60 / 188 = 145 after integer truncation; any index
         * outside 0..3 returns the width unchanged.
         */
        private int scaleHeight(final int imageIndex, final int width) {
            int height = width;

            switch (imageIndex) {
                case 0:
                    height = 457 * width / 188;
                    break;
                case 1:
                    height = 336 * width / 130;
                    break;
                case 2:
                    height = 324 * width / 130;
                    break;
                case 3:
                    height = 297 * width / 140;
                    break;
                default:
                    break;
            }

            return height;
        }

        /**
         * Adds 0.5 before the int cast to round: 30 dp at density 2.625 is 78.75, which becomes
         * 79.
         */
        public int dpToPx(final float dp) {
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }


        /**
         * View animation that moves its target along a measured path over the animation's
         * duration. The target grows during the first 20% of the run and fades out during the last
         * 20%.
         */
        static class PathFlightAnimation extends Animation {

            public final float scaleAmount;

            public PathMeasure pathMeasure;
            public float pathLength;
            public View target;

            public PathFlightAnimation(final Path path, final View container, final View target,
                                       final float scaleAmount) {

                // Measured once here. The path is not force-closed, so its length is that of the
                // open curve.
                this.pathMeasure = new PathMeasure(path, false);
                this.pathLength = pathMeasure.getLength();
                this.target = target;

                // Puts the container on a hardware layer for the flights; nothing here switches it
                // back.
                container.setLayerType(View.LAYER_TYPE_HARDWARE, null);

                this.scaleAmount = scaleAmount;
            }

            @Override
            public void applyTransformation(final float relativeTime, final Transformation transformation) {
                final Matrix matrix = transformation.getMatrix();

                // POSITION_MATRIX_FLAG alone yields a pure translation to the point at this
                // fraction of the length, so the view does not turn to follow the curve.
                pathMeasure.getMatrix(pathLength * relativeTime, matrix, PathMeasure.POSITION_MATRIX_FLAG);

                // Grows during the first fifth: with scaleAmount 3, t = 0.1 gives 2.5 and t = 0.2
                // gives 4. Scale is set on the view itself, so the last value set before t passes
                // 0.2 remains.
                if (relativeTime <= 0.2) {
                    target.setScaleX((float) (scaleAmount * (relativeTime / 0.2)) + 1);
                    target.setScaleY((float) (scaleAmount * (relativeTime / 0.2)) + 1);
                }

                // Fades over the last fifth: t = 0.9 gives alpha 0.5 and t = 1 gives 0.
                if (relativeTime > 0.8) {
                    target.setAlpha(1 - ((relativeTime - 0.8f) / 0.2f));
                }

            }
        }

    }

    /**
     * Runs the same overlay effect as FloatSpawner with its own helper objects. A welcome-balloon
     * scale-end listener closes the intro, Bubble-prefixed runnables handle the fade, the flight
     * batch and the delayed post, and DelayedRestartListener follows each pulse.
     */
    public static class BubbleSpawner {
        /**
         * Main-looper handler, so the runnable posted by start() runs on the UI thread.
         */
        public final Handler handler;
        public final int[] shapeResIds = new int[]{R.drawable.icon_1, R.drawable.icon_2, R.drawable.icon_3,
                R.drawable.icon_4, R.drawable.icon_5, R.drawable.icon_6, R.drawable.icon_7};
        public final int[] flyerResIds = new int[]{R.drawable.fire1, R.drawable.fire2, R.drawable.fire3, R.drawable.fire4};
        public final int[] teethResIds = new int[]{R.drawable.tooth_black, R.drawable.tooth_brown,
                R.drawable.tooth_white, R.drawable.tooth_white_short};
        public final int[] frameResIds = new int[]{R.drawable.flash_1, R.drawable.flash_2, R.drawable.flash_3,
                R.drawable.flash_4, R.drawable.flash_5, R.drawable.flash_6};
        public final Random random;
        public final int sizePx;
        public final int stepDelay;
        public final int hideDelay;
        public final int maxLayers = 2;
        public final int growDuration;

        public final int pulseDuration;
        public final int shrinkDuration;
        public final int scaleDuration;
        public final int bounceDuration;
        public final int scaleBounce = 4;
        public final int maxScale = 4;
        public final int delay;
        public final int startDelay = 2000;
        public final int endDelay = 2000;
        public final int introDelay = 1000;

        public final int frameDuration = 150;
        public final int flyDuration = 3000;
        public final Context context;

        public int groupWidth;
        public int groupHeight;
        public boolean running;

        /**
         * Each instance gets its own Random and handler, so two spawners do not share random
         * sequences or queues.
         */
        public BubbleSpawner(Context context, int delay) {
            // Assigned first because dpToPx, called a few lines down, reads the display density
            // through it.
            this.context = context;
            this.delay = delay;
            this.handler = new Handler(Looper.getMainLooper());
            this.random = new Random();
            this.sizePx = dpToPx(30F);
            this.bounceDuration = 500;
            // 500 ms split over the four flyer frames gives 125 ms.
            this.stepDelay = bounceDuration / flyerResIds.length;
            this.pulseDuration = 500;
            this.hideDelay = 1200;
            this.scaleDuration = 300;
            this.shrinkDuration = 400;
            this.growDuration = 1000;
        }

        public static Handler getHandler(BubbleSpawner spawner) {
            return spawner.handler;
        }

        public static int[] getFlyerResIds(BubbleSpawner spawner) {
            return spawner.flyerResIds;
        }

        public static int getBounceDuration(BubbleSpawner spawner) {
            return spawner.bounceDuration;
        }

        public static int getStepDelay(BubbleSpawner spawner) {
            return spawner.stepDelay;
        }

        public static int getMaxLayers(BubbleSpawner spawner) {
            return spawner.maxLayers;
        }

        public static int getIntroDelay(BubbleSpawner spawner) {
            return spawner.introDelay;
        }

        public static Random getRandom(BubbleSpawner spawner) {
            return spawner.random;
        }

        public static int getScaleBounce(BubbleSpawner spawner) {
            return spawner.scaleBounce;
        }

        public static int[] getShapeResIds(BubbleSpawner spawner) {
            return spawner.shapeResIds;
        }

        public static int getShrinkDuration(BubbleSpawner spawner) {
            return spawner.shrinkDuration;
        }

        /**
         * Returns the value it was given. Clearing the flag stops future pulses and flights but
         * leaves running ones alone.
         */
        public static boolean setRunning(BubbleSpawner spawner, boolean running) {
            spawner.running = running;
            return running;
        }

        public static void playFrames(BubbleSpawner spawner, View view, int[] resources, int duration) {
            spawner.playFrames(view, resources, duration);
        }

        public static void pulseView(BubbleSpawner spawner, View view) {
            spawner.pulseView(view);
        }

        public static void spawnFlyer(BubbleSpawner spawner, ViewGroup container) {
            spawner.spawnFlyer(container);
        }

        /**
         * Captures the container size for later flights and adds one gray overlay; an unmeasured
         * container leaves only running set.
         */
        public void start(ViewGroup container) {
            this.running = true;
            this.groupWidth = container.getMeasuredWidth();
            this.groupHeight = container.getMeasuredHeight();
            if (groupWidth == 0 || groupHeight == 0) return;
            RelativeLayout layout = (RelativeLayout) RelativeLayout.inflate(context, 0, null);
            layout.setBackgroundColor(Color.GRAY);
            layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(layout);
            startIntro(layout);
            // Runs delay ms after start on the main thread and receives both the container and the
            // overlay it holds.
            handler.postDelayed(new BubbleSpawnerRemoveLayoutRunnable(this, container, layout), delay);
        }

        private void startIntro(ViewGroup container) {
            final View clear = container.findViewById(0);
            final ImageView flash = (ImageView) container.findViewById(0);
            final ImageView mask = (ImageView) container.findViewById(0);

            // Begins at a tenth of full size; the growth to 1 takes growDuration, 1000 ms.
            clear.setScaleX(0.1F);
            clear.setScaleY(0.1F);
            clear.animate()
                    .scaleX(1)
                    .scaleY(1)
                    .setDuration(growDuration)
                    .setInterpolator(new LinearInterpolator())
                    .setListener(new BubbleSpawnerAndWelcomeBalloonScaleEndListener(this, flash, mask));
            // Due introDelay, 1000 ms, before the overlay's own runnable; with delay 3000 it runs
            // at 2000 ms.
            clear.postDelayed(new BubbleSpawnerIntroFadeRunnable(this, clear), delay - introDelay);
            runOnLayout(container);
            animateViews(container);
        }

        /**
         * Five views from the overlay each get a looping 900 ms flash and a single pulse.
         */
        private void animateViews(final ViewGroup container){
            final List<View> coveredIcons = new ArrayList<>();
            coveredIcons.add(container.findViewById(0));
            coveredIcons.add(container.findViewById(0));
            coveredIcons.add(container.findViewById(0));
            coveredIcons.add(container.findViewById(0));
            coveredIcons.add(container.findViewById(0));

            for (final View icon : coveredIcons) {
                playFrames(icon, frameResIds, frameDuration);
                pulseView(icon);
            }
        }

        private void runOnLayout(final ViewGroup container) {
            // Posting defers the flight batch until after the intro has been set up.
            container.post(new BubbleSpawnerFlyerBatchRunnable(this, container));
        }

        public static boolean isRunning(BubbleSpawner spawner) {
            return spawner.running;
        }

        /**
         * Scale keyframes 1, 0.1, 1, 0.6, 1 over pulseDuration, each step lasting 125 ms.
         */
        private void pulseView(final View view) {
            // Returns without animating once running is false.
            if (!running) return;
            final int delay = hideDelay;
            AnimatorSet animatorSet = new AnimatorSet();

            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1F, 0.1F, 1F, 0.6F, 1F);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1F, 0.1F, 1F, 0.6F, 1F);
            animatorSet.play(scaleX).with(scaleY);

            animatorSet.setDuration(pulseDuration);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.start();
            // Receives the view and hideDelay, 1200 ms, when the 500 ms pulse ends.
            animatorSet.addListener(new DelayedRestartListener(this, view, delay));
        }

        /**
         * Adds one tooth to the container and flies it for flyDuration; returns at once when the
         * spawner is stopped.
         */
        private void spawnFlyer(final ViewGroup container) {
            if (!running) return;
            final ImageView floatingView = new ImageView(context);
            container.addView(floatingView);

            // Uniform index 0..3 over the four tooth images.
            final int imageIndex = random.nextInt(teethResIds.length);
            // At width 60, index 1 gives 336 * 60 / 130 = 155 after truncation.
            final int imageHeight = scaleHeight(imageIndex, sizePx);

            floatingView.setImageResource(teethResIds[imageIndex]);
            floatingView.setLayoutParams(new RelativeLayout.LayoutParams(sizePx, imageHeight));

            final Path flightPath = createFlightPath(sizePx, imageHeight);

            // Uniform in [0, 4), so the peak scale lies in [1, 5).
            final float scaleFactor = random.nextFloat() * maxScale; // 0〜4 の乱数
            Log.i("refresh", "scale=" + scaleFactor);

            final Animation translation = new PathFlightAnimation(flightPath, container, floatingView, scaleFactor);
            translation.setDuration(flyDuration); // 3000ms
            translation.setInterpolator(new LinearInterpolator());
            // Receives the container and the flying view when the 3 s flight ends.
            translation.setAnimationListener(new BubbleSpawnerFlightEndListener(this, container, floatingView));
            floatingView.startAnimation(translation);
        }

        private Path createFlightPath(final int width, final int height) {
            Path pathNormal = new Path();
            // Up to a quarter of the width, so the start x falls in (groupWidth * 3/4,
            // groupWidth]: for 1080, above 810.
            final float deltaX = random.nextFloat() * groupWidth / 4F;
            pathNormal.moveTo(groupWidth - deltaX, groupHeight + groupHeight / 10);
            // The upper x bound is dpToPx(40) - dpToPx(20) past the width, each rounded on its
            // own: 105 - 53 = 52 px at density 2.625.
            PointF point0 = new PointF(random.nextFloat() * (groupWidth + dpToPx(40f) - dpToPx(20f)), groupHeight - random.nextFloat() * groupHeight / 2);
            // Each y rises by up to half the container height above the previous point, so the
            // curve keeps climbing.
            PointF point1 = new PointF(random.nextFloat() * (groupWidth + dpToPx(40f) - dpToPx(20f)), point0.y - random.nextFloat() * groupHeight / 2);
            PointF point2 = new PointF(random.nextFloat() * (groupWidth + dpToPx(40f) - dpToPx(20f)), point1.y - random.nextFloat() * groupHeight / 2);
            pathNormal.cubicTo(point0.x, point0.y, point1.x, point1.y, point2.x, point2.y);

            return pathNormal;
        }

        private void playFrames(final View view, final int[] resources, final int duration) {
            final AnimationDrawable animation = new AnimationDrawable();

            for (final int drawableId : resources) {
                animation.addFrame(ContextCompat.getDrawable(context, drawableId), duration);
            }

            animation.setOneShot(false);
            // Replaces the view's background with the animation; six flash frames at 150 ms loop
            // every 900 ms.
            view.setBackgroundDrawable(animation);
            animation.start();
        }

        /**
         * Fixed height ratio per image index. At width 60, index 2 gives 324 * 60 / 130 = 149, and
         * an index outside 0..3 keeps the width.
         */
        private int scaleHeight(final int imageIndex, final int width) {
            int height = width;

            switch (imageIndex) {
                case 0:
                    height = 457 * width / 188;
                    break;
                case 1:
                    height = 336 * width / 130;
                    break;
                case 2:
                    height = 324 * width / 130;
                    break;
                case 3:
                    height = 297 * width / 140;
                    break;
                default:
                    break;
            }

            return height;
        }

        /**
         * Half-up rounding for positive values: 30 dp at density 2 is 60.5 before the cast, giving
         * 60.
         */
        public int dpToPx(final float dp) {
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }


        /**
         * Moves its target along the measured path, scaling it up early in the flight and fading
         * it out late.
         */
        static class PathFlightAnimation extends Animation {

            public final float scaleAmount;

            public PathMeasure pathMeasure;
            public float pathLength;
            public View target;

            public PathFlightAnimation(final Path path, final View container, final View target,
                                       final float scaleAmount) {

                this.pathMeasure = new PathMeasure(path, false);
                // Length of the whole open curve, read once and scaled by the time fraction on
                // every frame.
                this.pathLength = pathMeasure.getLength();
                this.target = target;

                // The container is switched to a hardware layer while its flights run.
                container.setLayerType(View.LAYER_TYPE_HARDWARE, null);

                this.scaleAmount = scaleAmount;
            }

            @Override
            public void applyTransformation(final float relativeTime, final Transformation transformation) {
                final Matrix matrix = transformation.getMatrix();

                // Translation only: the view is placed at distance pathLength * t along the curve
                // without rotating.
                pathMeasure.getMatrix(pathLength * relativeTime, matrix, PathMeasure.POSITION_MATRIX_FLAG);

                // Over the first 20%, which is 600 ms of 3000, scale rises linearly from 1 to 1 +
                // scaleAmount.
                if (relativeTime <= 0.2) {
                    target.setScaleX((float) (scaleAmount * (relativeTime / 0.2)) + 1);
                    target.setScaleY((float) (scaleAmount * (relativeTime / 0.2)) + 1);
                }

                // Alpha falls linearly from 1 to 0 over the final 600 ms.
                if (relativeTime > 0.8) {
                    target.setAlpha(1 - ((relativeTime - 0.8f) / 0.2f));
                }

            }
        }

    }

    /**
     * A third copy of the overlay effect. CloudSpawnerIntroEndListener closes the intro,
     * FadeOutTask is the timed fade, IntroStarter is the posted flight batch,
     * DelayedViewShowListener follows each pulse, and OverlayHolder handles the end of each
     * flight.
     */
    public static class CloudSpawner {
        /**
         * Main-looper handler; start() posts the end-of-overlay runnable through it.
         */
        public final Handler handler;
        public final int[] shapeResIds = new int[]{R.drawable.icon_1, R.drawable.icon_2, R.drawable.icon_3,
                R.drawable.icon_4, R.drawable.icon_5, R.drawable.icon_6, R.drawable.icon_7};
        public final int[] flyerResIds = new int[]{R.drawable.fire1, R.drawable.fire2, R.drawable.fire3, R.drawable.fire4};
        public final int[] teethResIds = new int[]{R.drawable.tooth_black, R.drawable.tooth_brown,
                R.drawable.tooth_white, R.drawable.tooth_white_short};
        public final int[] frameResIds = new int[]{R.drawable.flash_1, R.drawable.flash_2, R.drawable.flash_3,
                R.drawable.flash_4, R.drawable.flash_5, R.drawable.flash_6};
        public final Random random;
        public final int sizePx;
        public final int stepDelay;
        public final int hideDelay;
        public final int maxLayers = 2;
        public final int growDuration;

        public final int pulseDuration;
        public final int shrinkDuration;
        public final int scaleDuration;
        public final int bounceDuration;
        public final int scaleBounce = 4;
        public final int maxScale = 4;
        public final int delay;
        public final int startDelay = 2000;
        public final int endDelay = 2000;
        public final int introDelay = 1000;

        public final int frameDuration = 150;
        public final int flyDuration = 3000;
        public final Context context;

        public int groupWidth;
        public int groupHeight;
        public boolean running;

        /**
         * context is set before dpToPx runs, since dpToPx reads the display metrics through it;
         * reversing the two lines throws.
         */
        public CloudSpawner(Context context, int delay) {
            this.context = context;
            this.delay = delay;
            this.handler = new Handler(Looper.getMainLooper());
            this.random = new Random();
            this.sizePx = dpToPx(30F);
            this.bounceDuration = 500;
            // Depends on bounceDuration, assigned just above: 500 / 4 = 125 ms.
            this.stepDelay = bounceDuration / flyerResIds.length;
            this.pulseDuration = 500;
            this.hideDelay = 1200;
            this.scaleDuration = 300;
            this.shrinkDuration = 400;
            this.growDuration = 1000;
        }

        public static Handler getHandler(CloudSpawner spawner) {
            return spawner.handler;
        }

        public static int[] getFlyerResIds(CloudSpawner spawner) {
            return spawner.flyerResIds;
        }

        public static int getBounceDuration(CloudSpawner spawner) {
            return spawner.bounceDuration;
        }

        public static int getStepDelay(CloudSpawner spawner) {
            return spawner.stepDelay;
        }

        public static int getMaxLayers(CloudSpawner spawner) {
            return spawner.maxLayers;
        }

        public static int getIntroDelay(CloudSpawner spawner) {
            return spawner.introDelay;
        }

        public static Random getRandom(CloudSpawner spawner) {
            return spawner.random;
        }

        public static int getScaleBounce(CloudSpawner spawner) {
            return spawner.scaleBounce;
        }

        public static int[] getShapeResIds(CloudSpawner spawner) {
            return spawner.shapeResIds;
        }

        public static int getShrinkDuration(CloudSpawner spawner) {
            return spawner.shrinkDuration;
        }

        /**
         * Writes the flag and echoes it back. Already running pulses and flights finish
         * regardless.
         */
        public static boolean setRunning(CloudSpawner spawner, boolean running) {
            spawner.running = running;
            return running;
        }

        public static void playFrames(CloudSpawner spawner, View view, int[] resources, int duration) {
            spawner.playFrames(view, resources, duration);
        }

        public static void pulseView(CloudSpawner spawner, View view) {
            spawner.pulseView(view);
        }

        public static void spawnFlyer(CloudSpawner spawner, ViewGroup container) {
            spawner.spawnFlyer(container);
        }

        /**
         * One overlay per call. Calling again before the first one's delay runs stacks a second
         * gray layout on the container.
         */
        public void start(ViewGroup container) {
            this.running = true;
            this.groupWidth = container.getMeasuredWidth();
            this.groupHeight = container.getMeasuredHeight();
            // Zero width or height ends the call before anything is added to the container.
            if (groupWidth == 0 || groupHeight == 0) return;
            RelativeLayout layout = (RelativeLayout) RelativeLayout.inflate(context, 0, null);
            layout.setBackgroundColor(Color.GRAY);
            layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(layout);
            startIntro(layout);
            // Posted for delay ms after start, together with the container and the overlay layout.
            handler.postDelayed(new CloudSpawnerRemoveLayoutRunnable(this, container, layout), delay);
        }

        private void startIntro(ViewGroup container) {
            final View clear = container.findViewById(0);
            final ImageView flash = (ImageView) container.findViewById(0);
            final ImageView mask = (ImageView) container.findViewById(0);

            clear.setScaleX(0.1F);
            clear.setScaleY(0.1F);
            clear.animate()
                    .scaleX(1)
                    .scaleY(1)
                    .setDuration(growDuration)
                    .setInterpolator(new LinearInterpolator())
                    .setListener(new CloudSpawnerIntroEndListener(this, flash, mask));
            // FadeOutTask gets the centre view and runs at delay - introDelay; a delay below 1000
            // makes it run at once.
            clear.postDelayed(new FadeOutTask(this, clear), delay - introDelay);
            runOnLayout(container);
            animateViews(container);
        }

        private void animateViews(final ViewGroup container){
            final List<View> coveredIcons = new ArrayList<>();
            coveredIcons.add(container.findViewById(0));
            coveredIcons.add(container.findViewById(0));
            coveredIcons.add(container.findViewById(0));
            coveredIcons.add(container.findViewById(0));
            coveredIcons.add(container.findViewById(0));

            for (final View icon : coveredIcons) {
                playFrames(icon, frameResIds, frameDuration);
                pulseView(icon);
            }
        }

        private void runOnLayout(final ViewGroup container) {
            // IntroStarter runs on the UI thread after this call returns, once the intro
            // animations are already set up.
            container.post(new IntroStarter(this, container));
        }

        public static boolean isRunning(CloudSpawner spawner) {
            return spawner.running;
        }

        /**
         * Pulse of 1, 0.1, 1, 0.6, 1 over 500 ms, started only while running.
         */
        private void pulseView(final View view) {
            if (!running) return;
            final int delay = hideDelay;
            AnimatorSet animatorSet = new AnimatorSet();

            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1F, 0.1F, 1F, 0.6F, 1F);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1F, 0.1F, 1F, 0.6F, 1F);
            animatorSet.play(scaleX).with(scaleY);

            animatorSet.setDuration(pulseDuration);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.start();
            // DelayedViewShowListener gets the view and 1200 ms when the pulse ends.
            animatorSet.addListener(new DelayedViewShowListener(this, view, delay));
        }

        /**
         * Skipped when stopped; otherwise one random tooth flies for 3 s.
         */
        private void spawnFlyer(final ViewGroup container) {
            if (!running) return;
            final ImageView floatingView = new ImageView(context);
            container.addView(floatingView);

            final int imageIndex = random.nextInt(teethResIds.length);
            // At width 60, index 3 gives 297 * 60 / 140 = 127 after truncation.
            final int imageHeight = scaleHeight(imageIndex, sizePx);

            floatingView.setImageResource(teethResIds[imageIndex]);
            floatingView.setLayoutParams(new RelativeLayout.LayoutParams(sizePx, imageHeight));

            final Path flightPath = createFlightPath(sizePx, imageHeight);

            final float scaleFactor = random.nextFloat() * maxScale; // 0〜4 の乱数
            Log.i("refresh", "scale=" + scaleFactor);

            final Animation translation = new PathFlightAnimation(flightPath, container, floatingView, scaleFactor);
            translation.setDuration(flyDuration); // 3000ms
            translation.setInterpolator(new LinearInterpolator());
            // OverlayHolder receives the container and the flying view at the end of the flight.
            translation.setAnimationListener(new OverlayHolder(this, container, floatingView));
            floatingView.startAnimation(translation);
        }

        private Path createFlightPath(final int width, final int height) {
            Path pathNormal = new Path();
            final float deltaX = random.nextFloat() * groupWidth / 4F;
            // The start lies a tenth of the height below the bottom edge, so the tooth enters from
            // off screen.
            pathNormal.moveTo(groupWidth - deltaX, groupHeight + groupHeight / 10);
            PointF point0 = new PointF(random.nextFloat() * (groupWidth + dpToPx(40f) - dpToPx(20f)), groupHeight - random.nextFloat() * groupHeight / 2);
            PointF point1 = new PointF(random.nextFloat() * (groupWidth + dpToPx(40f) - dpToPx(20f)), point0.y - random.nextFloat() * groupHeight / 2);
            PointF point2 = new PointF(random.nextFloat() * (groupWidth + dpToPx(40f) - dpToPx(20f)), point1.y - random.nextFloat() * groupHeight / 2);
            pathNormal.cubicTo(point0.x, point0.y, point1.x, point1.y, point2.x, point2.y);

            return pathNormal;
        }

        private void playFrames(final View view, final int[] resources, final int duration) {
            final AnimationDrawable animation = new AnimationDrawable();

            for (final int drawableId : resources) {
                animation.addFrame(ContextCompat.getDrawable(context, drawableId), duration);
            }

            animation.setOneShot(false);
            view.setBackgroundDrawable(animation);
            // Starts looping immediately; setOneShot(false) keeps the frames cycling until
            // stopped.
            animation.start();
        }

        /**
         * Per-index ratio; the default branch keeps the width, giving a square size for any index
         * past 3.
         */
        private int scaleHeight(final int imageIndex, final int width) {
            int height = width;

            switch (imageIndex) {
                case 0:
                    height = 457 * width / 188;
                    break;
                case 1:
                    height = 336 * width / 130;
                    break;
                case 2:
                    height = 324 * width / 130;
                    break;
                case 3:
                    height = 297 * width / 140;
                    break;
                default:
                    break;
            }

            return height;
        }

        /**
         * Rounds to the nearest pixel: density 1.5 gives 30 * 1.5 + 0.5 = 45.5, cast to 45.
         */
        public int dpToPx(final float dp) {
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }


        /**
         * Path-following animation: translation from the measured curve, with scale and alpha set
         * directly on the target view.
         */
        static class PathFlightAnimation extends Animation {

            public final float scaleAmount;

            public PathMeasure pathMeasure;
            public float pathLength;
            public View target;

            public PathFlightAnimation(final Path path, final View container, final View target,
                                       final float scaleAmount) {

                this.pathMeasure = new PathMeasure(path, false);
                this.pathLength = pathMeasure.getLength();
                this.target = target;

                // Hardware layer on the container for as long as flights use it; nothing here
                // resets it.
                container.setLayerType(View.LAYER_TYPE_HARDWARE, null);

                this.scaleAmount = scaleAmount;
            }

            @Override
            public void applyTransformation(final float relativeTime, final Transformation transformation) {
                final Matrix matrix = transformation.getMatrix();

                // Distance along the curve grows linearly with t under the linear interpolator.
                pathMeasure.getMatrix(pathLength * relativeTime, matrix, PathMeasure.POSITION_MATRIX_FLAG);

                // At t = 0.05 with scaleAmount 2 the view is at 1.5; growth ends at t = 0.2.
                if (relativeTime <= 0.2) {
                    target.setScaleX((float) (scaleAmount * (relativeTime / 0.2)) + 1);
                    target.setScaleY((float) (scaleAmount * (relativeTime / 0.2)) + 1);
                }

                // Alpha at t = 0.85 is 0.75 and reaches 0 at the end.
                if (relativeTime > 0.8) {
                    target.setAlpha(1 - ((relativeTime - 0.8f) / 0.2f));
                }

            }
        }

    }

    /**
     * A fourth copy of the overlay effect. IntroEndListener closes the intro, Spark-prefixed
     * runnables handle the fade, the flight batch and the delayed post, and a falling-image pulse
     * listener follows each pulse.
     */
    public static class SparkSpawner {
        /**
         * Handler on the main looper for the runnable posted at the end of start().
         */
        public final Handler handler;
        public final int[] shapeResIds = new int[]{R.drawable.icon_1, R.drawable.icon_2, R.drawable.icon_3,
                R.drawable.icon_4, R.drawable.icon_5, R.drawable.icon_6, R.drawable.icon_7};
        public final int[] flyerResIds = new int[]{R.drawable.fire1, R.drawable.fire2, R.drawable.fire3, R.drawable.fire4};
        public final int[] teethResIds = new int[]{R.drawable.tooth_black, R.drawable.tooth_brown,
                R.drawable.tooth_white, R.drawable.tooth_white_short};
        public final int[] frameResIds = new int[]{R.drawable.flash_1, R.drawable.flash_2, R.drawable.flash_3,
                R.drawable.flash_4, R.drawable.flash_5, R.drawable.flash_6};
        public final Random random;
        public final int sizePx;
        public final int stepDelay;
        public final int hideDelay;
        public final int maxLayers = 2;
        public final int growDuration;

        public final int pulseDuration;
        public final int shrinkDuration;
        public final int scaleDuration;
        public final int bounceDuration;
        public final int scaleBounce = 4;
        public final int maxScale = 4;
        public final int delay;
        public final int startDelay = 2000;
        public final int endDelay = 2000;
        public final int introDelay = 1000;

        public final int frameDuration = 150;
        public final int flyDuration = 3000;
        public final Context context;

        public int groupWidth;
        public int groupHeight;
        public boolean running;

        /**
         * Builds all timing fields: grow 1000, pulse 500, shrink 400, scale 300, hide 1200 and
         * step 125 ms.
         */
        public SparkSpawner(Context context, int delay) {
            this.context = context;
            this.delay = delay;
            this.handler = new Handler(Looper.getMainLooper());
            this.random = new Random();
            // Needs context already set, since dpToPx reads the display density through it.
            this.sizePx = dpToPx(30F);
            this.bounceDuration = 500;
            this.stepDelay = bounceDuration / flyerResIds.length;
            this.pulseDuration = 500;
            this.hideDelay = 1200;
            this.scaleDuration = 300;
            this.shrinkDuration = 400;
            this.growDuration = 1000;
        }

        public static Handler getHandler(SparkSpawner spawner) {
            return spawner.handler;
        }

        public static int[] getFlyerResIds(SparkSpawner spawner) {
            return spawner.flyerResIds;
        }

        public static int getBounceDuration(SparkSpawner spawner) {
            return spawner.bounceDuration;
        }

        public static int getStepDelay(SparkSpawner spawner) {
            return spawner.stepDelay;
        }

        public static int getMaxLayers(SparkSpawner spawner) {
            return spawner.maxLayers;
        }

        public static int getIntroDelay(SparkSpawner spawner) {
            return spawner.introDelay;
        }

        public static Random getRandom(SparkSpawner spawner) {
            return spawner.random;
        }

        public static int getScaleBounce(SparkSpawner spawner) {
            return spawner.scaleBounce;
        }

        public static int[] getShapeResIds(SparkSpawner spawner) {
            return spawner.shapeResIds;
        }

        public static int getShrinkDuration(SparkSpawner spawner) {
            return spawner.shrinkDuration;
        }

        /**
         * Echoes the flag back. Setting false stops further pulses and flights but not those
         * already under way.
         */
        public static boolean setRunning(SparkSpawner spawner, boolean running) {
            spawner.running = running;
            return running;
        }

        public static void playFrames(SparkSpawner spawner, View view, int[] resources, int duration) {
            spawner.playFrames(view, resources, duration);
        }

        public static void pulseView(SparkSpawner spawner, View view) {
            spawner.pulseView(view);
        }

        public static void spawnFlyer(SparkSpawner spawner, ViewGroup container) {
            spawner.spawnFlyer(container);
        }

        /**
         * Begins one overlay on a measured container and posts its end-of-life runnable; an
         * unmeasured container gets nothing.
         */
        public void start(ViewGroup container) {
            this.running = true;
            this.groupWidth = container.getMeasuredWidth();
            this.groupHeight = container.getMeasuredHeight();
            // Either size being 0 stops here; running stays true all the same.
            if (groupWidth == 0 || groupHeight == 0) return;
            RelativeLayout layout = (RelativeLayout) RelativeLayout.inflate(context, 0, null);
            layout.setBackgroundColor(Color.GRAY);
            layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(layout);
            startIntro(layout);
            // Runs delay ms later on the UI thread with the container and the overlay.
            handler.postDelayed(new SparkSpawnerRemoveLayoutRunnable(this, container, layout), delay);
        }

        private void startIntro(ViewGroup container) {
            final View clear = container.findViewById(0);
            final ImageView flash = (ImageView) container.findViewById(0);
            final ImageView mask = (ImageView) container.findViewById(0);

            clear.setScaleX(0.1F);
            clear.setScaleY(0.1F);
            clear.animate()
                    .scaleX(1)
                    .scaleY(1)
                    .setDuration(growDuration)
                    .setInterpolator(new LinearInterpolator())
                    .setListener(new IntroEndListener(this, flash, mask));
            // Fade runs introDelay before the overlay's runnable; for delay 4000 that is at 3000
            // ms.
            clear.postDelayed(new SparkSpawnerIntroFadeRunnable(this, clear), delay - introDelay);
            runOnLayout(container);
            animateViews(container);
        }

        private void animateViews(final ViewGroup container){
            final List<View> coveredIcons = new ArrayList<>();
            coveredIcons.add(container.findViewById(0));
            coveredIcons.add(container.findViewById(0));
            coveredIcons.add(container.findViewById(0));
            coveredIcons.add(container.findViewById(0));
            coveredIcons.add(container.findViewById(0));

            for (final View icon : coveredIcons) {
                playFrames(icon, frameResIds, frameDuration);
                pulseView(icon);
            }
        }

        private void runOnLayout(final ViewGroup container) {
            // The batch runnable is posted to the container's queue and runs after this method
            // returns.
            container.post(new SparkSpawnerFlyerBatchRunnable(this, container));
        }

        public static boolean isRunning(SparkSpawner spawner) {
            return spawner.running;
        }

        /**
         * Pulses one view through 1, 0.1, 1, 0.6 and back to 1 in 500 ms, provided the spawner is
         * running.
         */
        private void pulseView(final View view) {
            if (!running) return;
            final int delay = hideDelay;
            AnimatorSet animatorSet = new AnimatorSet();

            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1F, 0.1F, 1F, 0.6F, 1F);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1F, 0.1F, 1F, 0.6F, 1F);
            animatorSet.play(scaleX).with(scaleY);

            animatorSet.setDuration(pulseDuration);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.start();
            // The falling-image pulse listener receives the view and hideDelay when the 500 ms set
            // ends.
            animatorSet.addListener(new SparkSpawnerAndFallingImagePulseEndListener(this, view, delay));
        }

        /**
         * Flies one random tooth for 3 s when running; otherwise does nothing.
         */
        private void spawnFlyer(final ViewGroup container) {
            if (!running) return;
            final ImageView floatingView = new ImageView(context);
            container.addView(floatingView);

            final int imageIndex = random.nextInt(teethResIds.length);
            // At width 79, index 0 gives 457 * 79 / 188 = 192 after truncation.
            final int imageHeight = scaleHeight(imageIndex, sizePx);

            floatingView.setImageResource(teethResIds[imageIndex]);
            floatingView.setLayoutParams(new RelativeLayout.LayoutParams(sizePx, imageHeight));

            final Path flightPath = createFlightPath(sizePx, imageHeight);

            // The random factor sets the peak scale: 0.5 gives 1.5 and 3.9 gives 4.9.
            final float scaleFactor = random.nextFloat() * maxScale; // 0〜4 の乱数
            Log.i("refresh", "scale=" + scaleFactor);

            final Animation translation = new PathFlightAnimation(flightPath, container, floatingView, scaleFactor);
            translation.setDuration(flyDuration); // 3000ms
            translation.setInterpolator(new LinearInterpolator());
            // SparkSpawnerFlightEndListener receives the container and the flying view.
            translation.setAnimationListener(new SparkSpawnerFlightEndListener(this, container, floatingView));
            floatingView.startAnimation(translation);
        }

        private Path createFlightPath(final int width, final int height) {
            Path pathNormal = new Path();
            final float deltaX = random.nextFloat() * groupWidth / 4F;
            // With groupHeight 800, the start y is 800 + 80 = 880.
            pathNormal.moveTo(groupWidth - deltaX, groupHeight + groupHeight / 10);
            // point0.y falls in (groupHeight / 2, groupHeight], and the next two points each climb
            // up to half the height further.
            PointF point0 = new PointF(random.nextFloat() * (groupWidth + dpToPx(40f) - dpToPx(20f)), groupHeight - random.nextFloat() * groupHeight / 2);
            PointF point1 = new PointF(random.nextFloat() * (groupWidth + dpToPx(40f) - dpToPx(20f)), point0.y - random.nextFloat() * groupHeight / 2);
            PointF point2 = new PointF(random.nextFloat() * (groupWidth + dpToPx(40f) - dpToPx(20f)), point1.y - random.nextFloat() * groupHeight / 2);
            pathNormal.cubicTo(point0.x, point0.y, point1.x, point1.y, point2.x, point2.y);

            return pathNormal;
        }

        private void playFrames(final View view, final int[] resources, final int duration) {
            final AnimationDrawable animation = new AnimationDrawable();

            for (final int drawableId : resources) {
                animation.addFrame(ContextCompat.getDrawable(context, drawableId), duration);
            }

            animation.setOneShot(false);
            view.setBackgroundDrawable(animation);
            // Begins cycling the six flash frames at once, 900 ms per loop.
            animation.start();
        }

        /**
         * Height per image index at the given width; indexes outside 0..3 fall through to the
         * width.
         */
        private int scaleHeight(final int imageIndex, final int width) {
            int height = width;

            switch (imageIndex) {
                case 0:
                    height = 457 * width / 188;
                    break;
                case 1:
                    height = 336 * width / 130;
                    break;
                case 2:
                    height = 324 * width / 130;
                    break;
                case 3:
                    height = 297 * width / 140;
                    break;
                default:
                    break;
            }

            return height;
        }

        /**
         * 30 dp at density 3 is 90.5 before the cast, giving 90 px.
         */
        public int dpToPx(final float dp) {
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }


        /**
         * Moves the target along the curve and fades it near the end; scale and alpha changes
         * persist on the view after the run.
         */
        static class PathFlightAnimation extends Animation {

            public final float scaleAmount;

            public PathMeasure pathMeasure;
            public float pathLength;
            public View target;

            public PathFlightAnimation(final Path path, final View container, final View target,
                                       final float scaleAmount) {

                this.pathMeasure = new PathMeasure(path, false);
                this.pathLength = pathMeasure.getLength();
                this.target = target;

                container.setLayerType(View.LAYER_TYPE_HARDWARE, null);

                this.scaleAmount = scaleAmount;
            }

            @Override
            public void applyTransformation(final float relativeTime, final Transformation transformation) {
                final Matrix matrix = transformation.getMatrix();

                // No tangent flag, so the view keeps its orientation along the whole curve.
                pathMeasure.getMatrix(pathLength * relativeTime, matrix, PathMeasure.POSITION_MATRIX_FLAG);

                // Linear growth over the first fifth of the flight, reaching 1 + scaleAmount.
                if (relativeTime <= 0.2) {
                    target.setScaleX((float) (scaleAmount * (relativeTime / 0.2)) + 1);
                    target.setScaleY((float) (scaleAmount * (relativeTime / 0.2)) + 1);
                }

                // Linear fade from fully opaque to transparent over the last fifth.
                if (relativeTime > 0.8) {
                    target.setAlpha(1 - ((relativeTime - 0.8f) / 0.2f));
                }

            }
        }

    }

    /**
     * A fifth copy of the overlay effect. ScaleEndListener closes the intro, Star-prefixed
     * runnables handle the fade, the flight batch and the delayed post, and a back-balloon
     * listener follows each pulse.
     */
    public static class StarSpawner {
        /**
         * Every runnable posted through it runs on the main thread.
         */
        public final Handler handler;
        public final int[] shapeResIds = new int[]{R.drawable.icon_1, R.drawable.icon_2, R.drawable.icon_3,
                R.drawable.icon_4, R.drawable.icon_5, R.drawable.icon_6, R.drawable.icon_7};
        public final int[] flyerResIds = new int[]{R.drawable.fire1, R.drawable.fire2, R.drawable.fire3, R.drawable.fire4};
        public final int[] teethResIds = new int[]{R.drawable.tooth_black, R.drawable.tooth_brown,
                R.drawable.tooth_white, R.drawable.tooth_white_short};
        public final int[] frameResIds = new int[]{R.drawable.flash_1, R.drawable.flash_2, R.drawable.flash_3,
                R.drawable.flash_4, R.drawable.flash_5, R.drawable.flash_6};
        public final Random random;
        public final int sizePx;
        public final int stepDelay;
        public final int hideDelay;
        public final int maxLayers = 2;
        public final int growDuration;

        public final int pulseDuration;
        public final int shrinkDuration;
        public final int scaleDuration;
        public final int bounceDuration;
        public final int scaleBounce = 4;
        public final int maxScale = 4;
        public final int delay;
        public final int startDelay = 2000;
        public final int endDelay = 2000;
        public final int introDelay = 1000;

        public final int frameDuration = 150;
        public final int flyDuration = 3000;
        public final Context context;

        public int groupWidth;
        public int groupHeight;
        public boolean running;

        /**
         * Assigns context before calling dpToPx, then sets bounceDuration before dividing it into
         * stepDelay.
         */
        public StarSpawner(Context context, int delay) {
            this.context = context;
            this.delay = delay;
            this.handler = new Handler(Looper.getMainLooper());
            this.random = new Random();
            // 30 dp converted with the current display density and rounded.
            this.sizePx = dpToPx(30F);
            this.bounceDuration = 500;
            this.stepDelay = bounceDuration / flyerResIds.length;
            this.pulseDuration = 500;
            this.hideDelay = 1200;
            this.scaleDuration = 300;
            this.shrinkDuration = 400;
            this.growDuration = 1000;
        }

        public static Handler getHandler(StarSpawner spawner) {
            return spawner.handler;
        }

        public static int[] getFlyerResIds(StarSpawner spawner) {
            return spawner.flyerResIds;
        }

        public static int getBounceDuration(StarSpawner spawner) {
            return spawner.bounceDuration;
        }

        public static int getStepDelay(StarSpawner spawner) {
            return spawner.stepDelay;
        }

        public static int getMaxLayers(StarSpawner spawner) {
            return spawner.maxLayers;
        }

        public static int getIntroDelay(StarSpawner spawner) {
            return spawner.introDelay;
        }

        public static Random getRandom(StarSpawner spawner) {
            return spawner.random;
        }

        public static int getScaleBounce(StarSpawner spawner) {
            return spawner.scaleBounce;
        }

        public static int[] getShapeResIds(StarSpawner spawner) {
            return spawner.shapeResIds;
        }

        public static int getShrinkDuration(StarSpawner spawner) {
            return spawner.shrinkDuration;
        }

        /**
         * Writes and returns the flag; running animations are left to finish.
         */
        public static boolean setRunning(StarSpawner spawner, boolean running) {
            spawner.running = running;
            return running;
        }

        public static void playFrames(StarSpawner spawner, View view, int[] resources, int duration) {
            spawner.playFrames(view, resources, duration);
        }

        public static void pulseView(StarSpawner spawner, View view) {
            spawner.pulseView(view);
        }

        public static void spawnFlyer(StarSpawner spawner, ViewGroup container) {
            spawner.spawnFlyer(container);
        }

        /**
         * Records the container size and adds a full-size gray overlay; returns early when the
         * container is unmeasured.
         */
        public void start(ViewGroup container) {
            this.running = true;
            this.groupWidth = container.getMeasuredWidth();
            this.groupHeight = container.getMeasuredHeight();
            if (groupWidth == 0 || groupHeight == 0) return;
            RelativeLayout layout = (RelativeLayout) RelativeLayout.inflate(context, 0, null);
            layout.setBackgroundColor(Color.GRAY);
            layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(layout);
            startIntro(layout);
            // The end-of-overlay runnable fires delay ms after this call, on the UI thread.
            handler.postDelayed(new StarSpawnerRemoveLayoutRunnable(this, container, layout), delay);
        }

        private void startIntro(ViewGroup container) {
            final View clear = container.findViewById(0);
            final ImageView flash = (ImageView) container.findViewById(0);
            final ImageView mask = (ImageView) container.findViewById(0);

            clear.setScaleX(0.1F);
            clear.setScaleY(0.1F);
            clear.animate()
                    .scaleX(1)
                    .scaleY(1)
                    .setDuration(growDuration)
                    .setInterpolator(new LinearInterpolator())
                    .setListener(new ScaleEndListener(this, flash, mask));
            // Timed introDelay before the overlay's runnable; with delay 2500 it runs at 1500 ms.
            clear.postDelayed(new StarSpawnerIntroFadeRunnable(this, clear), delay - introDelay);
            runOnLayout(container);
            animateViews(container);
        }

        private void animateViews(final ViewGroup container){
            final List<View> coveredIcons = new ArrayList<>();
            coveredIcons.add(container.findViewById(0));
            coveredIcons.add(container.findViewById(0));
            coveredIcons.add(container.findViewById(0));
            coveredIcons.add(container.findViewById(0));
            coveredIcons.add(container.findViewById(0));

            for (final View icon : coveredIcons) {
                playFrames(icon, frameResIds, frameDuration);
                pulseView(icon);
            }
        }

        private void runOnLayout(final ViewGroup container) {
            // Posting to the container defers the flights until after the intro setup has
            // finished.
            container.post(new StarSpawnerFlyerBatchRunnable(this, container));
        }

        public static boolean isRunning(StarSpawner spawner) {
            return spawner.running;
        }

        /**
         * 500 ms pulse through five evenly spaced scale keyframes; returns early when stopped.
         */
        private void pulseView(final View view) {
            if (!running) return;
            final int delay = hideDelay;
            AnimatorSet animatorSet = new AnimatorSet();

            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1F, 0.1F, 1F, 0.6F, 1F);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1F, 0.1F, 1F, 0.6F, 1F);
            animatorSet.play(scaleX).with(scaleY);

            animatorSet.setDuration(pulseDuration);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.start();
            // The back-balloon listener receives the view and 1200 ms when the pulse completes.
            animatorSet.addListener(new StarSpawnerAndBackBalloonScaleEndListener(this, view, delay));
        }

        /**
         * One random tooth, added to the container and flown for flyDuration.
         */
        private void spawnFlyer(final ViewGroup container) {
            if (!running) return;
            final ImageView floatingView = new ImageView(context);
            container.addView(floatingView);

            final int imageIndex = random.nextInt(teethResIds.length);
            // Index 1 at width 79 gives 336 * 79 / 130 = 204 after truncation.
            final int imageHeight = scaleHeight(imageIndex, sizePx);

            floatingView.setImageResource(teethResIds[imageIndex]);
            floatingView.setLayoutParams(new RelativeLayout.LayoutParams(sizePx, imageHeight));

            final Path flightPath = createFlightPath(sizePx, imageHeight);

            final float scaleFactor = random.nextFloat() * maxScale; // 0〜4 の乱数
            Log.i("refresh", "scale=" + scaleFactor);

            final Animation translation = new PathFlightAnimation(flightPath, container, floatingView, scaleFactor);
            translation.setDuration(flyDuration); // 3000ms
            translation.setInterpolator(new LinearInterpolator());
            // StarSpawnerFlightEndListener receives the container and the flying view at the end.
            translation.setAnimationListener(new StarSpawnerFlightEndListener(this, container, floatingView));
            floatingView.startAnimation(translation);
        }

        private Path createFlightPath(final int width, final int height) {
            Path pathNormal = new Path();
            // The start x sits in the right quarter, so every flight begins near the right edge.
            final float deltaX = random.nextFloat() * groupWidth / 4F;
            pathNormal.moveTo(groupWidth - deltaX, groupHeight + groupHeight / 10);
            PointF point0 = new PointF(random.nextFloat() * (groupWidth + dpToPx(40f) - dpToPx(20f)), groupHeight - random.nextFloat() * groupHeight / 2);
            PointF point1 = new PointF(random.nextFloat() * (groupWidth + dpToPx(40f) - dpToPx(20f)), point0.y - random.nextFloat() * groupHeight / 2);
            PointF point2 = new PointF(random.nextFloat() * (groupWidth + dpToPx(40f) - dpToPx(20f)), point1.y - random.nextFloat() * groupHeight / 2);
            pathNormal.cubicTo(point0.x, point0.y, point1.x, point1.y, point2.x, point2.y);

            return pathNormal;
        }

        private void playFrames(final View view, final int[] resources, final int duration) {
            final AnimationDrawable animation = new AnimationDrawable();

            for (final int drawableId : resources) {
                animation.addFrame(ContextCompat.getDrawable(context, drawableId), duration);
            }

            animation.setOneShot(false);
            // The AnimationDrawable becomes the background, replacing any background the view had.
            view.setBackgroundDrawable(animation);
            animation.start();
        }

        /**
         * Height by index at the given width; indexes outside 0..3 return the width.
         */
        private int scaleHeight(final int imageIndex, final int width) {
            int height = width;

            switch (imageIndex) {
                case 0:
                    height = 457 * width / 188;
                    break;
                case 1:
                    height = 336 * width / 130;
                    break;
                case 2:
                    height = 324 * width / 130;
                    break;
                case 3:
                    height = 297 * width / 140;
                    break;
                default:
                    break;
            }

            return height;
        }

        /**
         * Adds 0.5 and truncates, rounding positive values to the nearest pixel.
         */
        public int dpToPx(final float dp) {
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }


        /**
         * Path animation for star flights, with the same grow-early, fade-late timing as the other
         * spawners.
         */
        static class PathFlightAnimation extends Animation {

            public final float scaleAmount;

            public PathMeasure pathMeasure;
            public float pathLength;
            public View target;

            public PathFlightAnimation(final Path path, final View container, final View target,
                                       final float scaleAmount) {

                this.pathMeasure = new PathMeasure(path, false);
                // The open curve's length, measured once.
                this.pathLength = pathMeasure.getLength();
                this.target = target;

                container.setLayerType(View.LAYER_TYPE_HARDWARE, null);

                this.scaleAmount = scaleAmount;
            }

            @Override
            public void applyTransformation(final float relativeTime, final Transformation transformation) {
                final Matrix matrix = transformation.getMatrix();

                pathMeasure.getMatrix(pathLength * relativeTime, matrix, PathMeasure.POSITION_MATRIX_FLAG);

                // For t up to 0.2 the scale is 1 + scaleAmount * t / 0.2: at t = 0.15 with
                // scaleAmount 4, that is 4.
                if (relativeTime <= 0.2) {
                    target.setScaleX((float) (scaleAmount * (relativeTime / 0.2)) + 1);
                    target.setScaleY((float) (scaleAmount * (relativeTime / 0.2)) + 1);
                }

                // Past t = 0.8, alpha drops by 5 per unit of t, so t = 0.96 gives 0.2.
                if (relativeTime > 0.8) {
                    target.setAlpha(1 - ((relativeTime - 0.8f) / 0.2f));
                }

            }
        }

    }

    /**
     * The sixth copy of the overlay effect. Tooth-prefixed listeners and runnables handle the
     * intro end, the fade, the flight batch, the delayed post and the flight end, a
     * welcome-balloon listener follows each pulse, and flights use ToothFlightAnimation.
     */
    public static class ToothSpawner {
        /**
         * Main-looper handler for the runnable posted at the end of each start().
         */
        public final Handler handler;
        public final int[] shapeResIds = new int[]{R.drawable.icon_1, R.drawable.icon_2, R.drawable.icon_3,
                R.drawable.icon_4, R.drawable.icon_5, R.drawable.icon_6, R.drawable.icon_7};
        public final int[] flyerResIds = new int[]{R.drawable.fire1, R.drawable.fire2, R.drawable.fire3, R.drawable.fire4};
        public final int[] teethResIds = new int[]{R.drawable.tooth_black, R.drawable.tooth_brown,
                R.drawable.tooth_white, R.drawable.tooth_white_short};
        public final int[] frameResIds = new int[]{R.drawable.flash_1, R.drawable.flash_2, R.drawable.flash_3,
                R.drawable.flash_4, R.drawable.flash_5, R.drawable.flash_6};
        public final Random random;
        public final int sizePx;
        public final int stepDelay;
        public final int hideDelay;
        public final int maxLayers = 2;
        public final int growDuration;

        public final int pulseDuration;
        public final int shrinkDuration;
        public final int scaleDuration;
        public final int bounceDuration;
        public final int scaleBounce = 4;
        public final int maxScale = 4;
        public final int delay;
        public final int startDelay = 2000;
        public final int endDelay = 2000;
        public final int introDelay = 1000;

        public final int frameDuration = 150;
        public final int flyDuration = 3000;
        public final Context context;

        public int groupWidth;
        public int groupHeight;
        public boolean running;

        /**
         * Sets context first, because dpToPx reads the display density through it.
         */
        public ToothSpawner(Context context, int delay) {
            this.context = context;
            this.delay = delay;
            this.handler = new Handler(Looper.getMainLooper());
            this.random = new Random();
            this.sizePx = dpToPx(30F);
            this.bounceDuration = 500;
            // 500 / 4 = 125 ms, using the already initialized four-entry flyer array.
            this.stepDelay = bounceDuration / flyerResIds.length;
            this.pulseDuration = 500;
            this.hideDelay = 1200;
            this.scaleDuration = 300;
            this.shrinkDuration = 400;
            this.growDuration = 1000;
        }

        public static Handler getHandler(ToothSpawner spawner) {
            return spawner.handler;
        }

        public static int[] getFlyerResIds(ToothSpawner spawner) {
            return spawner.flyerResIds;
        }

        public static int getBounceDuration(ToothSpawner spawner) {
            return spawner.bounceDuration;
        }

        public static int getStepDelay(ToothSpawner spawner) {
            return spawner.stepDelay;
        }

        public static int getMaxLayers(ToothSpawner spawner) {
            return spawner.maxLayers;
        }

        public static int getIntroDelay(ToothSpawner spawner) {
            return spawner.introDelay;
        }

        public static Random getRandom(ToothSpawner spawner) {
            return spawner.random;
        }

        public static int getScaleBounce(ToothSpawner spawner) {
            return spawner.scaleBounce;
        }

        public static int[] getShapeResIds(ToothSpawner spawner) {
            return spawner.shapeResIds;
        }

        public static int getShrinkDuration(ToothSpawner spawner) {
            return spawner.shrinkDuration;
        }

        /**
         * Returns the value written. False blocks new pulses and flights only.
         */
        public static boolean setRunning(ToothSpawner spawner, boolean running) {
            spawner.running = running;
            return running;
        }

        public static void playFrames(ToothSpawner spawner, View view, int[] resources, int duration) {
            spawner.playFrames(view, resources, duration);
        }

        public static void pulseView(ToothSpawner spawner, View view) {
            spawner.pulseView(view);
        }

        public static void spawnFlyer(ToothSpawner spawner, ViewGroup container) {
            spawner.spawnFlyer(container);
        }

        /**
         * Adds one gray overlay and starts its intro, provided the container has been measured.
         */
        public void start(ViewGroup container) {
            this.running = true;
            this.groupWidth = container.getMeasuredWidth();
            this.groupHeight = container.getMeasuredHeight();
            // An unmeasured container stops the call before any view is added.
            if (groupWidth == 0 || groupHeight == 0) return;
            RelativeLayout layout = (RelativeLayout) RelativeLayout.inflate(context, 0, null);
            layout.setBackgroundColor(Color.GRAY);
            layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(layout);
            startIntro(layout);
            // Runs delay ms after start with the container and the overlay.
            handler.postDelayed(new ToothSpawnerRemoveLayoutRunnable(this, container, layout), delay);
        }

        private void startIntro(ViewGroup container) {
            final View clear = container.findViewById(0);
            final ImageView flash = (ImageView) container.findViewById(0);
            final ImageView mask = (ImageView) container.findViewById(0);

            clear.setScaleX(0.1F);
            clear.setScaleY(0.1F);
            clear.animate()
                    .scaleX(1)
                    .scaleY(1)
                    .setDuration(growDuration)
                    .setInterpolator(new LinearInterpolator())
                    .setListener(new ToothSpawnerIntroEndListener(this, flash, mask));
            // Runs introDelay before the overlay's runnable; a negative wait is treated as zero by
            // the view's handler.
            clear.postDelayed(new ToothSpawnerIntroFadeRunnable(this, clear), delay - introDelay);
            runOnLayout(container);
            animateViews(container);
        }

        private void animateViews(final ViewGroup container){
            final List<View> coveredIcons = new ArrayList<>();
            coveredIcons.add(container.findViewById(0));
            coveredIcons.add(container.findViewById(0));
            coveredIcons.add(container.findViewById(0));
            coveredIcons.add(container.findViewById(0));
            coveredIcons.add(container.findViewById(0));

            for (final View icon : coveredIcons) {
                playFrames(icon, frameResIds, frameDuration);
                pulseView(icon);
            }
        }

        private void runOnLayout(final ViewGroup container) {
            // The flight batch runs after this method returns, on the UI thread.
            container.post(new ToothSpawnerFlyerBatchRunnable(this, container));
        }

        public static boolean isRunning(ToothSpawner spawner) {
            return spawner.running;
        }

        /**
         * Returns when stopped; otherwise runs one 500 ms scale pulse on the view.
         */
        private void pulseView(final View view) {
            if (!running) return;
            final int delay = hideDelay;
            AnimatorSet animatorSet = new AnimatorSet();

            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1F, 0.1F, 1F, 0.6F, 1F);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1F, 0.1F, 1F, 0.6F, 1F);
            animatorSet.play(scaleX).with(scaleY);

            animatorSet.setDuration(pulseDuration);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.start();
            // The welcome-balloon listener receives the view and hideDelay at the end of the
            // pulse.
            animatorSet.addListener(new ToothSpawnerAndWelcomeBalloonScaleEndListener(this, view, delay));
        }

        /**
         * Creates one tooth view and flies it for 3 s, but only while running.
         */
        private void spawnFlyer(final ViewGroup container) {
            if (!running) return;
            final ImageView floatingView = new ImageView(context);
            container.addView(floatingView);

            final int imageIndex = random.nextInt(teethResIds.length);
            // Index 2 at width 79 gives 324 * 79 / 130 = 196 after truncation.
            final int imageHeight = scaleHeight(imageIndex, sizePx);

            floatingView.setImageResource(teethResIds[imageIndex]);
            floatingView.setLayoutParams(new RelativeLayout.LayoutParams(sizePx, imageHeight));

            final Path flightPath = createFlightPath(sizePx, imageHeight);

            final float scaleFactor = random.nextFloat() * maxScale; // 0〜4 の乱数
            Log.i("refresh", "scale=" + scaleFactor);

            // Uses ToothFlightAnimation, which moves, grows and fades the view like the other
            // spawners' flight animations.
            final Animation translation = new ToothFlightAnimation(flightPath, container, floatingView, scaleFactor);
            translation.setDuration(flyDuration); // 3000ms
            translation.setInterpolator(new LinearInterpolator());
            // ToothSpawnerFlightEndListener receives the container and the view at the end of the
            // flight.
            translation.setAnimationListener(new ToothSpawnerFlightEndListener(this, container, floatingView));
            floatingView.startAnimation(translation);
        }

        private Path createFlightPath(final int width, final int height) {
            Path pathNormal = new Path();
            final float deltaX = random.nextFloat() * groupWidth / 4F;
            // The start is below the bottom edge by a tenth of the height, using integer division.
            pathNormal.moveTo(groupWidth - deltaX, groupHeight + groupHeight / 10);
            PointF point0 = new PointF(random.nextFloat() * (groupWidth + dpToPx(40f) - dpToPx(20f)), groupHeight - random.nextFloat() * groupHeight / 2);
            PointF point1 = new PointF(random.nextFloat() * (groupWidth + dpToPx(40f) - dpToPx(20f)), point0.y - random.nextFloat() * groupHeight / 2);
            PointF point2 = new PointF(random.nextFloat() * (groupWidth + dpToPx(40f) - dpToPx(20f)), point1.y - random.nextFloat() * groupHeight / 2);
            pathNormal.cubicTo(point0.x, point0.y, point1.x, point1.y, point2.x, point2.y);

            return pathNormal;
        }

        private void playFrames(final View view, final int[] resources, final int duration) {
            final AnimationDrawable animation = new AnimationDrawable();

            for (final int drawableId : resources) {
                animation.addFrame(ContextCompat.getDrawable(context, drawableId), duration);
            }

            animation.setOneShot(false);
            // Replaces the view's background with a looping flash animation.
            view.setBackgroundDrawable(animation);
            animation.start();
        }

        /**
         * Index 3 at width 79 gives 297 * 79 / 140 = 167 after truncation; other indexes outside
         * 0..3 keep the width.
         */
        private int scaleHeight(final int imageIndex, final int width) {
            int height = width;

            switch (imageIndex) {
                case 0:
                    height = 457 * width / 188;
                    break;
                case 1:
                    height = 336 * width / 130;
                    break;
                case 2:
                    height = 324 * width / 130;
                    break;
                case 3:
                    height = 297 * width / 140;
                    break;
                default:
                    break;
            }

            return height;
        }

        /**
         * Converts dp to pixels with round-half-up for positive values.
         */
        public int dpToPx(final float dp) {
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }


        /**
         * Translates the target along the curve, sets its scale during the first fifth and its
         * alpha during the last fifth.
         */
        static class ToothFlightAnimation extends Animation {

            public final float scaleAmount;

            public PathMeasure pathMeasure;
            public float pathLength;
            public View target;

            public ToothFlightAnimation(final Path path, final View container, final View target,
                                        final float scaleAmount) {

                this.pathMeasure = new PathMeasure(path, false);
                this.pathLength = pathMeasure.getLength();
                this.target = target;

                // Switches the container to a hardware layer for the flying views.
                container.setLayerType(View.LAYER_TYPE_HARDWARE, null);

                this.scaleAmount = scaleAmount;
            }

            @Override
            public void applyTransformation(final float relativeTime, final Transformation transformation) {
                final Matrix matrix = transformation.getMatrix();

                // Positions the view at pathLength * t along the curve, translation only.
                pathMeasure.getMatrix(pathLength * relativeTime, matrix, PathMeasure.POSITION_MATRIX_FLAG);

                // With scaleAmount 1, t = 0.1 gives 1.5 and t = 0.2 gives 2.
                if (relativeTime <= 0.2) {
                    target.setScaleX((float) (scaleAmount * (relativeTime / 0.2)) + 1);
                    target.setScaleY((float) (scaleAmount * (relativeTime / 0.2)) + 1);
                }

                // Alpha reaches 0 at t = 1; at t = 0.8 exactly this branch is skipped and alpha is
                // left unchanged.
                if (relativeTime > 0.8) {
                    target.setAlpha(1 - ((relativeTime - 0.8f) / 0.2f));
                }

            }
        }

    }

    /**
     * Animator listener that records whether its animation was cancelled. Animator reports
     * onAnimationEnd after a cancel as well, so end handlers can call isCancelled to tell the two
     * cases apart. As an inner class, each instance keeps a reference to its SurvivalView.
     */
    public class CancelTrackingListener extends AnimatorListenerAdapter {

        public boolean mCancelled = false;

        @Override
        @CallSuper
        public void onAnimationCancel(Animator animation) {
            mCancelled = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
        }

        public boolean isCancelled() {
            return mCancelled;
        }

    }
}
