/*
 * Draws a circular color wheel and writes the color picked by touch into an attached Field as hex
 * text. getLayoutId returns -1, so getView builds a white LinearLayout by hand and puts an inner
 * ColorPickerView in it. The inner view sizes its circle and shaders in onSizeChanged and paints
 * two circles in onDraw. On touch release it turns the position into hue and saturation. The
 * result goes into the field's property, and the field then reloads from it, so setColorField must
 * be called before the user can release a touch on the wheel.
 */
package sk.selsavo.framework.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import sk.selsavo.framework.ActivityUniverozum;
import sk.selsavo.framework.ApplicationUniverozum;
import sk.selsavo.framework.R;
import sk.selsavo.framework.helpers.Helper;
import sk.selsavo.framework.ui.Component;

public class ColorPicker extends Component {

	private Field colorField;

	public ColorPicker() {
		// nothing to do
	}

	public Field getColorField() {
		return colorField;
	}

	public void setColorField(Field colorField) {
		this.colorField = colorField;
	}

	@Override
	public android.view.View getView(ViewGroup container) {
		// view
		LinearLayout content = new LinearLayout(ActivityUniverozum.getActivity());
		// Width is MATCH_PARENT and the height is 200 dp. The bottom margin is 10 raw pixels,
		// not dp.
		LinearLayout.LayoutParams parameters = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Helper.dpToPx(200));
		parameters.bottomMargin = 10;
		content.setLayoutParams(parameters);
		content.setBackgroundColor(ContextCompat.getColor(ApplicationUniverozum.getApplication(), R.color.white));
		container.addView(content);

		// picker view
		ColorPickerView picker = new ColorPickerView(ActivityUniverozum.getActivity());

		// linear layout - content
		view = content;
		content.addView(picker);

		// set visibility
		if (isVisible() == false) {
			// A hidden picker still builds its views and adds them to the container; it is only
			// set to GONE.
			view.setVisibility(android.view.View.GONE);
		}

		// return view
		return content;
	}

	@Override
	protected int getLayoutId() {
		return -1;
	}

	/**
	 * A non-static inner class, so it reads the outer colorField directly.
	 */
	private class ColorPickerView extends android.view.View {

		private Paint huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private Paint saturationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		private float centerX;
		private float centerY;
		private float radius;

		public ColorPickerView(Context context) {
			// Both shorter constructors chain to the three-argument one with null attributes and
			// style 0.
			this(context, null);
		}

		public ColorPickerView(Context context, AttributeSet attrs) {
			this(context, attrs, 0);
		}

		public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
			super(context, attrs, defStyleAttr);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldW, int oldH) {
			// Example: w 400, h 200, no padding gives radius 100 and, below, a center of (200,
			// 100).
			radius = 0.5f * Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
			// If the padding is larger than the size, the radius goes negative and the method
			// returns early, keeping the center and shaders from the previous size.
			if (radius < 0) {
				return;
			}

			centerX = 0.5f * w;
			centerY = 0.5f * h;

			// The shaders depend on the center and radius, so they are rebuilt on every size
			// change.
			SweepGradient sweep = new SweepGradient(centerX, centerY, new int[] {0xffff0000, 0xffff00ff, 0xff0000ff, 0xff00ffff, 0xff00ff00, 0xffffff00, 0xffff0000}, null);
			huePaint.setShader(sweep);

			// The white-to-transparent overlay makes the center white and the edge pure hue,
			// matching saturation d / radius in pickColorAtPoint.
			RadialGradient radial = new RadialGradient(centerX, centerY, radius, 0xffffffff, 0x00ffffff, Shader.TileMode.CLAMP);
			saturationPaint.setShader(radial);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawCircle(centerX, centerY, radius, huePaint);
			// The overlay is drawn after the hue circle so it lightens the circle toward the
			// center.
			canvas.drawCircle(centerX, centerY, radius, saturationPaint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			int eventAction = event.getActionMasked();

			float touchX = event.getX();
			float touchY = event.getY();

			switch (eventAction) {
				case MotionEvent.ACTION_UP:
					// pick color at the touch point
					pickColorAtPoint(touchX, touchY);
					break;
			}

			// Returning true for every event keeps the gesture with this view, so it receives the
			// later ACTION_UP. Other actions are consumed without picking.
			return true;
		}

		private void pickColorAtPoint(float eventX, float eventY) {
			float dx = eventX - centerX;
			float dy = eventY - centerY;
			double d = Math.sqrt(dx * dx + dy * dy);
			// atan2 gives a result in (-π, π], so the angle falls in (0, 360]. Example: a touch
			// straight left of the center (dx -r, dy 0) gives atan2(0, r) = 0, so the angle is
			// 180. A touch straight right gives atan2(0, -r) = π, so the angle is 360.
			float angle = (float) (Math.atan2(dy, -dx) / Math.PI * 180) + 180;

			float[] hsv = new float[] {angle, 0f, 1f};
			// Saturation is the distance as a share of the radius, clamped to [0, 1]. With radius
			// 100, a touch at distance 50 gives 0.5, and a touch at 150, outside the circle, gives
			// 1. Value stays 1.
			hsv[1] = Math.max(0f, Math.min(1f, (float) (d / radius)));

			// Masking drops the alpha byte, so the "%06X" format below yields exactly six
			// uppercase hex digits. Example: 0x00ABCD becomes "#00ABCD" with its leading zeros
			// kept.
			int result = Color.HSVToColor(hsv) & 0xffffff;

			// result
			colorField.getProperty().setValueFromText("#" + String.format("%06X", result));
			// The property is set first and the field then reloads from it; the reverse order
			// would show the old value.
			colorField.loadValueFromProperty();
		}
	}
}
