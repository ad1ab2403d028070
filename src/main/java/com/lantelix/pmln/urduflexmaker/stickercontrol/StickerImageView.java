/*
 * Shows a sticker bitmap in a lazily created ImageView and layers adjustable effects on it: 3D
 * rotation per axis, opacity, a multiply colour tint and a shape mask. Each setter stores its
 * value in a field and applies it straight to the ImageView, mostly returning early when the value
 * is unchanged or getMainView has not yet created the view.
 */
package com.lantelix.pmln.urduflexmaker.stickercontrol;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

public class StickerImageView extends StickerView {

    private ImageView stickerImageView1;
    /**
     * Unmasked source set by setImageBitmap; every mask is cut from it, and clearShapeMask shows
     * it again.
     */
    private Bitmap originalBitmap;

    private RotateAnimationClass rotate3dAnimation;
    private int xRotate=0;
    private int yRotate=0;
    private int zRotate=0;
    /**
     * Opacity in percent, 0 to 100; 100 matches an ImageView's default full alpha.
     */
    private int opacityVal=100;
    private int stickerColor= Color.RED;

    public StickerImageView(final Context context) {
        super(context);
    }

    public void setXRotate( int xRotate){
        if(this.xRotate==xRotate){
            return;
        }
        if(stickerImageView1==null){
            return;
        }
        // The X angle runs from the stored value to the new one, while Y and Z repeat their
        // current value in both slots; the field is then updated so the next call starts here. A 1
        // ms duration with fill-after applies the change almost at once and keeps the final
        // transform.
        rotate3dAnimation=new RotateAnimationClass(this.xRotate,xRotate,yRotate,yRotate,zRotate,zRotate);
        this.xRotate=xRotate;
        rotate3dAnimation.setFillAfter(true);
        rotate3dAnimation.setDuration(1);
        stickerImageView1.startAnimation(rotate3dAnimation);
    }
    public int getXRotate(){return xRotate;}

    public void setYRotate( int yRotate){
        if(this.yRotate==yRotate){
            return;
        }
        if(stickerImageView1==null){
            return;
        }
        rotate3dAnimation=new RotateAnimationClass(xRotate,xRotate,this.yRotate,yRotate,zRotate,zRotate);
        this.yRotate=yRotate;
        rotate3dAnimation.setFillAfter(true);
        rotate3dAnimation.setDuration(1);
        stickerImageView1.startAnimation(rotate3dAnimation);
    }
    public int getYRotate(){return yRotate;}


    public void setZRotate( int zRotate){
        if(this.zRotate==zRotate){
            return;
        }
        if(stickerImageView1==null){
            return;
        }
        rotate3dAnimation=new RotateAnimationClass(xRotate,xRotate,yRotate,yRotate,this.zRotate,zRotate);
        this.zRotate=zRotate;
        rotate3dAnimation.setFillAfter(true);
        rotate3dAnimation.setDuration(1);
        stickerImageView1.startAnimation(rotate3dAnimation);
    }
    public int getZRotate(){return  zRotate;}

    public  void setAlphaVal(int alpha){
        if(opacityVal==alpha){
            return;
        }
        if(stickerImageView1==null){
            return;
        }
        // Percent maps to view alpha, e.g. 50 becomes 0.5f.
        stickerImageView1.setAlpha(alpha/100f);
        this.opacityVal=alpha;
    }
    public int getAlphaVal(){return opacityVal;}

    public void  stickerColorChange(int stickerCol){
        // Skips only when the colour is unchanged and a filter is still set.
        if(stickerColor==stickerCol && stickerImageView1!=null && stickerImageView1.getColorFilter()!=null){
            return;
        }
        if(stickerImageView1==null){
            return;
        }
        try {
        stickerColor=stickerCol;
        // MULTIPLY scales each channel by the tint, so white areas take the full colour and black
        // stays black.
        PorterDuffColorFilter filter = new PorterDuffColorFilter(stickerCol, PorterDuff.Mode.MULTIPLY);
        stickerImageView1.setColorFilter(filter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public int getStickerColor(){return stickerColor;}

    public void clearStickerColor(){
        if(stickerImageView1==null){
            return;
        }
        // stickerColor keeps the last colour, where the picker starts. With no filter on,
        // stickerColorChange applies that colour again.
        stickerImageView1.setColorFilter(null);
    }

    public void setShapeMask(final Bitmap maskBitmap){
        Log.d("StickShapeMask", "StickImageMask");
        if(maskBitmap==null)return;
        int h= maskBitmap.getHeight();
        int w= maskBitmap.getWidth();
        // Stretches the original to the mask's size, e.g. a 200x300 mask gives a 200x300 sticker
        // whatever its aspect ratio; setImageBitmap must have run first.
        Bitmap resized = Bitmap.createScaledBitmap(originalBitmap, w, h, false);
        Bitmap result = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the drawn sticker only where the mask is opaque, scaling its alpha by the
        // mask's alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mCanvas.drawBitmap(resized, 0, 0, null);
        mCanvas.drawBitmap(maskBitmap, 0, 0, paint);
        paint.setXfermode(null);
        setImageBitmapMask(result);
    }
    public  void clearShapeMask(){
        Log.e("ORG","MASK CLEAR");
       setImageBitmapMask(originalBitmap);
    }


    @Override
    public View getMainView() {
        // Creates the ImageView once; the other setters depend on it existing.
        if (stickerImageView1 == null) {
            stickerImageView1 = new ImageView(getContext());
        }
        return stickerImageView1;
    }

    private void setImageBitmapMask(Bitmap bitmapMask) {
        stickerImageView1.setImageBitmap(bitmapMask);
    }

    public void setImageBitmap(Bitmap bmp) {
        originalBitmap = bmp;
        stickerImageView1.setImageBitmap(bmp);
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Reapplies the stored angles with start equal to end, so a resize keeps the current 3D
        // rotation.
        RotateAnimationClass rac=new RotateAnimationClass(xRotate,xRotate,yRotate,yRotate,zRotate,zRotate);
        rac.setFillAfter(true);
        rac.setDuration(1);
        stickerImageView1.startAnimation(rac);
    }

}
