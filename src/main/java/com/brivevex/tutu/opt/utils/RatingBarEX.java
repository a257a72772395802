/*
 * Draws a rating bar as a row of stars or other regular polygons, filling them with a shader that
 * splits the view at the rating. onMeasure sizes the view from the star count and screen density,
 * then derives the shape radius and a default stroke width. onDraw builds one shape path with
 * createStarPath, moves it into each star's slot and draws it twice, once filled and once
 * outlined. Colors, vertex count, rotation and stroke width come from XML attributes read in the
 * constructors. The setters only store values, which take effect at the next measure or draw.
 */
package com.brivevex.tutu.opt.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.RatingBar;

import com.brivevex.tutu.R;

public class RatingBarEX extends RatingBar {
	private int colorOutlineOn;
	private int colorOutlineOff;
	private int colorOutlinePressed;

	private int colorFillOn;
	private int colorFillOff;
	private int colorFillPressedOn;
	private int colorFillPressedOff;

	private int polygonVertices;
	private int polygonRotation;
	private int strokeWidth;

	private final Paint fillPaint;
	private final Paint strokePaint;

	/**
	 * Shape size, set by onMeasure and used by onDraw; it is the slot size minus the stroke width.
	 */
	private float radius;

	/**
	 * Reused for every star: onDraw rewinds it before createStarPath appends a fresh outline.
	 */
	private Path starPath;
	private final RectF bounds;
	private final Matrix matrix;

	/**
	 * Divisor for the inner vertices: with 2.2 the inner points sit at the outer radius divided by
	 * 2.2.
	 */
	private float interiorAngleModifier;

	private final float density;

	/**
	 * Holds the latest fill bitmap and is written by both createFillShader and combineBitmaps.
	 */
	private Bitmap canvasBitmap;

	public RatingBarEX(Context context) {
		this(context, null);
	}

	public RatingBarEX(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.colorOutlineOn = Color.rgb(17, 17, 17);
		this.colorOutlineOff = Color.rgb(97, 97, 97);
		this.colorOutlinePressed = Color.rgb(255, 183, 77);

		this.colorFillOn = Color.rgb(255, 152, 0);
		this.colorFillOff = Color.TRANSPARENT;
		this.colorFillPressedOn = Color.rgb(255, 183, 77);
		this.colorFillPressedOff = Color.TRANSPARENT;

		this.polygonVertices = 5;
		this.polygonRotation = 0;

		this.fillPaint = new Paint();
		this.strokePaint = new Paint();

		this.starPath = new Path();
		this.bounds = new RectF();
		this.matrix = new Matrix();

		this.interiorAngleModifier = 2.2f;

		this.density = getResources().getDisplayMetrics().density;
		// Attributes overwrite the defaults above, and are read before initPaints so an XML stroke
		// width reaches strokePaint.
		readAttributes(context, attrs);
		initPaints();
	}

	public RatingBarEX(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.colorOutlineOn = Color.rgb(17, 17, 17);
		this.colorOutlineOff = Color.rgb(97, 97, 97);
		this.colorOutlinePressed = Color.rgb(255, 183, 77);

		this.colorFillOn = Color.rgb(255, 152, 0);
		this.colorFillOff = Color.TRANSPARENT;
		this.colorFillPressedOn = Color.rgb(255, 183, 77);
		this.colorFillPressedOff = Color.TRANSPARENT;

		this.polygonVertices = 5;
		this.polygonRotation = 0;

		this.fillPaint = new Paint();
		this.strokePaint = new Paint();

		this.starPath = new Path();
		this.bounds = new RectF();
		this.matrix = new Matrix();

		this.interiorAngleModifier = 2.2f;

		this.density = getResources().getDisplayMetrics().density;
		readAttributes(context, attrs);
		initPaints();
	}

