/*
 * Draws one or more line charts of balance against period on a custom Android view. Callers create
 * series with addChart and fill them through GraphChart.addHistory. getView(parent) wraps a
 * GraphView in a white LinearLayout and adds it to the parent. On every pass, GraphView.onDraw
 * scales all series to one shared period and balance range, then draws the axes, an 11-step
 * labelled grid, and each series as dots joined by lines. Adding points or changing them through
 * the nested setters invalidates the GraphView, reached as child 0 of that layout, so the chart
 * redraws.
 */
package sk.selsavo.framework.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;

import sk.selsavo.framework.ActivityUniverozum;
import sk.selsavo.framework.ApplicationUniverozum;
import sk.selsavo.framework.R;
import sk.selsavo.framework.basics.Period;
import sk.selsavo.framework.helpers.Helper;
import sk.selsavo.framework.ui.Component;

public class Graph extends Component {

	@Override
	protected int getLayoutId() {
		return -1;
	}

	/**
	 * All series, drawn in insertion order; they share the axes computed in onDraw.
	 */
	private ArrayList<GraphChart> charts = new ArrayList<GraphChart>();
	
	/**
	 * One series. Its points are joined in the order they were added, not sorted by period, and
	 * are drawn in color, which must be a string Color.parseColor accepts.
	 */
	public class GraphChart {
		private ArrayList<GraphHistory> history = new ArrayList<GraphHistory>();
		private String color;
		
		/**
		 * Appends a point and, once the view exists, invalidates the GraphView so the point shows.
		 * It returns the point so its setters can change it later.
		 */
		public GraphHistory addHistory(int year, int month, double balance) {
			GraphHistory h = new GraphHistory();
			h.period = new Period(year, month);
			h.balance = balance;
			history.add(h);
			if (getView() != null)
				((LinearLayout)getView()).getChildAt(0).invalidate();
			return h;
		}
		public void addHistory(GraphHistory gh) {
			history.add(gh);
			if (getView() != null)
				((LinearLayout)getView()).getChildAt(0).invalidate();
		}
		public ArrayList<GraphHistory> getHistory() {
			return history;
		}
		public String getColor() {
			return color;
		}
		public void setColor(String color) {
			this.color = color;
		}		
	}

	/**
	 * One point of a series. The setters trigger a redraw, while onDraw reads the fields directly.
	 */
	public class GraphHistory {
		private Period period;
		private double balance;
		public void setPeriod(Period period) {
			this.period = period;
			if (getView() != null)
				((LinearLayout)getView()).getChildAt(0).invalidate();
		}
		public void setBalance(double balance) {
			this.balance = balance;
			if (getView() != null)
				((LinearLayout)getView()).getChildAt(0).invalidate();			
		}
	}		
	
	/**
	 * The color is only parsed in onDraw, so a bad color string fails there rather than here.
	 */
	public GraphChart addChart(String color) {
		GraphChart chart = new GraphChart();
		chart.setColor(color);
		charts.add(chart);
		return chart;
	}
	
