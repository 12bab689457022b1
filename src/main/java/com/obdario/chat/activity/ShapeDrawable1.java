/*
 * Demo activity that draws seven ShapeDrawables stacked down one custom view. Fills come from
 * plain colours, gradients and a bitmap shader. One rounded rectangle also gets a composed path
 * effect, and an arc is drawn with an extra stroke pass. All shapes are built once in the view
 * constructor; onDraw only sets bounds and draws them.
 */
package com.obdario.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposePathEffect;
import android.graphics.CornerPathEffect;
import android.graphics.DiscretePathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.ArcShape;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.os.Bundle;
import android.view.View;

public class ShapeDrawable1 extends Activity {
    public ShapeDrawable1() {
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(new ShapeDemoView(this));
    }

    /**
     * ShapeDrawable that draws its shape twice, first with the normal paint and then with its own
     * stroke paint, to give an outline.
     */
    private static class ArcShapeDrawable  extends ShapeDrawable
    {

        public Paint getStrokePaint()
        {
            return strokePaint;
        }

        /**
         * The stroke pass runs after the fill, so the outline sits on top of the fill.
         */
        protected void onDraw(Shape shape, Canvas canvas, Paint paint)
        {
            shape.draw(canvas, paint);
            shape.draw(canvas, strokePaint);
        }

        private Paint strokePaint;

        public ArcShapeDrawable(Shape shape)
        {
            super(shape);
            // The stroke paint is anti-aliased and uses the STROKE style. Its width starts at the
            // default and is set to 4 by the view constructor.
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(android.graphics.Paint.Style.STROKE);
        }
    }


    /**
     * View that owns the shape list and paints each shape in its own horizontal band.
     */
    private static class ShapeDemoView extends View {
        private ShapeDrawable shapes[];

        public ShapeDemoView(Context context)
        {
            super(context);
            setFocusable(true);
            // Outer corner radii as x,y pairs in the order top-left, top-right, bottom-right,
            // bottom-left. Only the two top corners are rounded, with radius 12.
            float af[] = {
                12F, 12F, 12F, 12F, 0.0F, 0.0F, 0.0F, 0.0F
            };
            // Used as the inset of the inner cut-out: 6 pixels in from each side.
            RectF rectf = new RectF(6F, 6F, 6F, 6F);
            // Diamond drawn in a 100 by 100 space, which PathShape scales to each drawable's
            // bounds.
            Path path = new Path();
            path.moveTo(50F, 0.0F);
            path.lineTo(0.0F, 50F);
            path.lineTo(50F, 100F);
            path.lineTo(100F, 50F);
            path.close();
            // The array order is the draw order from top to bottom. Index 4 also rounds the inner
            // cut-out, using radius 12 on its top-left and bottom-right corners only.
            shapes = (new ShapeDrawable[] {
                new ShapeDrawable(new RectShape()), new ShapeDrawable(new OvalShape()), new ShapeDrawable(new RoundRectShape(af, null, null)), new ShapeDrawable(new RoundRectShape(af, rectf, null)), new ShapeDrawable(new RoundRectShape(af, rectf, (new float[] {
                    12F, 12F, 0.0F, 0.0F, 12F, 12F, 0.0F, 0.0F
                }))), new ShapeDrawable(new PathShape(path, 100F, 100F)), new ArcShapeDrawable(new ArcShape(45F, -270F))
            });
            shapes[0].getPaint().setColor(Color.RED);
            shapes[1].getPaint().setColor(Color.GREEN);
            shapes[2].getPaint().setColor(Color.BLUE);
            shapes[3].getPaint().setShader(new SweepGradient(150F, 25F, new int[] {
                -65536, -16711936, -16776961, -65536
            }, null));
            shapes[4].getPaint().setShader(new LinearGradient(0.0F, 0.0F, 50F, 50F, new int[] {
                -65536, -16711936, -16776961
            }, null, android.graphics.Shader.TileMode.MIRROR));
            Paint paint = shapes[5].getPaint();
            // A 2 by 2 ARGB bitmap built from four colours and tiled in both directions, so the
            // diamond fills with a small repeating checker.
            Bitmap bitmap = Bitmap.createBitmap(new int[] {
                -65536, -16711936, -16776961, 0
            }, 2, 2, android.graphics.Bitmap.Config.ARGB_8888);
            android.graphics.Shader.TileMode tilemode = android.graphics.Shader.TileMode.REPEAT;
            paint.setShader(new BitmapShader(bitmap, tilemode, tilemode));
            shapes[6].getPaint().setColor(0x88FF8844);
            DiscretePathEffect discretepatheffect = new DiscretePathEffect(10F, 4F);
            CornerPathEffect cornerpatheffect = new CornerPathEffect(4F);
            // ComposePathEffect applies the discrete effect first and then the corner effect, so
            // the jagged edge of shape 3 gets softened corners.
            shapes[3].getPaint().setPathEffect(new ComposePathEffect(cornerpatheffect, discretepatheffect));
            ((ArcShapeDrawable)shapes[6]).getStrokePaint().setStrokeWidth(4F);
        }

        protected void onDraw(Canvas canvas)
        {
            // The first shape's top edge starts at y = 10.
            int i = 10;
            ShapeDrawable ashapedrawable[] = shapes;
            int j = ashapedrawable.length;
            for(int k = 0; k < j; k++)
            {
                ShapeDrawable shapedrawable = ashapedrawable[k];
                // Each band is 300 pixels wide, from x 10 to 310, and 50 pixels tall. Steps of 55
                // leave a 5 pixel gap, so the tops fall at 10, 65, 120 and on to 340 for the
                // seventh shape.
                shapedrawable.setBounds(10, i, 310, i + 50);
                shapedrawable.draw(canvas);
                i += 55;
            }

        }

    }

}
