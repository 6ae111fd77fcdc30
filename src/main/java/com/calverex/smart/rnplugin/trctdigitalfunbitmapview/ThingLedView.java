/*
 * Draws a grid of rounded rectangles, one per string in a list of rows, each filled with the color
 * parsed from that string. updateView stores the rows and requests a redraw. When the width is
 * exact, onMeasure sets the gaps so the grid spans the measured width and height, and onDraw
 * places cell (i, j) at row i and column j using cell size plus those gaps. Cell size and corner
 * radius arrive in dp and are stored in pixels; zoomBitmap is a separate helper that rescales a
 * bitmap.
 */
package com.calverex.smart.rnplugin.trctdigitalfunbitmapview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.ArrayList;

public class ThingLedView extends View {

  private Context mContext;
  private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private float radius = 10.0F;
  /**
   * Pixel gap between columns; starts at 10 and is recomputed in onMeasure.
   */
  private float widthSpaceOffset = 10.0F;
  private float heightSpaceOffset = 10.0F;
  private int standardWidth = 960;
  private int standardHeight = 300;
  private int rowItemCount = 0;
  private int columnItemCount = 0;
  private RectF rectF = new RectF();
  /**
   * Corner radius in pixels, used as both x and y radius of each cell.
   */
  private Float borderRadius = 5.0F;
  private Float cellWidth = 10.0F;
  private Float cellHeight = 10.0F;
  /**
   * Rows of color strings; convertData derives rowItemCount and columnItemCount from it, and those
   * counts bound the loops in onDraw.
   */
  private ArrayList<ArrayList<String>> colorList;

  /**
   * onDraw only tests this for null or empty; the cell colors come from colorList.
   */
  private String[][] colorArray;

  public void onDestroy() {

  }


  public void setBorderRadius(float dp) {
    this.borderRadius = Utils.dp2px(mContext, dp) * 1.0F;
  }

  public void setHeight(float dp) {
    this.cellHeight = Utils.dp2px(mContext, dp) * 1.0F;
  }

  public void setWidth(float dp) {
    // cellWidth feeds both the spacing in onMeasure and the positions in onDraw, so a change
    // alters spacing only after the next measure.
    this.cellWidth = Utils.dp2px(mContext, dp) * 1.0F;
  }

  public ThingLedView(Context context) {
    super(context);
    init(context, null);
  }

  public ThingLedView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public ThingLedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public ThingLedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context, attrs);
  }

  public void updateView(ArrayList<ArrayList<String>> colorList){
    synchronized (this) {
      synchronized (this) {
        convertData(colorList);
      }
      // postInvalidate schedules onDraw on the UI thread, so this may be called off it; no
      // remeasure is requested, so the gaps keep their last measured values.
      postInvalidate();
    }
  }

  private void convertData(ArrayList<ArrayList<String>> colorList) {
    this.colorList = colorList;
    this.rowItemCount = colorList.size();
    // Columns are taken from the first row only, so every row must have at least that many
    // entries; an empty list has no columns.
    this.columnItemCount = colorList.isEmpty() ? 0 : colorList.get(0).size();
  }


  private Bitmap createBitmap(int[][] pixels) {
    byte[] data = new byte[pixels.length* pixels[0].length];

    int count = 0;
    for (int y = 0; y < pixels.length; y++) {
      for (int x = 0; x < pixels[0].length; x++) {
        byte color = (byte) pixels[y][x];
        data[count++] = color;
      }
    }
    Bitmap bitmap = Bitmap.createBitmap(pixels[0].length, pixels.length, Bitmap.Config.ARGB_8888);
    int[] colors = new int[pixels[0].length * pixels.length];
    for (int i = 0; i < colors.length; i++) {
      byte color = data[i];
      // alpha 255
      colors[i] = 65536 * color + color * 256 + color - 16777216;
    }
    bitmap.setPixels(colors,0,128,0,0,128,19500);
    return zoomBitmap(bitmap,440,590);
  }

  private void init(Context context, AttributeSet attrs) {
    this.mContext = context;
    paint.setStyle(Paint.Style.FILL);
    paint.setAntiAlias(true);
    colorArray = new String[12][48];
  }



  /**
   * Scales to exactly w by h with separate factors, e.g. 100x50 into 200x200 uses 2 horizontally
   * and 4 vertically, with filtering on.
   */
  public static Bitmap zoomBitmap(Bitmap bitmap, int w, int h)
  {
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    Matrix matrix = new Matrix();
    float scaleWidht = (float) w / width;
    float scaleHeight =(float) h / height;
    matrix.postScale(scaleWidht, scaleHeight);
    return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
  }


  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (colorArray == null || colorArray.length == 0) {
      return;
    }
    // Both counts are 0 until updateView runs, so nothing is drawn before then.
    for (int i = 0; i < rowItemCount; i++) {
      for (int j = 0; j < columnItemCount; j++) {
        String hexStr = colorList.get(i).get(j);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, which
        // aborts the draw.
        int color = Color.parseColor(hexStr);
        if (i == 0 && j == 0) {
          paint.setColor(color);
          rectF.left = 0;
          rectF.right = this.cellWidth;
          rectF.top = 0;
          rectF.bottom = this.cellHeight;
          canvas.drawRoundRect(rectF, this.borderRadius, this.borderRadius, paint);
        } else {
          paint.setColor(color);
          // left = j * (cellWidth + widthSpaceOffset): with cells of 10 and a gap of 5, column 3
          // spans 45 to 55. The first-cell branch above yields the same rectangle as this formula
          // at i = j = 0.
          rectF.left = this.cellWidth * j + j * this.widthSpaceOffset;
          rectF.right = rectF.left + this.cellWidth;
          rectF.top = this.cellHeight * i + i * this.heightSpaceOffset;
          rectF.bottom = rectF.top + this.cellHeight;
          canvas.drawRoundRect(rectF, this.borderRadius, this.borderRadius, paint);
        }
      }
    }
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
  }

  private final Runnable measureRunnable = new Runnable() {
    @Override
    public void run() {
      measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
    }
  };

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int width = MeasureSpec.getSize(widthMeasureSpec);//取出宽度的确切数值
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);//取出宽度的测量模式

    int height = MeasureSpec.getSize(heightMeasureSpec);//取出高度的确切数值
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);//取出高度的测量模式

    if (widthMode == MeasureSpec.EXACTLY) {//判断是否为matchParent或者为具体的数值
      this.standardWidth = width;
      // Height is stored even though only the width mode is checked.
      this.standardHeight = height;
      // Gap = leftover width / (columns - 1), so the outer cells touch both edges: width 960, cell
      // 10 and 48 columns give (960 - 480) / 47, about 10.2 px. The counts used are those present
      // at measure time.
      this.widthSpaceOffset = (width - (int) (this.cellWidth * this.columnItemCount)) * 1.0F / (this.columnItemCount - 1);
      this.heightSpaceOffset = (this.standardHeight - (int) (this.cellHeight * this.rowItemCount)) * 1.0F / (this.rowItemCount - 1);
    }
  }
}
