/*
 * Paints a grid of square tiles laid out to fill the screen. Each cell holds an index into a
 * bitmap array. Subclasses set cell values, and onDraw paints every non-zero cell. Tile size comes
 * from attribute 0 of the TileView styleable, and the layout is computed once in the constructor
 * from ScreenUtil's screen size. Size, counts and offsets are static, so all instances share them
 * and the last one constructed sets them. initBitmaps() must run before setTileDrawable().
 */
package com.obdario.live.view.spray;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.jalreren.R;
import com.obdario.view.ScreenUtil;

public class TileView extends View {

    /**
     * Read from styleable attribute 0, defaulting to 48 pixels.
     */
    protected static int tileSize;

    protected static int columnCount;
    protected static int rowCount;

    /**
     * Half of the pixels left over after whole tiles, so the grid is centred on the screen.
     */
    private static int offsetX;
    private static int offsetY;

    private final Paint paint = new Paint();

    private Bitmap[] tileBitmaps;

    /**
     * Indexed [column][row]; 0 means the cell is empty.
     */
    private int[][] tileGrid;

    public TileView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TileView);
        tileSize = typedArray.getInt(0, 48);
        typedArray.recycle();

        computeLayout();
    }

    public TileView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TileView);
        tileSize = typedArray.getInt(0, 48);
        typedArray.recycle();

        computeLayout();
    }

    private void computeLayout() {
        // The integer division already truncates. Example: a width of 1080 with 48-pixel tiles
        // gives 22 columns covering 1056 pixels, so offsetX = (1080 - 1056) / 2 = 12.
        columnCount = (int) Math.floor(ScreenUtil.screenWidth / tileSize);
        rowCount = (int) Math.floor(ScreenUtil.screenHeight / tileSize);
        offsetX = (ScreenUtil.screenWidth - tileSize * columnCount) / 2;
        offsetY = (ScreenUtil.screenHeight - tileSize * rowCount) / 2;

        // A new grid is allocated for every instance, sized to the shared counts.
        tileGrid = new int[columnCount][rowCount];

        resetTiles();
    }

    public void initBitmaps(int tileCnt) {
        tileBitmaps = new Bitmap[tileCnt];
    }

    /**
     * Left empty, so the layout follows the screen size and ignores the view's own measured size.
     */
    @Override
    protected void onSizeChanged(int w, int h, int originalW, int originalH) {
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < columnCount; i++) {
            for (int j = 0; j < rowCount; j++) {
                // Zero cells are skipped, so tileBitmaps[0] is never read.
                if (tileGrid[i][j] > 0) {
                    canvas.drawBitmap(tileBitmaps[tileGrid[i][j]], offsetX + tileSize * i, offsetY + tileSize * j, paint);
                }
            }
        }
    }

    public void resetTiles() {
        for (int c = 0; c < columnCount; c++) {
            for (int r = 0; r < rowCount; r++) {
                setTile(0, c, r);
            }
        }
    }

    public void setTile(int tileNo, int column, int row) {
        tileGrid[column][row] = tileNo;
    }

    public void setTileDrawable(int index, Drawable drawable) {
        // Rasterises the drawable once into a tileSize square bitmap at the current static
        // tileSize. index must be below the count passed to initBitmaps().
        Bitmap bitmap = Bitmap.createBitmap(tileSize, tileSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, tileSize, tileSize);
        drawable.draw(canvas);

        tileBitmaps[index] = bitmap;
    }
}
