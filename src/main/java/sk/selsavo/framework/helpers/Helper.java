/*
 * Gathers static utilities: converting sp and dp sizes to pixels for the current activity's
 * display, formatting millisecond timestamps and durations as text, checking whether a package is
 * installed, rounding to two decimals, and naming months and weekdays through Expression with
 * English and Slovak forms. The size helpers and appInstalled reach the current activity or
 * application through ActivityUniverozum and ApplicationUniverozum, so those must be available
 * when they run.
 */
package sk.selsavo.framework.helpers;

import android.content.pm.PackageManager;
import android.util.TypedValue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import sk.selsavo.framework.ActivityUniverozum;
import sk.selsavo.framework.ApplicationUniverozum;
import sk.selsavo.framework.basics.Expression;

public class Helper
{
	public static int spToPx(int sp)
	{
		// The cast truncates, so a fractional result such as 13.5 pixels becomes 13.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, ActivityUniverozum.getActivity().getResources().getDisplayMetrics());
	}
	
	public static int dpToPx(int dp)
	{
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ActivityUniverozum.getActivity().getResources().getDisplayMetrics());
	}
	
	public static String getDateAsText(long dateNumber)
	{
		Calendar calendarcurrent = Calendar.getInstance(Locale.getDefault());
		Calendar calendar = Calendar.getInstance(Locale.getDefault());
		calendar.setTimeInMillis(dateNumber);
		String timeformat = "dd.MM.yyyy";
		// A timestamp on today's calendar date shows only hours and minutes; any other day shows
		// day, month and year instead.
		if(calendar.get(Calendar.YEAR)==calendarcurrent.get(Calendar.YEAR)&&calendar.get(Calendar.MONTH)==calendarcurrent.get(Calendar.MONTH)&&calendar.get(Calendar.DATE)==calendarcurrent.get(Calendar.DATE))timeformat = "HH:mm";
		SimpleDateFormat format = new SimpleDateFormat(timeformat,Locale.getDefault());
		return format.format(calendar.getTime());
	}
	
	/**
	 * This and the next two methods format the timestamp with one fixed pattern each, without the
	 * today check of getDateAsText.
	 */
	public static String getFullDateAsText(long dateNumber)
	{
		Calendar calendarcurrent = Calendar.getInstance(Locale.getDefault());
		calendarcurrent.setTimeInMillis(dateNumber);
		String timeformat = "dd.MM.yyyy HH:mm";
		SimpleDateFormat format = new SimpleDateFormat(timeformat,Locale.getDefault());
		return format.format(calendarcurrent.getTime());
	}
	
	public static String getDateOnlyAsText(long dateNumber)
	{
		Calendar calendarcurrent = Calendar.getInstance(Locale.getDefault());
		calendarcurrent.setTimeInMillis(dateNumber);
		String timeformat = "dd.MM.yyyy";
		SimpleDateFormat format = new SimpleDateFormat(timeformat,Locale.getDefault());
		return format.format(calendarcurrent.getTime());
	}
	
	public static String getTimeAsText(long dateNumber)
	{
		Calendar calendarcurrent = Calendar.getInstance(Locale.getDefault());
		calendarcurrent.setTimeInMillis(dateNumber);
		String timeformat = "HH:mm";
		SimpleDateFormat format = new SimpleDateFormat(timeformat,Locale.getDefault());
		return format.format(calendarcurrent.getTime());
	}

	public static String getTimeAsValue(long dateNumber)
	{
		// From here on the value is in whole seconds; any remainder below one second is dropped.
		dateNumber = dateNumber / ActivityUniverozum.MILLISECONDS_PER_SECOND;
		
		// Splits the seconds into days, hours and minutes: 90061 seconds is 1 day with 3661
		// seconds left, which is 1 hour and 1 minute, giving "1d 01:01"; leftover seconds are
		// ignored.
		int days =(int) dateNumber/(24 * 3600);
		
		dateNumber = dateNumber % (24 * 3600);
		int hours = (int)  dateNumber/ 3600;
		dateNumber %= 3600;
		int minutes = (int)  dateNumber / 60;

		// Hours and minutes are padded to two digits, and the day part is added only when nonzero,
		// so 3 hours and 5 minutes gives "03:05".
		String time = (hours < 10 ? "0" + hours : hours) + ":" + (minutes < 10 ? "0" + minutes: minutes);
		if(days!=0) time = days+"d " + time;
		return time; 
	}

	public static boolean appInstalled(String uri) {
	   PackageManager pm = ApplicationUniverozum.getApplication().getPackageManager();
	   boolean appInstalled;
	
	   // The argument is looked up as a package name, and NameNotFoundException means the package
	   // is not installed.
	   try { pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
	       appInstalled = true;
	   } catch (PackageManager.NameNotFoundException e) {
	       appInstalled = false;
	   }
	   return appInstalled;
	}

	public static double round(double value) {
		// Rounds half up to two decimals: 1.234 becomes 123.4, then 123, then 1.23.
		return (double) Math.round(value * 100) / 100;
	}

	public static String getMonthDescription(int monthValue)
	{
		// Months are numbered 1 for January through 12 for December, unlike Calendar.MONTH, which
		// starts at 0, so a Calendar month needs 1 added; numbers outside 1 to 12 give an empty
		// string.
		switch (monthValue)
		{
		case 1:
			// Each case returns whatever Expression.getValue yields for the English and Slovak
			// names set on it.
			Expression expression = new Expression();
			expression.setEnglish("January");
			expression.setSlovak("Január");
			return expression.getValue();
		case 2:
			expression = new Expression();
			expression.setEnglish("February");
			expression.setSlovak("Február");
			return expression.getValue();
		case 3:
			expression = new Expression();
			expression.setEnglish("March");
			expression.setSlovak("Marec");
			return expression.getValue();
		case 4:
			expression = new Expression();
			expression.setEnglish("April");
			expression.setSlovak("Apríl");
			return expression.getValue();
		case 5:
			expression = new Expression();
			expression.setEnglish("May");
			expression.setSlovak("Máj");
			return expression.getValue();
		case 6:
			expression = new Expression();
			expression.setEnglish("June");
			expression.setSlovak("Jún");
			return expression.getValue();
		case 7:
			expression = new Expression();
			expression.setEnglish("July");
			expression.setSlovak("Júl");
			return expression.getValue();
		case 8:
			expression = new Expression();
			expression.setEnglish("August");
			expression.setSlovak("August");
			return expression.getValue();
		case 9:
			expression = new Expression();
			expression.setEnglish("September");
			expression.setSlovak("September");
			return expression.getValue();
		case 10:
			expression = new Expression();
			expression.setEnglish("October");
			expression.setSlovak("Október");
			return expression.getValue();
		case 11:
			expression = new Expression();
			expression.setEnglish("November");
			expression.setSlovak("November");
			return expression.getValue();
		case 12:
			expression = new Expression();
			expression.setEnglish("December");
			expression.setSlovak("December");
			return expression.getValue();
		}
		return "";
	}

	public static String getDayOfWeek(int dayValue)
	{
		// Days follow Calendar.DAY_OF_WEEK numbering, 1 for Sunday through 7 for Saturday; any
		// other number gives an empty string.
		switch (dayValue)
		{
		case 1:
			Expression expression = new Expression();
			expression.setEnglish("Sunday");
			expression.setSlovak("Nedeľa");
			return expression.getValue();
		case 2:
			expression = new Expression();
			expression.setEnglish("Monday");
			expression.setSlovak("Pondelok");
			return expression.getValue();
		case 3:
			expression = new Expression();
			expression.setEnglish("Tuesday");
			expression.setSlovak("Utorok");
			return expression.getValue();
		case 4:
			expression = new Expression();
			expression.setEnglish("Wednesday");
			expression.setSlovak("Streda");
			return expression.getValue();
		case 5:
			expression = new Expression();
			expression.setEnglish("Thursday");
			expression.setSlovak("Štvrtok");
			return expression.getValue();
		case 6:
			expression = new Expression();
			expression.setEnglish("Friday");
			expression.setSlovak("Piatok");
			return expression.getValue();
		case 7:
			expression = new Expression();
			expression.setEnglish("Saturday");
			expression.setSlovak("Sobota");
			return expression.getValue();
		}
		return "";
	}
}
