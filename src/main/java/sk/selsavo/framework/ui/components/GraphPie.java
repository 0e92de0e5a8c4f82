/*
 * Shows a pie chart with a legend of named money values. Callers add slices with addValue and set
 * the total separately with setTotal. getView(parent) builds the base view through super.getView,
 * puts a GraphView into its chart area and adds one GraphValue legend row per slice to its legend
 * area. Slice angles and legend percentages both divide by that total, not by the sum of the
 * values, so slices adding up to less than the total leave a gap. Changing a slice's name, value
 * or color refreshes the legend and invalidates the chart.
 */
package sk.selsavo.framework.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import sk.selsavo.framework.ActivityUniverozum;
import sk.selsavo.framework.ApplicationUniverozum;
import sk.selsavo.framework.R;
import sk.selsavo.framework.helpers.Formatter;
import sk.selsavo.framework.helpers.Helper;
import sk.selsavo.framework.helpers.Logger;
import sk.selsavo.framework.ui.Component;

public class GraphPie extends Component {

	@Override
	protected int getLayoutId() {
		return R.layout.component_graph_pie;
	}

	private ArrayList<GraphValue> values = new ArrayList<GraphValue>();
	/**
	 * The caller sets this; it is never computed from values. At 0 the chart draws nothing and
	 * every legend row shows 0 %.
	 */
	private double total;
	private GraphView graphView;

	/**
	 * Add slices before getView(parent), because legend rows are only created there, for values
	 * already in the list.
	 */
	public GraphValue addValue(String name, double value, String color) {
		GraphValue gv = new GraphValue();
		gv.setColor(color);
		gv.setName(name);
		gv.setValue(value);
		values.add(gv);
		return gv;
	}
	
	/**
	 * Only stores the total. The legend text picks it up at the next setName or setValue, and the
	 * chart at its next draw.
	 */
	public void setTotal(double total) {
		this.total = total;
	}
	
	@Override
	public android.view.View getView(ViewGroup parent) {
		super.getView(parent);

		// These lookups read view, so super.getView must run first.
		LinearLayout chartLayout = (LinearLayout) view.findViewById(R.id.graph_pie_chart);
		LinearLayout legendLayout =  (LinearLayout) view.findViewById(R.id.graph_pie_legend);			
		graphView = new GraphView(ActivityUniverozum.getActivity());				
		chartLayout.addView(graphView);
		for (GraphValue x : values) {
			x.getView(legendLayout);
		}
		if (!isVisible())
			view.setVisibility(android.view.View.GONE);
		
		return view; 
	}

	/**
	 * One slice, which also serves as its own legend row component.
	 */
	public class GraphValue extends Component {
		private String name;
		private double value;				
		private String color;
		@Override
		protected int getLayoutId() {
			return R.layout.component_graph_pie_legend_item;
		}
		public double getValue() {
			return value;
		}
		public String getName() {
			return name;
		}
		@Override
		public android.view.View getView(ViewGroup parent) {
			super.getView(parent);
			int tmpColor;
			// An empty color string falls back to red; any other string goes to Color.parseColor.
			if (color.equals(""))
				tmpColor = Color.parseColor("#FF0000");
			else
				tmpColor = Color.parseColor(color);
			view.findViewById(R.id.graph_pie_legend_item_color).setBackgroundColor(tmpColor);
			((TextView) view.findViewById(R.id.graph_pie_legend_item_text)).setText(name + " : " + Formatter.getValueAsMoney(value) + " (" + Helper.round(total == 0 ? 0 : value*100/total) + " %)");
			return view;
		}
		public void setName(String name) {
			this.name = name;
			updateValues();
			if (graphView != null)
				graphView.invalidate();
		}
		
		public void setValue(double value) {
			this.value = value;
			updateValues();
			if (graphView != null)
				graphView.invalidate();
		}
		
		/**
		 * Rewrites the text of every legend row that has a view, not only this one. It does nothing
		 * while this row has no view.
		 */
		private void updateValues() {
			if (getView() != null)
				for (GraphValue x : values) {
					if (x.getView() != null)
						((TextView) x.getView().findViewById(R.id.graph_pie_legend_item_text)).setText(x.getName() + " : " + Formatter.getValueAsMoney(x.getValue()) + " (" + Helper.round(total == 0 ? 0 : x.getValue()*100/total) + " %)");
				}
		}
		
		/**
		 * Before getView this only stores the color; after it, the legend swatch is repainted as
		 * well.
		 */
		public void setColor(String color) {
			this.color = color;
			if (view != null) {
				int tmpColor;
				if (color.equals(""))
					tmpColor = Color.parseColor("#FF0000");
				else
					tmpColor = Color.parseColor(color);
				view.findViewById(R.id.graph_pie_legend_item_color).setBackgroundColor(tmpColor);
			}
			if (graphView != null)
				graphView.invalidate();
		}
		
	}

	private class GraphView extends android.view.View {

		private Paint paint = new Paint();
		private Paint paintBlack = new Paint();
		private Paint paintWhite = new Paint();
		
		public GraphView(Context context) {
			super(context);
			paintBlack.setColor(ContextCompat.getColor(ApplicationUniverozum.getApplication(),R.color.black));    
			paintBlack.setAntiAlias(true);
			paintBlack.setStrokeWidth(1f);
			
			paintWhite.setColor(ContextCompat.getColor(ApplicationUniverozum.getApplication(),R.color.white));    
			paintWhite.setAntiAlias(true);
			paintWhite.setTextSize(Helper.dpToPx(10));
			paintWhite.setStrokeWidth(1f);
			
		}
		
		/**
		 * Logs the sizes offered by the parent. super.onMeasure runs last, so the size it sets
		 * replaces the one set just before it.
		 */
		@Override
		protected void onMeasure(int widthMeasureSpec,
				int heightMeasureSpec) {
			int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
			int desiredHeight = MeasureSpec.getSize(heightMeasureSpec);
			Logger.log("Parent width = " + desiredWidth);
			Logger.log("Parent height = " + desiredHeight);
			setMeasuredDimension(desiredWidth, desiredHeight);
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);			
		}
		
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			// Nothing is drawn while total is 0, which also avoids dividing by it.
			if (total == 0) return;
			float startAngle = 0;
			// Slices follow list order, each starting where the previous one ended, with Canvas
			// angles in degrees clockwise from 3 o'clock. Example: total 200 with values 50 and
			// 150 gives arcs from 0° to 90° and from 90° to 360°.
			for (GraphValue x : values) {
				if (x.color.equals(""))
					paint.setColor(Color.parseColor("#FF0000"));
				else
					paint.setColor(Color.parseColor(x.color));

				// The oval fills the whole canvas, so a view that isn't square draws an ellipse.
				RectF oval = new RectF(0,0, canvas.getWidth(), canvas.getHeight());
				// A zero-valued slice is not drawn, and it moves the start angle by 0.
				if (x.value != 0) {
					canvas.drawArc(oval, startAngle, 360f*(float)x.value/(float)total, true, paint);
				}
				startAngle += 360f*(float)x.value/(float)total;
			}
			
		}
		
	}

}
