/*
 * Shows a loaded image in an ImageView through a custom Drawable whose top two corners are rounded
 * by cornerRadius while the bottom corners stay square. display hands the bitmap, radius and
 * margin to RoundedDrawable. When the view lays the drawable out, onBoundsChange maps the bitmap,
 * inset by margin, onto the bounds, inset by margin, and stores that mapping in the shader. draw
 * then fills a corner-shaped path with a paint that samples the bitmap through that shader.
 * onBoundsChange has to run before draw: until then borderRect is empty and the path has zero
 * width and height.
 */
package com.brivevex.tutu.thirdparty.display;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * 功能:图片圆角处理类
 */
public class RoundedBitmapDisplayer2 implements BitmapDisplayer{

	/* 定义圆角值 */
	protected final int cornerRadius;

	/* 用来消除位图 */
	protected final int margin;

	/**
	 * 构造函数 指定圆角值
	 *
	 * @param cornerRadius Rounded corner radius (in pixels)
	 */
	public RoundedBitmapDisplayer2(int cornerRadius) {
		// Delegates with a margin of 0, so the whole bitmap is mapped onto the whole bounds.
		this(cornerRadius, 0);
	}

	/**
	 * 构造函数 指定圆角值并且用于消除位图
	 * @param cornerRadius Rounded corner radius (in pixels)
	 * @param margin       Margin of the bitmap (in pixels)
	 */
	public RoundedBitmapDisplayer2(int cornerRadius, int margin) {
		this.cornerRadius = cornerRadius;
		this.margin = margin;
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		// Only an ImageViewAware target is accepted; any other ImageAware, including null, fails
		// with IllegalArgumentException before any drawable is built.
		if (!(imageAware instanceof ImageViewAware)) {
			throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
		}

		// A new drawable is built for every displayed bitmap; the displayer itself keeps no
		// per-image state.
		imageAware.setImageDrawable(new RoundedDrawable(bitmap, cornerRadius, margin));
	}

	/**
	 * Paints the bitmap through a BitmapShader instead of drawing it directly, so the fill shape
	 * decides which pixels appear and the shader matrix decides how the bitmap is scaled into that
	 * shape.
	 */
	public static class RoundedDrawable extends Drawable {

		/* 定义圆角值 */
		protected final float cornerRadius;
		/* 用来消除位图 */
		protected final int margin;

		/* 位图渲染 */
		protected final BitmapShader shader;

		/* 位图矩形大小 */
		protected final RectF bitmapRect;

		/* 画笔 */
		protected final Paint paint;

		/* 边界矩形 */
		protected final RectF borderRect = new RectF();

		/* 备用矩形 */
		protected final RectF spareRect = new RectF();

		/* 用于形成圆角矩形的Path */
		protected final Path clipPath = new Path();

		/* 备用路径 */
		protected final Path sparePath = new Path();

		/**
		 * The bitmap source rectangle is derived from the bitmap's size and the margin: for a
		 * 200x100 bitmap with margin 10 it is (10, 10, 190, 90).
		 */
		public RoundedDrawable(Bitmap bitmap, int cornerRadius, int margin) {
			this.cornerRadius = cornerRadius;
			this.margin = margin;

			//创建位图渲染，用于填充颜色，TileMode.CLAMP意为X轴的绘制模式和Y轴的绘制模式都是边缘延伸模式
			shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

			//获取位图的矩阵模型
			bitmapRect = new RectF(margin, margin, bitmap.getWidth() - margin,
					bitmap.getHeight() - margin);

			//创建画笔
			paint = new Paint();
			// The paint carries the shader, so every drawPath with it fills with bitmap pixels;
			// CLAMP repeats edge pixels for any area outside the mapped bitmap.
			paint.setAntiAlias(true);
			paint.setShader(shader);
		}

		/**
		 * 当绘制的矩形位置发生改变时，比如调用View.layout()方法而发生改变时会被调用（PS:由系统调用，范围在onDraw()之前）
		 * 这个方法利用setRectToRect()给Matrix对象设定位图矩阵和目标矩阵之间的映射，用FILL模式，这样如果相等，就填充，不相等。就拉伸
		 * @param bounds:发生绘制变化的矩形
		 */
		@Override
		protected void onBoundsChange(Rect bounds) {
			// Each bounds change rebuilds borderRect and a fresh matrix. FILL scales x and y
			// separately, so bitmapRect (0,0,200,100) drawn into 400x300 bounds is scaled 2 in x
			// and 3 in y, which stretches the image rather than cropping it.
			super.onBoundsChange(bounds);

			//对给定的矩形的缓存对象重新赋值
			borderRect.set(margin, margin, bounds.width() - margin, bounds.height() - margin);

			//创造一个与位图匹配的matrix
			Matrix matrix = new Matrix();

			//利用Matrix创建一个与位图填充规则大小相同的矩阵
			matrix.setRectToRect(bitmapRect, borderRect, Matrix.ScaleToFit.FILL);

			//让位图之间产生映射
			shader.setLocalMatrix(matrix);
		}

		/**
		 * 绘制上方两角为圆角的矩形
		 */
		@Override
		public void draw(Canvas canvas) {
			//得到图片的宽高
			float width = borderRect.right-borderRect.left;
			// Width and height come from borderRect, so they equal the bounds minus twice the
			// margin, and both are 0 if onBoundsChange has not run yet.
			float height = borderRect.bottom-borderRect.top;

			//利用Paint对象来绘制图形
			paint.setAntiAlias(true);
			//设置绘画路径
			clipPath.reset();
			// Path.reset leaves the current point at the origin, so the outline starts at (0,0)
			// and is traced from there rather than from borderRect's left and top. It follows the
			// edges, with a diagonal segment across each top corner spanning cornerRadius.
			clipPath.lineTo(cornerRadius,0);
			clipPath.lineTo(width-cornerRadius, 0);
			clipPath.lineTo(width, cornerRadius);
			clipPath.lineTo(width, height);
			clipPath.lineTo(0,height);
			clipPath.lineTo(0, cornerRadius);
			clipPath.lineTo(cornerRadius, 0);
			//给出左上圆角角度从180°到270°
			RectF re1 = new RectF(0, 0, cornerRadius * 2, cornerRadius * 2);
			// The oval spans 2*cornerRadius, so with radius 20 this quarter circle runs from
			// (0,20) to (20,0). As an open contour it is closed along its chord when filled, which
			// adds the curved piece beyond the diagonal.
			clipPath.addArc(re1, 180, 90);
			//右上圆角：角度从270°到360°
			RectF re = new RectF(width-cornerRadius*2, 0, width, cornerRadius*2);
			// Mirrors the left arc at the right edge: for width 400 and radius 20 it runs from
			// (380,0) to (400,20), the same end points as the diagonal from (width-cornerRadius,0)
			// to (width,cornerRadius).
			clipPath.addArc(re, 270, 90);
			// Only the area inside the path receives bitmap pixels; everything outside it stays
			// transparent.
			canvas.drawPath(clipPath, paint);
		}

		@Override
		public int getOpacity() {
			// Reported as translucent because the rounded corners leave transparent pixels, so
			// whatever lies behind the drawable must still be drawn.
			return PixelFormat.TRANSLUCENT;
		}

		@Override
		public void setAlpha(int alpha) {
			// Alpha and the color filter are set on the shared paint and take effect on the next
			// draw; nothing here triggers a redraw.
			paint.setAlpha(alpha);
		}

		@Override
		public void setColorFilter(ColorFilter cf) {
			paint.setColorFilter(cf);
		}
	}
}
