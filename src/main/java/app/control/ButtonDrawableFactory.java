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
    public int screenHeight;
    public Context context;
    public int screenWidth;
    public ButtonDrawableFactory(Context context){
        this.context = context;
        initScreenSize();
    }

    public Drawable buildStateDrawable(String segmentPosition){
        StateListDrawable localStateListDrawable = new StateListDrawable();
        localStateListDrawable.addState(new int[]{android.R.attr.state_focused, android.R.attr.state_checked, -android.R.attr.state_pressed},
                createSegmentDrawable(segmentPosition, "FOCUSED"));
        localStateListDrawable.addState(new int[]{android.R.attr.state_focused, -android.R.attr.state_checked, -android.R.attr.state_pressed},
                createSegmentDrawable(segmentPosition, "FOCUSED"));
        localStateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                createSegmentDrawable(segmentPosition, "FOCUSED"));
        localStateListDrawable.addState(new int[]{-android.R.attr.state_checked},
                createSegmentDrawable(segmentPosition, "DEFAULT"));
        localStateListDrawable.addState(new int[0], createSegmentDrawable(segmentPosition, "FOCUSED"));
        return localStateListDrawable;
    }
    public Drawable createSegmentDrawable(String segmentPosition,String whichSituation){
        float[] arrayOfFloat = null;
        int whiteColor = ScreenUtils.getColor(context,R.color.colorWhite);
        int greenColor = ScreenUtils.getColor(context,R.color.colorGreen);

        if (segmentPosition == "LEFT") {
            arrayOfFloat = new float[]{30.0F, 30.0F, 0.0F, 0.0F, 0.0F, 0.0F, 30.0F, 30.0F};
        }
        else if (segmentPosition == "MIDDLE") {
            arrayOfFloat = new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
        }
        else if (segmentPosition == "RIGHT") {
            arrayOfFloat = new float[]{0.0F, 0.0F, 30.0F, 30.0F, 30.0F, 30.0F, 0.0F, 0.0F};
        }
        else if (segmentPosition == "SINGLE") {
            arrayOfFloat = new float[]{30.0F, 30.0F, 30.0F, 30.0F, 30.0F, 30.0F, 30.0F, 30.0F};
        }
        GradientDrawable localGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{whiteColor, whiteColor});
        localGradientDrawable.setShape(GradientDrawable.RECTANGLE);
        localGradientDrawable.setCornerRadii(arrayOfFloat);
        localGradientDrawable.setStroke(3,greenColor);
        if (whichSituation == "FOCUSED")
            localGradientDrawable.setColor(greenColor);
        else if (whichSituation == "DEFAULT")
            localGradientDrawable.setColor(whiteColor);
        return localGradientDrawable;
    }




    public Drawable createOutlineDrawable(String whichSituation){

        GradientDrawable localGradientDrawable = new GradientDrawable();

        if (whichSituation == "FOCUSED"){
            localGradientDrawable.setColor(ScreenUtils.getColor(context,R.color.colorPeach));
            localGradientDrawable.setStroke(5, ScreenUtils.getColor(context,R.color.colorPeach));


        }
        else if (whichSituation == "DEFAULT"){
            localGradientDrawable.setColor(ScreenUtils.getColor(context,R.color.colorGrayLight));
            localGradientDrawable.setStroke(5,ScreenUtils.getColor(context,R.color.colorGrayDeep));
        }
        localGradientDrawable.setCornerRadius((ScreenUtils.getScreenWidth(context)*3/55)/2);
        return localGradientDrawable;
    }

    public Drawable createPeachDotDrawable(){
        OvalShape shape5 = new OvalShape();
        ShapeDrawable colorDrawable2 = new ShapeDrawable(shape5);
        colorDrawable2.getPaint().setColor(ScreenUtils.getColor(context,R.color.colorPeach));
        colorDrawable2.getPaint().setStyle(Paint.Style.FILL);
        return colorDrawable2;
    }

    public Drawable createClockDotDrawable(){
        OvalShape shape5 = new OvalShape();
        ShapeDrawable colorDrawable2 = new ShapeDrawable(shape5);
        colorDrawable2.getPaint().setColor(ScreenUtils.getColor(context,R.color.colorClockNumer));
        colorDrawable2.getPaint().setStyle(Paint.Style.FILL);
        return colorDrawable2;
    }

    public void initScreenSize(){
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
    }

    public Drawable createGreenDeepDrawable(){
        GradientDrawable localGradientDrawable = new GradientDrawable();
        localGradientDrawable.setColor(ScreenUtils.getColor(context,R.color.colorGreenDeep));
        localGradientDrawable.setCornerRadius(15.0F);
        return localGradientDrawable;
    }

    public Drawable buildOutlineStateDrawable(){
        StateListDrawable localStateListDrawable2 = new StateListDrawable();
        localStateListDrawable2.addState(new int[]{android.R.attr.state_focused, android.R.attr.state_checked, -android.R.attr.state_pressed},
                createOutlineDrawable("FOCUSED"));
        localStateListDrawable2.addState(new int[]{android.R.attr.state_focused, -android.R.attr.state_checked, -android.R.attr.state_pressed},
                createOutlineDrawable("FOCUSED"));
        localStateListDrawable2.addState(new int[]{android.R.attr.state_pressed},
                createOutlineDrawable("FOCUSED"));
        localStateListDrawable2.addState(new int[]{-android.R.attr.state_checked},
                createOutlineDrawable("DEFAULT"));
        localStateListDrawable2.addState(new int[0], createOutlineDrawable("FOCUSED"));
        return localStateListDrawable2;
    }

    public Drawable createGrayDeepDrawable(){
        GradientDrawable localGradientDrawable2 = new GradientDrawable();
        localGradientDrawable2.setColor(ScreenUtils.getColor(context,R.color.colorGrayDeep));
        localGradientDrawable2.setCornerRadius(ScreenUtils.getScreenHeight(context)*9/90/2);
        return localGradientDrawable2;
    }






    public Drawable createCircleBitmapDrawable(){
        //Draw Background
        Paint localPaint = new Paint();
        localPaint.setColor(ScreenUtils.getColor(context,R.color.colorGreen));
        localPaint.setAntiAlias(true);
        localPaint.setStyle(Paint.Style.STROKE);
        localPaint.setStrokeWidth(ScreenUtils.getScreenWidth(context)*1/110);
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = Bitmap.createBitmap(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context), config);
        Canvas localCanvas2 = new Canvas(bitmap);
        localCanvas2.drawColor(ScreenUtils.getColor(context,R.color.colorWhite));
        localCanvas2.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        localCanvas2.drawCircle(ScreenUtils.getScreenWidth(context)/2, ScreenUtils.getScreenHeight(context) * 38 / 90, ScreenUtils.getScreenWidth(context) * 40 / 55/2, localPaint);
        return new BitmapDrawable(context.getResources(),bitmap);
    }

    public Drawable createRoundedLayerDrawable(){
        float[] arrayOfFloat = {30.0F, 30.0F, 30.0F, 30.0F, 30.0F, 30.0F, 30.0F, 30.0F};
        int i = ScreenUtils.getColor(context,R.color.colorGreen);
        RoundRectShape localRoundRectShape = new RoundRectShape(arrayOfFloat, null, null);
        ShapeDrawable localShapeDrawable2 = new ShapeDrawable(localRoundRectShape);
        localShapeDrawable2.getPaint().setColor(i);
        Drawable[] arrayOfDrawable2 = new Drawable[1];
        arrayOfDrawable2[0] = localShapeDrawable2;
        LayerDrawable layerListDrawable2 = new LayerDrawable(arrayOfDrawable2);
        layerListDrawable2.setLayerInset(0, 0, 0, 0, 0);
        return layerListDrawable2;
    }


    public Drawable createBackgroundLayerDrawable(){
        /********** Background Drawable **********/
        final RectShape localRectShape1 = new RectShape();
        ShapeDrawable localShapeDrawable1 = new ShapeDrawable(localRectShape1);
        localShapeDrawable1.getPaint().setColor(ScreenUtils.getColor(context,R.color.colorWhite));
        localShapeDrawable1.getPaint().setStyle(Paint.Style.FILL);

        final RectShape localRectShape3 = new RectShape();
        ShapeDrawable localShapeDrawable3 = new ShapeDrawable(localRectShape3);
        localShapeDrawable3.getPaint().setColor(ScreenUtils.getColor(context,R.color.colorGreen));
        localShapeDrawable3.getPaint().setStyle(Paint.Style.FILL);

        Drawable[] arrayOfDrawable = new Drawable[2];
        arrayOfDrawable[0] = localShapeDrawable1;
        arrayOfDrawable[1] = localShapeDrawable3;
        LayerDrawable layerListDrawable = new LayerDrawable(arrayOfDrawable);
        int breakLineHeight = (ScreenUtils.getScreenHeight(context)*3/90);
        layerListDrawable.setLayerInset(0, 0, 0, 0, breakLineHeight);
        layerListDrawable.setLayerInset(1, 0, breakLineHeight, 0, 0);
        return layerListDrawable;

    }

    public Drawable createButtonDrawable(String buttonType,String buttonState){
        /********** Rect Drawable **********/
        RectShape localRectShape0 = new RectShape();
        ShapeDrawable localShapeDrawable1 = new ShapeDrawable(localRectShape0);
        localShapeDrawable1.getPaint().setColor(ScreenUtils.getColor(context,R.color.colorGreen));
        localShapeDrawable1.getPaint().setStyle(Paint.Style.FILL);
        if (buttonType == "START") {
            /********** Oval Drawable **********/
            OvalShape localOvalShape1 = new OvalShape();
            ShapeDrawable localShapeDrawable2 = new ShapeDrawable(localOvalShape1);
            localShapeDrawable2.getPaint().setColor(ScreenUtils.getColor(context,R.color.colorGrayLight));
            localShapeDrawable2.getPaint().setStyle(Paint.Style.FILL);
            Bitmap localbitmap = null;
            if (buttonState == "DEFAULT") {
                localbitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.triangle_gray);
            }
            else if (buttonState == "FOCUSED"){
                localbitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.triangle_peach);
            }
            BitmapDrawable playBitmapDrawable = new BitmapDrawable(context.getResources(),localbitmap);
            /********* Combine *********/
            Drawable[] arrayOfDrawable = new Drawable[3];
            arrayOfDrawable[0] = localShapeDrawable1;
            arrayOfDrawable[1] = localShapeDrawable2;
            arrayOfDrawable[2] = playBitmapDrawable;
            LayerDrawable layerListDrawable = new LayerDrawable(arrayOfDrawable);
            int buttonWidth = ((ScreenUtils.getScreenWidth(context) / 3) - (ScreenUtils.getScreenHeight(context) * 10 / 90)) / 2;
            int buttonTop = ScreenUtils.getScreenHeight(context)*2/90;
            int playBtnLeftWidth = buttonWidth + ScreenUtils.getScreenHeight(context) * 10 / 90 * 4 / 10;
            int playBtnRightWidth = buttonWidth + ScreenUtils.getScreenHeight(context) * 10 / 90 * 3 / 10;
            int playBtnMarginTopBottom = ScreenUtils.getScreenHeight(context)*10/90 * 1 / 3;
            layerListDrawable.setLayerInset(0, 0, ScreenUtils.getScreenHeight(context)*3/90, 0, 0);
            layerListDrawable.setLayerInset(1, buttonWidth, 0, buttonWidth, buttonTop);
            layerListDrawable.setLayerInset(2, playBtnLeftWidth, playBtnMarginTopBottom, playBtnRightWidth, buttonTop + playBtnMarginTopBottom);
            return layerListDrawable;
        }
        else{
            Bitmap localbitmap = null;
            if (buttonType == "STOP"){
                if (buttonState == "DEFAULT") {
                    localbitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.stop_white);
                }
                else if (buttonState == "FOCUSED"){
                    localbitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.stop_peach);
                }
            }
            else if (buttonType == "RESET"){
                if (buttonState == "DEFAULT") {
                    localbitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.reset_white);
                }
                else if (buttonState == "FOCUSED"){
                    localbitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.reset_peach);
                }
            }
            BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(),localbitmap);
            Drawable[] arrayOfDrawable = new Drawable[2];
            arrayOfDrawable[0] = localShapeDrawable1;
            arrayOfDrawable[1] = bitmapDrawable;
            LayerDrawable layerListDrawable = new LayerDrawable(arrayOfDrawable);
            int insetSize = ((ScreenUtils.getScreenWidth(context) / 3) - ScreenUtils.getScreenHeight(context)*3/90) / 2;
            int breakLineHeight = (ScreenUtils.getScreenHeight(context)*3/90);
            layerListDrawable.setLayerInset(0, 0, breakLineHeight, 0, 0);
            layerListDrawable.setLayerInset(1, insetSize, ScreenUtils.getScreenHeight(context)*6/90, insetSize ,breakLineHeight);
            return layerListDrawable;
        }
    }





    public Drawable buildButtonStateDrawable(String buttonType){
        StateListDrawable start_layer_forStateList = new StateListDrawable();

        start_layer_forStateList.addState(new int[]{android.R.attr.state_focused, android.R.attr.state_checked, -android.R.attr.state_pressed},
                createButtonDrawable(buttonType, "FOCUSED"));
        start_layer_forStateList.addState(new int[]{android.R.attr.state_focused, -android.R.attr.state_checked, -android.R.attr.state_pressed},
                createButtonDrawable(buttonType, "FOCUSED"));
        start_layer_forStateList.addState(new int[]{android.R.attr.state_pressed},
                createButtonDrawable(buttonType, "FOCUSED"));
        start_layer_forStateList.addState(new int[]{-android.R.attr.state_checked},
                createButtonDrawable(buttonType, "DEFAULT"));
        start_layer_forStateList.addState(new int[0], createButtonDrawable(buttonType, "FOCUSED"));
        return start_layer_forStateList;
    }

}