	private void initPaints() {
		fillPaint.setAntiAlias(true);

		strokePaint.setStrokeWidth(strokeWidth);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setAntiAlias(true);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {
		// Default width is 50dp per star; with density 2 and 5 stars that is 500 px.
		int defaultWidth = (int) (50.0f * density * getNumStars());
		int requestedWidth = defaultWidth;
		int requestedHeight;

		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// AT_MOST caps the default at the offered size, UNSPECIFIED keeps the default, and EXACTLY
		// takes the offered size.
		switch (widthMode) {
		case MeasureSpec.AT_MOST:
			requestedWidth = Math.min(defaultWidth, widthSize);
			break;
		case MeasureSpec.UNSPECIFIED:
			break;
		case MeasureSpec.EXACTLY:
			requestedWidth = widthSize;
			break;
		}

		// Unless the height is exact, each star's slot is square: width divided by the star count,
		// capped by an AT_MOST size.
		switch (heightMode) {
		case MeasureSpec.AT_MOST:
			requestedHeight = Math.min(heightSize, requestedWidth / getNumStars());
			break;
		case MeasureSpec.EXACTLY:
			requestedHeight = heightSize;
			break;
		default:
			requestedHeight = requestedWidth / getNumStars();
			break;
		}

		// Example: width AT_MOST 400 with unspecified height gives height 400/5 = 80 and radius
		// 80. The default stroke is then 80/15 = 5, so the final radius is 75.
		radius = Math.min(requestedHeight, requestedWidth / getNumStars());

		// A negative width, the attribute default of -1, means the stroke is derived from the
		// radius; once set, it is not recomputed on later passes.
		if (strokeWidth<0) {
			strokeWidth = (int) (radius / 15.0f);
		}
		// Shrinking by the stroke keeps the outline inside the slot.
		radius -= strokeWidth;

		setMeasuredDimension(requestedWidth, requestedHeight);
	}

	/**
	 * Appends to starPath, so callers must rewind it first. Zero vertices adds a circle of that
	 * diameter. Otherwise the outline fits a square of side widthOrDiameter, with the first point
	 * at top centre.
	 */
	private Path createStarPath(float widthOrDiameter, int vertices) {
		if (vertices == 0) {
			starPath.addOval(new RectF(0, 0, widthOrDiameter, widthOrDiameter),
					Path.Direction.CW);
			starPath.close();
		} else {
			float outerRadius = widthOrDiameter / 2.0f;
			float innerRadius = outerRadius / interiorAngleModifier;

			// For 5 vertices rot is 72 degrees, and each inner point sits 36 degrees past its
			// outer point.
			float rot = (float) Math.toRadians(360.0f / (float) vertices);
			float startAngleInner = rot / 2.0f;

			double angle = 0;

			// Even-odd filling decides which enclosed regions are painted where the outline
			// crosses itself.
			starPath.setFillType(Path.FillType.EVEN_ODD);
			starPath.moveTo(outerRadius, 0);

			// alternate between an outer and an inner vertex for each step
			while (angle < (float) (2 * Math.PI)) {
				// Subtracting the sine and cosine terms from the centre starts at the top and
				// walks towards the left.
				starPath.lineTo(
						(float) (outerRadius - outerRadius
								* Math.sin(angle)),
						(float) (outerRadius - outerRadius
								* Math.cos(angle)));
				starPath.lineTo(
						(float) (outerRadius - innerRadius
								* Math.sin(startAngleInner + angle)),
						(float) (outerRadius - innerRadius
								* Math.cos(startAngleInner + angle)));

				angle += rot;
			}

			starPath.close();
		}
		return starPath;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Both shaders are rebuilt on every draw, so the colour split follows the current rating
		// and size.
		BitmapShader fillOn = createFillShader(colorFillOn, colorFillOff);
		BitmapShader fillPressed = createFillShader(colorFillPressedOn,
				colorFillPressedOff);
		fillPaint.setShader((isPressed() ? fillPressed : fillOn));

		// Clearing first matters because createStarPath appends; without it, shapes would pile up
		// each frame.
		starPath.rewind();
		starPath = createStarPath(radius, polygonVertices);

		// Rotation is about the path origin, so the shape is also scaled to about 1/1.15 of its
		// size; the per-star offset below recentres it anyway.
		if (polygonRotation != 0) {
			starPath.computeBounds(bounds, true);
			final float dimension = Math.max(bounds.height(), bounds.width());
			matrix.setScale(radius / (dimension * 1.15f), radius
					/ (dimension * 1.15f));
			matrix.preRotate(polygonRotation);
			starPath.transform(matrix);
		}

		// Pressed overrides the outline colour for every star. Otherwise star i is on while i <
		// rating, so rating 2.5 lights stars 0, 1 and 2.
		for (int i = 0; i < getNumStars(); ++i) {
			if (isPressed())
				strokePaint.setColor(colorOutlinePressed);
			else if (i < getRating())
				strokePaint.setColor(colorOutlineOn);
			else
				strokePaint.setColor(colorOutlineOff);

			// The path is offset cumulatively, so its bounds are recomputed each pass. The shift
			// goes from its current centre to the slot centre (i + 0.5) * width / stars.
			starPath.computeBounds(bounds, true);
			final float width = ((float) i + 0.5f) * getWidth()
					/ (float) getNumStars();
			starPath.offset(width - bounds.centerX(),
					getHeight() / 2 - bounds.centerY());
			// The fill comes from a shader in view coordinates, so the colour split falls at the
			// rating position and can cut a star in two.
			canvas.drawPath(starPath, fillPaint);
			canvas.drawPath(starPath, strokePaint);
		}
	}

	private BitmapShader createFillShader(int colorOne, int colorTwo) {
		// Rating 2.5 on a 500 px, 5-star bar gives fillWidth 250: the left half is colorOne and
		// the right half colorTwo.
		int fillWidth = (int) (getRating() * getWidth() / getNumStars());

		// Both halves need a positive width for Bitmap.createBitmap. At zero or full rating, a
		// single bitmap of one colour is used instead.
		if (fillWidth > 0 && getWidth() - fillWidth > 0) {
			Bitmap firstHalf = Bitmap.createBitmap(fillWidth, getHeight(),
					Bitmap.Config.ARGB_8888);
			firstHalf.eraseColor(colorOne);

			Bitmap secondHalf = Bitmap.createBitmap(getWidth() - fillWidth,
					getHeight(), Bitmap.Config.ARGB_8888);
			secondHalf.eraseColor(colorTwo);

			canvasBitmap = combineBitmaps(firstHalf, secondHalf);
		} else {
			canvasBitmap = Bitmap.createBitmap(getWidth(), getHeight(),
					Bitmap.Config.ARGB_8888);
			int color = (fillWidth > 0) ? colorOne : colorTwo;
			canvasBitmap.eraseColor(color);
		}

		// CLAMP repeats the edge pixels beyond the bitmap bounds.
		final BitmapShader shader = new BitmapShader(canvasBitmap,
				Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

		return shader;
	}

	/**
	 * Stitches the two bitmaps side by side at the left one's height, stores the result in
	 * canvasBitmap and returns it.
	 */
	private Bitmap combineBitmaps(Bitmap left, Bitmap right) {
		canvasBitmap = Bitmap.createBitmap(
				left.getWidth() + right.getWidth(), left.getHeight(),
				Bitmap.Config.ARGB_8888);

		Canvas combineCanvas = new Canvas(canvasBitmap);
		combineCanvas.drawBitmap(left, 0, 0, null);
		combineCanvas.drawBitmap(right, left.getWidth(), 0, null);

		return canvasBitmap;
	}

	/**
	 * Reads indices 0 to 9 of the RatingbarFlexible styleable with the same defaults as the
	 * constructors.
	 */
	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray array = context
				.getTheme()
				.obtainStyledAttributes(attrs, R.styleable.RatingbarFlexible, 0,
						0);
		try {
			colorOutlineOn = array.getInteger(0,
					Color.rgb(17, 17, 17));
			colorOutlineOff = array.getInteger(1,
					Color.rgb(97, 97, 97));
			colorOutlinePressed = array.getInteger(
					2,
					Color.rgb(255, 183, 77));

			colorFillOn = array.getInteger(3,
					Color.rgb(255, 152, 0));
			colorFillOff = array.getInteger(4,
					Color.TRANSPARENT);
			colorFillPressedOn = array.getInteger(
					5,
					Color.rgb(255, 183, 77));
			colorFillPressedOff = array.getInteger(
					6,
					Color.TRANSPARENT);
			
			polygonVertices = array.getInteger(7, 5);
			polygonRotation = array.getInteger(8, 0);
			
			strokeWidth = (int) array.getDimension(9, -1);
			
		} finally {
			// Recycling in finally releases the TypedArray even if a read throws.
			array.recycle();
		}
	}

	/*
	 * Style Setters
	 */

	public void setColorOutlineOn(int color) {
		this.colorOutlineOn = color;
	}

	public void setColorOutlineOff(int color) {
		this.colorOutlineOff = color;
	}

	public void setColorOutlinePressed(int color) {
		this.colorOutlinePressed = color;
	}

	public void setColorFillOn(int color) {
		this.colorFillOn = color;
	}

	public void setColorFillOff(int color) {
		this.colorFillOff = color;
	}

	public void setColorFillPressedOn(int color) {
		this.colorFillPressedOn = color;
	}

	public void setColorFillPressedOff(int color) {
		this.colorFillPressedOff = color;
	}
	
	/**
	 * Takes effect only at the next onMeasure, where a negative value is replaced by radius / 15.
	 */
	public void setStrokeWidth(int width) {
		this.strokeWidth = width;
	}
	
	/*
	 * Polygon Setters
	 */
	
	public void setPolygonVertices(int vertices) {
		this.polygonVertices = vertices;
	}
	
	public void setPolygonRotation(int rotation) {
		this.polygonRotation = rotation;
	}
	
	/**
	 * Larger values pull the inner vertices inward and make sharper points.
	 */
	public void setInteriorAngleModifier(float gap) {
		this.interiorAngleModifier = gap;
	}
}
