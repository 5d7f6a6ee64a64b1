/*
 * Builds the backgrounds for the main screen's controls from colour resources and the screen's
 * pixel size: rounded segments, outline toggles, filled dots, plain rounded fills, a ring bitmap,
 * a two-band background, and the start, stop and reset buttons. Each create method returns one
 * fresh drawable for one look. The three build methods wrap two of those looks in a
 * StateListDrawable, always in the same state order, so a view changes look by itself as it is
 * pressed, focused or checked. Only the constructor and initScreenSize write the factory's fields,
 * so a new factory can be made wherever one is needed, as the message handler does for every
 * button swap.
 */
package app.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;

import com.developer.cd432rs.eMassage.R;
import utils.ScreenUtils;

public class ButtonDrawableFactory {
    /**
     * Screen size in pixels, read once by the constructor; the builders below ask ScreenUtils
     * again on every call instead of reading these two fields.
     */
    public int screenHeight;
    /**
     * Every builder reads its colours, bitmaps and screen size through this context.
     */
    public Context context;
    public int screenWidth;
    public ButtonDrawableFactory(Context context){
        this.context = context;
        initScreenSize();
    }

    /**
     * A StateListDrawable shows the first added state set that the view's state satisfies, so the
     * order decides the look. Pressed always gives the green FOCUSED look, because its set comes
     * before the unchecked one. A checked, unfocused, unpressed view fails the first four sets and
     * falls to the empty catch-all, which is also green. The white DEFAULT look shows only when
     * the view is unchecked, unfocused and unpressed.
     */
    public Drawable buildStateDrawable(String segmentPosition){
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_focused, android.R.attr.state_checked, -android.R.attr.state_pressed},
                createSegmentDrawable(segmentPosition, "FOCUSED"));
        stateListDrawable.addState(new int[]{android.R.attr.state_focused, -android.R.attr.state_checked, -android.R.attr.state_pressed},
                createSegmentDrawable(segmentPosition, "FOCUSED"));
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                createSegmentDrawable(segmentPosition, "FOCUSED"));
        stateListDrawable.addState(new int[]{-android.R.attr.state_checked},
                createSegmentDrawable(segmentPosition, "DEFAULT"));
        stateListDrawable.addState(new int[0], createSegmentDrawable(segmentPosition, "FOCUSED"));
        return stateListDrawable;
    }
    /**
     * Draws one segment of a segmented bar. The radii array runs top-left, top-right,
     * bottom-right, bottom-left, with an x and a y radius for each corner. So LEFT rounds only its
     * two left corners by 30px, RIGHT only its right corners, MIDDLE none and SINGLE all four.
     */
    public Drawable createSegmentDrawable(String segmentPosition,String whichSituation){
        // Stays null for any position other than the four handled below.
        float[] cornerRadii = null;
        int whiteColor = ScreenUtils.getColor(context,R.color.colorWhite);
        int greenColor = ScreenUtils.getColor(context,R.color.colorGreen);

        if (segmentPosition == "LEFT") {
            cornerRadii = new float[]{30.0F, 30.0F, 0.0F, 0.0F, 0.0F, 0.0F, 30.0F, 30.0F};
        }
        else if (segmentPosition == "MIDDLE") {
            cornerRadii = new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
        }
        else if (segmentPosition == "RIGHT") {
            cornerRadii = new float[]{0.0F, 0.0F, 30.0F, 30.0F, 30.0F, 30.0F, 0.0F, 0.0F};
        }
        else if (segmentPosition == "SINGLE") {
            cornerRadii = new float[]{30.0F, 30.0F, 30.0F, 30.0F, 30.0F, 30.0F, 30.0F, 30.0F};
        }
        // Both gradient colours are white, so until setColor runs this is a flat white fill.
        // FOCUSED replaces it with solid green and DEFAULT with solid white; any other situation
        // keeps the white gradient.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{whiteColor, whiteColor});
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadii(cornerRadii);
        // The 3px green border is set in every situation, so a DEFAULT segment is a white box with
        // a green edge.
        gradientDrawable.setStroke(3,greenColor);
        if (whichSituation == "FOCUSED")
            gradientDrawable.setColor(greenColor);
        else if (whichSituation == "DEFAULT")
            gradientDrawable.setColor(whiteColor);
        return gradientDrawable;
    }




    /**
     * Gives a filled shape with a 5px border: peach fill and border when FOCUSED, light grey fill
     * and deep grey border when DEFAULT. Any other value leaves both the fill and the border
     * unset.
     */
    public Drawable createOutlineDrawable(String whichSituation){

        GradientDrawable gradientDrawable = new GradientDrawable();

        if (whichSituation == "FOCUSED"){
            gradientDrawable.setColor(ScreenUtils.getColor(context,R.color.colorPeach));
            gradientDrawable.setStroke(5, ScreenUtils.getColor(context,R.color.colorPeach));


        }
        else if (whichSituation == "DEFAULT"){
            gradientDrawable.setColor(ScreenUtils.getColor(context,R.color.colorGrayLight));
            gradientDrawable.setStroke(5,ScreenUtils.getColor(context,R.color.colorGrayDeep));
        }
        // Integer arithmetic: on a 1100px-wide screen, 1100*3/55 = 60, halved to a 30px radius.
        // That fully rounds the ends of a view 60px tall.
        gradientDrawable.setCornerRadius((ScreenUtils.getScreenWidth(context)*3/55)/2);
        return gradientDrawable;
    }

    /**
     * A filled peach oval that takes the view's bounds, so a square view gets a circle.
     */
    public Drawable createPeachDotDrawable(){
        OvalShape ovalShape = new OvalShape();
        ShapeDrawable dotDrawable = new ShapeDrawable(ovalShape);
        dotDrawable.getPaint().setColor(ScreenUtils.getColor(context,R.color.colorPeach));
        dotDrawable.getPaint().setStyle(Paint.Style.FILL);
        return dotDrawable;
    }

    /**
     * The same filled oval as the peach dot, in the clock-number colour.
     */
    public Drawable createClockDotDrawable(){
        OvalShape ovalShape = new OvalShape();
        ShapeDrawable dotDrawable = new ShapeDrawable(ovalShape);
        dotDrawable.getPaint().setColor(ScreenUtils.getColor(context,R.color.colorClockNumer));
        dotDrawable.getPaint().setStyle(Paint.Style.FILL);
        return dotDrawable;
    }

    /**
     * Re-reads the screen size into the two fields; the constructor calls it once.
     */
    public void initScreenSize(){
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
    }

    /**
     * A deep-green fill with a fixed 15px corner radius that does not scale with the screen.
     */
    public Drawable createGreenDeepDrawable(){
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ScreenUtils.getColor(context,R.color.colorGreenDeep));
        gradientDrawable.setCornerRadius(15.0F);
        return gradientDrawable;
    }

    /**
     * Uses the same state order as buildStateDrawable, so the outline is grey only when the view
     * is unchecked, unfocused and unpressed, and peach otherwise.
     */
    public Drawable buildOutlineStateDrawable(){
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_focused, android.R.attr.state_checked, -android.R.attr.state_pressed},
                createOutlineDrawable("FOCUSED"));
        stateListDrawable.addState(new int[]{android.R.attr.state_focused, -android.R.attr.state_checked, -android.R.attr.state_pressed},
                createOutlineDrawable("FOCUSED"));
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                createOutlineDrawable("FOCUSED"));
        stateListDrawable.addState(new int[]{-android.R.attr.state_checked},
                createOutlineDrawable("DEFAULT"));
        stateListDrawable.addState(new int[0], createOutlineDrawable("FOCUSED"));
        return stateListDrawable;
    }

    /**
     * The radius is half of 9/90 of the screen height: a 900px height gives 90, halved to 45px,
     * which fully rounds a view 90px tall.
     */
    public Drawable createGrayDeepDrawable(){
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ScreenUtils.getColor(context,R.color.colorGrayDeep));
        gradientDrawable.setCornerRadius(ScreenUtils.getScreenHeight(context)*9/90/2);
        return gradientDrawable;
    }






    /**
     * Renders a full-screen ARGB_8888 bitmap at four bytes per pixel, so 1100×900 allocates about
     * 4 MB on every call, with a green ring on a white background.
     */
    public Drawable createCircleBitmapDrawable(){
        //Draw Background
        Paint paint = new Paint();
        paint.setColor(ScreenUtils.getColor(context,R.color.colorGreen));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // The ring's stroke is 1/110 of the screen width, for example 10px on an 1100px screen.
        paint.setStrokeWidth(ScreenUtils.getScreenWidth(context)*1/110);
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = Bitmap.createBitmap(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context), config);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(ScreenUtils.getColor(context,R.color.colorWhite));
        // This filter adds the anti-alias and bitmap-filter flags to every paint drawn on this
        // canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // The centre is at half the width and 38/90 of the height, and the radius is 40/55 of the
        // width, halved. For 1100×900 that gives a centre of (550, 380) and a radius of 400. With
        // a stroked paint, half the stroke falls outside that radius.
        canvas.drawCircle(ScreenUtils.getScreenWidth(context)/2, ScreenUtils.getScreenHeight(context) * 38 / 90, ScreenUtils.getScreenWidth(context) * 40 / 55/2, paint);
        return new BitmapDrawable(context.getResources(),bitmap);
    }

    /**
     * A green rectangle rounded 30px on every corner, alone in a LayerDrawable with zero insets,
     * so it fills the whole view.
     */
    public Drawable createRoundedLayerDrawable(){
        float[] cornerRadii = {30.0F, 30.0F, 30.0F, 30.0F, 30.0F, 30.0F, 30.0F, 30.0F};
        int greenColor = ScreenUtils.getColor(context,R.color.colorGreen);
        RoundRectShape roundRectShape = new RoundRectShape(cornerRadii, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        shapeDrawable.getPaint().setColor(greenColor);
        Drawable[] layers = new Drawable[1];
        layers[0] = shapeDrawable;
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        layerDrawable.setLayerInset(0, 0, 0, 0, 0);
        return layerDrawable;
    }


    /**
     * The green layer is drawn over the white one. White ends breakLineHeight above the bottom and
     * green starts breakLineHeight below the top, so only a white strip that tall stays visible at
     * the top: 30px on a 900px-high screen.
     */
    public Drawable createBackgroundLayerDrawable(){
        /********** Background Drawable **********/
        final RectShape whiteShape = new RectShape();
        ShapeDrawable whiteDrawable = new ShapeDrawable(whiteShape);
        whiteDrawable.getPaint().setColor(ScreenUtils.getColor(context,R.color.colorWhite));
        whiteDrawable.getPaint().setStyle(Paint.Style.FILL);

        final RectShape greenShape = new RectShape();
        ShapeDrawable greenDrawable = new ShapeDrawable(greenShape);
        greenDrawable.getPaint().setColor(ScreenUtils.getColor(context,R.color.colorGreen));
        greenDrawable.getPaint().setStyle(Paint.Style.FILL);

        Drawable[] layers = new Drawable[2];
        layers[0] = whiteDrawable;
        layers[1] = greenDrawable;
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        int breakLineHeight = (ScreenUtils.getScreenHeight(context)*3/90);
        layerDrawable.setLayerInset(0, 0, 0, 0, breakLineHeight);
        layerDrawable.setLayerInset(1, 0, breakLineHeight, 0, 0);
        return layerDrawable;

    }

    /**
     * Builds one transport button. START stacks a green band, a light grey oval and a triangle
     * bitmap; STOP and RESET stack the green band and an icon bitmap. buttonState picks the grey
     * or white icon or the peach one, and an unmatched type or state leaves the bitmap null. All
     * insets are worked out from a third of the screen width.
     */
    public Drawable createButtonDrawable(String buttonType,String buttonState){
        /********** Rect Drawable **********/
        RectShape rectShape = new RectShape();
        ShapeDrawable greenDrawable = new ShapeDrawable(rectShape);
        greenDrawable.getPaint().setColor(ScreenUtils.getColor(context,R.color.colorGreen));
        greenDrawable.getPaint().setStyle(Paint.Style.FILL);
        if (buttonType == "START") {
            /********** Oval Drawable **********/
            OvalShape ovalShape = new OvalShape();
            ShapeDrawable ovalDrawable = new ShapeDrawable(ovalShape);
            ovalDrawable.getPaint().setColor(ScreenUtils.getColor(context,R.color.colorGrayLight));
            ovalDrawable.getPaint().setStyle(Paint.Style.FILL);
            Bitmap bitmap = null;
            if (buttonState == "DEFAULT") {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.triangle_gray);
            }
            else if (buttonState == "FOCUSED"){
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.triangle_peach);
            }
            BitmapDrawable playBitmapDrawable = new BitmapDrawable(context.getResources(),bitmap);
            /********* Combine *********/
            Drawable[] layers = new Drawable[3];
            layers[0] = greenDrawable;
            layers[1] = ovalDrawable;
            layers[2] = playBitmapDrawable;
            LayerDrawable layerDrawable = new LayerDrawable(layers);
            // This side inset leaves room for an oval 10/90 of the screen height wide within a
            // third of the screen width. For 1200×900 it is (400 - 100) / 2 = 150 per side, so on
            // a 400px-wide button the oval is 100px wide.
            int buttonWidth = ((ScreenUtils.getScreenWidth(context) / 3) - (ScreenUtils.getScreenHeight(context) * 10 / 90)) / 2;
            int buttonTop = ScreenUtils.getScreenHeight(context)*2/90;
            // The triangle is trimmed by 40% of the oval width on the left and 30% on the right,
            // so it sits right of centre. For 1200×900 the insets are 150 + 40 = 190 and 150 + 30
            // = 180.
            int playBtnLeftWidth = buttonWidth + ScreenUtils.getScreenHeight(context) * 10 / 90 * 4 / 10;
            int playBtnRightWidth = buttonWidth + ScreenUtils.getScreenHeight(context) * 10 / 90 * 3 / 10;
            // A third of the oval height, 33px on a 900px screen after integer division, is
            // trimmed above the triangle and again below it, on top of buttonTop.
            int playBtnMarginTopBottom = ScreenUtils.getScreenHeight(context)*10/90 * 1 / 3;
            // The green band starts 3/90 of the height down, leaving a transparent strip at the
            // top. The oval ends buttonTop, which is 2/90 of the height or 20px, above the bottom.
            layerDrawable.setLayerInset(0, 0, ScreenUtils.getScreenHeight(context)*3/90, 0, 0);
            layerDrawable.setLayerInset(1, buttonWidth, 0, buttonWidth, buttonTop);
            layerDrawable.setLayerInset(2, playBtnLeftWidth, playBtnMarginTopBottom, playBtnRightWidth, buttonTop + playBtnMarginTopBottom);
            return layerDrawable;
        }
        else{
            Bitmap bitmap = null;
            if (buttonType == "STOP"){
                if (buttonState == "DEFAULT") {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.stop_white);
                }
                else if (buttonState == "FOCUSED"){
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.stop_peach);
                }
            }
            else if (buttonType == "RESET"){
                if (buttonState == "DEFAULT") {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.reset_white);
                }
                else if (buttonState == "FOCUSED"){
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.reset_peach);
                }
            }
            BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(),bitmap);
            Drawable[] layers = new Drawable[2];
            layers[0] = greenDrawable;
            layers[1] = bitmapDrawable;
            LayerDrawable layerDrawable = new LayerDrawable(layers);
            // The icon is inset on each side so that it is 3/90 of the screen height wide within a
            // third of the screen width. For 1200×900 the inset is (400 - 30) / 2 = 185.
            int insetSize = ((ScreenUtils.getScreenWidth(context) / 3) - ScreenUtils.getScreenHeight(context)*3/90) / 2;
            int breakLineHeight = (ScreenUtils.getScreenHeight(context)*3/90);
            layerDrawable.setLayerInset(0, 0, breakLineHeight, 0, 0);
            // The icon spans from 6/90 of the height (60px) down to breakLineHeight (30px) above
            // the bottom, inside the green band that starts 30px down.
            layerDrawable.setLayerInset(1, insetSize, ScreenUtils.getScreenHeight(context)*6/90, insetSize ,breakLineHeight);
            return layerDrawable;
        }
    }





    /**
     * Uses the same state order as the other build methods. Each of the five entries calls
     * createButtonDrawable, so one call decodes an icon bitmap five times.
     */
    public Drawable buildButtonStateDrawable(String buttonType){
        StateListDrawable stateListDrawable = new StateListDrawable();

        stateListDrawable.addState(new int[]{android.R.attr.state_focused, android.R.attr.state_checked, -android.R.attr.state_pressed},
                createButtonDrawable(buttonType, "FOCUSED"));
        stateListDrawable.addState(new int[]{android.R.attr.state_focused, -android.R.attr.state_checked, -android.R.attr.state_pressed},
                createButtonDrawable(buttonType, "FOCUSED"));
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                createButtonDrawable(buttonType, "FOCUSED"));
        stateListDrawable.addState(new int[]{-android.R.attr.state_checked},
                createButtonDrawable(buttonType, "DEFAULT"));
        stateListDrawable.addState(new int[0], createButtonDrawable(buttonType, "FOCUSED"));
        return stateListDrawable;
    }

}