	@Override
	public android.view.View getView(ViewGroup parent) {
		// Builds the container without inflating it: full width, Helper.dpToPx(200) pixels high,
		// with a 10 px bottom margin. It is stored in view and the GraphView is its only child,
		// which is why the setters can reach the GraphView with getChildAt(0).
		LinearLayout l = new LinearLayout(ActivityUniverozum.getActivity());
		LinearLayout.LayoutParams myParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Helper.dpToPx(200));
		myParams.bottomMargin = 10;
		l.setLayoutParams(myParams);
		l.setBackgroundColor(ContextCompat.getColor(ApplicationUniverozum.getApplication(),R.color.white));
		parent.addView(l);
		GraphView gv = new GraphView(ActivityUniverozum.getActivity(), l);
		view = l;
		l.addView(gv);
		if (!isVisible())
			view.setVisibility(android.view.View.GONE);
		return l; 
	}
	
	/**
	 * Draws within the width and height of chartLayout, not its own.
	 */
	private class GraphView extends android.view.View {

		private Paint paint = new Paint();
		private Paint axisPaint = new Paint();
		private Paint dashPaint = new Paint();
		private LinearLayout chartLayout;		
		
		public GraphView(Context context, LinearLayout layout) {
			super(context);
			axisPaint.setColor(ContextCompat.getColor(ApplicationUniverozum.getApplication(),R.color.black));    
			axisPaint.setAntiAlias(true);
			axisPaint.setStrokeWidth(1f);
			dashPaint.setColor(ContextCompat.getColor(ApplicationUniverozum.getApplication(),R.color.lightgrey));
			dashPaint.setAntiAlias(true);
			dashPaint.setStrokeWidth(1f);			
			chartLayout = layout;
		}
		
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			
			float maxPeriod = 0f;
			float minPeriod = 9999.99f;
			float maxBalance = -10000000;
			float minBalance = 10000000;
			
			for (GraphChart gc : charts) {
				for (GraphHistory g : gc.getHistory()) {
					if (g.period.getValue() > maxPeriod) maxPeriod = (float)g.period.getValue();
					if (g.period.getValue() < minPeriod) minPeriod = (float)g.period.getValue();
					if (g.balance > maxBalance) maxBalance = (float)g.balance;
					if (g.balance < minBalance) minBalance = (float)g.balance;
				}
			}
			
			// This width is the largest balance label plus 5 px, used as both the left and right
			// margin so the y labels fit. Example: a label 45 px wide gives a 50 px margin.
			float biggestValueWidth = axisPaint.measureText(maxBalance + "") + 5;
			
			float dx;
			float diffPeriod = (maxPeriod - minPeriod);
			if (diffPeriod == 0) {
				dx = 0;
			} else {
				// Pixels per period unit. Example: a layout 1000 px wide with a 50 px margin and
				// periods spanning 2.0 gives dx = 900 / 2 = 450. When all points share one period,
				// dx is 0 and every point sits on the y axis.
				dx = (chartLayout.getWidth() - biggestValueWidth*2) / diffPeriod;				
			}
			
			float dy;
			float diffBalance = (maxBalance - minBalance); 
			if (diffBalance == 0) {
				dy = 0;
			} else {
				// Pixels per balance unit, leaving 20 px above and below the plot. Example: height
				// 200 and balances from 0 to 1000 give dy = 160 / 1000 = 0.16. Equal balances give
				// dy 0, which puts every point on the x axis.
				dy = (chartLayout.getHeight() - 40) / diffBalance;				 
			}
			
			// The steps t = 0 to 10 place the grid lines and labels at tenths of the drawing area
			// and of each value range.
			for (int t=0; t<=10; t++) {
				float dxs = ((chartLayout.getWidth() - biggestValueWidth*2) / 10f) * t;
				float dys = ((chartLayout.getHeight() - 40)/10f) * t;
				float nPeriod = diffPeriod/10f * t;
				float nBalance = diffBalance/10f * t;
				if (t == 0) {
					// Step 0 draws both axes in black, each with a two-stroke arrowhead: the y
					// axis at the left margin pointing up, and the x axis at height - 20 pointing
					// right.
					canvas.drawLine(dxs + biggestValueWidth, 20, dxs + biggestValueWidth, chartLayout.getHeight()-20 + 5, axisPaint);
					canvas.drawLine(dxs + biggestValueWidth, 20, dxs + biggestValueWidth + 3, 25, axisPaint);
					canvas.drawLine(dxs + biggestValueWidth, 20, dxs + biggestValueWidth - 3, 25, axisPaint);
					canvas.drawLine(biggestValueWidth - 5, chartLayout.getHeight()-dys-20, chartLayout.getWidth()-biggestValueWidth, chartLayout.getHeight()-dys-20, axisPaint);
					canvas.drawLine(chartLayout.getWidth()-biggestValueWidth - 5, chartLayout.getHeight()-dys-20-3, chartLayout.getWidth()-biggestValueWidth, chartLayout.getHeight()-dys-20, axisPaint);
					canvas.drawLine(chartLayout.getWidth()-biggestValueWidth - 5, chartLayout.getHeight()-dys-20+3, chartLayout.getWidth()-biggestValueWidth, chartLayout.getHeight()-dys-20, axisPaint);
				} else {
					// The remaining steps draw light grey grid lines across the plot area.
					canvas.drawLine(dxs + biggestValueWidth, 20, dxs + biggestValueWidth, chartLayout.getHeight()-20, dashPaint);
					canvas.drawLine(biggestValueWidth, chartLayout.getHeight()-dys-20, chartLayout.getWidth()-biggestValueWidth, chartLayout.getHeight()-dys-20, dashPaint);	
				}
				// Splits a period value into a year and a fraction of a year. For example, 2020.5
				// gives year 2020 and yearFraction = 0.5, so month = floor((0.5 + 0.1) * 12) = 7, labelled
				// "2020 / 7".
				int nYear = (int)(minPeriod + nPeriod);
				float yearFraction = (minPeriod + nPeriod) - (int)Math.floor(minPeriod + nPeriod);
				int nMonth = (int)Math.floor((yearFraction + 0.1f) * 12);
				float nWidth = axisPaint.measureText(nYear + " / " + nMonth);
				// Each x label is centred under its grid line, 5 px above the bottom edge. Each y
				// label is cut to an int and drawn at the left edge on its grid line.
				canvas.drawText(nYear + " / " + nMonth, dxs + biggestValueWidth - nWidth/2, chartLayout.getHeight()-5, axisPaint);
				canvas.drawText((int)(minBalance+nBalance) + "", 2, chartLayout.getHeight()-dys-20+5, axisPaint);			
			}

			for (GraphChart gc : charts) {
				Iterator<GraphHistory> i = gc.getHistory().iterator();
				// One Paint is shared by all series, so its color and stroke are reset for each
				// one.
				paint.setColor(Color.parseColor(gc.getColor()));
				paint.setAntiAlias(true);
				paint.setStrokeWidth(3);			
				GraphHistory previous = null;
				while (i.hasNext()) {
					GraphHistory current = i.next();
					if (previous != null) {
						// Maps a point to pixels as x = (period - minPeriod) * dx + margin and y =
						// height - (balance - minBalance) * dy - 20. With the numbers above,
						// balance 500 gives y = 200 - 80 - 20 = 100.
						canvas.drawLine((float)(previous.period.getValue()-minPeriod)*dx + biggestValueWidth,
								chartLayout.getHeight()-(((float)previous.balance-minBalance)*dy)-20,
								(float)(current.period.getValue()-minPeriod)*dx + biggestValueWidth,
								chartLayout.getHeight()-(((float)current.balance-minBalance)*dy)-20,paint);
					}
					// Every point gets a dot of radius 4, including the first, which has no line
					// leading to it.
					canvas.drawCircle((float)(current.period.getValue()-minPeriod)*dx + biggestValueWidth,
							chartLayout.getHeight()-(((float)current.balance-minBalance)*dy)-20,
							4,paint);
					previous = current;
				}
			}
			
		}
		
	}

}
