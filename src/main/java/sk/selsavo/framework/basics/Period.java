package sk.selsavo.framework.basics;

/**
 * A month as a decimal year, for example July 2020 is 2020.5.
 */
public class Period {

    private int year;
    private int month;

    public Period(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public double getValue() {
        return year + (month - 1) / 12.0;
    }

}
